/*
 * Defines the Dutch settings for the shared European Latin input engine by overriding its
 * language-specific properties. It adds no methods, so all input handling comes from
 * EuropeanLatinInputEngine. The accented variants, the language tag, the space-bar label, the
 * feature flag and the word list are fixed values set when the object is created. They do not
 * change afterwards.
 */
package wtf.simpl.keys.core

internal class DutchInputEngine : EuropeanLatinInputEngine() {

    /**
     * Maps each base letter to its accented alternatives, in a fixed order. Each uppercase key
     * repeats its lowercase key's list in the same order, so 'e' gives é, è, ë and 'E' gives É, È,
     * Ë. Letters with no key, such as 'y' or 'c', get null from Map.get and have no variants here.
     * When adding a letter, add both cases so that shifted input matches.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'e' to listOf('é', 'è', 'ë'),
        'i' to listOf('ï'),
        'o' to listOf('ó', 'ô'),
        'u' to listOf('ú', 'û', 'ü'),
        'a' to listOf('à', 'á', 'ä'),
        'E' to listOf('É', 'È', 'Ë'),
        'I' to listOf('Ï'),
        'O' to listOf('Ó', 'Ô'),
        'U' to listOf('Ú', 'Û', 'Ü'),
        'A' to listOf('À', 'Á', 'Ä'),
    )

    /**
     * BCP 47 tag for Dutch with no region subtag, so it names the language as a whole rather than
     * a country variant.
     */
    override val bcp47Code: String = "nl"

    /**
     * Text shown on the space bar, with the language name between two arrow characters.
     */
    override val spaceBarLabel: String = "◀ Nederlands ▶"

    /**
     * Links this engine to the DUTCH_INPUT entry of FeatureFlags. How that flag is checked happens
     * outside this class.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.DUTCH_INPUT

    /**
     * A flat list of common Dutch words. The comment headings only group the source for readers;
     * the list itself has no group boundaries. Verbs are listed as several inflected forms, such
     * as infinitive, present, past and participle (for example gaan, gaat, ging, gegaan), so each
     * form is its own entry. Entries keep their case and accents as written: "Nederland" and
     * "Amsterdam" are capitalized, "oké" carries an accent, and every other entry is lowercase.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Articles / determiners
        "de", "het", "een",
        "deze", "dit", "die", "dat",
        "mijn", "jouw", "zijn", "haar", "ons", "onze", "hun",
        // Partitives
        "elk", "elke", "alle", "beide", "geen", "enige", "enkele", "iedere", "ieder", "zelfde",
        "welke", "welk",
        // Conjunctions / particles
        "en", "of", "maar", "want", "dus", "toch", "echter",
        "als", "wanneer", "terwijl", "omdat", "zodat", "hoewel",
        "wie", "wat", "waar", "hoe",
        // Prepositions
        "van", "in", "op", "aan", "met", "voor", "door", "uit", "bij", "over", "naar", "om", "tot",
        "tegen", "onder", "boven", "achter", "naast", "tussen", "na", "tijdens", "zonder", "volgens",
        "langs", "via",
        // Conjunctions (additional)
        "ook", "noch", "zowel", "bovendien", "tenzij",
        // Pronouns
        "ik", "jij", "je", "hij", "zij", "ze", "wij", "we", "jullie", "me", "mij", "hem", "hen",
        "zich", "zichzelf", "alles", "niets", "iets", "iemand", "niemand", "iedereen", "zelf", "elkaar",
        // Auxiliary / modal verbs (core only)
        "is", "ben", "bent", "was", "waren", "geweest",
        "hebben", "heeft", "heb", "had", "hadden", "gehad",
        "worden", "wordt", "word", "werd", "werden", "geworden",
        "kunnen", "kan", "kon", "konden", "gekund",
        "moeten", "moet", "moest", "moesten",
        "willen", "wil", "wilde", "wilden", "gewild",
        "mogen", "mag", "mocht", "mochten",
        "zullen", "zal", "zou", "zouden",
        // Common content verbs
        "gaan", "ga", "gaat", "ging", "gingen", "gegaan",
        "komen", "kom", "komt", "kwam", "kwamen", "gekomen",
        "doen", "doe", "doet", "deed", "deden", "gedaan",
        "zeggen", "zeg", "zegt", "zei", "zeiden", "gezegd",
        "zien", "zie", "ziet", "zag", "zagen", "gezien",
        "weten", "weet", "wist", "wisten", "geweten",
        "denken", "denk", "denkt", "dacht", "dachten", "gedacht",
        "vinden", "vind", "vindt", "vond", "vonden", "gevonden",
        "krijgen", "krijg", "krijgt", "kreeg", "kregen", "gekregen",
        "geven", "geef", "geeft", "gaf", "gaven", "gegeven",
        "nemen", "neem", "neemt", "nam", "namen", "genomen",
        "staan", "sta", "staat", "stond", "stonden", "gestaan",
        "lopen", "loop", "loopt", "liep", "liepen", "gelopen",
        "schrijven", "schrijf", "schrijft", "schreef", "geschreven",
        "lezen", "lees", "leest", "las", "lazen", "gelezen",
        "horen", "hoor", "hoort", "hoorde", "gehoord",
        "vragen", "vraag", "vraagt", "vroeg", "vroegen", "gevraagd",
        "werken", "werk", "werkt", "werkte", "gewerkt",
        "leven", "leef", "leeft", "leefde", "geleefd",
        "spelen", "speel", "speelt", "speelde", "gespeeld",
        "eten", "eet", "at", "aten", "gegeten",
        "drinken", "drink", "drinkt", "dronk", "gedronken",
        "helpen", "help", "helpt", "hielp", "geholpen",
        "beginnen", "begin", "begint", "begon", "begonnen",
        "houden", "hou", "houdt", "hield", "hielden", "gehouden",
        "kopen", "koop", "koopt", "kocht", "gekocht",
        "leren", "leer", "leert", "leerde", "geleerd",
        "gebruiken", "gebruik", "gebruikt", "gebruikte",
        "proberen", "probeer", "probeert", "probeerde", "geprobeerd",
        "veranderen", "verander", "verandert", "veranderde", "veranderd",
        // Common nouns
        "tijd", "jaar", "dag", "uur", "minuut", "week", "maand",
        "man", "vrouw", "kind", "familie", "moeder", "vader", "ouders",
        "huis", "school", "stad", "land", "wereld", "geld", "straat",
        "ding", "plek", "kant", "nacht", "ochtend", "middag", "avond",
        "water", "brood", "vlees", "groente", "fruit",
        "auto", "bus", "trein", "vliegtuig", "fiets",
        "boek", "krant", "televisie", "telefoon", "computer",
        "lucht", "zee", "berg", "bos", "rivier",
        "kleur", "naam", "taal", "woord", "antwoord", "probleem", "oplossing", "resultaat",
        "vriend", "vriendin", "collega", "buur", "baas",
        "raam", "tafel", "stoel", "deur",
        "kleren", "schoen", "tas", "jas",
        "gezondheid", "geluk", "liefde", "vrede", "vrijheid",
        "onderwijs", "leraar", "student", "les",
        "muziek", "film", "theater", "kunst", "sport",
        "voetbal", "zwemmen", "tennis",
        "dokter", "ziekenhuis", "medicijn",
        "recht", "overheid", "wet",
        "geschiedenis", "wiskunde", "economie",
        "bedrijf", "technologie", "software", "internet", "applicatie",
        "onderwerp", "situatie", "informatie", "idee", "plan",
        "lente", "herfst", "winter", "zomer",
        "Nederland", "Amsterdam", "Rotterdam", "Utrecht", "Europa",
        "miljoen",
        // Adjectives / adverbs
        "goed", "slecht", "groot", "klein", "nieuw", "oud", "jong",
        "mooi", "lelijk", "snel", "langzaam", "lang", "kort",
        "warm", "koud", "hard", "zacht", "zwaar", "licht",
        "moeilijk", "makkelijk", "juist", "fout", "echt",
        "vol", "leeg", "schoon", "vies", "blij", "verdrietig", "verrast",
        "moe", "rijk", "arm", "slim", "sterk", "zwak",
        "laat", "ver", "hoog", "laag", "heel",
        "half", "laatste", "eerste", "volgende",
        "veel", "weinig", "meer", "minder",
        "eigen", "samen",
        "zeker", "belangrijk", "mogelijk",
        "niet", "nog", "al", "alleen", "altijd", "nooit",
        "vaak", "soms", "nu", "vandaag", "gisteren", "morgen",
        "hier", "daar", "overal", "ergens",
        "waarom", "zo", "trouwens", "tenslotte", "dan", "daarna", "misschien",
        "natuurlijk", "vooral", "normaal",
        // Greetings / politeness
        "hallo", "goedemorgen", "goedemiddag", "goedenavond", "goedenacht", "doei", "ziens",
        "alstublieft", "dank", "graag", "sorry", "pardon",
        "ja", "nee", "oké", "prima", "gefeliciteerd", "proost",
    )
}
