/*
 * Configures a Latgalian input engine by overriding properties of EuropeanLatinInputEngine: a BCP
 * 47 language tag, a space-bar label, a feature flag, a long-press accent map and a frequency word
 * list. The class declares no methods, so all behavior is inherited from EuropeanLatinInputEngine,
 * which gets the Latgalian data only through these overrides. Every value is fixed when the object
 * is built, and no mutable state is kept.
 */
package wtf.simpl.keys.core

/**
 * Latgalian (ltg) input engine.
 *
 * Latgalian-specific characters are reached via long-press on the base letter
 * (see [languageAccentVariants]).
 */
class LatgalianInputEngine : EuropeanLatinInputEngine() {

    /**
     * "ltg" is the standard three-letter language subtag for Latgalian, which BCP 47 allows when
     * no two-letter code exists, so this tag is distinct from the "lv" used by LatvianInputEngine.
     */
    override val bcp47Code = "ltg"
    /**
     * The ◀ and ▶ characters are part of the label string itself, so changing the language name
     * means keeping those surrounding characters in place by hand.
     */
    override val spaceBarLabel = "◀ Latgalīšu ▶"
    /**
     * Points to a dedicated LATGALIAN_INPUT entry rather than reusing LATVIAN_INPUT, so this
     * engine's flag is separate from the Latvian engine's even though the two share most accent
     * variants.
     */
    override val featureFlag = FeatureFlags.Feature.LATGALIAN_INPUT

    /**
     * Upper- and lower-case keys are listed separately, so no case mapping is derived: 'L' yields
     * 'Ļ' only because an explicit 'L' entry exists, and a letter with only a lowercase key would
     * get no variant when typed in upper case. The map covers nine letters, 18 entries in all,
     * each with a one-element list, although the List type allows more variants per key. Unlike
     * the Latvian map it has no 'g' or 'k' entries, so 'ģ' and 'ķ' are not offered here. With
     * mapOf, a repeated key would keep only its last entry.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        // Long vowels :
        'a' to listOf('ā'), 'A' to listOf('Ā'),
        'e' to listOf('ē'), 'E' to listOf('Ē'),
        'i' to listOf('ī'), 'I' to listOf('Ī'),
        'u' to listOf('ū'), 'U' to listOf('Ū'),
        // L with cedilla :
        'l' to listOf('ļ'), 'L' to listOf('Ļ'),
        // Same others as Latvian :
        'n' to listOf('ņ'), 'N' to listOf('Ņ'),
        'c' to listOf('č'), 'C' to listOf('Č'),
        's' to listOf('š'), 'S' to listOf('Š'),
        'z' to listOf('ž'), 'Z' to listOf('Ž')
    )

    /**
     * Latgalian top frequency words.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Common words
        "a", "i", "ir", "ta", "pi", "na", "par", "ar", "no", "iz",
        "ka", "bet", "kur", "kas", "kai", "kū", "ī", "ni", "jau", "vēļ",
        "es", "tu", "viņš", "viņa", "mēs", "jūs", "viņi", "man", "tev",
        "šis", "šei", "tur", "tōļ", "šur", "ceļ", "lai", "pat",
        // Common verbs
        "byut", "zynōt", "dorōt", "īt", "nōkt", "redzēt", "dzirdēt",
        "runōt", "rakstīt", "lasīt", "ēst", "dzert", "guļet", "strōdōt",
        "dzīvōt", "myrt", "mōcīt", "paleidzēt", "mylēt", "zinōt", "atgrīzt",
        "duot", "ņemt", "stōvēt", "sēdēt", "braukt", "nast", "vest", "meklēt",
        // Common nouns
        "dīna", "nakts", "rīts", "vokars", "šodīn", "vakarīn", "rītu",
        "gods", "mēnesis", "nedēļa", "stundu", "laiks", "agrōk", "vēlōk",
        // Common adjectives
        "lels", "mozs", "lobs", "slikts", "jauns", "vacs", "skaiļs",
        "najauts", "garš", "noss", "plots", "šaurs", "augsts", "dziļš",
        "silts", "auksts", "gaišs", "tumšs", "ōtrs", "lēns", "stiprs",
        "vōrgs", "bagōts", "naborgi", "limeigs", "skumjš", "cylvāks",
        // Family
        "sīva", "vīrs", "mōte", "tāvs", "bārns", "dāls", "meita",
        "draugs", "draudzene", "saimja", "vectēvs", "vecmōte", "brōļs",
        "mōsa", "krustmōte", "krusta tāvs", "kaimiņš",
        // Places
        "nōms", "solys", "pilsāta", "zeme", "ūdins", "kolns", "līdzeņs",
        "lauks", "mežs", "krasts", "upe", "ezars", "purvs", "ganības",
        // Directions
        "ziemeļi", "dienvidus", "austrumi", "rietumi",
        // Food
        "maize", "pīns", "gaļa", "zivs", "ōbels", "kafeja", "ols",
        "milti", "syrs", "zupa", "biezputra", "kāposts", "kartupeļs",
        "svīsts", "ola", "medus", "sōls", "vīns",
        // Numbers
        "divi", "treis", "četri", "pieci", "seši", "septiņi",
        "astoņi", "deviņi", "desmit", "simts", "tūkstotis",
        "pīrmais", "otrs", "trešais", "sorkons",
        // Colors
        "zaļš", "zils", "bolts", "melns", "dzaltens", "violets", "pelāks",
        // Latgalian-specific geography
        "Latgola", "Rēzekne", "Daugavpils", "Ludza", "Preiļi",
        "Krāslava", "Dagda", "Viļāni", "Varakļāni", "Balvi",
        "Daugava", "Rāzna", "Lubōns", "Driksna",
        // Latgalian culture
        "volūda", "vuords", "dzīsme", "tāreja", "tradiceja",
        "kultūra", "Latgalīšu", "latgalīši", "latvīši",
        // Everyday Latgalian
        "latviski", "muzika", "deja", "svātki", "Zīmassvātki",
        "škola", "skoluotuojs", "baznīca", "dorbs", "pogosts",
        // Society and body
        "novods", "pagasts", "rajons", "ļaudis", "tauta",
        "rokstīšona", "golva", "acs", "deguns", "mute", "auss",
        "roka", "kōja", "vāders", "sirds", "miesas",
        // Days of week
        "pyrmdiena", "ūtardīna", "trešdīna", "catūrtdīna", "pīktdīna",
        "sestdīna", "svātdīna",
        // Months
        "janvōris", "februōris", "marts", "aprīlis", "maijs",
        "jūnijs", "jūlijs", "augusts", "septembris", "oktobris",
        "novembris", "decembris",
        // Prepositions & particles
        "ļoti", "vairuok", "mozuok", "vys", "tik", "kurīnes", "kydā",
        "šurp", "turp", "tūdaļ", "pirmōm", "beidzūt",
        // Other common Latgalian-specific words
        "prīkšā", "pakaļā", "blakus", "starp", "caur", "ap",
        "latgalīts", "Rēzna", "latgolīši", "nūbōgt", "atīt", "palikt", "nūstuot",
        "maļs", "vecs", "lūdzu", "paldīs", "sveiki", "čau", "ardīvu",
        "jā", "nē", "vorbūt", "protams", "pareizi",
        "jaunkundze", "kungs", "draugi",
        // Everyday nouns
        "kopieniņa", "laipni", "māja", "ceļš", "tilts", "skola",
        "veikals", "tirgus", "stacija", "ezers", "pļava", "dārzs",
        "saule", "mēness", "zvaigzne", "debess", "lietus", "sniega",
        "vēja", "mākoņi", "sals", "suns", "kaķis", "zirgs", "govs",
        "avs", "cūka", "vista", "zvans", "grāmata", "raksts",
        "vēstule", "ziņa", "druka", "balss", "dziesma", "stāsts",
        "brīvdiena", "darbadiena", "naktsviesis", "rīta agrs",
        "vakara ēšona", "pusdīna", "aita", "putns", "koks",
        "priede", "bērzs", "ozols", "zāle", "puķe", "vals",
        "viesuls", "sniegs", "ledus", "pakals", "dumbrājs",
        "tīrums", "akmins", "zaķis", "lapsa", "vilks", "lācis",
        "stirna", "bērns", "māte"
    )
}
