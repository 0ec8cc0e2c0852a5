package wtf.simpl.keys.core

/**
 * Input engine for Cornish (kw).
 *
 * Built on the European Latin input engine base with
 * Cornish accented character variants.
 *
 * Accented character variants:
 * - â ê î ô û (circumflex)
 * - è ü
 */
class CornishInputEngine : EuropeanLatinInputEngine() {

  /**
   * Cornish accented character variants.
   */
  override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
    'a' to listOf('â'),
    'e' to listOf('ê', 'è'),
    'i' to listOf('î'),
    'o' to listOf('ô'),
    'u' to listOf('û', 'ü'),
    'A' to listOf('Â'),
    'E' to listOf('Ê', 'È'),
    'I' to listOf('Î'),
    'O' to listOf('Ô'),
    'U' to listOf('Û', 'Ü'),
  )

  /**
   * BCP-47 code is "kw" (ISO 639-1 code for Cornish).
   */
  override val bcp47Code: String = "kw"

  /**
   * Display name for the space bar.
   */
  override val spaceBarLabel: String = "◀ Kernewek ▶"

  /**
   * Feature flag for Cornish.
   */
  override val featureFlag = FeatureFlags.Feature.CORNISH_INPUT

  /**
   * Common Cornish words used as the frequency corpus.
   */
  override val frequencyCorpus: List<String> = listOf(
    "ha", "an", "a", "yn", "dhe", "yma", "yw", "hag", "na", "re",
    "my", "ty", "ev", "hi", "ni", "hwi", "i", "vy",
    "dhymm", "dhis", "dhodho", "dhedhi", "dhyn", "dhywgh", "dhedha",
    "pandr", "pyth", "ple", "prys", "fatel", "prag", "py",
    "ya", "nag", "da", "drog",
    "nowydh", "koth", "bras", "byghan",
    "kernewek", "kernow", "kernowyon",
    "bledhen", "jydh", "nos", "eur", "mynysen", "mys", "seythen",
    "bewnans", "den", "benyn", "mab", "myrgh", "teylu", "tas", "mamm", "broder", "whoer",
    "kothman", "amontya", "chi",
    "tre", "skol", "ober", "kador", "bys", "pow", "tewedh", "menydh", "avon", "mor",
    "boos", "dowr", "bara", "kig", "losow", "karr", "kyttrin",
    "tren", "ayrentren", "lyver", "paper-nowodhow",
    "pellwolok", "pellgowser", "awel", "glaw", "ergh", "howl", "steren", "rudh",
    "glas", "gwer", "melyn", "gwyn", "du", "kanow", "dons",
    "gwari", "sport", "peldroes", "polityk", "lyw", "ragliv", "sodhva",
    "arghas", "arghans", "marhnadow",
    "teknologieth", "internet", "yehes", "medhek", "fysik", "klavji", "dyski",
    "dyskador", "skolyow", "studhyans", "natur", "endro", "ayren", "tredan", "viaj",
    "ostel", "chi-dybri", "park", "eglos", "kastel", "bownder", "pons",
    "hedhyw", "dyes", "yfory", "lemmyn", "wosa", "kens", "omma", "ena", "pledn",
    "pub", "le", "vyth", "byttegyns", "pupprys", "unn", "tro", "menowgh",
    "meur", "nebes", "lies", "lowr", "mylyow", "kans",
    "deg", "pymp", "tri", "dew", "kynsa", "nessa", "tressa", "diwettha",
    "Kernow", "Brest", "Lannstevan", "Aberfala", "Truru", "Pow", "Frynk", "Sows", "Europa",
    "istori", "hwedl", "gonisogeth", "sewen", "frankter",
    "kana", "omborth", "kewsel", "gweles", "klewes", "prederi", "godhvos",
    "kavas", "dybri", "eva", "koska", "oberi", "aswon", "kudha", "danvon",
    "degemer", "alja", "mires", "leverel", "koffhe", "pellhe", "dos", "mos",
    "sevel", "skon", "oberyow", "leverans", "towlen", "ragdres",
    "sodhow", "lyverva", "problem", "solvor", "disqwedhes",
    "pal", "bern", "fara", "chanj", "gwelhe", "keskewerans", "keskoweth",
    "kesnowodhow", "yowynk", "mernans",
    "kres", "pell", "dres", "war-tu", "a-wosa", "owth", "ow", "yn-medh",
    "ras", "mar", "pleg", "genev", "myttin",
    "Kernewek", "Vyghan", "Lef",
    "gwreans", "lagas", "scol", "taves", "penn", "dorn", "trogh",
    "korf", "pols", "prenassa", "poos", "hir", "berr",
    "peswar", "hwegh", "seyth", "eth", "naw", "mil", "milyow", "bilvil", "alces", "bugh",
    "ki", "kath", "vogal", "gwedhen", "flows",
    "bleujenn", "loer", "ebrenn", "llyn", "fenten", "kresenn",
    "lynnow", "fordh",
    "Kembrow", "Breton", "Skos", "Sowson", "Spaynek", "Portugewek",
    "Itwelyek", "Almaynek", "Rusek", "Chinek", "Japanyek", "Arabek", "Hebreek",
    "Greka", "Latin", "gwrys", "gwres", "gres", "gorthyp", "towrow", "towlenow",
    "gwrians", "kerghynn", "kernestri", "tiredh", "bro",
    "Brython", "Kelt", "Gwernans",
    "Powes", "hwath", "inwedh", "orth", "mes", "ken", "heb", "ryb",
    "yn-dann", "war-barth", "a-benn", "a-dro", "a-hes", "a-ji", "a-ves",
    "a-dherag", "a-dreus", "a-ugh", "a-woles",
    "flour", "lowen", "soweth", "skath", "prenn", "nans", "enys",
    "porth", "rewl", "redya",
    "skrifya", "ewn", "teg", "kler", "gwruthyl",
    "cafos", "tybi", "kov", "musur", "hanter", "res",
    "byldya", "difuna", "sempel", "gwir", "skentil", "pobel", "karrek",
    "henwys", "klassa",
  )
}
