/*
 * Defines a Lombard keyboard language by subclassing EuropeanLatinInputEngine and overriding only
 * data properties: accent variants per vowel, a language tag, a space-bar label, a feature flag
 * and a word list. No methods are overridden, so all behaviour comes from the base class, which
 * declares these properties. Every value here is a fixed literal built once per instance, so the
 * file holds no changing state and needs no call order.
 */
package wtf.simpl.keys.core

/**
 * Kotlin requires EuropeanLatinInputEngine to be open or abstract for this subclass to compile,
 * and the empty parentheses mean its constructor takes no required arguments.
 */
class LombardInputEngine : EuropeanLatinInputEngine() {
    /**
     * Each key is a plain vowel and each value lists its accented alternatives in order. Uppercase
     * keys are written out separately rather than derived from lowercase ones, so adding 'á' under
     * 'a' needs a matching 'Á' under 'A' to keep both cases parallel. Letters with no entry, such
     * as consonants, get no variants from this map. mapOf keeps insertion order, and a repeated
     * key would keep only its last value.
     */
    override val languageAccentVariants = mapOf(
        'a' to listOf('à', 'â'),
        'e' to listOf('è', 'é'),
        'i' to listOf('ì'),
        'o' to listOf('ò', 'ó'),
        'u' to listOf('ù', 'ü'),
        'A' to listOf('À', 'Â'),
        'E' to listOf('È', 'É'),
        'I' to listOf('Ì'),
        'O' to listOf('Ò', 'Ó'),
        'U' to listOf('Ù', 'Ü'),
    )
    /**
     * "lmo" is the ISO 639-3 code for Lombard, which BCP 47 uses directly as the primary language
     * subtag because Lombard has no two-letter code.
     */
    override val bcp47Code = "lmo"
    /**
     * The arrows are part of the string literal itself and surround Lumbart, the language's own
     * name for itself, so a rename means editing only the text between them.
     */
    override val spaceBarLabel = "◀ Lumbart ▶"
    /**
     * This points at the LOMBARD_INPUT entry of FeatureFlags.Feature, so renaming or removing that
     * entry stops this class from compiling.
     */
    override val featureFlag = FeatureFlags.Feature.LOMBARD_INPUT

    /**
     * Entries are stored exactly as written, including accents and capitals. Capitalised Milàn and
     * lowercase mìlan are therefore separate strings, and near-spellings such as càld and cald, or
     * Piemònt and Piemònte, are kept as distinct words. listOf does not remove repeats, so adding
     * a word that is already present creates a second copy. The comment lines only group entries
     * for readers and have no effect on the list. "speràn" + "sa" is a constant concatenation that
     * yields one element, not two.
     */
    override val frequencyCorpus: List<String> = listOf(
        // ── Function words / pronouns ─────────────────────────────────────────
        "de",
        "in",
        "el",
        "la",
        "i",
        "e",
        "on",
        "ona",
        "con",
        "per",
        "a",
        "no",
        "se",
        "ma",
        "ben",
        "tüt", "tüta", "tücc", "tüte",
        "quèst", "questa", "quèsti", "quèste",
        "quèl", "quella", "quèi", "quèle",
        "mi", "ti", "lü", "lee", "nüm", "vüm", "lòr", "mè", "tò", "sò",
        "nostru", "vostru",
        // ── Common words in corpus ────────────────────────────────────────────
        "quand", "mentre", "anca", "però", "perchè", "finchè", "ès", "stà", "vèss", "podè",
        "vörè", "digh", "andà", "gnì", "vèd", "savè", "mangià", "bèv", "dòrm", "caminà",
        "còr", "piàng", "rid", "giügà", "cantà", "lèg", "scriv", "imparà", "insegnà",
        "lavorà", "aiütà", "amà", "fà", "parlà", "respirà", "nagà",
        "pensà", "credè", "trovà", "pijà", "dà", "portà", "mèt", "ciapà",
        "pèrd", "guadagnà", "comprà", "vènd", "pagà", "salvà", "protegg", "difènd",
        "chiamà", "ciamà", "rispondè", "spiegà", "domandà",
        // ── Time ──────────────────────────────────────────────────────────────
        "dì", "nòcc", "matina", "ier", "ancò", "doman", "dopo", "prima", "sèmper", "mai",
        // ── Quantifiers / question words ──────────────────────────────────────
        "chi", "indóe", "còme", "quant", "quàl", "coss",
        // ── Adjectives ────────────────────────────────────────────────────────
        "grand", "picén", "bon", "catìv", "növu", "vécc",
        "bèl", "brüt", "alt", "bass", "lüng", "cürt", "larg", "strett",
        "légger", "pèsant", "càld", "frèd", "ciàr", "scür", "svèlt", "lènt",
        "fòrt", "dèbol", "tranquìll", "rümorós", "rìccc", "pòver",
        // ── Family & people ───────────────────────────────────────────────────
        "òm", "dòna", "mama", "papà", "fègg", "féggia", "frà", "sòrèla", "amìs", "amìsa", "famìglia",
        "nònn", "nònna", "bàrba", "zìa", "marìd", "muièr", "fradèl", "fiòl", "fiòla",
        // ── Nature & geography ────────────────────────────────────────────────
        "ca", "paés", "sitàd", "tèra", "montagna", "fiüm", "val", "camp", "bòsc",
        "spiagg", "piàssa",
        // ── Sky & weather ─────────────────────────────────────────────────────
        "sòl", "lüna", "stéla", "cél", "nüvola", "füm", "fögh", "ärber",
        // ── Seasons ───────────────────────────────────────────────────────────
        "primavéra", "istà", "autünn", "invèren",
        // ── Weather descriptors ───────────────────────────────────────────────
        "cald", "frèdd", "piöva", "néve",
        // ── Directions ────────────────────────────────────────────────────────
        "nòrd", "süd", "levant", "ponènt", "sü", "giò", "dent", "vìa",
        // ── Food & cooking ────────────────────────────────────────────────────
        "carn", "pan", "vin", "làtt", "formàgg", "früta", "verdüra",
        "pèss", "cafè", "àcqua", "zücch", "risòtt", "polènt", "cotolèta", "cassoèüla",
        "busèca", "menestrón", "pastissàda", "ossobüch", "panèton", "torròn", "mostàrda",
        "gorgonzola", "mascarpòn", "taleggio", "bitto", "barbèra", "bonarda", "franciacòrta",
        "lugànega",
        // ── Numbers ───────────────────────────────────────────────────────────
        "ün", "dü", "trè", "quàter", "cinch", "sèss", "sètt", "òtt", "növ", "dèss",
        "sènt", "mìll", "prìm", "segònd", "tèrs", "quàrt", "quìnt",
        // ── Colours ───────────────────────────────────────────────────────────
        "rós", "vèrd", "blö", "biànch", "nèger", "giàld", "vióla", "grìgg",
        // ── Regions & places ──────────────────────────────────────────────────
        "Milàn", "Milà", "Bergàm", "Brèssa", "Còm", "Pàvia", "Mantüa", "Crèma", "Cremonà",
        "Lècch", "Monza", "Varese", "Lombàrdia", "Padàn", "Piemònt", "Venèt", "Ligüria",
        "Itàlia", "Ticìn", "Svìssera", "Piemònte",
        // ── Culture & arts ────────────────────────────────────────────────────
        "lèngua", "cültüra", "tradisión", "stória", "poesìa", "müsica", "ärte", "cör",
        "ànima", "vita", "mòrt", "nascìta", "amór", "amicissìa", "nòss", "fésta",
        "alegria", "tristèssa", "speràn" + "sa", "fèd",
        // ── Education & work ──────────────────────────────────────────────────
        "lavòr", "negòci", "dinér", "lìber", "istütüt", "stüdi", "letéra",
        // ── Communication ────────────────────────────────────────────────────
        "paròla", "fràsa",
        // ── Healthcare ───────────────────────────────────────────────────────
        "dòtor", "farmàcia", "salüt", "malàtia", "dolór",
        // ── Transport & travel ───────────────────────────────────────────────
        "màchina", "nàv", "tren", "aéro", "biciclèta", "viagg", "camin", "màpa",
        "destìn", "rüta",
        // ── Household & clothing ──────────────────────────────────────────────
        "pòrta", "fenéstra", "càmera", "cüsìna", "lècc", "tàvola", "cadréga",
        "vestìd", "scarpe", "capèl",
        // ── Body ─────────────────────────────────────────────────────────────
        "man", "pé", "tèsta", "ögg", "nàs", "bòcca", "orègia",
        "bràss", "gàmba", "còrp",
        // ── Economy & industry ────────────────────────────────────────────────
        "politica", "economia", "turìsm", "agricoltüra", "industria", "tecnologia",
        // ── Institutions ──────────────────────────────────────────────────────
        "scöla", "bibliòteca", "müsè", "ospedàl", "gésa",
        // ── Society & values ─────────────────────────────────────────────────
        "pàs", "guèra", "giustizia", "libertà", "uguagliànsa", "solidarietà", "rispètt",
        "fidüccia", "felicitàd",
        // ── Local expressions ────────────────────────────────────────────────
        "pòra", "bòia", "sciür", "sciüra", "meneghin", "ambrosian",
        // ── Food culture ─────────────────────────────────────────────────────
        "mìnestron", "sbrinata", "brasàd", "figà",
        // ── Festivals & traditions ────────────────────────────────────────────
        "rüdèl", "carnavàl", "natàl", "pasqua", "sagra", "féra",
        // ── Language & dialects ───────────────────────────────────────────────
        "dialètt", "parlàda", "rìma", "proverbi", "cànzon", "mìlan", "bergamàsc",
        "bresàn", "còmasc", "paves", "lodigian", "cremàsch", "mantuàn", "briàns",
        // ── Common verb forms (present participle / gerund) ───────────────────
        "mangiànd", "bevènd", "dormènd", "lavorànd", "parlànd", "fànd",
        "càntànd", "camminànd", "scrivènd",
        // ── Days of week ─────────────────────────────────────────────────────
        "lünedì", "martedì", "mèrcol", "giovedì", "venerdì", "sàbat", "domeènica",
        // ── Months ───────────────────────────────────────────────────────────
        "gennài", "febbràr", "màrs", "apríl", "magg", "giügn", "lügg", "agòst",
        "setèmber", "otòber", "novèmber", "dicèmber",
    )
}
