/*
 * Configures a Lower Sorbian engine on top of EuropeanLatinInputEngine by overriding five
 * properties, with no methods or logic of its own. Every value is fixed data: a language tag, a
 * label string, a feature-flag constant, a table of accented alternatives per letter, and a word
 * list. Each override has an initializer, so an instance builds its map and list once, at
 * construction, and returns those same objects on every read. No call order is needed beyond
 * creating the instance.
 */
package wtf.simpl.keys.core

/**
 * Input engine for Lower Sorbian (dsb).
 *
 * Accent variants:
 *   c → ć, č
 *   e → ě
 *   n → ń
 *   r → ŕ
 *   s → ś, š
 *   z → ź, ž
 */
class LowerSorbianInputEngine : EuropeanLatinInputEngine() {

    /**
     * A bare primary language subtag with no script or region subtag, so it names the language as
     * a whole. It must stay in step with the code given in the class comment.
     */
    override val bcp47Code = "dsb"
    /**
     * The language's own name set between two arrow glyphs. The Ludic engine uses the same
     * arrow-flanked shape, so changing the pattern here alone would make the labels of the two
     * engines look different.
     */
    override val spaceBarLabel = "◀ Dolnoserbšćina ▶"
    /**
     * Each engine points at its own FeatureFlags.Feature constant; the Ludic engine uses
     * LUDIC_INPUT. A class copied from this one for another language needs a new constant rather
     * than this one.
     */
    override val featureFlag = FeatureFlags.Feature.LOWER_SORBIAN_INPUT

    /**
     * Keys are single base letters, and each list gives that letter's alternatives in a fixed
     * order. Every uppercase key mirrors its lowercase key with the same length and order: 's'
     * gives ['ś', 'š'] and 'S' gives ['Ś', 'Š']. Adding a letter therefore means adding both
     * cases. Letters with no key, such as 'o', are absent, so Map.get returns null for them rather
     * than an empty list. With mapOf, a key listed twice keeps only the value from its last pair,
     * with no error.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'c' to listOf('ć', 'č'),
        'e' to listOf('ě'),
        'n' to listOf('ń'),
        'r' to listOf('ŕ'),
        's' to listOf('ś', 'š'),
        'z' to listOf('ź', 'ž'),
        'C' to listOf('Ć', 'Č'),
        'E' to listOf('Ě'),
        'N' to listOf('Ń'),
        'R' to listOf('Ŕ'),
        'S' to listOf('Ś', 'Š'),
        'Z' to listOf('Ź', 'Ž'),
    )

    override val frequencyCorpus: List<String> = listOf(
        // ── Грамматика ────────────────────────────────────────────────────────
        "a", "jo", "se", "we", "to", "po", "na", "za", "ze", "do",
        "lěc", "pak", "tež", "abo", "ale", "pśez", "pśi", "pśed",
        // ── Местоимения ───────────────────────────────────────────────────────
        "ja", "ty", "won", "wona", "wono", "my", "wy", "woni",
        "mój", "twój", "jogo", "jeje", "naš", "waš", "jeju", "ten", "ta", "toś", "tuta", "tutón",
        // ── Глаголы (инфинитив и корни) ───────────────────────────────────────
        "by\u015b", "měś", "móc", "smět", "coś", "muśeś", "wědnuś", "hyś", "pśiś",
        "wiźeś", "słyšaś", "powědaś", "pisaś", "cytaś", "jěsć", "piś", "spać",
        "źěłaś", "žyś", "wumrěś", "wucyś", "pomagaś", "lubowaś", "znaś", "pśinjasć",
        "daś", "wzaś", "stojaś", "sejźeś", "kupiś", "pśedawaś", "glědaś", "wótpócywaś",
        "myś", "wariś", "stawiś",
        "źeń", "noc", "zeger", "wjacor", "źinsa", "cora", "jutśi", "lěto",
        "mjasec", "tyźeń", "góźina",
        "cas", "pó", "wjeliki", "mały",
        // ── Прилагательные ────────────────────────────────────────────────────
        "dobry", "špatny", "nowy", "stary", "rědny", "bźěžny",
        "dłujki", "krotki", "šyroke", "wuzke", "wusoke", "głuboke",
        "śopłe", "zymne", "swětłe", "śmowe", "spěšne", "pomało",
        "sylne", "słabe", "bohate", "cube", "wjaseło", "smutne",
        "cysty", "prozny", "trěbny", "wutšobny",
        // ── Люди и семья ──────────────────────────────────────────────────────
        "cłowjek", "žona", "muž", "maś", "wóśc", "źiśe",
        "syn", "źowka", "pśijaśel", "pśijaśelka", "swójźba", "wnucka",
        "wnuk", "bratš", "sotra", "śeśa", "wujk", "suseź",
        // ── Места и география ─────────────────────────────────────────────────
        "dom", "wjas", "město", "kraj", "woda", "góra",
        "doł", "polo", "lěs", "brjog", "rěka", "jazor",
        "bloto", "pastwišćo",
        // ── Стороны света ─────────────────────────────────────────────────────
        "połnoc", "połdnjo", "pódzajtšo", "pówjacor",
        // ── Инфраструктура ────────────────────────────────────────────────────
        "droga", "móst", "chorownja", "wobchod",
        // ── Вики/язык ─────────────────────────────────────────────────────────
        "wiki",
        // ── Сад и еда ─────────────────────────────────────────────────────────
        "sad", "łuka", "łódź", "klěb",
        "mloko", "mjaso", "ryba", "jabłuko", "kafej", "piwo",
        "mazanc", "casnik", "zupa", "kaša", "kwaslina", "kapusta",
        "ropa", "błobak", "groch",
        // ── Числительные ──────────────────────────────────────────────────────
        "jaden", "dwa", "tśi", "styri", "pěś", "šesć", "sedym", "wosom", "źewjeś", "źaseś", "sto", "tysac",
        "prědny", "drugi", "tśeśi", "dwanadásć", "tśinasć", "styrnasć",
        // ── Цвета ─────────────────────────────────────────────────────────────
        "cerwjeny", "zeleny", "módry", "běły", "carny", "žołty",
        "fialowy", "šěry", "rańšojty", "bruny", "rozowy",
        // ── Геофизика и регионы ───────────────────────────────────────────────
        "Chóśebuz", "Bjordów", "Turjej", "Lubin", "Łužyca", "Bramborska", "Sakska", "Sprjewja",
        "Błota", "Nysja",
        // ── Связь, культура, искусство ────────────────────────────────────────
        "rěc", "słowo", "spěw", "stawiznička", "kultura", "tradicija", "Dolnoserbšćina",
        "Górnoserbšćina", "serbšćina",
        "ludowstwo", "muzika", "rejwanje", "swěźeń", "šula", "wucowaŕ", "cerkwja", "źěłarnja",
        "ratarstwo", "towaristwo", "zgromadnstwo", "Serby", "Łužycanjo", "serbski",
        // ── Экономика ─────────────────────────────────────────────────────────
        "źěło", "mzda", "pjeńeze", "wuměłstwo", "sport", "igra",
        "kniga", "list", "powěsć", "stwóŕba",
        // ── Органы чувств и тело ──────────────────────────────────────────────
        "głowa", "woko", "nos", "guba", "wucho", "ruka",
        "noga", "wutšoba", "ramje", "šyja", "brjuch",
        // ── Дни недели ────────────────────────────────────────────────────────
        "póndźele", "wałtora", "srjoda", "stwórtk", "pěśk", "sobota", "njźela",
        // ── Месяцы ────────────────────────────────────────────────────────────
        "januar", "februar", "měrc", "apryl", "maja", "junij", "julij",
        "awgust", "september", "oktober", "nowember", "december",
        // ── Разговор ──────────────────────────────────────────────────────────
        "witaj", "cerstwy", "źěkuju", "pšosym", "wót", "derje", "njejsom",
        // ── Исторические слова ────────────────────────────────────────────────
        "błota", "kral", "knez", "knejna", "łužyski", "wojowaŕ", "rybar",
        "bur", "sługa", "woł", "kóń", "krowa", "swinja",
        "wowca", "žurjel", "wjerble", "jaskuška", "bósork", "plót",
        "studnja", "zahrod", "wjedro",
        // ── Погода и другое ───────────────────────────────────────────────────
        "słyńco", "desć", "sněg", "wětš", "mróz", "ucho",
        "mšy", "pjas", "kocka", "myška", "kokoška",
        "zajc", "wiwjeŕka", "jěžk", "žaba", "part",
        "kurka", "blido", "stólc", "łóžo", "wokno", "durje",
        "garna", "nóž", "łžyca", "widlica", "šaty", "cholowy",
        // ── Разное ────────────────────────────────────────────────────────────
        "kósla", "škórnje", "chapka", "rukajce", "strowosć",
        // ── Здоровье и медицина ───────────────────────────────────────────────
        "choroba", "lěkar", "lěk", "lubosć", "gnjaź", "strach", "wjasele", "tuga", "samosć",
        "rěška", "kłodawa", "pila", "njeglica", "šraub",
        // ── Напитки ───────────────────────────────────────────────────────────
        "wino", "cofej", "cukr", "słod",
        "kwět", "štom", "tšawa", "zahon", "rola", "groni",
        "bliskosć", "směr", "kšoma", "rěd",
        "wopor", "wuknik", "wucabnik",
        // ── Книги и письменность ──────────────────────────────────────────────
        "rěcnica", "knigły", "słownik",
        "pśikład", "wuslědk", "pśicyna", "zakoń",
        // ── Культура и праздники ──────────────────────────────────────────────
        "pšawo", "narodniny", "kwas", "prózdniny",
        "góźba",
    )
}
