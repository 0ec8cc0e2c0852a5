/*
 * CatalanInputEngine adapts EuropeanLatinInputEngine to Catalan by overriding properties only,
 * with no methods of its own, so any behavior comes from the base class and this class only
 * supplies data. It provides an accent-variant table keyed by exact character, the BCP 47 tag, a
 * spacebar label, a feature flag entry and a list of frequent words. The word list keeps proper
 * nouns such as Catalunya and Balears capitalized, holds accented forms beside unaccented ones
 * (mes and més, es and és) and includes col·laborar with its middle dot.
 */
package wtf.simpl.keys.core

/**
 * European Latin input engine with Catalan language accent variants.
 *
 * Extends [EuropeanLatinInputEngine].
 *
 * frequencyCorpus: frequent Catalan words.
 *
 * Spacebar label: "◀ Català ▶"
 */
class CatalanInputEngine : EuropeanLatinInputEngine() {

    /**
     * Each key maps to the accented forms of that exact character, and the base letter itself is
     * not in its list. Uppercase keys repeat the lowercase rows letter for letter because the map
     * is keyed by the exact Char and this class does no case folding, so 'e' gives è then é while
     * 'E' gives È then É. The letter a has only the grave form and c only the cedilla. Letters
     * with no key, such as 'n' or 'l', get null from a Map lookup.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        // Lowercase
        'a' to listOf('à'),
        'c' to listOf('ç'),
        'e' to listOf('è', 'é'),
        'i' to listOf('í', 'ï'),
        'o' to listOf('ò', 'ó'),
        'u' to listOf('ú', 'ü'),
        // Uppercase
        'A' to listOf('À'),
        'C' to listOf('Ç'),
        'E' to listOf('È', 'É'),
        'I' to listOf('Í', 'Ï'),
        'O' to listOf('Ò', 'Ó'),
        'U' to listOf('Ú', 'Ü'),
    )

    /**
     * "ca" is the BCP 47 language tag for Catalan, with no region subtag, so it does not name a
     * particular country or region.
     */
    override val bcp47Code: String = "ca"
    /**
     * The escapes are the black left-pointing and right-pointing triangles, which give the ◀
     * Català ▶ text described in the class comment.
     */
    override val spaceBarLabel: String = "\u25C0 Català \u25B6"
    /**
     * Ties this engine to the CATALAN_INPUT entry of FeatureFlags.Feature, the only flag this
     * class names.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.CATALAN_INPUT

    /**
     * Frequent Catalan words.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Articles & prepositions
        "i", "de", "que", "el", "la", "en", "és", "un", "per", "amb",
        "una", "les", "dels", "al", "als", "es", "no", "ha", "del",
        "hi", "a", "tot", "com", "han", "però", "més", "ja", "seu",
        "seva", "quan", "si", "fins", "sobre", "entre", "també", "molt",
        "cada", "tots", "totes", "alguns", "algunes",
        // Nouns
        "Catalunya", "Barcelona", "Girona", "Lleida", "Tarragona",
        "Europa", "món", "any", "anys", "dia", "dies", "nit",
        "hora", "hores", "minut", "mes", "mesos", "setmana",
        "vida", "persona", "persones", "dona", "home", "nen",
        "nens", "família", "pare", "mare", "fill", "filla",
        "germà", "germana", "casa", "ciutat", "poble", "carrer",
        "escola", "empresa", "estat", "terra", "aigua",
        "menjar", "pa", "carn", "vi", "cervesa", "cafè", "te",
        "taula", "cadira", "finestra", "porta", "llibre", "diari",
        "cotxe", "tren", "avió", "bicicleta", "telèfon", "ordinador",
        "internet", "diners", "preu", "botiga", "mercat",
        // Common phrases & adjectives
        "adéu", "perdona", "sí", "gràcies", "salut", "felicitat",
        "amor", "amics", "amistat", "cor", "alegria", "tristesa",
        "esperança", "ajuda", "llibertat", "veritat", "bellesa",
        "música", "cultura", "art", "natura", "bosc", "muntanya",
        "riu", "llac", "mar", "sol", "estrella", "cel", "pluja",
        "neu", "vent", "calor", "hivern", "primavera", "estiu", "tardor",
        "vermell", "blau", "verd", "groc", "blanc", "negre",
        "ràpid", "lent", "calent", "fred",
        // Verbs
        "beure", "dormir", "caminar", "parlar", "llegir", "escriure",
        "veure", "escoltar", "pensar", "saber", "tenir", "donar",
        "agafar", "venir", "anar", "marxar", "començar", "acabar",
        "continuar", "aturar", "ajudar", "treballar", "aprendre",
        "jugar", "cantar", "ballar", "pintar", "dibuixar",
        "viatjar", "visitar", "comprar", "vendre", "enviar", "rebre",
        "esperar", "descansar", "córrer", "nedar", "esquiar",
        "conduir", "volar", "cuinar", "coure", "netejar",
        "reparar", "construir", "obrir", "tancar", "trucar",
        "buscar", "trobar", "perdre", "recordar", "oblidar",
        "creure", "estimar", "odiar", "riure", "plorar",
        "cridar", "xiuxiuejar", "dir", "preguntar", "respondre",
        "entendre", "explicar", "descriure", "proposar", "decidir",
        "triar", "aprovar", "rebutjar", "valorar", "mesurar",
        "comptar", "planificar", "organitzar", "gestionar",
        "seguir", "informar", "comunicar", "col·laborar",
        "coordinar", "aconseguir", "complir", "millorar",
        "desenvolupar", "innovar",
        // Technology
        "tecnologia", "digital", "sistema", "programa", "aplicació",
        "dades", "seguretat", "qualitat", "eficiència", "rendiment",
        // Business & work
        "objectiu", "estratègia", "projecte", "equip", "resultat",
        "èxit", "fracàs", "canvi", "innovació", "desenvolupament",
        "indústria", "economia", "inversió", "finances", "client",
        "producte", "servei", "solució", "procés", "gestió",
        // Culture & education
        "català", "catalana", "catalanisme", "valencians", "Balears",
        "llengua", "idioma", "història", "tradició", "costum",
        "literatura", "ciència", "educació", "universitat",
        "estudiant", "professor", "metge", "enginyer", "programador",
        // Society & daily life
        "artista", "músic", "esportista", "polític", "empresari",
        "sanitat", "social", "sostenibilitat", "renovable",
        "electricitat", "transport", "infraestructura",
        // Media & sport
        "comunicació", "mitjans", "televisió", "ràdio", "premsa",
        "notícies", "esport", "futbol", "bàsquet",
        "natació", "atletisme", "esquí", "ciclisme",
        // Leisure
        "turisme", "excursió", "campament", "platja", "lleure",
        "viatge", "hotel", "restaurant", "cafeteria", "parc",
        "museu", "teatre", "cinema", "biblioteca", "església",
        "castell", "monument",
        // Misc / high-frequency tokens
        "bon", "bona", "tarda", "plau", "por", "acord", "desacord",
        "línia", "medi", "ambient",
        "prova", "vegada", "manera", "lloc", "tipus",
        "grup", "forma", "gent",
    )
}
