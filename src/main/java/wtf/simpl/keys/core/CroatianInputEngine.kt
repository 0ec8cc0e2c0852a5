package wtf.simpl.keys.core

/**
 * Final, argument-free subclass whose whole content is the property overrides below.
 */
class CroatianInputEngine : EuropeanLatinInputEngine() {

    /**
     * 'c' and 'C' are the only keys with two alternatives, kept in the order č then ć; every other
     * key has exactly one. Each lowercase key has an uppercase twin listed explicitly. Here the
     * twins do match default case mapping: for example, 'đ'.uppercaseChar() is 'Đ'. Unlike the
     * Crimean Tatar map, no key involves dotted or dotless i forms. A repeated key in mapOf would
     * keep only its last list.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á'),
        'c' to listOf('č', 'ć'),
        'd' to listOf('đ'),
        'e' to listOf('é'),
        'i' to listOf('í'),
        'o' to listOf('ó'),
        's' to listOf('š'),
        'u' to listOf('ú'),
        'z' to listOf('ž'),
        'A' to listOf('Á'),
        'C' to listOf('Č', 'Ć'),
        'D' to listOf('Đ'),
        'E' to listOf('É'),
        'I' to listOf('Í'),
        'O' to listOf('Ó'),
        'S' to listOf('Š'),
        'U' to listOf('Ú'),
        'Z' to listOf('Ž'),
    )

    /**
     * Two-letter language tag with no region subtag. Its String type is inferred, as in the other
     * engine.
     */
    override val bcp47Code = "hr"

    /**
     * Endonym between ◀ and ▶, matching the Crimean Tatar label layout.
     */
    override val spaceBarLabel = "◀ Hrvatski ▶"

    /**
     * Names this engine's own constant in FeatureFlags.Feature. The corpus after it declares
     * List<String> explicitly, where the Crimean Tatar one infers the same type. Entries are
     * stored as written: place names such as "Zagreb" keep their capitals while "hrvatska" stays
     * lowercase, so case differences between entries are preserved.
     */
    override val featureFlag = FeatureFlags.Feature.CROATIAN_INPUT

    // ── Static frequency corpus ───────────────────────────────────────────
    override val frequencyCorpus: List<String> = listOf(

        // ── Function words & particles ────────────────────────────────────────
        "i", "je", "u", "se", "da", "na", "to", "a", "kao", "ali",
        "za", "s", "iz", "do", "ne", "o", "po", "pa", "što", "sam",
        "koji", "su", "bi", "nego", "pak", "tek", "sve", "od", "si",
        "kada", "kako", "već", "njihov", "ima", "još", "više", "mi",
        "oni", "tu", "nas", "k", "kod", "pri", "može", "nije", "toga",
        "između", "biti", "mora", "gdje", "tamo", "sva", "tko",

        // ── Pronouns & determiners ────────────────────────────────────────────
        "zahvaljujući", "danas", "novo",
        "drugi", "tada", "svoji",
        "dio", "htio", "zajedno", "vrijeme", "posao", "kući",
        "opet", "nikad", "htjeti", "stvari", "ljudi",
        "razli\u010dit", "tih", "koja", "ove",

        // ── Adverbs & connectors ──────────────────────────────────────────────
        "ho\u0107u", "jednom", "naravno", "kroz", "jednako", "ipak",
        "upravo", "cijeli", "prvi", "svaki",
        "jako", "domovina", "doma", "puno", "zapravo", "potpuno",

        // ── Additional high-frequency ─────────────────────────────────────────
        "dodu\u0161e", "nekad", "napokon", "po\u010deo", "uvijek", "mnogo",
        "kraj", "sada", "odmah", "do\u0107i", "samo", "trebalo", "točno",
        "uop\u0107e", "ostao", "mo\u017eda", "gotovo", "posve",
        "dakle", "potom", "rekao", "došao", "veliki", "mali",
        "novi", "stari", "dobar", "lijep", "loš", "važan",
        "uobi\u010dajen", "prirodan", "poseban",

        // ── Geography ─────────────────────────────────────────────────────────
        "hrvatska", "Zagreb", "Split", "Rijeka", "Osijek",
        "Zadar", "Dubrovnik", "Slovenija", "Europa", "svijet",

        // ── Time & dates ──────────────────────────────────────────────────────
        "godina", "dan", "no\u0107", "sat", "minuta", "mjesec",
        "tjedan",

        // ── People & life ─────────────────────────────────────────────────────
        "\u017eivot", "\u010dovjek", "\u017eena", "mu\u0161karac", "dijete",
        "djeca", "obitelj", "otac", "majka", "sin",
        "k\u0107er", "brat", "sestra",

        // ── Places & architecture ─────────────────────────────────────────────
        "ku\u0107a", "grad", "selo", "ulica", "\u0161kola",
        "tvrtka", "dr\u017eava", "zemlja",

        // ── Nature & food ─────────────────────────────────────────────────────
        "voda", "hrana", "kruh", "meso", "vino",
        "pivo", "kava", "\u010daj",

        // ── Objects ───────────────────────────────────────────────────────────
        "stol", "stolica", "prozor", "vrata", "knjiga",
        "novine", "auto", "vlak", "avion", "bicikl",
        "telefon", "ra\u010dunalo", "internet",

        // ── Money & trade ─────────────────────────────────────────────────────
        "novac", "cijena", "trgovina", "tr\u017enica",

        // ── Polite expressions ────────────────────────────────────────────────
        "dovi\u0111enja", "molim", "ispri\u010dajte",
        "svakako",

        // ── Common abstract nouns ─────────────────────────────────────────────
        "zdravlje", "sre\u0107a", "ljubav", "prijatelji", "prijateljstvo",
        "srce", "radost", "tuga", "nada", "pomo\u0107",
        "sloboda", "istina", "ljepota", "glazba", "kultura", "umjetnost",

        // ── Nature ────────────────────────────────────────────────────────────
        "priroda", "\u0161uma", "planina", "jezero", "more",
        "sunce", "zvijezda", "nebo", "ki\u0161a", "snijeg", "vjetar",
        "toplina", "zima", "prolje\u0107e", "ljeto", "jesen",

        // ── Colours & qualities ───────────────────────────────────────────────
        "\u0161areni", "crveni", "plavi", "zeleni", "\u017euti", "bijeli",
        "crni", "brzi", "spori", "topli", "hladni",

        // ── Everyday verbs ────────────────────────────────────────────────────
        "jesti", "piti", "spavati", "hodati", "govoriti",
        "\u010ditati", "pisati", "vidjeti", "slu\u0161ati", "misliti",
        "znati", "imati", "dati", "uzeti", "i\u0107i",
        "oti\u0107i", "po\u010deti", "zavr\u0161iti", "nastaviti", "zaustaviti",
        "pomo\u0107i", "raditi", "u\u010diti", "igrati", "pjevati",
        "plesati", "slikati", "crtati", "putovati", "posjetiti",
        "kupiti", "prodati", "slati", "dobivati", "\u010dekati",
        "odmarati", "sportovati", "tr\u010dati", "plivati", "skijati",
        "voziti", "letjeti", "kuhati", "pe\u0107i", "\u010distiti",
        "popraviti", "graditi", "otvoriti", "zatvoriti", "zvati",
        "tra\u017eiti", "na\u0107i", "izgubiti", "pamtiti", "zaboraviti",
        "vjerovati", "voljeti", "mrziti", "plakati", "vikati",
        "\u0161aptati", "re\u0107i", "pitati", "odgovoriti", "razumjeti",
        "objasniti", "opisati", "predlo\u017eiti", "odlu\u010diti", "odabrati",
        "odobriti", "odbiti", "vrednovati", "mjeriti", "ra\u010dunati",
        "planirati", "organizirati", "kontrolirati", "pratiti", "izvje\u0161\u0107ivati",
        "informirati", "komunicirati", "sura\u0111ivati", "koordinirati", "posti\u0107i",
        "ispuniti", "pobolj\u0161ati", "razvijati", "inovirati",

        // ── Technology & business ─────────────────────────────────────────────
        "tehnologija", "digitalni", "online", "sustav", "program",
        "aplikacija", "podatci", "sigurnost", "kvaliteta", "u\u010dinkovitost",
        "performanse", "cilj", "strategija", "projekt", "tim",
        "rezultat", "uspjeh", "neuspjeh", "promjena", "inovacija",
        "razvoj", "industrija", "ekonomija", "investicija", "financije",
        "kupac", "proizvod", "usluga", "rje\u0161enje", "proces",
        "menad\u017ement"
    )
}
