/*
 * Configures the shared EuropeanLatinInputEngine behaviour for Lithuanian by overriding five
 * members with fixed data: a long-press accent map, a BCP-47 tag, a space bar label, a feature
 * flag and a word list. The class declares no methods of its own, so it changes behaviour only
 * through the values these overrides return. Each value is a val set once per instance from a
 * read-only mapOf or listOf result and never reassigned, so nothing depends on the order in which
 * the members are read. The word list keeps case as written, mixing lowercase words with
 * capitalized place names such as Vilnius and Kaunas.
 */
package wtf.simpl.keys.core

/**
 * Input engine for Lithuanian (BCP-47 `lt`).
 *
 * Lithuanian uses a Latin-derived alphabet extended with nine additional
 * letters: Ą Č Ę Ė Į Š Ų Ū Ž (and their lowercase equivalents).
 *
 * Key mappings (long-press base → variants):
 *  a → ą           c → č
 *  e → ę, ė        i → į
 *  s → š           u → ū, ų
 *  z → ž
 */
class LithuanianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Keys are exact Char values, so an uppercase lookup finds its variants only through the
     * uppercase key, never through the lowercase one. That is why each capital entry repeats its
     * lowercase list in capital form, position by position. Seven base letters of each case have
     * entries, fourteen in all, and letters outside them, such as 'b' or 'o', have no entry. Where
     * a letter has more than one variant, the list keeps the written order, so 'e' yields ę before
     * ė and 'u' yields ū before ų. Reordering a list changes that order for whatever reads it, and
     * the matching uppercase list must be reordered to match.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ą'),
        'c' to listOf('č'),
        'e' to listOf('ę', 'ė'),
        'i' to listOf('į'),
        's' to listOf('š'),
        'u' to listOf('ū', 'ų'),
        'z' to listOf('ž'),

        'A' to listOf('Ą'),
        'C' to listOf('Č'),
        'E' to listOf('Ę', 'Ė'),
        'I' to listOf('Į'),
        'S' to listOf('Š'),
        'U' to listOf('Ū', 'Ų'),
        'Z' to listOf('Ž'),
    )

    /**
     * A two-letter ISO 639-1 language subtag with no region. BCP-47 requires that shortest form
     * whenever one exists, whereas Livonian has only a three-letter code and uses "liv".
     */
    override val bcp47Code: String = "lt"
    /**
     * Holds the native name "Lietuvių" between ◀ and ▶ markers, the same framing the Livonian
     * engine puts around "Līvõ", so the labels of different languages share one format. The name
     * contains ų, one of the letters offered by the accent map above.
     */
    override val spaceBarLabel: String = "◀ Lietuvių ▶"
    /**
     * Names this engine's own FeatureFlags.Feature constant rather than a shared one. The two
     * engines name different constants, LITHUANIAN_INPUT here and LIVONIAN_INPUT in the Livonian
     * engine, so whatever consults the flag can tell them apart.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.LITHUANIAN_INPUT

    // -------------------------------------------------------------------------
    // Frequency corpus
    // -------------------------------------------------------------------------

    override val frequencyCorpus: List<String> = listOf(
        // -- Pronouns and function words --
        "ir", "ne", "tai", "su", "ar", "bet",
        "jis", "ji", "mes", "jūs", "jie", "jos",
        "man", "tau", "jam", "mums", "jums",
        "aš", "tu", "jiems",

        // -- Conjunctions and particles --
        "kad", "kaip", "kai", "kur", "kas", "ko",
        "kam", "ką", "kada", "kodėl", "ten", "čia",

        // -- Common adverbs --
        "taip", "tad", "jau", "dar", "labai", "tik",
        "vis", "net", "kuris", "kuri", "kurie", "kurios",

        // -- Common adjectives --
        "kitas", "kita", "kiti", "kitos",

        // -- Numbers --
        "vienas", "viena", "du", "trys", "keturi", "penki",
        "šeši", "septyni", "aštuoni", "devyni", "dešimt",
        "šimtas", "pirmas", "antras", "trečias",
        "ketvirtas", "penktas", "pirmasis", "antrasis",

        // -- Descriptive words --
        "paskutinis", "toliau", "šis",
        "geras", "gera", "blogas", "bloga",
        "naujas", "nauja", "senas", "sena",
        "didelis", "didelė", "mažas", "maža",
        "ilgas", "ilga", "trumpas", "trumpa",
        "aukštas", "aukšta", "žemas", "žema",

        // -- Colors --
        "raudonas", "mėlynas", "žalias", "geltonas",
        "baltas", "juodas", "pilkas", "rudas",
        "oranžinis", "violetinis",

        // -- Speed / intensity / emotion --
        "greitas", "lėtas", "stiprus", "silpnas",
        "gražus", "puikus", "įdomus", "linksmas",
        "laimingas", "liūdnas",

        // -- People --
        "žmogus", "žmonės", "draugas", "draugai",
        "šeima", "tėvas", "motina", "sūnus", "dukra",
        "brolis", "sesuo", "žmona", "vyras",
        "vaikas", "vaikai", "tėvai", "moteris",
        "vyriškis", "berniukas", "mergaitė",

        // -- Cities / countries --
        "Lietuva", "Vilnius", "Kaunas", "Klaipėda",
        "Šiauliai", "Panevėžys", "Alytus",
        "Marijampolė", "Mažeikiai", "Jonava",

        // -- Time --
        "diena", "naktis", "valanda", "minutė",
        "savaitė", "mėnuo", "metai", "laikas",
        "rytas", "vakaras",

        // -- Places --
        "namas", "kambarys", "mokykla", "darbas",
        "parduotuvė", "restoranas", "ligoninė",
        "bažnyčia", "parkas",
        "aikštė", "gatvė", "kelias", "tiltas",
        "ežeras", "upė", "jūra", "miškas",
        "laukas", "kalnas", "sala",

        // -- Nature --
        "vanduo", "ugnis", "žemė", "oras",
        "saulė", "mėnulis", "žvaigždė",
        "debesys", "lietus", "sniegas",
        "pavasaris", "vasara", "ruduo", "žiema",

        // -- Weather --
        "šiluma", "šaltis", "temperatūra", "klimatas",
        "vėjas", "audra",

        // -- Common verbs --
        "valgyti", "gerti", "miegoti",
        "keltis", "eiti", "ateiti", "kalbėti",
        "klausytis", "žiūrėti", "skaityti",
        "rašyti", "dirbti", "mokytis",
        "žaisti", "dainuoti", "šokti",
        "juoktis", "verkti", "galvoti", "suprasti",

        // -- to be --
        "būti", "esu", "esi", "esame", "esate",
        "buvo", "bus", "būtų", "esant", "buvęs",

        // -- to have --
        "turiu", "turi", "turėjo", "turime", "turite",
        "turėti", "turėjau", "turės", "turėtų",
        "noriu",

        // -- Polite forms --
        "ačiū", "prašau", "atsiprašau",
        "labas", "sveikas", "sudie",

        // -- Common words --
        "tikrai", "visai", "žinoma", "gal",

        // -- Technology --
        "internetas", "telefonas", "kompiuteris", "programa",
        "programėlė", "duomenys", "sistema",
        "svetainė", "epaštas", "skaitmeninis",

        // -- Health --
        "sveikata", "liga", "gydytojas",
        "poliklinika", "vaistai",

        // -- Culture --
        "sportas", "muzika", "menas", "kultūra",
        "istorija", "kalba",

        // -- Country and places --
        "lietuviai", "lietuviškai", "Europa",
        "pasaulis", "valstybė", "miestas",
        "kaimas", "rajonas", "šalis",

        // -- Finance / commerce --
        "bankas", "rinka", "kaina", "pinigai",
        "mokėti", "pirkti", "parduoti",
        "gauti", "siųsti", "atnešti",

        // -- Transport --
        "automobilis", "autobusas", "traukinys",
        "lėktuvas", "laivas",
        "kelionė", "keliauti",
        "grįžti", "išvykti", "atvykti",

        // -- Senses / cognition --
        "matyti", "girdėti", "jausti",
        "žinoti", "nežinoti", "prisiminti",
        "pamiršti",

        // -- Social --
        "įsimylėti", "padėti", "remti",
        "vardas", "pavardė", "adresas",

        // -- Miscellaneous common nouns --
        "atostogos", "pietūs", "pusryčiai",
        "vakarienė", "viešbutis", "kaimynas",
        "mokytojas",

        // -- Common nouns (additional) --
        "namų", "mokyklos", "darbo", "draugų",
        "šeimos", "vaikų", "žmonių", "miesto",
        "valstybės", "laiko",

        // -- Time expressions (extended) --
        "šiandien", "vakar", "rytoj",
        "dabar", "tuoj", "greitai",
        "vėliau", "anksčiau", "visada",
        "niekada",

        // -- Animals (common) --
        "šuo", "katė", "paukštis", "žuvis",
        "arklys", "karvė", "kiaulė", "triušis",
        "varlė", "bitė",

        // -- Additional common nouns --
        "laiškas", "dovana", "raktas",
        "meilė", "laisvė", "šventė",
        "maistas", "draudimas",
        "ateitis", "pradžia",
    )
}
