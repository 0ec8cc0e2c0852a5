/*
 * Latin-script Ossetic engine that overrides the language-specific members of
 * EuropeanLatinInputEngine. It adds æ and Æ as alternatives for a and A, names the language with a
 * BCP 47 tag and gates the engine behind its own feature flag. It also supplies a word list, which
 * can include multi-word phrases. All members are fixed values set at construction, with no
 * mutable state or call-order requirements in this class.
 */
package wtf.simpl.keys.core

/**
 * Latin-script Ossetic input engine. Adds æ/Æ as accent variants of a/A and supplies its own
 * [frequencyCorpus].
 */
class OsseticLatinInputEngine : EuropeanLatinInputEngine() {
    /**
     * Each base letter maps to its alternatives, and upper and lower case are separate keys, so
     * neither case is derived from the other; ʒ, which appears in the corpus, has no entry here.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('æ'),
        'A' to listOf('Æ'),
    )

    /**
     * Language subtag "os" followed by the ISO 15924 script subtag "Latn", marking the
     * Latin-script form of the language.
     */
    override val bcp47Code: String = "os-Latn"

    override val spaceBarLabel: String = "◀ Iron ▶"

    /**
     * Ties this engine to the OSSETIC_LATIN_INPUT flag in FeatureFlags.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.OSSETIC_LATIN_INPUT

    /**
     * Entries are all lowercase and use characters outside ASCII such as æ and ʒ. Some entries
     * hold a space, e.g. "iron bæstæ", so a single entry can be a phrase rather than one word.
     * Related forms are listed as separate strings, e.g. "nart" and "nartæ", and likewise
     * "uastyrdzij" and "uastyrdzijy", so no inflection is derived from a stem. The list also
     * includes labels such as "bcp47 os-latn" and "iso 639-1 os" alongside the words. Adding an
     * entry here is the only change needed to extend the vocabulary this class supplies.
     */
    override val frequencyCorpus: List<String> = listOf(
        "iron", "iras", "iryston", "irystonag", "digor", "digoras", "allon",
        "os", "ossetic", "ossetia",
        "iron bæstæ", "iron æwzag", "æz", "du", "ui", "max", "smæ",
        "udon", "mæn", "dæ", "jæ", "nos", "syn", "æmæ",
        "ku", "næ", "ma", "dær", "cæj", "wæd",
        "rast", "ragi", "nyr", "ænæ", "aftæ", "ta", "bajrag",
        "salam", "xorz", "xorzæ", "bontæ xorz", "bafæræzt",
        "iw", "dyuuæ",
        "ærtæ", "cyppar", "fonʒ", "æxsæz", "avd", "ast", "nau", "dæs", "ssæʒ",
        "ærtissæʒ", "fonʒissæʒ", "dzæwdzæwqæw",
        "cxinwal", "tærq", "kaukaz",
        "aragwi", "xoh", "don", "alagir", "ardon", "fiagdon", "kudaro",
        "java", "digora", "mozdok", "beslan", "nalcik", "dærgæv", "tualmæ",
        "vladikavkaz",
        "nart", "nartæ", "soslan", "batraz", "satana", "syrdon", "uæryzmæg",
        "xæmyc", "nartamongæ", "acæmæz", "wacamongæ", "alægat", "boriat",
        "nart kuvd", "araq", "kuyvd", "fyng", "ʒæbex", "bægæny",
        "kartofy ʒæbex", "fysy ʒæbex", "xsyr", "dzul", "xubynt", "rongæ",
        "wæliuaw", "cwænton",
        "xæʒar", "mæsyg",
        "art", "bæx", "qug", "fys", "kark", "gal", "sag",
        "ʒæbidyr", "bælase", "qæd", "dor", "xor", "card", "zærdæ",
        "bon", "æxsæv", "az",
        "zymæg", "wælinx", "fæz", "særig", "izær", "saw", "uors",
        "syrx", "bur", "cæx", "styr",
        "naræg", "fæstæ", "razi",
        "uæzzaw", "nalt", "tærsæg", "xorzdær", "styrdær",
        "kænyn", "cæwyn", "dættyn", "isyn", "færsyn", "zæʒyn",
        "warzyn", "xærdyn", "nwazyn", "fyssyn", "cærdyn", "ʒuryn", "bafæræzyn", "rakænyn",
        "æxsid", "uars", "dymgæ",
        "kæf", "biras", "xarts", "talegæ", "majræmbon",
        "dyuuærsæmbon", "ærtærsæmbon", "cynʒæxsæv", "sabat", "kwyribon", "tutiyr",
        "nikkoly", "uastyrdzijy", "uatsilla", "kusæny", "uastyrdzij", "watsilla", "rekomy",
        "iron dino", "sæntæ", "fyd", "mad", "fyrt", "æfsymær",
        "xo", "moi", "us", "syvælon", "bælcc", "xistær", "kæstær",
        "sær", "cæst", "qus", "fyndʒ", "kom", "arm", "kæx", "fændyr", "uadyndʒ",
        "simd", "æxsinæg", "silæm",
        "respublikæ", "ministr", "prezident", "universiteti", "skola", "bolnicæ",
        "telefon", "internet", "magistraturæ", "awtobus", "poezd", "muzei", "teatr",
        "bibliotekæ", "bazar", "konferencæ",
        "iron adæm", "iron ægdaw", "fæsivæd", "æfsad", "cæræg",
        "komon", "æmbyrd", "mæ bæstæ", "urs don", "saw xoh", "urs xoh",
        "styr don", "bærzond xoh", "tarf kom", "cæw",
        "xidæ", "arv", "zæxx", "tyx", "nyfs", "bærkad", "bolat",
        "iran", "iranag", "skif", "sarmat", "alan", "alantæ",
        "ossetic linguistics", "iron romanization", "bcp47 os-latn", "iso 639-1 os",
        "turizm", "sport", "futbol", "olimpiadæ", "spartakiadæ",
        "xærd", "sæv", "asæn", "zaur", "aslan", "fatima", "tamara", "nana", "zalina",
        "mæsygtæ", "xoxtæ", "dontæ", "bontæ", "nartitæ",
        "xæstæg", "fændag", "ræson", "særbæræ",
        "cæwgæ", "kænæg", "xæstægtæ", "ræzæ",
        "fyccag", "dyuuæm", "ærtæm", "næmyg", "wærdæn", "bærzond",
        "mærdtæ", "cardæj", "uarzon",
        "fæsmynæg", "ærxæssyn", "baxærdyn",
        "fæstæmæ", "razi kænyn", "sæmbælyn", "ærbadon", "nyffyssyn", "uyr",
        "mæsyg kæron", "xæʒartæ",
    )
}
