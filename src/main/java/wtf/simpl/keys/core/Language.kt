/*
 * Lists the languages the keyboard can offer for input. Each constant fixes four values: a lookup
 * code, a display name written in the language itself, a layout family (QWERTY or JCUKEN) and a
 * short label. Everything else about a language comes from when expressions over the constants,
 * and each must name every constant: isFeatureFlagEnabled asks FeatureFlags whether the language
 * may be offered, isLatinScript sorts constants by script, and keyboardLabel and spaceBarLabel
 * return fixed text. fromCode turns a stored code back into a constant. The enum holds no mutable
 * state, and FeatureFlags is read only inside isFeatureFlagEnabled, so members can be called in
 * any order.
 */
package wtf.simpl.keys.core

/**
 * The four constructor values are read-only and set once per constant, so the table below is the
 * only place they are defined. keyboardType and script are separate axes. CHINESE and the four
 * Georgian-script constants use QWERTY, yet isLatinScript returns false for them, so code that
 * needs the script must call isLatinScript rather than test keyboardType. Declaration order is the
 * order of entries and of ordinal. Moving a constant changes both, but fromCode still finds it by
 * its code.
 */
enum class Language(
    val code: String,
    val displayName: String,
    val keyboardType: KeyboardType,
    val shortLabel: String,
) : LatinLanguage {

    /**
     * ENGLISH plays two roles. fromCode returns it for any code that matches no constant, and
     * isFeatureFlagEnabled returns true for it without consulting FeatureFlags. So the fallback is
     * always a language that is reported as enabled.
     */
    ENGLISH            ("en",  "English",             KeyboardType.QWERTY, "EN"),
    /**
     * CHINESE has a one-character, non-Latin shortLabel, so code that lays out or measures the
     * label cannot assume two ASCII letters. Like ENGLISH it is never gated. isLatinScript puts it
     * in the non-Latin group even though its layout is QWERTY.
     */
    CHINESE            ("zh",  "中文",                KeyboardType.QWERTY, "中"),

    // Major Latin languages
    PORTUGUESE         ("pt",  "Português",           KeyboardType.QWERTY, "PT"),
    /**
     * The native names carry diacritics as literal characters in the source, so the file has to be
     * compiled as UTF-8, which is the Kotlin compiler's default. A different source encoding would
     * garble displayName, keyboardLabel and spaceBarLabel alike, and nothing at run time would
     * detect it.
     */
    SPANISH            ("es",  "Español",             KeyboardType.QWERTY, "ES"),
    FRENCH             ("fr",  "Français",            KeyboardType.QWERTY, "FR"),
    GERMAN             ("de",  "Deutsch",             KeyboardType.QWERTY, "DE"),
    ITALIAN            ("it",  "Italiano",            KeyboardType.QWERTY, "IT"),

    // West Germanic, Scandinavian & Finnish
    DUTCH              ("nl",  "Nederlands",          KeyboardType.QWERTY, "NL"),
    /**
     * Constructor arguments are not checked when the constants are created; code, displayName and
     * shortLabel are stored exactly as written. A typo surfaces only where the value is used. A
     * misspelled code, for instance, makes fromCode miss and quietly return ENGLISH instead of
     * failing.
     */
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
    /**
     * SERBIAN_LATIN uses plain "sr" with no script subtag. Because fromCode compares whole
     * strings, fromCode("sr") gives SERBIAN_LATIN, while fromCode("sr-Latn") matches nothing and
     * falls back to ENGLISH. Of the constants whose names end in _LATIN, this is the only one
     * whose code lacks the "-Latn" suffix.
     */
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
     * shortLabel is not unique across the enum. CORNISH and KHWARSHI both use "KW", and the same
     * holds for "GD" (SCOTS_GAELIC, GODOBERI), "AN" (ARAGONESE, ANDI), "KA" (KARELIAN, GEORGIAN),
     * "KR" (KORYAK, KARATA) and "KB" (KARACHAY_BALKAR, KABARDIAN). Anything that must identify a
     * language should use code or the constant itself, never shortLabel, or two languages would
     * collide.
     */
    CORNISH            ("kw",  "Kernewek",            KeyboardType.QWERTY, "KW"),
    FAROESE            ("fo",  "Føroyskt",            KeyboardType.QWERTY, "FO"),
    SCOTS_GAELIC       ("gd",  "Gàidhlig",            KeyboardType.QWERTY, "GD"),
    OCCITAN            ("oc",  "Occitan",             KeyboardType.QWERTY, "OC"),
    ARAGONESE          ("an",  "Aragonés",            KeyboardType.QWERTY, "AN"),
    /**
     * ASTURIAN starts the three-letter codes. Their two-letter labels are chosen per constant, not
     * cut from the code by one rule. "ast" gives "AS" and "lmo" gives "LM", but KASHUBIAN's "csb"
     * gives "KS" and LATGALIAN's "ltg" gives "LG". A new constant's label has to be chosen by hand
     * and checked against the existing ones.
     */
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
    /**
     * SARDINIAN's label is "SD", not its code in upper case, because "SC", which upper-casing "sc"
     * would give, is already SICILIAN's label. NGANASAN ("GN", with "NG" held by NOGAI) and TU
     * ("MH", with "TU" held by TUBALAR) depart from the obvious label in the same way.
     */
    SARDINIAN          ("sc",  "Sardu",               KeyboardType.QWERTY, "SD"),
    CORSICAN           ("co",  "Corsu",               KeyboardType.QWERTY, "CO"),
    EMILIAN_ROMAGNOL   ("eml", "Emiliân-Rumagnòl",    KeyboardType.QWERTY, "EM"),
    AROMANIAN          ("rup", "Armâneashti",         KeyboardType.QWERTY, "RU"),
    MIRANDESE          ("mwl", "Mirandés",            KeyboardType.QWERTY, "MW"),
    EXTREMADURAN       ("ext", "Estremeñu",           KeyboardType.QWERTY, "EX"),
    /**
     * Three-letter codes such as "nds" share the code field with two-letter codes and with tagged
     * forms such as "crh-Latn". fromCode treats all of them as opaque strings, so no mapping
     * between a two-letter and a three-letter form of the same language happens anywhere in this
     * enum.
     */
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
    /**
     * KOMI_ZYRIAN ("kpv") and KOMI_PERMYAK ("koi") are separate constants with their own codes,
     * labels and feature flags. Enabling or choosing one never implies the other, since nothing in
     * the enum links constants to each other.
     */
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
     * The Latin variant is a constant of its own, with its own code, label, flag and texts, not a
     * mode of CRIMEAN_TATAR. fromCode matches whole strings exactly, so "crh" yields
     * CRIMEAN_TATAR, "crh-Latn" yields this constant, and "crh-latn" (different case) falls back
     * to ENGLISH. Its three-letter label "CTL" is another case where shortLabel is longer than two
     * characters.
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
    /**
     * MONGOLIAN's code is "khk", so fromCode("mn") matches nothing and returns ENGLISH even though
     * this constant's label reads "MN". Callers that hold two-letter codes from elsewhere cannot
     * assume they line up with the codes stored here.
     */
    MONGOLIAN          ("khk", "Монгол",              KeyboardType.JCUKEN,       "MN"),
    KOMI_PERMYAK       ("koi", "Перем Коми",          KeyboardType.JCUKEN,        "KP"),
    KHAMNIGAN          ("mvf", "Хамниган",            KeyboardType.JCUKEN,        "KN"),
    OIRAT              ("oit", "Ойрад",               KeyboardType.JCUKEN,       "OI"),
    DAGUR              ("dta", "Дагур",               KeyboardType.JCUKEN,        "DT"),
    DONGXIANG          ("sce", "Дунсян",              KeyboardType.JCUKEN,        "DN"),
    BONAN              ("peh", "Баоань",              KeyboardType.JCUKEN,        "BO"),
    /**
     * TU's label is "MH", because "TU" is TUBALAR's label. Its flag is still TU_INPUT, named after
     * the constant, so flag lookups and labels follow different naming.
     */
    TU                 ("tug", "Монгул",              KeyboardType.JCUKEN,       "MH"),
    KANGJIA            ("kxs", "Кангжиа",             KeyboardType.JCUKEN,        "KJ"),
    SHIRA_YUGUR        ("ybe", "Шира Юғур",           KeyboardType.JCUKEN,        "YG"),
    XIBE               ("sjo", "Сибэ",                KeyboardType.JCUKEN,        "XB"),
    EASTERN_YUGUR      ("yug", "Энгэр Югур",          KeyboardType.JCUKEN,   "EY"),
    SALAR              ("slr", "Сала",                KeyboardType.JCUKEN,       "SA"),
    /**
     * MINHE_MANGGHUER's displayName is written in Han characters while its layout is JCUKEN and
     * isLatinScript returns false. Its keyboardLabel joins those same characters with a Cyrillic
     * word, so text rendering for this constant has to handle both scripts in one string.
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
     * MEGRELIAN, LAZ and SVAN use their three-letter codes in upper case as labels ("xmf" gives
     * "XMF"). Every _LATIN constant below also has a three-letter label, so any fixed-width label
     * area must fit at least three characters.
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
     * OSSETIAN ("os") and OSSETIC_LATIN ("os-Latn") share a base code, but ABKHAZ ("abk") and
     * ABKHAZ_LATIN ("ab-Latn") do not. The code of one script variant cannot be built by adding
     * "-Latn" to the other's code or by stripping it: fromCode("abk-Latn") returns ENGLISH.
     */
    ABKHAZ_LATIN       ("ab-Latn",  "Apsua",             KeyboardType.QWERTY, "ABL"),
    OSSETIC_LATIN      ("os-Latn",  "Iron",              KeyboardType.QWERTY, "OSL"),

    // Other Romance languages
    ROMANSH            ("rm",  "Rumantsch",           KeyboardType.QWERTY, "RM"),
    FRANCOPROVENCAL    ("frp", "Arpitan",             KeyboardType.QWERTY, "FP"),
    /**
     * LADIN ("lld", label "LL") and LADINO ("lad", label "LA") are distinct constants with
     * near-identical names. fromCode tells them apart only by the exact code, and each has its own
     * flag, keyboard label and space bar text.
     */
    LADIN              ("lld", "Ladin",               KeyboardType.QWERTY, "LL");

    /**
     * Each constant carries its own gate in isFeatureFlagEnabled, so a new constant needs both a
     * branch there and, unless it is ungated, a matching FeatureFlags.Feature entry.
     *
     * Tells whether this language may be offered for input. The answer is read from FeatureFlags
     * on every call and never cached, so a flag change shows up on the next call without
     * restarting anything that holds a Language.
     */
    fun isFeatureFlagEnabled(): Boolean {
        // The when is the return value and has no else branch, so it has to name every constant to
        // compile. A gated constant gets exactly what FeatureFlags.isEnabled returns for its
        // feature; this function adds no default, fallback or override of its own.
        return when (this) {
            // ENGLISH and CHINESE are the only constants that return true without consulting
            // FeatureFlags. Because fromCode falls back to ENGLISH, its fallback never lands on a
            // language this function could report as disabled.
            ENGLISH, CHINESE -> true
            // Western European Languages (Latin script)
            PORTUGUESE -> FeatureFlags.isEnabled(FeatureFlags.Feature.PORTUGUESE_INPUT)
            SPANISH -> FeatureFlags.isEnabled(FeatureFlags.Feature.SPANISH_INPUT)
            FRENCH -> FeatureFlags.isEnabled(FeatureFlags.Feature.FRENCH_INPUT)
            GERMAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.GERMAN_INPUT)
            ITALIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.ITALIAN_INPUT)
            DUTCH -> FeatureFlags.isEnabled(FeatureFlags.Feature.DUTCH_INPUT)
            SWEDISH -> FeatureFlags.isEnabled(FeatureFlags.Feature.SWEDISH_INPUT)
            NORWEGIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.NORWEGIAN_INPUT)
            DANISH -> FeatureFlags.isEnabled(FeatureFlags.Feature.DANISH_INPUT)
            FINNISH -> FeatureFlags.isEnabled(FeatureFlags.Feature.FINNISH_INPUT)
            POLISH -> FeatureFlags.isEnabled(FeatureFlags.Feature.POLISH_INPUT)
            ROMANIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.ROMANIAN_INPUT)
            CZECH -> FeatureFlags.isEnabled(FeatureFlags.Feature.CZECH_INPUT)
            SLOVAK -> FeatureFlags.isEnabled(FeatureFlags.Feature.SLOVAK_INPUT)
            HUNGARIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.HUNGARIAN_INPUT)
            CROATIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.CROATIAN_INPUT)
            // SERBIAN_LATIN reads its own feature even though the enum has no other Serbian
            // constant. Flags are keyed by constant, one each, not by language or family.
            SERBIAN_LATIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.SERBIAN_LATIN_INPUT)
            CATALAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.CATALAN_INPUT)
            ESTONIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.ESTONIAN_INPUT)
            ICELANDIC -> FeatureFlags.isEnabled(FeatureFlags.Feature.ICELANDIC_INPUT)
            LATVIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LATVIAN_INPUT)
            LITHUANIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LITHUANIAN_INPUT)
            MALTESE -> FeatureFlags.isEnabled(FeatureFlags.Feature.MALTESE_INPUT)
            SLOVENIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.SLOVENIAN_INPUT)
            TURKISH -> FeatureFlags.isEnabled(FeatureFlags.Feature.TURKISH_INPUT)
            // Celtic Languages
            WELSH -> FeatureFlags.isEnabled(FeatureFlags.Feature.WELSH_INPUT)
            IRISH -> FeatureFlags.isEnabled(FeatureFlags.Feature.IRISH_INPUT)
            ALBANIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.ALBANIAN_INPUT)
            GALICIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.GALICIAN_INPUT)
            BASQUE -> FeatureFlags.isEnabled(FeatureFlags.Feature.BASQUE_INPUT)
            BRETON -> FeatureFlags.isEnabled(FeatureFlags.Feature.BRETON_INPUT)
            CORNISH -> FeatureFlags.isEnabled(FeatureFlags.Feature.CORNISH_INPUT)
            FAROESE -> FeatureFlags.isEnabled(FeatureFlags.Feature.FAROESE_INPUT)
            SCOTS_GAELIC -> FeatureFlags.isEnabled(FeatureFlags.Feature.SCOTS_GAELIC_INPUT)
            OCCITAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.OCCITAN_INPUT)
            ARAGONESE -> FeatureFlags.isEnabled(FeatureFlags.Feature.ARAGONESE_INPUT)
            ASTURIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.ASTURIAN_INPUT)
            FRIULIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.FRIULIAN_INPUT)
            LADINO -> FeatureFlags.isEnabled(FeatureFlags.Feature.LADINO_INPUT)
            LIGURIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LIGURIAN_INPUT)
            LOMBARD -> FeatureFlags.isEnabled(FeatureFlags.Feature.LOMBARD_INPUT)
            VENETIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.VENETIAN_INPUT)
            NEAPOLITAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.NEAPOLITAN_INPUT)
            SICILIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.SICILIAN_INPUT)
            PICARD -> FeatureFlags.isEnabled(FeatureFlags.Feature.PICARD_INPUT)
            NORMAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.NORMAN_INPUT)
            WALLOON -> FeatureFlags.isEnabled(FeatureFlags.Feature.WALLOON_INPUT)
            SARDINIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.SARDINIAN_INPUT)
            CORSICAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.CORSICAN_INPUT)
            EMILIAN_ROMAGNOL -> FeatureFlags.isEnabled(FeatureFlags.Feature.EMILIAN_ROMAGNOL_INPUT)
            AROMANIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.AROMANIAN_INPUT)
            MIRANDESE -> FeatureFlags.isEnabled(FeatureFlags.Feature.MIRANDESE_INPUT)
            EXTREMADURAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.EXTREMADURAN_INPUT)
            LOW_GERMAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LOW_GERMAN_INPUT)
            VORO -> FeatureFlags.isEnabled(FeatureFlags.Feature.VORO_INPUT)
            UPPER_SORBIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.UPPER_SORBIAN_INPUT)
            LOWER_SORBIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LOWER_SORBIAN_INPUT)
            KASHUBIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.KASHUBIAN_INPUT)
            LATGALIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LATGALIAN_INPUT)
            NORTH_FRISIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.NORTH_FRISIAN_INPUT)
            MEGLENO_ROMANIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.MEGLENO_ROMANIAN_INPUT)
            RUSYN -> FeatureFlags.isEnabled(FeatureFlags.Feature.RUSYN_INPUT)
            ZAZAKI -> FeatureFlags.isEnabled(FeatureFlags.Feature.ZAZAKI_INPUT)
            LIVONIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LIVONIAN_INPUT)
            INGRIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.INGRIAN_INPUT)
            KVEN -> FeatureFlags.isEnabled(FeatureFlags.Feature.KVEN_INPUT)
            MEANKIELI -> FeatureFlags.isEnabled(FeatureFlags.Feature.MEANKIELI_INPUT)
            KARELIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.KARELIAN_INPUT)
            LIVVI_KARELIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LIVVI_KARELIAN_INPUT)
            VEPS -> FeatureFlags.isEnabled(FeatureFlags.Feature.VEPS_INPUT)
            LUDIC -> FeatureFlags.isEnabled(FeatureFlags.Feature.LUDIC_INPUT)
            NORTHERN_SAMI -> FeatureFlags.isEnabled(FeatureFlags.Feature.NORTHERN_SAMI_INPUT)
            LULE_SAMI -> FeatureFlags.isEnabled(FeatureFlags.Feature.LULE_SAMI_INPUT)
            SOUTH_SAMI -> FeatureFlags.isEnabled(FeatureFlags.Feature.SOUTH_SAMI_INPUT)
            INARI_SAMI -> FeatureFlags.isEnabled(FeatureFlags.Feature.INARI_SAMI_INPUT)
            SKOLT_SAMI -> FeatureFlags.isEnabled(FeatureFlags.Feature.SKOLT_SAMI_INPUT)
            PITE_SAMI -> FeatureFlags.isEnabled(FeatureFlags.Feature.PITE_SAMI_INPUT)
            UME_SAMI -> FeatureFlags.isEnabled(FeatureFlags.Feature.UME_SAMI_INPUT)
            // KILDIN_SAMI is gated like the Latin Sami constants beside it, even though it is
            // JCUKEN and non-Latin. Neither script nor layout plays any part in gating.
            KILDIN_SAMI -> FeatureFlags.isEnabled(FeatureFlags.Feature.KILDIN_SAMI_INPUT)
            ERZYAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.ERZYAN_INPUT)
            MOKSHA -> FeatureFlags.isEnabled(FeatureFlags.Feature.MOKSHA_INPUT)
            ROMANSH -> FeatureFlags.isEnabled(FeatureFlags.Feature.ROMANSH_INPUT)
            FRANCOPROVENCAL -> FeatureFlags.isEnabled(FeatureFlags.Feature.FRANCOPROVENCAL_INPUT)
            LADIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LADIN_INPUT)
            KOMI_ZYRIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.KOMI_ZYRIAN_INPUT)
            UDMURT -> FeatureFlags.isEnabled(FeatureFlags.Feature.UDMURT_INPUT)
            MEADOW_MARI -> FeatureFlags.isEnabled(FeatureFlags.Feature.MEADOW_MARI_INPUT)
            HILL_MARI -> FeatureFlags.isEnabled(FeatureFlags.Feature.HILL_MARI_INPUT)
            CHUVASH -> FeatureFlags.isEnabled(FeatureFlags.Feature.CHUVASH_INPUT)
            BASHKIR -> FeatureFlags.isEnabled(FeatureFlags.Feature.BASHKIR_INPUT)
            TATAR -> FeatureFlags.isEnabled(FeatureFlags.Feature.TATAR_INPUT)
            NOGAI -> FeatureFlags.isEnabled(FeatureFlags.Feature.NOGAI_INPUT)
            KUMYK -> FeatureFlags.isEnabled(FeatureFlags.Feature.KUMYK_INPUT)
            KARACHAY_BALKAR -> FeatureFlags.isEnabled(FeatureFlags.Feature.KARACHAY_BALKAR_INPUT)
            KAZAKH -> FeatureFlags.isEnabled(FeatureFlags.Feature.KAZAKH_INPUT)
            KYRGYZ -> FeatureFlags.isEnabled(FeatureFlags.Feature.KYRGYZ_INPUT)
            KARAKALPAK -> FeatureFlags.isEnabled(FeatureFlags.Feature.KARAKALPAK_INPUT)
            // CRIMEAN_TATAR and CRIMEAN_TATAR_LATIN read different features, so the Cyrillic and
            // Latin variants are switched on and off independently. Turning one off does not hide
            // the other.
            CRIMEAN_TATAR -> FeatureFlags.isEnabled(FeatureFlags.Feature.CRIMEAN_TATAR_INPUT)
            CRIMEAN_TATAR_LATIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.CRIMEAN_TATAR_LATIN_INPUT)
            TUVAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.TUVAN_INPUT)
            KHAKAS -> FeatureFlags.isEnabled(FeatureFlags.Feature.KHAKAS_INPUT)
            ALTAI -> FeatureFlags.isEnabled(FeatureFlags.Feature.ALTAI_INPUT)
            SHOR -> FeatureFlags.isEnabled(FeatureFlags.Feature.SHOR_INPUT)
            CHULYM -> FeatureFlags.isEnabled(FeatureFlags.Feature.CHULYM_INPUT)
            TELEUT -> FeatureFlags.isEnabled(FeatureFlags.Feature.TELEUT_INPUT)
            TOFA -> FeatureFlags.isEnabled(FeatureFlags.Feature.TOFA_INPUT)
            YAKUT -> FeatureFlags.isEnabled(FeatureFlags.Feature.YAKUT_INPUT)
            DOLGAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.DOLGAN_INPUT)
            EVEN -> FeatureFlags.isEnabled(FeatureFlags.Feature.EVEN_INPUT)
            EVENKI -> FeatureFlags.isEnabled(FeatureFlags.Feature.EVENKI_INPUT)
            NENETS -> FeatureFlags.isEnabled(FeatureFlags.Feature.NENETS_INPUT)
            NGANASAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.NGANASAN_INPUT)
            SELKUP -> FeatureFlags.isEnabled(FeatureFlags.Feature.SELKUP_INPUT)
            ENETS -> FeatureFlags.isEnabled(FeatureFlags.Feature.ENETS_INPUT)
            FOREST_ENETS -> FeatureFlags.isEnabled(FeatureFlags.Feature.FOREST_ENETS_INPUT)
            KET -> FeatureFlags.isEnabled(FeatureFlags.Feature.KET_INPUT)
            OROCH -> FeatureFlags.isEnabled(FeatureFlags.Feature.OROCH_INPUT)
            ULCH -> FeatureFlags.isEnabled(FeatureFlags.Feature.ULCH_INPUT)
            NANAI -> FeatureFlags.isEnabled(FeatureFlags.Feature.NANAI_INPUT)
            UDEHE -> FeatureFlags.isEnabled(FeatureFlags.Feature.UDEHE_INPUT)
            OROK -> FeatureFlags.isEnabled(FeatureFlags.Feature.OROK_INPUT)
            NEGIDAL -> FeatureFlags.isEnabled(FeatureFlags.Feature.NEGIDAL_INPUT)
            CHUKCHI -> FeatureFlags.isEnabled(FeatureFlags.Feature.CHUKCHI_INPUT)
            KORYAK -> FeatureFlags.isEnabled(FeatureFlags.Feature.KORYAK_INPUT)
            ITELMEN -> FeatureFlags.isEnabled(FeatureFlags.Feature.ITELMEN_INPUT)
            TUNDRA_YUKAGHIR -> FeatureFlags.isEnabled(FeatureFlags.Feature.TUNDRA_YUKAGHIR_INPUT)
            KOLYMA_YUKAGHIR -> FeatureFlags.isEnabled(FeatureFlags.Feature.KOLYMA_YUKAGHIR_INPUT)
            NIVKH -> FeatureFlags.isEnabled(FeatureFlags.Feature.NIVKH_INPUT)
            SIBERIAN_YUPIK -> FeatureFlags.isEnabled(FeatureFlags.Feature.SIBERIAN_YUPIK_INPUT)
            NAUKAN_YUPIK -> FeatureFlags.isEnabled(FeatureFlags.Feature.NAUKAN_YUPIK_INPUT)
            ALEUT -> FeatureFlags.isEnabled(FeatureFlags.Feature.ALEUT_INPUT)
            AINU -> FeatureFlags.isEnabled(FeatureFlags.Feature.AINU_INPUT)
            SIRENIK_YUPIK -> FeatureFlags.isEnabled(FeatureFlags.Feature.SIRENIK_YUPIK_INPUT)
            SIBERIAN_TATAR -> FeatureFlags.isEnabled(FeatureFlags.Feature.SIBERIAN_TATAR_INPUT)
            SOYOT -> FeatureFlags.isEnabled(FeatureFlags.Feature.SOYOT_INPUT)
            KUMANDY -> FeatureFlags.isEnabled(FeatureFlags.Feature.KUMANDY_INPUT)
            CHELKAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.CHELKAN_INPUT)
            TUBALAR -> FeatureFlags.isEnabled(FeatureFlags.Feature.TUBALAR_INPUT)
            ALIUTOR -> FeatureFlags.isEnabled(FeatureFlags.Feature.ALIUTOR_INPUT)
            KEREK -> FeatureFlags.isEnabled(FeatureFlags.Feature.KEREK_INPUT)
            BURYAT -> FeatureFlags.isEnabled(FeatureFlags.Feature.BURYAT_INPUT)
            KALMYK -> FeatureFlags.isEnabled(FeatureFlags.Feature.KALMYK_INPUT)
            MONGOLIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.MONGOLIAN_INPUT)
            KOMI_PERMYAK -> FeatureFlags.isEnabled(FeatureFlags.Feature.KOMI_PERMYAK_INPUT)
            KHAMNIGAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.KHAMNIGAN_INPUT)
            OIRAT -> FeatureFlags.isEnabled(FeatureFlags.Feature.OIRAT_INPUT)
            DAGUR -> FeatureFlags.isEnabled(FeatureFlags.Feature.DAGUR_INPUT)
            DONGXIANG -> FeatureFlags.isEnabled(FeatureFlags.Feature.DONGXIANG_INPUT)
            BONAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.BONAN_INPUT)
            TU -> FeatureFlags.isEnabled(FeatureFlags.Feature.TU_INPUT)
            KANGJIA -> FeatureFlags.isEnabled(FeatureFlags.Feature.KANGJIA_INPUT)
            SHIRA_YUGUR -> FeatureFlags.isEnabled(FeatureFlags.Feature.SHIRA_YUGUR_INPUT)
            XIBE -> FeatureFlags.isEnabled(FeatureFlags.Feature.XIBE_INPUT)
            EASTERN_YUGUR -> FeatureFlags.isEnabled(FeatureFlags.Feature.EASTERN_YUGUR_INPUT)
            SALAR -> FeatureFlags.isEnabled(FeatureFlags.Feature.SALAR_INPUT)
            MINHE_MANGGHUER -> FeatureFlags.isEnabled(FeatureFlags.Feature.MINHE_MANGGHUER_INPUT)
            KHANTY -> FeatureFlags.isEnabled(FeatureFlags.Feature.KHANTY_INPUT)
            MANSI -> FeatureFlags.isEnabled(FeatureFlags.Feature.MANSI_INPUT)
            CHECHEN -> FeatureFlags.isEnabled(FeatureFlags.Feature.CHECHEN_INPUT)
            INGUSH -> FeatureFlags.isEnabled(FeatureFlags.Feature.INGUSH_INPUT)
            BATSBI -> FeatureFlags.isEnabled(FeatureFlags.Feature.BATSBI_INPUT)
            AVAR -> FeatureFlags.isEnabled(FeatureFlags.Feature.AVAR_INPUT)
            LEZGIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LEZGIAN_INPUT)
            DARGIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.DARGIN_INPUT)
            LAK -> FeatureFlags.isEnabled(FeatureFlags.Feature.LAK_INPUT)
            TABASARAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.TABASARAN_INPUT)
            AGUL -> FeatureFlags.isEnabled(FeatureFlags.Feature.AGUL_INPUT)
            RUTUL -> FeatureFlags.isEnabled(FeatureFlags.Feature.RUTUL_INPUT)
            TSAKHUR -> FeatureFlags.isEnabled(FeatureFlags.Feature.TSAKHUR_INPUT)
            UDI -> FeatureFlags.isEnabled(FeatureFlags.Feature.UDI_INPUT)
            KRYZ -> FeatureFlags.isEnabled(FeatureFlags.Feature.KRYZ_INPUT)
            BUDUKH -> FeatureFlags.isEnabled(FeatureFlags.Feature.BUDUKH_INPUT)
            ARCHI -> FeatureFlags.isEnabled(FeatureFlags.Feature.ARCHI_INPUT)
            TSEZ -> FeatureFlags.isEnabled(FeatureFlags.Feature.TSEZ_INPUT)
            HINUKH -> FeatureFlags.isEnabled(FeatureFlags.Feature.HINUKH_INPUT)
            BEZHTA -> FeatureFlags.isEnabled(FeatureFlags.Feature.BEZHTA_INPUT)
            HUNZIB -> FeatureFlags.isEnabled(FeatureFlags.Feature.HUNZIB_INPUT)
            KHWARSHI -> FeatureFlags.isEnabled(FeatureFlags.Feature.KHWARSHI_INPUT)
            ANDI -> FeatureFlags.isEnabled(FeatureFlags.Feature.ANDI_INPUT)
            BOTLIKH -> FeatureFlags.isEnabled(FeatureFlags.Feature.BOTLIKH_INPUT)
            GODOBERI -> FeatureFlags.isEnabled(FeatureFlags.Feature.GODOBERI_INPUT)
            CHAMALAL -> FeatureFlags.isEnabled(FeatureFlags.Feature.CHAMALAL_INPUT)
            BAGVALAL -> FeatureFlags.isEnabled(FeatureFlags.Feature.BAGVALAL_INPUT)
            TINDI -> FeatureFlags.isEnabled(FeatureFlags.Feature.TINDI_INPUT)
            KARATA -> FeatureFlags.isEnabled(FeatureFlags.Feature.KARATA_INPUT)
            AKHVAKH -> FeatureFlags.isEnabled(FeatureFlags.Feature.AKHVAKH_INPUT)
            ADYGHE -> FeatureFlags.isEnabled(FeatureFlags.Feature.ADYGHE_INPUT)
            KABARDIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.KABARDIAN_INPUT)
            ABKHAZ -> FeatureFlags.isEnabled(FeatureFlags.Feature.ABKHAZ_INPUT)
            ABAZA -> FeatureFlags.isEnabled(FeatureFlags.Feature.ABAZA_INPUT)
            UBYKH -> FeatureFlags.isEnabled(FeatureFlags.Feature.UBYKH_INPUT)
            OSSETIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.OSSETIAN_INPUT)
            GEORGIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.GEORGIAN_INPUT)
            MEGRELIAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.MEGRELIAN_INPUT)
            LAZ -> FeatureFlags.isEnabled(FeatureFlags.Feature.LAZ_INPUT)
            SVAN -> FeatureFlags.isEnabled(FeatureFlags.Feature.SVAN_INPUT)
            LAZ_LATIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.LAZ_LATIN_INPUT)
            MEGRELIAN_LATIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.MEGRELIAN_LATIN_INPUT)
            GEORGIAN_LATIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.GEORGIAN_LATIN_INPUT)
            SVAN_LATIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.SVAN_LATIN_INPUT)
            ABKHAZ_LATIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.ABKHAZ_LATIN_INPUT)
            OSSETIC_LATIN -> FeatureFlags.isEnabled(FeatureFlags.Feature.OSSETIC_LATIN_INPUT)
        }
    }

    /**
     * Each constant stands for one language in one script, so a language written in two scripts has
     * two constants, as with CRIMEAN_TATAR and CRIMEAN_TATAR_LATIN or GEORGIAN and GEORGIAN_LATIN.
     *
     * The when has no else branch, so it must stay exhaustive. Any new constant has to be listed
     * in exactly one of the two groups, or the build fails. A name in both groups, or a name that
     * isn't a constant, is also rejected. Callers get true only for the first group.
     */
    override fun isLatinScript() = when (this) {
        // Latin script
        ENGLISH, PORTUGUESE, SPANISH, FRENCH, GERMAN,
        ITALIAN, DUTCH, SWEDISH, NORWEGIAN, DANISH,
        FINNISH, POLISH, ROMANIAN, CZECH, SLOVAK,
        HUNGARIAN, CROATIAN, SERBIAN_LATIN, CATALAN, ESTONIAN,
        ICELANDIC, LATVIAN, LITHUANIAN, MALTESE, SLOVENIAN,
        TURKISH, WELSH, IRISH, ALBANIAN, GALICIAN,
        BASQUE, BRETON, CORNISH, FAROESE, SCOTS_GAELIC,
        OCCITAN, ARAGONESE, ASTURIAN, FRIULIAN, LADINO,
        LIGURIAN, LOMBARD, VENETIAN, NEAPOLITAN, SICILIAN,
        PICARD, NORMAN, WALLOON, SARDINIAN, CORSICAN,
        EMILIAN_ROMAGNOL, AROMANIAN, MIRANDESE, EXTREMADURAN, LOW_GERMAN,
        VORO, UPPER_SORBIAN, LOWER_SORBIAN, KASHUBIAN, LATGALIAN,
        NORTH_FRISIAN, MEGLENO_ROMANIAN, RUSYN, ZAZAKI, LIVONIAN,
        INGRIAN, KVEN, MEANKIELI, KARELIAN, LIVVI_KARELIAN,
        VEPS, LUDIC, NORTHERN_SAMI, LULE_SAMI, SOUTH_SAMI,
        INARI_SAMI, SKOLT_SAMI, PITE_SAMI, UME_SAMI, ROMANSH,
        FRANCOPROVENCAL, LADIN, CRIMEAN_TATAR_LATIN, LAZ_LATIN, MEGRELIAN_LATIN,
        GEORGIAN_LATIN, SVAN_LATIN, ABKHAZ_LATIN, OSSETIC_LATIN -> true

        // Non-Latin script
        CHINESE, KILDIN_SAMI, ERZYAN, MOKSHA, KOMI_ZYRIAN, UDMURT,
        MEADOW_MARI, HILL_MARI, CHUVASH, BASHKIR, TATAR, NOGAI,
        KUMYK, KARACHAY_BALKAR, KAZAKH, KYRGYZ, KARAKALPAK, CRIMEAN_TATAR,
        TUVAN, KHAKAS, ALTAI, SHOR, CHULYM, TELEUT,
        TOFA, YAKUT, DOLGAN, EVEN, EVENKI, NENETS,
        NGANASAN, SELKUP, ENETS, FOREST_ENETS, KET, OROCH,
        ULCH, NANAI, UDEHE, OROK, NEGIDAL, CHUKCHI,
        KORYAK, ITELMEN, TUNDRA_YUKAGHIR, KOLYMA_YUKAGHIR, NIVKH, SIBERIAN_YUPIK,
        NAUKAN_YUPIK, ALEUT, AINU, SIRENIK_YUPIK, SIBERIAN_TATAR, SOYOT,
        KUMANDY, CHELKAN, TUBALAR, ALIUTOR, KEREK, BURYAT,
        KALMYK, MONGOLIAN, KOMI_PERMYAK, KHAMNIGAN, OIRAT, DAGUR,
        DONGXIANG, BONAN, TU, KANGJIA, SHIRA_YUGUR, XIBE,
        EASTERN_YUGUR, SALAR, MINHE_MANGGHUER, KHANTY, MANSI, CHECHEN,
        INGUSH, BATSBI, AVAR, LEZGIAN, DARGIN, LAK,
        TABASARAN, AGUL, RUTUL, TSAKHUR, UDI, KRYZ,
        BUDUKH, ARCHI, TSEZ, HINUKH, BEZHTA, HUNZIB,
        KHWARSHI, ANDI, BOTLIKH, GODOBERI, CHAMALAL, BAGVALAL,
        TINDI, KARATA, AKHVAKH, ADYGHE, KABARDIAN, ABKHAZ,
        ABAZA, UBYKH, OSSETIAN, GEORGIAN, MEGRELIAN, LAZ,
        SVAN -> false
    }

    // Name of the keyboard, written in the language itself
    val keyboardLabel: String
        get() = when (this) {
            // keyboardLabel has no backing field. Each access runs this when and returns one of
            // the fixed literals below, so nothing is cached or initialised. Like the other when
            // expressions, it has to list every constant to compile.
            ENGLISH -> "English Keyboard"
            CHINESE -> "中文键盘"
            PORTUGUESE -> "Teclado Português"
            SPANISH -> "Teclado Español"
            FRENCH -> "Clavier Français"
            GERMAN -> "Deutsche Tastatur"
            ITALIAN -> "Tastiera Italiana"
            DUTCH -> "Nederlands Toetsenbord"
            SWEDISH -> "Svenskt Tangentbord"
            NORWEGIAN -> "Norsk Tastatur"
            DANISH -> "Dansk Tastatur"
            FINNISH -> "Suomalainen Näppäimistö"
            POLISH -> "Polska Klawiatura"
            ROMANIAN -> "Tastatură Română"
            CZECH -> "Česká Klávesnice"
            SLOVAK -> "Slovenská Klávesnica"
            HUNGARIAN -> "Magyar Billentyűzet"
            CROATIAN -> "Hrvatska Tipkovnica"
            SERBIAN_LATIN -> "Srpska Tastatura"
            CATALAN -> "Teclat Català"
            ESTONIAN -> "Eesti Klaviatuur"
            ICELANDIC -> "Íslenskt Lyklaborð"
            LATVIAN -> "Latviešu Tastatūra"
            LITHUANIAN -> "Lietuvių Klaviatūra"
            MALTESE -> "Tastiera Maltija"
            SLOVENIAN -> "Slovenska Tipkovnica"
            TURKISH -> "Türk Klavyesi"
            WELSH -> "Bysellfwrdd Cymraeg"
            IRISH -> "Méarchlár Gaeilge"
            ALBANIAN -> "Tastierë Shqip"
            GALICIAN -> "Teclado Galego"
            BASQUE -> "Euskal Teklatua"
            BRETON -> "Klavier Brezhoneg"
            CORNISH -> "Klavier Kernewek"
            FAROESE -> "Føroysk Lyklaborð"
            SCOTS_GAELIC -> "Meur-chlàr Gàidhlig"
            OCCITAN -> "Teclat Occitan"
            ARAGONESE -> "Teclau Aragonés"
            ASTURIAN -> "Tecláu Asturianu"
            FRIULIAN -> "Tastiere Furlan"
            LADINO -> "Klavyado Ladino"
            LIGURIAN -> "Tastia Lìgure"
            LOMBARD -> "Tastiera Lumbart"
            VENETIAN -> "Tastiera Vèneta"
            NEAPOLITAN -> "Tastiera Napulitana"
            SICILIAN -> "Tastira Siciliana"
            PICARD -> "Clavier Picard"
            NORMAN -> "Clavier Normand"
            WALLOON -> "Clavier Walon"
            SARDINIAN -> "Tastiera Sarda"
            CORSICAN -> "Clavier Corsu"
            EMILIAN_ROMAGNOL -> "Tastiera Emiliâna"
            AROMANIAN -> "Tastaturã Armâneascã"
            MIRANDESE -> "Teclado Mirandés"
            EXTREMADURAN -> "Teclao Estremeñu"
            LOW_GERMAN -> "Plattdüütsch Tastatur"
            // The word for keyboard is capitalised differently from entry to entry ("Võro
            // klaviatuur" but "Eesti Klaviatuur"). The getter does not normalise case, so each
            // label is shown exactly as written here.
            VORO -> "Võro klaviatuur"
            UPPER_SORBIAN -> "Hornjoserbska klawiatura"
            LOWER_SORBIAN -> "Dolnoserbska klawiatura"
            KASHUBIAN -> "Kaszëbskô Klawiatura"
            LATGALIAN -> "Latgalīšu Tastatūra"
            NORTH_FRISIAN -> "Frasche Tastatur"
            MEGLENO_ROMANIAN -> "Tastaturã Mglénorâmânã"
            RUSYN -> "Rusnac'kô Klaviatura"
            ZAZAKI -> "Zazaca Klavye"
            LIVONIAN -> "Līvõ Tastōr"
            INGRIAN -> "Ižoran Klaviatuuraa"
            KVEN -> "Kven Tastatur"
            MEANKIELI -> "Meänkielen Näppäimistö"
            KARELIAN -> "Karjalan Näppäimistö"
            LIVVI_KARELIAN -> "Livvin Näppäimistö"
            VEPS -> "Vepsän Näppäimistö"
            LUDIC -> "Lüüdin Näppäimistö"
            NORTHERN_SAMI -> "Davvisámegiel Klaviatuvra"
            LULE_SAMI -> "Julevsámegiel Klaviatuvra"
            SOUTH_SAMI -> "Åarjelsaemien Tastatur"
            INARI_SAMI -> "Anarâškielâ Näppäimistö"
            SKOLT_SAMI -> "Nuõrttsää\u02b9m\u01e9iõll Näppäimistö"
            PITE_SAMI -> "Bietsamsemien Tastatur"
            UME_SAMI -> "Ubmejensámien Tangentbord"
            KILDIN_SAMI -> "Са\u0304мь к\u04e3лл Клавиатура"
            ERZYAN -> "Эрзянь Кельпелькс"
            MOKSHA -> "Мокшень Кяльпелькс"
            ROMANSH -> "Tastiera Rumantsch"
            FRANCOPROVENCAL -> "Clavier Arpitan"
            LADIN -> "Tastiera Ladin"
            KOMI_ZYRIAN -> "Коми Кыввидзан\u0456н"
            UDMURT -> "Удмурт Клавиатура"
            MEADOW_MARI -> "Марий Клавиатур"
            HILL_MARI -> "Кырык мары Клавиатур"
            CHUVASH -> "Чӑваш Клавиатура"
            BASHKIR -> "Башҡорт Клавиатураһы"
            TATAR -> "Татар Клавиатурасы"
            NOGAI -> "Ногай Клавиатура"
            KUMYK -> "Къумукъ Клавиатурасы"
            KARACHAY_BALKAR -> "Карачай-малкъар Клавиатура"
            KAZAKH -> "Қазақ Пернетақтасы"
            KYRGYZ -> "Кыргызча Баскычтоп"
            KARAKALPAK -> "Қарақалпақ Пернетақтасы"
            CRIMEAN_TATAR -> "Кырымтатар Клавиатурасы"
            CRIMEAN_TATAR_LATIN -> "Kırımtatar Klavyesi"
            TUVAN -> "Тыва Клавиатуразы"
            KHAKAS -> "Хакас Пернетақтасы"
            ALTAI -> "Алтай Клавиатура"
            SHOR -> "Шор Клавиатурасы"
            CHULYM -> "Чулым Клавиатурасы"
            TELEUT -> "Телеут Клавиатурасы"
            TOFA -> "Тофа Клавиатурасы"
            YAKUT -> "Саха Клавиатурата"
            DOLGAN -> "Долган Клавиатурата"
            EVEN -> "Эвэды Клавиатура"
            EVENKI -> "Эвэнки Клавиатура"
            NENETS -> "Ненэцие Клавиатура"
            NGANASAN -> "Нганасан Клавиатура"
            SELKUP -> "Селькуп Клавиатура"
            ENETS -> "Эньчо Клавиатура"
            FOREST_ENETS -> "Пэ бай Клавиатура"
            KET -> "Кет Клавиатура"
            OROCH -> "Орочи Клавиатура"
            ULCH -> "Ульчи Клавиатура"
            NANAI -> "Нанай Клавиатура"
            UDEHE -> "Удэгэ Клавиатура"
            OROK -> "Уилта Клавиатура"
            NEGIDAL -> "Нэгидал Клавиатура"
            CHUKCHI -> "Чукотский Клавиатура"
            KORYAK -> "Коряк Клавиатура"
            ITELMEN -> "Ительмен Клавиатура"
            TUNDRA_YUKAGHIR -> "Вадул Клавиатура"
            KOLYMA_YUKAGHIR -> "Одул Клавиатура"
            NIVKH -> "Нивхгу Клавиатура"
            SIBERIAN_YUPIK -> "Юит Клавиатура"
            NAUKAN_YUPIK -> "Науӄан Клавиатура"
            ALEUT -> "Унаӈан Клавиатура"
            AINU -> "Айну Клавиатура"
            SIRENIK_YUPIK -> "Сирениклет Клавиатура"
            SIBERIAN_TATAR -> "Себертатар Клавиатурасы"
            SOYOT -> "Сойот Тыл Клавиатура"
            KUMANDY -> "Куманды Тил Клавиатура"
            CHELKAN -> "Шалкан Тил Клавиатура"
            TUBALAR -> "Туба Тил Клавиатура"
            ALIUTOR -> "Алутал Клавиатурасы"
            KEREK -> "Кереки Клавиатура"
            BURYAT -> "Буряад Клавиатур"
            KALMYK -> "Хальмг Клавиатур"
            MONGOLIAN -> "Монгол Клавиатур"
            KOMI_PERMYAK -> "Перем Коми Клавиатура"
            KHAMNIGAN -> "Хамниган Клавиатур"
            OIRAT -> "Ойрад Клавиатур"
            DAGUR -> "Дагур Клавиатур"
            DONGXIANG -> "Дунсян Клавиатур"
            BONAN -> "Баоань Клавиатур"
            TU -> "Монгул Клавиатур"
            KANGJIA -> "Кангжиа Клавиатур"
            SHIRA_YUGUR -> "Шира Юғур Клавиатур"
            XIBE -> "Сибэ Клавиатур"
            EASTERN_YUGUR -> "Энгэр Югур Клавиатур"
            SALAR -> "Сала Клавиатур"
            MINHE_MANGGHUER -> "民和土语 Клавиатур"
            KHANTY -> "Ханты Клавиатур"
            MANSI -> "Манси Клавиатур"
            CHECHEN -> "Нохчийн Клавиатур"
            INGUSH -> "Гӏалгӏай Клавиатур"
            BATSBI -> "Бацби Клавиатур"
            AVAR -> "Магӏарул Клавиатур"
            LEZGIAN -> "Лезги Клавиатур"
            DARGIN -> "Дарган Клавиатур"
            LAK -> "Лакку Клавиатур"
            TABASARAN -> "Табасаран Клавиатур"
            AGUL -> "Агъул Клавиатур"
            RUTUL -> "Рутул Клавиатур"
            TSAKHUR -> "Цахур Клавиатур"
            UDI -> "Уди Клавиатур"
            KRYZ -> "Крыз Клавиатур"
            BUDUKH -> "Будух Клавиатур"
            ARCHI -> "Архе Клавиатур"
            TSEZ -> "Цезы Клавиатур"
            HINUKH -> "Гинух Клавиатур"
            BEZHTA -> "Бежта Клавиатур"
            HUNZIB -> "Хунзиб Клавиатур"
            KHWARSHI -> "Хварши Клавиатур"
            ANDI -> "Анди Клавиатур"
            BOTLIKH -> "Ботлихский Клавиатур"
            GODOBERI -> "Годоберинский Клавиатур"
            CHAMALAL -> "Чамалальский Клавиатур"
            BAGVALAL -> "Багвальский Клавиатур"
            TINDI -> "Тиндинский Клавиатур"
            KARATA -> "Каратинский Клавиатур"
            AKHVAKH -> "Ахвахский Клавиатур"
            ADYGHE -> "Адыгейский Клавиатур"
            KABARDIAN -> "Кабардинский Клавиатур"
            ABKHAZ -> "Аҧсуа Клавиатура"
            ABAZA -> "Абаза Клавиатура"
            UBYKH -> "Убых Клавиатура"
            OSSETIAN -> "Ирон Клавиатурæ"
            GEORGIAN -> "ქართული კლავიატურა"
            MEGRELIAN -> "მარგალური კლავიატურა"
            LAZ -> "ლაზური კლავიატურა"
            SVAN -> "სვანური კლავიატურა"
            LAZ_LATIN -> "Lazuri Klaviatura"
            MEGRELIAN_LATIN -> "Margaluri Klaviatura"
            // Four Latin variants (GEORGIAN_LATIN, SVAN_LATIN, ABKHAZ_LATIN, OSSETIC_LATIN) append
            // " / Latin" to their label, while LAZ_LATIN and MEGRELIAN_LATIN do not. Code that
            // needs to know whether a constant is a Latin variant should call isLatinScript, not
            // inspect this text.
            GEORGIAN_LATIN -> "kartuli Klaviatura / Latin"
            SVAN_LATIN -> "Lušnuri Klaviatura / Latin"
            ABKHAZ_LATIN -> "Apsua Klaviatura / Latin"
            OSSETIC_LATIN -> "Iron Klaviatura / Latin"
        }

    /**
     * Supported languages.
     *
     * The semicolon ends the entry list and is required before any member can be declared in an
     * enum body.
     *
     * The space bar label to show in the keyboard's space bar.
     */
    val spaceBarLabel: String
        get() = when(this) {
            // spaceBarLabel strings are written out per constant, not built from displayName.
            // ENGLISH shows "English(US)" where displayName is "English", and EMILIAN_ROMAGNOL
            // shows only "Emiliân". Renaming a language means editing displayName, keyboardLabel
            // and this entry separately. Every entry wraps the name in the same ◀ and ▶ marks,
            // with one space on each side.
            ENGLISH -> "◀ English(US) ▶"
            CHINESE -> "◀ 中文空格 ▶"
            PORTUGUESE -> "◀ Português ▶"
            SPANISH -> "◀ Español ▶"
            FRENCH -> "◀ Français ▶"
            GERMAN -> "◀ Deutsch ▶"
            ITALIAN -> "◀ Italiano ▶"
            DUTCH -> "◀ Nederlands ▶"
            SWEDISH -> "◀ Svenska ▶"
            NORWEGIAN -> "◀ Norsk ▶"
            DANISH -> "◀ Dansk ▶"
            FINNISH -> "◀ Suomi ▶"
            POLISH -> "◀ Polski ▶"
            ROMANIAN -> "◀ Română ▶"
            CZECH -> "◀ Čeština ▶"
            SLOVAK -> "◀ Slovenčina ▶"
            HUNGARIAN -> "◀ Magyar ▶"
            CROATIAN -> "◀ Hrvatski ▶"
            SERBIAN_LATIN -> "◀ Srpski ▶"
            CATALAN -> "◀ Català ▶"
            ESTONIAN -> "◀ Eesti ▶"
            ICELANDIC -> "◀ Íslenska ▶"
            LATVIAN -> "◀ Latviešu ▶"
            LITHUANIAN -> "◀ Lietuvių ▶"
            MALTESE -> "◀ Malti ▶"
            SLOVENIAN -> "◀ Slovenščina ▶"
            TURKISH -> "◀ Türkçe ▶"
            WELSH -> "◀ Cymraeg ▶"
            IRISH -> "◀ Gaeilge ▶"
            ALBANIAN -> "◀ Shqip ▶"
            GALICIAN -> "◀ Galego ▶"
            BASQUE -> "◀ Euskara ▶"
            BRETON -> "◀ Brezhoneg ▶"
            CORNISH -> "◀ Kernewek ▶"
            FAROESE -> "◀ Føroyskt ▶"
            SCOTS_GAELIC -> "◀ Gàidhlig ▶"
            OCCITAN -> "◀ Occitan ▶"
            ARAGONESE -> "◀ Aragonés ▶"
            ASTURIAN -> "◀ Asturianu ▶"
            FRIULIAN -> "◀ Furlan ▶"
            LADINO -> "◀ Ladino ▶"
            LIGURIAN -> "◀ Lìgure ▶"
            LOMBARD -> "◀ Lumbart ▶"
            VENETIAN -> "◀ Vèneto ▶"
            NEAPOLITAN -> "◀ Napulitano ▶"
            SICILIAN -> "◀ Sicilianu ▶"
            PICARD -> "◀ Picard ▶"
            NORMAN -> "◀ Normand ▶"
            WALLOON -> "◀ Walon ▶"
            SARDINIAN -> "◀ Sardu ▶"
            CORSICAN -> "◀ Corsu ▶"
            EMILIAN_ROMAGNOL -> "◀ Emiliân ▶"
            AROMANIAN -> "◀ Armâneashti ▶"
            MIRANDESE -> "◀ Mirandés ▶"
            EXTREMADURAN -> "◀ Estremeñu ▶"
            LOW_GERMAN -> "◀ Plattdüütsch ▶"
            VORO -> "◀ Võro ▶"
            UPPER_SORBIAN -> "◀ Hornjoserbšćina ▶"
            LOWER_SORBIAN -> "◀ Dolnoserbšćina ▶"
            KASHUBIAN -> "◀ Kaszëbsczi ▶"
            LATGALIAN -> "◀ Latgalīšu ▶"
            NORTH_FRISIAN -> "◀ Frasch ▶"
            MEGLENO_ROMANIAN -> "◀ Mglénorâmân ▶"
            RUSYN -> "◀ Rusnac'kyj ▶"
            ZAZAKI -> "◀ Zazaca ▶"
            LIVONIAN -> "◀ Līvõ ▶"
            INGRIAN -> "◀ Ižoran ▶"
            KVEN -> "◀ Kvensk ▶"
            MEANKIELI -> "◀ Meänkieli ▶"
            KARELIAN -> "◀ Karjala ▶"
            LIVVI_KARELIAN -> "◀ Livvi ▶"
            VEPS -> "◀ Vepsän ▶"
            LUDIC -> "◀ Lüüdi ▶"
            NORTHERN_SAMI -> "◀ Davvisámegiella ▶"
            LULE_SAMI -> "◀ Julevsámegiella ▶"
            SOUTH_SAMI -> "◀ Åarjelsaemien ▶"
            INARI_SAMI -> "◀ Anarâškielâ ▶"
            SKOLT_SAMI -> "◀ Nuõrttsääʹmǩiõll ▶"
            PITE_SAMI -> "◀ Bietsamsemien ▶"
            UME_SAMI -> "◀ Ubmejensámien ▶"
            KILDIN_SAMI -> "◀ Са̄мь кӣлл ▶"
            ERZYAN -> "◀ Эрзянь кель ▶"
            MOKSHA -> "◀ Мокшень кяль ▶"
            ROMANSH -> "◀ Rumantsch ▶"
            FRANCOPROVENCAL -> "◀ Arpitan ▶"
            LADIN -> "◀ Ladin ▶"
            KOMI_ZYRIAN -> "◀ Коми кыв ▶"
            UDMURT -> "◀ Удмурт кыл ▶"
            MEADOW_MARI -> "◀ Марий йылме ▶"
            HILL_MARI -> "◀ Кырык мары ▶"
            CHUVASH -> "◀ Чӑваш чӗлхи ▶"
            BASHKIR -> "◀ Башҡорт теле ▶"
            TATAR -> "◀ Татар теле ▶"
            NOGAI -> "◀ Ногай тил ▶"
            KUMYK -> "◀ Къумукъ тили ▶"
            KARACHAY_BALKAR -> "◀ Карачай-малкъар тил ▶"
            KAZAKH -> "◀ Қазақ тілі ▶"
            KYRGYZ -> "◀ Кыргыз тили ▶"
            KARAKALPAK -> "◀ Қарақалпақ тілі ▶"
            CRIMEAN_TATAR -> "◀ Кырымтатар тили ▶"
            CRIMEAN_TATAR_LATIN -> "◀ Qırımtatar tili ▶"
            TUVAN -> "◀ Тыва дыл ▶"
            KHAKAS -> "◀ Хакас тілі ▶"
            ALTAI -> "◀ Алтай тил ▶"
            SHOR -> "◀ Шор тілі ▶"
            CHULYM -> "◀ Чулым тілі ▶"
            TELEUT -> "◀ Телеут тили ▶"
            TOFA -> "◀ Тофа тыл ▶"
            YAKUT -> "◀ Саха тыла ▶"
            DOLGAN -> "◀ Долган ▶"
            EVEN -> "◀ Эвэды торэн ▶"
            EVENKI -> "◀ Эвэнки ▶"
            NENETS -> "◀ Ненэцие ▶"
            NGANASAN -> "◀ Нганасан ▶"
            SELKUP -> "◀ Селькуп ▶"
            ENETS -> "◀ Эньчо ▶"
            FOREST_ENETS -> "◀ Пэ бай ▶"
            KET -> "◀ Кет ▶"
            OROCH -> "◀ Орочи ▶"
            ULCH -> "◀ Ульчи ▶"
            NANAI -> "◀ Нанай ▶"
            UDEHE -> "◀ Удэгэ ▶"
            OROK -> "◀ Уилта ▶"
            NEGIDAL -> "◀ Нэгидал ▶"
            CHUKCHI -> "◀ Чукотский ▶"
            KORYAK -> "◀ Коряк ▶"
            ITELMEN -> "◀ Ительмен ▶"
            TUNDRA_YUKAGHIR -> "◀ Вадул ▶"
            KOLYMA_YUKAGHIR -> "◀ Одул ▶"
            NIVKH -> "◀ Нивхгу ▶"
            SIBERIAN_YUPIK -> "◀ Юит ▶"
            NAUKAN_YUPIK -> "◀ Науӄан ▶"
            ALEUT -> "◀ Унаӈан ▶"
            AINU -> "◀ Айну ▶"
            SIRENIK_YUPIK -> "◀ Сирениклет ▶"
            SIBERIAN_TATAR -> "◀ Себертатар ▶"
            SOYOT -> "◀ Сойот ▶"
            KUMANDY -> "◀ Куманды ▶"
            CHELKAN -> "◀ Шалкан ▶"
            TUBALAR -> "◀ Туба ▶"
            ALIUTOR -> "◀ Алутал ▶"
            KEREK -> "◀ Керек ▶"
            BURYAT -> "◀ Буряад ▶"
            KALMYK -> "◀ Хальмг ▶"
            MONGOLIAN -> "◀ Монгол ▶"
            KOMI_PERMYAK -> "◀ Перем Коми ▶"
            KHAMNIGAN -> "◀ Хамниган ▶"
            OIRAT -> "◀ Ойрад ▶"
            DAGUR -> "◀ Дагур ▶"
            DONGXIANG -> "◀ Дунсян ▶"
            BONAN -> "◀ Баоань ▶"
            TU -> "◀ Монгул ▶"
            KANGJIA -> "◀ Кангжиа ▶"
            SHIRA_YUGUR -> "◀ Шира Юғур ▶"
            XIBE -> "◀ Сибэ ▶"
            EASTERN_YUGUR -> "◀ Энгэр Югур ▶"
            SALAR -> "◀ Сала ▶"
            MINHE_MANGGHUER -> "◀ 民和土语 ▶"
            KHANTY -> "◀ Ханты ▶"
            MANSI -> "◀ Манси ▶"
            CHECHEN -> "◀ Нохчийн ▶"
            INGUSH -> "◀ Гӏалгӏай ▶"
            BATSBI -> "◀ Бацби ▶"
            AVAR -> "◀ Магӏарул ▶"
            LEZGIAN -> "◀ Лезги ▶"
            DARGIN -> "◀ Дарган ▶"
            LAK -> "◀ Лакку ▶"
            TABASARAN -> "◀ Табасаран ▶"
            AGUL -> "◀ Агъул ▶"
            RUTUL -> "◀ Рутул ▶"
            TSAKHUR -> "◀ Цахур ▶"
            UDI -> "◀ Уди ▶"
            KRYZ -> "◀ Крыз ▶"
            BUDUKH -> "◀ Будух ▶"
            ARCHI -> "◀ Архе ▶"
            TSEZ -> "◀ Цезы ▶"
            HINUKH -> "◀ Гинух ▶"
            BEZHTA -> "◀ Бежта ▶"
            HUNZIB -> "◀ Хунзиб ▶"
            KHWARSHI -> "◀ Хварши ▶"
            ANDI -> "◀ Анди ▶"
            BOTLIKH -> "◀ Ботлих ▶"
            GODOBERI -> "◀ Годобери ▶"
            CHAMALAL -> "◀ Чамалал ▶"
            BAGVALAL -> "◀ Багвалал ▶"
            TINDI -> "◀ Тинди ▶"
            KARATA -> "◀ Карата ▶"
            AKHVAKH -> "◀ Ахвах ▶"
            ADYGHE -> "◀ Адыгэ ▶"
            KABARDIAN -> "◀ Адыгэбзэ ▶"
            ABKHAZ -> "◀ Аҧсуа ▶"
            ABAZA -> "◀ Абаза ▶"
            UBYKH -> "◀ Убых ▶"
            OSSETIAN -> "◀ Ирон ▶"
            GEORGIAN -> "◀ ქართული ▶"
            MEGRELIAN -> "◀ მარგალური ▶"
            LAZ -> "◀ ლაზური ▶"
            SVAN -> "◀ სვანური ▶"
            LAZ_LATIN -> "◀ Lazuri ▶"
            MEGRELIAN_LATIN -> "◀ Margaluri ▶"
            GEORGIAN_LATIN -> "◀ kartuli ▶"
            SVAN_LATIN -> "◀ Lušnuri ▶"
            ABKHAZ_LATIN -> "◀ Apsua ▶"
            // With this final branch every constant is covered. Since there is no else, the getter
            // keeps compiling only while each constant has an entry here.
            OSSETIC_LATIN -> "◀ Iron ▶"
        }

    /**
     * fromCode scans entries in declaration order and returns the first constant whose code equals
     * the argument exactly, case included, or ENGLISH when none does. For example, "de" gives
     * GERMAN, "DE" and "de-AT" give ENGLISH, and "os-Latn" gives OSSETIC_LATIN. It does not check
     * isFeatureFlagEnabled: a stored code for a language whose flag is now off still returns that
     * language, so callers that want only enabled languages must check the flag themselves. Each
     * call walks the list from the start.
     */
    companion object {
        // Unknown codes fall back to English
        fun fromCode(code: String) = entries.firstOrNull { it.code == code } ?: ENGLISH
    }
}
