package wtf.simpl.keys.core

/**
 * Kashubian (kaszëbsczi) input engine.
 *
 * Kashubian uses the Latin script; the extra letters offered on long-press
 * are ã, ą, é, ë, ę, ł, ń, ô, ó, ù and ż.
 *
 * Key long-press variants:
 *   A → Ã, Ą
 *   E → É, Ë, Ę
 *   L → Ł
 *   N → Ń
 *   O → Ô, Ó
 *   U → Ù
 *   Z → Ż
 */
class KashubianInputEngine : EuropeanLatinInputEngine() {

    /**
     * "csb" is the three-letter ISO 639 code for Kashubian, which has no two-letter code. It is
     * kept as a bare language subtag so that exact string comparisons against "csb" still match.
     */
    override val bcp47Code = "csb"

    /**
     * The list order is the declaration order, for example 'ã' before 'ą', and 'é', 'ë', 'ę' for
     * 'e'. Uppercase lists mirror the lowercase ones element for element, so three variants under
     * 'e' correspond to three under 'E'. Changing one case without the other makes the shifted and
     * unshifted long-press menus differ. A repeated key in mapOf keeps only its last value.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ã', 'ą'),
        'e' to listOf('é', 'ë', 'ę'),
        'l' to listOf('ł'),
        'n' to listOf('ń'),
        'o' to listOf('ô', 'ó'),
        'u' to listOf('ù'),
        'z' to listOf('ż'),
        'A' to listOf('Ã', 'Ą'),
        'E' to listOf('É', 'Ë', 'Ę'),
        'L' to listOf('Ł'),
        'N' to listOf('Ń'),
        'O' to listOf('Ô', 'Ó'),
        'U' to listOf('Ù'),
        'Z' to listOf('Ż')
    )

    // ── Frequency corpus ──────────────────────────────────────────────────────
    // Common Kashubian words.

    override val frequencyCorpus: List<String> = listOf(
        // Common particles and conjunctions
        "a", "i", "je", "to", "w", "z", "na", "do", "za", "po",
        "że", "ale", "jak", "co", "się", "nie", "tak", "tu", "tam",
        "już", "mie", "cë", "më", "wë", "òn", "òna", "òni",
        "jô", "tej", "czej", "bò", "abò", "le", "leno", "hewò", "ju", "jesz", "dze", "bëc",
        // Common verbs
        "miec", "rzec", "jic", "przińc", "widzec", "słëszec",
        "gôdac", "pisac", "czëtac", "jesc", "pic", "spac",
        "robic", "żëc", "znac", "miłowac", "szukac", "dac",
        "wzac", "stac", "sedzec", "mówic", "wracac", "zaczac",
        "smiôc", "płakac", "biegac", "niesc", "wieźac", "pomôgac",
        // Common nouns
        "dzéń", "noc", "reno", "wieczór", "dzys", "wczora", "jatko",
        "rok", "miesąc", "tidzéń", "gòdzëna", "czas", "wiedno", "nigdë", "wiôldżi", "môłi",
        "dobri", "zli", "nowi", "stôri",
        // Adjectives
        "piãkny", "brzëdżi", "dłudżi", "krótczi", "szeroczi",
        "wąsczi", "wësoczi", "głãboczi", "cepłi", "zëmny",
        "jasny", "cemny", "szëbczi", "wòlny", "bòdżati",
        "ùbòdżi", "wesołi", "smùtny",
        // People
        "człowiek", "białka", "chłop", "mać", "òjc", "dzecko",
        "syn", "córka", "drëch", "drëszka", "rodzëzna",
        "dédka", "bébka", "brat", "sostra", "strëch",
        "stryjenka", "drëszk", "somsôd",
        // Places
        "dom", "wies", "miasto", "krôj", "wòda",
        "góra", "dolinô", "pole", "las", "brzég",
        "rzéka", "jezoro", "mòrze", "bagna", "pòłnié",
        "pôłnié", "wschód", "zachód",
        // Food and drink
        "chlëb", "mlékò", "miãso", "rëba", "jabkò",
        "kawa", "piwo", "mąka", "ser", "zupa",
        "kasza", "kapùsta", "zemiakò", "masło",
        "jôjé", "mòd", "sól",
        // Numerals
        "jeden", "dwa", "trzë", "sztëri", "piãc",
        "szesc", "sedém", "òsém", "dzewiãc", "dzesãc",
        "sto", "tiséc",
        // Ordinal numerals
"pierszi", "drëd\u017ci", "trzeci",
        // Colours
        "czerwiony", "zelony", "mòdri", "biôłi", "czôrny",
        "żôłti", "fijoleti", "szari",
        // Kashubian-specific place names and cultural terms
        "Kaszëbë", "Pòmòrze", "Gduńsk", "Kartuzë", "Brusë",
        "Kòscérzna", "Wejrowò", "Lãbòrg", "Sopòt", "Gdiniô",
        "Wisła", "Łeba", "Słupia", "Bôłt",
        "mòwa", "słowò", "pesnia", "bôjka", "tradicjô",
        "kùltura", "Kaszëbsczi", "kaszëbizna", "Słowińcë",
        "Kaszëba", "mùzyka", "tańc", "swiãto", "kùkła",
        // Household and daily life
        "szkòła", "ùczëcel", "kòscół", "robòta", "zemia",
        "gromada", "starostwo", "gmina", "wòjewództwo",
        "lëdze", "nôród", "jãzëk", "pismò", "głowa",
        "òkò", "nos", "gãba", "ùcho", "rãka",
        "noga", "brzëch", "sérc", "cało",
        // Time and calendar
        "pòniedzôłk", "wtórek", "strzoda", "czwôrtk",
        "piątk", "sobòta", "niedzelô",
        "stëcznik", "gromicznik", "strëmiannik", "łżëkwiat",
        "môj", "czerwińc", "lipiec", "zélnik",
        "séwnik", "rujan", "lëstnik", "gòdnik",
        // Adverbs
        "baro", "wiele", "mało", "barżi", "mni",
        "czedë", "òbczas", "òwdze", "tedë", "tëli",
        "téż", "òbez", "midzë", "przódë", "pò",
        "kòl", "bez",
        // Verb conjugation forms and common verbs
        "kùli", "mùszi", "chcec", "wierã", "mòże",
        "pòkùl", "pòmalinkù", "narôz",
        // Emotions and states
        "rôczich", "smiéc", "żelëc", "rechùjã",
        "pòmòże", "szëkùjemë", "witôj",
        // Common expressions
        "bóg zapłac", "pò proszenim", "przebôcz",
        "dzes", "jaczi", "jaczé", "wòl", "niebò",
        // Weather and sky
        "gwiôzda", "słuńce", "miesąck", "deszcz",
        "sniég", "wiatr", "chmiara", "stawno",
        // Flora and fauna
        "bòr", "żëto", "pszenica", "orzech", "malëna",
        "borówka", "grziéb", "zielé", "ògroda",
        "zwierzã", "pies", "kòt", "kòń", "krowô",
        "owca", "kozô", "ptôch", "łódź", "wiater",
        // Professions and trades
        "szlachta", "rëbôk", "szklôrz", "kòwal",
        "stolôrz", "wózk",
        // Geography terms
        "droga", "mòst", "tôrg", "remiza",
        // Culture and community
        "szkòłowô", "òglądac", "słëchac", "gadac",
        "rechòwac", "òdpòwiôdac", "prosëc",
        "mòdlic sã", "spiewac", "tikac",
        "słownik", "pisëzna", "gwara", "nôrodnosc",
        "tczëc", "zymk", "jaseń",
        // Additional common vocabulary
        "brzëgòwi", "stãpic", "klëka", "mróz"
    )

    /**
     * This label is displayed verbatim on the space bar, including the arrows. It uses the
     * Kashubian adjective form "Kaszëbsczi", which also appears in the corpus.
     */
    override val spaceBarLabel = "◀ Kaszëbsczi ▶"

    /**
     * Kashubian input is gated by its own flag, KASHUBIAN_INPUT, independently of the Karelian
     * engine. Sharing a flag with another engine would enable or disable both together.
     */
    override val featureFlag = FeatureFlags.Feature.KASHUBIAN_INPUT
}
