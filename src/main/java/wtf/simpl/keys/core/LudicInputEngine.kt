/*
 * Sets up a Ludic engine by subclassing EuropeanLatinInputEngine and overriding the same five
 * properties, with no logic of its own. The accent table pairs each of the letters a, o, s and z,
 * in both cases, with exactly one variant. The corpus is a list grouped by topic that mixes single
 * words with a few multiword phrases. Both collections are built once per instance when it is
 * constructed and are only read afterwards.
 */
package wtf.simpl.keys.core

/**
 * Input engine for Ludic (lud).
 */
class LudicInputEngine : EuropeanLatinInputEngine() {

    /**
     * A three-letter primary subtag with no region or script. It matches the code in the class
     * comment, and the extra spaces that align these three declarations have no effect.
     */
    override val bcp47Code      = "lud"
    /**
     * The text between the arrows is the language's own name. Keep the arrow glyphs when editing
     * so the label follows the same pattern as the Lower Sorbian engine.
     */
    override val spaceBarLabel  = "◀ Lüüdi ▶"
    /**
     * LUDIC_INPUT is distinct from the Lower Sorbian engine's constant, so each engine is
     * referenced by a flag of its own.
     */
    override val featureFlag    = FeatureFlags.Feature.LUDIC_INPUT

    /**
     * Every list holds exactly one variant. For example, 'a' maps to ['ä'] and 'A' maps to ['Ä'].
     * The four lowercase keys are mirrored one for one by four uppercase keys, for eight entries
     * in all. A letter with no key, such as 'u', makes Map.get return null. Because the map comes
     * from mapOf, a duplicated key would silently keep only the value from its last pair.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ä'),
        'o' to listOf('ö'),
        's' to listOf('š'),
        'z' to listOf('ž'),
        'A' to listOf('Ä'),
        'O' to listOf('Ö'),
        'S' to listOf('Š'),
        'Z' to listOf('Ž'),
    )

    override val frequencyCorpus: List<String> = listOf(
        // ── Служебные слова ───────────────────────────────────────────────────
        "da", "ka", "ei", "on", "se", "a", "ku", "kin", "vai", "no",
        "nece", "toine", "äs", "bä", "vaiše", "enne", "jälles", "minä", "sinä", "hän",
        "myö", "työ", "hö", "nämä", "kaikin",
        // ── Глаголы ──────────────────────────────────────────────────────────
        "olla", "tulla", "lähtie", "sanuo", "tehä", "nähä", "kuulla", "lukea", "kirjuttua", "syyvä",
        "juuvva", "nukkuo", "eläjä", "tietää", "rakastuo", "annua", "ottua", "seisuo", "istuakseh",
        "juosta", "kandua", "viedä", "auttua",
        "löytää", "voida", "pittää", "haluta", "muistua", "unohtua", "ajatella", "kerduo",
        "kuunnella", "vastata", "küzuakseh",
        // ── Время и время суток ───────────────────────────────────────────────
        "päivä", "yö", "aamu", "ilta", "tänäpäivä", "eilinen",
        "huomenna", "vuosi", "kuukautti", "viikko", "tunti", "aika",
        // ── Времена года ──────────────────────────────────────────────────────
        "talvi", "kevät", "kesä", "sygyzy", "nyt", "silloin",
        // ── Дни недели ────────────────────────────────────────────────────────
        "maanantai", "tiistai", "keskeviikko", "torstai", "perjantai", "lauantai", "sunnuntai",
        // ── Месяцы ────────────────────────────────────────────────────────────
        "tammikuu", "helmikuu", "maaliskuu", "huhtikuu", "toukokuu", "kesäkuu",
        "heinäkuu", "elokuu", "syyskuu", "lokakuu", "marraskuu", "joulukuu",
        // ── Прилагательные ────────────────────────────────────────────────────
        "suuri", "pieni", "hyvä", "paha", "uuzi", "vanha", "čoma",
        "pitkä", "lyhyt", "leveä", "kapie",
        "lämmin", "kylmä", "valoisa", "pimeä", "nopie", "väkevä", "puhas", "raskas", "helppo",
        "ristitutti",
        // ── Люди и семья ──────────────────────────────────────────────────────
        "nainen", "mies", "äidi", "isä", "lapsi", "poiga", "tytär", "ystävä",
        "pereh", "muamo", "tätto", "velli", "sisar", "setä",
        "täti", "serku", "naapuri", "emäntä", "lüüdiläine",
        // ── Места и география ─────────────────────────────────────────────────
        "kodi", "kylä", "liinnus", "mua", "vesi",
        "meccä", "randa", "jogi", "järvi", "meri",
        "mägi", "peldo",
        // ── Стороны света ─────────────────────────────────────────────────────
        "etelä", "pohjoinen", "idä", "länsi",
        // ── Инфраструктура ────────────────────────────────────────────────────
        "tie", "silta",
        // ── Вода и природа ────────────────────────────────────────────────────
        "lähde", "suo", "niitty", "saari",
        // ── Топонимы ──────────────────────────────────────────────────────────
        "Petroskoi",
        "Äänislinna",
        "Karjalua",
        "Venäjä",
        "Suomi",
        "Lüüdilaine ma",
        "Aunuksen tasango",
        // ── Еда и напитки ─────────────────────────────────────────────────────
        "leibä", "maito", "liha", "kala", "omena", "kahvi", "olut",
        "jauho", "juusto", "soppa", "puuro", "kaali", "kartohka",
        "voi", "muna", "hunaja", "suola", "sokeri", "marjat",
        "sienet",
        // ── Числительные ──────────────────────────────────────────────────────
        "yksi", "kaksi", "kolme", "neljä",
        "viizi", "kuuzi", "seitsemän", "kahdeksan", "yhdeksän",
        "kymmenen", "sata", "tuhat", "ensimäine", "toinen", "kolmas",
        // ── Цвета ─────────────────────────────────────────────────────────────
        "punaine", "vihreä", "sininen", "valkoine",
        "musta", "keltaine", "harmaine", "ruskee", "oranšši",
        // ── Язык и культура ───────────────────────────────────────────────────
        "kieli", "sana", "laulu", "taru", "perinne",
        "kulttuuri", "lüüdinkel'", "suomelaiž-ugrilaizet",
        "musiikki", "tanssii", "juhla",
        // ── Образование и наука ───────────────────────────────────────────────
        "kirja", "tarina", "koulu", "opettaja",
        // ── Религия и закон ───────────────────────────────────────────────────
        "kirkko", "kanz", "laki", "hallitus", "valtio",
        // ── Бизнес и экономика ────────────────────────────────────────────────
        "kauppa", "pankki", "sairaala", "poliisi",
        // ── Тело ──────────────────────────────────────────────────────────────
        "pää", "silmä", "nenä", "suu", "korva", "käsi",
        "jalka", "vatsa", "sydän", "keho", "veri", "luu", "iho",
        // ── Прочее ────────────────────────────────────────────────────────────
        "paljon", "vähän",
        "enemmän", "vähemmän",
        "missä", "milloin", "miten", "miksi", "mikä",
        "tääll\u00e4", "siellä", "tänne", "sinne",
        "nähtiži", "kuvata", "mustua", "tuntie", "kertuo",
        "sää", "tuuli", "sade", "lumi",
        "aurinko", "pilvi", "talo", "huone", "ikkuna",
        "ovi", "katto", "auto", "bussi", "juna", "laiva",
        "lentokone", "tietokone", "puhelin", "televisio", "radio",
        "lääkäri", "sairas", "terve", "lääke", "paita", "housut",
        "takki", "kenkä", "hattu", "urheilu",
        "jalkapallo", "uinti", "hiihto", "tulevaisuus", "menneisyys",
        "rakkaus", "toivo", "ylhäällä", "alhaalla", "oikealla",
        "vasemmalla", "edessä", "takana", "sisällä", "ulkona",
        "mummo", "ukko", "lapsenlapsi", "naapurit",
        "ystävät", "tuttavat", "ruoka", "juoma", "ateria",
        "lounas", "hyvää päivää", "hyvää iltaa",
        "kiitos", "ole hyvä", "händästä", "siidä", "neciidä", "toitä",
        "kaikki", "kaiken", "kaikessa", "yksinäine", "paremine", "yhtäine",
        // ── Сельское хозяйство и рыбалка ──────────────────────────────────────
        "kalastus", "meccästys", "viljelys",
        "järvenranta", "jokiranta", "meriranta",
        // ── Природа ───────────────────────────────────────────────────────────
        "koivut", "pedajat", "kuuset", "lehmukset",
        "lintuded", "kalat", "eläimet", "kasvit",
        // ── Прилагательные (природа/хозяйство) ────────────────────────────────
        "keväinen", "kesäinen", "syysinen", "talvinen",
        "sateinen", "tuulinen", "pakkasinen",
        // ── Люди ──────────────────────────────────────────────────────────────
        "muusikko", "laulaja", "tanssija",
    )
}
