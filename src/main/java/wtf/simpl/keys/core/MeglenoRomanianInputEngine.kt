/*
 * Meglenoromanian typing comes from EuropeanLatinInputEngine with data-only overrides: an accent
 * map, a language tag, a space-bar string, a feature flag and a word list. No state or methods are
 * added, so all use of these values, and any gating by the flag, happens in inherited code. Many
 * word-list entries contain spaces, including infinitives written with "a " and phrases like "bun
 * dzuă". Some begin with an apostrophe, and one is the single letter "ș".
 */
package wtf.simpl.keys.core

/**
 * Meglenoromanian input engine — Romanian-script Latin layout; long-press on a/i/s/t offers
 * ă/â, î, ș and ț.
 */
class MeglenoRomanianInputEngine : EuropeanLatinInputEngine() {
    /**
     * The map lists only base letters and their variants in order, so 'a' yields ă at index 0 and
     * â at index 1. 's' and 't' map to comma-below letters, which are different code points from
     * the cedilla forms. Letters such as é or ù that appear in the word list have no key here, and
     * uppercase entries are written out rather than derived.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        // 'a' → ă, â
        'a' to listOf('ă', 'â'),
        // 'i' → î
        'i' to listOf('î'),
        // 's'/'t' → comma-below ș/ț.
        's' to listOf('ș'),
        't' to listOf('ț'),
        // Uppercase mirrors.
        'A' to listOf('Ă', 'Â'),
        'I' to listOf('Î'),
        'S' to listOf('Ș'),
        'T' to listOf('Ț'),
    )

    /**
     * "ruq" is a bare three-letter primary language subtag with no region or script part.
     */
    override val bcp47Code: String = "ruq"
    /**
     * The arrows belong to the string, so they appear wherever this value is displayed.
     */
    override val spaceBarLabel: String = "◀ Mglénorâmân ▶"
    /**
     * A separate flag constant lets this engine be switched independently of the other Latin
     * engines.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.MEGLENO_ROMANIAN_INPUT

    // Mix of function words, verbs, place names and everyday vocabulary.
    override val frequencyCorpus: List<String> = listOf(
        // Function words / particles
        "și", "că", "la", "în", "cu", "de", "pe", "nu", "mai", "dar", "ca", "ș", "sau",
        "din", "după", "prin", "până", "spre", "între",
        // Pronouns / adverbs
        "io", "tu", "el", "ia", "noi", "voi", "iei", "mini", "ție", "ăstu", "ăi", "asta",
        "nînte", "loc", "atunci", "când",
        // Verbs
        "a fi", "a hibă", "a avé", "a put", "a vré", "a știi", "a dzi", "a vini", "a veadé",
        "a audzî", "a grî", "a scriré", "a citî", "a mâcă", "a bé", "a durmî", "a lucră",
        "a trăi", "a muri", "a iubi", "a căută", "a dă", "a luă", "a sta", "a șédé",
        "a fudzî", "a aduc", "a ajuta",
        // Time
        "dzuă", "noapté", "dimineață", "séară", "adă", "aieri", "mâne", "an", "lună",
        "săptămână", "oară", "timp", "'ninte",
        // Adjectives / descriptors
        "mari", "nic", "bun", "rău", "nou", "vechi", "frumos", "urât",
        "lung", "scurt", "lat", "strâmt", "nalt", "adânc",
        "cald", "frig", "luminos", "întunecat",
        "iute", "lent", "tare", "slab",
        "bogat", "sărac", "vesel", "trist",
        // People / family
        "om", "muljare", "bărbat", "mamă", "tată", "chil", "ficior", "fată", "prit", "priteână",
        "fumealje", "bunicul", "bunica", "frat", "soră", "unchi", "mătușă", "vécin",
        // Places / nature
        "casă", "sat", "oraș", "țară", "apă", "munte", "vale", "câmp", "pădure", "mal",
        "râu", "lac", "baltă", "pășune", "nord", "sud", "est", "vest",
        // Food / drink
        "pâni", "lapte", "carne", "peaști", "mer", "cafea", "vin", "unt", "caș", "supă",
        "mămăligă", "vârză", "cartof", "mied", "ou", "sal",
        // Numbers / colours
        "un", "doi", "trei", "patru", "cinci", "șase", "șapte", "opt", "nouă", "dzéci",
        "suta", "mia", "al doilea", "al treilea",
        "roșu", "verde", "albastru", "alb", "negru", "galbin", "violet", "cenuși",
        // Place names
        "Moglenă", "Oșani", "Livadz", "Nânti", "Lugùnțea", "Meglenitsa", "Vardar",
        "Salonic", "Maceduniia", "România", "Armâniia", "Grecia",
        // Language / culture / community
        "limbă", "cuvânt", "cântic", "poveaste", "tradițiia", "cultură",
        "Mglénorâmân", "armâneasă", "româneasă", "vlahă", "muzică",
        "dănțat", "sărbătoare", "școală", "dascăl", "bisearică", "lucru", "pământ",
        "comuni", "primărie", "regiune", "lume", "popor", "scriari",
        // Body
        "cap", "ochi", "nas", "gură", "ureaclje", "mâna", "picior", "piépt", "inimă", "trup",
        // Days / months
        "luni", "marți", "miercuri", "joi", "vineri", "sâmbătă", "duminică",
        "genar", "feurar", "mart", "abril", "iun", "iul", "august", "septembrie",
        "octombrie", "noiembrie", "decembrie",
        // Adverbs / misc
        "mult", "puțin", "prea", "cum", "unde", "ici", "aclo",
        "întâiu", "urmă", "ori", "nică", "'nainte", "lângă",
        // People / kin
        "Vlahméga", "mglénit", "mgleniți", "vlahi", "dzâc", "vinit", "cumnat", "cuscru", "năș",
        // Greetings / answers
        "bun dzuă", "bunăseară", "noapte bun", "mulțumescu", "vă rog", "iertare",
        "da", "poate", "sigur", "bine", "acasă", "afară",
        // Sky / weather / animals / nature
        "cer", "soare", "lunî", "steale", "nori", "ploe", "niao", "vânt",
        "câni", "pisică", "cal", "vacă", "oaie", "puljiu",
        "copac", "câmpu", "grădină", "floare", "iarbă", "piatră", "foc",
        "fumno", "luminî", "umbră", "căldură", "ploaie",
        // Body / mind
        "sânge", "oase", "piele", "minte", "suflet", "vorbă", "glas",
        // Celebrations / feelings
        "nuntă", "botedz", "îngropare", "sărbătoarea", "colind", "cântec", "horă",
        "bucurie", "durere", "frică", "dragoste", "prietenie", "credincioas",
        // Work / trade
        "muncă", "odihnă", "joc", "carte", "lege", "drept", "bani", "preț",
        "cumpăra", "vinde", "schimba", "împrumuta", "dărui",
        // Misc words and phrases
        "zburător", "livadă", "semințe", "usturoi", "apa rece", "pâinea",
        "în sus", "în jos", "de-a dreapta", "de-a stânga", "devreme", "târdziu",
        "ieri noapte", "dimineață devreme", "suflitu", "bunătati", "împărat", "paduri",
        "văzduh", "pişcar", "satu"
    )
}
