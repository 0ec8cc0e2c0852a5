/*
 * Sets up Arpitan typing on top of EuropeanLatinInputEngine only by overriding data properties: an
 * accent table, a language tag, a space-bar label, a feature flag and a word list. The class
 * declares no methods, so the base class decides when and how each value is read.
 */
package wtf.simpl.keys.core

/** Francoprovençal (Arpitan) input engine: `frp` / `◀ Arpitan ▶`. */
class FrancoprovencalInputEngine : EuropeanLatinInputEngine() {
    /**
     * Each base letter maps to its accented forms in list order; for example, 'e' yields é, è, ê.
     * The uppercase keys repeat the lowercase lists letter for letter, so an edit to one case
     * needs the same edit to the other. If a key were listed twice, mapOf would keep only the last
     * pair.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('â', 'à'), 'c' to listOf('ç'), 'e' to listOf('é', 'è', 'ê'),
        'i' to listOf('î'), 'o' to listOf('ô', 'ò'), 'u' to listOf('û', 'ù'),
        'A' to listOf('Â', 'À'), 'C' to listOf('Ç'), 'E' to listOf('É', 'È', 'Ê'),
        'I' to listOf('Î'), 'O' to listOf('Ô', 'Ò'), 'U' to listOf('Û', 'Ù'),
    )
    /**
     * ISO 639-3 code for Arpitan, which has no two-letter ISO 639-1 code to use instead.
     */
    override val bcp47Code = "frp"
    /**
     * The arrows on both sides of the name match the style of the French engine's label.
     */
    override val spaceBarLabel = "◀ Arpitan ▶"
    /**
     * Names this engine's own entry in FeatureFlags.Feature, distinct from the French one.
     */
    override val featureFlag = FeatureFlags.Feature.FRANCOPROVENCAL_INPUT
    /**
     * Not every entry is a single lowercase word: place names keep their capitals, and some
     * entries contain a space, apostrophe or hyphen, as in "Vâl d'Aoûta", "bon sêr" and
     * "Franc-provençâl". The inline comments only group the words for readers, and the list itself
     * is one flat sequence.
     */
    override val frequencyCorpus = listOf(
        // Articles, prépositions et connecteurs
        "lo", "la", "los", "les", "un", "una", "dês", "dou", "de", "du", "et", "en", "que", "quand", "como", 
        "por", "sur", "dens", "avouéc", "jou", "te", "el", "ela", "nos", "vos", "els", "eles",
        // Verbes courants
        "être", "avêr", "poudir", "vouler", "sâver", "alar", "venir", "fâre", "dir", "trouvar", "véder",
        "chotar", "pensar", "créder", "aimâr", "travalhiér", "aprendrê", "enseniér",
        // Adjectifs courants et premiers nombres
        "bin", "mâl", "grond", "petit", "vielyo", "joeno", "bèlo", "ûno", "doux", 
        // Nombres et jours
        "trèts", "quatro", "cinq", "sies", "sèpt", "ôcho", "nouv", "diéx", "cent", "milye", "uèi", "dèmèn",
        // Temps
        "sèr", "mètin", "ora", "nuet", "jorn", "meis", "an", "sèptèmana", "printemps", "étâ", "avouton", "hivèr",
        // Commun
        "ique", "là", "dount", "coment", "pèrquè",
        // Maison, nature, géographie
        "câsa", "tèrra", "âiga", "fuèc", "lèn", "montagne", "val", "pâis", "vela", "vilâjo", "cité", "canton", "regioun",
        // Vie urbaine, lieux publics
        "fèta", "marchié", "èglisa", "ponnt", "chèmin", "plâce",
        // Noms de lieux & patrimoine
        "Savouè", "Dauphiné", "Lyon", "Vâl d'Aoûta", "Fribouro", "Vôd", "Arpitan", "Franc-provençâl", "lengoua", "cultura", "patrimouèno",
        // Famille et société
        "famèlye", "homo", "fèna", "afant", "parent", "amis", "vèsin",
        // Vie quotidienne
        "mounjo", "bôire", "durmir", "cougnar", "rire", "corir", "chantâr", "legir", "sècrire", "tèsta",
        // Corps humain
        "man", "pied", "uelh", "ourèlhe", "bouche", "nâs", "cœur", "poumon", "sant",
        // Santé, travail, école
        "malâdie", "mèdecin", "farmâcia", "trâvâly", "ècoula",
        // Études et établissements
        "univèrsité", "bibliothèca", "ospitâl",
        // Directions et mesures
        "nord", "sued", "est", "vouèst", "drêt", "gôche", "amouont", "avâl", "làido", "frèd", "châ", "grevos", "liér", "plen", "vouèd", "long", "court", "hâut", "bâs", "largue", "strèt",
        // Arts et culture
        "poésie", "musica", "art", "histouère", "tradicioun",
        // Économie et société
        "politica", "économia", "turismo", "agricoultura", "libertat", "justitia", "democratia", "union", "comuni",
        // Salutations
        "siour", "bonjorn", "bon sêr", "merci", "pliaisi"
    )
}
