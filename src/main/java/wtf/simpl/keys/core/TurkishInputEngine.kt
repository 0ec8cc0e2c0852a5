/*
 * Supplies fixed Turkish data to the shared logic of EuropeanLatinInputEngine: per-letter accent
 * variants, a language tag, a space-bar label, a gating feature flag and a word list. Each
 * override here is a constant value with no code of its own. Behaviour such as when variants are
 * offered or how the word list is searched is decided by the base class.
 */
package wtf.simpl.keys.core

class TurkishInputEngine : EuropeanLatinInputEngine() {

    /**
     * Maps each base letter to the accented letters offered for it. Lowercase and uppercase are
     * keyed separately because Turkish i does not follow default case mapping: 'i' lists dotless
     * 'ı' while 'I' lists dotted 'İ', and 'i'.uppercaseChar() gives 'I', not 'İ'. A letter with no
     * entry, such as 'b', makes Map.get return null. Each list keeps its written order, so 'ı'
     * comes before 'î'.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('â'), 'c' to listOf('ç'), 'e' to listOf('ê'),
        'g' to listOf('ğ'), 'i' to listOf('ı', 'î'), 'o' to listOf('ö'),
        's' to listOf('ş'), 'u' to listOf('ü', 'û'),
        'A' to listOf('Â'), 'C' to listOf('Ç'), 'E' to listOf('Ê'),
        'G' to listOf('Ğ'), 'I' to listOf('İ', 'Î'), 'O' to listOf('Ö'),
        'S' to listOf('Ş'), 'U' to listOf('Ü', 'Û')
    )

    /**
     * BCP 47 language tag for Turkish, given with no region subtag.
     */
    override val bcp47Code: String = "tr"
    /**
     * The label is the language's own name, 'Türkçe', set between arrow characters.
     */
    override val spaceBarLabel: String = "◀ Türkçe ▶"

    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.TURKISH_INPUT

    /**
     * The opening block holds pronouns, particles and verbs, and the inline comments mark the
     * later groups. Most verbs appear as a stem plus inflected forms, so 'yap', 'yapmak',
     * 'yapıyor' and 'yaptı' are four separate entries. Words use the same Turkish letters that the
     * accent map produces, such as 'ş', 'ğ' and 'ı'. Proper nouns keep their capitals, as in
     * 'İstanbul'.
     */
    override val frequencyCorpus: List<String> = listOf(
        "bir", "bu", "o", "ve", "ile", "de", "da", "ki", "için",
        "ben", "sen", "biz", "siz", "onlar", "ona", "bana", "sana",
        "şu", "bunlar", "şunlar", "var", "yok", "olan", "oldu", "olacak",
        "olmak", "etmek", "git", "gitmek", "geldi", "gelmek", "gel", "gelen",
        "yap", "yapmak", "yapıyor", "yapacak", "yaptı",
        "bil", "bilmek", "biliyor", "bildi", "bilecek",
        "söyle", "söylemek", "söyledi", "al", "almak", "alıyor", "aldı",
        "ver", "vermek", "veriyor", "verdi",
        "bak", "bakmak", "bakıyor", "baktı",
        "gör", "görmek", "görüyor", "gördü",
        "iste", "istemek", "istiyor", "istedi",
        "düşün", "düşünmek", "düşünüyor",
        "çalış", "çalışmak", "çalışıyor",
        "oku", "okumak", "okuyor", "okudu",
        "yaz", "yazmak", "yazıyor", "yazdı",
        "anla", "anlamak", "anlıyor", "anladı",
        "konuş", "konuşmak", "konuşuyor",
        "başla", "başlamak", "başladı",
        "bitir", "bitirmek", "bitti",
        "sev", "sevmek", "seviyor", "sevdi",
        "öğren", "öğrenmek", "öğreniyor",
        "dön", "dönmek", "dönüyor", "döndü",
        "çık", "çıkmak", "çıkıyor", "çıktı",
        "gir", "girmek", "giriyor", "girdi",
        "dur", "durmak", "duruyor", "durdu",
        "otur", "oturmak", "oturuyor",
        "uyu", "uyumak", "uyuyor", "uyudu",
        "ye", "yemek", "yiyor", "yedi",
        "iç", "içmek", "içiyor", "içti",
        "koş", "koşmak", "koşuyor", "koştu",
        // Common nouns
        "zaman", "gün", "yıl", "ay", "saat", "dakika", "saniye",
        "insan", "adam", "kadın", "çocuk", "aile", "anne", "baba",
        "ev", "okul", "iş", "şehir", "ülke", "dünya",
        "para", "hayat", "yol", "şey", "yer", "taraf",
        "gece", "sabah", "öğle", "akşam",
        "su", "ekmek", "et", "sebze", "meyve",
        "araba", "otobüs", "tren", "uçak",
        "kitap", "gazete", "televizyon", "telefon", "bilgisayar",
        "hava", "deniz", "dağ", "orman", "nehir",
        "büyük", "küçük", "yeni", "eski", "iyi", "kötü",
        "ilk", "son", "tek", "her", "bütün", "hiç",
        "çok", "az", "biraz", "hep", "sadece",
        "evet", "hayır", "tamam", "lütfen", "teşekkür",
        "merhaba", "görüşürüz", "nasıl", "nerede", "ne", "kim",
        "neden", "niçin", "hangi",
        "bugün", "yarın", "dün", "şimdi", "sonra", "önce",
        "burada", "orada",
        "dost", "arkadaş", "komşu",
        "sağlık", "mutluluk", "aşk", "barış", "özgürlük",
        "eğitim", "öğretmen", "öğrenci", "ders",
        "müzik", "sinema", "sanat", "spor", "futbol", "basketbol",
        "doktor", "hastane", "ilaç",
        "tarih", "coğrafya", "matematik",
        "siyaset", "hükümet", "seçim", "ekonomi", "ticaret",
        "şirket", "teknoloji", "yazılım", "internet",
        "uygulama", "sorun", "çözüm", "sonuç", "hedef", "başarı",
        "konu", "durum", "bilgi", "fikir", "plan",
        "kapı", "pencere", "masa", "sandalye", "yatak",
        "kıyafet", "elbise", "ayakkabı",
        "mevsim", "ilkbahar", "sonbahar", "kış",
        "Türkiye", "İstanbul", "Ankara", "İzmir",
        "Avrupa", "Asya", "Afrika", "Amerika",
        // Adjectives
        "güzel", "çirkin", "hızlı", "yavaş",
        "uzun", "kısa", "sıcak", "soğuk",
        "sert", "yumuşak", "zor", "kolay",
        "doğru", "yanlış", "gerçek", "açık", "kapalı",
        "dolu", "boş", "temiz", "kirli",
        "mutlu", "üzgün", "kızgın",
        "genç", "yaşlı", "zengin", "fakir",
        "akıllı",
        "erken", "geç", "yakın", "uzak",
        // Conjunctions and adverbs
        "çünkü", "ama", "fakat", "ancak", "yoksa", "eğer",
        "ise", "bile", "daha", "en", "artık",
        "hâlâ", "henüz", "zaten", "tabii",
        "belki", "galiba", "aslında",
        "özellikle", "genellikle", "bazen", "daima",
        "günaydın", "sabahleyin", "öğleden",
        "özür", "pardon", "affedersiniz",
        // Colors, numbers
        "renk", "kırmızı", "mavi", "yeşil", "sarı", "beyaz", "siyah",
        "milyon", "milyar", "bin", "yüz", "on"
    )
}
