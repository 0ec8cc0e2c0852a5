/*
 * Supplies the Norwegian-specific data that an inherited Latin-script engine works with: a
 * language tag, a space-bar label, a feature flag, a map of accent variants and a word list.
 * Everything here is a constant property override, with no methods and no mutable state. The
 * inherited engine therefore decides when each value is read and how it is used. The accent map
 * and the word list belong together, because å, æ and ø appear in many corpus words and are also
 * the only letters the map offers.
 */
package wtf.simpl.keys.core

/**
 * Keyboard engine for Norwegian (ISO 639-1 `no`).
 *
 * Builds on [EuropeanLatinInputEngine] with a Norwegian accent map and a
 * common-word corpus.
 *
 * The space-bar label says **Norsk**. Gated by FeatureFlags.NORWEGIAN_INPUT.
 */
class NorwegianInputEngine : EuropeanLatinInputEngine() {

    /**
     * "no" is the BCP 47 macrolanguage tag for Norwegian, which covers both Bokmål ("nb") and
     * Nynorsk ("nn"), while the word list below is labelled as Bokmål.
     */
    override val bcp47Code: String = "no"
    override val spaceBarLabel: String = "\u25C0 Norsk \u25B6"
    /**
     * Ties the engine to the NORWEGIAN_INPUT constant of FeatureFlags.Feature, so that constant
     * must exist for this class to compile.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.NORWEGIAN_INPUT

    /**
     * Norwegian accent map — a/e/o (and their capitals) offer å/æ/ø (Å/Æ/Ø)
     * as variants; all other keys are plain ASCII.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('å'),
        'e' to listOf('æ'),
        'o' to listOf('ø'),
        'A' to listOf('Å'),
        'E' to listOf('Æ'),
        'O' to listOf('Ø'),
    )

    /**
     * Every entry is lowercase, including city names such as oslo, tromsø and ålesund, and many
     * entries contain å, æ or ø, the same three letters the accent map offers under a, e and o.
     * The words sit in one flat list with no weights attached, and the inherited engine gives any
     * order its meaning. Near-synonyms such as fremdeles/fortsatt and likevel/allikevel are kept
     * as separate entries.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Bokmål function words & high-frequency verbs
        "og", "i", "jeg", "det", "at", "en", "et", "den", "til",
        "er", "som", "på", "de", "med", "han", "av", "ikke", "der", "så",
        "var", "meg", "seg", "men", "ett", "har", "om", "vi", "min",
        "mitt", "ha", "hadde", "hun", "nå", "over", "da", "ved", "fra", "du",
        "ut", "sin", "dem", "oss", "opp", "man", "kan", "hans", "hvor", "eller",
        "hva", "skal", "selv", "her", "alle", "vil", "bli", "ble", "blitt", "kunne",
        "inn", "når", "noen", "henne", "skulle", "være", "kom", "etter", "uten", "noe",
        "ville", "si", "for", "sier", "enda", "også", "fordi", "tar", "vet", "ser",
        "disse", "dette", "bare", "siden", "videre", "mellom", "mot", "mange", "ting", "siste",
        "stor", "høy", "lav", "god", "dårlig", "ny", "gammel", "lang", "kort", "mer",
        "mye", "lite", "nok", "aldri", "alltid", "kanskje", "sikkert", "egentlig", "selvfølgelig", "velkommen",
        "takk", "unnskyld", "hei", "ja", "nei", "norsk", "norge", "oslo", "bergen",
        "trondheim", "stavanger", "kristiansand", "tromsø", "drammen", "skien", "ålesund", "fredrikstad",
        "sarpsborg", "sandnes", "lillestrøm", "moss", "gjøvik", "hamar", "bodø", "tønsberg",
        "haugesund", "kjærlighet", "familie", "venn", "venner", "foreldre", "far", "mor", "barn", "sønn",
        "datter", "bror", "søster", "hus", "hjem", "jobb", "arbeid", "skole", "by", "land",
        "verden", "vann", "mat", "tid", "dag", "natt", "år", "måned", "uke", "time",
        "minutt", "liv", "folk", "person", "mann", "kvinne", "gutt", "jente", "vei", "plass",
        "del", "form", "side", "punkt", "bruk", "ord", "navn", "tall", "linje", "sted",
        "årsak", "valg", "plan", "problem", "svar", "hjelp", "spørsmål", "grunn", "rettighet", "mulighet",
        "virkelighet", "samfunn", "system", "prosess", "resultat", "situasjon", "sammenheng", "forhold", "område", "utvikling",
        "kunnskap", "bilde", "lys", "mørk", "fjord", "fjell", "skog", "hav", "elv", "innsjø",
        "strand", "øy", "dal", "snø", "is", "regn", "sol", "vind", "gå", "løpe",
        "sitte", "stå", "legge", "sove", "spise", "drikke", "snakke", "høre", "se", "lese",
        "skrive", "tenke", "vite", "måtte", "burde", "trenge", "ønske", "elske", "hate", "frykte",
        "håpe", "tro", "mene", "føle", "forstå", "forklare", "beskrive", "fortelle", "spørre", "svare",
        "hjelpe", "prøve", "begynne", "slutte", "fortsette", "stoppe", "endre", "lage", "bygge", "kjøpe",
        "selge", "gi", "ta", "bære", "sende", "motta", "vente", "komme", "reise", "flytte",
        "bo", "arbeide", "studere", "lære", "undervise", "leke", "absolutt", "naturligvis", "akkurat", "nettopp",
        "faktisk", "omtrent", "nesten", "ganske", "veldig", "svært", "nokså", "temmelig", "litt", "endelig",
        "plutselig", "straks", "snart", "fremdeles", "fortsatt", "likevel", "allikevel", "dessuten", "imidlertid", "deretter",
        "dermed", "derfor", "liksom", "ellers", "bortsett", "unntatt", "særlig", "spesielt", "generelt", "vanligvis",
        "normalt", "sjelden", "neppe", "knapt", "morgen", "kveld", "skål", "beklager", "sine", "ingen",
        "riktig", "under", "igjen", "gang", "neste", "første", "andre", "slik", "mens", "enn",
        "tilbake", "frem", "rundt", "virkelig", "viktig", "hele", "begge", "samt", "øyne", "hode",
        "hånd", "sette", "bruke", "ulike", "liten", "rask", "sakte", "ferdig", "forsøke",
        // Weekdays & times
        "mandag", "tirsdag", "onsdag", "torsdag", "fredag", "lørdag", "søndag",
        "frokost", "middag", "ettermiddag",
    )
}
