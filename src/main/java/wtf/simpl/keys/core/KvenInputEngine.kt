/*
 * Configures a Kven keyboard by handing language data to EuropeanLatinInputEngine. The data is an
 * accent-variant map, a language code, a space-bar label, a feature flag and a word list. The
 * class holds no mutable state and defines no methods; it only overrides properties with fixed
 * values, so all typing, long-press and suggestion behaviour lives in the base class. Changing
 * Kven support means editing these literals, and each overridden property must keep the type the
 * base class declares.
 */
package wtf.simpl.keys.core

/**
 * Kven input engine.
 *
 * Extends [EuropeanLatinInputEngine] with long-press accent variants and a hand-curated list of
 * common Kven words used for autocomplete frequency ranking.
 */
class KvenInputEngine : EuropeanLatinInputEngine() {

    /**
     * Lowercase and uppercase keys are listed separately with no case folding here, so any new
     * accent must be added twice, once per case, or the other case gets none. A key that is
     * absent, such as 'e', simply has no entry in the map. mapOf keeps insertion order and listOf
     * keeps element order, so for 'a' the variants come back as ä then å.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ä', 'å'),
        'o' to listOf('ö'),
        's' to listOf('š'),
        'z' to listOf('ž'),
        'A' to listOf('Ä', 'Å'),
        'O' to listOf('Ö'),
        'S' to listOf('Š'),
        'Z' to listOf('Ž')
    )

    /**
     * This is the ISO 639-3 code for Kven, used here as a BCP 47 language tag. BCP 47 has no
     * two-letter code for Kven, so the three-letter form is the tag.
     */
    override val bcp47Code: String = "fkv"

    /**
     * This is a fixed literal with the arrow characters built in, and this class does not localise
     * it. Any change shows up exactly as written.
     */
    override val spaceBarLabel: String = "◀ Kvensk ▶"

    /**
     * No type is written, so the property takes the enum constant's type from its initializer.
     * That type must still fit the type the base class declares for this property.
     */
    override val featureFlag = FeatureFlags.Feature.KVEN_INPUT

    /**
     * The topic comments only group the source; only the order and content of the strings reach
     * the base class. Entries are kept exactly as written, including capitalised place names,
     * hyphenated words such as "Pohjois-Norja" and multi-word phrases with spaces such as "hyvää
     * päivää". Related forms like "naapuri" and "naapurit" are separate entries, and nothing here
     * removes duplicates or normalises case.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Pronouns / connectors / common verbs (function words)
        "ja", "ei", "on", "se", "ko", "ku", "mut", "niin", "jo",
        "vain", "siis", "myös", "vielä", "taas", "nyt", "kun",
        "minä", "sinä", "hän", "met", "teet", "het",
        "tämä", "tuo", "nämä", "nuo",
        "itte", "olla", "tulla", "männä", "sanoa", "tehä", "saaha", "nähä", "kuulla",
        "puhua", "lukea", "kirjottaa", "syyvä", "juuvva", "nukkua", "elää", "tiettää",
        "rakastaa", "ettiä", "antaa", "ottaa", "seisoa", "issua", "juosta", "kantaa",
        "viiä", "auttaa", "löytää", "voija", "pittää", "haluta",

        // Time / calendar
        "päivä", "yö", "aamu", "ilta", "tänäpäivä", "eilinen", "huomenna",
        "vuosi", "kuukautti", "viikko", "tunti", "aika", "aina", "silloin", "sitten",
        "maanantai", "tiistai", "keskiviikko", "torstai", "perjantai", "lauantai", "sunnuntai",

        // Common adjectives
        "iso", "pieni", "hyvä", "paha", "uuši", "vanha", "kaunis", "pitkä", "lyhyt",
        "leveä", "kapee", "lämmin", "kylmä", "valoisa", "pimeä", "nopee", "ihiminen",

        // People / family / kinship
        "nainen", "mies", "äiti", "isä", "lapsi", "poika", "tytär", "ystävä",
        "perhe", "isoisä", "isoäiti", "velli", "sisar", "setä", "täti", "serkku",
        "naapuri", "emäntä",

        // Common nouns
        "koti", "kylä", "kaupunki", "maa", "vesi", "tunturi", "pelto", "mettä",
        "ranta", "joki", "järvi", "meri", "etelä", "pohjoinen", "itä", "länsi",
        "tie", "silta", "lähde", "suo", "niitty", "saari",

        // Place names relevant to Kven communities
        "Pyssyjoki", "Vadsö", "Tromsso", "Alattio", "Oulu", "Norja", "Suomi",
        "Ruotti", "Venäjä", "Lappi", "Pohjois-Norja", "Finnmarkku", "Tromssa",

        // Food / kitchen
        "leippä", "maito", "liha", "kala", "omena", "kahvi", "olut", "jauho",
        "juusto", "soppa", "puuro", "kaali", "peruna", "voi", "muna", "hunaja",
        "suola", "sokeri", "marjat", "sienet",

        // Numbers
        "yksi", "kaks", "kolme", "neljä", "viis", "kuus", "seitsemän",
        "kaheksan", "yheksän", "kymmenen", "sata", "tuhat",
        "ensimäinen", "toinen", "kolmas",

        // Colors / qualities
        "punanen", "vihreä", "sininen", "valkonen", "musta", "keltanen",
        "harmaanen", "ruskee", "oranšši",

        // Culture / language / society
        "kieli", "sana", "laulu", "taru", "perinne", "kulttuuri", "kveninkieli",
        "kveeni", "suomalais-ugrilainen", "musiikki", "tanssi", "juhla",
        "kirja", "tarina", "koulu", "opettaja", "kirkko", "työ", "yhteisö",
        "kansa", "laki", "hallitus", "valtio", "kauppa", "pankki", "sairaala",
        "poliisi",

        // Body
        "pää", "silmä", "nenä", "suu", "korva", "käsi", "jalka", "vatsa",
        "sydän", "keho", "veri", "luu", "iho",

        // Months
        "tammikuu", "helmikuu", "maaliskuu", "huhtikuu", "toukokuu", "kesäkuu",
        "heinäkuu", "elokuu", "syyskuu", "lokakuu", "marraskuu", "joulukuu",

        // Quantities / questions / verbs
        "paljon", "vähän", "enemmän", "vähemmän", "missä", "milloin", "miten",
        "miksi", "mikä", "täälä", "sielä", "näkkää", "kuunnella", "muistaa",
        "unohtaa", "ajatella", "tuntea", "kertoa", "selittää",

        // Seasons / weather
        "kevät", "kesä", "syksy", "talvi", "sää", "tuuli", "sade", "lumi",
        "aurinko", "pilvi",

        // Home / transport / technology
        "talo", "huone", "ikkuna", "ovi", "katto", "auto", "bussi", "juna",
        "laiva", "lentokone", "tietokone", "puhelin", "televisio", "radio",

        // Health / clothing / sport
        "lääkäri", "sairas", "terve", "lääke", "paita", "housut", "takki",
        "kenkä", "hattu", "urheilu", "jalkapallo", "uinti", "hiihto",

        // Abstract / directions
        "tulevaisuus", "menneisyys", "rakkaus", "toivo", "tänne", "sinne",
        "täältä", "sieltä", "ylhäällä", "alhaalla", "oikealla", "vasemmalla",
        "edessä", "takana", "sisällä", "ulkona",

        // People / meals
        "lapsenlapsi", "naapurit", "ystävät", "tuttavat", "ruoka", "juoma",
        "ateria", "lounas",

        // Phrases
        "hyvää päivää", "hyvää iltaa", "kiitos", "ole hyvä", "anteeksi",
        "tervetuloa", "heippa", "kyllä", "ei niin", "ehkä", "varmasti",

        // Animals / places / nature
        "pikku", "koira", "kissa", "hevonen", "lehmä", "lammas", "lintu", "vene",
        "mökki", "sauna", "tori", "kirkontorni", "koivikko", "havumettä", "lohta",
        "silakkaa", "poronliha", "mustikka", "puolukka", "lakka"
    )
}
