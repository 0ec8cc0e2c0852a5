/*
 * Sets up Swedish typing on top of EuropeanLatinInputEngine by overriding only its data
 * properties. These are the accented letters reached from a and o, the language tag, the space bar
 * label, the feature flag and a word list. It declares no methods, so all behaviour is inherited
 * and only these values differ from the base engine.
 */
package wtf.simpl.keys.core

class SwedishInputEngine : EuropeanLatinInputEngine() {
    /**
     * Maps a base letter to its Swedish accented forms in list order, so 'a' yields å then ä.
     * Lowercase and uppercase keys are listed separately, so no case folding happens here. A
     * letter without an entry, such as 'e' or 'u', gets null from the map's get.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('å', 'ä'),
        'o' to listOf('ö'),
        'A' to listOf('Å', 'Ä'),
        'O' to listOf('Ö')
    )
    /**
     * BCP 47 language tag for Swedish, given as a bare language subtag with no region part.
     */
    override val bcp47Code: String    = "sv"
    /**
     * Label string for the space bar: the Swedish name of the language set between two arrow
     * characters.
     */
    override val spaceBarLabel: String = "◀ Svenska ▶"
    /**
     * Gives the SWEDISH_INPUT entry of FeatureFlags as this engine's flag. Whether it is on is
     * read through FeatureFlags, as SyncWorker does for its own flag with FeatureFlags.isEnabled.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.SWEDISH_INPUT
    /**
     * Swedish word list grouped by kind: determiners and possessives, conjunctions, prepositions
     * and pronouns come first. Verbs follow, mostly as sets of infinitive, present, past and
     * supine (ha, har, hade, haft), though some sets are shorter, such as sitta, sitter, satt.
     * Then come nouns, place names, adjectives, adverbs and greetings. Entries keep their casing,
     * so place names and most greetings, such as Stockholm and Tack, start with a capital, while
     * the other words are lowercase.
     */
    override val frequencyCorpus: List<String> = listOf(
        "en", "ett", "den", "det", "de", "denna", "detta", "dessa",
        "min", "mitt", "mina", "din", "ditt", "dina", "sin", "sitt", "sina",
        "hans", "hennes", "dess", "deras", "vår", "vårt", "våra", "er", "ert", "era",
        "varje", "alla", "båda", "ingen", "inget", "inga", "någon", "något", "några",
        "vilken", "vilket", "vilka",
        "och", "eller", "men", "utan", "för", "alltså", "därför", "dock",
        "att", "som", "när", "om", "hur", "eftersom", "medan", "fast", "även",
        "ifall", "tills", "sedan", "innan", "efter",
        "i", "på", "av", "med", "till", "från", "vid", "hos",
        "över", "under", "framför", "bakom", "bredvid", "mellan",
        "enligt", "trots", "längs", "genom", "också", "varken", "antingen",
        "dessutom", "annars",
        "jag", "du", "han", "hon", "vi", "ni", "mig", "dig", "honom", "henne",
        "oss", "dem", "sig", "vem", "vad", "allt", "ingenting", "var",
        "själv", "varandra",
        "vara", "är", "varit", "vore",
        "ha", "har", "hade", "haft", "bli", "blir", "blev", "blivit",
        "kunna", "kan", "kunde", "kunnat", "måste", "vilja", "vill", "ville", "velat",
        "få", "får", "fick", "fått", "ska", "skulle",
        "gå", "går", "gick", "gått", "komma", "kommer", "kom", "kommit",
        "göra", "gör", "gjorde", "gjort", "säga", "säger", "sa", "sagt",
        "se", "ser", "såg", "sett", "veta", "vet", "visste", "vetat",
        "tänka", "tänker", "tänkte", "tänkt", "hitta", "hittar", "hittade", "hittat",
        "ta", "tar", "tog", "tagit", "ge", "ger", "gav", "gett",
        "stå", "står", "stod", "stått", "ligga", "ligger", "låg", "legat",
        "sitta", "sitter", "satt", "springa", "springer", "sprang", "sprungit",
        "skriva", "skriver", "skrev", "skrivit", "läsa", "läser", "läste", "läst",
        "höra", "hör", "hörde", "hört", "fråga", "frågar", "frågade", "frågat",
        "berätta", "berättar", "berättade", "berättat",
        "arbeta", "arbetar", "arbetade", "arbetat", "leva", "lever", "levde", "levt",
        "bo", "bor", "bodde", "bott", "spela", "spelar", "spelade", "spelat",
        "äta", "äter", "åt", "ätit", "dricka", "dricker", "drack", "druckit",
        "köpa", "köper", "köpte", "köpt", "hjälpa", "hjälper", "hjälpte", "hjälpt",
        "börja", "börjar", "började", "börjat", "sluta", "slutar", "slutade", "slutat",
        "ändra", "ändrar", "ändrade", "ändrat", "lära", "lär", "lärde", "lärt",
        "förstå", "förstår", "förstod", "förstått", "vänta", "väntar", "väntade", "väntat",
        "öppna", "öppnar", "öppnade", "öppnat", "stänga", "stänger", "stängde", "stängt",
        "använda", "använder", "använde", "använt", "betala", "betalar", "betalade", "betalat",
        "resa", "reser", "reste", "rest",
        "glömma", "glömmer", "glömde", "glömt", "hålla", "håller", "höll", "hållit",
        "följa", "följer", "följde", "följt",
        "verka", "verkar", "verkade", "verkat",
        "stanna", "stannar", "stannade", "stannat",
        "skapa", "skapar", "skapade", "skapat",
        "visa", "visar", "visade", "visat",
        "försöka", "försöker", "försökte", "försökt",
        "ringa", "ringer", "ringde", "ringt",
        "tid", "år", "dag", "timme", "minut", "vecka", "månad", "man", "kvinna", "barn",
        "familj", "mamma", "pappa", "föräldrar", "hus", "hem", "stad", "land", "värld",
        "liv", "pengar", "gata", "sak", "plats", "sida", "natt", "morgon", "middag", "kväll",
        "vatten", "bröd", "mat", "kött", "grönsak", "frukt",
        "bil", "buss", "tåg", "flyg", "cykel", "bok", "tidning", "television",
        "telefon", "dator", "luft", "hav", "berg", "skog", "flod", "färg",
        "namn", "språk", "ord", "svar", "problem", "lösning", "resultat",
        "vän", "kollega", "granne", "chef", "fönster", "bord", "stol", "dörr",
        "kläder", "skor", "hälsa", "lycka", "kärlek", "fred", "frihet",
        "utbildning", "lärare", "elev", "lektion",
        "musik", "film", "teater", "konst", "sport", "fotboll", "simning", "tennis",
        "läkare", "sjukhus", "medicin", "rätt", "regering", "lag", "historia",
        "ekonomi", "företag", "samhälle",
        "teknik", "programvara", "internet",
        "Sverige", "Stockholm", "Göteborg", "Malmö", "Uppsala", "Europa",
        "miljon", "miljard", "tusen", "hundra", "nummer", "adress", "datum",
        "bra", "dålig", "stor", "liten", "ny", "gammal", "ung", "vacker", "ful",
        "snabb", "långsam", "lång", "kort", "varm", "kall", "hård", "mjuk",
        "tung", "lätt", "svår", "enkel", "fel", "sann", "full", "tom",
        "ren", "smutsig", "glad", "ledsen", "trött",
        "rik", "fattig", "smart", "stark", "svag",
        "tidigt", "sent", "långt", "hög", "hel", "halv",
        "sista", "första", "nästa",
        "mycket", "lite", "mer", "mindre", "nog",
        "egen", "tillsammans", "säker", "viktig", "intressant",
        "möjlig", "nödvändig", "rolig", "tråkig",
        "inte", "ännu", "redan", "bara", "alltid", "aldrig", "ofta", "verkligen",
        "nu", "idag", "igår", "imorgon", "här", "där", "överallt", "varför",
        "kanske", "naturligtvis", "ibland", "normalt",
        "Hej", "god", "Tack", "Varsågod", "Förlåt", "Ursäkta", "Ja", "Nej",
        "Okej", "Grattis", "Skål"
    )
}
