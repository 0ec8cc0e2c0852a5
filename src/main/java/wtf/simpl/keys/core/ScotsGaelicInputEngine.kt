/*
 * Supplies Scottish Gaelic values for the five language-specific properties declared by
 * EuropeanLatinInputEngine: a vowel accent table, a BCP 47 tag, a space-bar label, a feature-flag
 * constant and a word list. No methods are added, so the behaviour that uses these values belongs
 * to the parent. Every property is a val initialised from literals through mapOf and listOf, fixed
 * once the instance exists.
 */
package wtf.simpl.keys.core

/**
 * Language-specific [EuropeanLatinInputEngine] for Scottish Gaelic. Shared
 * behavior lives in [EuropeanLatinInputEngine]; this file contains only
 * Scottish-Gaelic-specific content.
 */
class ScotsGaelicInputEngine : EuropeanLatinInputEngine() {

    /**
     * Gives each vowel exactly one variant, always the grave form, in lowercase and uppercase
     * pairs: 'o' yields ['ò'] and 'O' yields ['Ò']. Because each list holds a single element,
     * there is no choice of order between variants as in engines that list two. Keys are
     * case-sensitive Chars, so removing an uppercase key would leave that capital without a
     * variant even while its lowercase twin keeps one.
     */
    override val languageAccentVariants = mapOf(
        'a' to listOf('à'),
        'e' to listOf('è'),
        'i' to listOf('ì'),
        'o' to listOf('ò'),
        'u' to listOf('ù'),
        'A' to listOf('À'),
        'E' to listOf('È'),
        'I' to listOf('Ì'),
        'O' to listOf('Ò'),
        'U' to listOf('Ù')
    )

    /**
     * BCP 47 / ISO 639-1 code for Scottish Gaelic, with no region or script subtag.
     */
    override val bcp47Code = "gd"
    /**
     * Holds the native name Gàidhlig, which itself contains the 'à' variant listed above, framed
     * by triangle characters that belong to the string.
     */
    override val spaceBarLabel = "◀ Gàidhlig ▶"
    /**
     * Selects the SCOTS_GAELIC_INPUT constant of FeatureFlags.Feature for this engine.
     */
    override val featureFlag = FeatureFlags.Feature.SCOTS_GAELIC_INPUT
    /**
     * A flat list in written order; the topic comments only group entries for readers. Entries are
     * not limited to letters: hyphenated forms such as "an-diugh" and "h-uile", and the apostrophe
     * form "A'", are stored whole, and capitalised tokens such as "Dùn" and "Èideann" are separate
     * entries. Since strings are case-sensitive, "Alba" and "alba", or "Gàidhlig" and "gàidhlig",
     * are distinct entries, and "Ì" is a one-letter entry built from the uppercase variant.
     */
    override val frequencyCorpus = listOf(
        // particles, conjunctions & pronouns
        "agus", "a", "an", "tha",
        "ann", "ri", "air", "le", "de",
        "na", "mi", "thu", "e",
        "i", "sinn", "sibh", "iad",
        "dhomh", "dhut", "dha",
        "dhi", "dhuinn", "dhuibh", "dhaibh",
        "mo", "do", "ar", "ur", "am",
        // question words & common
        "dè", "cò", "càite", "cuin", "ciamar",
        "carson", "cho", "chan", "nach",
        "gun", "gum", "seadh",
        // common adjectives
        "cha", "glè", "math", "dona",
        "ùr", "sean", "mòr", "beag",
        // nationality & place
        "gàidhlig", "alba", "albannach",
        // time
        "bliadhna", "latha", "oidhche", "uair", "mionaid", "mìos", "seachdain",
        // people
        "beatha", "duine", "boireannach", "balach", "caileag",
        "teaghlach", "athair", "màthair", "mac", "nighean",
        "bràthair", "piuthar", "caraid", "nàbaidh",
        // place & home
        "taigh", "baile", "sgoil", "obair", "cathaoir",
        // nature & landscape
        "saoghal", "dùthaich", "monadh", "abhainn", "muir",
        // food & drink
        "biadh", "uisge", "aran", "feòil", "glasraich",
        // transport, objects & technology
        "càr", "bus",
        "trèan", "plèan", "leabhar", "pàipear", "telebhisean",
        "fòn", "coimpiutair",
        // weather
        "aimsir", "sneachd", "grian", "reul",
        // colours
        "dearg", "gorm", "uaine", "buidhe", "geal", "dubh", "purpaidh",
        // activities
        "seinn", "dannsa",
        "cluich", "spòrs",
        "poilitigs", "lagh", "riaghaltas", "taghadh",
        // economy & technology
        "airgead", "malairt", "pris", "teicneòlas",
        "eadar-lìon", "slàinte", "dotair", "cungaidh",
        "ospadal", "ionnsachadh", "tidsear", "sgoilear",
        "cuspair", "nàdar", "àrainneachd",
        "lùth", "sìde",
        "turas", "turasachd",
        "taigh-òsda", "taigh-bìdh", "pàirc", "taigh-tasgaidh", "taigh-cluiche",
        "leabharlann", "eaglais",
        "caisteal", "rathad", "drochaid",
        "an-diugh", "an-dè", "a-màireach", "a-nis", "às", "dèidh", "roimhe", "seo",
        // pronouns, determiners, & quantifiers
        "sin", "far", "h-uile", "àite", "sam", "bith",
        "an-còmhnaidh", "a-riamh",
        "gu", "tric", "mòran",
        "beagan", "cuid", "ro",
        "leòr",
        // numbers
        "mìle", "ceud", "deich",
        "còig", "trì", "dhà",
        "ciad",
        "dàrna",
        "treas",
        "mu", "dheireadh",
        // place names
        "Alba", "Dùn", "Èideann", "Glaschu", "Inbhir", "Nis", "Obar", "Dheathain", "Èirinn",
        "Sasainn", "A'", "Chuimrigh", "Breatainn",
        "An", "Roinn", "Eòrpa",
        // misc & contemporary
        "Saoghal", "eachdraidh", "dualchas", "cultar",
        "saorsa", "ceòl", "dannsadh", "ealain", "ball-coise",
        // conversation & everyday actions
        "faicinn", "cluinntinn", "smaoineachadh", "fios", "iarraidh", "tighinn",
        "falbh", "coiseachd", "bhith", "suidhe", "ithe", "òl",
        "cadal", "sgrìobhadh", "leughadh", "bruidhinn", "èisteachd",
        "lorg", "chall", "ceannach", "reic", "cuideachadh",
        "crìochnachadh", "tòiseachadh", "leantainn", "tuiteam", "dìreadh",
        "fosgladh", "dùnadh", "dòchas", "gràdh", "sìth",
        "siud", "fhèin", "cuideachd", "fhathast", "cheana",
        "a-mhàin", "dearbh", "cinnteach", "rèir", "tapadh", "leat", "leibh",
        // politeness & expressions
        "taing", "mar", "ceart", "madainn", "mhath", "feasgar",
        "meal", "naidheachd", "duilich", "gabh", "leisgeul",
        // places & culture
        "Gàidhlig", "Gàidhealach", "Gàidhealtachd", "Nuadh",
        "Eilean", "Ì", "Leòdhas", "Na", "h-Eileanan", "Siar",
        "Ceiltis", "Breatannais", "h-Èireann",
        "faclair", "litreachadh", "gràmar", "ainm", "gnìomhair",
        "riochd-ainm", "buadhair", "ceasnachadh", "seantans",
        "paragraf", "teacsa", "puing", "cromag",
        "lide", "fuaimreag", "ceann", "làmh", "cas", "corp", "sùil", "cluais", "beul",
        "deoch", "càirdeas", "tachartas", "duilgheadas",
        "fuasgladh", "dùbhlan", "comann", "buidheann", "ceannard",
        "ball", "poball", "sluagh", "cinneadh", "còir",
        "dleastanas", "cead", "riaghailt", "aon", "ceithir", "sia",
        "seachd", "ochd", "naoi", "fichead", "bha", "robh", "bidh",
        "ort", "oirnn", "agam", "agad", "aige", "aice", "againn",
        "thuirt", "eil", "bheil",
        "ruith", "coimhead", "snàmh", "tionndadh", "còrdadh",
        "agaibh", "aca", "orm", "oirre", "còmhla", "còrr",
        "fada", "goirid", "tràth", "nuair", "mus",
        "leis", "leatha", "leinn"
    )

}
