/*
 * Supplies Occitan-specific constants for the inherited Latin-script engine: a language tag, a
 * space-bar label, a feature flag, accent variants and a word list. Only property overrides appear
 * here, with no methods and no mutable state, so the inherited engine decides how and when each
 * value is read. The accent map and the word list are linked. Accented letters in words such as
 * nuèch, aquí, sòrre, negún and çò are among the characters that the map offers as variants of e,
 * i, o, u and c.
 */
package wtf.simpl.keys.core

/**
 * Keyboard engine for Occitan.
 *
 * Builds on [EuropeanLatinInputEngine] with accent overlays for grave, acute,
 * circumflex and diaeresis vowels plus `ç` and `ñ`.
 *
 * [bcp47Code] is `oc`.
 *
 * Gated by FeatureFlags.OCCITAN_INPUT.
 */
class OccitanInputEngine : EuropeanLatinInputEngine() {

    /**
     * "oc" is the ISO 639-1 code for Occitan and is used as a bare BCP 47 primary subtag with no
     * region or variant subtag. It therefore does not tell apart the dialects the word list names,
     * such as Gascon or Provençal.
     */
    override val bcp47Code: String = "oc"
    override val spaceBarLabel: String = "◀ Occitan ▶"
    /**
     * Ties the engine to the OCCITAN_INPUT constant of FeatureFlags.Feature, so that constant must
     * exist for this class to compile.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.OCCITAN_INPUT

    /**
     * Each lowercase key is mirrored by an uppercase key whose list holds the capitalised forms in
     * the same order, so any change to one case has to be repeated for the other. The vowels a, e,
     * o and u have three variants each and i has two, ordered grave, acute, then circumflex or
     * diaeresis where those exist; 'u', for example, yields ù, ú and ü. The keys c and n each add
     * a single letter, ç and ñ. Keys not listed, such as 'y', get no variants from this map.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('à', 'á', 'â'),
        'c' to listOf('ç'),
        'e' to listOf('è', 'é', 'ê'),
        'i' to listOf('í', 'ï'),
        'n' to listOf('ñ'),
        'o' to listOf('ò', 'ó', 'ô'),
        'u' to listOf('ù', 'ú', 'ü'),
        'A' to listOf('À', 'Á', 'Â'),
        'C' to listOf('Ç'),
        'E' to listOf('È', 'É', 'Ê'),
        'I' to listOf('Í', 'Ï'),
        'N' to listOf('Ñ'),
        'O' to listOf('Ò', 'Ó', 'Ô'),
        'U' to listOf('Ù', 'Ú', 'Ü'),
    )

    /**
     * Unlike the Norwegian list, these entries keep their case. Proper nouns such as Tolosa, Niça
     * and Gasconha are capitalised, and occitania and Occitania both appear as separate strings.
     * Several entries contain an apostrophe (d'oc, d'òc, d'Estudis), so splitting words at
     * apostrophes would stop those entries from matching as whole words. The list also keeps
     * spelling pairs such as reveire/revèire and mèrci/mercé side by side. The group comments are
     * labels for readers only and have no effect on the list.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Common Occitan words
        "e", "de", "lo", "la", "que", "en", "un", "a", "non", "se",
        "es", "amb", "per", "los", "las", "coma", "al", "mas", "mai",
        "aquí", "ont", "quand", "qui", "qual", "ieu", "tu", "el", "ela",
        "nosautres", "vosautres", "eles", "elas", "me", "te", "li", "nos", "vos", "lor",
        "çò", "aquel", "aquela", "aquels", "aquelas", "una", "tot", "autre", "qualques",
        "cada", "degun", "occitan", "occitania", "lenga", "parlant", "an", "jorn", "nuèch",
        "ora", "minut", "mes", "setmana", "vida", "òme", "femna", "enfant", "familha", "paire",
        "maire", "filh", "filha", "fraire", "sòrre", "amic", "vesin", "ostal", "vila",
        "escòla", "trabalh", "cadièra", "mond", "país", "montanha", "riu", "mar", "manjar",
        "aiga", "pan", "carn", "leguma", "voiture", "bus", "tren", "avion", "libre",
        "jornal", "television", "telefòn", "ordenador", "temps", "ploja", "nèu", "solelh",
        "estela", "roge", "blau", "verd", "jaune", "blanc", "negre",
        // Culture & verbs
        "cantar", "dansar", "jogar", "espòrt", "politica", "lèi", "governament",
        "elecion", "argent", "mercat", "prètz", "tecnologia", "informatica", "internet",
        "santat", "metge", "medicament", "espital", "aprenement", "mèstre", "escolan",
        "matèria", "natura", "environament", "energia", "metèo", "viatge", "turisme",
        "restaurant", "parc", "musèu", "teatre", "cinema", "bibliotèca", "glèisa",
        "castèl", "camin", "pont", "uèi", "ièr", "deman", "ara", "après",
        "abans", "aicí", "ailà", "pertot", "negún", "luòc", "totjorn", "jamai",
        "còp", "sovent", "mout", "pauc", "tròp",
        // Numbers & ordinals
        "pro", "mil", "cent", "dètz", "cinc", "tres", "dos", "primièr",
        "segond", "tresen", "darrièr",
        // Proper nouns
        "Tolosa", "Montpelhièr", "Nimes", "Carcassona", "Bordèu", "Mèus", "Niça",
        "Marselha", "França", "Espanha", "Itàlia", "Europa",
        // Literary & cultural
        "istòria", "tradicion", "cultura", "libertat", "musica", "dansa",
        "art", "literatura",
        // More common verbs (infinitives)
        "veire", "ausir", "pensar", "saber", "voler", "venir", "anar", "caminar",
        "èsser", "pausar", "beure", "dormir", "trabalhar", "aprenre", "escriure", "legir",
        "parlar", "cercar", "trobar", "perdr", "comprar", "vendre", "ajudar", "acabar",
        "començar", "continuar", "tombar", "montar", "dobrir", "barrar",
        // Adjectives & adverbs
        "content", "trist", "irat", "jove", "vièlh", "ric", "paure",
        "intelligent", "bèl", "lèd", "ràpid", "lent", "caud", "fred",
        "fòrt", "grand", "pichon", "nòu", "bon", "mal",
        // Connectors
        "avètz", "perqué", "puèis", "tanben", "alara", "doncas", "mercé", "favor",
        // Greetings & common sentences
        "descolpatz", "bonjorn", "revèire", "buenas", "nuèchs", "vòle", "cal",
        "gràcias", "mèrci", "vostres",
        // Regional / cultural identity words
        "Occitania", "Catalonha", "Provença", "Gasconha", "Lengadòc", "Lemosin",
        "Alvernha", "Vivaraís", "Aranese", "Valdaran",
        // Literary genres / forms
        "troubadour", "jòc", "sirventes", "tenson", "pastorela",
        // Language names / metalinguistic
        "langue", "d'oc", "d'òc", "grafèma", "fonetica", "gramatica", "vocabulari",
        // Music / instruments
        "cançon", "melodia", "ritme", "instrument", "galelèa", "violon",
        // Dance
        "galharda", "branla",
        // Misc beginner vocabulary
        "cap", "man", "pèu", "còrs", "uèlh", "aurelha",
        "boca", "vin", "formatge", "cassoulet", "aïoli", "morsèl",
        "platèl", "copa", "botèlha", "ivèrn", "prima", "estiu", "tardor",
        // Additional common Occitan words / regional variants
        "Languedocien", "Provençal", "Gascon", "Limousin", "Institut", "d'Estudis",
        "Occitans", "Conselh", "benvengun", "adiu", "au", "reveire", "vas", "vai",
        "plan", "lèu",
        // Literary / cultural terms
        "proverbis", "canticles", "poesia", "romanç", "traduction",
        // Linguistic terms
        "interlocutor", "locution", "sintagma", "enonciat",
        // Grammar terms & possessives
        "clauza", "proposicion", "nòstre", "vòstre", "aquò",
        // Past participles & body parts
        "vengut", "finit", "estat", "agut", "fach", "anat", "pès", "camba",
    )
}
