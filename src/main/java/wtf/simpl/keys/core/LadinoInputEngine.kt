package wtf.simpl.keys.core

/**
 * Input engine for Ladino (lad) — the Judeo-Spanish language, written in
 * Latin script.
 */
class LadinoInputEngine : EuropeanLatinInputEngine() {
    /**
     * Uses the three-letter code "lad", while the Ladin engine uses "lld"; the names and codes are
     * close but the languages differ, so copying between the two files needs care.
     */
    override val bcp47Code = "lad"
    /**
     * Same arrow-framed layout as the Ladin engine's label; keep the pattern if either is changed,
     * since only the name between the arrows tells the two apart.
     */
    override val spaceBarLabel = "◀ Ladino ▶"
    /**
     * Refers to this engine's own constant, separate from LADIN_INPUT in the Ladin engine.
     */
    override val featureFlag = FeatureFlags.Feature.LADINO_INPUT

    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á'), 'e' to listOf('é'), 'i' to listOf('í'),
        'n' to listOf('ñ'), 'o' to listOf('ó'), 'u' to listOf('ú', 'ü'),
        'A' to listOf('Á'), 'E' to listOf('É'), 'I' to listOf('Í'),
        'N' to listOf('Ñ'), 'O' to listOf('Ó'), 'U' to listOf('Ú', 'Ü'),
    )

    // High-frequency Ladino tokens in Latin-script orthography.
    override val frequencyCorpus: List<String> = listOf(
        // Articles & common function words
        "de", "ke", "en", "la", "los", "las", "un", "una", "kon",
        "por", "para", "no", "si", "mas", "bien", "muy", "este",
        "esta", "esto", "ese", "esa", "eso",
        // Pronouns
        "yo", "tu", "ella", "nos", "vos", "ellos", "ellas", "el",
        "mi", "su", "nuestro", "nuestra", "vuestro", "vuestra",
        // Conjunctions & adverbs
        "kuando", "mientras", "aunque", "porque", "yakke", "vaykke",
        // Common verbs
        "ser", "estar", "aver", "poder", "kerer", "dezir", "ir",
        "venir", "ver", "saber", "komer", "bivir", "dormir",
        "andar", "korrer", "yovar", "reír", "jugar", "kantar",
        "leer", "eskrivir", "aprender", "enseniar", "trabajar",
        "ayudar", "amar", "meldar", "merkear", "avlar", "bushkar",
        "dar", "tomar", "portar", "levar", "meter", "sakar",
        "tener", "perder", "ganar", "komprar", "vender", "pagar",
        "salvar", "kuidar", "proteger", "defender", "yamar",
        "gritar", "responder", "explicar", "mostrar", "preguntar",
        // Time, question words & adjectives
        "día", "noche", "mañana", "ayer", "agora", "después",
        "antes", "siempre", "nunka", "aki", "onde", "komo",
        "kuánto", "kién", "kuál", "kuándo",
        "grande", "chiko", "bueno", "malo", "nuevo", "viejo",
        "boniko", "fermoso", "alto", "bajo", "largo", "korto",
        "ancho", "estrecho", "liviano", "pezado", "kálido",
        "frío", "klaro", "eskuro", "rápido", "lento", "fuerte",
        "débil", "trankylo", "ruidozo", "rico", "pobre",
        // People & family
        "ombre", "mujer", "madre", "padre", "ijo", "ija",
        "ermano", "ermana", "amigo", "amiga", "familia",
        "suegro", "suegra", "kunyado", "kunyada", "espoza",
        "espozado", "nieto", "nieta", "ijiko", "ijika", "ijones",
        "novya", "novyo", "amá", "pap\u00E1",
        // House & world
        "haver", "kaza", "pueblo", "sivdad", "tierra", "mar",
        "montanya", "rio", "valle", "kampo", "boshe", "playa",
        "baryo", "kazal", "mahale",
        // Nature & weather
        "sol", "luna", "estreya", "syelo", "nuve", "agwa",
        "fuego", "árbol", "verano", "invierno", "otono",
        "primavera", "kalor", "yuvia", "nieve", "norte",
        "sur", "levante", "poniente", "arriva", "abajho",
        "adentro", "afuera",
        // Food & drink
        "karne", "pan", "vino", "leche", "keso", "fruta",
        "verdura", "peskado", "kave", "kav\u00E9", "agua",
        "zumo", "arak", "mastika",
        // Ladino food items
        "mazap\u00E1n", "albondigas", "bulemas", "boyos",
        "burekitas", "djaja", "keftes", "pastel",
        "letuarios", "dulse", "melmelada", "halva",
        "baklava", "kadaif", "bureka", "borekas",
        "fijones", "gazpacho", "almodrote", "haminados",
        "shakshuka", "fritada",
        // Numbers
        "uno", "dos", "tres", "kuatro", "sinko", "sesh",
        "syete", "ocho", "nueve", "djez", "syen", "mil",
        "primero", "segundo", "tersero", "kuarto", "kinto",
        // Colors
        "rojo", "verde", "azul", "blanco", "negro", "amar\u00EDo",
        "morado", "gris",
        // Ladino-specific identity & cultural terms
        "Sefarad", "Sefard\u00ED", "Djudezmo", "Haketia",
        "Istanbul", "Salonika", "Izmir", "Yerushalayim",
        "Israel", "Turk\u00EDa", "Gresia", "Maroko",
        "Turkia", "Greka", "Bulgarya", "Yugoslavia",
        "Arjentina", "Fransya", "Espanya",
        "di\u00E1spora", "emigrasi\u00F3n", "refugyo",
        "identidad", "pertenensya", "Djuder\u00EDa",
        "Mediteraneo", "Orient",
        // Jewish liturgical & religious terms
        "shabbat", "shabat", "Pesah", "Purim", "Rosh",
        "Hashana", "Kippur", "Hanuka", "Torah", "Talmud",
        "sinagoga", "rav\u00ED", "kehil\u00E1", "komunidad",
        "Shema", "Barukhu", "berakha", "mitsv\u00E1",
        "halaj\u00E1", "haggad\u00E1", "minhag",
        "kadish", "haz\u00E1n", "kohen", "levi",
        // Calendar & festival terms
        "Sukot", "Shavuot", "Yom", "Erev", "Motzaei",
        "Havdal\u00E1", "Kiddush", "Hamotzi",
        "besamanos", "bayit", "ar\u00F3n", "sefer",
        "klaf", "mezuz\u00E1",
        // Culture & heritage terms
        "ashkenaz\u00ED", "mizraj\u00ED", "konverso",
        "anusim", "amor", "pasensia", "memoria",
        "tradisi\u00F3n", "kultura", "lengua", "muzika",
        "poes\u00EDa", "literatura", "kantiga", "koplas",
        "romansa", "refr\u00E1n", "koraz\u00F3n", "alma",
        // Life & feelings
        "vida", "muerte", "nasimiento", "boda", "moed",
        "fiesta", "alegr\u00EDa", "tristeza", "esperansa",
        "fe", "gusto", "olor", "kol\u00F3r", "forma",
        "tamanyo",
        // Modern life terms
        "tiempo", "espasio", "trabaho", "merkado", "tienda",
        "dinero", "libro", "skola", "studyo", "letra",
        "palabra", "fraza", "m\u00E9diko", "dotor",
        "farmasia", "salud", "enfermed\u00E1d", "dol\u00F3r",
        "karro", "barko", "tren", "avi\u00F3n", "bisikleta",
        "viaje", "kamino", "mapa", "destino", "ruta",
        // House & clothing terms
        "puerta", "ventana", "aposento", "kozina", "kama",
        "mesa", "siya", "ropa", "vestido", "sapato",
        "sombrero",
        // Body parts
        "mano", "pye", "kabesa", "ojo", "nariz", "boka",
        "oreha", "brazo", "pierna", "kuerpo",
        // Geopolitical & modern terms
        "pol\u00EDtico", "ekonom\u00EDa", "turismo",
        "agricultura", "industria", "teknolog\u00EDa",
        "eskola", "bibloteka", "muzeo", "ospital",
        "iglezya", "paz", "guerra", "justisia",
        "libertad", "igualdad", "solidaridad", "respeto",
        "konfiansa", "felisidad", "miedo",
        // Cultural practice terms
        "kanto", "baylar", "dansar", "instrumento",
        "kitar", "derbuke", "hevra", "komunal",
        // Market & places
        "korredor", "bazar", "charshia", "han", "tekk\u00E9",
        // Geography
        "djeograf\u00EDa", "lingua",
        // Dialect & Latin script
        "dialekto", "variante", "ortografia",
        // Judeo-Spanish Latin-script specific
        "alfaveto", "rash\u00ED", "meruba", "soletreo",
        // Grammar
        "konsonante",
        "vokal",
        "gramatika", "sintaksis",
        // Linguistics terms
        "morfolog\u00EDa", "l\u00E9ksiko",
        "fraseolog\u00EDa",
        // Preservation
        "prezervaci\u00F3n", "revitalizasi\u00F3n",
        // Documentation
        "dokumentasi\u00F3n", "archivo",
        // Media
        "djournalismo", "radio", "televisi\u00F3n",
        "internet", "redes", "digital",
        // Politics & community
        "nasy\u00F3n", "estado", "gobierno",
        // Law
        "ley",
        // Rights
        "dereho",
        // Person
        "sivdadano",
        // Plural possessive pronouns
        "muestros", "vuestros", "suyos", "suyas",
        // Ladino-specific morphology/forms
        "kayendo", "biviendo", "komiendo", "durmiendo",
        "andando", "koriendo", "entendido", "klareza",
        // Other common terms
        "dicho", "hecho", "koza", "kozas",
        "meldador", "meldadora",
        // Days of the week
        "lunes", "martes", "mierkoles", "djueves",
        "viernes", "domingo",
        // Months
        "enero", "febrero", "marso", "abril",
        "mayo", "djunyo", "djulyo", "agosto",
        "setiembre", "octubre", "noviembre", "diziembre",
    )
}
