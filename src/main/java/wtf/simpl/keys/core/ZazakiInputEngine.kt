/*
 * Defines a Zazaki keyboard language by subclassing EuropeanLatinInputEngine and overriding its
 * language-specific members with constant data. Four overrides describe the language: the BCP 47
 * tag, the space bar text, the feature flag it belongs to, and a map from base letters to accented
 * variants. A fifth override, the frequency word list, holds common Zazaki words grouped by topic
 * under section comments. That list includes capitalized place names and a few two-word entries
 * that contain a space, such as "panc des". Nothing is changed after construction, so the
 * overrides hold only read-only data and can be read in any order.
 */
package wtf.simpl.keys.core

/**
 * Input engine for Zazaki (zza).
 */
class ZazakiInputEngine : EuropeanLatinInputEngine() {

    /**
     * Declared with a custom getter rather than an initializer, so it has no backing field and
     * returns the same literal on every read. "zza" is the ISO 639-3 code for Zazaki, which BCP 47
     * uses as the primary language subtag.
     */
    override val bcp47Code: String get() = "zza"
    /**
     * Fixed label text. The triangle characters on either side are part of the string literal
     * itself, so editing them changes what the property returns.
     */
    override val spaceBarLabel: String get() = "◀ Zazaca ▶"

    /**
     * Returns the ZAZAKI_INPUT constant of FeatureFlags.Feature on every read, so this engine is
     * tied to exactly that one flag.
     */
    override val featureFlag: FeatureFlags.Feature get() = FeatureFlags.Feature.ZAZAKI_INPUT

    /**
     * Each base letter maps to a single-element list holding its Zazaki accented form. Upper and
     * lower case are separate keys, so 'S' yields listOf('Ş') and 's' yields listOf('ş') without
     * any case conversion. Letters with no key, such as 'a' or 'o', get null from Map.get. Unlike
     * the getters above, this map and the word list below are built once when the instance is
     * created. Two entries in the word list spell an i as dotless ı followed by a combining dot
     * above. Plain String equality therefore will not match them against the same word typed with
     * a different code point sequence.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'c' to listOf('ç'),
        'e' to listOf('ê'),
        'g' to listOf('ğ'),
        'i' to listOf('î'),
        's' to listOf('ş'),
        'u' to listOf('û'),
        'C' to listOf('Ç'),
        'E' to listOf('Ê'),
        'G' to listOf('Ğ'),
        'I' to listOf('Î'),
        'S' to listOf('Ş'),
        'U' to listOf('Û'),
    )

    // Zazaki word list used for word frequency ranking.
    override val frequencyCorpus: List<String> = listOf(
        // ── Particles & clitics ────────────────────────────────────────────
        "a", "û", "ya", "zi", "ke", "ko", "bi", "di", "ra", "de",
        "be", "nê", "ay", "ma", "şima", "ê", "no", "na", "aye",
        "har", "heme", "çi", "kam", "çike", "eke",
        "eger", "la", "lê",
        "belkî", "erê", "belê", "çünkî",
        // ── Verb forms ────────────────────────────────────────────────────
        "bîyo", "esto", "vano", "keno", "ameyo", "şîyo", "dîyo",
        "vîyarîyo", "xwarîyo", "şanîyo", "ruyo", "kerdîyo", "zanîyo", "hesnayo", "werdîyo",
        "ameyîşî", "şîyayîşî", "vatiş", "kerdîş", "gurewtîş", "dayîş",
        "bîyayîş", "roc",
        // ── Nouns ─────────────────────────────────────────────────────────
        "şew", "sêr", "êşîye", "emrê", "dî", "sibe",
        "serr", "menge", "hefte", "saet",
        "dem", "hiç", "dişeme", "sêşeme", "çarşeme", "pênçşeme", "îne", "şeme", "yewşeme",
        // ── Common adjectives / misc ──────────────────────────────────────
        "girs", "qıc", "rind", "xırab", "newe",
        "kıhan", "xulam", "derg", "kuceg",
        "pêr", "teng", "germ", "serd", "roeşna", "tarî",
        "tij", "veng", "dewlem", "xeml",
        "seke", "mordem", "cênî", "mêrdek",
        "m\u0131\u0307nder", "pî", "qız", "kur", "embaz", "embaze", "aîle", "bave", "daye",
        "bira", "waye", "xal", "xalê", "cîran", "pêre",
        "kay", "dêy", "şar", "welat", "aw", "koh", "nişt", "mera", "darek",
        "ber", "robar", "gol", "derya", "mar",
        // ── Directions ────────────────────────────────────────────────────
        "rojhelat", "bakur", "rojawat", "başur",
        // ── Food & drink ──────────────────────────────────────────────────
        "zêr", "ser", "nan", "şîr", "goşt", "masî", "sêv", "çay", "bîra",
        "ard", "panêr", "şorba", "aş", "kelem", "kartol", "rûn",
        "hêk", "şan", "xwê", "mast",
        "mewa", "yew", "hirê", "çar", "panc", "şeş",
        // ── Numbers ───────────────────────────────────────────────────────
        "hewt", "heşt", "new", "des", "sed", "hezar",
        "ewilî", "dîyinî", "hirêyinî", "çarinî",
        // ── Colors ────────────────────────────────────────────────────────
        "surr", "kesk", "as\u0131\u0307", "spi", "sîya", "zerr", "mor", "boz", "şin", "çermên",
        // ── Places ────────────────────────────────────────────────────────
        "Dêrsim", "Munzur", "Tuncêlî", "Bingöl", "Xarpêt",
        "Erzingan", "Gêlan", "Sêwrêg", "Anqara", "Stenbol",
        // ── Culture ───────────────────────────────────────────────────────
        "zıwan", "vat", "stran", "çîroke", "adêt", "kultûr", "Zazaca",
        "kırmanjkî", "zazakî", "mûsîqe", "dans", "cejn",
        // ── Education ─────────────────────────────────────────────────────
        "mekteb", "muellim", "kılîse",
        // ── Society ───────────────────────────────────────────────────────
        "xebat", "zewiye", "gund", "milêt", "kıtab", "hêrû", "meclis", "hukumet",
        "dewlet", "cumhurîyet", "partî", "seçkîye",
        // ── Body ──────────────────────────────────────────────────────────
        "çım", "gep", "guh", "dest", "ling", "zik", "dêm", "beden", "qelb", "pıst",
        // ── Months ────────────────────────────────────────────────────────
        "rêbendane",
        "şubat", "adar", "nîsan", "gulane", "hezîrane", "tîrmenge", "tebaxe",
        "îlone", "cotmenge",
        "xezele", "berfanbare",
        // ── Common words ──────────────────────────────────────────────────
        "gelek", "cor", "nêzdî", "dima", "bena", "nî",
        "cêr", "pêy", "xo", "zî", "verê", "pey",
        "Zaza", "Kirmanjkî", "Dimilî", "Dimli", "vînd", "resc", "heta", "ta",
        "to", "hewn", "bêrî", "tiya", "înan", "ewî", "kena", "kerd", "kerdî",
        "bikere", "biker", "rindî", "xırabî", "derheqê", "bareyê", "mabênê",
        "pêroyê", "kulturê", "tarîxê", "zıwanê", "milêtê", "çımçırağ", "wedarîyayîş",
        "ameyîş", "diman", "berê", "pê", "serê", "binê", "pêşîyê",
        "ekonomîye", "pere", "serbaz", "birayê", "wayêrê",
        "aîleyê", "merdîş", "oy", "dengê",
        // ── Abstract concepts ─────────────────────────────────────────────
        "fıkır", "xêr", "şer", "bext", "tewir", "şêwe",
        "xasıyet", "hal", "wext",
        "cay", "mesele", "kêşe",
        // ── Nationalities & groups ────────────────────────────────────────
        "Kurdî", "Kurmancî", "Soranî", "Hewramî", "ewro", "înî",
        "vîst", "hirês", "çewres",
        // ── Larger numbers ────────────────────────────────────────────────
        "panc des", "şeş des", "hewt des", "heşt des", "new des",
        "dı sed", "dı hezar", "lık", "mîlyon",
        // ── Additional common words ───────────────────────────────────────
        "wayîr", "merdim",
        "cinî", "berbere", "xêrxwaze", "dostanê", "embazanê", "leng", "milê", "qirr",
        "pust", "xun", "mınd", "dar", "berd", "ax",
        "baranê", "hewz", "nêwr", "pêl", "laç",
        "zıvıstan", "havın", "payız", "vesar",
        // ── Additional common words ───────────────────────────────────────
        "ron", "raben", "zê", "kêl", "tıre", "çayır", "vatene", "kerdene", "diyene",
        "guretene", "dayene", "bîyene", "şimitene", "wertene",
        "ronıştene", "şanıştene", "hewtene", "ameyene", "pêrotene", "berdene",
        // ── Common foods & items ──────────────────────────────────────────
        "zeytun", "birinc", "nok", "mercimek", "piyaz", "sıma",
        "torşe", "kavun", "karpuz", "üzüm",
        "kılîçe", "bardaxê", "sini", "qab", "teber", "kilm", "rêsmanê", "texte", "taw", "mızrap",
        "dê", "rê", "ver", "vêş", "naw", "raber", "huyê", // ── Emotions & concepts ───────────────────────────────────────────
        "keyf", "derd", "şad", "xemê", "tırse", "şîret", "heq", "maf", "desthilatê", "nimaj",
        "ruja", "orucê", "cimaat", "mescıd", "adet", "tort", "bawer", "îman", "dua",
        // ── Transactions ──────────────────────────────────────────────────
        "bazarê", "firotene", "xebitayîş", "mızd", "alış", "verış", "vurn",
        // ── Objects ───────────────────────────────────────────────────────
        "peng", "kase",
    )
}
