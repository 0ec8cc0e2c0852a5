/*
 * Supplies the Walloon language data for a Latin-script keyboard by subclassing
 * EuropeanLatinInputEngine and overriding five properties: an accent-variant map, a BCP 47 tag, a
 * space-bar label, a feature-flag entry and a word list. The class declares no functions of its
 * own, so everything here is plain data that the inherited engine reads through these overrides.
 * Each property is an eagerly initialized val, so all five values are built once when an instance
 * is constructed and stay the same for that instance's life. None of the properties refers to
 * another, so they can be edited independently, and no call order is needed beyond constructing
 * the object. Adding another language in the same style means repeating this pattern: subclass the
 * base engine and supply the same five values.
 */
package wtf.simpl.keys.core

/**
 * Walloon (Walon, `wa`) language input engine.
 *
 * Long-press accent variants on the Latin layout:
 *  - `a` → `â`, `à`
 *  - `c` → `ç`
 *  - `e` → `é`, `è`
 *  - `i` → `î`
 *  - `o` → `ô`
 *  - `u` → `û`
 *
 * The frequency corpus lists common Walloon words: function words, place names,
 * everyday vocabulary, day and month names, verbs, numbers, animals and regional varieties.
 */
class WalloonInputEngine : EuropeanLatinInputEngine() {

    /**
     * Maps a base key character to the ordered list of accented characters offered for it.
     * Lowercase and uppercase keys are listed separately and must be kept in step by hand: each
     * uppercase entry holds the uppercase forms of its lowercase twin in the same order, so 'e'
     * gives ['é', 'è'] and 'E' gives ['É', 'È'], with index 0 being 'é' or 'É'. Map.get returns
     * null for keys not listed, such as 'b' or 'n', so those keys have no variants here. mapOf
     * keeps insertion order for both the keys and each list. Adding a variant to one case without
     * the other would make the two cases offer different choices.
     */
    override val languageAccentVariants: Map<Char, List<Char>> =
        mapOf(
            'a' to listOf('â', 'à'),
            'c' to listOf('ç'),
            'e' to listOf('é', 'è'),
            'i' to listOf('î'),
            'o' to listOf('ô'),
            'u' to listOf('û'),
            'A' to listOf('Â', 'À'),
            'C' to listOf('Ç'),
            'E' to listOf('É', 'È'),
            'I' to listOf('Î'),
            'O' to listOf('Ô'),
            'U' to listOf('Û'),
        )

    // BCP 47 language tag for Walloon.
    override val bcp47Code: String = "wa"

    /**
     * A fixed literal with the Walloon self-name "Walon" between two triangle glyphs; because it
     * is a constant string and not looked up, it reads the same whatever the device locale.
     */
    override val spaceBarLabel: String = "◀ Walon ▶"

    /**
     * Ties this engine to the WALLOON_INPUT entry of FeatureFlags.Feature. Pointing it at another
     * entry would put this engine under that entry's setting instead, so each language engine
     * should keep its own entry here.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.WALLOON_INPUT

    /**
     * An ordered List<String> of Walloon words, so list order and any repeats are kept exactly as
     * written, with no sorting or de-duplication. The section banner comments only group entries
     * for readers and have no effect at runtime. Entries are stored with their own capitalization
     * (place names such as "Lidje" or "Verviers" start with a capital), and some contain an
     * apostrophe or hyphen, as in "d'veur", "r'nård" and "å-r'vei". Several words use characters
     * that no key in languageAccentVariants produces, such as å in "måjhon", ê in "êwe" and ä in
     * "tcheväl". The same goes for the accented capital in "Årdene". Spellings that look alike
     * stay separate entries because the strings differ, for example "Nameur" and "Nåmeur", or
     * "Ardene" and "Årdene". New words can go in any section, but every word must be a valid
     * Kotlin string literal.
     */
    override val frequencyCorpus: List<String> =
        listOf(
            // ── Function words ─────────────────────────────────────────────
            "li",
            "el",
            "di",
            "ki",
            "en",
            "a",
            "on",
            "ene",
            "po",
            "si",
            "nén",
            "mins",
            "avou",
            "lès",
            "dès",
            "do",
            "çk",
            "ès",
            "å",
            "dj",
            "elle",
            "nos",
            "vos",
            // ── Walloon place names / toponyms ─────────────────────────────
            "Lidje",
            "Nameur",
            "Årdene",
            "Malmedy",
            "Bastogne",
            "walon",
            "walonne",
            "lingaedje",
            "culture",
            // ── Very common words ──────────────────────────────────────────
            "dji",
            "tu",
            "il",
            "bon",
            "måva",
            "grand",
            "ptit",
            "novea",
            "vî",
            "chi",
            "asteure",
            "domaén",
            "dins",
            "foû",
            "dissus",
            "dissoûs",
            "måjhon",
            "tere",
            "montagne",
            "rivî",
            "ville",
            "vilèdje",
            // ── Family + staples ───────────────────────────────────────────
            "père",
            "mère",
            "galot",
            "fèye",
            "ome",
            "feume",
            "pwin",
            "êwe",
            // ── Eating + days of the week ──────────────────────────────────
            "magnî",
            "bwere",
            "tchå",
            "londi",
            "mårdi",
            "mecrèdi",
            "djudi",
            "venrdi",
            "semdi",
            "dimegne",
            // ── Months ─────────────────────────────────────────────────────
            "janvî",
            "fevrî",
            "mårs",
            "avri",
            "may",
            "djun",
            "djulet",
            "awous",
            "setimbe",
            "octôbe",
            "nôvimbe",
            "decimbe",
            // ── Common verbs (infinitive) ──────────────────────────────────
            "cåzer",
            "scrire",
            "lire",
            "vèyî",
            "schoûter",
            "pinser",
            "durmî",
            "aler",
            "vni",
            "saveur",
            // ── Common verbs (other forms) ─────────────────────────────────
            "pouvoir",
            "voleur",
            "d'veur",
            "aveur",
            "tni",
            "travayi",
            "studyî",
            "canter",
            "diner",
            // ── Colors ─────────────────────────────────────────────────────
            "rodje",
            "vert",
            "bleu",
            "djône",
            "blanc",
            "nwer",
            // ── Numbers 1–10 ───────────────────────────────────────────────
            "onk",
            "deûs",
            "trois",
            "cwate",
            "cinq",
            "sis",
            "set",
            "ût",
            "noûf",
            "dis",
            // ── Greetings + politeness ──────────────────────────────────────
            "bran",
            "pô",
            "merci",
            "pardon",
            "bondjou",
            // ── Geography + culture ────────────────────────────────────────
            "Walonreye",
            "Nåmeur",
            "Lucimborg",
            "Condroz",
            "Hesbaye",
            "bîre",
            // ── Food + gastronomy ─────────────────────────────────────────
            "pequet",
            "djambons",
            "boudin",
            "flamiche",
            "tarte",
            "gaufre",
            "stofé",
            // ── Animals + nature ───────────────────────────────────────────
            "lapin",
            "cwène",
            "vatche",
            "tcheväl",
            "anon",
            "pourcê",
            "plante",
            "fleur",
            "hierbe",
            "bwès",
            // ── Sky + weather ──────────────────────────────────────────────
            "solea",
            "lune",
            "stoeles",
            "nûdje",
            "plouve",
            // ── Seasons ────────────────────────────────────────────────────
            "esté",
            "otone",
            "ivier",
            "printins",
            // ── Education / work ───────────────────────────────────────────
            "live",
            "sicole",
            "mêsse",
            "etudiant",
            // ── Culture / arts ─────────────────────────────────────────────
            "muzike",
            "chant",
            "dinse",
            "fiesse",
            "martchi",
            "botike",
            "pris",
            // ── Money / health ─────────────────────────────────────────────
            "årdjenut",
            "santé",
            "medcène",
            "docteur",
            // ── Economy / work ─────────────────────────────────────────────
            "travayor",
            "intrèprise",
            "industrie",
            // ── Technology ─────────────────────────────────────────────────
            "tecnolodjeye",
            "internet",
            "ordinateu",
            "telefone",
            // ── Travel + tourism ───────────────────────────────────────────
            "voyadje",
            "otea",
            "torisme",
            "påye",
            // ── Society + family ───────────────────────────────────────────
            "djustice",
            "liberté",
            "famile",
            "amis",
            // ── Emotions + abstractions ────────────────────────────────────
            "åmour",
            "amistance",
            "bonheûr",
            "tristesse",
            "pocwè",
            "inssi",
            "adon",
            "cwand",
            // ── Circle of daily life ───────────────────────────────────────
            "matin",
            "nût",
            "semwin",
            "moes",
            // ── Infrastructure ─────────────────────────────────────────────
            "pont",
            "voye",
            "porte",
            "creseûble",
            "tchimin",
            "glîje",
            "ospitå",
            "farmacie",
            // ── Past participles ─────────────────────────────────────────────
            "vnou",
            "alé",
            "r'vnou",
            "vèyu",
            "sahou",
            "bwê",
            "durmou",
            "travayî",
            // ── Food ─────────────────────────────────────────────────────────
            "frut",
            "lîjoûm",
            "rîs",
            // ── Fish + aquatic life ─────────────────────────────────────────
            "posson",
            "crevetes",
            "moule",
            "hwître",
            "brochet",
            "perche",
            "anguile",
            // ── Domestic animals ───────────────────────────────────────────
            "matô",
            "tchin",
            "oujhea",
            // ── Forest / wild game ─────────────────────────────────────────
            "leu",
            "ours",
            "r'nård",
            "cerf",
            "aîle",
            // ── Birds ──────────────────────────────────────────────────────
            "crawia",
            "havin",
            // ── Landscape ──────────────────────────────────────────────────
            "båtea",
            "mér",
            "baie",
            "gafe",
            "iye",
            "pladje",
            "colene",
            "plaine",
            // ── Body ───────────────────────────────────────────────────────
            "pré",
            "teste",
            "oûy",
            "min",
            "pîd",
            "cops",
            "boke",
            "narene",
            "oreye",
            // ── Body (continued) ───────────────────────────────────────────
            "spale",
            "bresse",
            "djenou",
            "pwetrene",
            "stomak",
            "poûmon",
            "cour",
            "vizèdje",
            "djambe",
            "doit",
            "ongle",
            // ── Weather ───────────────────────────────────────────────────
            "feû",
            "air",
            "neûde",
            "vent",
            "brouyard",
            // ── Adjectives ─────────────────────────────────────────────────
            "tchôd",
            "froed",
            "foirt",
            "fåbe",
            "riche",
            "pôve",
            "djonne",
            "bea",
            "prepé",
            "sål",
            "sin",
            "malåde",
            "djoyeus",
            "trisse",
            "fatiguè",
            "liger",
            "load",
            "prumî",
            // ── Ordinals ───────────────────────────────────────────────────
            "deûzième",
            "trwèzième",
            "cwatième",
            // ── Town ───────────────────────────────────────────────────────
            "teatre",
            "muzée",
            "pårc",
            "place",
            "fåré",
            // ── Street + shops ────────────────────────────────────────────
            "ristorante",
            "brassreye",
            "café",
            "hotea",
            "tavene",
            "guinguete",
            // ── Miscellaneous ──────────────────────────────────────────────
            "socièté",
            "r'vni",
            "å-r'vei",
            // ── Time of day ───────────────────────────────────────────────
            "après-nonne",
            // Toponyms
            "Ardene",
            "Fagnes",
            "Meuse",
            "Sambre",
            "Ourthe",
            "Amblève",
            "Semois",
            "Lesse",
            "Bocq",
            "Namurwès",
            "Lîdjwès",
            "Lussimbwèrdjwès",
            "Tchestrolès",
            "Borin",
            "Gaumès",
            "Hutois",
            "Dinant",
            "Huy",
            "Verviers",
            "Spa",
            "Stavelot",
            "Marche",
            "Arlon",
            "Virton",
            // Language / ethnonyms
            "walon-råmwès",
            "walon-lîdjwès",
            "walon-namurwès",
            "forain",
            "borain",
            // ── Remaining basics ───────────────────────────────────────────
            "bia",
            "målureus",
            "hagneus",
            "pauris",
            // ── Adjectives + adverbs ───────────────────────────────────────
            "lireus",
            "sûreus",
            "doleus",
            "djoyeusmint",
            "mincîmint",
            "totafét",
            "voltafêt",
            "sovint",
            "rairmint",
            // ── Common grammatical forms ───────────────────────────────────
            "portant",
            "cåzant",
            "scrîjhî",
            "lîjhî",
            // ── Every-day verbs ────────────────────────────────────────────
            "djåzer",
            "criyî",
            "loyî",
            "moyî",
            "håyî",
            "frumî",
            "sayî",
            "catechisse",
            "messe",
            "priyî",
            "djuner",
            // ── Religion + church ──────────────────────────────────────────
            "vêsprêye",
            "complîye",
            // ── Municipal ──────────────────────────────────────────────────
            "waternay",
            "cinde",
            // ── Music + dance ──────────────────────────────────────────────
            "tchantî",
            "djwer",
            "danser",
            "ritournelle",
            "valse",
            "polka",
            "mazurke",
            "bèye",
            "mâye",
            // ── Popular refrains ───────────────────────────────────────────
            "djok",
            "calèye",
            "bèrdouye",
            "brèsteye",
            "fé",
            "broûtreye",
            "tchindje",
            "hårdèye",
            "acralèye",
            "cayèye",
            "crèstèye",
            // ── Fauna + flora ──────────────────────────────────────────────
            "djokèye",
            "riflèye",
            "sori",
            "campagnol",
            "taupe",
            "blaireau",
            "sanglier",
            "chevreuil",
            "daim",
            "biche",
            "écreusse",
            "rondjèt",
            "lézård",
            "couleûve",
            "vipe",
            "grenouye",
            "crapôd",
            "limaçon",
        )
}
