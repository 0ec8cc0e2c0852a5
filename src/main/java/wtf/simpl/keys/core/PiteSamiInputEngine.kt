/*
 * Configures a Pite Sami keyboard language by overriding settings of EuropeanLatinInputEngine: a
 * BCP 47 language tag, a space bar label, a feature flag, a per-letter accent table and a word
 * list. Every value is a read-only val fixed when the object is constructed, and the class keeps
 * no other state. Whatever behaviour reads these values lives in the base class.
 */
package wtf.simpl.keys.core

/**
 * Declares no methods, so every difference from the base engine comes from the overridden values
 * below.
 */
class PiteSamiInputEngine : EuropeanLatinInputEngine() {
    /**
     * "sje" is the ISO 639-3 code for Pite Sami. BCP 47 uses it directly as the primary language
     * subtag because the language has no two-letter code.
     */
    override val bcp47Code: String = "sje"
    /**
     * Shows the language's own name between two arrow glyphs, which are literal characters inside
     * the string.
     */
    override val spaceBarLabel: String = "◀ Bietsamsemien ▶"
    /**
     * Ties this engine to the PITE_SAMI_INPUT entry of FeatureFlags.Feature rather than to any
     * other language's flag.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.PITE_SAMI_INPUT

    /**
     * Only a, n and their capitals have variants, so Map.get returns null for any other key, such
     * as 'o'. Each uppercase list mirrors its lowercase list position by position: 'a' gives á, ä,
     * å and 'A' gives Á, Ä, Å. Both mapOf and listOf keep insertion order, so the variants stay in
     * the order written here.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á', 'ä', 'å'),
        'n' to listOf('ŋ'),
        'A' to listOf('Á', 'Ä', 'Å'),
        'N' to listOf('Ŋ'),
    )

    /**
     * Mixes single words, capitalised place names and multi-word phrases that contain a space,
     * such as "Lule älv", in one read-only list kept in source order. Some entries differ only by
     * case, for example "bietsamsabrrie" and "Bietsamsabrrie", and they remain separate strings.
     * Entries also contain letters such as š, č and ŋ, and of these only ŋ appears in the accent
     * table above.
     */
    override val frequencyCorpus: List<String> = listOf(
        "ja", "ij", "go", "nu", "dat", "son",
        "mån", "dát", "dasa", "sin", "mij", "man",
        "gåssie", "guktie", "gåssåk", "ienemus", "ájnnás", "diehte",
        "baján", "nåv", "alle", "giessta", "dáppe", "dáhke",
        "dohko", "liehket", "boahttet", "mannat", "hállet", "máhttit",
        "diehtet", "vuojnet", "gullet", "tjállit", "lågåt", "bárggat",
        "vuolggit", "vidnet", "adnet", "addet", "váldet", "lihkadit",
        "šaddat", "gávnnit", "muttet", "jáhkket", "dárbut", "ráhkadit",
        "birret", "njuiket", "čájehit", "guohtut", "bivdit", "mujttet",
        "oahppit", "dåjmat", "biejvvie", "idtjit", "eahkit", "jáhkie",
        "mánno", "dálvvie", "gijrrie", "giesskie", "tjaktja", "ájggie",
        "dál", "ovdal", "maŋŋiel", "diimmo", "minuhtta", "ihtin",
        "ikte", "dálgun", "juohkkagin", "vuossárggá", "maŋŋebárggá", "gaskevahkko",
        "duorastaga", "bearjadahka", "lávvardahka", "sådnabiejvvie", "oahppamáno", "guovvamáno",
        "njuhčamáno", "cuoŋománo", "miessemáno", "giessemáno", "suoidnemáno", "borgemáno",
        "tjaktjamáno", "golggotmáno", "skábmamáno", "juovlamáno",

        "stuor", "unnán", "buorre", "bahá", "ådå",
        "vuoras", "tjábbá", "guhkies", "oanes", "ráhkis",
        "álke", "váttis", "buoret", "dávjá", "ienebut",
        "unnebut", "bietsamsabrrie", "nieiddá", "ålmåj", "ájdna", "ähttje", "mánná", "bárdne",
        "ustit", "bearaš", "siessá", "viellja", "säbmie", "säbmilattja", "nuorra", "ruoktu",
        "Árjeplog", "Arjeplog", "Bietsam", "Svieriga", "Norga", "tjáhkká",
        "jávrrie", "jåhkå", "mátta", "nuorta", "åvddå", "Sápmi",
        "Bietsamsabrrie", "muorra", "jávri", "Norrbotten", "Hamarøy", "bievddá", "liehpá",
        "guolle", "biebmo", "juhkamuš", "láibbá", "njeida", "suolâ", "juokso", "muorjje", "mjälkkis",
        // Numbers
        "okta", "guokte", "gålmmå", "njieljie", "vihtta", "guhttá", "tjietja", "gávtsa",
        "åvttsa", "lågie", "tjuodte", "duhát",
        // Ordinals and colours
        "vuostas", "nubbe", "gålmmat", "njieljat", "vittát", "ruoksat", "ruonnas",
        "alit", "vielgat", "galbbán", "ránis", "moarát",
        // Language, culture & society
        "giella", "sátni", "juoigan", "mujttelis", "kultuvrra", "bietsamsabrrie giella",
        "åhpadiddje", "siida", "tjåhkkánibme", "sámediggi", "skuvlla", "doaktár",
        "buohcci", "tjieldie", "stáhta", "rijkka", "lágá", "bargoeallim",
        // Body
        "oaivvie", "tjalmme", "njálbmie", "njunnie", "giehta", "juolge",
        "vatsá", "váibmo", "varra", "makkár",
        // Animals
        "boatsoe", "gåhtie", "ŋierre", "boazoeallin",
        // Activities
        "juhttelis", "meahcástit", "guolástit", "boazodoallo", "eallu", "dálloe",
        // Items & transport
        "ikkunat", "uksa", "gátti", "auto", "bussi", "junna", "laiva",
        // Modern life
        "teknihkka", "telefovdna", "televišuvdna", "tiervâsvuohta", "spábba", "uimet", "boahtteáigi",
        // Connectors & emphasis
        "historjá", "muhto", "goitge",
        // Cultural terms
        "bietsamsabrrie kultuvrra", "säbmilattja vuoigatvuohta", "giella åhpadibme", "duodji", "árbbevierru",
        "siida vuogádak", "eallinvuohki", "bietsam",
        "tjiejvva", "ålmmår", "diehto", "máhtto",
        "skuvlaoahppit", "bálkáhit", "ájggán", "suoidne", "gámaha", "väddet", "johtit",
        "tjáhkkánibmen", "oassálastit", "bietsamsemien",
        "säbmielattjas", "säbmielattjat", "bietsamsemien giella",
        "buorret", "bahábuorre", "dávjávuohta",
        "giedagoddi", "oassálastimat",
        "máhttolasj", "diehtolasj", "oahppam",
        "bargojn", "bargosijjas", "bargogoddi", "siiddasijjás", "siidavuogádak",
        // Place names
        "Arvidsjaur", "Ballangen", "Lule älv", "Pite älv",
        // Compound terms
        "Bietsam siidda",
        "álkesvuohta", "váttásvuohta", "buorrámus", "unnámus", "boarráš", "nieidda", "olmmoš",
        "oaivve", "tjalbme", "njälbme", "njunne",
        "johka", "várriet", "meahcci", "suollo",
        "boazu", "guovžža", "mielohkke",
        "goahti", "dállu", "gádde", "rándda",
        "vuorie",
        "dálvve", "giesskade", "bieggat", "arvve",
        "muohttát", "jiekŋa", "tjuolgget",
        "beaivváš", "mánnu", "stállu",
        "eallin",
        "jápmin", "árgga", "vuoiŋŋa",
        "siellu",
        "Bietsamsabrrie siida",
        "Pite Sámi revitalization",
        "säbmielattjas máhtto",
        "säbmielattjas diehto",
        "Bietsamsemien giella",
        "bietsam kultuvra",
        "Árjeplog siida",
        "Hamarøy siida",
        "bietsam bárdne",
        "bietsam nieidda",
        "säbmielattjas eallin",
        "säbmielattjas siida",
        "Bietsam johka",
        "Bietsam jávrrie",
        "njuorggán",
        "bietsamsemien mátta",
        "bietsamsemien nuorta",
        "säbmielattjas vuoigatvuohta",
        "sámediggi ráđi",
        "sámediggi máhtto",
        "tjåhkkánibmis",
        "leahkama",
        "vuolggama",
        "biejvvien",
        "jahkien",
        "Norga sámit",
        "Svieriga sámit",
        "bietsam sierravuohta",
        "Bietsam mátta",
        "säbmie sierravuohta",
        "bietsam eallinvuohki",
        "tjábbá dálvvie",
        "ájggie biejvvie",
        "bietsamsemien máhttolasj",
        "bietsam kultuvrrán",
        "säbmilattjas kultuvra",
        "Bietsam siida",
    )

}
