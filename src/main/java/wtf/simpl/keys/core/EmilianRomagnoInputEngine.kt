package wtf.simpl.keys.core

/**
 * Emilian-Romagnol language input engine with word suggestions.
 *
 * Emilian-Romagnol (ISO 639-3: eml) is a Gallo-Romance language group.
 *
 * This engine provides language-specific features including:
 *  - Word suggestions for Emilian-Romagnol vocabulary
 *  - Accent variants for long-press on vowels
 *
 * Implementation Notes:
 *  - Inherits space behavior from EuropeanLatinInputEngine
 *  - Provides Emilian-Romagnol word suggestions from common vocabulary
 *  - Space bar label shows "Emiliân" for language identification
 */
class EmilianRomagnoInputEngine : EuropeanLatinInputEngine() {

	/**
	 * The first block is common function words, the rest is grouped by topic. Duplicates like
	 * "bèl"/"brüt" and "mal"/"male" stay as separate entries because each spelling is matched on
	 * its own.
	 */
	override val frequencyCorpus: List<String> = listOf(
		// Common function words (articles, prepositions, conjunctions, pronouns)
		"al", "la", "dl", "ch", "in", "un", "una", "si", "mé", "chèl",
		"no", "cun", "i", "l'", "s'", "ét", "è",
		"a", "e", "pò", "pió", "asè", "bèn", "male", "grand", "pciòl", "bèl", "brùt", "nóv", "vècc",
		"cà", "tèra", "zènt", "léngua", "emiliàn", "rumagnòl",
		"Bulåggna", "Mòdna", "Pärma", "Frarà",
		"dé", "nòt", "àn", "dman", "incù", "ir",
		"adèss", "pèl", "stamèna", "més",
		// Common nouns
		"àcua", "fóg", "vènt", "sól", "lóna", "stèli", "nóvuli", "piòza", "zèl", "bab", "mà",
		"fradèl", "surèla", "fiòl", "fiòla", "marì", "magnòca", "amìg", "amìga",
		"pan", "vén", "cärn", "pèss", "früta", "virdüra", "làt", "formàg", "öli", "mèl",
		"munt", "camp", "fiüm", "mar", "pais", "sitàd", "stràda", "via", "punt",
		// Colors
		"rós", "vèrd", "nèir", "biànch", "ziàl", "azür", "blu", "marun", "rüsa", "viola",
		// Numbers
		"ón", "dó", "trì", "quàter", "zinch", "sé", "sèt", "òt", "dèzz",
		"mili", "prèm", "segùnd", "tèrs", "ültim", "tüt", "gnènt", "tànt", "póch",
		// Common phrases and expressions
		"gràzie", "prego", "pardon", "mal", "scüsàt", "vnü", "andà",
		"vèst", "dét", "fàt", "mès", "piadü", "dà", "tnü", "savü",
		// Verbs (infinitives)
		"andàr", "vnìr", "ès", "avèir", "fàr", "dìr", "mèter", "vèdar", "podàir", "dover",
		"caminàr", "magnàr", "bèvar", "dormìr", "lavoràr", "studiàr", "cantàr", "balàr", "lèzar", "scrévar",
		// Time-related
		"tèmp", "òra", "minüt", "sècol", "stòria",
		// Cultural terms
		"cultura", "müzica", "litratüra", "àrt", "puzìa", "cant", "dànza", "tèàter", "fèsta", "tradizión",
		// Political and social terms
		"pòpol", "nazión", "stàt", "diritament", "libertà", "güstìzia", "pàz", "güèra", "polìtica",
		// Architecture and buildings
		"edifìzi", "stànza", "còzina", "giardén", "scala", "maton",
		// Common adverbs
		"sopratüt", "sèmpar", "mai", "già", "ancòra", "probi",
		// Music
		"strümènt", "sun", "melodìa", "vózz", "gitàra", "piàn", "fisarmònica", "violén",
		// Animals (common)
		"animal", "bò", "pursèl", "pègar", "càvra", "cavàl",
		"alegria", "tristèza",
		// Nature
		"fiòr", "piànta", "àlbar", "bòsch", "pràt", "vignà",
		// Places
		"Rigg", "Pizènza", "Mantüa", "Forlé", "Ravèna", "Rmén",
		// Food
		"dialèt", "tigèl", "piadéna", "cresciònt", "tortèlen", "taiadèl", "grambèl", "salàm", "culatèl",
		// Body parts
		"tèsta", "oc", "màn", "pè", "còrp", "bóca", "nas", "oròci", "spàl", "bràzz", "gònn", "pèt",
		"stomèch", "polmón", "cör", "fàcia", "gàmba", "dit", "ügna",
		// Weather
		"ária", "néf", "nébbia", "cald", "frèd",
		// Common adjectives
		"fòrt", "dèbol", "ricch", "pòvar", "ziòvan", "brüt", "nèt", "sütch", "san", "malàd",
		"cuntènt", "trist", "stànch", "liger", "pesant",
		// Places in town
		"quàrt", "müzé", "parc", "piàza", "far", "ristürant", "cafè", "alberg", "tavèrna",
		// Geography
		"Emilia-Romagnia", "Apennén", "Po", "Réno", "Panàro", "Tàro", "Trebbio",
		// Economy and modern terms
		"pastorizìa", "agricoltura", "pèsca", "turisem", "industria", "tecnologìa", "internet", "telefón",
		// Family, feelings and everyday life
		"famìa", "amicizia", "amòr", "felicitàd", "sperànza", "paüra", "coràgg",
		"compagnìa", "mòrt", "viv", "scòla", "univèrsità", "profesòr", "ospedal"
	)

	/**
	 * Long-press alternatives per base vowel, listed in popup order. Uppercase keys are mapped
	 * separately because lookup is by exact character, so dropping them would leave shifted vowels
	 * with no variants.
	 */
	override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
		'a' to listOf('à', 'â'),
		'e' to listOf('è', 'é'),
		'o' to listOf('ò', 'ó'),
		'u' to listOf('ù'),
		'A' to listOf('À', 'Â'),
		'E' to listOf('È', 'É'),
		'O' to listOf('Ò', 'Ó'),
		'U' to listOf('Ù')
	)

	/**
	 * ISO 639-3 code for the language group. It is a three-letter subtag, which BCP 47 permits
	 * when no two-letter code exists.
	 */
	override val bcp47Code: String = "eml"

	/**
	 * Lets this engine be switched on or off through FeatureFlags without changing the corpus or
	 * key maps.
	 */
	override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.EMILIAN_ROMAGNOL_INPUT

	/**
	 * The arrows around the name come from the label string itself, so the full text including
	 * them is what appears on the space bar.
	 */
	override val spaceBarLabel: String = "◀ Emiliân ▶"
}
