/*
 * Configures Svan written in Latin letters by overriding the same EuropeanLatinInputEngine members
 * as the Spanish engine: per-key variants, a language tag, a space-bar label, a FeatureFlags entry
 * and a word list. The class holds constant data only and relies on the base class for all
 * behaviour. Its values are built once per instance at construction and never modified here.
 */
package wtf.simpl.keys.core

class SvanLatinInputEngine : EuropeanLatinInputEngine() {

    /**
     * Only four letters get a variant, each in lower and upper case and each with exactly one
     * alternative. There are no punctuation keys, unlike the Spanish map, so any character outside
     * these eight gets nothing from this map.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('\u00e4'),
        's' to listOf('\u0161'),
        'z' to listOf('\u017e'),
        'c' to listOf('\u010d'),
        'A' to listOf('\u00c4'),
        'S' to listOf('\u0160'),
        'Z' to listOf('\u017d'),
        'C' to listOf('\u010c'),
    )

    /**
     * Joins the three-letter language subtag to the Latn script subtag, as BCP 47 allows, so the
     * tag records both the language and that it is written in Latin script.
     */
    override val bcp47Code: String = "sva-Latn"

    /**
     * Fixed label with the language name between one escaped symbol on each side, in the same
     * format as the Spanish engine's label.
     */
    override val spaceBarLabel: String = "\u25c0 Lu\u0161nuri \u25b6"

    /**
     * This constant is specific to this engine and differs from the Spanish one.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.SVAN_LATIN_INPUT

    override val frequencyCorpus: List<String> = listOf(
        "svani", "svanuri", "svaneti", "lushn", "lushnu",
        "lushnuri", "lushnu nin", "zemo svaneti", "kvemo svaneti", "es", "e\u017e", "sem", "vokh", "len", "esd",
        "vou", "lamaria", "dali", "amirani", "khochi", "lim", "barbare", "giorgi", "koshki", "svanuri koshki",
        "khati", "ludi", "laila", "svanuri poliphonia", "barbaroba", "limliaroba", "kvirikoba",
        "svanuri simghera", "svanuri cekva", "mestia", "ushguli", "lentekhi", "becho", "adishi", "khaishi",
        "zhabeshi", "kala", "muli", "nakra", "lia", "chvabiani", "zhamushi", "etseri", "tsana", "lenjeri",
        "\u0161xara", "ushba", "tetnuldi", "mazeri", "enguri", "kavkasioni", "kubdari", "\u010dvi\u0161tari",
        "svanuri marili", "puri", "ghvino", "qveli", "xorci", "kartopili", "simindi", "khinkali",
        "xa\u010dapuri", "niqvzi", "dili", "kinza", "pilpili", "svani var", "svanuri vlaparako", "svani xar",
        "kartveli var", "svanuri ena", "svanuri kultura", "svanuri tradicia", "deda", "mama", "dzma",
        "\u0161vili", "ojakhi", "coli", "qmari", "kaci", "kali", "bav\u0161vi", "megobari", "axalgazrda",
        "natesavi", "mezobleli", "bebria", "babua", "da", "ar", "an", "magram", "rom", "tu", "amitom", "ase",
        "tumca", "me", "\u0161en", "is", "\u010dven", "tkven", "isini", "\u010demi", "\u0161eni", "\u010dveni",
        "mati", "var", "xar", "aris", "vart", "vlaparako", "vici", "vpiqrob", "vmu\u0161aob", "vsvam", "vwam",
        "vxedav", "vismeno", "vambo", "vswavlob", "vmgheri", "vcekva", "vaketeb", "vbrundebi", "vexmarebi",
        "mta", "mdinare", "tba", "tqe", "veli", "ca", "mze", "mtvare", "varskvlavi", "ghrubeli", "tovli",
        "qinuli", "qari", "tskali", "miwa", "xe", "qva", "klde", "biliki", "gadasasvleli", "\u010dan\u010dqeri",
        "amindi", "zamtari", "gazapxuli", "zapxuli", "\u0161emodgoma", "ghame", "dila", "saghamo", "eklesia",
        "loctva", "supra", "tamada", "gaumard\u017eos", "simghera", "cekva", "musika", "khelovneba",
        "literatura", "istoria", "kultura", "tradicia", "festivali", "kargi", "cudi", "didi", "patara", "axali",
        "dzveli", "lamazi", "dzlieri", "susti", "maghali", "dabali", "civi", "cxeli", "bednieri", "sevdiani",
        "advili", "rtuli", "swrapi", "neli", "grdzeli", "mokle", "\u0161avi", "tetri", "witeli", "mwvane",
        "lurji", "qviteli", "yviTeli", "simaghe", "sakheli", "dro", "adgili", "cxovreba", "puli",
        "mu\u0161aoba", "ganatleba", "janmrteloba", "siqvaruli", "saxli", "ku\u010da", "baghi", "\u0161kola",
        "universiteti", "saavadmqopo", "biblioteka", "muzeumi", "sastumro", "telefoni", "interneti",
        "kompiuteri", "banki", "maghazia", "bazari", "qveqana", "xalxi", "eri", "sakartvelo", "tbilisi",
        "kutaisi", "zugdidi", "kavkasia", "samkhret kavkasia", "kartvelia", "turizmi", "turi", "turisti",
        "stumari", "la\u0161qroba", "satxilamuro", "txilamuri", "photografia", "sanaxaoba", "xedi", "buneba",
        "ekoturizmi", "gamard\u017eoba", "madloba", "bodishi", "naxvamdis", "dila m\u0161vidobisa",
        "saghamo m\u0161vidobisa", "ghame m\u0161vidobisa", "ki", "diax", "ara", "kargia", "gmadlobt",
        "m\u0161vidoba", "sixaruli", "tavi", "tvali", "kheli", "pexi", "quri", "cxviri", "piri", "ena", "guli",
        "zurgi", "kbili", "saxe", "svanologia", "kartvelologia", "kartveluri enebi", "kartuli", "megreluri",
        "lazuri", "zanuri", "kartveluri", "mkhedruli", "svanuri leksikoni", "svanuri gramatika", "vin", "sad",
        "rodis", "ratom", "rogor", "ramdeni", "romelni", "ra", "axla", "ma\u0161in", "ukve", "jer", "kidev",
        "aseve", "mxolod", "qoveltvvis", "dzalian", "bevri", "cota", "svanuri xelovaneba", "svanuri xati",
        "msoflio memkvidreoba", "nakrdzali", "parki", "alpinizmi", "mtamsvleli", "ekoloqia",
        "bunebis dacva", "ganvitareba", "sam\u0161oblo", "xalxuri", "saumkhedro", "moqalaqe",
        "sazogadoeba",
    )
}
