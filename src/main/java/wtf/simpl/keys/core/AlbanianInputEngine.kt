/*
 * Configures the Albanian form of the European Latin input engine only by overriding its
 * properties with fixed values: a table of accent alternatives for c and e, the language tag, a
 * space-bar label, a feature flag and a word list. No methods are defined here. Every member is a
 * read-only val with a constant initializer, so nothing changes after construction. Kotlin runs
 * the superclass initializer before these initializers, so the overridden values are only reliable
 * once the object is fully built. The word list mixes lowercase words with capitalized place
 * names, and each entry keeps its case as written.
 */
package wtf.simpl.keys.core

/**
 * Input engine for Albanian.
 *
 * Albanian uses the standard Latin alphabet with a few distinct characters:
 *   - ç and ë
 *   - Capital Ç and Ë  (uppercase form of the same sounds)
 *
 * This class supplies:
 *   - [languageAccentVariants]: c↔ç, e↔ë pairs used as accent variants.
 *   - [frequencyCorpus]: common Albanian words.
 */
class AlbanianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Maps a typed base letter to the letters it may be swapped for; each list here holds exactly
     * one alternative, so 'e' yields ['ë'] and 'E' yields ['Ë']. Uppercase keys are listed
     * separately rather than derived from the lowercase ones, so adding a letter takes one entry
     * for each case. A letter with no key, such as 'a', gets null from a plain map lookup, meaning
     * it has no variants.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'c' to listOf('ç'),
        'e' to listOf('ë'),
        'C' to listOf('Ç'),
        'E' to listOf('Ë'),
    )

    /**
     * The BCP 47 primary language subtag for Albanian, with no region subtag, so it is not
     * narrowed to one country.
     */
    override val bcp47Code: String = "sq"
    /**
     * The language's own Albanian name framed by left and right pointer glyphs, kept as a literal
     * string.
     */
    override val spaceBarLabel: String = "◀ Shqip ▶"
    /**
     * The property type is left to inference from the FeatureFlags.Feature constant it is
     * assigned.
     */
    override val featureFlag = FeatureFlags.Feature.ALBANIAN_INPUT

    // Common Albanian words.
    override val frequencyCorpus: List<String> = listOf(
        // Most frequent function words
        "dhe", "i", "e", "në", "një", "të", "se", "që", "ka", "me", "për", "si",
        "por", "nga", "ky", "kjo", "ata", "ato", "ai", "ajo", "ne", "ju", "unë",
        "ti", "është", "janë", "ishte", "ishin", "do", "jo", "po", "ku", "kur",
        "pse", "çfarë", "kush", "cili", "cila", "sa", "shumë", "pak", "gjithë",
        "çdo", "asnjë", "dikush", "diçka", "askush", "asgjë", "njëri", "tjetër",
        "edhe", "vetëm", "akoma", "tashmë", "tani", "këtu", "atje", "kurrë",
        "gjithmonë", "shpesh", "herë", "herëherë",
        // Geography – countries & cities
        "Shqipëri", "Shqipëria", "Tiranë", "Durrës", "Shkodër", "Vlorë",
        "Elbasan", "Korçë", "Gjirokastër", "Berat", "Fier", "Kosovë", "Prishtinë",
        "Europë", "botë", "vend", "qytet", "fshat", "rrugë", "shesh",
        // Nature
        "lumë", "mal", "det", "liqen", "park",
        // People
        "njeri", "njerëz", "burrë", "grua", "djalë", "vajzë",
        "fëmijë", "familje", "baba", "nënë", "vëlla", "motër", "mik", "shok",
        // Common nouns
        "shtëpi", "dhomë", "kuzhinë", "kopsht", "ushqim", "bukë", "mish",
        "peshk", "perime", "fruta", "qumësht", "ujë", "çaj", "kafe", "tavolinë",
        "karrige", "dritare", "derë", "libër", "letër", "laps", "makinë",
        "tren", "avion", "biçikletë", "telefon", "kompjuter", "internet",
        // Money, shops and time
        "para", "çmim", "dyqan", "treg",
        "hënë", "martë", "mërkurë", "enjte", "premte", "shtunë", "diel",
        "janar", "shkurt", "mars", "prill", "maj", "qershor", "korrik",
        "gusht", "shtator", "tetor", "nëntor", "dhjetor",
        "vit", "muaj", "javë", "ditë", "natë", "mëngjes", "pasdite",
        "mesnatë", "orë", "minutë", "sekondë", "nesër", "dje", "sot",
        // Adjectives
        "vogël", "madh", "gjatësi", "shkurtër", "lartë", "ulët",
        "rini", "plak", "nxehtësi", "ftohje", "bukuri",
        "dobi", "keq", "shpejt", "ngadalë", "lehtë", "vështirë",
        "lirë", "shtrenjtë", "saktë", "lumturi", "trishtim",
        "mirë", "ligë", "ngrënë", "pirë",
        // Past participles
        "fjetur", "shkuar", "ardhur", "vrapuar", "ecur", "folur",
        "lexuar", "shkruar", "parë", "dëgjuar", "menduar",
        "mbajtur", "mësuar", "luajtur", "kënduar", "vallëzuar", "udhëtuar",
        "vizituar", "blerë", "shitur", "dërguar", "marrë",
        "pritur", "pushuar", "filluar", "mbaruar", "hapur",
        "mbyllur", "pastruar", "thirrur", "kuptuar", "shpjeguar", "zgjedhur",
        // Abstract / formal
        "planifikuar", "organizuar", "drejtuar", "ndjekur", "informuar",
        "komunikuar", "bashkëpunuar", "arritur", "përmbushur",
        "përmirësuar", "zhvilluar", "teknologji", "dixhitale",
        "sistem", "program", "aplikacion", "siguri", "cilësi",
        "efikasitet", "objektiv", "strategji", "projekt", "ekip",
        "rezultat", "sukses", "dështim", "ndryshim", "inovacion",
        "zhvillim", "industri", "ekonomi", "investim", "financa",
        "klient", "produkt", "shërbim", "zgjidhje", "proces", "menaxhim",
        // Regional & cultural
        "shqipe", "shqip", "Ballkan", "veri", "jug", "lindje",
        "perëndim", "qendër", "popull", "histori", "traditë",
        "zakon", "gjuhë", "letërsi", "shkencë",
        // More nouns
        "arsim", "universitet", "student", "mësues",
        "mjek", "inxhinier", "programues", "artist", "muzikant", "sportist",
        "politikan", "sipërmarrës",
        "shëndetësi", "sociale", "mjedis", "qëndrueshmëri",
        "energji", "transport", "infrastrukturë", "komunikim",
        // Media and sport
        "media", "televizion", "radio", "lajme",
        "sport", "futboll", "basketboll", "volejboll", "not",
        "atletikë", "çiklizëm", "turizëm", "plazh", "pushim",
        // Places / buildings
        "hotel", "restorant", "kafene",
        "muzeum", "teatër", "kinema", "bibliotekë",
        "kishë", "xhami", "kala", "monument",
        // Phrases / greetings
        "mirëdita", "mirëmëngjes", "mirëmbrëma", "mirënatë",
        "tungjatjeta", "përshëndetje", "faleminderit", "lutem",
        "falje", "lusë", "kënaqësi",
        // Additional common words
        "sigurisht", "ndoshta", "natyrisht", "gjithsesi",
        "megjithatë", "prandaj", "fund", "fillim", "pastaj",
        "mandej", "gjatë", "ndërkohë", "kurse", "megjithëse",
        "ndonëse", "nëse", "ndërsa", "sapo", "pasi",
    )
}
