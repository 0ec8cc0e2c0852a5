/*
 * Sets up Aragonese typing by overriding properties declared in EuropeanLatinInputEngine: a
 * language tag, a space-bar label, a feature flag, a table of accented variants for each base
 * letter, and a word list. The class adds no methods and keeps no mutable state, so the shared
 * typing behaviour comes from the parent class. Lowercase and uppercase letters are entered
 * separately in the variant table. Each accented letter used in the word list, such as á in "más",
 * ñ in "año", ü in "agüerro" and è in "Acadèmia", also appears in that table.
 */
package wtf.simpl.keys.core

/**
 * Aragonese Input Method Engine.
 *
 * This engine extends [EuropeanLatinInputEngine] to provide Aragonese-specific
 * character input support:
 * - Acute and grave accents on vowels, diaeresis on u
 * - Ñ/ñ (enye)
 * - An Aragonese word frequency corpus
 */
class AragonesInputEngine : EuropeanLatinInputEngine() {

    /**
     * "an" is the ISO 639-1 code for Aragonese, which is also a valid BCP 47 language tag.
     */
    override val bcp47Code = "an"

    /**
     * This string is used exactly as written, arrows included, and nothing here localises it.
     */
    override val spaceBarLabel = "◀ Aragonés ▶"

    /**
     * This links the engine to the ARAGONESE_INPUT entry of FeatureFlags.Feature rather than to
     * any other language's flag.
     */
    override val featureFlag = FeatureFlags.Feature.ARAGONESE_INPUT

    /**
     * Map lookups are case-sensitive, so each uppercase letter needs its own entry. A letter with
     * no key, such as 'c', has no variants. Each list keeps the order it is written in: 'a' gives
     * á then à. buildMap keeps the last put for a repeated key, but no key is repeated here.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = buildMap {
        put('a', listOf('\u00E1', '\u00E0'))  // á, à
        put('e', listOf('\u00E9', '\u00E8'))  // é, è
        put('i', listOf('\u00ED'))              // í
        // 'n' and 'N' are the only consonant keys, and each gives just the enye.
        put('n', listOf('\u00F1'))              // ñ
        put('o', listOf('\u00F3', '\u00F2'))   // ó, ò
        // 'u' is the only vowel with a diaeresis, and 'i' has no grave form, so their lists differ
        // from those of a, e and o.
        put('u', listOf('\u00FA', '\u00FC'))   // ú, ü
        // Uppercase
        put('A', listOf('\u00C1', '\u00C0'))   // Á, À
        // The uppercase entries mirror the lowercase ones letter for letter, so both cases offer
        // the same number of variants, e.g. two for E and one for I.
        put('E', listOf('\u00C9', '\u00C8'))   // É, È
        put('I', listOf('\u00CD'))              // Í
        put('N', listOf('\u00D1'))              // Ñ
        put('O', listOf('\u00D3', '\u00D2'))   // Ó, Ò
        put('U', listOf('\u00DA', '\u00DC'))   // Ú, Ü
    }

    /**
     * Entries are kept as written: capitalised place names such as "Zaragoza", the all-caps "GPS"
     * and accented forms. Near-identical pairs such as "camín"/"camin" and "Hecho"/"Echo" are
     * separate strings, and a List would keep exact repeats as well.
     */
    override val frequencyCorpus: List<String> = listOf(
        "de", "que", "en", "a", "lo", "la", "ye", "os", "as", "un",
        "una", "con", "por", "o", "u", "no", "si", "más", "bi", "ta",
        "enta", "dende", "tota", "tot", "bien", "mal", "gran", "chiquet", "chiqueta",
        "viello", "viellas", "nuevo", "nueva", "año", "día", "tiempo",

        "gent", "home", "muller", "chaval", "familia", "casa",
        "país", "ciudat", "tierra", "agua", "fuego", "árbol",

        // === LA NATURALEZA ===
        "montanya", "río", "mar", "sol", "luna", "estrella", "cielo",
        "nuebe", "primero", "segundo",

        // === LOS NÚMEROS ===
        "tercero", "cuarto", "quinto", "uno", "dos", "tres", "cuatro", "cinco",
        "seis", "siete", "ocho", "nueve", "diez", "ciento", "mil",

        "mucho", "poco", "muy", "dimpués", "antis", "agora", "mañana", "ayer",

        "aquí", "allí", "adón", "cómo", "cuánto",

        "quí", "quién", "cuál", "isto", "ixo", "aquello", "este", "aquer",

        "aqueste",

        // --- AUXILIAR Y MODAL ---
        "fer", "estar", "haber",

        "poder", "querer", "decir", "ir", "venir", "trobar",

        "saber", "conoixer", "veyer", "escuitar", "pensar", "creyer", "amar",

        "treballar", "estudiar", "vivar", "comer", "biber", "dormir",

        "andar", "correr", "plorar", "reír", "jugar", "cantar", "brincar",

        "leyer", "escribir", "aprender", "enseyar", "trabajar", "construir",

        "fablar", "respirar",

        "Aragón", "Zaragoza", "Huesca", "Teruel", "Pirineos", "Ebro",

        "Gállego", "Cinca", "Ansó", "Hecho",

        "Benasque", "Ainsa", "Bielsa", "Echo", "Panticosa", "Torla", "Ordesa", "Canfranc",

        "aragonés", "fabla", "chesa", "benasqués", "ansotano", "chistavín", "ribagorzano", "tensino",

        "aragonesismo", "fablans", "Consello", "Acadèmia",

        // --- CULTURA GENERAL ---
        "cultura", "tradición", "historia", "literatura", "poesía", "música",

        // --- ARTE Y ESPECTACLES ---
        "arte", "teatro", "cine", "radio", "televisión", "prenssa",

        // --- POLÍTICA Y ECONOMÍA ---
        "política", "economía", "turismo", "ganadería", "agricultura", "industria",

        "tecnología",

        // --- EDUCACIÓN ---
        "escuela", "instituto", "universidá", "biblioteca", "museu",

        "hospital", "iglesia", "castillo", "puente", "carretera", "camín", "sendero",

        "monte", "val", "barranco", "sierra", "pico", "nevata",

        "primavera", "verano", "agüerro", "hibierno",
        "calor", "frío", "plobia", "nieu",

        // --- COLORIS ---
        "rojo", "verde", "azul", "blanco", "negro", "amarillo", "anaranjau", "morado", "gris",

        "pan", "vino", "carne", "peix", "verdura", "fruita", "leite", "formage",

        "ubre", "mel", "trigo", "maíz",

        "boz", "borda", "corral", "fuen", "paxaro", "caballo",

        "baca", "ovella", "crabra", "perro", "gato",

        "lobo", "onso", "raposa", "sarrio",

        "benasca",

        "isabena", "altoaragonés", "bajoaragonés",

        "hechizo", "berenguela", "espiello", "palería",

        "charrear",

        "raznar", "gritar", "llamar", "preguntar", "contestar", "explicar", "mostrar", "buscar", "dar", "tomar",

        "portar", "levar", "meter", "sacar", "tenir", "perder", "ganar", "comprar", "vender", "pagar", "cobrar",

        "compartir", "ayudar", "cuidar", "proteger", "defender", "atacar", "salvar",

        // --- SANITARIO ---
        "cura", "medico", "farmacia", "enfermera", "salud", "enfermedá", "dolor", "medicina", "tratamiento",

        "operación", "vacuna", "sangre", "corazón", "pulmones",

        "cabeza", "brazos", "manos", "pies", "ojos", "orejas", "nariz", "boca", "ment", "alma",

        "amor", "amistad", "matrimonio", "boda", "naximiento", "muerte",

        // --- VALORES Y PRINCIPIOS ---
        "paz", "guerra", "justicia", "libertad", "igualdá", "solidariedá", "respeto",

        "confianza", "esperanza", "felicidá", "tristeza", "alevría", "miedo", "bravura", "ira", "sorpresa",

        "libro", "novela", "cuento", "periódico", "revista", "carta", "documento",

        "teléfono", "ordenador", "internet", "correo", "redes", "aplicación", "programa", "datos",

        // --- TRANSPORTE ---
        "coche", "bus", "tren", "avión", "barca", "bicicleta", "moto", "taxi", "metro", "tranvía",

        "viaje", "vacaciones", "hotel", "restaurante", "mercado", "tienda", "banco", "oficina", "fábrica", "obra",

        "chaminera", "camin", "ruta", "mapa", "GPS", "destino", "norte", "sur", "oeste", "dreta",

        "siniestra",

        "amún", "abaixo", "adentro", "afuera", "primabera", "estiu", "tardor", "imberno",

        "calendo", "nochebiena", "Pascua", "Nabidat", "fiesta", "danza", "jota",

        "gaita", "tambor", "romería", "cofradía"
    )
}
