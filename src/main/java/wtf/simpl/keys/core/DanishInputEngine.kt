/*
 * Supplies Danish-specific data to the shared European Latin engine by overriding its abstract
 * properties: accent variants, language tag, space-bar text, feature flag and a word list. The
 * class holds no methods or mutable state, and every value is a fixed constant set when the
 * instance is built. The accent map covers only three base letters, each in lowercase and
 * uppercase form, and each maps to exactly one variant: a/å, e/æ and o/ø. Because the uppercase
 * keys are listed separately, changing one case does not change the other.
 */
package wtf.simpl.keys.core

/**
 * Danish language input engine: accent variants, locale code, space bar
 * label, feature flag and word list for the Danish language.
 */
class DanishInputEngine : EuropeanLatinInputEngine() {

    // — Language-specific data —

    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('å'),
        'e' to listOf('æ'),
        'o' to listOf('ø'),
        'A' to listOf('Å'),
        'E' to listOf('Æ'),
        'O' to listOf('Ø'),
    )

    /**
     * "da" is the BCP 47 tag for Danish. It has no region subtag, so it names the language rather
     * than any one country's variant.
     */
    override val bcp47Code: String = "da"

    /**
     * The label shows the language name "Dansk" between two arrow glyphs. Any new language engine
     * would follow the same shape with its own name.
     */
    override val spaceBarLabel: String = "◀ Dansk ▶"

    /**
     * Each language engine names its own feature flag, so Danish can be switched independently of
     * the other languages. This value must match the DANISH_INPUT entry in FeatureFlags.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.DANISH_INPUT

    /**
     * Every entry is a single lowercase word, including place names such as "københavn" and
     * "aarhus". The code does not use the comment headings that group the entries, and an entry
     * can sit under any heading.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Most common Danish words
        "og", "i", "jeg", "det", "at", "en", "et", "den", "til", "er", "som", "på", "de", "med", "han", "af", "ikke", "der", "så", "var", "mig", "sig", "men", "har", "om", "vi", "min", "mit", "have", "havde", "hun", "nu", "over", "da", "ved", "fra", "du", "ud", "sin", "dem", "os", "op", "man", "kan", "hans", "hvor", "eller", "hvad", "skal", "selv", "her", "alle", "vil", "blive", "blev", "kunne", "ind", "når", "nogen", "hende", "skulle", "være", "kom", "efter", "uden", "noget", "ville", "sige", "for", "siger", "endnu", "også", "fordi", "tager", "kender", "ser", "disse", "dette", "bare", "siden", "videre", "mellem", "mod", "mange", "ting", "sidste", "stor", "høj", "lav", "god", "dårlig", "ny", "gammel", "lang", "kort", "mere", "meget", "lidt", "nok", "aldrig", "altid", "måske", "sikkert", "egentlig", "selvfølgelig", "velkommen", "tak", "undskyld", "hej", "ja", "nej",
        // Common Danish proper nouns
        "dansk", "danmark", "københavn", "aarhus", "odense", "aalborg", "esbjerg", "randers", "kolding", "horsens", "vejle", "roskilde", "herning", "silkeborg", "næstved", "frederiksberg",
        // More common nouns
        "kærlighed", "familie", "ven", "venner", "forældre", "far", "mor", "barn", "søn", "datter", "bror", "søster", "hus", "hjem", "job", "arbejde", "skole", "by", "land", "verden", "vand", "mad", "tid", "dag", "nat", "år", "måned", "uge", "time", "minut", "liv", "folk", "person", "mand", "kvinde", "dreng", "pige", "vej", "plads", "del", "form", "side", "punkt", "brug", "ord", "navn", "tal", "linje", "sted", "årsag", "valg", "plan", "problem", "svar", "hjælp", "spørgsmål", "grund", "rettighed", "mulighed", "virkelighed", "samfund", "system", "proces", "resultat", "situation", "sammenhæng", "forhold", "område", "udvikling", "viden", "billede",
        // Nature words and common verbs
        "lys", "fjord", "bjerg", "skov", "hav", "flod", "sø", "strand", "ø", "dal", "sne", "is", "regn", "sol", "vind", "gå", "løbe", "sidde", "stå", "lægge", "sove", "spise", "drikke", "tale", "høre", "se", "læse", "skrive", "tænke", "vide", "måtte", "burde", "behøve", "ønske", "elske", "hade", "frygte", "håbe", "tro", "mene", "føle", "forstå", "forklare", "beskrive", "fortælle", "spørge", "svare", "hjælpe", "prøve", "begynde", "slutte", "fortsætte", "stoppe", "ændre", "lave", "bygge", "købe", "sælge", "give", "tage", "bære", "sende", "modtage", "vente", "komme", "rejse", "flytte", "bo", "beskæftige", "studere", "lære", "undervise", "lege",
        // More adjectives / adverbs
        "bestemt", "naturligvis", "præcis", "faktisk", "omtrent", "næsten", "ret", "ekstremt", "helt", "absolut", "smule", "endelig", "pludselig", "straks", "snart", "stadig", "fortsat", "alligevel", "derudover", "imidlertid", "derefter", "dermed", "derfor", "ellers", "bortset", "undtagen", "særlig", "specielt", "generelt", "normalt", "sjældent", "næppe", "nødvendigvis",
        // Common expressions
        "morgen", "aften", "gensyn", "farvel", "skål", "beklager", "sine", "ingen", "rigtig", "under", "igen", "gang", "næste", "første", "anden", "tredje", "sådanne", "mens", "frem", "tilbage", "rundt", "hele", "begge", "sammen", "mening", "behov", "tilfælde", "mulig", "vigtig", "forskellig", "virkelig", "netop", "nøjagtig", "fuld", "hurtig", "typisk", "tæt", "åben",
        // More common words
        "fortæller", "kigge", "hånd", "øje", "hoved", "sætte", "stille", "trods", "oven", "tunge",
        // Days and periods
        "mandag", "tirsdag", "onsdag", "torsdag", "fredag", "lørdag", "søndag", "morgenmad", "middag",
    )
}
