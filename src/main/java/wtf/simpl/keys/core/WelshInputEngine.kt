/*
 * Supplies the Welsh-specific data for a Latin-script input engine by overriding five properties
 * of EuropeanLatinInputEngine: a language tag, a space-bar label, a feature flag, a per-letter
 * accent table and an autocorrect word list. The class has no methods or mutable state, and each
 * override is a fixed value set once per instance. The word list mixes capitalised and lower-case
 * entries, for example both "Dydd" and "dydd". It also includes accented forms such as "tŷ" and
 * "dŵr", and the hyphenated "pêl-droed", so these must stay exactly as written for matches against
 * accented input.
 */
package wtf.simpl.keys.core

/**
 * Welsh input on top of [EuropeanLatinInputEngine]: supplies the Welsh accent
 * variants and a Welsh autocorrect corpus.
 */
class WelshInputEngine : EuropeanLatinInputEngine() {

    /**
     * "cy" is the BCP 47 / ISO 639-1 tag for Welsh; changing it changes the language this engine
     * reports, not the accent or word data below.
     */
    override val bcp47Code: String = "cy"

    /**
     * The label is plain text with arrow glyphs on either side of "Cymraeg", the Welsh name of the
     * language; it carries no formatting or placeholders.
     */
    override val spaceBarLabel: String = "◀ Cymraeg ▶"

    /**
     * Binds this engine to the WELSH_INPUT entry of FeatureFlags.Feature, so it shares that flag's
     * on/off state rather than having its own switch.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.WELSH_INPUT

    /**
     * Keys are exact characters with no case folding: lower-case vowels map to lower-case variants
     * and upper-case to upper-case, so a change to one case must be mirrored in the other. All
     * fourteen keys (a, e, i, o, u, w, y in both cases) list exactly two variants, so index 0 is
     * always the circumflex form; for example 'w' gives 'ŵ' at 0 and 'ẁ' at 1. A letter with no
     * key, such as 'b', has no entry, and a map lookup for it returns null.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        // Circumflex first, then grave.
        'a' to listOf('â', 'à'), 'e' to listOf('ê', 'è'), 'i' to listOf('î', 'ì'),
        'o' to listOf('ô', 'ò'), 'u' to listOf('û', 'ù'), 'w' to listOf('ŵ', 'ẁ'), 'y' to listOf('ŷ', 'ỳ'),
        'A' to listOf('Â', 'À'), 'E' to listOf('Ê', 'È'), 'I' to listOf('Î', 'Ì'),
        'O' to listOf('Ô', 'Ò'), 'U' to listOf('Û', 'Ù'), 'W' to listOf('Ŵ', 'Ẁ'), 'Y' to listOf('Ŷ', 'Ỳ'),
    )

    // Welsh vocabulary for autocorrect: everyday function words, common nouns,
    // adjectives and verbs, and Welsh place names.
    override val frequencyCorpus: List<String> = listOf(
        // Articles, conjunctions, prepositions
        "y", "yr", "a", "ac", "yn", "i", "o", "am", "ar", "at", "dan", "dros", "drwy", "fel",
        "gan", "heb", "mewn", "rhwng", "tan", "wrth", "ond", "neu",
        // Common verbs and pronouns
        "bod", "mae", "oedd", "roedd", "bydd", "bu", "ef", "hi", "nhw", "ni", "chi", "fi", "ti",
        "fe", "fo", "hwn", "hon", "hyn", "hwnnw", "honno", "hynny",
        // Question words and common phrases
        "pwy", "beth", "sut", "pryd", "ble", "pa", "faint", "sawl", "dim", "ddim", "na", "nac",
        "ie", "nage", "hefyd", "eto", "eisoes", "nawr", "yma", "yna", "acw", "byth", "erioed",
        "wastad", "bob", "amser", "weithiau", "unwaith",
        // Common nouns
        "Cymru", "Cymraeg", "Cymry", "Caerdydd", "Abertawe", "Wrecsam", "Bangor", "Caernarfon",
        "Aberystwyth", "Ewrop", "byd", "gwlad", "tref", "dinas", "pentref", "stryd", "ffordd",
        "pont", "afon", "mynydd", "coedwig", "maes", "parc", "person", "pobl", "dyn", "dynion",
        "merch", "merched", "bachgen", "bechgyn", "plentyn", "plant", "teulu", "tad", "mam",
        "brawd", "chwaer", "ffrind", "tŷ", "tai", "ystafell", "cegin", "gardd", "bwyd", "bara",
        "cig", "pysgod", "llysiau", "ffrwythau", "llaeth", "dŵr", "te", "coffi", "bwrdd",
        "cadair", "ffenestr", "drws", "llyfr", "papur", "ysgol", "coleg", "prifysgol", "athro",
        "athrawes", "myfyriwr", "car", "trên", "bws", "beic", "ffôn", "cyfrifiadur", "rhyngrwyd",
        "arian", "pris", "siop", "marchnad",
        // Days and months
        "Dydd", "Llun", "Mawrth", "Mercher", "Iau", "Gwener", "Sadwrn", "Sul",
        "Ionawr", "Chwefror", "Ebrill", "Mai", "Mehefin", "Gorffennaf", "Awst", "Medi",
        "Hydref", "Tachwedd", "Rhagfyr",
        "blwyddyn", "mis", "wythnos", "dydd", "nos", "bore", "prynhawn", "eiliad",
        "yfory", "ddoe", "heddiw",
        // Common adjectives
        "bach", "mawr", "hir", "byr", "tal", "isel", "newydd", "hen", "poeth", "oer", "prydferth",
        "hardd", "da", "drwg", "cyflym", "araf", "hawdd", "anodd", "rhad", "drud", "cywir",
        "anghywir", "gwir", "iawn", "hapus", "trist",
        // Common verbs (infinitive)
        "bwyta", "yfed", "cysgu", "mynd", "dod", "rhedeg", "cerdded", "siarad", "darllen",
        "ysgrifennu", "gweld", "clywed", "meddwl", "cofio", "dysgu", "addysgu", "chwarae",
        "canu", "dawnsio", "teithio", "ymweld", "prynu", "gwerthu", "anfon", "derbyn", "aros",
        "gorffwys", "dechrau", "gorffen", "agor", "cau", "glanhau", "galw", "ateb", "deall",
        "egluro", "dewis", "cynllunio", "trefnu", "rheoli", "dilyn", "gyrru", "hedfan", "nofio",
        "coginio",
        // Common nouns and words for modern/abstract contexts
        "rhai", "peth", "rhan", "gwaith", "swydd", "cyfle", "mater", "problem", "canlyniad",
        "llwyddiant", "methiant", "newid", "datblygiad", "technoleg", "digidol", "system",
        "rhaglen", "data", "diogelwch", "ansawdd", "strategaeth", "prosiect", "tîm", "cwmni",
        "llywodraeth", "iechyd", "addysg", "diwylliant", "traddodiad", "llenyddiaeth", "cerddoriaeth",
        "celfyddydau", "natur", "amgylchedd", "cynaliadwyedd", "ynni", "trafnidiaeth", "cyfathrebu",
        "cyfryngau", "teledu", "radio", "newyddion", "chwaraeon", "pêl-droed", "rygbi",
        "athletau", "twristiaeth", "gwyliau", "gwesty", "bwyty", "caffi", "amgueddfa", "theatr",
        "sinema", "llyfrgell", "eglwys", "castell", "cofeb",
        // Greetings and reactions
        "shwmae", "boreau", "prynhawniau", "noson", "hwyl", "diolch", "plîs", "croeso",
        "efallai", "ôl", "ymlaen", "gyda", "heblaw", "cyn", "ystod", "diwedd", "llonydd",
        "wedyn", "aml",
        // Quantifiers and indefinites
        "pob", "llawer", "ychydig", "digon", "gormod", "neb", "rhywun", "rhywbeth", "pawb", "popeth",
        "unrhyw",
        // Additional everyday words
        "gwybod", "eisiau", "angen", "gair", "geiriau", "llais", "sŵn", "heddlu", "ysbyty",
        "gwefan", "gwasanaeth", "dweud", "cael",
    )
}
