/*
 * Supplies the Galician settings that EuropeanLatinInputEngine asks its subclasses for: accented
 * forms per base letter, the language tag, the space bar text, the feature flag constant and a
 * word list. Each is a fixed value set at construction, with no methods or mutable state, so any
 * change to Galician behaviour in this file is a change of data.
 */
package wtf.simpl.keys.core

/**
 * Same shape as the Friulian engine: it takes no constructor arguments, and every member overrides
 * a base property.
 */
class GalicianInputEngine : EuropeanLatinInputEngine() {
    /**
     * Besides the vowels, this table also maps the consonant 'n' to 'ñ'. 'u' is the only letter
     * with two variants, acute 'ú' first and diaeresis 'ü' second, and every other key has a
     * single form. Lower and upper case keys mirror each other entry by entry, so any edit must be
     * made in both halves.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        // Lowercase
        'a' to listOf('á'),
        'e' to listOf('é'),
        'i' to listOf('í'),
        'n' to listOf('ñ'),
        'o' to listOf('ó'),
        'u' to listOf('ú', 'ü'),
        // Uppercase
        'A' to listOf('Á'),
        'E' to listOf('É'),
        'I' to listOf('Í'),
        'N' to listOf('Ñ'),
        'O' to listOf('Ó'),
        'U' to listOf('Ú', 'Ü')
    )

    /**
     * "gl" is the two-letter ISO 639-1 code for Galician, which BCP 47 uses as the language
     * subtag.
     */
    override val bcp47Code: String = "gl"

    /**
     * The label is the language's own name, Galego, between the same two triangle glyphs used in
     * the Friulian label.
     */
    override val spaceBarLabel: String = "◀ Galego ▶"

    /**
     * Names GALICIAN_INPUT in FeatureFlags.Feature, so that constant must exist there for this
     * file to compile.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.GALICIAN_INPUT

    /**
     * Grouped by topic, beginning with particles and articles such as "e", "de" and "o", then
     * pronouns, nouns, verbs and themed vocabulary. Casing is kept, so proper nouns like "Galicia"
     * and "Coruña" are stored capitalised, and the single-letter accented words "é" and "á" are
     * full entries. Because it is a plain List, a word added twice is kept twice. "hotel" and
     * "internet" also appear in the Friulian list, since each engine holds its own corpus.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Basic words
        "e", "de", "o", "a", "que", "en", "un", "do", "da", "non",
        "se", "é", "con", "por", "os", "as", "para", "no", "na",
        "como", "mais", "ao", "á", "foi", "ou",

        // Pronouns
        "eu", "el", "ela", "eles", "elas", "nós", "vós", "ti", "min",

        // Adverbs/quantifiers
        "tamén", "xa", "moi", "aquí", "alí", "onde", "cando",
        "quen", "cal", "todo", "outro", "algún", "cada", "ninguén",

        // Nouns
        "Galicia", "Santiago", "Vigo", "Coruña", "Ourense", "Lugo",
        "Pontevedra", "Europa", "mundo", "ano", "día", "noite",
        "hora", "minuto", "mes", "semana", "vida", "persoa", "muller",
        "home", "neno", "nenos", "familia", "pai", "nai", "fillo", "filla",
        "irmán", "irmá", "casa", "cidade", "aldea", "rúa", "escola",
        "empresa", "país", "terra", "auga", "comida", "pan", "carne", "viño",
        "cervexa", "café", "té", "mesa", "cadeira", "ventá", "porta",
        "libro", "xornal", "coche", "tren", "avión", "bicicleta",
        "teléfono", "ordenador", "internet", "diñeiro", "prezo", "tenda",
        "mercado",

        // Greetings & expressions
        "ola", "aurora", "serán", "lusco", "adeus",
        "favor", "desculpe", "si",

        // Abstract concepts
        "saúde", "felicidade", "amor", "amigos", "amizade", "corazón",
        "alegría", "tristeza", "esperanza", "axuda", "liberdade", "verdade",
        "beleza", "música", "cultura", "arte",

        // Weather & nature
        "natureza", "bosque", "monte", "río", "lago", "mar", "sol",
        "estrela", "ceo", "choiva", "neve", "vento", "calor",
        "inverno", "primavera", "verán", "outono",

        // Colors
        "vermello", "azul", "verde", "amarelo", "branco", "negro",

        // Adjectives common
        "rápido", "lento", "quente", "frío",

        // Verbs (infinitive, common)
        "comer", "beber", "durmir", "ir", "falar", "ler", "escribir", "ver",
        "escoitar", "pensar", "saber", "ser", "dar", "coller", "vir",
        "marchar", "comezar", "rematar", "continuar", "parar", "axudar",
        "traballar", "aprender", "xogar", "cantar", "bailar", "pintar",
        "debuxar", "viaxar", "visitar", "comprar", "vender", "enviar",
        "recibir", "esperar", "descansar", "correr", "nadar", "conducir",
        "voar", "cociñar", "cocer", "limpar", "arranxar", "construír",
        "abrir", "pechar", "chamar", "buscar", "atopar", "perder", "lembrar",
        "esquecer", "crer", "amar", "odiar", "temer", "rir", "chorar",
        "berrar", "dicir", "preguntar", "responder", "entender", "explicar",
        "describir", "recomendar", "decidir", "elixir", "confirmar",
        "rexeitar", "aceptar", "valorar", "planificar", "organizar",
        "dirixir", "seguir", "informar", "comunicar", "colaborar",
        "coordinar", "acadar", "cumprir", "mellorar", "desenvolver", "innovar",

        // Technology & business
        "tecnoloxía", "dixital", "sistema", "programa", "aplicación", "datos",
        "seguridade", "calidade", "eficiencia", "rendemento", "obxectivo",
        "estratexia", "proxecto", "equipo", "resultado", "éxito", "fracaso",
        "cambios", "innovación", "desenvolvemento", "industria", "economía",
        "investimento", "finanzas", "cliente", "produto", "servizo",
        "solución", "proceso", "xestión",

        // Language, directions & culture
        "fala", "galego", "galega", "Iberia", "norte", "leste", "oeste", "sur",
        "centro", "pobo", "historia", "tradición", "costumes", "lingua",
        "literatura", "ciencia",

        // Education & professions
        "educación", "universidade", "estudante", "profesor", "médico",
        "enxeñeiro", "programador", "artista", "músico", "deportista",
        "político", "empresario",

        // Society & media
        "sanidade", "ambiental", "sustentabilidade", "renovable",
        "electricidade", "transporte", "infraestrutura", "comunicación",
        "medios", "televisión", "radio", "prensa", "redes", "noticias",

        // Sports
        "deporte", "fútbol", "baloncesto", "voleibol", "natación",
        "atletismo", "esquí", "ciclismo",

        // Leisure & places
        "turismo", "sendeirismo", "campamento", "praia", "descanso", "viaxe",
        "hotel", "restaurante", "cafetería", "parque", "museo", "teatro",
        "cine", "biblioteca", "igrexa", "castelo", "monumento",

        // Local life
        "veciño", "barrio", "campo", "pesca", "mariñeiro", "emigración"
    )
}
