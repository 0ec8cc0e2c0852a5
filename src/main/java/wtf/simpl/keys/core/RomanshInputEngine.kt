/*
 * Configures a Romansh keyboard by supplying, as overrides of the Latin-script engine it extends,
 * grave and acute vowel variants, the language tag, the space bar text, the feature flag that
 * gates it and a word list. It adds no methods or mutable state of its own, so every member is
 * fixed data that the parent class declares and this class fills in.
 */
package wtf.simpl.keys.core

class RomanshInputEngine : EuropeanLatinInputEngine() {
    /**
     * Each base letter maps to its accented forms in the order listed. Upper-case keys repeat the
     * lower-case entries letter for letter, so a change to one case needs the matching change to
     * the other. 'i' and 'I' carry only the grave form, while 'a', 'e', 'o' and 'u' carry grave
     * then acute.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('à', 'á'),
        'e' to listOf('è', 'é'),
        'i' to listOf('ì'),
        'o' to listOf('ò', 'ó'),
        'u' to listOf('ù', 'ú'),
        'A' to listOf('À', 'Á'),
        'E' to listOf('È', 'É'),
        'I' to listOf('Ì'),
        'O' to listOf('Ò', 'Ó'),
        'U' to listOf('Ù', 'Ú')
    )

    override val bcp47Code = "rm"
    override val spaceBarLabel = "◀ Rumantsch ▶"
    override val featureFlag = FeatureFlags.Feature.ROMANSH_INPUT

    /**
     * Words are stored exactly as written, including capitalised place names, the two-word
     * greetings "bun di" and "buna saira", and the hyphenated "anc-plinavant". Accented entries
     * such as "è", "là" and "Mustér" use only letters found in languageAccentVariants above; for
     * example, "è" is the first variant listed for 'e'.
     */
    override val frequencyCorpus: List<String> = listOf(
        "jau", "ti", "el", "ella", "nus", "vus", "els", "ellas",
        "e", "in", "il", "la", "ils", "las", "da", "che", "è", "aveva", "ha", "sun", "sto", "eran", "per",
        "cun", "sin", "tar", "suenter", "avant", "enavant", "bun", "malsegir", "grond", "pitschen", "vegl",
        "giuven", "biars", "di", "not", "damaun", "saira", "oz", "inier", "tschentaner", "cheu", "là",
        "nua", "co", "pertge", "cura", "tge", "quel", "quella", "quels", "quellas", "quai", "insatge", "ir",
        "star", "haver", "pudair", "vulair", "savair", "dar", "vegnir", "catar", "vesair", "scutar", "pensar",
        "crair", "gidar", "manjar", "baiver", "durmir", "currer", "riar", "legier", "scriver", "chantare",
        "lavurar", "emprender", "ensenger", "far", "barlar", "Grischun", "Sursilvan", "Sutsilvan", "Surmiran",
        "Puter", "Vallader", "Engiadina", "Mustér", "Cuira", "Savognin", "Laax", "Flims", "casa", "terra",
        "aua", "fieu", "lenn", "crap", "prada", "famiglia", "um", "dunna", "uffont", "barba", "mamma", "bab",
        "baul", "tiara", "pais", "citad", "vitg", "cuntrada", "chalender", "fier", "mercau", "gievgia",
        "venderdi", "sonda", "dumengia", "schaner", "favrer", "mars", "avrel", "matg", "zercladur", "fanadur",
        "avust", "settember", "october", "november", "december", "dus", "treis", "quatter", "tschintg", "sis",
        "siat", "otg", "nov", "diesch", "tschient", "milli", "pli", "anc", "anc-plinavant", "mo", "bia", "pauc",
        "grazia", "plaschair", "bun di", "buna saira", "allegra", "rumantsch", "lingua", "cultura", "identitad",
        "schola", "scola", "discutar", "chapir", "chavorgia", "tscharvè", "eivna", "bratsch", "man", "pe",
        "testa", "egl", "ura", "nas", "bucca", "polmon", "cor", "saung", "sanadad", "malsogna", "dolur",
        "medicament", "medi", "spital", "lavur", "fatschenta", "scolast", "claviau", "construcziun", "posta",
        "stradun", "punt", "plazza", "sutgant", "plievgia", "naiv", "vent", "sulegl", "glatsch", "buc",
        "tschiel", "tura", "temperatira", "stagium", "primavaira", "stad", "atun", "enviern", "nav", "aviun",
        "auta", "automobil", "tren", "taxi", "bicicletta", "hotel", "restaurant", "mercat", "butia", "banca",
        "nort", "sid", "ost", "vest", "dretg", "sanester", "suz", "sur", "poesia", "istorgia", "musica", "art",
        "architectura", "fotografia", "politica", "economia", "turissem", "agricultura", "industria",
        "libertad", "giustia", "democrazia", "pajais", "regiun", "uniun", "blers", "differents", "impurtant",
        "neessar", "possible", "lung", "curt", "aut", "bass", "lajas", "pusseivels", "clar", "blera", "freid",
        "chaud", "leger", "grev", "spert", "lientscha", "begl", "stgars", "bugen", "segir", "periclus", "util"
    )
}
