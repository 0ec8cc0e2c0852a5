/*
 * Configures a Crimean Tatar Latin-script keyboard engine only by overriding values declared in
 * EuropeanLatinInputEngine: a map from base letters to accented alternatives, a language tag, a
 * space-bar caption, a feature constant and a fixed word list. No method is overridden, so any
 * behaviour that consumes these values comes from the parent class. Every member is a val set once
 * when the object is built, so the engine holds no mutable state of its own. The word list mixes
 * single words, multi-word phrases containing spaces, and capitalised names, each kept exactly as
 * written.
 */
package wtf.simpl.keys.core

/**
 * Final by Kotlin default, and built through the parent's no-argument constructor; it adds nothing
 * beyond the property overrides below.
 */
class CrimeanTatarLatinInputEngine : EuropeanLatinInputEngine() {

    /**
     * Keys are the plain letters a user types, and each value lists its alternatives in the order
     * written. Upper- and lower-case keys are listed separately because these pairs do not follow
     * default case mapping: 'i' gives dotless 'ı' while 'I' gives dotted 'İ', and Kotlin's
     * 'ı'.uppercaseChar() returns plain 'I', so deriving capitals from the lowercase entries would
     * lose 'İ'. mapOf keeps insertion order, and a repeated key keeps only its last value, so each
     * letter should appear once per case. Letters with no key, such as 'a', get no alternatives
     * here even though corpus words like "lâkin" contain â.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'c' to listOf('ç'),
        'g' to listOf('ğ'),
        'i' to listOf('ı'),
        'n' to listOf('ñ'),
        'o' to listOf('ö'),
        's' to listOf('ş'),
        'u' to listOf('ü'),
        'C' to listOf('Ç'),
        'G' to listOf('Ğ'),
        'I' to listOf('İ'),
        'N' to listOf('Ñ'),
        'O' to listOf('Ö'),
        'S' to listOf('Ş'),
        'U' to listOf('Ü'),
    )

    /**
     * A bare language subtag with no script or region subtag, so on its own it does not mark Latin
     * script. Its type is inferred as String from the literal and must match the parent's
     * declaration.
     */
    override val bcp47Code = "crh"

    /**
     * The language's own name between the ◀ and ▶ characters, the same layout the Croatian engine
     * uses. The caption includes dotless ı.
     */
    override val spaceBarLabel = "◀ Qırımtatar tili ▶"

    /**
     * Names this engine's own constant in FeatureFlags.Feature, distinct from the Croatian one.
     * The frequency corpus that follows is an immutable listOf in declaration order that stores
     * entries exactly as typed, so "Yoq" and "yoq", or "Qırım" and "qırım", are separate strings.
     * Entries such as "bu yer" and "ondan soñra" contain spaces, and the section comments inside
     * the list only group words for readers.
     */
    override val featureFlag = FeatureFlags.Feature.CRIMEAN_TATAR_LATIN_INPUT

    // ── Static frequency corpus ───────────────────────────────────────────
    override val frequencyCorpus = listOf(
        // ── Pronouns ──────────────────────────────────────────────────────
        "men", "sen", "o", "biz", "siz", "olar",
        "meni", "seni", "onu", "bizni", "sizni", "olarni",
        "maña", "saña", "oña", "bizge", "sizge", "olarga",
        "menden", "senden", "ondan", "bizden", "sizden", "olardan",
        "özim", "öziñ", "özi", "özimiz", "öziñiz", "özleri",
        // ── Demonstratives ────────────────────────────────────────────────
        "bu", "şu", "buni", "şuni", "bundan", "şundan",
        "burada", "şurada", "orada", "bu yer", "şu yer",
        // ── Interrogatives ────────────────────────────────────────────────
        "kim", "ne", "qayda", "ne vaqıt", "nasıl", "nidçe",
        "kimni", "neni", "ne yerde", "ne içün", "neden",
        // ── Conjunctions / particles ──────────────────────────────────────
        "ve", "da", "de", "lâkin", "amma", "çünki", "yani", "belki",
        "mutlaq", "tek", "yalñız", "bile", "şimdige", "ondan soñra",
        "niâyet",
        // ── Common verbs (infinitive) ─────────────────────────────────────
        "barmaq", "kelmek", "olmaq", "bilmek", "aytmaq", "körmek",
        "almaq", "bermek", "aşamaq", "içmek", "yatmaq", "turmaq",
        "oturmaq", "söylemek", "diñlemek", "oqumaq", "yazmaq", "oyñamaq",
        "çalışmaq", "yürümek", "izlemek", "tapmaq", "öğrenmek",
        "başlamaq", "bitirmek", "çıqmaq", "kirmek", "ketmek",
        "işitmek", "külmek", "ağlamaq", "düşünmek", "sevmek",
        "ümüt etmek", "sezmek", "añlamaq", "añlatmaq", "tıñlamaq",
        "satmaq", "satıp almaq",
        // ── Present tense forms ───────────────────────────────────────────
        "barır", "kelir", "olur", "bolur", "ayta", "köre", "ala",
        "bere", "aşay", "içe", "yata", "tura", "otura", "söyley",
        "oquy", "yaza", "yürüy", "añlay", "tıñlay", "çalışa",
        "baraman", "kelirim", "olaman", "bilirim", "aytaman",
        "körüm", "alırım", "beririm", "yürüyüm",
        // ── Past tense forms ──────────────────────────────────────────────
        "bardı", "keldi", "oldı", "bildi", "ayttı",
        "kördi", "aldı", "berdi", "aşadı", "içti", "yattı", "turdı",
        "oturdı", "söyledi", "oqudı", "yazdı", "oyñadı", "çalıştı",
        "yürüdi", "añladı",
        // ── Negative forms ────────────────────────────────────────────────
        "barmay", "kelmey", "olmay", "bilmey", "aytmay",
        "barmadı", "kelmedi", "olmadı", "bilmedi",
        "yoq", "degil", "degildir",
        // ── Numerals ──────────────────────────────────────────────────────
        "bir", "eki", "üç", "dört", "beş", "altı", "yedi",
        "sekiz", "doquz", "on", "yigirmi", "otuz", "qırq",
        "elli", "altmış", "yetmiş", "seksen", "toqsan", "yüz",
        "biñ",
        // ── Ordinal numbers ───────────────────────────────────────────────
        "birinçi", "ekinçi", "üçünçi", "dördünçi", "beşinçi",
        "altıncı", "yedinçi", "sekizinçi", "doquzuncı", "onuncı",
        // ── Other numerals ────────────────────────────────────────────────
        "million", "milliard", "sıfır",
        // ── Nature / geography ────────────────────────────────────────────
        "suv", "ot", "taş", "yer", "kök", "yel", "yağmur", "qar",
        "yıldız", "tağ", "orman", "dala", "özen", "köl", "yol",
        "köy", "şeer", "deñiz", "çöl", "dere", "bulaq",
        "duman", "boran", "bayır", "deñgiz", "aqıntı", "aba",
        "ısı", "suvuq", "çılı", "yağmurlı", "qarlı", "yelli",
        "bulutlı", "açıq", "fırtına", "sis", "tozan", "şemal",
        // ── Time ──────────────────────────────────────────────────────────
        "kün", "ay", "yıl", "hafta", "bugün", "yarın", "dün", "tañerten",
        "aqşam", "geçe", "şimdi", "soñra", "evvel",
        "yaz", "yay", "küz", "qış",
        "baarı", "tañda", "geçeleri",
        "bu yıl", "kelecek yıl", "bu hafta", "geçen ayda", "erteden",
        // ── Body parts ────────────────────────────────────────────────────
        "baş", "köz", "ağız", "tiş", "qulaq", "el", "ayaq",
        "yürek", "bet", "burun", "muyun", "sırt",
        "baş barmaq", "tırñaq", "dize", "alın", "şaqaq", "omuz", "dirsek",
        // ── Family ────────────────────────────────────────────────────────
        "ata", "ana", "oğul", "qızı", "aña", "iniçik", "apte",
        "siñil", "aile", "baba", "nene", "torun",
        "aqraba", "dost", "yoldaş", "küyev", "qadın", "bala",
        "ev halkı", "büyük", "kiçik",
        // ── Adjectives ────────────────────────────────────────────────────
        "aq", "qara", "yahşı", "yaman", "tatlı", "acı",
        "sıcaq", "uzun", "qısa", "yüksek", "alçaq", "teren",
        "tar", "geniş", "aydın", "qaraññı", "eski", "yañı",
        "küçlü", "aqıllı", "temiz", "kirli", "tez", "yavaş",
        "zor", "kolay", "doğru", "yañlış",
        "bay", "faqır", "boş", "güzel", "tınış", "qattı", "yumuşaq",
        "türlü",
        // ── Common nouns ──────────────────────────────────────────────────
        "ev", "til", "söz", "iş", "vaqıt", "kitap", "bilgi",
        "adam", "erkek", "it", "mısıq", "at", "inek", "qoy",
        "halq", "namus", "ömür", "yaşlıq", "küç", "ümüt",
        "fikir", "duyğu", "bayram", "mal", "mülk", "baylıq",
        "sıhat", "bahıt", "tınçlıq", "özgürlük", "teñlik", "dostluq",
        // ── Everyday objects & places ─────────────────────────────────────
        "eşik", "tereze", "çatır", "pol", "oda", "aşhane",
        "yatqan odası", "vanna", "koridor", "kreslo", "masa",
        "yataq", "dolap", "yastıq", "matas", "tabaq", "bardaq",
        "qaşıq", "ayaqqap",
        // ── Food & drink ──────────────────────────────────────────────────
        "ekmek", "et", "süt", "yağ", "bal", "şeker", "tuz",
        "meyve", "alma", "üzüm", "çay", "kofe", "şorba",
        "pilav", "kartop", "soğan", "avuç", "balıq", "pişlek",
        // ── Useful full phrases ───────────────────────────────────────────
        "Merhaba", "Hayırlı kün", "Hayırlı aqşam", "Sağ ol",
        "Evet", "Yoq", "Tamam",
        "Nasılsıñız", "Yahşıman", "Görüşürüz", "Hoş keldiñiz", "Hoşça kal",
        "Cümle",
        // ── Crimean Tatar culture & history ──────────────────────────────
        "Novruz", "toy", "as", "yığın", "meclis",
        "dumbra", "nağme", "yır", "oyñav",
        "han", "batır", "bey", "yurt", "tarih",
        "medenîyet", "din", "islâm", "mescid", "vatan",
        // ── Locations ─────────────────────────────────────────────────────
        "Qırım", "Qırımtatar", "Aqmescit", "Yalta",
        "Kerç", "Balaqlava", "Bahçesaray", "Aqyar",
        "Feodosiya", "Aluşta",
        "Ukrayna", "Türkiye", "Romanya", "Bulğaristan",
        // ── Personal names ────────────────────────────────────────────────
        "Mustafa", "Reşat", "Bekir", "Cevaire", "Elmaz", "Nariman",
        "Leyla", "Ayşe", "Üsein", "Aqim",
        "Fatima", "Memet", "Züleyha", "İsmail", "Emine",
        // ── Miscellaneous vocabulary ──────────────────────────────────────
        "çocuq", "işitilçek", "köçürmek", "yağdı",
        "sağlıq", "dağ", "doğan", "bağça", "ağaç",
        "yağış", "qumurğa", "tıñla", "ıssı", "qışlaq",
        "alıq", "qırım", "qısqa", "tañ", "teñiz",
        "añsat", "añlı", "keñeş", "añla", "oñlu",
        "mañlay", "önüm", "köp", "bölme",
        "köylek", "köşk", "dögerek", "örek", "gönül",
        "örnek", "körüniş", "öşken", "yüreşmek",
        "üy", "dünya", "gül", "kümüş",
        "mümkin", "kürek",
        "düşman", "kürsü", "sürüm", "tükyan",
        // ── Common phrases ────────────────────────────────────────────────
        "ne haber", "yahşı turaman", "evge kel", "beraber barayıq",
        "yol bolsun", "aqıllı adam", "büyük iş", "yañı ev",
        "Qırım halkı", "Qırımtatar tili", "Qırım tarihi",
        // ── Education & learning ──────────────────────────────────────────
        "til bilmek", "bilgi almaq", "mektep", "oca",
        "talebe", "ders", "ilim", "üniversitet", "kitaphane", "laboratoria",
        // ── Social & ethical values ───────────────────────────────────────
        "birlik", "erkinlik", "aqıllılıq", "vatanseverlik",
        "merhamet", "adalet", "aqılıq", "özgürliq", "namuslı",
        // ── Crimean Tatar specific terms ──────────────────────────────────
        "Aqmescit şeeri", "ana tili", "tuğan yurt",
    )
}
