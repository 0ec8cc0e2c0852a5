/*
 * PicardInputEngine supplies Picard-specific data to EuropeanLatinInputEngine: a language tag, a
 * space-bar label, a feature flag, a table of accented letters and a word list. It overrides only
 * properties and defines no methods, so all behaviour is inherited from the superclass and applied
 * to these values. Each property is a fixed value that is set once when the engine is built and
 * never changes.
 */
package wtf.simpl.keys.core

/**
 * Picard language input engine.
 * This engine focuses on commonly-typed Picard words.
 * BCP-47 code: "pcd"
 * Behind feature flag PICARD_INPUT.
 */
class PicardInputEngine : EuropeanLatinInputEngine() {

    /**
     * Each override takes its type from its literal, so the inferred type must be compatible with
     * the type the superclass declares for that property.
     */
    override val bcp47Code          = "pcd"
    /**
     * The arrows are part of the label text itself. Changing them changes exactly what is
     * displayed, because the string is passed through unaltered.
     */
    override val spaceBarLabel      = "◀ Picard ▶"
    override val featureFlag        = FeatureFlags.Feature.PICARD_INPUT

    /**
     * Maps a base letter to its accented alternatives, in the listed order. For example, 'e' gives
     * é, è, ê and 'E' gives É, È, Ê. Lowercase and uppercase keys are separate entries, and each
     * uppercase list mirrors its lowercase list, so an edit to one case must be repeated in the
     * other. A letter with no key, such as 'y', returns null from get. If a key were written
     * twice, mapOf would keep only the later entry.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('â', 'à'), 'c' to listOf('ç'),
        'e' to listOf('é', 'è', 'ê'),
        'i' to listOf('î'), 'o' to listOf('ô', 'ò'), 'u' to listOf('û', 'ù'),
        'A' to listOf('Â', 'À'), 'C' to listOf('Ç'),
        'E' to listOf('É', 'È', 'Ê'),
        'I' to listOf('Î'), 'O' to listOf('Ô', 'Ò'), 'U' to listOf('Û', 'Ù')
    )

    /**
     * listOf keeps both the order and any duplicates exactly as written. Capitalisation is stored
     * as is, so place names like "Amiens" stay capitalised while common words are lowercase. Some
     * entries contain characters beyond plain letters: hyphens and apostrophes in "au-r'vir" and
     * "Pas-de-Calais", and œ in "cœur", which no list in languageAccentVariants offers.
     */
    override val frequencyCorpus: List<String> = listOf(
        "el", "li", "din", "del", "qu", "in", "i", "eun", "eune", "po", "se", "no", "mi",
        "avé", "éte", "chés", "dés", "dû", "ch", "lé", "ches", "aveuc",
        "bin", "co", "come", "Amiens", "Lille", "Arras", "Cambrai", "Valenciennes",
        "picard", "picarde", "langue", "culture",
        "jo", "tu", "il", "elle", "noi", "boin", "min", "grand", "nouvé", "viux", "chique",
        "astheure", "hier", "dmin", "dins", "déhors", "dsus", "dsous",
        "maison", "tière", "montagne", "rivière", "ville", "vilache", "père", "mère",
        "garchon", "fille", "homme", "feume", "pain", "éke", "mindjier", "boire", "viande",
        "luindi", "mardin", "miercredi", "judi", "vénredi", "samdi", "dimenche",
        "janvrier", "fivrier", "mars", "avril", "mai", "juin", "juillet", "aoust",
        "septimbe", "octobe", "novimbe", "décimbe",
        "causier", "érire", "lire", "vir", "écouté", "pinser", "dormi", "aler",
        "vni", "rtourer", "savoir", "pouvoir", "vouloir", "devoir", "avoir", "tinir",
        "travailler", "étudier", "canter", "dinser",
        "rouche", "vert", "bleu", "jône", "blanc", "un", "deux", "troi", "quatre",
        "chin", "si", "set", "uit", "neuf", "dis",
        "boucat", "pon", "merchi", "pardone", "bonjour", "Picardie", "Flandre", "Artois",
        "Hazebrouck", "Béthune", "Douai", "Dunkerque", "biôre", "sossisse", "potjevleesch",
        "carbonade", "flamiche", "maroilles", "gaufre", "crêpe", "boudin",
        "vace", "tchival", "âne", "porchiau",
        "plante", "fleur", "herbe", "bos", "soleil", "lune", "étoiles", "nuache", "pluie",
        "été", "autonme", "river", "primtins",
        "livure", "école", "maître", "étudiant", "musike", "cant", "dinse", "fête",
        "marché", "bouke", "prix", "argent", "santé", "médecine", "docteur",
        "travailleur", "entreprise", "industrie", "technologie", "internet", "ordinateur",
        "téléphone", "voyage", "hôtel", "tourisme",
        "pai", "justice", "liberté", "famille", "amis", "société", "amour", "amitié",
        "bonheur", "tristesse",
        "parchque", "adon", "quand", "matin", "nuit", "semaine", "mois",
        "pont", "rue", "porte", "fenêtre", "chemin", "église", "hôpital", "pharmacie",
        "venu", "allé", "rtoué", "vu", "su", "pu", "minjé", "bu", "travaillé",
        "fruit", "légume", "riz", "poisson", "crevettes", "moule", "huître",
        "cabillaud", "hareng", "anguille",
        "cat", "tchien", "oissiau", "leu", "ours", "renard", "tcherva", "aigle", "mouette",
        "port", "bateiau", "mer", "baie", "golfe", "île", "plache", "colline", "plaine",
        "prairie",
        "tête", "yeux", "pied", "corps", "bouche", "nez", "oreille", "épaule", "bras",
        "genou", "poitrine", "estomac", "poumon", "cœur", "visache", "jambe", "doigt",
        "ongle",
        "feu", "eau", "air", "neiche", "vent", "brouillard",
        "caud", "froid", "fort", "faibe", "riche", "pauvre", "jeune", "biô",
        "lait", "propre", "salle", "sain", "malàde",
        "joyeux", "triste", "fatigué", "léger", "lourd",
        "premier", "deuxième", "troisième", "quatrième",
        "théâtre", "musée", "parc", "place", "phare",
        "restaurant", "brasserie", "café", "estaminet", "taverne", "guinguette",
        "au-r'vir", "après-midi", "ch'ti", "chti", "chtimi",
        "pitchoun", "biloute",
        "dieu", "diable", "ébauché", "ébauchée",
        "baraque", "barique", "cabarette", "ducasse", "kermesse", "braderie",
        "flobart", "caieu", "coron",
        "terril", "carreau", "fosse", "galibot", "mineur", "berline", "lampion",
        "Roubaix", "Tourcoing", "Maubeuge", "Soissons", "Laon", "Compiègne",
        "Abbeville", "Calais", "Boulogne", "Dunkirk", "Lens", "Hénin",
        "Denain", "Anzin", "Condé", "Avesnes", "Fourmies",
        "flamand", "wallon", "normand", "breton", "lorrain", "alsacien",
        "bourguignon", "berrichon", "champenois",
        "Ardennes", "Oise", "Somme", "Pas-de-Calais", "Nord", "Aisne",
        "terroir", "patois", "régional",
        "quevremont", "camouflet", "écrouelle", "ribote", "ribouldingue",
        "bichon", "cachou", "casseur", "frotton", "harfang", "herlé",
        "houille", "jaspiner", "mirliton", "pichon", "pistonner", "rabiot", "riflard"
    )
}
