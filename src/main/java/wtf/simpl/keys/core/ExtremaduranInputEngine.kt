package wtf.simpl.keys.core

/**
 * [EuropeanLatinInputEngine] for Extremaduran (ext).
 *
 * Provides the accent variants offered on long-press, the space bar label,
 * the feature flag gating the engine, and a frequency corpus of common
 * Extremaduran words used for word prediction.
 */
class ExtremaduranInputEngine : EuropeanLatinInputEngine() {

    /**
     * Each base key maps to the letters shown on long-press, in list order, so 'u' gives ú first
     * and ü second. Uppercase keys are listed separately, so a variant exists only for a case
     * given here: 'A' has Á only because its own entry names it, not because 'a' does. Keys left
     * out, such as 'c', have no language-specific variants from this map.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('\u00e1'),              // á
        'e' to listOf('\u00e9'),              // é
        'i' to listOf('\u00ed'),              // í
        'n' to listOf('\u00f1'),              // ñ
        'o' to listOf('\u00f3'),              // ó
        'u' to listOf('\u00fa', '\u00fc'),    // ú, ü
        'A' to listOf('\u00c1'),              // Á
        'E' to listOf('\u00c9'),              // É
        'I' to listOf('\u00cd'),              // Í
        'N' to listOf('\u00d1'),              // Ñ
        'O' to listOf('\u00d3'),              // Ó
        'U' to listOf('\u00da', '\u00dc'),    // Ú, Ü
    )

    /**
     * The code is the three-letter "ext" rather than a two-letter one, and it is passed through
     * unchanged. Anything that compares or looks up engines by this value must match those three
     * letters exactly.
     */
    override val bcp47Code = "ext"

    /**
     * The arrows on each side are part of the label string itself, so they are counted in its
     * length when it is drawn on the space bar.
     */
    override val spaceBarLabel = "◀ Estremeñu ▶"

    /**
     * The engine is gated by this flag, and each language has its own entry in
     * FeatureFlags.Feature.
     */
    override val featureFlag = FeatureFlags.Feature.EXTREMADURAN_INPUT

    /**
     * Entries are kept as typed, with capitals and accents intact, so "Cácris" and "Mérira" keep
     * their capitals and "qu'" keeps its trailing apostrophe. If prediction matches on the
     * characters typed, a word can only be suggested once its accented letter has been entered,
     * either from the variants above or by some other means. Order within the list is grouped by
     * topic rather than sorted by frequency.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Grammatical words / particles
        "el", "la", "de", "qu'", "en", "un", "una", "se", "no",
        "con", "por", "los", "las", "del", "al",
        // Personal pronouns / subject pronouns
        "yo", "tú", "él", "nosotros", "vosotros", "más", "bien", "mal",
        // Common adjectives / adverbs
        "grande", "pequeñu", "bonitu", "feu", "nuevu", "vieju",
        // Core vocabulary: home, nature, people
        "casa", "tierra", "gente", "luenga", "estremeñu",
        // Places / regions
        "Extremaúra", "Cácris", "Badajoz", "Mérira", "Plasencia",
        // Time / calendar
        "día", "nochi", "añu", "mañana", "hoy", "ayer", "ahora",
        // Body / nature / elements
        "piel", "semana", "mes", "agua", "fuegu", "vientu", "sol",
        "luna", "estreyas", "nubes", "lluvia", "celu",
        // Family
        "pai", "mai", "hermanu", "hermana", "hiju", "hija",
        "mariru", "mujer", "amiru", "amiga",
        // Common nouns
        "pan", "vinu", "carni", "pechi", "fruta", "verdura",
        "lechi", "quesu", "aceiti", "miel", "monti", "campu",
        "ríu", "mar", "pueblo", "ciaad", "caminu", "puenti",
        // Colours
        "bermeju", "verdi", "negru", "blancu", "amarillu",
        "azul", "marrón", "rosa", "morao",
        // Numbers
        "unu", "dos", "tres", "cuatro", "cincu", "seis",
        "sieti", "ochu", "nuevi", "diez", "ciendu", "mil",
        // Ordinal / quantity
        "primeru", "segundu", "terceru", "último", "tol", "na", "muchu", "pocu",
        // Common verbs / nouns
        "gracias", "sí", "perdone", "discúlpami", "venío", "ío",
        // Past participles
        "visto", "icho", "hecho", "puesto", "tomaú", "dao", "teniu", "sabío",
        // Infinitives
        "ir", "venir", "ser", "aber", "jacer", "decir", "poner", "ver",
        "poder", "deber", "caminar", "comer", "beber", "dormir", "trabajar",
        "estudiar", "cantar", "bailar", "leer", "escribir",
        // Miscellaneous everyday vocabulary
        "tiempo", "hora", "minuto", "siglu", "historia",
        "cultura", "música", "literatura", "arti", "poesía", "cantu",
        "danza", "teatru", "celebraión", "fiesta", "tradición",
        "nación", "estau", "derecho", "libertá", "justicia", "paz",
        "guerra", "política", "edificiu", "salón", "cocina",
        "jardín", "escalera", "larillu", "sobreto",
        // Adverbs / modifiers
        "siempri", "nunca", "ya", "todavía", "verdaeramenti",
        // Music / instrumentation
        "instrumento", "soníu", "melodía", "voz",
        "guitarra", "gaita", "tamboril", "zambomba",
        // Animals / nature
        "animal", "buey", "cerdu", "oveja", "cabra", "cabayu",
        // Emotions / abstract
        "alegría", "tristeza", "flor", "planta", "árbol", "bosque",
        "prao", "viña",
        // More places
        "Trujillu", "Zarza", "Coria", "Monastriu",
        // Language / identity
        "palrueñu", "fala", "chanfaina",
        // Food
        "migas", "caldereta",
        // Body parts
        "cabeza", "ojos", "manus", "piés", "cuerpu", "boca", "nariz",
        "orejas", "espaldas", "brazus", "rodiya", "pechu", "estómacu",
        "pulmones", "corazón", "cara", "pierna", "deu", "uña",
        // Weather / elements
        "aire", "nieve", "neblina", "caliente", "fríu", "fuerte", "débil",
        // Describing things
        "ricu", "probe", "limpu", "suciu", "sanu", "enfermíu",
        // Cuntientu (happy/content)
        "cuntientu", "triste", "cansau", "ligeru", "pesau",
        // More everyday nouns
        "cuartu", "museu", "parque", "plaza", "faru",
        "restauranti", "cafetería", "hotel", "taberna", "hospería",
        // More places
        "Jerte", "Monfragüe", "Lácara", "Alcántara",
        // More abstract / cultural
        "ganauería", "agricultura", "pesca", "turismo",
        "industria", "tecnología", "internet", "teléfonu",
        "familia", "amistad", "amor", "felicidá", "esperanza",
        "mieo", "coraje", "compañía", "muerto", "vivo",
        // Education / services
        "escuela", "universidá", "profesor", "espital",
    )
}
