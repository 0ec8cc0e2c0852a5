/*
 * Supplies the Georgian romanized keyboard settings to the shared European Latin engine by
 * overriding its properties with fixed values. These are an accent-variant table, a language tag,
 * a space bar label, a feature flag and a word list. The class holds no state and defines no
 * methods, so every value is set when the instance is built and nothing depends on call order. How
 * these properties are read is decided by the base class; this class only chooses their contents.
 * The word list mixes single words, multi-word phrases containing spaces, capitalised names and
 * entries with hyphens or apostrophes, all kept exactly as written.
 */
package wtf.simpl.keys.core

/**
 * Georgian Latin (romanized) input engine.
 *
 * Accent variants are offered for c, s and z (and their capitals) through
 * [languageAccentVariants].
 */
class GeorgianLatinInputEngine : EuropeanLatinInputEngine() {

    /**
     * Map keys are matched as exact Char values, so lowercase and capital letters each need their
     * own entry: a lookup of 'S' finds ['Š'] only because 'S' is listed here, and a key that is
     * absent, such as 'a', yields null from this map. There are six entries in all, the three
     * letters in both cases, and each list holds exactly one variant, so each of these keys offers
     * a single alternative character.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'z' to listOf('ž'),
        's' to listOf('š'),
        'c' to listOf('č'),
        'Z' to listOf('Ž'),
        'S' to listOf('Š'),
        'C' to listOf('Č'),
    )

    /**
     * A BCP 47 tag made of the language subtag ka followed by the script subtag Latn, which marks
     * the text as written in Latin script.
     */
    override val bcp47Code: String = "ka-Latn"

    /**
     * Label text for the space bar, with the language's own name framed by the same two arrow
     * glyphs the German engine uses.
     */
    override val spaceBarLabel: String = "◀ kartuli ▶"

    /**
     * Each engine names its own FeatureFlags.Feature constant; this one is a different constant
     * from the German engine's GERMAN_INPUT.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.GEORGIAN_LATIN_INPUT

    // Built-in frequency corpus.
    override val frequencyCorpus: List<String> = listOf(
        // Country / self-reference
        "kartuli", "sakartvelo", "kartveli", "kartveluri", "kartvelologia",
        "mkhedruli", "kartuli ena", "kartuli alfabeti",
        // Major cities / regions
        "tbilisi", "batumi", "kutaisi", "rustavi", "telavi", "mtskheta",
        "gori", "zugdidi", "poti", "signagi", "borjomi", "akhaltsikhe",
        "ambrolauri", "ozurgeti", "khashuri", "senaki", "tskhinvali",
        "sukhumi",
        // Very common words / themes
        "deda", "mama", "shvili", "guli", "tavi", "kheli", "tskali",
        "puri", "ghvino", "mze", "mta", "zghva", "tba", "mdinare",
        "gza", "saxli", "kalaki", "seli", "sopeli", "ena", "tsigni",
        "khalxi", "qvela", "kargi", "didi", "patara", "lamazi",
        "dzalian", "axali", "dzveleli", "dzveli", "siamovnebis",
        // Numbers
        "erti", "ori", "sami", "otkhi", "khuti", "ekvsi", "shvidi",
        "rva", "tskhra", "ati", "tormeti", "tkhmeti", "cameti",
        "oci", "ormoci", "samoci", "asi", "atasi", "milioni",
        "orshbati", "samshbati", "otkhshbati", "khutshbati",
        // Time words
        "paraskebi", "shabati", "kvira", "dge", "ghame", "dila",
        "saghamo", "weli", "tseli", "tve", "gazapkhuli", "zafkhuli",
        "shemodgoma", "zamtari",
        // Food / culture
        "khinkali", "khachapuri", "satsivi", "mtsvadi", "churchkhela",
        "chakapuli", "lobiani", "tklapi", "badrijani", "nigvziani",
        "pkhali", "lobio", "ajika", "tkemali", "bazhe", "borano",
        "chacha", "supra", "tamada", "shoti", "matsoni", "gvino",
        "kakhetian",
        // Common greetings / courtesy
        "gamardzhoba", "gamarjoba", "madloba", "bodishi", "nakhvamdis",
        "gamarjveba", "gaumarjos",
        // Everyday words / verbs
        "mshvidoba", "ara", "ki", "diakh", "rogor khart", "kargad var",
        "gmadlobt", "var", "aris", "vart", "arian", "minda", "maqvs",
        "movedi", "mivedi", "tsera", "kitkha", "laparaki", "gaketa",
        "dagvirekhi", "unda",
        // Common place names / regions
        "kolkheti", "imereti", "kakheti", "kartli", "samegrelo",
        "svaneti", "adjara", "racha", "mtiuleti", "javakheti",
        "tusheti", "pshavi", "khevsureti", "mtiuli", "shida kartli",
        "kvemo kartli", "samtskhe", "abkhazeti", "samachablo",
        // Historical and personal names
        "tamar", "daviti", "rustaveli", "shota", "nino", "giorgi",
        "vakhtang", "bagrationi", "ilia", "akaki", "qmerthi", "gmerthi",
        // Religion
        "eklesia", "monasteri", "jvari", "svetitskhoveli", "sameba",
        // Landmarks / landscape
        "gelati", "vardzia", "uplistsikhe", "bolnisi", "mtsetha",
        "mtkvari", "aragvi", "rioni", "alazani",
        // Wine terms
        "qvevri", "rkatsiteli", "saperavi", "mtsvane", "tsinandali",
        "mukuzani", "kindzmarauli", "akhasheni", "khvanchkara", "tvishi",
        "amber wine",
        "marani", "alqo", "margaluri", "lazuri", "svanuri", "zanuri",
        "kartveluri enebi",
        // Common pronouns / possessives
        "me", "shen", "igi", "is", "chven", "tkven", "isini",
        "chemi", "sheni", "misi", "chveni", "tkveni", "mati",
        // Common adjectives / colors / nature words
        "tsiteli", "tsispheri", "mwvane", "mwvane chais", "shavi",
        "tetri", "qviteli", "varjispheri",
        // Weather, nature, commonly used phrases
        "iani", "simaghle", "simshvide", "sitbo",
        // Proper nouns / countries
        "sakartvelos", "aghsavalis", "dasavleti", "evrokavshiri", "nato",
        "ruseti", "turqeti",
        "somkheti", "azerbaijani", "irani", "europa", "amerikis", "universiteti", "akademia",
        // Academic / cultural themes
        "istoria", "arqeologia", "lingvistika", "literaturis",
        "xelovneba", "arqiteqtura", "musika", "poliphonia",
        "kartuli poliphonia", "mkhedari", "mkhvdruli", "asomtavruli",
        "nuskhuri", "mtavruli", "q-scripts",
        // Tech / modern life
        "telefoni", "kompyuteri", "internet", "saiti", "smartphoni",
        "aplikacia", "sotsialauri",
        "Facebook", "Instagram", "Telegram",
        // Nature / geography words
        "tsikhe", "gele", "sakhli", "khevi",
        "tba", "ghele", "kheoba", "mtisdziri", "kavkasioni", "mtavari kavkasioni",
        "meshakhuri",
        // Politics / society
        "konstitutsia", "parlamenti", "m\u10d7avroba", "mtavroba", "prezidenti",
        "premier-ministri", "saxelmwifo", "demokratia", "saarchevno",
        "gaertianeba", "tavisupleba",
        // Misc common nouns
        "bolburti", "regbi", "ch'idaoba", "chidaoba", "matiqi", "fizikuri",
        "sportuli", "olimpiuri", "kartveli chempioni",
        // Conjunctions / adverbs
        "da", "magram", "radgan", "rom", "tu", "an", "amitom", "mxolod",
        "aseve", "gareshe", "chven", "axla", "ukve", "jerjerobit",
        // Phrases / idiomatic expressions
        "kartuli diaspora", "kartuli kultura", "kartuli enis",
        "kartuli musikis", "kartuli ghvinos", "kartuli samzareulo",
        "kartuli tanamedrove", "kartuli istoria", "kartuli samartkali",
        "sakartvelos istoria",
        "romelime", "tanatskhali", "tanastsori", "sakmiani",
        // More common vocabulary
        "mtavari", "magari", "samtsignobro", "mtsignobari",
        "saapelaciot", "biujetis", "ganvitkhareba", "investicia",
        "ekonomika", "politika", "socialuri", "garemo",
        "swraphlad", "stsraphlad", "gegma", "sakherkhlo",
        // International organizations
        "UNESCO", "\u041e\u041e\u041d", "gaeros",
        "mshvidobismtslobi",
    )
}
