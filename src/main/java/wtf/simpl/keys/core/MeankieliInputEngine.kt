/*
 * Meänkieli typing comes from EuropeanLatinInputEngine with data-only overrides: an accent map for
 * long-press variants, a language tag, a space-bar string, a feature flag and a word list. The
 * class keeps no mutable state and defines no methods, so any order of calls, and any check of
 * featureFlag, is left to the inherited code. The word list mixes plain lowercase words with
 * capitalised place names, a hyphenated entry and two-word phrases such as "hyvää päivää", so the
 * entries are not all single lowercase tokens.
 */
package wtf.simpl.keys.core

/**
 * Meänkieli input engine — Finnish-style Latin with ä/å, ö and ü on long-press.
 */
class MeankieliInputEngine : EuropeanLatinInputEngine() {
    /**
     * Each key is a base character and its list holds the variants in a fixed order, so 'a' yields
     * ä at index 0 and å at index 1. Case is not derived: uppercase keys are written out by hand,
     * and a key with no entry here, such as 'e' or 'y', gets nothing from this map. Adding a
     * letter means adding both its lowercase and uppercase pairs.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        // 'a' → ä, å
        'a' to listOf('ä', 'å'),
        // 'o' → ö
        'o' to listOf('ö'),
        // 'u' → ü
        'u' to listOf('ü'),
        // Uppercase mirrors.
        'A' to listOf('Ä', 'Å'),
        'O' to listOf('Ö'),
        'U' to listOf('Ü'),
    )

    /**
     * "fit" is a three-letter primary language subtag with no region or script subtag, so it names
     * the language alone rather than a country variant.
     */
    override val bcp47Code: String = "fit"
    /**
     * The ◀ and ▶ glyphs are part of the string itself, so any place that shows this value shows
     * the arrows along with the language name.
     */
    override val spaceBarLabel: String = "◀ Meänkieli ▶"
    /**
     * A distinct enum constant per engine, so this language can be gated separately from the other
     * European Latin engines.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.MEANKIELI_INPUT

    // Mix of function words, dialect forms, and nature/everyday vocabulary.
    override val frequencyCorpus: List<String> = listOf(
        // Function words / common verbs
        "ja", "ei", "on", "se", "ko", "ku", "mut", "niin", "jo", "vain",
        "siis", "myös", "vielä", "taas", "nyt", "kun", "minä", "sinä", "hän", "met", "te", "het",
        "tämä", "tuo", "nämä", "nuo",
        "ite", "olla", "tulla", "männä", "sanoa", "tehä", "saaja", "nähä", "kuulla",
        "puhua", "lukea", "kirjoittaa", "syyvä", "juuvva", "nukkua", "elää", "tietää",
        "rakastaa", "ettiä", "antaa", "ottaa", "seistä", "istua", "juosta", "kantaa",
        "viejä", "auttaa", "löytää", "voija", "täytyy", "haluta", "pittää",
        // Time
        "päivä", "yö", "aamu", "ilta", "tänään", "eilen", "huomenna",
        "vuosi", "kuukausi", "viikko", "tunti", "aika", "aina", "silloin", "sitten",
        "maanantai", "tiistai", "keskiviikko", "torstai", "perjantai", "lauantai", "sunnuntai",
        // Adjectives / descriptors
        "iso", "pieni", "hyvä", "paha", "uusi", "vanha", "kaunis", "pitkä", "lyhyt",
        "leveä", "kapea", "lämmin", "kylmä", "valoisa", "pimeä", "nopea",
        // People / family
        "ihminen", "nainen", "mies", "äiti", "isä", "lapsi", "poika", "tytär", "ystävä", "perhe",
        "isoisä", "isoäiti", "veli", "sisar", "setä", "täti", "serkku", "naapuri", "emäntä",
        // Place / nature
        "koti", "kylä", "kaupunki", "maa", "vesi", "vaara", "pelto", "mettä",
        "ranta", "joki", "järvi", "meri",
        "etelä", "pohjoinen", "itä", "länsi",
        "tie", "silta", "lähde", "suo", "niitty", "saari",
        // Torne Valley place names
        "Tornio", "Haparanda", "Gällivare", "Kiruna", "Luleå",
        "Torniolaakso", "Ruotti", "Suomi", "Norja",
        // Valley rivers
        "Tornionjoki", "Muonionjoki", "Kalixjoki",
        // Food / drink
        "leippä", "maito", "liha", "kala", "omena", "kahvi", "olut", "jauho", "juusto",
        "keitto", "puuro", "kaali", "peruna", "voi", "muna", "hunaja", "suola", "sokeri",
        "marjat", "sienet",
        // Numbers / colours
        "yksi", "kaksi", "kolme", "neljä", "viisi", "kuusi", "seitsemän", "kahdeksan",
        "yhdeksän", "kymmenen", "sata", "tuhat", "ensimmäinen", "toinen", "kolmas",
        "punanen", "vihreä", "sininen", "valkoinen", "musta", "keltanen", "violetti",
        "harmaa", "ruskea", "oranssi",
        // Language / culture / community
        "kieli", "sana", "laulu", "taru", "perinne", "kulttuuri", "meänkieli", "tornedalinsuomi",
        "suomalais-ugrilainen", "musiikki", "tanssi", "juhla", "kirja", "tarina", "koulu",
        "opettaja", "kirkko", "työ", "yhteisö", "kansa", "laki", "hallitus", "valtio", "kauppa",
        "pankki", "sairaala", "poliisi",
        // Body
        "pää", "silmä", "nenä", "suu", "korva", "käsi", "jalka", "vatsa", "sydän", "keho",
        "veri", "luu", "iho",
        // Months
        "tammikuu", "helmikuu", "maaliskuu", "huhtikuu", "toukokuu", "kesäkuu",
        "heinäkuu", "elokuu", "syyskuu", "lokakuu", "marraskuu", "joulukuu",
        // Quantities / question words / places
        "paljon", "vähän", "enemmän", "vähemmän", "missä", "milloin", "miten", "miksi",
        "mikä", "täälä", "sielä",
        // Thinking / speaking verbs
        "kuunnella", "muistaa", "unohtaa", "ajatella", "tuntea", "kertoa", "selittää",
        // Seasons
        "kevät", "kesä", "syksy", "talvi",
        // Weather / sky / elements
        "sää", "tuuli", "sade", "lumi", "aurinko", "pilvi",
        // Buildings / structures
        "talo", "huone", "ikkuna", "ovi", "katto",
        // Transport / vehicles
        "auto", "bussi", "juna", "laiva", "lentokone",
        // Technology / communication
        "tietokone", "puhelin", "televisio", "radio",
        // Health
        "lääkäri", "sairas", "terve", "lääke",
        // Clothing
        "paita", "housut", "takki", "kenkä", "hattu",
        // Sports / recreation
        "urheilu", "jalkapallo", "uinti", "hiihto",
        // Abstract concepts
        "tulevaisuus", "menneisyys", "rakkaus", "toivo",
        // Directions
        "tänne", "sinne", "täältä", "sieltä",
        // Family
        "lapsenlapsi",
        // Food & drink
        "ruoka", "juoma", "ateria", "lounas",
        // Everyday expressions / greetings
        "hyvää päivää", "hyvää iltaa", "kiitos", "ole hyvä",
        // Swedish loanwords
        "fika", "lagom", "semester", "fritid", "skola", "lärare", "sjukhus", "butik",
        "anteeksi", "tervetuloa", "heippa", "kyllä", "ehkä", "varmasti",
        // Animals, landscape and everyday objects
        "koira", "kissa", "hevonen", "lehmä", "lammas", "lintu",
        "vene", "mökki", "sauna", "tori",
        "koivu", "mänty", "mustikka", "puolukka", "lakka",
        // Traditional food
        "lohta", "siika", "poronliha",
        // Winter / recreation
        "lumiukko", "liukumäki", "potkuri", "sukset", "retki"
    )
}
