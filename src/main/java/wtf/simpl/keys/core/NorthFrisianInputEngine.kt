/*
 * Supplies the language data for a North Frisian keyboard by subclassing EuropeanLatinInputEngine
 * and overriding five of its properties with fixed values: an accent map, a language tag, a space
 * bar label, a feature flag and a word list. The class declares no methods and keeps no mutable
 * state, so any behaviour built on these values comes from the base class. Each value is set once
 * when an instance is constructed and is exposed only through read-only types afterwards.
 */
package wtf.simpl.keys.core

/**
 * Input engine for North Frisian (BCP-47 "frr").
 *
 * Uses ä, å, ö, ø, ü accent variants.
 */
class NorthFrisianInputEngine : EuropeanLatinInputEngine() {
    /**
     * Keys are base letters and values are the letters offered for them in list order, so 'a'
     * yields ä before å. Lowercase and uppercase are separate entries in matching order, because
     * nothing here derives one case from the other. A letter absent from the map, such as 'e', has
     * no entry at all. Because mapOf with several pairs keeps insertion order, iterating the map
     * visits the letters in the order written.
     */
    override val languageAccentVariants = mapOf(
        'a' to listOf('ä', 'å'),
        'o' to listOf('ö', 'ø'),
        'u' to listOf('ü'),
        'A' to listOf('Ä', 'Å'),
        'O' to listOf('Ö', 'Ø'),
        'U' to listOf('Ü'),
    )
    /**
     * A bare primary subtag, with no script or region part appended.
     */
    override val bcp47Code = "frr"
    override val spaceBarLabel = "\u25C0 Frasch \u25B6" // ◀ Frasch ▶
    /**
     * Refers to this language's own member of FeatureFlags.Feature. The Northern Sami engine names
     * a different member, so the two engines refer to distinct flags.
     */
    override val featureFlag = FeatureFlags.Feature.NORTH_FRISIAN_INPUT
    /**
     * Entries are grouped under the category comments rather than sorted, and lowercase words sit
     * beside capitalised proper nouns, so case is part of the data; "feer" and "Feer" are two
     * separate elements. Some words appear in more than one spelling, such as "spraak" and
     * "sprook", "musik" and "musiik", or "fest" and "feest", and each spelling is its own list
     * element. Letters such as ö, ü, å and ä occur in these words, and they are among the letters
     * offered by languageAccentVariants.
     */
    override val frequencyCorpus = listOf(
        // Pronouns, articles, conjunctions, prepositions
        "an", "at", "ön", "en", "di", "det", "wan", "in", "üt", "faan",
        "uk", "man", "ai", "jo", "nee", "üm", "as", "bi", "tu", "fuar",
        "hü", "hi", "jü", "wi", "jam", "üs", "ham", "har", "sik", "al",

        // Common adverbs, conjunctions
        "noch", "liike", "dach", "au", "bål", "auer", "wees",

        // Verbs
        "haa", "kuune", "muge", "wule", "skule", "weete", "gunge",
        "kume", "seene", "heere", "snaakel", "skriiwe", "laase",
        "iite", "drinke", "sleepe", "arwede", "leewe", "staarwe",
        "leere", "helpe", "liiwe", "bruke", "denke", "gleeuwe",
        "seede", "kiiwe", "snaake",

        // Time words
        "dai", "nacht", "moorning", "jüning", "hiidai", "gisternai",
        "moorn", "juar", "maned", "wiek", "stün", "tir", "tifuar",
        "leter",

        // Adjectives
        "lang", "gruat", "lütj", "gud", "slaacht", "nei", "ual",
        "schöön", "leelk", "koort", "breet", "smal", "huch", "diap",
        "warem", "küül", "lacht", "düüster", "fluch", "langsom",
        "sterk", "swak", "rik", "arem", "lustig", "trüürig",

        // People and family
        "wüf", "kearel", "mam", "babe", "bern", "söhn", "döchter",
        "fründ", "früünin", "famile", "ualmam", "ualbabe", "bruar",
        "süster", "oom", "tant", "buurn",

        // Places
        "hüs", "dörp", "steed", "lön", "wåter", "bärg", "dul",
        "feld", "busk", "strun", "möör", "sii", "runge", "tiich",
        "noorden", "süüden", "üüsten", "wästen",

        // Food and drink
        "brüad", "miilk", "flesk", "fisk", "äpel", "tee", "bir",
        "böter", "kees", "süüp", "gruutspiis", "kål", "kartuffel",
        "krüüt", "bohnen",

        // Numbers
        "ian", "tü", "trii", "fjouer", "füüf", "seeks", "söwen",
        "aacht", "nügen", "tian", "hunert", "düüsen",

        // Common words
        "fürst", "ander", "drid", "rüad", "griin", "blau", "wüüt",
        "swart", "geel", "liila", "grai",

        // Place names, proper nouns
        "Schleswig", "Sölring", "Fering", "Öömrang", "Halunder",
        "Nordfriesland", "Husum", "Bredsted", "Niebüll", "Leck",
        "Wiiding", "Äi", "Trene", "Wåtmeer", "Söl", "Feer", "Amram",
        "Helgolon",

        // Language-related
        "spraak", "wurd", "leed", "histoori", "ferteling",
        "Frasch", "Nordfriisk", "Düütsk", "Dönsk",

        // Culture
        "kultur", "traditschoon", "musik", "fest", "wienachten",
        "oostern",

        // More common vocabulary
        "skuul", "kerk", "arwed", "skep", "haawen", "fisker", "bür",
        "handel", "geld", "pris", "mark", "kopp", "üüg", "nees",
        "mund", "eer", "han", "fuat", "arm",

        // Body parts
        "biin", "hirt", "liif",

        // Week days
        "mundai", "dingsndai", "midwiek", "dunserdai", "fridai",
        "sünerdai", "sünnai",

        // Months
        "janur", "februar", "mäerts", "april", "mai", "juni",
        "juli", "august", "september", "oktober", "november",
        "dezember",

        // Question words
        "wöl", "weil", "wü", "wat", "wur", "hun", "worum",

        // Prepositions
        "hiir", "dör", "achter", "naben", "twischen",

        // Additional common words
        "nou", "letst", "meer", "wöniger", "frisk",

        // Friisk-specific
        "Friiske", "hualep",

        // Common verbs and greetings
        "kum", "gung", "bliiw", "gundimorring", "gundinjüning",

        // More nouns
        "tanke",

        // Common adverbs and conjunctions
        "bidde", "fergees", "ja", "nä", "määstens", "wis", "fial",
        "grat",

        // Weather and nature
        "wülk", "stiarn", "himmel", "reegen", "snee", "sunne",
        "wüst", "iisk", "luft", "weder", "kaat", "hors",

        // Animals
        "ko", "fügel", "swiin", "boom",

        // Nature and objects
        "gäärs", "bläimen", "steen", "san", "eerd", "feer",

        // More place-related
        "huus", "winew", "deer", "dak", "kammer", "köken", "stow",
        "keller",

        // Transport and travel
        "fähre", "boot", "fikserbood", "hawen", "wai", "brig",
        "slüüs",

        // More people
        "buur", "seilaar", "wäiwer", "jung", "maaget",

        "faar", "biig", "leedj",

        // Language and communication
        "sprook", "forteling", "sang", "musiik", "feest", "maarkt",

        // Place names
        "noorderfriesland", "Eiderstedt", "Bökingharde", "feesk",

        // Everyday life
        "naibuur", "heef", "slott", "bruck", "wääreld", "spriiak",
        "tooch",

        // Additional vocabulary
        "klook", "öler", "hool", "weenig", "fulk",
    )
}
