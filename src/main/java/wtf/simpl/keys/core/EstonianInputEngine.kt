/*
 * Supplies the Estonian data that EuropeanLatinInputEngine needs: a language code, a feature flag,
 * a space bar label, accent lists for some letters and a ranked word list. The base class does all
 * the lookups with these values. getAccentVariants and hasAccentVariants check the accent map
 * here. getCandidates and getFuzzyCandidates scan the word list from its start. isEnabled checks
 * this feature flag together with the shared infrastructure flag.
 */
package wtf.simpl.keys.core

/**
 * Holds only constant overrides, so every query method is inherited unchanged from the base class.
 */
class EstonianInputEngine : EuropeanLatinInputEngine() {

    /**
     * corridorCode in the base class returns this value as is.
     */
    override val bcp47Code: String = "et"
    /**
     * isEnabled returns true only when both this flag and ANDROID_EUROPEAN_LATIN_INFRA are
     * enabled.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.ESTONIAN_INPUT
    override val spaceBarLabel: String = "◀ Eesti ▶"

    /**
     * Keys are matched by exact character, so uppercase letters need entries of their own, and
     * list order is the order the variants are returned in ('ö' before 'õ'). Any letter missing
     * from this map, such as 'e', gets an empty list from getAccentVariants. Letters never fall
     * back to the shared AccentVariants table. hasAccentVariants is true for only these ten
     * letters.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ä'),
        'o' to listOf('ö', 'õ'),
        'u' to listOf('ü'),
        's' to listOf('š'),
        'z' to listOf('ž'),
        'A' to listOf('Ä'),
        'O' to listOf('Ö', 'Õ'),
        'U' to listOf('Ü'),
        'S' to listOf('Š'),
        'Z' to listOf('Ž')
    )

    /**
     * List position is the ranking, because getCandidates keeps matches in this order and cuts
     * them at the limit. For example, the prefix "ol" with the default limit of 5 gives "olen",
     * "olid", "olema", "oli", "oleks", and "olgu" is dropped. Both the word and the prefix are
     * lowercased before comparing, so "ees" matches "Eesti", which is returned with its capital
     * letter. getCandidates does not remove duplicates, so a word listed twice would be suggested
     * twice there. getFuzzyCandidates collects its results in a set, so duplicates are dropped
     * there.
     */
    override val frequencyCorpus: List<String> = listOf(
        "ja", "on", "ei", "et", "see", "ka", "aga", "kes", "mis", "kui",
        "nii", "kuid", "tema", "seda", "veel", "pole", "olen", "siis", "kuna", "mida",
        "seal", "need", "meie", "mine", "palju", "selle", "meile", "neil", "siin", "ainult",
        "väga", "oma", "ise", "läbi", "nende", "juba", "pärast", "kelle", "enne", "kõik",
        "peab", "mitte", "end", "sulle", "meil", "milline", "teine", "kas", "nüüd", "veidi",
        "uus", "alla", "üle", "all", "olid", "ta", "me", "te", "nad", "ma",
        "sa", "sellel", "sellega", "seega", "siit", "sinna", "sealt", "siia", "niis", "nõnda",
        "küll", "alles", "just", "kohe", "enam", "samuti", "ning", "ehk", "ent", "siiski",
        "ometi", "samas", "sel", "selleks", "sellest", "millele", "millega", "millest", "milliseid", "millisele",
        "milliste", "millistest", "kellele", "kellega", "kellest", "keda", "miks", "kuidas", "millal", "kus",
        "kuhu", "kust", "niivõrd", "sedavõrd", "olema", "oli", "oleks", "olgu", "olevat", "olemata", "olla",
        "saama", "saan", "said", "saaks", "saab", "saades", "saanud", "saada", "tegema", "teen",
        "tegi", "teeks", "teeb", "tehes", "teinud", "tegemata", "teha", "minema", "lähen", "läks",
        "läheks", "läheb", "minnes", "läinud", "minemata", "minna", "tulema", "tulen", "tuli", "tuleks",
        "tuleb", "tulles", "tulnud", "tulemata", "tulla", "võtma", "võtan", "võttis", "võtaks", "võtab",
        "võttes", "võtnud", "võtmata", "võtta", "andma", "annan", "andis", "annaks", "annab",
        "andes", "andnud", "andmata", "anda", "nägema", "näen", "nägi", "näeks", "näeb",
        "nähes", "näinud", "nägemata", "näha", "kuulma", "kuulen", "kuulis", "kuuleks", "kuuleb",
        "kuuldes", "kuulnud", "kuulmata", "kuulda", "rääkima", "räägin", "rääkis", "räägiks", "räägib",
        "rääkides", "rääkinud", "rääkimata", "rääkida", "kirjutama", "kirjutan", "kirjutas", "kirjutaks", "kirjutab",
        "kirjutades", "kirjutanud", "kirjutamata", "kirjutada", "lugema", "loen", "luges", "loeks", "loeb",
        "lugedes", "lugenud", "lugemata", "lugeda", "leidma", "leian", "leidis", "leiaks", "leiab",
        "leides", "leidnud", "leidmata", "leida", "vaatama", "vaatan", "vaatas", "vaataks", "vaatab",
        "vaadates", "vaadanud", "vaatamata", "vaadata", "mängima", "mängin", "mängis", "mängiks", "mängib",
        "mängides", "mänginud", "mängimata", "mängida", "töötama", "töötan", "töötas", "töötaks", "töötab",
        "töötades", "töötanud", "töötamata", "töötada", "elama", "elan", "elas", "elaks", "elab",
        "elades", "elanud", "elamata", "elada", "arvama", "arvan", "arvas", "arvaks", "arvab",
        "arvates", "arvanud", "arvamata", "arvata", "küsima", "küsin", "küsis", "küsiks", "küsib",
        "küsides", "küsinud", "küsimata", "küsida", "vastama", "vastan", "vastas", "vastaks", "vastab",
        "vastates", "vastanud", "vastamata", "vastata",
        "inimene", "inimesed", "inimese", "inimest", "inimesele", "inimesega", "inimesest", "inimeste", "inimestele", "inimestega",
        "maa", "maad", "maal", "maale", "maalt",
        "riik", "riigi", "riigis", "riigile", "riigiga",
        "linn", "linna", "linnas", "linnale", "linnaga", "linnast", "linnad", "linnade", "linnades", "linnadele",
        "tee", "teed", "teel", "teele", "teelt",
        "täna", "homme", "eile",
        "aeg", "aja", "ajas", "ajal", "ajale", "aega", "aegadel", "aegadele", "aegadega", "aegadest",
        "kord", "korra", "korras", "korrale", "korraga", "korrast", "kordi", "kordade", "kordadel", "kordadele",
        "sõna", "sõnad", "sõnale", "sõnaga", "sõnast", "sõnade", "sõnadel", "sõnadele", "sõnadega",
        "töö", "tööd", "tööl", "tööle", "töölt", "töös", "töödel", "töödele", "töödega", "töödest",
        "kool", "kooli", "koolis", "koolile", "kooliga", "koolist", "koolid", "koolide", "koolidel", "koolidele",
        "maja", "majad", "majale", "majaga", "majast", "majade", "majadel", "majadele", "majadega",
        "pere", "peret", "perel", "perele", "perega", "perest", "perede", "peredel", "peredele", "peredega",
        "isa", "ema", "laps", "lapse", "lapsel", "lapsele", "lapsega", "lapsest", "lapsed", "laste",
        "poeg", "tütar", "vend", "õde", "sõber", "sõbra", "sõbral", "sõbrale", "sõbraga", "sõbrast",
        "Eesti", "Tallinn", "Tartu", "Pärnu", "Narva", "Viljandi", "Rakvere", "Jõhvi", "Haapsalu", "Kuressaare",
        "aasta", "kuud", "päev", "tund", "minut", "sekund", "nädal", "kuu", "aastaid", "aastatel",
        "üks", "kaks", "kolm", "neli", "viis", "kuus", "seitse", "kaheksa", "üheksa", "kümme",
        "esimene", "kolmas", "neljas", "viies", "esimest", "teist", "kolmandat", "neljandat", "viimandat",
        "suur", "väike", "hea", "halb", "vana", "pika", "lühike", "kõrge", "madal",
        "punane", "sinine", "roheline", "kollane", "valge", "must", "hall", "pruun", "oranž", "lilla",
        "kiire", "aeglane", "tugev", "nõrk",
        "kena", "ilus", "kole", "huvitav", "tore", "lahe",
        "tere", "head", "tänan", "palun", "vabandage",
        "jah", "loomulikult", "kindlasti", "muidugi",
        "internet", "telefon", "arvuti", "programm", "rakendus", "andmed", "süsteem", "veebileht", "e-post",
        "digitaalne", "tervis", "haigus", "arst", "haigla", "ravim", "sport", "muusika", "kunst", "kultuur",
        "ajalugu", "loodus", "mets", "meri", "jõgi", "järv", "saar", "mägi", "väli", "taim",
        "loom", "vesi", "õhk", "päike", "täht", "pilv", "vihm", "lumi", "suvi",
        "sügis", "talv", "kevad", "soojus", "külmus", "temperatuur", "ilm", "tuul", "torm"
    )
}
