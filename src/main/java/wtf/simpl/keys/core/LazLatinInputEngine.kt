/*
 * Supplies Laz-specific data to EuropeanLatinInputEngine by overriding its members with fixed
 * values: a map from keys to accent variants, a BCP 47 tag, a space-bar label, a feature entry and
 * a seed word list. No method is overridden and no state is kept beyond these values. All of them
 * are set when the instance is built, so the base class decides how and when each one is read. The
 * word list mixes Laz words, Turkish words, place names and phrases containing spaces. Several
 * entries, such as "lazepe" and "oxori", appear more than once and are kept as written.
 */
package wtf.simpl.keys.core

/**
 * Latin-script input for Laz (lzz-Latn).
 *
 * Uses the Turkish-style Latin letters (ç ş ğ ö ü ı İ) as accent variants of their
 * base keys, plus a seed frequency list of Laz and common Turkish words.
 */
public class LazLatinInputEngine : EuropeanLatinInputEngine() {

    /**
     * Each base letter maps to a single-item list. Upper case has its own entries rather than
     * being derived from lower case, so a new letter needs both a lowercase and an uppercase line.
     * The i pair does not follow plain case pairing: 'i' offers dotless 'ı' while 'I' offers
     * dotted 'İ', so the uppercase of a variant is not the variant of the uppercase key. Letters
     * with no entry, such as 'e' or 'a', get no extra variant from this map. If a key were listed
     * twice, mapOf would keep only the last pair.
     */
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

    /**
     * BCP 47 tag made of the ISO 639-3 language subtag lzz and the ISO 15924 script subtag Latn,
     * which marks this as the Latin-script form of the language.
     */
    override val bcp47Code: String = "lzz-Latn"

    /**
     * Label text for the space bar: the language's own name, Lazuri, between two arrow characters,
     * used exactly as written.
     */
    override val spaceBarLabel: String = "◀ Lazuri ▶"

    /**
     * Links this engine to its own LAZ_LATIN_INPUT entry in FeatureFlags.Feature; what that entry
     * turns on or off is settled wherever FeatureFlags is read.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.LAZ_LATIN_INPUT

    /**
     * Seed wordlist.
     */
    override val frequencyCorpus: List<String> = listOf(
        "lazuri", "lazepe", "lazi", "lazona", "lazistani",
        "çanuri", "çani", "lazuta", "ma", "si", "heia", "çkuni", "tkvani", "hentepe",
        "çkunis", "mas", "sis", "art", "juri", "sum", "otxi", "xutu", "aşi", "şkvit", "nordo",
        "mekvit", "vit", "vivit", "artaşi", "juriaşi", "sumaşi", "do", "va", "ko", "sada",
        "mara", "nana", "çi", "skimanişi", "ron", "mçi", "nça", "oxo", "var", "varu",
        "msqi", "çu", "ochi", "kochi", "mçko", "tkbali", "biçi", "didi", "tkva", "nena", "bere",
        "dida", "baba", "aşo", "okoç", "şkiri", "gza", "mteli", "oxori", "kule", "kulani", "ama",
        "hamsi", "buk'o", "muçka", "tkvala", "çorba", "ekmek", "balık", "mısır",
        "fındık", "çay", "pilav", "dolma", "börek", "Rize", "Hopa", "Arkhavi", "Artvin",
        "Pazar", "Fındıklı", "Çamlıhemşin", "Derepazarı", "İkizdere",
        "Trabzon", "Batumi", "Sarpi", "Karadeniz", "Biga", "Kaçkar", "Fırtına", "Çoruh",
        "Lazuri nena", "lazi vore", "lazuri volomtu", "lazuri nena", "lazuri nena isini", "lazepe",
        "lazuri yazıye", "çkuni nena", "vore", "ixtu", "oxvamu", "oxvams", "omişku",
        "domişku", "okimelu", "okimes", "owk'vedu", "ok'ves", "omçxu", "oşkveru", "oşkvers",
        "odginonu", "odginons", "oxenu", "oxens", "oçkonu", "oçkons", "ovilu", "ovils", "mişku",
        "geçodu", "kala", "tkbali", "çkoni", "dideri", "biçiri", "toli", "mçkoburi", "tkba",
        "moxoji", "noxoji", "çkari", "neli", "oxori", "girti", "mela", "mtvari", "Xrist'e", "Allah",
        "mzare", "supra", "tamada", "nart'epe", "lazuta", "horon", "tulum", "manilat", "dida", "mama", "didi",
        "nana", "bioroni", "k'oçi", "dikali", "k'ule", "k'ulani", "otaxi", "mzai", "t'aia", "oxori",
        "biga", "mta", "ca", "mze", "tuta", "cxari", "cxele", "mca", "oxori", "tqva", "xolo", "gza", "mgali",
        "tba", "mdinare", "tqvi", "zamtari", "gazapxuli", "zaxuri", "şemodnoma", "game", "dila", "telefon",
        "araba", "okul", "hastane", "para", "iş", "ev", "şehir", "ülke", "hükümet",
        "polis", "asker", "deniz", "dağ", "köy", "mahalle", "yol", "market", "internet", "bilgisayar",
        "müzik", "spor", "futbol", "doktor", "hastane", "tatil", "turizm", "otel", "restoran", "banka",
        "sigara", "çiçek", "kitap", "gazete", "tarih", "kültür", "sanat", "dil",
        "eğitim", "öğretmen", "öğrenci", "üniversite", "siyaset", "ekonomi",
        "teknoloji", "çevre", "toplum", "aile", "arkadaş", "komşu", "insan", "adam",
        "kadın", "çocuk", "genç", "yaşlı", "merhaba", "günaydın",
        "iyi günler", "iyi akşamlar", "hoşça kal", "teşekkürler", "lütfen",
        "evet", "hayır", "tamam", "özür dilerim", "nasılsın", "iyiyim", "bzianda",
        "bzianda oxorişa", "lazuri volomtu", "mela", "toli", "mçko", "mtvari", "sarı", "mavi",
        "yeşil", "kırmızı", "beyaz", "siyah", "çi", "skimanişi", "ron",
        "nça", "mçi", "çimanişi", "ne", "nerede", "ne zaman", "nasıl", "kim", "neden",
        "evet", "belki", "tabii", "zaten", "hâlâ", "artık", "şimdi", "sonra", "önce",
        "birlikte", "ayrıca", "sadece", "her", "hiç", "çok", "az", "biraz", "hep", "bazen",
        "genellikle", "Nart", "Lazistan", "Lazika", "Çanatia", "Phasis", "Kolxeti", "Pontos",
        "lazuri nena", "zanuri nena", "kartvelia", "megreluri", "zan", "ortografi", "alfabe", "gramer",
        "sözlük", "lehçe", "Xopa", "Atina", "Viçe", "Arkhabe", "Batum", "Sarpe", "Gonio",
        "tehlikeli dil", "dil hakları", "ana dil", "lazuri ana dil", "dil koruma",
        "kültürel miras", "UNESCO", "nesli tehlike", "hamsi", "istavrit", "kalkan", "palamut",
        "lüfer", "midye", "tekne", "balıkçı", "denizci", "fırtına", "dalgalar",
        "çay", "çaycılık", "çay bahçesi", "demlik", "çay bardağı",
        "fındık bahçesi", "Kaçkar", "buzul", "yayla", "çimen", "orman", "yağmur",
        "bulut", "sis", "kar", "rüzgar", "bugün", "yarın", "dün", "sabah", "öğle",
        "akşam", "gece", "hafta", "ay", "yıl", "saat", "dakika", "pazartesi", "salı",
        "çarşamba", "perşembe", "cuma", "cumartesi", "pazar", "ocak", "şubat", "mart",
        "nisan", "mayıs", "haziran", "temmuz", "ağustos", "eylül", "ekim", "kasım",
        "aralık", "bir", "iki", "üç", "dört", "beş", "altı", "yedi", "sekiz",
        "dokuz", "on", "yüz", "bin", "milyon", "güzel", "büyük", "küçük",
        "yeni", "eski", "iyi", "kötü", "uzun", "kısa", "hızlı", "yavaş",
        "sıcak", "soğuk", "kolay", "zor", "doğru", "yanlış", "açık",
        "kapalı", "temiz", "kirli", "mutlu", "üzgün", "meşgul",
    )
}
