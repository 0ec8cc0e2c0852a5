package wtf.simpl.keys.core

/**
 * Each entry binds a language code to its native-script name, the layout used to type it and a
 * short label. The code values are all distinct, so fromCode maps each one back to a single entry.
 * Declaration order is the order of entries and of ordinal, so inserting or reordering entries
 * changes both.
 */
enum class Language(
    val code: String,
    val displayName: String,
    val keyboardType: KeyboardType,
    val shortLabel: String,
) : LatinLanguage {

    /**
     * ENGLISH is declared first and is also the fallback in fromCode, so it is both the first
     * entry and the default.
     */
    ENGLISH            ("en",  "English",             KeyboardType.QWERTY, "EN"),
    /**
     * The short label here is a single CJK character rather than Latin capitals, so label width is
     * not fixed at two ASCII letters.
     */
    CHINESE            ("zh",  "中文",                KeyboardType.QWERTY, "中"),

    // Major Latin languages
    PORTUGUESE         ("pt",  "Português",           KeyboardType.QWERTY, "PT"),
    SPANISH            ("es",  "Español",             KeyboardType.QWERTY, "ES"),
    FRENCH             ("fr",  "Français",            KeyboardType.QWERTY, "FR"),
    GERMAN             ("de",  "Deutsch",             KeyboardType.QWERTY, "DE"),
    ITALIAN            ("it",  "Italiano",            KeyboardType.QWERTY, "IT"),

    // West Germanic, Scandinavian & Finnish
    DUTCH              ("nl",  "Nederlands",          KeyboardType.QWERTY, "NL"),
    SWEDISH            ("sv",  "Svenska",             KeyboardType.QWERTY, "SV"),
    NORWEGIAN          ("no",  "Norsk",               KeyboardType.QWERTY, "NO"),
    DANISH             ("da",  "Dansk",               KeyboardType.QWERTY, "DA"),
    FINNISH            ("fi",  "Suomi",               KeyboardType.QWERTY, "FI"),

    // East-Central European
    POLISH             ("pl",  "Polski",              KeyboardType.QWERTY, "PL"),
    ROMANIAN           ("ro",  "Română",              KeyboardType.QWERTY, "RO"),
    CZECH              ("cs",  "Čeština",             KeyboardType.QWERTY, "CS"),
    SLOVAK             ("sk",  "Slovenčina",          KeyboardType.QWERTY, "SK"),
    HUNGARIAN          ("hu",  "Magyar",              KeyboardType.QWERTY, "HU"),

    // South Slavic & Balkans
    CROATIAN           ("hr",  "Hrvatski",            KeyboardType.QWERTY, "HR"),
    SERBIAN_LATIN      ("sr",  "Srpski",              KeyboardType.QWERTY, "SR"),

    // Iberian
    CATALAN            ("ca",  "Català",              KeyboardType.QWERTY, "CA"),

    // Finnic, Nordic & Baltic
    ESTONIAN           ("et",  "Eesti",               KeyboardType.QWERTY, "ET"),
    ICELANDIC          ("is",  "Íslenska",            KeyboardType.QWERTY, "IS"),
    LATVIAN            ("lv",  "Latviešu",            KeyboardType.QWERTY, "LV"),
    LITHUANIAN         ("lt",  "Lietuvių",            KeyboardType.QWERTY, "LT"),

    // Other Latin languages
    MALTESE            ("mt",  "Malti",               KeyboardType.QWERTY, "MT"),
    SLOVENIAN          ("sl",  "Slovenščina",         KeyboardType.QWERTY, "SL"),
    TURKISH            ("tr",  "Türkçe",              KeyboardType.QWERTY, "TR"),
    WELSH              ("cy",  "Cymraeg",             KeyboardType.QWERTY, "CY"),
    IRISH              ("ga",  "Gaeilge",             KeyboardType.QWERTY, "GA"),
    ALBANIAN           ("sq",  "Shqip",               KeyboardType.QWERTY, "SQ"),

    // Minority & regional European languages (Latin script)
    GALICIAN           ("gl",  "Galego",              KeyboardType.QWERTY, "GL"),
    BASQUE             ("eu",  "Euskara",             KeyboardType.QWERTY, "EU"),
    BRETON             ("br",  "Brezhoneg",           KeyboardType.QWERTY, "BR"),
    /**
     * The label "KW" also belongs to KHWARSHI, so short labels cannot be used to look up an entry.
     */
    CORNISH            ("kw",  "Kernewek",            KeyboardType.QWERTY, "KW"),
    FAROESE            ("fo",  "Føroyskt",            KeyboardType.QWERTY, "FO"),
    /**
     * The label "GD" is shared with GODOBERI.
     */
    SCOTS_GAELIC       ("gd",  "Gàidhlig",            KeyboardType.QWERTY, "GD"),
    OCCITAN            ("oc",  "Occitan",             KeyboardType.QWERTY, "OC"),
    /**
     * The label "AN" is shared with ANDI.
     */
    ARAGONESE          ("an",  "Aragonés",            KeyboardType.QWERTY, "AN"),
    ASTURIAN           ("ast", "Asturianu",           KeyboardType.QWERTY, "AS"),
    FRIULIAN           ("fur", "Furlan",              KeyboardType.QWERTY, "FU"),
    LADINO             ("lad", "Ladino",              KeyboardType.QWERTY, "LA"),
    LIGURIAN           ("lij", "Lìgure",              KeyboardType.QWERTY, "LI"),
    LOMBARD            ("lmo", "Lumbart",             KeyboardType.QWERTY, "LM"),
    VENETIAN           ("vec", "Vèneto",              KeyboardType.QWERTY, "VE"),
    NEAPOLITAN         ("nap", "Napulitano",          KeyboardType.QWERTY, "NA"),
    SICILIAN           ("scn", "Sicilianu",           KeyboardType.QWERTY, "SC"),
    PICARD             ("pcd", "Picard",              KeyboardType.QWERTY, "PC"),
    NORMAN             ("nrf", "Normand",             KeyboardType.QWERTY, "NR"),
    WALLOON            ("wa",  "Walon",               KeyboardType.QWERTY, "WA"),
    SARDINIAN          ("sc",  "Sardu",               KeyboardType.QWERTY, "SD"),
    CORSICAN           ("co",  "Corsu",               KeyboardType.QWERTY, "CO"),
    EMILIAN_ROMAGNOL   ("eml", "Emiliân-Rumagnòl",    KeyboardType.QWERTY, "EM"),
    AROMANIAN          ("rup", "Armâneashti",         KeyboardType.QWERTY, "RU"),
    MIRANDESE          ("mwl", "Mirandés",            KeyboardType.QWERTY, "MW"),
    EXTREMADURAN       ("ext", "Estremeñu",           KeyboardType.QWERTY, "EX"),
    LOW_GERMAN         ("nds", "Plattdüütsch",        KeyboardType.QWERTY, "ND"),
    VORO               ("vro", "Võro",                KeyboardType.QWERTY, "VR"),

    // Sorbian languages (West Slavic)
    UPPER_SORBIAN      ("hsb", "Hornjoserbšćina",     KeyboardType.QWERTY, "HS"),
    LOWER_SORBIAN      ("dsb", "Dolnoserbšćina",      KeyboardType.QWERTY, "DS"),

    // West Slavic minority
    KASHUBIAN          ("csb", "Kaszëbsczi",          KeyboardType.QWERTY, "KS"),

    // Other minority languages (Latin script)
    LATGALIAN          ("ltg", "Latgalīšu",           KeyboardType.QWERTY, "LG"),
    NORTH_FRISIAN      ("frr", "Frasch",              KeyboardType.QWERTY, "NF"),
    MEGLENO_ROMANIAN   ("ruq", "Mglénorâmân",         KeyboardType.QWERTY, "MG"),
    RUSYN              ("rue", "Rusnac'kyj",          KeyboardType.QWERTY, "RY"),
    ZAZAKI             ("zza", "Zazaca",              KeyboardType.QWERTY, "ZZ"),

    // Finno-Ugric minority (Latin script)
    LIVONIAN           ("liv", "Līvõ",               KeyboardType.QWERTY, "LN"),
    INGRIAN            ("izh", "Ižoran",             KeyboardType.QWERTY, "IZ"),
    KVEN               ("fkv", "Kvensk",             KeyboardType.QWERTY, "KV"),
    MEANKIELI          ("fit", "Meänkieli",          KeyboardType.QWERTY, "MK"),
    /**
     * The label "KA" is shared with GEORGIAN, whose code "ka" is a different value from this one's
     * "krl".
     */
    KARELIAN           ("krl", "Karjala",            KeyboardType.QWERTY, "KA"),
    LIVVI_KARELIAN     ("olo", "Livvi",              KeyboardType.QWERTY, "LK"),
    VEPS               ("vep", "Vepsän",             KeyboardType.QWERTY, "VP"),
    LUDIC              ("lud", "Lüüdi",              KeyboardType.QWERTY, "LD"),

    // Sami languages
    NORTHERN_SAMI      ("sme", "Davvisámegiella",     KeyboardType.QWERTY, "NS"),
    LULE_SAMI          ("smj", "Julevsámegiella",     KeyboardType.QWERTY, "LS"),
    SOUTH_SAMI         ("sma", "Åarjelsaemien",       KeyboardType.QWERTY, "SS"),
    INARI_SAMI         ("smn", "Anarâškielâ",         KeyboardType.QWERTY, "IN"),
    SKOLT_SAMI         ("sms", "Nuõrttsääʹmǩiõll",   KeyboardType.QWERTY, "KL"),
    PITE_SAMI          ("sje", "Bietsamsemien",       KeyboardType.QWERTY, "PS"),
    UME_SAMI           ("sju", "Ubmejensámien",       KeyboardType.QWERTY, "US"),
    KILDIN_SAMI        ("sjd", "\u0421\u0430\u0304\u043c\u044c \u043a\u04e3\u043b\u043b", KeyboardType.JCUKEN, "KI"),

    // Volga-Ural (JCUKEN, Cyrillic-based)
    ERZYAN             ("myv", "Эрзянь кель",         KeyboardType.JCUKEN,     "ER"),
    MOKSHA             ("mdf", "Мокшень кяль",        KeyboardType.JCUKEN,     "MO"),
    KOMI_ZYRIAN        ("kpv", "Коми кыв",            KeyboardType.JCUKEN,     "KZ"),
    UDMURT             ("udm", "Удмурт кыл",          KeyboardType.JCUKEN,     "UD"),
    MEADOW_MARI        ("mhr", "Марий йылме",         KeyboardType.JCUKEN,     "MM"),
    HILL_MARI          ("mrj", "Кырык мары",          KeyboardType.JCUKEN,     "HM"),
    CHUVASH            ("cv",  "Чӑваш чӗлхи",         KeyboardType.JCUKEN,     "CV"),
    BASHKIR            ("ba",  "Башҡорт теле",        KeyboardType.JCUKEN,     "BA"),
    TATAR              ("tt",  "Татар теле",          KeyboardType.JCUKEN,     "TT"),
    NOGAI              ("nog", "Ногай тил",           KeyboardType.JCUKEN,     "NG"),
    KUMYK              ("kum", "Къумукъ тили",        KeyboardType.JCUKEN,     "KM"),

    // Caucasus (JCUKEN)
    KARACHAY_BALKAR    ("krc", "Карачай-малкъар тил", KeyboardType.JCUKEN,     "KB"),
    // Central Asia (JCUKEN)
    KAZAKH             ("kk",  "Қазақ тілі",          KeyboardType.JCUKEN,     "KK"),
    KYRGYZ             ("ky",  "Кыргыз тили",         KeyboardType.JCUKEN,     "KY"),
    KARAKALPAK         ("kaa", "Қарақалпақ тілі",     KeyboardType.JCUKEN,     "KQ"),
    // Crimean Tatar (Cyrillic and Latin script)
    CRIMEAN_TATAR      ("crh", "Кырымтатар тили",     KeyboardType.JCUKEN,    "CT"),
    /**
     * Script variants carry a "-Latn" suffix in their code, so "crh" and "crh-Latn" are separate
     * entries with different layouts. fromCode needs the full suffixed string to reach this one.
     * Its label is three letters long, unlike most labels.
     */
    CRIMEAN_TATAR_LATIN("crh-Latn", "Qırımtatar tili", KeyboardType.QWERTY,   "CTL"),

    // Siberian (JCUKEN, Cyrillic-based)
    TUVAN              ("tyv", "Тыва дыл",            KeyboardType.JCUKEN,       "TV"),
    KHAKAS             ("kjh", "Хакас тілі",          KeyboardType.JCUKEN,      "KH"),
    ALTAI              ("alt", "Алтай тил",           KeyboardType.JCUKEN,    "AL"),
    SHOR               ("cjs", "Шор тілі",            KeyboardType.JCUKEN,   "SH"),
    CHULYM             ("clw", "Чулым тілі",          KeyboardType.JCUKEN,    "CL"),
    TELEUT             ("tlf", "Телеут тили",         KeyboardType.JCUKEN,       "TL"),
    TOFA               ("kim", "Тофа тыл",            KeyboardType.JCUKEN,     "TF"),
    YAKUT              ("sah", "Саха тыла",           KeyboardType.JCUKEN,   "YK"),
    DOLGAN             ("dlg", "Долган",              KeyboardType.JCUKEN,     "DG"),

    // Northern (JCUKEN)
    EVEN               ("eve", "Эвэды",               KeyboardType.JCUKEN,      "EV"),
    EVENKI             ("evn", "Эвэнки",              KeyboardType.JCUKEN,      "EK"),
    NENETS             ("yrk", "Ненэцие",             KeyboardType.JCUKEN,      "NE"),
    NGANASAN           ("nio", "Нганасан",            KeyboardType.JCUKEN,     "GN"),
    SELKUP             ("sel", "Селькуп",             KeyboardType.JCUKEN,      "SE"),
    ENETS              ("enh", "Эньчо",               KeyboardType.JCUKEN,       "EH"),
    FOREST_ENETS       ("enf", "Пэ бай",              KeyboardType.JCUKEN,        "FE"),
    KET                ("ket", "Кет",                 KeyboardType.JCUKEN,       "KT"),

    // Far East (JCUKEN)
    OROCH              ("oac", "Орочи",               KeyboardType.JCUKEN,        "OR"),
    ULCH               ("ulc", "Ульчи",               KeyboardType.JCUKEN,       "UL"),
    NANAI              ("nai", "Нанай",               KeyboardType.JCUKEN,      "NI"),
    UDEHE              ("ude", "Удэгэ",               KeyboardType.JCUKEN,      "UE"),
    OROK               ("oaa", "Уилта",               KeyboardType.JCUKEN,         "OA"),
    NEGIDAL            ("neg", "Нэгидал",             KeyboardType.JCUKEN,       "NX"),

    // Chukotka & Kamchatka (JCUKEN)
    CHUKCHI            ("ckt", "Чукотский",           KeyboardType.JCUKEN,      "CK"),
    /**
     * The label "KR" is also used by KARATA.
     */
    KORYAK             ("kpy", "Коряк",               KeyboardType.JCUKEN,      "KR"),
    ITELMEN            ("itl", "Ительмен",            KeyboardType.JCUKEN,      "IL"),
    TUNDRA_YUKAGHIR    ("ykg", "Вадул",               KeyboardType.JCUKEN,       "TY"),
    KOLYMA_YUKAGHIR    ("yux", "Одул",                KeyboardType.JCUKEN,       "KX"),

    // Eskimo-Aleut & isolated (JCUKEN)
    NIVKH              ("niv", "Нивхгу",              KeyboardType.JCUKEN,      "NV"),
    SIBERIAN_YUPIK     ("ess", "Юит",                 KeyboardType.JCUKEN,      "SY"),
    NAUKAN_YUPIK       ("ynk", "\u041d\u0430\u0443\u04c4\u0430\u043d", KeyboardType.JCUKEN, "NY"),
    ALEUT              ("ale", "\u0423\u043d\u0430\u04c8\u0430\u043d", KeyboardType.JCUKEN, "AE"),
    AINU               ("ain", "Айну",                KeyboardType.JCUKEN,     "AI"),
    SIRENIK_YUPIK      ("sux", "Сирениклет",          KeyboardType.JCUKEN,      "SX"),

    // Siberian minority (JCUKEN)
    SIBERIAN_TATAR     ("sty", "Себертатар теле",     KeyboardType.JCUKEN,        "ST"),
    SOYOT              ("syt", "Сойот тыл",           KeyboardType.JCUKEN,     "SO"),
    KUMANDY            ("knd", "Куманды тил",         KeyboardType.JCUKEN,    "KU"),
    CHELKAN            ("clk", "Шалкан тил",          KeyboardType.JCUKEN,    "CE"),
    TUBALAR            ("tub", "Туба тил",            KeyboardType.JCUKEN,    "TU"),
    ALIUTOR            ("aue", "Алутал",              KeyboardType.JCUKEN,     "AU"),
    KEREK              ("krk", "Керек",               KeyboardType.JCUKEN,      "KE"),

    // Mongolic & other minority (JCUKEN)
    BURYAT             ("bua", "Буряад",              KeyboardType.JCUKEN,       "BU"),
    KALMYK             ("xal", "Хальмг",              KeyboardType.JCUKEN,       "XA"),
    MONGOLIAN          ("khk", "Монгол",              KeyboardType.JCUKEN,       "MN"),
    KOMI_PERMYAK       ("koi", "Перем Коми",          KeyboardType.JCUKEN,        "KP"),
    KHAMNIGAN          ("mvf", "Хамниган",            KeyboardType.JCUKEN,        "KN"),
    OIRAT              ("oit", "Ойрад",               KeyboardType.JCUKEN,       "OI"),
    DAGUR              ("dta", "Дагур",               KeyboardType.JCUKEN,        "DT"),
    DONGXIANG          ("sce", "Дунсян",              KeyboardType.JCUKEN,        "DN"),
    BONAN              ("peh", "Баоань",              KeyboardType.JCUKEN,        "BO"),
    TU                 ("tug", "Монгул",              KeyboardType.JCUKEN,       "MH"),
    KANGJIA            ("kxs", "Кангжиа",             KeyboardType.JCUKEN,        "KJ"),
    SHIRA_YUGUR        ("ybe", "Шира Юғур",           KeyboardType.JCUKEN,        "YG"),
    XIBE               ("sjo", "Сибэ",                KeyboardType.JCUKEN,        "XB"),
    EASTERN_YUGUR      ("yug", "Энгэр Югур",          KeyboardType.JCUKEN,   "EY"),
    SALAR              ("slr", "Сала",                KeyboardType.JCUKEN,       "SA"),
    /**
     * This display name is in CJK characters even though the layout is JCUKEN, so the script of
     * displayName does not always match keyboardType.
     */
    MINHE_MANGGHUER    ("mjg", "民和土语",             KeyboardType.JCUKEN,        "MI"),

    // West Siberian (JCUKEN)
    KHANTY             ("kca", "Ханты",               KeyboardType.JCUKEN,       "KC"),
    MANSI              ("mns", "Манси",               KeyboardType.JCUKEN,       "MS"),

    // North Caucasian (JCUKEN)
    CHECHEN            ("che", "Нохчийн",             KeyboardType.JCUKEN,       "CH"),
    INGUSH             ("inh", "\u0413\u04cf\u0430\u043b\u0433\u04cf\u0430\u0439", KeyboardType.JCUKEN, "IG"),
    BATSBI             ("bbl", "Бацби",               KeyboardType.JCUKEN,      "BB"),
    AVAR               ("ava", "Аварский",            KeyboardType.JCUKEN,       "AV"),
    LEZGIAN            ("lez", "Лезгинский",          KeyboardType.JCUKEN,      "LZ"),
    DARGIN             ("dar", "Даргинский",          KeyboardType.JCUKEN,       "DR"),
    LAK                ("lbe", "Лакский",             KeyboardType.JCUKEN,        "LB"),
    TABASARAN          ("tab", "Табасаранский",       KeyboardType.JCUKEN,       "TB"),
    AGUL               ("agx", "Агульский",           KeyboardType.JCUKEN,     "AG"),
    RUTUL              ("rut", "Рутульский",          KeyboardType.JCUKEN,     "RT"),
    TSAKHUR            ("tkr", "Цахурский",           KeyboardType.JCUKEN,      "TK"),
    UDI                ("udi", "Удинский",            KeyboardType.JCUKEN,      "UI"),
    KRYZ               ("kry", "Крызский",            KeyboardType.JCUKEN,     "KD"),
    BUDUKH             ("bdk", "Будух",               KeyboardType.JCUKEN,      "BD"),
    ARCHI              ("aqc", "Архе",                KeyboardType.JCUKEN,   "AC"),
    TSEZ               ("ddo", "Цезы",                KeyboardType.JCUKEN,      "TZ"),
    HINUKH             ("gin", "Гинух",               KeyboardType.JCUKEN,       "HN"),
    BEZHTA             ("kap", "Бежта",               KeyboardType.JCUKEN,       "BZ"),
    HUNZIB             ("huz", "Хунзиб",              KeyboardType.JCUKEN,       "HZ"),
    KHWARSHI           ("khv", "Хварши",              KeyboardType.JCUKEN,       "KW"),
    ANDI               ("ani", "Анди",                KeyboardType.JCUKEN,       "AN"),
    BOTLIKH            ("bph", "Ботлих",              KeyboardType.JCUKEN,      "BH"),
    GODOBERI           ("gdo", "Годобери",            KeyboardType.JCUKEN,     "GD"),
    CHAMALAL           ("cji", "Чамалал",             KeyboardType.JCUKEN,      "CM"),
    BAGVALAL           ("kva", "Багвалал",            KeyboardType.JCUKEN,     "BG"),
    TINDI              ("tin", "Тинди",               KeyboardType.JCUKEN,       "TD"),
    KARATA             ("kpt", "Карата",              KeyboardType.JCUKEN,       "KR"),
    AKHVAKH            ("akv", "Ахвах",               KeyboardType.JCUKEN,     "AX"),
    ADYGHE             ("ady", "Адыгэ",               KeyboardType.JCUKEN,      "AD"),
    KABARDIAN          ("kbd", "Адыгэбзэ",            KeyboardType.JCUKEN,   "KB"),
    ABKHAZ             ("abk", "\u0410\u04a7\u0441\u0443\u0430", KeyboardType.JCUKEN, "AB"),
    ABAZA              ("abq", "Абаза",               KeyboardType.JCUKEN,      "AZ"),
    UBYKH              ("uby", "Убых",                KeyboardType.JCUKEN,       "UB"),
    OSSETIAN           ("os",  "Ирон",                KeyboardType.JCUKEN,      "OS"),

    // South Caucasian in Georgian script (QWERTY layout)
    GEORGIAN           ("ka",  "ქართული",             KeyboardType.QWERTY, "KA"),
    /**
     * Labels in this group are three letters, so a two-letter label is not an invariant.
     */
    MEGRELIAN          ("xmf", "მარგალური",          KeyboardType.QWERTY, "XMF"),
    LAZ                ("lzz", "ლაზური",             KeyboardType.QWERTY, "LZZ"),
    SVAN               ("sva", "სვანური",            KeyboardType.QWERTY, "SVA"),

    // Caucasian languages in Latin script (QWERTY layout)
    LAZ_LATIN          ("lzz-Latn", "Lazuri",           KeyboardType.QWERTY, "LZL"),
    MEGRELIAN_LATIN    ("xmf-Latn", "Margaluri",         KeyboardType.QWERTY, "MGL"),
    GEORGIAN_LATIN     ("ka-Latn",  "kartuli",           KeyboardType.QWERTY, "KAL"),
    SVAN_LATIN         ("sva-Latn", "Lušnuri",           KeyboardType.QWERTY, "SVL"),
    /**
     * The code "ab-Latn" uses the two-letter base "ab", while the Cyrillic ABKHAZ entry uses
     * "abk", so the two do not share a prefix.
     */
    ABKHAZ_LATIN       ("ab-Latn",  "Apsua",             KeyboardType.QWERTY, "ABL"),
    /**
     * The code base "os" matches OSSETIAN, and only the "-Latn" suffix tells them apart in
     * fromCode.
     */
    OSSETIC_LATIN      ("os-Latn",  "Iron",              KeyboardType.QWERTY, "OSL"),

    // Other Romance languages
    ROMANSH            ("rm",  "Rumantsch",           KeyboardType.QWERTY, "RM"),
    FRANCOPROVENCAL    ("frp", "Arpitan",             KeyboardType.QWERTY, "FP"),
    /**
     * The semicolon ends the entry list. Any new entry goes before it, and its code must not
     * repeat an existing one, because fromCode returns the first match in declaration order.
     */
    LADIN              ("lld", "Ladin",               KeyboardType.QWERTY, "LL");

    companion object {
        // Unknown codes fall back to English
        fun fromCode(code: String) = entries.firstOrNull { it.code == code } ?: ENGLISH
    }
}
