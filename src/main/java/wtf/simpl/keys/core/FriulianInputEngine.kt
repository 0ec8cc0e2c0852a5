/*
 * Supplies the Friulian settings that EuropeanLatinInputEngine asks its subclasses for: a table of
 * accented forms for each plain vowel, the language tag, the space bar text, the feature flag
 * constant and a word list. All five are fixed values assigned once at construction, with no
 * methods or mutable state of their own, so changing Friulian behaviour here means editing data
 * rather than logic.
 */
package wtf.simpl.keys.core

/**
 * Subclass with no constructor arguments and no methods of its own; every member is an override of
 * a property declared by EuropeanLatinInputEngine.
 */
class FriulianInputEngine : EuropeanLatinInputEngine() {
    /**
     * Keys are the five plain vowels in lower and upper case, and each maps to two forms,
     * circumflex first and grave second; for example 'o' gives 'ô' then 'ò'. The uppercase half
     * mirrors the lowercase half entry by entry, so an added or reordered letter must be changed
     * in both halves to keep the cases consistent. Consonants have no entry here, including the
     * 'ç' that appears in corpus words such as "piçul".
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        // Lowercase
        'a' to listOf('â', 'à'),
        'e' to listOf('ê', 'è'),
        'i' to listOf('î', 'ì'),
        'o' to listOf('ô', 'ò'),
        'u' to listOf('û', 'ù'),
        // Uppercase
        'A' to listOf('Â', 'À'),
        'E' to listOf('Ê', 'È'),
        'I' to listOf('Î', 'Ì'),
        'O' to listOf('Ô', 'Ò'),
        'U' to listOf('Û', 'Ù')
    )

    /**
     * "fur" is the three-letter ISO 639 code used as the BCP 47 language subtag for Friulian,
     * which has no two-letter code.
     */
    override val bcp47Code: String = "fur"

    /**
     * The label uses the language's own name, Furlan, between two triangle glyphs; since it is a
     * plain string, the glyphs are part of the label text itself.
     */
    override val spaceBarLabel: String = "◀ Furlan ▶"

    /**
     * Refers to a constant of FeatureFlags.Feature by name, so this file only compiles while
     * FRIULIAN_INPUT exists there.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.FRIULIAN_INPUT

    /**
     * Word list grouped under topic headings, starting with short function words such as "di" and
     * "e". Entries keep their casing and diacritics as written, so capitalised place and holiday
     * names ("Udin", "Nadâl") and the acronym "ONF" sit beside lower-case words. Forms like "gnûf"
     * or "tierç" combine letters from languageAccentVariants with ones it lacks. It is a List
     * rather than a set, so nothing here rejects a repeated word.
     */
    override val frequencyCorpus: List<String> = listOf(
        // === Most common function words ===
        "di", "e", "in", "al", "la", "che", "a", "il", "no", "si",
        "cu", "par", "su", "tra",

        // === Common adjectives, adverbs & basic nouns ===
        "plui", "mancul", "tant", "pôc", "ben", "mâl", "grant", "piçul",
        "vieri", "gnûf", "an", "zornade", "timp", "zent", "om", "feme", "frut",

        // === Family & home ===
        "famèe", "cjase", "paîs", "citât", "tiere", "aghe", "fûc",

        // === Nature & food ===
        "arbul", "mont", "flum", "mâr", "formai", "vin", "pan", "cjar",
        "pès", "verdure", "frute", "lat", "ûf", "ài", "cîp", "mêl", "olio",

        // === Colors ===
        "rossu", "vert", "blau", "blanc", "neri", "zâl", "viole", "grîs", "marón",

        // === Numbers ===
        "un", "doi", "trê", "cuatri", "cinc", "sîs", "siet", "vot", "nûf",
        "dîs", "cent", "mil",

        // === Ordinal & time ===
        "prin", "seont", "tierç", "cuart", "siestim", "îr", "vuê", "doman",
        "cumò", "dopo", "simpri", "mai",

        // === Interrogatives & pronouns ===
        "culì", "culà", "dontri", "cemût", "parcè", "cui", "cuâl", "chest", "cheste",
        "chei", "chês", "quel", "chê", "jessi",

        // === Common verbs (infinitives) ===
        "stâ", "vê", "podê", "volê", "dî", "lâ", "vignî", "cjatâ", "savê",
        "cognossi", "viodi", "scoltâ", "pensâ", "crodê", "amâ", "lavorâ",
        "studiâ", "vivi", "mangjâ", "bevi", "durmî", "cjaminâ", "cori", "vaî",
        "ridi", "zuiâ", "cjantâ", "lei", "scrivi", "imparâ", "insegnâ",
        "fâ", "fevelâ", "respirâ", "nadâ",

        // === Regional toponyms ===
        "Friûl", "Udin", "Gurize", "Pordenon", "Codroip", "Cividât", "Palme",
        "Spilimberc", "Aquilee", "Cjargne", "Resie", "Sauris", "Mugle",
        "Trieste", "Venit", "Italie",

        // === Culture & society ===
        "furlan", "lenghe", "culture", "tradizion", "storie", "poesie",
        "musiche", "art", "ONF", "Societât", "Filologjiche", "patrimoni",
        "identitât", "autonomie", "comunitât",

        // === Food & cuisine ===
        "polente", "fricons", "gubane", "strucje", "cjarsons", "brovade",
        "musset", "erbis",

        // === Abstract & general ===
        "politiche", "economie", "turisim", "agricolture", "industrîe",
        "tecnologjie", "scuele", "universitât", "biblioteche", "ospedâl",
        "glesie", "cjastiel", "pont", "strade", "cjamin", "plaze",
        "montagne", "plans", "fontane",

        // === Weather & nature ===
        "pluie", "nêf", "vint", "sol", "lune", "stelis", "cêl", "nûi",
        "tiempe", "nevade", "brinament", "taramot", "aiar", "bonace",

        // === Misc nouns ===
        "tamest", "trune", "sante", "fieste", "Nadâl", "Pasche", "Carnevâl",
        "Rosarie", "Crismis", "clûf", "rancje", "mûr", "puarte", "barcon",
        "tete", "cjamine", "sgraf", "lûs", "scûr", "vôs", "silens", "cûr",

        // === Human & abstract traits ===
        "anime", "amôr", "amicizie", "marimont", "muart", "sanc", "pas",
        "vuere", "justizie", "libertât", "egalitât", "solidarietât", "respect",
        "sperance", "contentece", "trist", "legreçe", "pôre", "coragjo",
        "ire", "maraee",

        // === Communications & tech ===
        "libri", "novel", "racont", "gjornal", "riviste", "letare", "document",
        "telefon", "orditur", "internet", "email", "rede", "aplicazion",

        // === Transport & travel ===
        "program", "machine", "bus", "tren", "avion", "barche", "biciclete",
        "mote", "tasì", "viaç", "vacanzes", "hotel", "restaurant",

        // === Business & economy ===
        "marcjât", "buteghe", "bancje", "ufizi", "fature", "lavôr", "imprese",
        "produzion", "esportazion", "afâr",

        // === Directions & space ===
        "nort", "sût", "est", "ovest", "drete", "çampe", "sù", "jù", "dentri", "fûr",

        // === Body & health ===
        "cuarp", "man", "pît", "teste", "voli", "orele", "nâs", "bocje",
        "polmon", "salût", "malatie", "dolôr", "medicine", "dotôr",
        "farmacje", "infermiere", "esercizi",

        // === Sports ===
        "sport", "calcjo", "nuot", "ciclisim", "atletiche", "sciât",
        "scuadre", "campionat", "victorie", "sconfite", "jutadôr",
        "campion",

        // === Adjectives (general) ===
        "alt", "bas", "lungjt", "curt", "cjalt", "frêt", "lêt", "pesant",
        "svelt", "lenc", "biel", "brut", "fuart", "debul", "rich", "puar",
        "zoven", "brâv", "catîf", "plen", "svueit", "sigûr", "pericolôs",
        "facil", "difusil", "utîl", "inutil",

        // === Adverbs & pronouns ===
        "visinin", "lontan", "insieme", "separâts", "sêl", "lui", "jê",
        "nô", "vô", "lôr", "mieu", "to", "so", "nestri", "vuestri", "chel", "altri",

        // === Languages & dialects ===
        "Romenç", "Ladin", "Retoromanz", "Engadin", "Sursilvan", "Sutsilvan",
        "Surmiran", "Puter", "Vallader", "Jauer", "Rumantsch", "Grischun"
    )
}
