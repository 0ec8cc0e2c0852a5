/*
 * Defines Spanish input entirely through constant data that overrides the members of
 * EuropeanLatinInputEngine: per-key accent variants, a language tag, a space-bar label, the
 * FeatureFlags entry tied to this engine, and a word list. The class has no logic of its own; how
 * these values are read and combined is decided by the base class and its callers. Each value is
 * built once per instance when the engine is constructed, and nothing here changes it afterwards.
 */
package wtf.simpl.keys.core

class SpanishInputEngine : EuropeanLatinInputEngine() {

    /**
     * Keys are the base characters and values are their alternatives, kept in list order.
     * Lowercase and uppercase letters are separate keys, so any character without its own entry
     * gets no variant from this map, including other letters and digits. 'u' and 'U' are the only
     * keys with two alternatives; every other key has exactly one. The '!' and '?' keys carry
     * punctuation alternatives rather than accented letters, the only non-letter keys in the map.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('\u00e1'),
        'e' to listOf('\u00e9'),
        'i' to listOf('\u00ed'),
        'o' to listOf('\u00f3'),
        'u' to listOf('\u00fa', '\u00fc'),
        'n' to listOf('\u00f1'),
        '!' to listOf('\u00a1'),
        '?' to listOf('\u00bf'),
        'A' to listOf('\u00c1'),
        'E' to listOf('\u00c9'),
        'I' to listOf('\u00cd'),
        'O' to listOf('\u00d3'),
        'U' to listOf('\u00da', '\u00dc'),
        'N' to listOf('\u00d1'),
    )

    /**
     * A bare language subtag with no region, so the tag covers Spanish in general rather than one
     * country's variant.
     */
    override val bcp47Code: String = "es"

    /**
     * The language's own name, with one escaped symbol on each side; the text is a fixed constant,
     * so it stays the same whatever the device language is.
     */
    override val spaceBarLabel: String = "\u25c0 Espa\u00f1ol \u25b6"

    /**
     * Each engine names its own constant here; the Svan engine in this package uses a different
     * one.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.SPANISH_INPUT

    override val frequencyCorpus: List<String> = listOf(
        "el", "la", "de", "que", "y", "a", "en", "un", "ser", "se",
        "no", "haber", "por", "con", "su", "para", "como", "estar", "tener", "le", "lo", "todo", "pero",
        "m\u00e1s", "hacer", "o", "poder", "decir", "este", "ir", "otro", "ese", "si", "me", "ya", "ver",
        "porque", "dar", "cuando", "\u00e9l", "muy", "sin", "vez", "mucho", "saber", "qu\u00e9", "sobre", "mi",
        "alguno", "mismo", "yo", "tambi\u00e9n", "hasta", "a\u00f1o", "dos", "querer", "entre", "as\u00ed",
        "primero", "desde", "grande", "eso", "ni", "nos", "llegar", "pasar", "tiempo", "ella", "s\u00ed",
        "d\u00eda", "uno", "bien", "poco", "deber", "entonces", "poner", "cosa", "tanto", "mano", "antes",
        "algunos", "momento", "bueno", "despu\u00e9s", "vida", "nuevo", "hombre", "ciudad", "mejor", "donde",
        "nosotros", "venir", "dejar", "solo", "manera", "salir", "seguir", "parte", "encontrar", "tres",
        "pa\u00eds", "lugar", "mundo", "cada", "aqu\u00ed", "nunca", "trabajo", "casa", "agua", "noche",
        "palabra", "gente", "nombre", "persona", "mujer", "nuestro", "quiz\u00e1s", "siempre", "amor",
        "coraz\u00f3n", "padre", "madre", "hijo", "familia", "amigo", "doctor", "se\u00f1or", "se\u00f1ora",
        "nada", "vosotros", "ellos", "ellas", "usted", "ustedes", "esto", "esta", "estos", "estas", "esa",
        "esos", "esas", "alguien", "nadie", "algo", "cual", "cu\u00e1l", "d\u00f3nde", "quien", "qui\u00e9n",
        "cuanto", "cu\u00e1nto", "c\u00f3mo", "jam\u00e1s", "todav\u00eda", "a\u00fan", "apenas", "solamente",
        "incluso", "adem\u00e1s", "tampoco", "mientras", "aunque", "sino", "mas", "pues", "luego", "gracias",
        "Hola", "Adi\u00f3s", "Claro", "Ojal\u00e1", "Salud", "Bienvenido", "Encantado", "mesa", "silla",
        "libro", "puerta", "ventana", "calle", "camino", "playa", "monta\u00f1a", "r\u00edo", "mar", "cielo",
        "sol", "luna", "estrella", "\u00e1rbol", "flor", "tierra", "piedra", "fuego", "viento", "lluvia",
        "nieve", "calor", "fr\u00edo", "color", "luz", "sombra", "ropa", "zapato", "camisa", "vestido",
        "comida", "bebida", "pan", "carne", "pescado", "verdura", "fruta", "leche", "caf\u00e9", "vino",
        "cerveza", "coche", "autob\u00fas", "tren", "avi\u00f3n", "barco", "bicicleta", "tel\u00e9fono",
        "computadora", "pantalla", "m\u00fasica", "pel\u00edcula", "deporte", "f\u00fatbol", "tenis",
        "nataci\u00f3n", "m\u00e9dico", "hospital", "medicina", "escuela", "universidad", "clase", "profesor",
        "alumno", "idioma", "historia", "ciencia", "arte", "econom\u00eda", "pol\u00edtica", "gobierno", "ley",
        "empresa", "tecnolog\u00eda", "internet", "programa", "sociedad", "cultura", "museo", "biblioteca",
        "mercado", "tienda", "precio", "dinero", "banco", "n\u00famero", "direcci\u00f3n", "fecha", "hora",
        "minuto", "semana", "mes", "ma\u00f1ana", "tarde", "primavera", "verano", "oto\u00f1o", "invierno",
        "hablar", "habla", "hablo", "hablamos", "escribir", "escribe", "escribo", "escribimos", "leer", "lee",
        "leo", "leemos", "comer", "come", "comemos", "beber", "bebe", "bebo", "bebemos", "vivir", "vive",
        "vivo", "vivimos", "correr", "corre", "corro", "corremos", "caminar", "camina", "caminamos", "dormir",
        "duerme", "duermo", "dormimos", "abrir", "abre", "abro", "abrimos", "cerrar", "cierra", "cierro",
        "cerramos", "comprar", "compra", "compro", "compramos", "ayudar", "ayuda", "ayudo", "ayudamos",
        "terminar", "termina", "termino", "terminamos", "llamar", "llama", "llamo", "llamamos", "esperar",
        "espera", "espero", "esperamos", "pensar", "piensa", "pienso", "pensamos", "sentir", "siente", "siento",
        "sentimos", "conocer", "conoce", "conozco", "conocemos", "recordar", "recuerda", "recuerdo",
        "recordamos", "aprender", "aprende", "aprendo", "aprendemos", "trabajar", "trabaja", "trabajamos",
        "viajar", "viaja", "viajo", "viajamos", "jugar", "juega", "juego", "jugamos", "cantar", "canta",
        "canto", "cantamos", "malo", "peque\u00f1o", "viejo", "joven", "hermoso", "feo", "r\u00e1pido", "lento",
        "largo", "corto", "alto", "bajo", "caliente", "duro", "suave", "pesado", "ligero", "dif\u00edcil",
        "f\u00e1cil", "verdadero", "falso", "lleno", "vac\u00edo", "limpio", "sucio", "feliz", "triste",
        "cansado", "rico", "pobre", "inteligente", "fuerte", "d\u00e9bil", "seguro", "importante",
        "interesante", "posible", "necesario", "divertido", "aburrido", "bonito", "incre\u00edble", "all\u00ed",
        "ac\u00e1", "all\u00e1", "hoy", "ayer", "ahora", "pronto", "lejos", "cerca", "arriba", "abajo",
        "dentro", "fuera", "adelante", "atr\u00e1s", "derecha", "izquierda", "realmente", "exactamente",
        "normalmente", "generalmente", "finalmente", "probablemente", "absolutamente", "completamente",
        "bastante", "demasiado", "suficiente", "cuatro", "cinco", "seis", "siete", "ocho", "nueve", "diez",
        "once", "doce", "veinte", "treinta", "cien", "mil", "mill\u00f3n",
    )
}
