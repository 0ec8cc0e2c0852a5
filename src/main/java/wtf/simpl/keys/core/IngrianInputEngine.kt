/*
 * Gives the European Latin engine its Ingrian data: an accent table covering five letters in each
 * case, the tag "izh", a space bar label, the feature flag entry and a word list used for
 * frequency ranking. Every member is a val fixed at construction, and no behaviour is overridden,
 * so the base class decides how these values are consumed. The three scalar overrides give no
 * explicit type and rely on Kotlin inference from their initializers. The word list is grouped by
 * topic under section comments. It holds strings exactly as written, so forms that differ only in
 * case, such as "inkeri" and "Inkeri", are separate entries.
 */
package wtf.simpl.keys.core

/**
 * Ingrian input engine (ISO 639-3: izh).
 *
 * Vowel diacritics: ä, ö, õ, ü; consonants: š, ž.
 */
class IngrianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Maps each base letter to its alternatives in the listed order. 'o' is the only letter with
     * two, [ö, õ]; every other key has one, giving ten keys across both cases. Uppercase keys
     * repeat the lowercase lists in the same order, because lookups are by exact Char and 'O'
     * would otherwise have no entry. Letters such as 'e' or 'y' are absent and yield null from
     * get. Keep the two case halves in step when editing; a repeated key in mapOf keeps only the
     * last list.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ä'),
        'o' to listOf('ö', 'õ'),
        's' to listOf('š'),
        'u' to listOf('ü'),
        'z' to listOf('ž'),
        'A' to listOf('Ä'),
        'O' to listOf('Ö', 'Õ'),
        'S' to listOf('Š'),
        'U' to listOf('Ü'),
        'Z' to listOf('Ž')
    )

    /**
     * The type is inferred as String from the literal. An overriding val may only keep or narrow
     * the base property's type, so replacing this with a value of another type fails to compile.
     */
    override val bcp47Code = "izh"
    /**
     * A fixed label string that includes the arrow characters; its type is inferred as String,
     * like the tag above.
     */
    override val spaceBarLabel = "◀ Ižoran ▶"
    /**
     * The type is inferred as FeatureFlags.Feature, and the value names the INGRIAN_INPUT entry.
     * What that entry switches is decided outside this class.
     */
    override val featureFlag = FeatureFlags.Feature.INGRIAN_INPUT

    /**
     * Ingrian vocabulary used for word frequency ranking.
     */
    override val frequencyCorpus = listOf(
        "ja", "i", "ka", "em", "ko", "ku", "se", "ne", "ep", "on",
        "ei", "mut", "vaan", "että", "kuin", "niin", "siis", "vain",
        "jo", "viel", "taas", "kun", "minä", "sinä", "hän",
        "me", "te", "he", "tämä", "tuo", "nämä", "nuo",
        "itse", "olla", "tulla", "mennä", "sanoa", "tehdä", "saada",
        "nähdä", "kuulla", "puhua", "lukea", "kirjoittaa", "syödä",
        "juoda", "nukkua", "elää", "tietää", "rakastaa", "etsiä", "antaa",
        "ottaa", "seistä", "istua", "juosta", "kantaa", "viedä",
        "auttaa", "löytää", "voida", "täytyä", "haluta", "pitää",
        "päivä", "yö", "aamu", "ilta", "tänään", "eilen", "huomena",
        "vuosi", "kuukausi", "viikko", "tunti", "aika", "aina",
        "silloin", "nyt", "sitten",
        // ── Дни недели ──────────────────────────────────────────────────────
        "maanantai", "tiistai", "keskiviikko", "torstai",
        "perjantai", "lauantai", "sunnuntai",
        // ── Прилагательные ──────────────────────────────────────────────────
        "iso", "pieni", "hyvä", "paha", "uusi", "vanha", "kaunis",
        "pitkä", "lyhyt", "leveä", "kapea", "lämmin", "kylmä",
        "valoisa", "pimeä", "nopea", "rikas", "köyhä", "iloinen",
        "surullinen", "vahva",
        // ── Семья ───────────────────────────────────────────────────────────
        "ihminen", "nainen", "mies", "äiti", "isä", "lapsi", "poika", "tytär",
        "ystävä", "ystävätär", "perhe", "isoisä", "isoäiti",
        "veli", "sisar", "setä", "täti", "serkku", "naapuri",
        "vaimo", "koti", "kylä", "kaupunki", "maa",
        // ── Природа ─────────────────────────────────────────────────────────
        "vesi", "vuori", "pelto", "metsä", "ranta", "joki",
        "järvi", "meri", "etelä", "pohjoinen", "itä", "länsi",
        "tie", "silta", "lähde", "suo", "niitty", "saari",
        // ── Пища ────────────────────────────────────────────────────────────
        "leipä", "maito", "liha", "kala", "omena", "kahvi",
        "olut", "jauho", "juusto", "keitto", "puuro",
        "kaali", "peruna", "voi", "muna", "hunaja", "suola", "sokeri",
        "marjat", "sienet",
        // ── Числительные ────────────────────────────────────────────────────
        "yksi", "kaksi", "kolme", "neljä", "viisi",
        "kuusi", "seitsemän", "kahdeksan", "yhdeksän",
        "kymmenen", "sata", "tuhat",
        "ensimmäinen", "toinen", "kolmas",
        // ── Цвета ───────────────────────────────────────────────────────────
        "punainen", "vihreä", "sininen", "valkoinen", "musta",
        "keltainen", "violetti", "harmaa", "ruskea", "oranssi",
        "Inkeri", "Narvusi", "Soikkola", "Hevaa", "Äyrämäinen",
        "Pietari", "Novgorod", "Karjala", "Viro", "Suomi",
        "Venäjä", "Latvia", "Eurooppa", "Leningrad",
        // ── Язык и культура ─────────────────────────────────────────────────
        "kieli", "sana", "laulu", "taru", "perinne",
        "kulttuuri", "ižoran", "inkeriläinen",
        "suomalais-ugrilainen",
        "musiikki", "tanssi", "juhla", "kirja", "tarina",
        "koulu", "opettaja", "kirkko", "työ", "yhteisö",
        "kansa", "laki", "hallitus", "valtio",
        "kauppa", "pankki", "sairaala", "poliisi",
        // ── Тело ────────────────────────────────────────────────────────────
        "pää", "silmä", "nenä", "suu", "korva",
        "käsi", "jalka", "vatsa", "sydän", "keho",
        "veri", "luu", "iho",
        "tammikuu", "helmikuu", "maaliskuu", "huhtikuu",
        "toukokuu", "kesäkuu", "heinäkuu", "elokuu",
        "syyskuu", "lokakuu", "marraskuu", "joulukuu",
        "paljon", "vähän", "enemmän", "vähemmän",
        "missä", "milloin", "miten", "miksi", "mikä",
        "täällä", "siellä",
        "ižoralain", "inkeri", "inkerikko", "nevoinen", "nevoikas",
        "vatjalain", "vepsalainen", "aunukselainen", "lyydiläinen",
        "tuoda", "ostaa", "myydä", "maksaa",
        "laskea", "opiskella", "työskennellä", "rakentaa",
        "kotimainen", "ulkomainen", "paikallinen",
        "historiallinen", "kulttuurinen", "sosiaalinen",
        "poliittinen", "tieteellinen", "lääketieteellinen",
        "lounas", "päivällinen", "aamiainen", "tee",
        "kevät", "kesä", "syksy", "talvi",
        "ilma", "tuuli", "sade", "lumi", "aurinko", "pilvi",
        "lapset", "nuoret", "vanhukset", "talo", "huone",
        "ikkuna", "ovi", "katto", "tulevaisuus", "menneisyys",
        "nykyisyys", "rakkaus", "ystävyys", "luottamus",
        "toivo", "taivas", "puu",
        // ── Транспорт и технологии ──────────────────────────────────────────
        "auto", "bussi", "juna", "laiva", "lentokone",
        "polkupyörä", "kävellä", "ajaa", "lentää", "purjehtia",
        "tietokone", "puhelin", "televisio", "radio",
        "internet", "sähköposti", "ohjelma", "sovellus",
        "näyttö", "näppäimistö",
        // ── Медицина и здоровье ─────────────────────────────────────────────
        "lääkäri", "sairas", "terve", "lääke", "sairaus",
        "kipu", "hoito", "lepo", "liikunta", "ruoka",
        // ── Одежда ──────────────────────────────────────────────────────────
        "paita", "housut", "takki", "kenkä", "hattu",
        "sukka", "mekko", "pusero", "liivi", "vyö",
        // ── Спорт и досуг ───────────────────────────────────────────────────
        "urheilu", "jalkapallo", "uinti", "hiihto",
        "juoksu", "pyöräily", "retkeily", "kalastus",
        "metsästys", "pelata",
        // ── Погода и физические ощущения ────────────────────────────────────
        "lämpö", "kylmyys", "kosteus",
        "tuulisuus", "pilvinen", "aurinkoinen", "sateinen",
        "luminen", "myrskyinen", "tyyni",
        // ── Искусство и наука ───────────────────────────────────────────────
        "taide", "kirjallisuus", "historia", "filosofia",
        "uskonto", "juhlat", "kulttuuriperinne",
        // ── Дополнительные глаголы ──────────────────────────────────────────
        "muistaa", "unohtaa", "ajatella", "tuntea",
        "haluaa", "tarvitsee", "täytyy",
        "osata", "kertoa", "selittää"
    )
}
