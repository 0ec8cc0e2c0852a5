/*
 * Faroese support is supplied purely as data: the class overrides five read-only properties of
 * EuropeanLatinInputEngine and declares no methods, so any behaviour comes from the base class
 * reading these values. Every property is a val set once at construction and never changed, so
 * instances share no mutable state. To change Faroese behaviour, edit the values here rather than
 * adding logic, and keep each override's type matching its base declaration.
 */
package wtf.simpl.keys.core

/**
 * [EuropeanLatinInputEngine] for Faroese (fo).
 *
 * Offers the Faroese letters Á, Æ, Ð, Í, Ó, Ø, Ú, Ý (plus lowercase
 * equivalents) as accent variants, and provides the space bar label, the
 * feature flag gating the engine, and a frequency corpus of common Faroese
 * words used for word prediction.
 */
class FaroeseInputEngine : EuropeanLatinInputEngine() {

    /**
     * Keys are the base letters and each list holds that key's alternatives in the order written,
     * so 'a' yields á then æ. Upper and lower case are separate entries, so an uppercase key needs
     * its own line rather than relying on case folding. A letter with no key, such as 'e', has no
     * entry, and Map.get returns null for it. The digraph letters æ, ø and ð sit under a, o and d.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('\u00e1', '\u00e6'),          // á, æ
        'd' to listOf('\u00f0'),                    // ð
        'i' to listOf('\u00ed'),                    // í
        'o' to listOf('\u00f3', '\u00f8'),          // ó, ø
        'u' to listOf('\u00fa'),                    // ú
        'y' to listOf('\u00fd'),                    // ý
        'A' to listOf('\u00c1', '\u00c6'),          // Á, Æ
        'D' to listOf('\u00d0'),                    // Ð
        'I' to listOf('\u00cd'),                    // Í
        'O' to listOf('\u00d3', '\u00d8'),          // Ó, Ø
        'U' to listOf('\u00da'),                    // Ú
        'Y' to listOf('\u00dd'),                    // Ý
    )

    /**
     * "fo" is the standard BCP 47 language tag for Faroese.
     */
    override val bcp47Code = "fo"

    /**
     * The label is used exactly as written, including the ø and the arrow characters around the
     * language name.
     */
    override val spaceBarLabel = "◀ Føroyskt ▶"

    /**
     * Each engine names its own feature constant, and this one ties the Faroese engine to
     * FAROESE_INPUT.
     */
    override val featureFlag = FeatureFlags.Feature.FAROESE_INPUT

    /**
     * Entries are stored exactly as written, keeping their capitalisation, such as Tórshavn, and
     * their precomposed accented letters. The grouping comments only organise the source and are
     * not part of the data. The list mixes several word forms of one stem, such as dag and dagur,
     * and also includes a few non-Faroese words, such as Atlantic.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Grammatical words / particles
        "og", "at", "í", "er", "ein", "tað", "hann", "hon", "vit", "tit", "tey",
        "eg", "við", "av", "hetta", "hesi", "sum", "ikki", "men", "hóast",
        "eisini", "líka", "fyri", "um", "til", "frá", "eftir", "eitt", "fleiri",
        "allir", "nakrir", "hvønn", "hvat", "hvar", "nær", "hvussu", "hví",
        "ja", "nei", "væl", "illa", "nýggjur", "gamal", "stórur", "lítil",
        // Common nouns / place/nation terms
        "føroyskt", "føroyar", "føroyingur",
        "ár", "dagur", "nátt", "tíð", "minuttur", "mánaður", "vika",
        "lív", "maður", "kona", "barn", "familja", "faðir", "móðir",
        "sonur", "dóttir", "bróðir", "systir", "vinur", "nágranni",
        "hús", "bær", "skúli", "arbeiður", "stóll", "heimur", "land",
        "fjall", "á", "hav", "matur", "vatn", "breyð", "kjøt",
        "grønmeti", "bil", "busur", "ferð", "flogfar", "bók", "blað",
        "sjónvarp", "telefon", "telda", "veður", "regn", "snjógvur",
        "sól", "stjørna", "reyður", "blár", "grønur", "gulur",
        "hvítur", "svartur", "syngja", "dansa", "spæla", "ítróttur",
        "politikkur", "stjórn", "lóg", "val", "íleggjing", "handil",
        "peningur", "tøkni", "internet", "heilsa", "læknir", "lykilur",
        "sjúkrahús", "læring", "lærari", "skúlanemandi", "námsgrein",
        "náttúra", "umhvørvi", "orkur", "ferðalag", "turistur", "hótel",
        "matarstaður", "garður", "søfn", "leikhús", "bíó", "bókasavn",
        "kirkja", "kastal", "vegur", "brúgv", "Tórshavn", "Klaksvík",
        "Eysturoy", "Streymoy", "Sandoy", "Vágar", "Suðuroy", "Norðoyar",
        "Danmark", "Norðurlond", "Europa", "søga", "mentan", "málmenning",
        "frelsi", "tøn", "tønnur", "spæli", "kappingur", "sjá", "hoyra",
        // Common verbs / infinitives
        "hugsa", "vita", "vilja", "koma", "fara", "ganga", "vera",
        "setja", "eta", "drekka", "sova", "arbeiða", "læra", "skrifa",
        "lesa", "tosa", "hlusta", "roynd", "finna", "týnast", "keypa",
        "selja", "hjálpa", "enda", "byrja", "halda", "stoppa", "falla",
        "stíga", "opna", "loka",
        // Adverbs / connectors / temporal / quantity
        "dag", "gjár", "morgin", "nú", "seinni", "áður", "her", "har",
        "yvir", "undir", "altíð", "ongan", "nakrantíð", "oftast", "nógv",
        "lítið", "nøkur", "ov", "nok", "tuhund", "hundrað",
        // Numbers
        "tíggju", "fimm", "tríggjar", "tvær", "fyrsti", "annar",
        "triðji", "seinastur",
        // Food / household vocabulary
        "fiskur", "hvalur", "fuglur", "seyður", "hestur", "reyðyreyðir",
        "skiggjur", "grásleppur", "torskur", "grønkál", "kartøfla", "laukstak",
        "epli", "súlt", "rúgbreyð", "kindakjøt", "kaffistova", "bjargarstovur",
        "fartstova", "stak", "troyggja", "buksur", "skógvar",
        // Seasons / weather
        "vár", "sumar", "heyst", "vetur",
        // Place names / regions / culture
        "Orðabók", "Málting", "Faroese", "Atlantic", "Norðuratlantshav",
        "Norðlægar", "Eystur", "samgonga", "áhrif", "menning",
        // Language / politics / abstract
        "álit", "sannleikur", "frið", "von", "gleði", "vináttu",
        "trygd", "kærleiki", "heimsókn", "tilboð", "nýggskipan",
        "samstarvur", "leiðsøgn", "frágreiðing", "mál", "spurningur",
        "svar", "vandamál", "leysing", "úrslit",
        "hópur", "limir", "leiðari", "ábyrgð", "samfelag",
        "borgarar", "tjóðir", "mindrital", "atgongd", "rættur",
        "skylda", "virkni", "skjal", "dagsskrá", "skráseting",
        "samráð", "millum", "skipan", "stjórnarliðini", "mandatur",
        "lógarting", "løgtingið", "ráðið", "brúnur", "grár",
        "høvd", "handur", "fótur", "eyga", "oyra", "munnur",
        "nev", "fingur", "hjarta", "líkami", "góður", "illur",
        "stuttur", "langur", "harður", "mjúkur", "sjálvur",
        "serliga", "vanliga", "beinleiðis", "sjálvandi",
        "slag", "samband", "niðurstøða", "gransking",
        "heima", "úti", "inni", "niðan", "uppi", "framman",
        "flogvøllur", "tal", "navn", "flestu", "størri",
        "minni", "næstur", "síðari", "ljósur", "myrkt",
        "líkleiður", "næstan", "einans", "saman", "liður",
        "rás",
    )
}
