/*
 * Supplies the Inari Sami data for the European Latin engine it extends: a table of accented
 * alternatives for seven letters in each case, the language tag "smn", a space bar label, the
 * feature flag entry it is tied to, and a word list for frequency ranking. Every member is a val
 * whose initializer runs once, when the object is constructed. No method is overridden here, so
 * the base class decides how and when these values are read. The word list is stored exactly as
 * written. It mixes lowercase words, capitalized place names and a few two-word entries such as
 * "säämi kulttuur".
 */
package wtf.simpl.keys.core

/**
 * Inari Sami input engine (BCP 47: smn).
 *
 * ### Accent map
 * • 'a' → á, â, ä
 * • 'c' → č
 * • 'd' → đ
 * • 'n' → ŋ
 * • 's' → š
 * • 't' → ŧ
 * • 'z' → ž
 * • 'A', 'C', 'D', 'N', 'S', 'T', 'Z' — uppercase equivalents
 */
class InariSamiInputEngine : EuropeanLatinInputEngine() {
    /**
     * Keys are base letters and values are their alternatives, kept in the listed order because a
     * List preserves it. Case is not folded: each of the seven lowercase keys has its own
     * uppercase key whose list mirrors it entry for entry, so 'a' gives [á, â, ä] and 'A' gives
     * [Á, Â, Ä], 14 keys in all. A letter with no key, such as 'b' or 'e', returns null from a map
     * lookup. When adding a letter, add both case entries; if a key is repeated, mapOf keeps only
     * the last list given for it.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á', 'â', 'ä'),
        'c' to listOf('č'),
        'd' to listOf('đ'),
        'n' to listOf('ŋ'),
        's' to listOf('š'),
        't' to listOf('ŧ'),
        'z' to listOf('ž'),

        'A' to listOf('Á', 'Â', 'Ä'),
        'C' to listOf('Č'),
        'D' to listOf('Đ'),
        'N' to listOf('Ŋ'),
        'S' to listOf('Š'),
        'T' to listOf('Ŧ'),
        'Z' to listOf('Ž')
    )

    /**
     * The language tag is a plain literal that the base class reads through this override. Nothing
     * here checks it against BCP 47.
     */
    override val bcp47Code: String = "smn"
    /**
     * The space bar label is one fixed string that includes the arrow characters. Nothing in this
     * class formats, localizes or builds it from other values.
     */
    override val spaceBarLabel: String = "◀ Anarâškielâ ▶"
    /**
     * Ties this engine to the INARI_SAMI_INPUT entry of FeatureFlags.Feature; what that entry
     * enables is decided outside this class.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.INARI_SAMI_INPUT

    // Vocabulary used for word frequency ranking.
    override val frequencyCorpus: List<String> = listOf(
        "já", "ij", "ko",
        "nu", "toh",
        "ton", "sun", "mun",
        "tot", "taat", "tast",
        "toi", "mii", "maid",

        "goas", "maht", "moos",
        "kost", "kyel",
        "leččii", "ađai",
        "hárri", "jis",
        "juos", "maŋŋâ",
        "ovdil", "jânttâ",
        "sirddâ", "táválávt",
        "kiäru",

        "leeđ", "puáttiđ",
        "mânneđ", "háliđ",
        "máhttâđ", "tiätâđ",
        "vuáinâđ", "kulâđ",
        "čálliđ", "lohâđ",
        "iärruđ", "bargâđ",
        "vyeligiđ", "vuáđuđ",
        "tovliđ", "ettâđ",
        "muttâđ", "váldáđ",
        "addâđ", "viggâđ",

        "čokkáđ", "čuávvuđ",
        "peerâđ", "väldiđ",
        "mäccâđ", "šadâđ",
        "keessâđ", "tuárjuđ",
        "oovtâstâllâđ", "máállâđ",
        "njuikeđ", "viissâđ",
        "uásálistiđ", "keevâttiđ",
        "peivi", "idegyeigâ",
        "eehhed", "vyeli",
        "máánust", "jieŋâ",

        "tälvi", "kiesse",
        "syesi", "čohčâ",
        "ääigi", "tääl",
        "diimmu", "minuttâ",
        "säkundi", "ihtáá",
        "ikte", "juohhágin",
        "vuossaargâ", "maŋŋâbargâ",
        "koskokko", "tuorâstâh",
        "bearjadâh", "lávvardâh",
        "sotnabeaivi", "uđđâivemáánu",

        "kuovâmáánu", "njuhčâmáánu",
        "cuáŋuimáánu", "vyesimáánu",
        "kesimáánu", "suoidnimáánu",
        "borgimáánu", "čohčâmáánu",
        "roovvâdmáánu", "skábmamáánu",
        "juovlâmáánu", "stuorrâ",
        "uánihis", "šiev",
        "paha", "uccâ",
        "vanhâ", "čábbâ",
        "kuávdáš", "dárbu",

        "njiemmis", "viehâ",
        "keevâ", "vilges",
        "čuávvâ", "nubástuvvâm", "ennumos", "unnimos",
        "paldâliih", "olmoš",
        "nieidâ", "olmmoš",
        "eennâm", "äijih",
        "pärni", "pojâ",
        "nieiddâ", "sihhâ",
        "siidâ", "áhháh",
        "viellja", "oabbâ",
        "čeahci", "siessâ",

        "Anarâš", "säämi",
        "nuorâ", "koti",
        "Aanaar", "Anar",
        "Finlândia", "Ruotâ",
        "Norrgâ", "čáácih",
        "meeccâ", "rántá",
        "jokâ", "jávrih",
        "vuárih", "suolluuh",
        "tundâr", "áššeest",
        "ollisvuotâ", "dállu",

        "Sápmi", "Inari",
        "Ivalo", "puorâ",
        "vuobis", "čoalbmi",
        "guolâ", "sierrabiebmu", "juvâ", "láibi",
        "guollesokkâ", "pottâ",
        "njeida", "siellu",
        "suolâ", "cukkar",

        "moraš", "mielki",
        "vieski", "okta",
        "kuovtto", "kulma",
        "neljis", "vittâ",
        "kuttâ", "čiččâm",
        "kávcis", "ouces",
        "love", "čuođi",
        "tuhat", "vuosttâš",
        "nubbi", "kuolmât",
        "neljiit", "vittat",

        "ruáhkás", "ruánás",
        "aalid", "vielgis",
        "čáppâ", "gelbbolaš",
        "ránis", "moarâs",
        "kielâ", "sätni",
        "juoigan", "muštâlus",
        "árbbovuotâ", "kulttuur",
        "anarâškielâ", "sämikielâ", "máttááttâs", "čokkum",
        "sämidikki", "riehti",

        "čokkeeimân", "skuuvlâ",
        "tiervâsvuotâ", "kieldâ",
        "staatâ", "rijkki",
        "lah", "ráfi",
        "bargoeellim", "toimâ",
        "oaivi", "čalmah",
        "njálbmi", "njune",
        "giehta", "juolgi",

        "vatsâ", "váibmu",
        "varra", "čuonjâ",
        "toko", "boazu",
        "goâhti", "lávu",
        "boazonáli", "johttálâs",
        "bivdiđ", "meeccástâllâđ", "guolástâllâđ",
        "boazodoalu", "eellim",
        "jothâlâttâs", "ikkunah",

        "uks", "gatti",
        "auto", "bussi",
        "juna", "laivi",
        "teknologiâ", "telefovnâ",
        "televišuvnâ", "pâlhâs",
        "aassâmvuotâ", "sporte",
        "uimim", "čiehkádit", "puáttávuotâ",
        "historjâ", "muhto",
        "goitge", "kielâliih",
        "Aanaarist", "säämi kulttuur",

        "sämij vuoiŋŋâlâšvuotâ", "kielâ máttááttâs", "duodji",
        "árbbovuohta", "siidâ vuáđudâh", "giehtagoddi", "uásálistit",
        "máŋgâkielâliih", "nanodit", "olgoriijkist", "lávdekoddi",
        "máttááttiijde", "oppeet", "bargit", "bargoaddiih",

        "ucca", "beivváš", "mánnu", "stuollu", "aaváh", "njoammuh",
        "suollu", "tiõvv", "unnemus", "tâʹvven", "Anarâšvuotâ",
        "sämikielâliih", "anarâšlaž", "áánarlaš", "Anarjohka",
        "Saariselkä", "pohnjâliih", "šaddâm", "koccum", "uásálistim",
        "čokkâm", "aassâm", "peivitobdâ", "iäláttâs", "käldee",
        "tiõrvâsvuõtt", "tiõrvvâs", "pâhh", "jieʹnn", "kuäʹss",
        "siõhtt", "biõttu", "kolmm", "vueʹlgg", "čääʹpp", "uccas",
        "raaʹjest", "siõhttmest", "väʹldest", "uâvv", "kuâsttjed",
        "pueʹrr", "mäʹhttjed", "vuäiŋŋad", "šiõttled", "siõhttted",
        "čuävvad", "peäʹvved", "sääʹm jiõnn", "Sámi",
        "Aanaar jäuʹrr", "Niskojohka", "Paatsjoki", "Muddusjärvi",
        "Saamen kielâ", "Inarinsaame", "lâʹsstemvuõtt", "nääʹlmõs",
        "nuõrttsäämm", "ǩeässa", "tälvv", "Muddusjohka",
        "Šuõʹvvjäuʹrr", "inarilaislainen", "Aanaarjäuʹrr", "oahppâm",
        "sämikielâ mäddust", "inarinsaami", "kielâvuõtt", "Aanaar jokâ",
        "inarisaamelais"
    )
}
