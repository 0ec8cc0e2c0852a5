/*
 * Sets up a Latin-script Mingrelian input engine by extending EuropeanLatinInputEngine and
 * overriding only data: a language tag, a feature flag, a space-bar label, an accent map and a
 * word list. No method is overridden, so all input behaviour comes from EuropeanLatinInputEngine,
 * and this class only decides which values that behaviour receives. Each override is a value fixed
 * when the object is built; nothing here changes afterwards, so one instance can be reused without
 * resetting any state.
 */
package wtf.simpl.keys.core

/**
 * The accent map has twelve keys, c, s, g, o, u and i in both cases, and each key has exactly one
 * alternative. The i pair is not symmetric: 'i' offers dotless 'ı' while 'I' offers dotted 'İ'.
 * Converting one entry's case would therefore not give the other entry, which is why both cases
 * are written out by hand. The corpus holds plain lowercase words, capitalised place and personal
 * names, phrases with spaces such as "megreli vore", entries with apostrophes such as "k'vira",
 * and words that use ç and ş from the accent map. Any of these forms may appear in a single entry,
 * so nothing should assume each entry is one lowercase token.
 */
internal class MingrelianLatinInputEngine : EuropeanLatinInputEngine() {

    /**
     * The BCP 47 tag joins the language subtag "xmf" with the ISO 15924 script subtag "Latn". The
     * script part separates this Latin-script engine's tag from a bare "xmf" tag, so it must stay
     * in place if the tag is edited.
     */
    override val bcp47Code          = "xmf-Latn"
    /**
     * The enum entry is spelled MEGRELIAN while the class name uses Mingrelian. Both names stand
     * as written, and this reference is by symbol, so renaming the entry in FeatureFlags.Feature
     * means updating this line too.
     */
    override val featureFlag        = FeatureFlags.Feature.MEGRELIAN_LATIN_INPUT
    /**
     * A fixed string literal: the word "Margaluri" between a left-pointing triangle ◀ and a
     * right-pointing triangle ▶, with one space on each side. The triangles are part of the string
     * itself, so changing the label means keeping or dropping them along with the word.
     */
    override val spaceBarLabel      = "◀ Margaluri ▶"

    // ── Accent variants ───────────────────────────────────────────────────
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'c' to listOf('ç'),
        's' to listOf('ş'),
        'g' to listOf('ğ'),
        'o' to listOf('ö'),
        'u' to listOf('ü'),
        'i' to listOf('ı'),
        'C' to listOf('Ç'),
        'S' to listOf('Ş'),
        'G' to listOf('Ğ'),
        'O' to listOf('Ö'),
        'U' to listOf('Ü'),
        'I' to listOf('İ'),
    )

    // ── Frequency corpus ─────────────────────────────────────────────────
    override val frequencyCorpus = listOf(
        // ── Self-reference / identity ────────────────────────────────────
        "margaluri", "megreli", "megreliş", "megrelişi", "samegrelo", "odishi",
        "megreliani", "zanuri", "sqi", "si", "ia", "çkin", "tkvan", "entepe",
        "çkini", "sqis", "sis",
        "arti", "jiri", "sumi", "otxi", "oti", "asi", "skviti", "mordo", "meoti",
        "viti", "viviti", "artdasi", "jiridasi",
        "do", "va", "ko", "mara", "koşi", "çi", "skana", "roni", "mçi",
        "oxoi", "var", "varu", "nana", "çxvami", "çu", "ochi", "kochi",
        "dikali", "bere", "dida",
        "mama", "biçi", "didi", "tkbali", "nena", "oxori", "biga",
        "gza", "mta", "tuta", "mze", "ca", "tqva", "şkiri", "tba", "game",
        "dila", "mca",
        // ── Food / drink ─────────────────────────────────────────────────
        "gomi", "sulguni", "elarji", "çviştari", "abisti",
        "ghvino", "çaça", "lobiani", "khinkali", "supra", "tamada",
        "chai", "gvino",
        // ── Place names ──────────────────────────────────────────────────
        "Zugdidi", "Senaki", "Poti", "Martvili", "Khobi", "Abasha",
        "Tsalenjikha", "Chkhorotskhu", "Mestia", "Tbilisi", "Kutaisi",
        "Batumi", "Sukhumi", "Phasis", "Kolkheti", "Rioni", "Enguri",
        // ── Language names / phrases ─────────────────────────────────────
        "megreli vore", "margaluri volomtu", "margaluri nena", "çkini nena",
        "zanuri nena", "sqi megreli vore", "vore",
        "ren", "oxvamu", "omişku", "okimelu", "ok'ves", "oşkveru",
        "odginonu", "oçkonu", "ovilu", "oxenu", "omçxu",
        "kala", "ço", "toli", "mela", "tkba", "çkari", "neli", "cxari",
        "cxele", "mtvari", "bioroni", "t'aia", "k'oçi", "mzai", "k'ule",
        "k'ulani", "ghmerti", "eklesia", "nart'epe", "lazuta",
        "horon", "manilat", "kolkhuri", "oqros satmosi",
        "Medea", "Argonaut", "lazaroba", "kolioba",
        "nino", "tamar", "davit",
        // ── Greetings ────────────────────────────────────────────────────
        "gamardzhoba", "gamarjoba", "madloba", "bzianda", "bzianda oxorişa",
        "mshvidoba", "bodishi", "nakhvamdis", "gamarjveba", "megobari",
        // ── Georgian loan words ──────────────────────────────────────────
        "kartuli", "sakartvelo", "kartveluri", "mkhedruli", "alfabeti",
        "patara", "kargi", "ara", "ki", "da", "rom", "amitom", "axla", "akana",
        "dzalian", "lamazi", "q'vela", "tavisufali",
        "misi", "chemi", "tkveni", "mati",
        "saxeli", "neba", "telefoni", "kompyuteri", "internet",
        "televizioni", "radiyo", "avtomobili",
        "saavadmyofo", "skola", "universiteti", "qavi", "magistrali",
        "aeroport", "sanapiro", "k'urort",
        "politika", "ekonomika", "kultura", "istoria", "xelovneba",
        "musika", "literatura", "ganatleba",
        "policia", "omoba", "ltolvili",
        "dabruneba", "sigeli",
        // ── Numbers ──────────────────────────────────────────────────────
        "erti", "ori", "sami", "otkhi", "khuti", "ekvsi", "shvidi", "rva",
        "tskhra", "ati", "asi ati", "atasi", "milioni",
        // ── Time ─────────────────────────────────────────────────────────
        "dge", "weli", "tve", "k'vira",
        "orshabad", "samshabad", "otkhshabad", "paraskebi", "shabad",
        "dges", "kals",
        // ── Heritage / history / names ───────────────────────────────────
        "Dioskuria", "Aia", "Dadian", "Dadianebis", "Zugdidis",
        "Megrelia", "Lazika", "Egrisi", "Nokalakevi",
        "Martvili Canyon", "Enguri HES",
        "Gamakharia", "Margiani", "Shervashidze", "Kvaratskhelia", "Khvicha",
        // ── Linguistic terms ─────────────────────────────────────────────
        "deda ena", "enis dacva", "enis uflebebi",
        "UNESCO", "lazuri", "lazepe",
        "natsikhvari", "yayla", "buzuli", "Kaçkar", "zamtari", "zaxuri", "mgali",
        "tqvi", "mdinare", "gheli",
        "ortografia", "dialekti", "gramera", "leksikoni",
        "k'orpusi", "transliterat'sia", "romanizatsia",
        "romelime", "tanatskhali", "suleli", "sakmiani",
        "mtavari", "magari", "samtsignobro", "sanatorium",
        "k'argi", "çkinuri nena", "iori", "cxeni", "dzroxa",
        "cxvari", "geli", "kati", "frinveli", "tevzi",
        "hamsi", "baliq", "k'vlavi", "xolo", "niari", "neni", "sk'uli",
        "xvami", "çxomi", "maris", "oşvamu", "oskviru", "odginu",
        // ── Food / dishes ────────────────────────────────────────────────
        "simindi", "lobio", "badrijani", "tkemali", "bazhe", "tklapi",
        "churchkhela", "badagi", "mtsvadi", "satsivi", "adjika", "nigvziani",
        // ── Place names ──────────────────────────────────────────────────
        "Anaklia", "Ureki", "Shekvetili", "Jvari", "Lentekhi", "Paliastomi",
        "Kolkhuri Forest", "Tskhenistskali", "Dadiani Palace",
        "shevilkhere", "gamarjoba p'ativiano", "mkhedroba", "mtsodne", "tsodna",
        "sikvdili", "sicockhle", "simghera", "poliponia", "UNESCO miras",
        // ── Music ────────────────────────────────────────────────────────
        "tari", "panduri", "chonguri", "doli", "zurna",
        "gvinois", "dedamitsa", "samshoblo", "mot'aneba", "k'acia", "gogona",
        "bichio", "ojakhuri", "mamuli", "taoba", "ambebi", "siakhleebi",
        // ── Apps ─────────────────────────────────────────────────────────
        "Facebook", "Instagram", "WhatsApp", "Telegram",
        "shemogvikede", "dagvikavshirebdi", "tanamedrove", "t'raditsiebi",
        "ganatlebis", "saganmanatleblo", "tsigni"
    )

}
