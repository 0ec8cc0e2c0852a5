/*
 * Supplies the Norman data for an input engine whose behavior is inherited from
 * EuropeanLatinInputEngine: a language tag, a space-bar label, a feature-flag constant, a
 * long-press accent table and a word list. With no methods of its own, it is used only through
 * inherited code that reads these values. Every value is a read-only val fixed at construction.
 */
package wtf.simpl.keys.core

/**
 * Norman keyboard input engine.
 * Long-press accent variants: â, ç, é, è, ê, î, ô, ó, û.
 */
class NormanInputEngine : EuropeanLatinInputEngine() {

    /**
     * "nrf" is the three-letter ISO 639 code for Norman, used as a bare BCP 47 tag with no region
     * subtag.
     */
    override val bcp47Code: String = "nrf"
    /**
     * The label wraps the Norman name in the same arrow glyphs as the Neapolitan engine's label,
     * and the glyphs live in the string itself.
     */
    override val spaceBarLabel: String = "◀ Normand ▶"
    /**
     * NORMAN_INPUT is this engine's own FeatureFlags.Feature constant, distinct from
     * NEAPOLITAN_INPUT used by the Neapolitan engine.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.NORMAN_INPUT

    /**
     * Unlike the Neapolitan table, this one covers a consonant: 'c' and 'C' map to their cedilla
     * forms. 'e' has three variants in the order 'é', 'è', 'ê', and 'o' has 'ô' then 'ó'.
     * Upper-case keys are written out to mirror each lower-case list in the same order, so an edit
     * to one case must be repeated for the other. Letters with no key, such as 'y', give null from
     * a Map lookup.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('â'),
        'c' to listOf('ç'),
        'e' to listOf('é', 'è', 'ê'),
        'i' to listOf('î'),
        'o' to listOf('ô', 'ó'),
        'u' to listOf('û'),
        'A' to listOf('Â'),
        'C' to listOf('Ç'),
        'E' to listOf('É', 'È', 'Ê'),
        'I' to listOf('Î'),
        'O' to listOf('Ô', 'Ó'),
        'U' to listOf('Û')
    )

    /**
     * Entries include capitalised place names, hyphenated forms such as "après-midi" and
     * "Saint-Lô", apostrophes inside words such as "au-r'voir", single letters such as "j" and
     * "t", and "LeHavre" written as one token. Some words appear twice, differing only in case,
     * for example "Bocage" and "bocage" or "Bessin" and "bessin". As a List, it keeps both and
     * keeps the order written.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Top normand function words and vocabulary
        "lé", "la", "dé", "qué", "en", "i", "un", "eune", "pou", "sé",
        "no", "mais", "avc", "les", "des", "du", "ch", "ès", "à", "j",
        "t", "alle", "nou", "vou", "Rouen", "Caen", "Cherbourg", "Dieppe",
        "LeHavre", "normand", "normande", "langue", "culture",
        "jé", "tu", "il", "elle", "nous", "vous", "bouon", "grand",
        "nouvé", "vieux", "ichî", "asteure", "hier", "dméin",
        "dans", "dêhors", "dssus", "dssous", "maison", "tèrre",
        "montagne", "rivière", "ville", "vêllage", "pére", "mére",
        "garçon", "fille", "homme", "femme", "pain", "ieau", "maûngé",
        "bouère", "viande", "lundi", "mardi", "mercredi", "judi",
        "venredi", "samdi", "dimenche", "janvii", "févrii", "mars",
        "avri", "mai", "juin", "julliet", "aoust", "septémbre", "octobe",
        "novémbre", "décémbre", "causer", "écrire", "lire",
        "vèoir", "écouté", "penser", "dormi", "aller", "veni",
        "reveni", "savoir", "pouvoir", "vouloir", "devoir",
        "avoir", "tenir", "travailler", "étudier", "chanter",
        "dancer", "rouge", "vert", "bleu", "jaune", "blanc", "noir",
        "deux", "trois", "quatre", "chîn", "six", "sept", "huit",
        "neuf", "dix", "beacoup", "peu", "merci", "pardon", "bonjour",
        "Normandie", "Cotentin", "Bocage", "Bessin", "Auge",
        "calvados", "camembert", "livarot", "crème", "beurre",
        "pomme", "cidre", "poiré", "teurgoule", "vaque",
        "tchéval", "âne", "cocion", "plante", "fleur", "herbe", "bois",
        "soleil", "lune", "étolles", "nuage", "pliée", "été", "automne",
        "hivé", "printemps", "livre", "école", "maître", "étudiant",
        "musique", "chant", "danse", "fête", "marché", "boutique",
        "prix", "argent", "santé", "médecine", "docteur", "travailleur",
        "entreprise", "industrie", "technologie", "internet", "ordinateur",
        "téléphone", "voyage", "hôtel", "tourisme", "paix", "justice",
        "liberté", "famille", "amis", "société", "amour", "amitié",
        "bonheur", "tristesse", "pourquoi", "ainsi", "donc", "quand",
        "matin", "nuit", "semaine", "mois", "pont", "rue", "porte",
        "fenêtre", "chemin", "église", "hôpital", "pharmacie",
        "venu", "allé", "revenu", "vu", "su", "pu", "mangé",
        "bu", "travaillé", "fruit", "légume", "riz", "poisson",
        "crevettes", "moule", "huître", "sole", "turbot", "maquereau",
        "cat", "chien", "oiseau", "loup", "ours", "renard",
        "cerf", "aigle", "mouette", "port", "bateau", "mer",
        "baie", "golfe", "île", "plage", "colline", "plaine",
        "prairie", "tête", "yeux", "main", "pied", "corps",
        "bouche", "nez", "oreille", "épaule", "bras", "genou",
        "poitrine", "estomac", "poumon", "cœur", "visage",
        "jambe", "doigt", "ongle", "feu", "eau", "air",
        "pluie", "neige", "vent", "brouillard", "chaud",
        "froid", "fort", "faible", "riche", "pauvre", "jeune",
        "beau", "laid", "propre", "sale", "sain", "malade",
        "joyeux", "triste", "fatigué", "léger", "lourd",
        "premier", "deuxième", "troisième", "quatrième",
        "théâtre", "musée", "parc", "place", "phare",
        "restaurant", "brasserie", "café", "auberge", "taverne",
        "manoir", "après-midi", "là-bâs", "au-r'voir",
        "Pays-de-Caux", "Suisse-Normande", "Bayeux", "Lisieux",
        "Argentan", "Alençon", "Flers", "Vire", "Coutances",
        "Granville", "Avranches", "Saint-Lô", "Falaise",
        "Honfleur", "Étretat", "Fécamp", "Yvetot", "Barentin",
        "bocage", "bessin", "vexin", "bray", "caux",
        "lieuvin", "roumois", "merlerault", "hiémois",
        "ptit", "haut-normand", "gallo-roman", "scandinave",
        "viking", "norrois", "danois", "Rollon", "Guillaume",
        "conquête", "bataille", "duché", "comté", "abbaye",
        "prieuré", "château", "cidrier", "calvadosier",
        "fromager", "crémier", "poissonnier", "marin",
        "pêcheur", "cultivateur", "éleveur", "pommier",
        "poirier", "cerisier", "prunellier", "noisetier",
        "chêne", "hêtre", "frêne", "peuplier",
        "vache", "cochon", "canard", "poulet", "lapin",
        "mouton", "cheval", "oie", "crêpe", "galette", "tarte",
        "clafoutis", "fondu", "tripes", "andouille", "boudin",
        "terrine", "douillon", "mirliton", "sucre", "caramel",
        "confiture", "gelée", "jeûner", "hiver", "tempête", "brume"
    )
}
