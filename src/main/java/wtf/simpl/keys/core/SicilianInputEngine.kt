package wtf.simpl.keys.core

/**
 * Sicilian (scn) input engine.
 * Extends EuropeanLatinInputEngine.
 *
 * Accent variants:
 *   - à, è, ì, ò, ù — grave-accented vowels, in lower and upper case
 */
class SicilianInputEngine : EuropeanLatinInputEngine() {

    /**
     * "scn" is the BCP 47 tag for Sicilian, which keeps this engine separate from the Italian one.
     */
    override val bcp47Code = "scn"
    /**
     * This label is shown on the space bar. The arrows on each side are part of the text itself.
     */
    override val spaceBarLabel = "◀ Sicilianu ▶"
    /**
     * This flag ties the engine to a Sicilian-specific switch, so it can be turned on or off
     * separately from other languages.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.SICILIAN_INPUT

    /**
     * Each base letter maps to a one-element list, so a key offers exactly one accented
     * alternative. Upper and lower case are listed separately, so an uppercase key gets the
     * uppercase grave form without any case conversion. Vowels with no entry here, and every
     * consonant, get no Sicilian-specific variant from this map.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('à'), 'e' to listOf('è'), 'i' to listOf('ì'),
        'o' to listOf('ò'), 'u' to listOf('ù'),
        'A' to listOf('À'), 'E' to listOf('È'), 'I' to listOf('Ì'),
        'O' to listOf('Ò'), 'U' to listOf('Ù')
    )

    /**
     * Words are kept exactly as written, with accents, capitals and any duplicates. "teàtru" and
     * "teatru" are separate entries, as are "ànzalu" and the other accented spellings, so a match
     * on spelling treats them as different words. The place names keep their capital first letter,
     * so a case-sensitive lookup would not match them from lowercase input.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Most frequent words
        "è", "a", "lu", "la", "di", "ca", "pi", "si", "no", "ma",
        // Articles, prepositions, conjunctions
        "cu", "li", "chi", "se", "po", "già", "va", "fa", "mi", "ti", "ci", "vi", "ni",
        // Place names
        "Palermu", "Catania", "Missina", "Ragusa", "Siracusa", "Agrigento", "Trapani",
        // Common nouns & adjectives
        "sicilianu", "siciliana", "lingua", "cultura",
        "iu", "tu", "iddu", "idda", "nuàutri", "vuàutri",
        "bonu", "malamenti", "grossu", "nicu", "novu", "vecchiu",
        // Adverbs of place
        "ccà", "ddà",
        // Common adverbs / particles
        "ora", "ieri", "dumani", "intra", "fora", "supra", "sutta",
        // Family & nature
        "casa", "terra", "muntagna", "ciumi", "città", "paisi",
        "patri", "matri", "figghiu", "figghia", "ommu", "fimmina",
        // Food & nutrition
        "pani", "acqua", "manciari", "viviri", "carni",
        // Weekdays
        "lunedì", "martedì", "mercoledì", "giovedì", "venneri", "sàbbatu", "duminica",
        // Months
        "jinnaru", "frivaru", "marzu", "aprili", "magghiu", "giugnu",
        "lugghiu", "agustu", "settembri", "ottùviru", "nuvembri", "dicembri",
        // Common verbs
        "parrari", "scrìviri", "liggiri", "vidiri", "ascutari", "pinsari",
        "dormiri", "jiri", "viniri", "turnari", "sapiri", "putiri",
        "vuliri", "duviri", "aviri", "tiniri",
        // Infinitive verb stems
        "travagghiari", "studiari", "cantari", "ballari",
        // Colors
        "russu", "virdi", "azzurru", "giallu", "jancu", "nìuru",
        // Common numbers
        "unu", "dui", "tri", "quattru", "cincu", "sei", "setti", "ottu", "novi", "deci",
        // Common adjectives
        "assai", "picca",
        // Common interjections / particles
        "grazie", "scusa", "addiu", "bongiornu", "salutamu", "vali",
        // Geography / landmarks
        "Etna", "Stromboli", "Selinunte", "Taormina",
        // Food items
        "arancinu", "pasta", "caponata", "cassata", "cannolu", "granita",
        "cunzatu", "sfincioni", "maccu",
        // Animals
        "vacca", "cavaddu", "asinu", "porcu",
        // Nature
        "chianta", "ciuri", "erba", "boscu", "suli", "luna", "stiddi",
        "nùvulu", "chioviri",
        // Seasons
        "stati", "autunnu", "invernu", "primavera",
        // Common school / work words
        "libru", "scola", "maestru", "studenti", "musica", "cantu", "ballu", "festa",
        // Economy / trade
        "mercatu", "neguziu", "prezzu", "dinaru",
        // Health, work & technology
        "saluti", "middicina", "medicu", "lavoratori", "mpresa", "ndustria",
        "tecnolugia", "internet", "computer", "telefunu",
        // Travel & transport
        "viaggiu", "albergu", "turismu",
        // People & relationships
        "paci", "giustizia", "libbertà", "famigghia", "amici", "sucietà",
        // More common vocabulary
        "amuri", "amicizia", "felicità", "tristizza", "pirchì", "accussì", "dunque",
        "quannu", "matina", "doporanzu", "notti", "simana", "misi",
        // Streets & places
        "ponti", "via", "porta", "finestra", "caminu", "uspitali", "farmacia",
        // Past participles
        "vinutu", "jiutu", "turnatu", "vidutu", "saputu", "pututu", "manciatu",
        "viviutu", "durmutu", "travagghhiatu",
        // Food staples
        "frutta", "virdura", "risu", "pisci", "gamberi", "totanu", "purpu",
        // Shellfish / seafood
        "vongoli", "cozzi", "anciovi",
        // Additional animals
        "gattu", "cani", "aceddu", "lupu", "orsu", "vurpi", "cervu",
        // Birds & marine life
        "aquila", "gabbiani",
        // Geography
        "portu", "barca", "mari", "baia", "golfu", "isula", "spiaggia", "collina", "pianura",
        // Body parts
        "occhiu", "manu", "pedi", "corpu", "bucca", "nasu", "orecchia",
        "spalda", "bracciu", "genucchiu", "pettu", "stomacu", "pulmuni", "cori",
        "facci", "gamba", "ditu", "unichia",
        // Elements & weather
        "focu", "aria", "nivi", "ventu", "nibbía", "caudu", "friddu",
        // Common adjectives / states
        "forti", "debuli", "riccu", "poviru", "giuvini", "beddu", "bruttu",
        "pulitu", "sporcu", "sanu", "malatu", "alleggru", "tristu", "stancu",
        "liggeru", "pisanti", "primu", "secunnu", "terzu", "quartu", "quintu",
        // Places & buildings
        "teàtru", "museu", "parcu", "chiazza", "faru",
        // Food & drink
        "ristoranti", "pizzeria", "gelatu", "caffè", "osteria", "taverna",
        // More Sicilian cities & regions
        "Caltanissetta", "Enna", "Marsala", "Mazara", "Sciacca",
        "Licata", "Gela", "Modica", "Noto", "Caltagirone",
        // Culture & history
        "siculu", "normanno", "arabo", "greco", "romano",
        "tempiu", "teatru", "anfiteatro", "mosaicu", "cattiddrali",
        // Farming & agriculture
        "arancio", "limuni", "minnula", "ficudinia", "pistacchiu",
        "capucianu", "pomodoru", "milinciana", "peperuni",
        // Kitchen vegetables
        "cipudda", "agghiu", "basilicu", "origanu", "finocchiu",
        "saliçi", "tunnu", "spada",
        // Social roles (masculine / feminine)
        "gruppuzzu", "viddanu", "massaru",
        "baruni", "principi", "marchisi", "conti", "cavaleri", "nòbbili",
        "viddana", "massara", "baruna", "principissa", "marchisana", "cuntissa", "cavalera",
        // Polite forms
        "signuri", "signura", "zzu", "zza",
        // Family & relationships (expanded)
        "picciriddu", "picciridda", "picciotto", "picciotta",
        // Emotions
        "ànzalu", "sangu", "lacrimi", "gilusia", "gioia", "duluri", "paura", "spiranza",
        // Life cycles & rituals
        "sonnu", "vita", "morti", "nascita",
        // Religion & ceremony
        "battisimu", "matrimoniu", "funerali", "priggiera",
        // Festivals & traditions
        "santuariu", "patronu", "patrona", "patronali", "processioni",
        // Nature & landscape
        "vulcanu", "eruzzioni", "sisma",
        // Traditional Sicilian vocabulary
        "mafia", "onorata", "papareddi", "crocchè", "panuzzu", "pagnotta",
        "biscotti", "turrunì", "cubbaitu", "mostacciuoli",
    )
}
