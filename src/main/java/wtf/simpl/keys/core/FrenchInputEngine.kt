/*
 * Supplies French data to EuropeanLatinInputEngine through property overrides only: per-character
 * accent and ligature variants, the fr language tag, a space-bar label, a feature flag and a list
 * of common words. In the variant table, æ and œ are listed beside the accents under 'a' and 'o'.
 * The one non-letter key, '"', offers « and » and has no uppercase twin. The uppercase entries
 * mirror the lowercase lists in the same order. The table's type, Map<Char, List<Char>>, is
 * inferred from mapOf, so any value of another type would change the inferred type and break the
 * override.
 */
package wtf.simpl.keys.core

/** French input engine built on [EuropeanLatinInputEngine]. */
class FrenchInputEngine : EuropeanLatinInputEngine() {
    // Mappings for French diacritics (accents and ligatures/specials)
    override val languageAccentVariants = mapOf(
        'e' to listOf('é', 'è', 'ê', 'ë'),
        'a' to listOf('à', 'â', 'æ'),
        'u' to listOf('ù', 'û', 'ü'),
        'i' to listOf('î', 'ï'),
        'o' to listOf('ô', 'œ'),
        'c' to listOf('ç'),
        '"' to listOf('«', '»'),
        
        // Uppercase variations
        'E' to listOf('É', 'È', 'Ê', 'Ë'),
        'A' to listOf('À', 'Â', 'Æ'),
        'U' to listOf('Ù', 'Û', 'Ü'),
        'I' to listOf('Î', 'Ï'),
        'O' to listOf('Ô', 'Œ'),
        'C' to listOf('Ç')
    )

    /**
     * Two-letter ISO 639-1 code. As a BCP 47 tag it carries no region subtag, so it names French
     * without tying it to any one country.
     */
    override val bcp47Code     = "fr"
    /**
     * Uses the same arrow-flanked form as the Arpitan engine's label, so only the name differs
     * between the two.
     */
    override val spaceBarLabel = "◀ Français ▶"
    /**
     * Points at the FRENCH_INPUT entry of FeatureFlags.Feature, a different constant from the one
     * the Arpitan engine names.
     */
    override val featureFlag   = FeatureFlags.Feature.FRENCH_INPUT

    /**
     * Verb forms are listed as separate words after their infinitive, for example "faire", "fait",
     * "fais", "faites", "faisant", so each form appears as written and is not derived from a stem.
     * The list includes the one-letter words "a" and "y", capitalised greetings such as "Bonjour",
     * and the hyphenated "peut-être", each stored with its exact casing and punctuation. "Lyon"
     * appears both here and in the Arpitan list. The themed comments group entries for readers
     * only.
     */
    override val frequencyCorpus = listOf(
        // Articles, prépositions et conjonctions courantes
        "le", "la", "les", "un", "une", "des", "du", "de", "au", "aux", 
        "ce", "cet", "cette", "ces", "mon", "ma", "mes", "ton", "ta", "tes", 
        "son", "sa", "ses", "notre", "votre", "leur", "nos", "vos", "leurs", 
        "et", "ou", "mais", "donc", "or", "ni", "car", "que", "qui", "quoi", "dont",
        "si", "comme", "quand", "lorsque", "puisque", "en", "dans", "sur", "sous", "avec", "sans", "pour", "par", "entre",
        "vers", "chez", "contre", "depuis", "pendant", "après", "avant", "lors",
        // Pronoms personnels
        "je", "tu", "il", "elle", "nous", "vous", "ils", "elles",
        "me", "te", "se", "lui", "y", "moi", "toi", "soi", "cela", "ça", "ceci",
        "tout", "tous", "toutes", "toute", "chaque", "quelque", "quelques", "autre", "autres",
        "même", "mêmes", "rien", "personne", "chacun",
        // Verbes d'état et d'action courants
        "être", "est", "sont", "était", "étaient", "été",
        "avoir", "a", "ont", "avait", "avaient", "eu",
        "faire", "fait", "fais", "faites", "faisant",
        "aller", "va", "vais", "allons", "allé", "allée",
        "venir", "vient", "viens", "venons", "venu",
        "dire", "dit", "dis", "dites", "disant",
        "voir", "voit", "vois", "voyons", "vu",
        "savoir", "sait", "sais", "savons", "su",
        "pouvoir", "peut", "peux", "pouvons", "pu",
        "vouloir", "veut", "veux", "voulons", "voulu",
        "devoir", "doit", "dois", "devons",
        "prendre", "prend", "prends", "prenons", "pris",
        "donner", "donne", "donnons", "donné",
        "mettre", "met", "mets", "mettons", "mis",
        "trouver", "trouve", "trouvons", "trouvé",
        "demander", "demande", "demandons", "demandé",
        "falloir", "faut",
        "passer", "passe", "passons", "passé",
        "partir", "part", "partons", "parti",
        "laisser", "laisse", "laissons", "laissé",
        "parler", "parle", "parlons", "parlé",
        "aimer", "aime", "aimons", "aimé",
        "croire", "croit", "crois", "croyons", "cru",
        "comprendre", "comprend", "compris",
        "connaître", "connaît", "connu",
        "arriver", "arrive", "arrivé",
        "rester", "reste", "resté",
        "sortir", "sort", "sorti",
        "travailler", "travaille", "travaillé",
        "manger", "mange", "mangé",
        "lire", "lit", "lu",
        "écrire", "écrit",
        "apprendre", "apprend", "appris",
        "jouer", "joue", "joué",
        "chercher", "cherche", "cherché",
        "utiliser", "utilise", "utilisé",
        "penser", "pense", "pensé",
        "sentir", "sent", "senti",
        // Substantifs fréquents (temps, lieux, vie quotidienne, culture)
        "temps", "année", "jour", "heure", "minute", "seconde", "semaine", "mois",
        "homme", "femme", "enfant", "famille", "mère", "père",
        "maison", "école", "travail", "ville", "pays", "monde", "vie",
        "argent", "chose", "place", "partie", "nuit", "matin", "soir",
        "eau", "pain", "voiture", "train", "avion", "livre", "téléphone", "ordinateur",
        "couleur", "nom", "langue", "mot", "question", "réponse", "problème", "solution",
        "ami", "chef", "santé", "bonheur", "amour", "paix", "musique", "film", "sport",
        "football", "médecin", "hôpital", "histoire", "économie", "entreprise", "technologie", "internet", "application",
        "France", "Paris", "Lyon", "Marseille", "Europe",
        "million", "mille", "cent",
        // Adjectifs fréquents
        "bon", "mauvais", "grand", "petit", "nouveau", "vieux", "jeune", "beau", "belle",
        "rapide", "long", "chaud", "froid", "dur", "doux", "difficile", "facile",
        "correct", "faux", "vrai", "fermé", "plein", "vide", "propre", "heureux", "heureuse",
        "triste", "fatigué", "riche", "pauvre", "intelligent", "fort", "faible",
        "proche", "loin", "haut", "bas", "dernier", "premier", "prochain",
        // Adverbes fréquents
        "beaucoup", "peu", "plus", "moins", "très", "assez",
        "ne", "pas", "aussi", "encore", "déjà", "seulement", "toujours", "jamais", "souvent",
        "trop", "bien", "mal", "vraiment", "maintenant", "puis", "hier", "demain", "bientôt",
        "ici", "là", "partout", "pourquoi", "comment", "combien",
        "ainsi", "pourtant", "cependant", "enfin", "alors", "peut-être",
        "naturellement", "surtout", "parfois", "normalement",
        // Salutations courtoises
        "Bonjour", "Bonsoir", "Salut", "Merci", "Pardon", "Oui", "Non", "Félicitations"
    )
}
