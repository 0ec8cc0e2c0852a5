/*
 * Defines the Ladin keyboard engine by subclassing EuropeanLatinInputEngine and overriding only
 * data properties: the language tag, the space bar label, the feature flag, the accent variants
 * and the word list. The class declares no methods, so all typing behaviour comes from the base
 * class. Changing Ladin support here means editing these values, not logic.
 */
package wtf.simpl.keys.core

/**
 * Input engine for Ladin (lld).
 */
class LadinInputEngine : EuropeanLatinInputEngine() {
    /**
     * Kept as a three-letter BCP 47 primary subtag; the Ladino engine uses "lad", one letter away,
     * so the two tags are easy to swap by mistake.
     */
    override val bcp47Code = "lld"
    /**
     * Follows the same arrow-framed pattern as the Ladino engine; only the language name between
     * the arrows differs, and the two names differ by a single final letter.
     */
    override val spaceBarLabel = "◀ Ladin ▶"
    /**
     * Points at this engine's own constant, distinct from LADINO_INPUT used by the Ladino engine.
     */
    override val featureFlag = FeatureFlags.Feature.LADIN_INPUT

    /**
     * Offers only grave vowels, except that e carries both è and é, with the grave listed first.
     * Capital keys are separate entries mirroring the lower-case ones one for one, so an edit to
     * one case must be repeated in the other. A Kotlin Map lookup for a letter with no key, such
     * as any consonant, returns null.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('à'),
        'e' to listOf('è', 'é'),
        'i' to listOf('ì'),
        'o' to listOf('ò'),
        'u' to listOf('ù'),
        'A' to listOf('À'),
        'E' to listOf('È', 'É'),
        'I' to listOf('Ì'),
        'O' to listOf('Ò'),
        'U' to listOf('Ù'),
    )

    /**
     * One flat list in insertion order; the topic comments only group it visually. It mixes
     * capitalised place names, single letters such as "y" and "a", and two-word phrases like "bona
     * di" that contain a space. It also holds ë, ü and â, which the accent map above has no keys
     * for.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Pronouns
        "mi", "ti", "ël", "ëla", "nos", "vos", "ëi", "ëres",
        // Articles & prepositions
        "y", "te", "a", "de", "che", "con", "per", "su", "dant",
        "do", "é", "ie", "ova", "à", "fova", "sun", "foss",
        // Adjectives
        "bun", "cater", "jon", "vedl", "nuef", "gran", "pice",
        // Numbers
        "uni", "doi", "trëi", "cinch", "sies", "set", "ot", "nü",
        "diesc", "cënt", "mil", "incö", "incë", "doman", "sëira",
        // Time
        "matin", "ora", "not", "di", "an", "meis", "lëdamé",
        "utun", "invern", "prumavëra", "statë",
        // Function words
        "chi", "là", "ulà", "coche", "perci", "canche", "ci", "cësa",
        // Nature & geography
        "tëra", "ega", "fü", "lën", "roc", "pra", "crëp",
        // Family
        "familia", "om", "fëna", "müt", "müta", "bela", "fre",
        // Places
        "paesc", "zità", "borgé", "vela", "contrada", "val", "lünes",
        // Days of week
        "martedi", "mercurdì", "jöbia", "vënderdi", "sabeida", "dominica",
        // Months
        "jenâr", "fevrâr", "merz", "aurì", "mé", "jügn", "lüdé",
        "agost", "setember", "utober", "nuvember", "dezember",
        // Place names
        "Gherdëina", "Badia", "Fascia", "Anpezo", "Fodom", "Livinallonc",
        "Bulsan", "Trënt",
        // Valley place names
        "Persenon", "Urtijëi", "Sëlva", "Corvara",
        // Common words
        "ladin", "rujeneda", "cultura", "tradizion", "storia", "mustér",
        "cudicé", "scolé", "scola", "cunzet", "mesure", "lege",
        // Verbs (infinitive + common forms)
        "fé", "stà", "vegnì", "podëi", "volëi", "savëi",
        "dì", "jì", "ciafé", "odëi", "scolté", "pensé",
        "crëi", "jurné", "zedlé", "manjé", "bëve", "durmì",
        "curì", "rì", "lejëi", "scrì", "lauré", "studia",
        "insegné", "fevelé", "respié",
        // Body & health
        "testa", "man", "pe", "edl", "oredla", "boccia",
        "nesc", "curaj", "sanch", "cor", "polmon", "sanità",
        "malatia", "dulëur", "mediament", "miedi", "ospedel",
        "università", "biblioteca",
        // Descriptive
        "nort", "sud", "ost", "vest", "drëta", "senistra",
        "sü", "ju", "long", "curt", "aut", "bass",
        "ciar", "scür", "chëut", "lëjé", "pesant", "svelt",
        "bel", "trüt", "fuart", "debil", "rich", "père",
        "jüen", "catif", "plen", "sigur", "pericolus", "fazia",
        // Travel & modern life
        "defjizil", "puejia", "musica", "art", "politica",
        "economia", "turism", "agricoltura", "libertà",
        "justizia", "democrazia", "provinzia", "regiun",
        // Common expressions
        "bona di", "bona sëira", "merce", "per piazëi", "adio",
    )
}
