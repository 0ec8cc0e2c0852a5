/*
 * Supplies Slovenian data to EuropeanLatinInputEngine through the same five overridden properties
 * as the Slovak engine, with no methods of its own. Its long-press map is keyed by exact Char and
 * holds six entries: lowercase c, s and z and their capitals. Each entry maps to a single caron
 * letter, so pressing 'S' offers only Š. A letter such as 'a' has no key at all, and Map.get
 * returns null for it. Every accented letter in the word list is č, š or ž, and all of them are
 * reachable through that map. The capitalised entries, such as Ljubljana and Maribor, contain no
 * accented letters. The word list stores several inflected forms of one word as separate strings,
 * for example imam, imaš and ima.
 */
package wtf.simpl.keys.core

/**
 * Slovenian language input engine. Slovenian (slovenščina) adds three
 * diacritical characters to the Latin alphabet, offered on long-press:
 *
 *   č U+010D  U+010C (capital)
 *   š U+0161  U+0160 (capital)
 *   ž U+017E  U+017D (capital)
 */
class SlovenianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Two-letter primary subtag for Slovenian, with no region subtag. It differs from the Slovak
     * engine's "sk" by one letter, so a slip here would make this engine report itself as the
     * other language.
     */
    override val bcp47Code: String = "sl"

    /**
     * Carries the language's own name, slovenščina, capitalised and wrapped in the same triangle
     * characters the Slovak label uses. Its type is inferred as String, as in the Slovak engine.
     */
    override val spaceBarLabel = "◀ Slovenščina ▶"

    /**
     * Keyed to SLOVENIAN_INPUT in FeatureFlags.Feature, an entry separate from the Slovak engine's
     * SLOVAK_INPUT.
     */
    override val featureFlag = FeatureFlags.Feature.SLOVENIAN_INPUT

    // ── Long-press variants ───────────────────────────────────────────────────

    // c→č, s→š, z→ž
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'c' to listOf('č'), 's' to listOf('š'), 'z' to listOf('ž'),
        'C' to listOf('Č'), 'S' to listOf('Š'), 'Z' to listOf('Ž')
    )

    // ── Frequency corpus ──────────────────────────────────────────────────────

    override val frequencyCorpus: List<String> = listOf(
        "in", "je", "se", "da", "v", "na", "z", "za", "ki", "so", "pa", "ne",
        "bi", "kot", "po", "pri", "o", "iz", "do", "bo", "jaz", "ti", "on", "ona",
        "mi", "vi", "oni", "one", "meni", "tebi", "njemu", "njej", "nam", "vam", "njim",
        "jih", "me", "te", "ga", "jo", "ko", "ker", "če", "saj", "torej", "sicer",
        "ampak", "toda", "vendar", "čeprav", "tu", "tam", "tukaj", "onkraj", "potem",
        "zdaj", "takoj", "že", "še", "zelo", "ta", "to", "tega", "tale", "teh",
        "tej", "tem", "tiste", "tistih", "tisti", "en", "ena", "eno", "dva", "dve",
        "tri", "štiri", "pet", "šest", "sedem", "osem", "devet", "deset",
        "sto", "tisoč", "prvi", "drugi", "tretji", "zadnji", "naslednji", "dober", "dobra",
        "dobro", "slab", "slaba", "slabo", "nov", "nova", "novo", "star", "stara",
        "staro", "velik", "velika", "veliko", "majhen", "majhna", "majhno", "dolg",
        "kratko", "rdeč", "moder", "zelen", "rumen", "bel", "črn", "siv",
        "rjav", "oranžen", "vijoličen", "hiter", "počasen", "močan", "šibek", "lep",
        "lepa", "lepo", "zanimiv", "vesel", "žalosten", "človek", "ljudje",
        "prijatelj", "prijatelji", "družina", "oče", "mati", "sin", "hči",
        "brat", "sestra", "žena", "mož", "otrok", "otroci", "starši", "ženska",
        "moški", "fant", "dekle", "Slovenija", "Ljubljana", "Maribor", "Celje",
        "Kranj", "Velenje", "Koper", "Jesenice", "Ptuj", "Trbovlje", "dan",
        "noč", "ura", "minuta", "teden", "mesec", "leto", "čas", "jutro", "večer",
        "hiša", "soba", "šola", "delo", "trgovina", "restavracija", "bolnišnica",
        "cerkev", "park", "trg", "ulica", "cesta", "most", "jezero", "reka", "morje",
        "gozd", "polje", "gora", "otok", "voda", "ogenj", "zemlja", "zrak",
        "sonce", "luna", "zvezda", "oblaki", "dež", "sneg", "pomlad", "poletje",
        "jesen", "zima", "toplota", "mraz", "temperatura", "vreme", "veter", "nevihta",
        "jesti", "piti", "spati", "vstati", "iti", "priti", "govoriti", "poslušati",
        "gledati", "brati", "pisati", "delati", "učenje", "igrati", "peti",
        "plesati", "smeh", "jokati", "misliti", "razumeti", "biti", "sem", "si",
        "smo", "ste", "bil", "postal", "bom", "mogel", "bivati", "imeti", "imam",
        "imaš", "ima", "imamo", "imate", "imajo", "imel", "dobil", "naredil",
        "hvala", "prosim", "oprostite", "zdravo", "živijo", "nasvidenje", "ja",
        "nikakor", "seveda", "morda", "internet", "telefon", "računalnik", "program",
        "aplikacija", "podatki", "sistem", "splet", "elektronska", "digitalno", "zdravje",
        "bolezen", "zdravnik", "klinika", "zdravilo", "šport", "glasba", "umetnost",
        "kultura", "zgodovina", "jezik", "Slovenci", "slovensko", "Evropa", "svet",
        "država", "mesto", "vas", "občina", "pokrajina", "banka", "borza", "cena",
        "denar", "plačati", "kupiti", "prodati", "dobiti", "poslati", "prinesti", "avto",
        "avtobus", "vlak", "letalo", "ladja", "potovanje", "potovati", "vrnitev", "oditi",
        "odpotovati", "videti", "slišati", "čutiti", "vedeti", "nevednost", "spomin", "pozabiti",
        "ljubezen", "pomagati", "podpirati", "prostorna", "drobna", "odlična", "grda",
        "sveža", "starodavna", "čudovita", "močna", "šibka", "hitra", "domov", "šole",
        "dela", "prijateljev", "družine", "mladih", "ljudi", "mesta", "države",
        "časa", "danes", "včeraj", "jutri", "sedaj", "nemudoma", "kmalu", "pozneje",
        "prej", "vedno", "nikoli"
    )

}
