/*
 * Configures the base EuropeanLatinInputEngine for Veps by overriding five of its properties with
 * Veps-specific data: an accent-variant map, a language tag, a label string, a feature-flag
 * constant and a topic-grouped word list. No methods are declared here, so all behaviour,
 * including when and how these values are read, comes from the base class. All five values are set
 * once per instance, and the map and list are read-only, so they hold no mutable state.
 */
package wtf.simpl.keys.core

/**
 * The class has no open modifier, so Kotlin makes it final; other engines must extend the base
 * class rather than this one.
 */
class VepsInputEngine : EuropeanLatinInputEngine() {
    /**
     * Each of the ten keys maps to a one-element list, so every listed base letter has exactly one
     * accented alternative. Lower- and upper-case forms are separate entries because nothing here
     * folds case: 's' yields 'š' and 'S' yields 'Š'. Letters absent from the map, such as 'e' or
     * 'u', get nothing from this table.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ä'), 'c' to listOf('č'), 'o' to listOf('ö'),
        's' to listOf('š'), 'z' to listOf('ž'),
        'A' to listOf('Ä'), 'C' to listOf('Č'), 'O' to listOf('Ö'),
        'S' to listOf('Š'), 'Z' to listOf('Ž'),
    )

    /**
     * "vep" is the ISO 639-3 code for Veps, which is valid as a BCP 47 language tag. The
     * three-letter form is needed because Veps has no two-letter ISO 639-1 code.
     */
    override val bcp47Code = "vep"
    /**
     * The label is the corpus word Vepsän framed by left- and right-pointing triangle glyphs. It
     * is a plain string, so any layout around it is left to the base class.
     */
    override val spaceBarLabel = "◀ Vepsän ▶"
    /**
     * Links this engine to its own constant in FeatureFlags.Feature; whatever checks that flag
     * lives outside this class.
     */
    override val featureFlag = FeatureFlags.Feature.VEPS_INPUT

    /**
     * Entries are grouped by topic under section comments, not sorted alphabetically. Words keep
     * their internal apostrophes, e.g. "sur'" and "nel'l'", and place names keep their capitals,
     * e.g. "Petroskoi". Some entries are multi-word phrases containing a space, e.g. "terved
     * päivä" and "Vepsän ma", so any consumer that splits or matches these words must accept them
     * as written.
     */
    override val frequencyCorpus: List<String> = listOf(
        // ── Particles / very common words ─────────────────────────────────────
        "da", "ka", "ei", "om", "se", "a", "ku", "kin", "vai",
        "no", "nece", "toine", "äs", "bä", "neciš", "toišt", "kaikin", "hän", "minä", "sinä",
        "myö", "työ", "hö", "mö", "to", "näme", "vaiše",
        // ── Common verbs (infinitive) ─────────────────────────────────────────
        "olda", "tulda", "lähteda", "sanda", "tehta", "nähta", "kuulda",
        "lugeda", "kirjutada", "söda", "juoda", "magata", "eläda", "tieta",
        "armastada", "antta", "otta", "seisoda", "istuda", "joosta",
        "kandada", "vieda", "abutada", "löudäda", "voida", "pidada",
        "haluda", "mänetada", "päzuda", "suvaita", "tegeda", "putuda",
        "jätada", "algata", "lopetada", "kerdada", "sanuda",
        "kuulištoida", "küzuda", "vastata",
        // ── Calendar / Time vocabulary ─────────────────────────────────────────
        "päiv", "yö", "amu", "ehto", "tändpäiv", "eilizes", "homen", "voz'",
        "kuu", "nedel'", "čas", "aig", "ühtnägem", "talv",
        "kevät", "kezä", "sügüz'", "enne", "jäl'ges", "nügüd'", "silloi",
        "nedalinapäiv", "torstpäiv", "ezmärgedpäiv",
        "kolmandepäiv", "neljandepäiv", "videndepäiv", "šestpäiv",
        "pouttaigkuu", "tuhkukuu", "kevätkuu", "sulakuu", "oraskuu",
        "kezäkuu", "heinäkuu", "eloizekuu", "sügüzkuu", "roštukuu", "talvkuu", "joulukuu",
        // ── Common adjectives ─────────────────────────────────────────────────
        "sur'", "pien'", "hüvä", "pahä", "uz'", "vanhä", "čoma",
        "pit'k", "lühez'", "levei", "uskol'line", "läm",
        "külm", "valo", "pimei", "nopei", "väkev", "äri", "puhtaz", "räkoi", "sögiš",
        // ── People / Family ───────────────────────────────────────────────────
        "ristitud", "naižen",
        "miez", "äid", "ižänd", "laps'", "poig", "tütär", "ystäv", "pereh",
        "mummo", "dedoi", "vell'", "sizar", "set'ä",
        "tädei", "serk", "susid", "emänd", "mez'hine", "ristittud",
        // ── Places / Nature ───────────────────────────────────────────────────
        "kodi", "kül'", "lidn", "ma", "vez'", "mecc'", "rand", "jogi", "järv", "mer", "mägi",
        "peldo", "etel'", "pohjoinen", "idä", "länz'", "te", "sild", "lähe", "suo", "niit'", "sär'",
        "ozar", "purohut", "kaiv",
        // ── Place names ───────────────────────────────────────────────────────
        "Šoutjärv", "Šimjärv", "Vinničan", "Petroskoi", "Piter", "Venäma", "Suomi", "Karjal",
        "Vepsän ma", "Leningradan oblast'", "Vologdan oblast'",
        // ── Food / Drink ──────────────────────────────────────────────────────
        "leibä", "maid", "liha", "kala", "omenaz", "kafe", "olut", "jauho",
        "justo", "soppi", "puuro", "kaaz'", "kartohk",
        "voi", "muna", "mez'", "soud", "suhur", "marj", "sienihed",
        // ── Numbers / Colours ─────────────────────────────────────────────────
        "üks'", "kaks'", "kolme", "nel'l'", "viž'", "ku\u017a'", "seičeme",
        "kahesa", "ühesa", "kümne", "sada", "tuhad",
        "ühesandeks'", "toižeks'", "kolmandeks'",
        "punaižen", "vihreižen", "sinižen", "vauktaižen", "mustan", "keltagaižen",
        "harmattoman", "ruškanižen", "orančan",
        // ── Language / Culture / Society ──────────────────────────────────────
        "kel'", "sana", "laulu", "kerd", "perint'", "kul'tur", "vepsän kel'", "vepsläine",
        "suomelaiž-ugrilaižed", "muzik", "tanc", "juhla", "kirj", "tarinaičus",
        "školu", "openikš", "cerkov'", "töu", "rahvaz", "kanz", "zakon", "pravitelüstvo",
        "valdkund", "kaupuz'", "bank", "bol'nica", "polici",
        // ── Body ──────────────────────────────────────────────────────────────
        "pä", "silm", "nenä",
        "su", "korv", "käz'", "jauged", "maha", "südäm", "keho", "ver'", "luu", "iho",
        // ── Quantities / Question words ───────────────────────────────────────
        "pal'o", "vähä", "änam", "vähemba", "kus", "konz", "kutten", "mikš",
        // ── Pronouns / verbs ──────────────────────────────────────────────────
        "mi", "täh", "sä", "täl'", "sil'", "nähtiš",
        "kuvata", "mustta", "unohtada",
        "ajatelta", "tundeda", "selitada",
        // ── Weather ───────────────────────────────────────────────────────────
        "tuulend", "vihm", "lumi", "päiväine",
        "pilv",
        // ── Objects / Transport ───────────────────────────────────────────────
        "talo", "hug", "ikun", "ukš", "kat'", "avto", "bussi", "puvund",
        "laiv", "lentokone", "tehnikanz", "telefon", "televisii", "radi",
        // ── Health / Clothing ─────────────────────────────────────────────────
        "douhtur", "sairas", "tervhiš", "rohto", "paida",
        "houzud", "pält'", "king", "hat'",
        // ── Sports / Leisure ──────────────────────────────────────────────────
        "urheilu", "jogopallo", "uinti", "hiihto",
        // ── Additional vocabulary ─────────────────────────────────────────────
        "tulevajšus", "mennesüs'", "armahtuz",
        "tob", "tänne", "täl'tä", "sil'tä", "ülen", "alaspäi",
        "oigiale", "vazempale", "edes", "tagaz", "sišapäi",
        "ulkopäi", "lapsenlapsi", "susided", "ystäved", "tutuded",
        // ── Essential Particles / Phrases ──────────────────────────────────────
        "sönd", "juod", "atiria", "lun", "terved päivä", "terved ehtod",
        "kitüs", "ole hüvä", "händast", "sida",
        "necidä", "toita", "kaiked", "kaiken", "kaikes",
        "mitte", "kaikid", "johtut",
        // ── Common Suffix -hine, etc as isolated words ──────────────────────
        "ühthine", "kaks'hine", "kol'hine",
        "üks'naine", "kaks'naine",
        "sömläine", "juomläine", "kalastuz",
        "meccästuz", "viljelez", "järvenrand",
        "jogirand", "merirand", "meccänd", "niitünd", "peltouz",
        // ── Nature Terms ──────────────────────────────────────────────
        "koivud", "pedajad", "kuused", "lehmuded", "linduded",
        "kalad", "eläded", "kazvod", "kevädine", "kezäine",
        "sügüzine", "talvine", "vihmaižen", "tuulendas", "pakkaste",
        // ── Other ──────────────────────────────────────────────────────
        "lämandes", "muzikant", "laulajiš", "tancijaišed"
    )
}
