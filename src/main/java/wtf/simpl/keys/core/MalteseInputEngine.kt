/*
 * Defines a Maltese keyboard engine that specialises EuropeanLatinInputEngine only through five
 * overridden values: the language tag, the space-bar label, a feature-flag entry, a map of
 * long-press variants and a word-tray list. Nothing here is mutable, and each val is initialised
 * once per instance at construction. The variant map has eight keys, c, g, h and z in both cases,
 * and every key maps to a one-element list. Each long-press therefore offers exactly one letter,
 * with 'c' giving 'ċ' and 'C' giving 'Ċ'. The word list mixes single letters such as "u" and "f",
 * the apostrophe form "x'", hyphenated forms such as "bil-mod" and "tal-iskola", and capitalised
 * place names, so code that reads it cannot assume plain lowercase alphabetic words.
 */
package wtf.simpl.keys.core

/**
 * Maltese (mt) keyboard engine.
 *
 * Latin base + the Maltese-specific letters ċ ġ ħ ż and their uppercase
 * forms Ċ Ġ Ħ Ż, offered as long-press variants.
 */
class MalteseInputEngine : EuropeanLatinInputEngine() {

    /**
     * Holds "mt", the two-letter ISO 639-1 code for Maltese, used as a bare BCP 47 tag with no
     * region subtag. It differs from the three-letter "smj" of the Lule Sámi engine because a
     * two-letter code exists for this language.
     */
    override val bcp47Code: String = "mt"

    /**
     * Shows the language's own name, Malti, between a left and a right triangle, matching the
     * framing of the Lule Sámi label. It is a fixed string, so it does not vary with shift state
     * or input.
     */
    override val spaceBarLabel: String = "◀ Malti ▶"

    /**
     * Names the MALTESE_INPUT constant of FeatureFlags.Feature directly, so renaming or removing
     * that constant stops this class from compiling. The two engines here point at different
     * constants rather than sharing one.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.MALTESE_INPUT

    // ── Accent variants ───────────────────────────────────────────────────
    // Long-press variants for the Maltese letters missing from the base layout.
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        // c → ċ (c with dot above)
        'c' to listOf('ċ'),
        // g → ġ (g with dot above)
        'g' to listOf('ġ'),
        // h → ħ (h with stroke)
        'h' to listOf('ħ'),
        // z → ż (z with dot above)
        'z' to listOf('ż'),
        // Uppercase mirrors.
        'C' to listOf('Ċ'),
        'G' to listOf('Ġ'),
        'H' to listOf('Ħ'),
        'Z' to listOf('Ż'),
    )

    // ── Word tray ─────────────────────────────────────────────────────────

    // Common Maltese words offered in the word tray.
    override val frequencyCorpus: List<String> = listOf(
        "u", "il", "li", "f", "ta", "ma", "minn", "huwa", "hija", "aħna",
        "intom", "huma", "jien", "int", "hu", "hi", "dan", "din", "dak", "dik",
        "kif", "meta", "fejn", "min", "x'", "xi", "kemm", "għala", "jekk", "imma",
        "hekk", "iva", "le", "forsi", "anke", "ukoll", "wisq", "qatt", "dejjem", "ftit",
        "ieħor", "oħra", "oħrajn", "ħafna", "wieħed", "waħda", "tnejn", "tlieta", "erbgħa", "ħamsa",
        "sitta", "sebgħa", "tmienja", "disgħa", "għaxra", "ewwel", "tieni", "tielet", "ħames", "aħħar",
        "tajjeb", "tajba", "ħażin", "ħażina", "ġdid", "ġdida", "qadim", "qadima", "kbir", "kbira",
        "żgħir", "żgħira", "twil", "twila", "qasir", "qasira", "għoli", "għolja", "baxx", "baxxa",
        "aħmar", "blu", "aħdar", "isfar", "abjad", "iswed", "griż", "kannella", "oranġjo", "vjola",
        "mgħaġġel", "bil-mod", "qawwi", "dgħajfa", "sabiħ", "sabiħa", "interessanti", "ferrieħi", "ferħan", "dwejjaq",
        "bniedem", "nies", "ħabib", "ħbieb", "familja", "missier", "omm", "iben", "bint", "ħu",
        "oħt", "mara", "raġel", "tifel", "tifla", "ġenituri", "nannu", "nanna", "żagħżugħ", "anzjan",
        "Malta", "Valletta", "Birkirkara", "Mosta", "Qormi", "Żabbar", "Sliema", "Gżira", "Rabat", "Marsaxlokk",
        "jum", "lejl", "siegħa", "minuta", "ġimgħa", "xahar", "sena", "ħin", "filgħodu", "filgħaxija",
        "dar", "kamra", "skola", "xogħol", "ħanut", "ristorant", "sptar", "knisja", "park", "pjazza",
        "triq", "triqat", "pont", "għadira", "xmara", "baħar", "foresta", "raba", "muntanja", "gżira",
        "ilma", "nar", "art", "arja", "xemx", "qamar", "kewkba", "sħab", "xita", "silġ",
        "rebbiegħa", "sajf", "ħarifa", "xitwa", "sħana", "bard", "temperatura", "temp", "riħ", "maltempata",
        "jiekol", "jixrob", "jorqod", "jqum", "imur", "jiġi", "jitkellem", "jisma", "jara", "jaqra",
        "jikteb", "jaħdem", "jitgħallem", "jilgħab", "jkanta", "jiżfin", "jidħak", "jibki", "jaħseb", "jifhem",
        "jkun", "jiena", "inti", "tagħna", "tagħkom", "tagħhom", "kien", "ikun", "kellu", "kont",
        "għandi", "għandek", "għandu", "għandha", "għandna", "għandkom", "għandhom", "nixtieq", "nista", "nrid",
        "grazzi", "marħba", "skużani", "bonġu", "saħħa", "ċaw", "albiet", "xejn", "naturalment", "żgur",
        "internet", "telefon", "kompjuter", "programm", "applikazzjoni", "data", "sistema", "websajt", "email", "diġitali",
        "benesseri", "mard", "tabib", "klinika", "mediċina", "sport", "mużika", "arti", "kultura", "storja",
        "lingwa", "Maltin", "bil-Malti", "Ewropa", "dinja", "stat", "belt", "raħal", "reġjun", "pajjiż",
        "bank", "suq", "prezz", "flus", "iħallas", "jixtri", "ibiegħ", "jirċievi", "jibgħat", "iġib",
        "karozza", "karozzi", "ferrovija", "ajruplan", "vapur", "vjaġġ", "ivjaġġa", "jerġa", "jitlaq", "jaslu",
        "jgħid", "jaqbel", "jħoss", "jaf", "jgħix", "jiftakar", "jinsa", "jinħabb", "jgħin", "jappoġġja",
        "sewwa", "aktar", "inqas", "kollox", "ħadd", "kulħadd", "tassew", "qawwija", "verament", "mgħaġġla",
        "tad-dar", "tal-iskola", "tax-xogħol", "tal-ħbieb", "tal-familja", "tat-tfal", "tan-nies", "tal-belt", "tal-pajjiż", "taż-żmien",
        "illum", "lbieraħ", "għada", "issa", "malajr", "Birżebbuġa", "wara", "qabel", "spiss", "rarament",
        "kelb", "qattus", "għasfur", "ħut", "żiemel", "baqra", "ħanżira", "fenek", "naħla", "ljun",
        "ittra", "rigal", "imħabba", "ħelsien", "festa", "ikel", "assigurazzjoni", "futur", "bidu", "tmiem",
        "nibda", "nispiċċa", "niftaħ", "nagħlaq", "nagħżel", "naċċetta", "nirrakkomanda", "nibni", "niggverna", "nipproteġi",
    )
}
