package wtf.simpl.keys.core

/**
 * Latvian (lv) input engine.
 *
 * Latvian uses Latin script.
 *
 * Key Latvian-specific characters accessed via long-press:
 *   ā — long a
 *   ē — long e
 *   ī — long i
 *   ū — long u
 *   ģ — soft g
 *   ķ — soft k
 *   ļ — soft l
 *   ņ — soft n
 *   š — sh sound
 *   ž — zh sound
 *   č — ch sound
 */
class LatvianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Language tag used to identify this engine; kept separate from the "ltg" Latgalian engine
     * even though both share most accent variants.
     */
    override val bcp47Code = "lv"
    override val spaceBarLabel = "◀ Latviešu ▶"
    /**
     * Availability is gated by its own flag, independent of the Latgalian flag.
     */
    override val featureFlag = FeatureFlags.Feature.LATVIAN_INPUT

    /**
     * Every base letter maps to a one-element list, so long-press yields exactly one Latvian form
     * per key. Upper and lower case are separate entries and must be added in pairs; omitting one
     * leaves that case with no variant. This map covers g and k (ģ, ķ), which the Latgalian map
     * does not.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        // Long vowels — long-press base vowels :
        'a' to listOf('ā'), 'A' to listOf('Ā'),
        'e' to listOf('ē'), 'E' to listOf('Ē'),
        'i' to listOf('ī'), 'I' to listOf('Ī'),
        'u' to listOf('ū'), 'U' to listOf('Ū'),
        // Consonants with diacritics — long-press base consonants :
        'g' to listOf('ģ'), 'G' to listOf('Ģ'),
        'k' to listOf('ķ'), 'K' to listOf('Ķ'),
        'l' to listOf('ļ'), 'L' to listOf('Ļ'),
        'n' to listOf('ņ'), 'N' to listOf('Ņ'),
        'c' to listOf('č'), 'C' to listOf('Č'),
        's' to listOf('š'), 'S' to listOf('Š'),
        'z' to listOf('ž'), 'Z' to listOf('Ž')
    )

    /**
     * Latvian high-frequency words.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Pronouns and determiners
        "un", "ir", "es", "ka", "ar", "par", "no", "bet", "tas",
        "viņš", "viņa", "mēs", "jūs", "viņi", "viņas",
        "man", "tev", "viņam", "mums", "jums", "lai",
        "arī", "nav", "vai", "kā", "ko", "kas",
        "kad", "kur", "ja", "tad", "gan", "jau", "vēl",
        "tur", "te", "tik", "ļoti", "pat", "vairs",
        "cits", "tāds", "šāds", "katrs", "visi", "daži",
        "daudz", "maz", "viens", "divi", "trīs", "četri",
        "pieci", "seši", "septiņi", "astoņi", "deviņi", "desmit",
        "pirmais", "otrais",

        // Adjectives and adverbs
        "labi", "slikti", "jauns", "vecs", "liels", "mazs",
        "garš", "īss", "augsts", "zems", "sarkans", "zils",
        "zaļš", "dzeltens", "balts", "melns", "pelēks", "brūns",
        "oranžs", "violets", "ātri", "lēni", "stipri", "vāji",
        "skaisti", "neglīti", "interesanti", "jautri",
        "laimīgi", "skumji",

        // Nouns — people and family
        "cilvēks", "cilvēki", "draugs", "draugu", "ģimene",
        "tēvs", "māte", "dēls", "meita", "brālis",
        "māsa", "sieva", "vīrs", "bērns", "bērni",
        "vecāki", "sieviete", "vīrietis", "puisis", "meitene",

        // Nouns — places and things
        "Latvija", "Rīga", "Daugavpils", "Liepāja", "Jelgava",
        "Jūrmala", "Ventspils", "Rēzekne", "Valmiera", "Ogre",
        "diena", "nakts", "stunda", "minūte", "nedēļa",
        "mēnesis", "gads", "laiks", "rīts", "vakars",
        "māja", "istaba", "skola", "darbs", "veikals",
        "restorāns", "slimnīca", "baznīca", "parks", "laukums",
        "iela", "ceļš", "tilts", "ezers", "upe",
        "jūra", "mežs", "lauks", "kalns", "sala",

        // Nature and environment
        "ūdens", "uguns", "zeme", "gaiss", "saule",
        "mēness", "zvaigzne", "mākoņi", "lietus", "sniegs",
        "pavasaris", "vasara", "rudens", "ziema",
        "siltums", "aukstums", "temperatūra",

        // Era and weather
        "laikmets", "vējš", "vētra",

        // Action verbs — infinitive forms
        "ēst", "dzert", "gulēt", "mosties", "iet",
        "nākt", "runāt", "klausīties", "skatīties", "lasīt",
        "rakstīt", "strādāt", "mācīties", "spēlēt", "dziedāt",
        "dejot", "smieties", "raudāt", "domāt", "saprast",
        "būt",

        // Action verbs — conjugated forms
        "esmu", "esi", "esam", "esat", "bija", "būs", "būtu",
        "esot", "bijis",
        "gribu", "varu", "drīkstu", "daru", "saku",
        "zinu", "eju", "nāku", "stāstu", "protu",

        // Greetings and particles
        "paldies", "lūdzu", "atvainojiet", "sveiki", "ardievu",
        "jā", "nē", "protams", "noteikti", "varbūt",

        // Technology and modern life
        "internets", "telefons", "dators", "programma",
        "lietotne", "dati", "sistēma", "vietne", "epasts",
        "ciparu",

        // Body and health
        "veselība", "slimība", "ārsts", "klīnika",

        // Leisure and culture
        "zāles", "sports", "mūzika", "māksla", "kultūra",
        "vēsture",

        // Language and communication
        "valoda", "latvieši", "latviešu", "latviski",

        // Society and government
        "Eiropa", "pasaule", "valsts", "pilsēta", "ciems",
        "rajons", "banka", "tirgus", "cena", "nauda",

        // Daily activities
        "maksāt", "pirkt", "pārdot", "saņemt",
        "sūtīt", "atnest", "auto", "autobuss", "vilciens",
        "lidmašīna",

        // Travel and common verbs
        "kuģis", "ceļojums", "ceļot", "atgriezties", "aiziet",
        "atnākt", "redzēt", "dzirdēt", "sajust", "zināt",
        "nezināt", "atcerēties", "aizmirst", "iemīlēties",
        "palīdzēt", "atbalstīt",

        // Common adjectives (more)
        "liela", "maza",
        "laba", "slikta", "jauna", "veca", "skaista",
        "neglīta", "stipra", "vāja",

        // Noun forms
        "mājas", "skolas", "darba", "draugi", "ģimenes",
        "bērnu", "cilvēku", "pilsētas", "novads", "laika",

        // Common adverbs
        "šodien", "vakar", "rīt", "tagad", "tūlīt",
        "drīz", "vēlāk", "agrāk", "vienmēr", "nekad",
        "kāpēc", "tāpēc", "tādēļ", "tātad", "turklāt", "tomēr",
        "taču", "kaut", "kamēr", "tiklīdz",

        // Nature (more)
        "suns", "kaķis", "putns", "zivs", "zirgs", "govs",
        "zaķis", "varde", "bite", "lācis",

        // Objects (more)
        "pasts", "dāvana", "atslēga", "mīlestība", "izglītība",
        "brīvība", "svētki", "ēdiens", "iespaids", "nākotne",

        // Common verbs (more)
        "sākt", "beigt", "atvērt", "slēgt", "izvēlēties",
        "pieņemt", "ieteikt", "veidot", "pārvaldīt", "sargāt"
    )
}
