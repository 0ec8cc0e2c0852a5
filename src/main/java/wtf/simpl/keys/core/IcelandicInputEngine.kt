/*
 * Configures Icelandic typing on top of EuropeanLatinInputEngine in the same shape as
 * HungarianInputEngine: an accent variant map, a language tag, a space bar label, a feature flag
 * and a list of common words. No logic or state is added, and the base engine works from these
 * overridden values. The word list keeps Ísland, Reykjavík, Akureyri and Keflavík capitalised and
 * gives many verbs in several inflected forms, such as tala, talar, talaði and talað.
 */
package wtf.simpl.keys.core

/**
 * Adds no members beyond the overrides, so it behaves like the base engine except where these
 * values differ.
 */
class IcelandicInputEngine : EuropeanLatinInputEngine() {
    /**
     * Unlike the Hungarian map, some entries here are separate letters rather than accented
     * vowels: ð is offered from d, þ from t, and æ from a after á. Each uppercase key repeats its
     * lowercase list in the same order, for example 'o' → ó, ö and 'O' → Ó, Ö, so an edit to one
     * case needs the same edit in the other. Letters with no key, such as 'b', get nothing from
     * this map.
     */
    override val languageAccentVariants = mapOf(
        'a' to listOf('á', 'æ'),
        'd' to listOf('ð'), 'e' to listOf('é'), 'i' to listOf('í'), 'o' to listOf('ó', 'ö'),
        't' to listOf('þ'), 'u' to listOf('ú'), 'y' to listOf('ý'),
        'A' to listOf('Á', 'Æ'), 'D' to listOf('Ð'), 'E' to listOf('É'), 'I' to listOf('Í'),
        'O' to listOf('Ó', 'Ö'), 'T' to listOf('Þ'), 'U' to listOf('Ú'), 'Y' to listOf('Ý'),
    )

    /**
     * "is" is the BCP 47 language tag for Icelandic, with no region subtag.
     */
    override val bcp47Code = "is"
    /**
     * A fixed literal that names the language in Icelandic; it is not derived from bcp47Code, so
     * the two must be kept in step by hand.
     */
    override val spaceBarLabel = "◀ Íslenska ▶"
    /**
     * Links this engine to the ICELANDIC_INPUT constant of FeatureFlags.Feature, just as the
     * Hungarian engine links to HUNGARIAN_INPUT.
     */
    override val featureFlag = FeatureFlags.Feature.ICELANDIC_INPUT

    // Common Icelandic words.
    override val frequencyCorpus: List<String> = listOf(
        "og", "er", "að", "í", "á", "þetta", "sem", "við", "hann", "með", "af",
        "þegar", "var", "það", "vera", "þeir", "en", "þú", "ekki", "hefur", "mynd",
        "hér", "til", "um", "eða", "þær", "mér", "ég", "okkur", "minn", "þín", "líka",
        "hvernig", "nú", "eftir", "fyrir", "geta", "vill", "gott", "halda", "þess",
        "inn", "út", "þar", "þeim", "alltaf", "getur", "bara", "hvað", "þannig", "mikið",
        "svo", "þótt", "aldrei", "hafa", "spurning", "vegna", "rétt", "satt", "alveg",
        "þarf", "getum", "gerir", "hvern", "þessa", "þessum", "þessar", "þessia",
        "þeirra", "oss", "ykkur", "þit", "þið", "hana", "hún", "maður", "kona",
        "barn", "börn", "fjölskylda", "faðir", "móðir", "sonur", "dóttir", "bróðir",
        "systir", "vin", "vinur", "vinkona", "vinir", "land", "Ísland", "Reykjavík",
        "Akureyri", "Keflavík", "dagur", "nótt", "klukkustund", "mínúta", "vika",
        "mánuður", "ár", "tími", "þrjár", "þrír", "einn", "tveir", "fjórir", "fimm",
        "sex", "sjö", "átta", "níu", "tíu", "fyrsti", "annar", "þriðji", "fjórði",
        "fimmti", "síðasti", "næstur", "bestr", "flest", "minnst", "stór", "lítill",
        "góður", "vondur", "nýr", "gamall", "langur", "stuttur", "hár", "lágur",
        "rauður", "blár", "grænn", "gulur", "hvítur", "svartur", "grár", "brúnn",
        "appelsínugulur", "fjólublár", "fljótur", "hægur", "sterkur", "veikur",
        "fallegur", "ljótur", "fróðlegur", "skemmtilegur", "merkilegur", "flott",
        "hæ", "bless", "takk", "þakka", "gjörðu", "fyrirgefðu", "já", "nei",
        "náttúrulega", "vissulega", "setja", "setur", "setti", "sett", "fara", "fer",
        "fór", "farið", "koma", "kemur", "kom", "komið", "gera", "gerði", "gert",
        "taka", "tekur", "tók", "tekið", "gefa", "gefur", "gaf", "gefið", "sjá", "sér",
        "sá", "séð", "heyra", "heyrir", "heyrði", "heyrt", "tala", "talar", "talaði",
        "talað", "skrifa", "skrifar", "skrifaði", "skrifað", "lesa", "les", "las",
        "lesið", "finna", "finnur", "fann", "fundið", "horfa", "horfir", "horfði",
        "horfið", "leika", "leikur", "lék", "leikið", "vinna", "vinnur", "vann", "unnið",
        "lifa", "lifir", "lifði", "lifað", "hugsa", "hugsar", "hugsaði", "hugsað",
        "spyrja", "spyr", "spurði", "spurt", "svara", "svarar", "svaraði", "svarað",
        "skilja", "skilur", "skildi", "skilið", "þurfa", "þurfti", "þurft", "vilja",
        "vildi", "viljað", "mega", "má", "mátti", "gat", "getað", "elska", "elskar",
        "elskaði", "net", "tölva", "sími", "forrit", "gögn", "kerfi", "vefsíða",
        "tölvupóstur", "stafrænn", "samskipti", "heilsa", "sjúkdómur", "læknir",
        "sjúkrahús", "lyf", "íþrótt", "tónlist", "list", "menning", "saga", "náttúra",
        "skógur", "sjór", "fjörður", "eyja", "fjall", "völlur", "planta", "dýr",
        "vatn", "eldur", "jörð", "loft", "sól", "tungl", "stjarna", "ský", "rigning",
        "snjór", "sumar", "haust", "vetur", "vor", "hlýja", "kuldi", "hitastig",
        "veður", "vindur", "stormur", "borg", "sveit", "gata", "skóli", "fyrirtæki",
        "ríki", "þjóð", "heimur", "morgunn", "kvöld", "annað", "hvort", "allt",
        "ekkert", "eitthvað", "einhver", "enginn", "allir", "sumir", "fleiri",
        "flestir", "margir", "fáir", "báðir", "saman", "aðskilið", "undir", "yfir",
        "hjá", "frá", "úr", "gegnum", "meðfram", "meðan", "ef", "nema",
        "mjög", "orð", "hluti", "eiga", "starf", "gaman", "heima", "þér",
    )
}
