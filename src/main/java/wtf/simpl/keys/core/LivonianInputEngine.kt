/*
 * Configures the shared EuropeanLatinInputEngine behaviour for Livonian purely through overridden
 * values: a multi-tap accent map, the BCP-47 tag "liv", a space bar label, a feature flag and a
 * word list. The accent map covers twelve base letters in each case, twenty-four entries in all; a
 * and o each carry three variants and every other letter carries one. Keys are exact Char values,
 * so each uppercase key repeats its lowercase list in capital form and in the same order, e.g. 'a'
 * gives ā, ä, ǟ and 'A' gives Ā, Ä, Ǟ. The word list keeps case as written, mixing lowercase words
 * with capitalized place names such as Rīgõ.
 */
package wtf.simpl.keys.core

/**
 * Input engine for Livonian (BCP-47 `liv`).
 *
 * Key multi-tap mappings:
 *   a → ā, ä, ǟ     e → ē            i → ī
 *   o → ō, ȯ, ȱ     u → ū
 *
 * Consonant accent forms:
 *   d → ḑ    l → ļ    n → ņ    r → ŗ    s → š    t → ț    z → ž
 */
class LivonianInputEngine : EuropeanLatinInputEngine() {

    // -------------------------------------------------------------------------
    // Accent variants
    // -------------------------------------------------------------------------

    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ā', 'ä', 'ǟ'),
        'd' to listOf('ḑ'),
        'e' to listOf('ē'),
        'i' to listOf('ī'),
        'l' to listOf('ļ'),
        'n' to listOf('ņ'),
        'o' to listOf('ō', 'ȯ', 'ȱ'),
        'r' to listOf('ŗ'),
        's' to listOf('š'),
        't' to listOf('ț'),
        'u' to listOf('ū'),
        'z' to listOf('ž'),

        'A' to listOf('Ā', 'Ä', 'Ǟ'),
        'D' to listOf('Ḑ'),
        'E' to listOf('Ē'),
        'I' to listOf('Ī'),
        'L' to listOf('Ļ'),
        'N' to listOf('Ņ'),
        'O' to listOf('Ō', 'Ȯ', 'Ȱ'),
        'R' to listOf('Ŗ'),
        'S' to listOf('Š'),
        'T' to listOf('Ț'),
        'U' to listOf('Ū'),
        'Z' to listOf('Ž'),
    )

    // -------------------------------------------------------------------------
    // Metadata
    // -------------------------------------------------------------------------

    override val bcp47Code: String = "liv"

    /** Native name in the space bar animation. */
    override val spaceBarLabel: String = "◀ Līvõ ▶"

    /**
     * Points this engine at its own constant, LIVONIAN_INPUT, so whatever consults FeatureFlags
     * can tell it apart from the Lithuanian engine, which names LITHUANIAN_INPUT. Like the other
     * overrides here, it is a plain val set once per instance and never reassigned, so nothing in
     * this class depends on call order. The accent map and the word list are read-only mapOf and
     * listOf results, fixed when the engine is built. Many words in the list use letters that
     * appear among the map's variants, such as ǟ in "pǟva" and ū in "ūd".
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.LIVONIAN_INPUT

    // -------------------------------------------------------------------------
    // Frequency corpus
    // -------------------------------------------------------------------------

    override val frequencyCorpus: List<String> = listOf(

        // --- Function words ---
        "ja",    "se",    "tā",       "ūž",      "min",   "sin",
        "iž",    "vȯi",   "ku",       "kus",     "kīel",  "pieggõ",
        "biedõ", "nõtkõ", "õks",      "ni",      "vīd",   "pǟl",
        "īlõ",   "allõ",  "sizā",     "ūd",      "nīņtšõ", "kīlabõ",
        "atā",   "īd",    "tīed",     "ka",      "ei",

        // --- Common words ---
        "bītõ",  "jelābõ", "tulbõ",    "lǟbõ",   "nǟdõ",  "kullõ",
        "pajatõ", "luggõ", "kirjõttõ", "siedbõ", "jubbõ", "makābõ",
        "elābõ", "tīedõ",  "armāstõ",  "ūobbõ",  "tuodõ", "viedõ",
        "ostõ",  "müüdõ",  "maksõ",    "pǟva",   "ūo",    "ammõ",
        "õdāg",  "tǟna",   "eile",     "ūomõr",  "ōkazā", "kū",
        "nedalõ", "tund",  "aig",      "aļtiz",  "neikānd", "nedõlpǟva",
        "tīistõpǟva", "kolmõpǟva", "neļapǟva", "rēdõpǟva", "lāpõpǟva", "pūolpǟva",
        "sūr",   "vīkš",   "iļ",       "āndal",  "vanna", "kaunīs",
        "pītkõ", "lūzõ",   "laijõ",    "kitsas", "kūmõ",  "külm",
        "seldõ", "pīmõ",   "kīr",      "rikkõ",  "vaivõ", "terīz",
        "iņimīnõ", "mīez", "iedõ",     "tuotõ",  "laps",  "pūoga",
        "tütõr",  "sõbõr", "sõbrõnne", "perekundõ", "vōnapōiga", "vōnatütõr",
        "veli",   "sõzõr", "aizātõ",   "kūodõ",  "kīlõ",  "linn",
        "mōmõ",   "veddõ", "mäggõ",    "nūomõ",  "mõtsõ", "randõ",
        "jõggi",  "järv",  "merriņtš", "lõunõ",  "pūolõ", "ūohtõ",
        "lǟnõ",   "saar",  "nõmm",     "leibõ",  "pimõ",  "lihõ",
        "kalla",  "ūun",   "tēja",     "ōlõ",    "jūol",  "juustõ",
        "supp",   "putõr", "kapsõs",   "kartūl", "vōikõ", "muna",
        "meddõ",  "sōlõ",  "sōkõr",    "ūks",    "kakš",  "kuolm",
        "neļa",   "vīž",   "kūž",      "seis",   "kōdõksõn", "īdõksõn",
        "kümme",  "sadda", "tūontš",   "edimīne", "tūoinõ", "kūolmõnd",
        "pūonāz", "rohelīne", "sinnīne", "valgõ", "mustõ", "kellāīne",
        "lilla",  "hārmāz", "pruun",   "oranz",

        // --- Place names ---
        "Kūrõmō", "Sīkõrõg", "Ūoštrõg", "Mazzalts", "Kolkā", "Ūostõg",
        "Saunags", "Lūžõ",  "Dundaga", "Rīgõ",   "Irē",
        "Salats", "Lätimō", "Eestimō",

        "sõnā",   "lǟlõ",
        "juttõ",  "tava",  "kultūr",  "līvõ",  "līvlist",
        "ugrilīne", "mūzikõ", "pǟvā", "kūol",  "mōpidõjõ",
        "kirkõ",  "tū",    "sugukund", "rahvaz", "kirjõ",
        "kīelõ",  "ajālugū", "perinnõ", "pǟ",  "sīlm",
        "nena",   "sū",    "kūorv",   "käsi",  "jalgõ",
        "kūomõ",  "sīdām", "kebõm",   "vēr",   "luu",

        // --- Months ---
        "tammikū",
        "vȯbrara",
        "mārtsa",
        "ābrila",
        "mǟkū",
        "jūnija",
        "jūlija",
        "agūstõ",
        "septembõr",
        "oktōbõr",
        "novembõr",
        "detsembõr",

        // --- General vocabulary ---
        "palīo",
        "vähā",
        "vīmāks",
        "jā",
        "kudā",
        "kielaiga",
        "nūo",
        "sīs",
        "līvõkīel", "rannakīel", "ūrankīel",
        "kīelmeistõr", "kīelūopõjõ",
        "kultūrtū",
        "tūobõ",
        "lāskõ",
        "võttõ",
        "pannõ",
        "sāda",
        "kuuldõ",
        "tundõ",
        "tahtõ",
        "võibõ",
        "pittõ",
        "tūlõ",
        "jūoksõ",
        "istõ",
        "mängõ",
        "tāntsõ",
        "jūnistõ",
        "suv",
        "sügüz",
        "tālv",
        "kevād",
        "vanõ",
        "hǟ",
        "kurjõ",
        "tervīz",
        "Sōmõmō",
        "Vēnemō",
        "Ūropõ",
        "mōmõlm",
        "innimēst", "innimīstõ",
        "lapsõ",
        "nūorõ",
        "vanakurõ",
        "maja",
        "ūokõ",
        "pūu",

        // --- Nature ---
        "hein",
        "lill",
        "seen",
        "maa",
        "taevaz",
        "päike",
        "kuu",
        "tähti",
        "vihm",
        "lumi",
        "tuul",
        "pilv",
        "välk",
        "äike",
        "uddi",
        "halm",
        "jää",

        // --- Animals ---
        "kūorõ", "linnud", "kala", "kalade", "ussõ",
        "ämblik", "sääsk", "siil", "jänis", "rebane",
        "hunt", "karu", "põder", "hobune", "lehm",

        // --- Household ---
        "linat", "tool", "laud", "voodi", "aken",
        "uks", "katus", "seinä", "põrand", "lagi",
        "kapp", "riiul", "lamp", "peeglõ", "vaip",

        // --- Verbs ---
        "õppida", "töötada", "mängida", "laulda", "tantsida",
        "joonistada", "kirjutada", "lugeda", "rääkida", "kuulata",
        "vaadata", "mõelda", "unistada", "puhata", "reisida",
        "ujuda", "ronida", "ehitada",

        // --- Adjectives & abstract nouns ---
        "noor", "vana", "suur", "väike", "ilus",
        "kena", "tark", "rumal", "tugev", "nõrk",
        "kiire", "aeglane", "rõõmus", "kurb", "terve",
        "armastus", "sõprus", "usaldus", "lootus", "usk",
        "vabadus", "rahu", "õnn", "tõde", "ilu",

        // --- Tens ---
        "kūolmkümmend",
        "neļakümmend",
        "vīžkümmend",
        "kūžkümmend",
        "seiskümmend",
        "kōdõksõnkümmend",

        // --- Prepositions / adverbs ---
        "üles",   "alla",   "edasi",  "tagasi",  "ümber",  "läbi",
        "üle",    "kõrval", "ees",

        // --- Common nouns ---
        "töö",
        "amet",
        "palk",
        "firma",
        "ettevõte",
        "ülikool",
        "õppimine",
        "õpetamine",
        "teadus",
        "ūontšõ",
        "jõvvõ",
        "pǟvõ",
        "kūolmõ",
        "neļõ",
        "vīžõ",
        "kūžõ",
        "seiskõ",
        "kōdõksõnõ",
        "īdõksõnõ",
        "kūrõ",
        "sõbrakõks",
        "vellõks",
        "sõzarõks",
        "kūolõ",
        "kultūrõ",
        "rahvazõ",
        "innimestõ",
        "nūorõks",
        "vanakurõks",
        "kaunīzõ",
        "hǟdõ",
        "tervīzõ",
    )
}
