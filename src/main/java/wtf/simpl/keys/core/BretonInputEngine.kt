/*
 * Configures a Breton input engine by giving the inherited European Latin engine its Breton data:
 * accented variants for each base letter, a word list, a space bar label, a language tag and a
 * feature flag. The class itself holds no logic. It only overrides these values.
 */
package wtf.simpl.keys.core

/**
 * Breton language input engine.
 * Provides accent variants: â ã ê è é î ñ ô û ù ü
 * Frequency corpus: common Breton words, verbs, nouns, adjectives
 */
class BretonInputEngine : EuropeanLatinInputEngine() {

    /**
     * Lowercase and uppercase base letters are separate keys, and each uppercase list mirrors its
     * lowercase list in the same order. A lookup by character therefore needs no case folding
     * here. Letters with no entry, such as 'c', have no variants in this map.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('â', 'ã'),
        'e' to listOf('ê', 'è', 'é'),
        'i' to listOf('î'),
        'n' to listOf('ñ'),
        'o' to listOf('ô'),
        'u' to listOf('û', 'ù', 'ü'),
        'A' to listOf('Â', 'Ã'),
        'E' to listOf('Ê', 'È', 'É'),
        'I' to listOf('Î'),
        'N' to listOf('Ñ'),
        'O' to listOf('Ô'),
        'U' to listOf('Û', 'Ù', 'Ü')
    )

    /**
     * Words are stored exactly as written. This keeps apostrophes (c'hwi, merc'h), hyphens
     * (a-raok, fest-noz) and capitals, so "Breizh" and "breizh" are two separate entries. Single
     * letters such as "e", "a", "n" and "o" are included as words too.
     */
    override val frequencyCorpus: List<String> = listOf(
        "ar", "ha", "e", "da", "a", "en", "zo", "ne", "eus", "hag",
        "an", "ur", "n", "deus", "gant", "ebet", "bet", "benn", "er", "me",
        "te", "hi", "ni", "c'hwi", "int", "din", "dit", "dezhañ", "dezhi", "deomp",
        "deoc'h", "dezho", "ma", "va", "o", "hon", "hor", "hol", "petra", "piv",
        "pelec'h", "pegoulz", "penaos", "perak", "pe", "ya", "nann", "mat", "fall", "nevez",
        "kozh", "bras", "bihan", "brezhoneg", "breizh", "brezhon", "breizhad", "bloaz", "deiz", "noz",
        "eur", "minud", "miz", "sizhun", "buhez", "den", "maouez", "paotr", "familh", "tad",
        "mamm", "mab", "merc'h", "breur", "c'hoar", "mignon", "amezeg", "ti", "kêr", "skol",
        "labour", "kador", "bed", "bro", "arvor", "menez", "ster", "mor", "boued", "dour",
        "bara", "kig", "legumaj", "karr", "bus", "tren", "nijerez", "levr", "gazetenn", "skinwel",
        "pellgomz", "urzhiataer", "amzer", "glav", "hin", "erc'h", "avel", "tomm", "yen", "ruz",
        "glas", "gwer", "melen", "gwenn", "du", "roz", "keltiek", "galleg", "saozneg", "kanañ",
        "dañsañ", "lakaat", "kas", "dont", "mont", "sevel", "kouezhañ", "skrivañ", "lenn", "komz",
        "gwelout", "klevet", "sonjal", "gouiet", "kaout", "debriñ", "evañ", "kousket", "labourat",
        "deskiñ", "klañv", "yac'h", "trist", "laouen", "diragant", "abaoe", "goude", "rak", "war",
        "dindan", "dreist", "adalek", "betek", "a-raok", "a-goude", "hiziv", "dec'h", "warc'hoazh", "bremañ",
        "amañ", "hont", "pevarzro", "pep", "lec'h", "atav", "biskoazh", "un", "tro", "alies",
        "nebeutoc'h", "kalz", "tammig", "a-walc'h", "re", "nebeut", "mil", "kant", "deg", "pemp",
        "tri", "daou", "kentañ", "eil", "trede", "diwezhañ", "Breizh", "Brest", "Roazon", "Naoned",
        "Kemper", "Frañs", "Europa", "istor", "hengoun", "sevenadur", "nerzh", "frankiz", "sonerezh", "filmoù",
        "c'hoari", "sport", "pel-droadenn", "politikerezh", "lezenn", "levrenn", "sinadur", "armeriezh", "arc'hant", "ober",
        "teknoloji", "kefridiezh", "internet", "arload", "yec'hed", "mezeg", "louzou", "klañvdi", "deskadurezh", "kelenner",
        "skolaerezh", "studi", "natur", "endro", "tredan", "veaj", "turismaezh", "ostaleri", "ti-debriñ", "park",
        "mirdi", "teatro", "sinema", "mediaoueg", "iliz", "kastell", "sav-ker", "pont", "hent", "straed",
        "plasennaoueg", "leurenn", "emgann", "taol-prezeg", "embann", "raktres", "kudenn", "diskuliadenn", "disoc'h", "pal",
        "berzh", "kemmadur", "gwellaadurezh", "kelapaat", "kevatalañ", "kuzulañ", "heñvelaat", "talvoud", "doare", "a-hed",
        "pezh", "tra", "mare", "spas", "mennozhioù", "abeg", "stumm", "diazez", "gradur", "mellad",
        "rann", "peurliesañ", "a-wechoù", "a-hed-ha-hed", "nemetken", "hepken", "ivez", "c'hoazh", "eta", "pegen",
        "kement", "ken", "a-benn", "anat", "kaer", "brav", "dañjerenus", "pouezus", "laouenañ", "treuziñ",
        "kenderc'hel", "paouez", "diorren", "mont-war-raok", "kevredigezh", "tud", "stadoù", "minorantezhioù", "lizherenn",
        "geriadur", "skrid", "teñzor", "danvez", "merc'heg", "evel", "dreist-holl", "e-leizh", "Breton", "armor",
        "argoat", "fest-noz", "kan", "diskan", "bombard", "biniou", "kendalc'h", "bevañ", "emañ", "oa",
        "vo", "bez'", "demat", "kenavo", "trugarez", "mar", "plij", "digarezit", "mad", "sorc'h",
        "padal", "setu", "peogwir", "se", "sklaer", "posus", "gwir", "goulenn", "respont", "kont",
        "graet", "red", "kreisteiz", "heñvel", "dazont", "gwezh", "seurt", "liamm", "enor", "muioc'h",
        "muiañ", "hogen"
    )

    /**
     * Shows the language's own name, Brezhoneg, between two arrow glyphs.
     */
    override val spaceBarLabel: String = "◀ Brezhoneg ▶"
    /**
     * "br" is the BCP 47 language tag for Breton.
     */
    override val bcp47Code: String = "br"
    /**
     * Names the FeatureFlags entry that belongs to this engine.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.BRETON_INPUT
}
