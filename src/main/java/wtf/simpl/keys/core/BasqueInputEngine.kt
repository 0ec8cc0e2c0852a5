/*
 * Supplies Basque typing by subclassing EuropeanLatinInputEngine and overriding only data: a
 * long-press accent map, a BCP 47 tag, a space bar label, a feature flag and a frequency word
 * list. The class declares no methods and no mutable state. Each override is a val assigned once
 * at construction, and no code in this class reads these values itself. The word list keeps its
 * casing as written, mixing lowercase words with capitalised place names such as Euskadi and
 * Donostia, and some entries share a stem, such as txosten and txostena, or Maule and Maulea.
 * Adding another accent or word means editing these literals rather than any code path.
 */
package wtf.simpl.keys.core

/**
 * Basque ("euskara") input engine.
 *
 * Basque rides on the shared [EuropeanLatinInputEngine] path. Its
 * accent table offers the acute on a, e, i, o and u (á é í ó ú), ñ on n,
 * and ü as a second long-press variant on u.
 */
class BasqueInputEngine : EuropeanLatinInputEngine() {
    /**
     * Maps a base key to the characters offered on long-press, in list order. For 'u' the acute ú
     * comes before the diaeresis ü, so ü is the second choice. Upper- and lowercase keys are
     * separate entries with matching variants, so a shifted 'U' yields Ú and Ü rather than the
     * lowercase forms. Nothing here derives one case from the other, so both entries must be
     * edited together. A key absent from the map, such as 'b' or 'c', gets no Basque-specific
     * variants from this table, and n is the only consonant with an entry.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á'),
        'e' to listOf('é'),
        'i' to listOf('í'),
        'n' to listOf('ñ'),
        'o' to listOf('ó'),
        'u' to listOf('ú', 'ü'),
        'A' to listOf('Á'),
        'E' to listOf('É'),
        'I' to listOf('Í'),
        'N' to listOf('Ñ'),
        'O' to listOf('Ó'),
        'U' to listOf('Ú', 'Ü'),
    )

    /**
     * "eu" is the ISO 639-1 language subtag for Basque, used here as a BCP 47 tag with no region
     * subtag, so it names the language without tying it to a country such as ES or FR.
     */
    override val bcp47Code: String = "eu"
    /**
     * The label spells the language's own name, Euskara, between left- and right-pointing triangle
     * glyphs. It is a fixed literal, so changing either the glyphs or the name only requires
     * editing this string.
     */
    override val spaceBarLabel: String = "◀ Euskara ▶"
    /**
     * Ties this engine to the BASQUE_INPUT entry of FeatureFlags.Feature. Another language engine
     * needs its own entry there rather than reusing this one.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.BASQUE_INPUT

    /**
     * High-frequency Basque words, grouped loosely by topic.
     */
    override val frequencyCorpus: List<String> = listOf(
        // function words and grammar
        "eta", "da", "du", "ez", "bat", "dela", "dago", "baina", "ere", "zen",
        "hori", "hau", "den", "ditu", "ditugu", "zuen", "eman", "egin", "izan",
        "nik", "zuk", "hark", "guk", "zuek", "haiek", "niri", "zuri", "hari",
        "guri", "zuei", "haiei", "nire", "zure", "bere", "gure", "haien",
        "zer", "nork", "nori", "non", "noiz", "nola", "zergatik", "zein",
        "bai", "ondo", "gaizki", "berri", "zahar", "handi", "txiki",
        // language and culture
        "euskara", "euskal", "herria", "hizkuntza", "kultura",
        // time
        "urtea", "eguna", "hilabetea", "astea", "ordua", "minutua",
        // people and places
        "etxea", "lanpostua", "eskola", "unibertsitatea", "ospitalea", "hiria",
        "mendiak", "itsasoa", "ibaia",
        // family
        "gizona", "emakumea", "haurra", "familia", "aita", "ama", "semea",
        "alaba", "anaia", "arreba", "laguna", "bizilaguna",
        // everyday words
        "janaria", "edaria", "ura", "ogia", "haragia", "kotxea", "autobusa",
        "trena", "hegazkina", "liburua", "egunkaria", "telebista", "telefonoa",
        "ordenagailua", "eguraldia", "hotza", "beroa", "euria", "elurra",
        // colours, sizes
        "gorria", "urdina", "berdea", "horia", "zuria", "beltza", "berria",
        "zaharra", "haundia", "txikia", "ona", "txarra", "azkarra", "geldoa",
        "luzea", "laburra", "altua", "baxua",
        // verbs
        "ekarri", "eraman", "ikusi", "entzun", "jakin", "nahi", "etorri",
        "joan", "ibili", "egon", "jarri", "eseri", "jan", "edan", "lo", "lan",
        "ikasi", "idatzi", "irakurri", "hitz", "pentsatu", "bilatu", "aurkitu",
        "galdu", "erosi", "saldu", "lagundu", "amaitu", "hasi", "jarraitu",
        "gelditu", "erorri", "igo", "jaitsi", "ireki", "itxi",
        // time and place words
        "gaur", "atzo", "bihar", "orain", "gero", "lehen", "hemen", "han",
        "hor", "nonahi", "inon", "edonon", "beti", "inoiz", "behin", "maiz",
        "gutxitan", "oso", "apur", "pixka", "nahiko", "gehiegi", "gutxiegi",
        // numbers
        "mila", "ehun", "hamar", "bost", "hiru", "bi", "bigarren", "hirugarren",
        "azken",
        // Basque Country and geography
        "Euskadi", "Bilbo", "Donostia", "Gasteiz", "Iruñea", "Baiona", "Maulea",
        "Maule", "Espainia", "Frantzia", "Europa", "mundua",
        // society and ideas
        "historia", "tradizioa", "ohitura", "nortasuna", "literatura", "musika",
        "artea", "dantza", "kirola", "futbola", "saskibaloia", "txirrindularitza",
        "politika", "gobernua", "hauteskundeak", "legea", "ekonomia", "enpresa",
        "lana", "dirua", "prezioa", "teknologia", "informatika", "internet",
        "aplikazioa", "osasuna", "medikua", "botikak", "gaixotasuna", "hezkuntza",
        "irakaslea", "ikaslea", "klasea", "ingurumena", "natura", "energia",
        "klima", "bidaia", "turismoa", "hotela", "jatetxea", "parkea", "museoa",
        "antzokia", "zinema", "eliza", "gaztelua", "monumentua", "zubia",
        "bidea", "kalea", "plaza", "parkinga",
        // work and administration
        "batzordea", "bilera", "txostena", "proiektua", "arazoa", "irtenbidea",
        "emaitza", "helburua", "arrakasta", "porrota", "aldaketa", "hobekuntza",
        "komunikazioa", "mezua", "deialdia", "erantzuna", "laguntza", "babesa",
        "elkartasuna", "itxaropena", "bakea", "askatasuna", "justizia",
        "berdintasuna", "maitasuna", "adiskidetasuna", "zoriontasuna",
        // abstract nouns
        "denbora", "espazioa", "izakia", "gauza", "lekua", "aukera", "baldintza",
        "modua", "era", "prozesua", "sistema", "txosten", "azterketa", "ikerlan",
        "ondorioa", "araua", "printzipioa", "balioa", "irizpidea", "erantzukizuna",
        "eskubidea", "betebeharra", "jarduera", "ekintza", "programazioa",
        "saregunea", "eskaintzak", "eskaera", "kontratua", "akordioa", "taldea",
        "kidea", "burua", "arduraduna", "gizartea", "herritarrak", "hiritarrak",
        "biztanleak",
        // adjectives and adverbs
        "iraganeko", "etorkizuneko", "oraingo", "kanpoko", "barneko", "erdiko",
        "goiko", "beheko", "ezkerra", "eskuina", "aurrea", "atzea", "iparraldea",
        "hegoaldea", "ekialdea", "mendebaldea", "hasierako", "bukaerako",
        "tarteko", "txikitatik", "gaztetatik", "helduetatik", "hobeto", "onena",
        "txarren", "abiadura", "indarra", "pisua", "neurria", "tenperatura",
        "presioa", "bolumena", "kolorea", "forma", "tamaina", "materiala",
        // qualities and concepts
        "harrigarri", "interesgarri", "garrantzitsu", "ezinbesteko", "bide",
        "mota", "mailako", "arloko", "ezaugarri", "ezagutza", "gaitasuna",
        "trebetasuna", "esperientzia", "jakituria", "iritzia", "ikuspegia",
        "planteamendua", "estrategia", "taktika", "metodoa", "testuingurua",
        "ingurunea", "egoera", "giroa", "proposamena", "ekimena", "soluzioa",
        "alternatiba", "berrikuntza", "garapena", "aurrerapen", "taldelan",
        "lankidetza", "koordinazioa", "elkarrekintza", "ardatza", "oinarria",
        "maila", "dimentsioa",
        // culture and country lexicon
        "Basque", "euskaldun", "euskalduna", "abertzale", "pilota", "jai",
        "alai", "pelota", "txakoli", "pintxos", "marmitako", "bacalao",
        "sagardoa", "txapeldun", "txapelketa", "bertsolari", "bertsolaritza",
        "ikurriña", "arbolaren", "gernikako", "gernika", "baskonia", "nafarroa",
        "gipuzkoa", "bizkaia", "araba", "lapurdi", "beherea", "zuberoa",
        // celebrations and courtesies
        "eguberri", "urte", "opor", "jaiak", "jaioteguna", "urtebetetzea",
        "zorionak", "eskerrik", "asko", "mesedez", "barkatu", "kaixo", "agur",
        "arte", "ikusarte", "ongi",
    )
}
