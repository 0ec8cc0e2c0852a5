package wtf.simpl.keys.core

/**
 * Karelian (karjala) input engine.
 *
 * Karelian is written in the Latin script; the extra letters offered on
 * long-press are ä, č, ö, š and ž.
 *
 * Key long-press variants:
 *   A → Ä
 *   C → Č
 *   O → Ö
 *   S → Š
 *   Z → Ž
 *
 * Language code: krl.
 */
class KarelianInputEngine : EuropeanLatinInputEngine() {

    /**
     * The language code "krl" is a three-letter ISO 639 code, since Karelian has no two-letter
     * code. The value must stay a single well-formed BCP 47 tag. Adding a region or script subtag
     * would make it compare unequal to a plain "krl" tag wherever the strings are matched exactly.
     */
    override val bcp47Code = "krl"

    /**
     * Lowercase and uppercase keys are listed as separate entries, and nothing here derives one
     * from the other. A variant added for 'a' but not for 'A' would therefore be missing when
     * shift or caps is on. Each list has one element, so every key offers exactly one extra
     * letter. Keys absent from the map, such as 'e' or 'u', get no Karelian-specific variants from
     * this table. A Kotlin mapOf with a repeated key keeps only the last pair, so a second 'a'
     * entry would silently replace the first rather than merge with it.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ä'),
        'c' to listOf('č'),
        'o' to listOf('ö'),
        's' to listOf('š'),
        'z' to listOf('ž'),
        'A' to listOf('Ä'),
        'C' to listOf('Č'),
        'O' to listOf('Ö'),
        'S' to listOf('Š'),
        'Z' to listOf('Ž')
    )

    // ── Frequency corpus ──────────────────────────────────────────────────────
    // Common Karelian words.

    override val frequencyCorpus: List<String> = listOf(
        // Common particles and conjunctions
        "da", "ei", "on", "se", "ko", "ku", "no", "niin", "jo", "vain",
        "siis", "myös", "vielä", "taas", "nyt", "kun", "myö", "työ", "hyö",
        "miän", "tiän", "tämä", "tuo", "nämä", "nuo",
        // Common verbs (base forms)
        "olla", "tulla", "männä", "sanuo", "tehä", "suaha", "nähä",
        "kuulla", "paissa", "lukija", "kirjuttua", "syyvvä", "juuvva",
        "nukkuo", "eliä", "tiettyä", "rakastua", "ettiä",
        "anttua", "ottua", "seizuo", "istuo", "juostu", "kanttua",
        "viejä", "autttua", "löyvvä", "voija", "täytyy", "tahtuo",
        // Common nouns
        "päivä", "yö", "huomeneksel", "illal", "tänäpäivänä", "eilen", "huomenna",
        "vuozi", "kuukauzi", "nedäli", "tunti", "aika", "aina",
        "silloin", "sitten", "vočnikko", "torstentai",
        "kolmantaispäivä", "četvergo", "suovattupäivä", "stolnikko",
        "pühäpäivä", "suuri", "pieni", "hyvä", "paha", "uuzi", "vahna",
        "čoma", "pitkä", "lühyt", "leviä", "kapie",
        "lämmin", "kylmä", "valoisa", "pimeä", "nobie",
        "rikas", "köyhä", "iloinen", "mureheinen", "vahva",
        // People and family
        "ristikanzu", "naini", "miehellä", "muamo", "tuatto",
        "lapsi", "poiga", "tytär", "ystävä", "pereh",
        "äijä", "buabo", "velli", "sisar", "setä", "tädi",
        "sugulaini", "naaburi",
        // Places and geography
        "emändä", "kodi", "kylä", "linna", "mua", "vezi",
        "tunturi", "peldo", "meččy", "randa", "jogi",
        "järvi", "meri", "suvi", "pohjoini", "itä",
        "länzi", "dorogu", "sildu", "lähde", "suo",
        "niitty", "suari",
        // Place names
        "Karjala", "Viena", "Petroskoi", "Äänislinna", "Sortavala",
        "Venäjä", "Suomi", "Vienanmeri", "Äänisjärvi",
        "Aunusmua", "Tver", "Tverin Karjala",
        // Food and daily life
        "leippä", "maido", "liha", "kala", "omena", "kahvi",
        "olut", "jauho", "juusto", "rokku", "puuro",
        // More food
        "kaali", "kartohka", "voi", "muna", "mez",
        "suola", "soahkuri", "muarjat", "sienet",
        // Numerals
        "yksi", "kaksi", "kolme", "nellä", "viizi", "kuuzi",
        "seičemen", "kaheksan", "yheksän", "kymmenen", "sada", "tuhat",
        // Ordinal numerals
        "enzimäini", "toini", "kolmas",
        // Colours
        "punaini", "vihreä", "sinini", "valkie", "musta",
        "keldaini", "harmua", "ruskei", "oranžži",
        // Language and culture (Karelian-specific)
        "kieli", "sana", "laulu", "taru", "perinne", "kul'tuuru",
        "karjalaini", "karjelangielli", "suomalais-ugrilainen",
        "musiikki", "tanssi", "praaznikku",
        // Common institutions and terms
        "kirja", "tarina", "koulu", "opettaja", "kirkko", "ruato",
        "yhteizöllä", "rahvas", "zakonu", "hallitus",
        "valdivo",
        // Commerce and public services
        "kauppa", "pankki", "bol'nicu", "poliizie",
        // Body parts
        "piä", "silmä", "nena", "suu", "korva", "käzi", "jalga", "vatzu",
        "sydän", "keho", "veri", "luu", "iho",
        // Time and calendar
        "tammikuu", "helmikuu", "maaliskuu", "huhtikuu",
        "toukokuu", "kesäkuu", "heinäkuu", "elokuu",
        "syyskuu", "lokakuu", "marraskuu", "joulukuu",
        // Adverbs and interrogatives
        "äijän", "vähän", "enemmän", "vähemmän",
        "missä", "milloin", "miten", "miksi", "mibo",
        "täällä", "sielä",
        // Verb forms (common)
        "muistua", "unohtua", "ajatella", "tuntie",
        // Nature and seasons
        "kevät", "kezä", "syksy", "talvi",
        "sää", "tuuli", "vihmu", "lumi",
        // Daily objects
        "päiväni", "pilvi", "pertti\u00e4", "ikkuna", "ovi", "katto",
        "auto", "bussi", "poješd",
        "laiva",
        "lentokone", "tietokone", "puhelin", "televisio", "radio",
        "leči\u010dä", "sairas", "terve",
        // Clothing
        "lääke", "paita", "housut", "takki", "kenkä", "hattu",
        // Sports and leisure
        "urheilu", "futbol", "uinti", "hiihtämini",
        // Abstract nouns
        "tulevaisuus", "mennehyys", "rakkaus", "toivo",
        // Direction words
        "tänne", "sinne", "täältä", "sieltä",
        // Family extended
        "lastenlapsi",
        // Food-related
        "ruoka", "juoma", "syönti", "lounas",
        // Greetings and common phrases
        "tervetuluo", "kiitos", "ole hyvä",
        "anteeksi", "hyväpäivä", "terveh", "heippa", "kyllä",
        // Common verbs (additional)
        "vastata", "kysyä", "saattua",
        "oastua", "kazvua", "avata", "sulkie",
        "maksua", "ostua", "müyvvä", "lainata", "tervehtyö",
        // Actions and state
        "matkustua", "lentää", "uittua", "pelata",
        "laulua", "tanssia",
        // Social terms
        "vanhemmat", "nuoriso", "kanzalline",
        "kotimua", "yhteizkundu", "luondo",
        // Animals
        "koiru", "kissoi", "hevoni", "lehmy", "lammas", "lintu",
        // Landscape and nature
        "puu", "tuohus", "koivikko", "viinapuu",
        "havumeccä", "nurmi", "hiekku"
    )

    /**
     * This string is shown as-is on the space bar. The arrows are part of the text itself, so
     * dropping or reordering them changes what the user sees. The name inside is the endonym
     * "Karjala" rather than the English name, matching the corpus entry of the same spelling.
     */
    override val spaceBarLabel = "◀ Karjala ▶"

    /**
     * This links the engine to its own feature flag, so Karelian input is governed by
     * KARELIAN_INPUT rather than by any other language's flag. Pointing it at another language's
     * flag would switch the two together.
     */
    override val featureFlag = FeatureFlags.Feature.KARELIAN_INPUT
}
