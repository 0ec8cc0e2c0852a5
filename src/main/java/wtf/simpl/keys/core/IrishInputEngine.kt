/*
 * Supplies the Irish data that the inherited EuropeanLatinInputEngine works from: a language tag,
 * a label string, a feature-flag entry, a table of accented alternatives per vowel key and a flat
 * word list. The class declares no methods; all five members are overriding vals fixed at
 * construction. Any behaviour that differs from another engine built on the same base therefore
 * has to come through these values. Editing a value here changes only this subclass's overrides
 * and leaves the shared base untouched.
 */
package wtf.simpl.keys.core

/**
 * Irish (`ga`) keyboard engine.
 *
 * Diacritics: this engine inherits [EuropeanLatinInputEngine]'s
 * press-and-hold popup mechanism via [languageAccentVariants], which
 * offers the fada forms (`á`, `é`, `í`, `ó`, `ú` and their capitals)
 * on the plain vowel keys.
 *
 * Frequency corpus: common Irish words, including proper nouns,
 * weekdays, months, family terms, food and common verbs.
 */
class IrishInputEngine : EuropeanLatinInputEngine() {

    /**
     * The BCP 47 primary subtag for Irish. Changing it changes the language identity this engine
     * reports, not just a piece of display text.
     */
    override val bcp47Code: String = "ga"
    /**
     * The ◀ and ▶ glyphs are literal characters of the string and nothing in this class adds them.
     * Between them is Gaeilge, the language's own name for itself, so the label stays in Irish
     * whatever locale the device uses.
     */
    override val spaceBarLabel: String = "◀ Gaeilge ▶"
    /**
     * Ties this engine to the IRISH_INPUT entry of FeatureFlags.Feature. Renaming or removing that
     * entry stops this line from compiling until it is changed to match.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.IRISH_INPUT

    /**
     * The keys are the five plain vowels in both cases, and each maps to a one-element list
     * holding the fada form of the same case. For example, 'O' yields only 'Ó', never 'ó'.
     * Consonants and other characters have no entry, so a lookup for them finds nothing in this
     * map. Lower and upper case are listed separately because Char keys compare exactly. Adding a
     * variant to 'a' without the matching one on 'A' would leave the capital key without it.
     */
    override val languageAccentVariants: Map<Char, List<Char>> =
        mapOf(
            'a' to listOf('á'),
            'e' to listOf('é'),
            'i' to listOf('í'),
            'o' to listOf('ó'),
            'u' to listOf('ú'),
            'A' to listOf('Á'),
            'E' to listOf('É'),
            'I' to listOf('Í'),
            'O' to listOf('Ó'),
            'U' to listOf('Ú'),
        )

    /**
     * The section comments only group the source text; at runtime this is one ordered
     * List<String>. Case is kept exactly as written. Capitalised seeds such as Éire, the weekday
     * names and the month names sit beside lowercase words. Both "baile" and "Baile" appear as
     * separate entries because the strings differ. Accented words use the same fada letters the
     * variant table offers, e.g. "tá" needs the 'á' reached from the 'a' key.
     */
    override val frequencyCorpus: List<String> =
        listOf(
            // ---- grammar + connectives --------------------------------------
            "an", "a", "is", "agus", "i", "ar", "le", "do", "go", "ní",
            "nach", "níl", "tá", "bhí", "sé", "sí", "sin", "seo", "iad", "é",
            "í", "ó", "má", "ach", "mar", "cé", "cad", "conas", "cathain", "cá",
            "nuair", "féin", "fós", "freisin", "cheana", "amháin", "faoi", "idir", "gan", "thar",
            "sa", "de", "den", "don", "ins", "as", "um", "roimh", "trí", "chun",

            // ---- proper nouns (capitalised seeds) ---------------------------
            "Éire", "Éireann", "Gaeilge", "Gaeltacht", "Baile", "Átha", "Cliath", "Corcaigh",
            "Gaillimh", "Luimneach", "Béal", "Feirste", "Doire", "Laighin", "Mumhain", "Connacht",
            "Ulaidh",

            // ---- nouns ------------------------------------------------------
            "duine", "daoine", "bean", "mná", "fear", "fir", "páiste", "páistí", "leanbh", "leanaí",
            "teaghlach", "clann", "athair", "máthair", "deartháir", "deirfiúr", "teach", "tithe",
            "baile", "cathair", "sráid", "tír", "muir", "uisce", "talamh", "aer", "tine", "bia",
            "arán", "feoil", "iasc", "glasraí", "torthaí", "bainne", "tae", "caife", "leann",
            "bord", "cathaoir", "fuinneog", "doras", "leabhar", "páipéar", "peann", "carr",
            "traein", "eitleán", "rothar", "fón", "ríomhaire", "idirlíon", "airgead", "praghas",
            "siopa", "margadh",

            // ---- time -------------------------------------------------------
            "Dia", "Dé", "Luan", "Máirt", "Céadaoin", "Déardaoin", "Aoine", "Satharn", "Domhnach",
            "Eanáir", "Feabhra", "Márta", "Aibreán", "Bealtaine", "Meitheamh", "Iúil", "Lúnasa",
            "Meán", "Samhain", "Nollaig", "bliain", "mí", "seachtain", "lá", "oíche", "maidin",
            "tráthnóna", "meánlae", "uair", "nóiméad", "soicind", "amárach", "inné", "anois",
            "anseo", "ansiúd", "uaireanta", "riamh",

            // ---- adjectives -------------------------------------------------
            "beag", "mór", "fada", "gearr", "ard", "íseal", "nua", "sean", "te", "fuar",
            "álainn", "deas", "maith", "droch", "tapa", "mall", "éasca", "deacair", "saor", "daor",
            "ceart", "mícheart", "fíor", "sláinte", "sásta", "buartha", "iontach", "buíochas",

            // ---- interjections / greetings ----------------------------------
            "thoil", "duit", "slán", "beannacht", "codladh", "fáiltiú", "seoladh", "mise", "seisean",
            "sise", "siadsan", "muidne",

            // ---- verbs ------------------------------------------------------
            "dúirt", "chonaic", "chuaigh", "tháinig", "déarfaidh", "feicfidh", "rachaidh", "tiocfaidh",
            "déan", "téigh", "tar", "fan", "seas", "suigh", "luigh", "ith", "ól", "codail",
            "inis", "abair", "léigh", "scríobh", "féach", "éist", "smaoinigh", "cuimhnigh",
            "taispeáin", "cabhraigh", "foghlaim", "múin", "ceannaigh", "díol", "seol", "faigh",
            "cuir", "bain", "imir", "cas", "siúil", "rith", "snámh", "léim", "tosaigh",
            "críochnaigh", "oscail", "dún", "glan", "glaoigh", "labhair", "freagair", "tuig",
            "mínigh", "cinntigh", "roghnaigh",

            // ---- adverbs / connectors ---------------------------------------
            "cinnte", "dóigh", "deimhin", "dáiríre", "speisialta", "sampla", "conclúid", "tosach",
            "ansin", "caint",

            // ---- culture / professions --------------------------------------
            "ceol", "spórt", "peil", "iomáint", "lúthchleasaíocht", "rothaíocht",
            "siúlóid", "ealaín", "litríocht", "eolaíocht", "stair", "tíreolaíocht", "matamaitic",
            "teanga", "cultúr", "traidisiún", "ceiliúradh", "féile", "oideachas", "scoil", "coláiste",
            "ollscoil", "múinteoir", "dochtúr", "altra", "innealtóir", "ríomhchláraitheoir",
            "ealaíontóir", "ceoltóir", "imreoir",

            // ---- society ----------------------------------------------------
            "comhlacht", "rialtas", "Dáil", "Seanad", "taoiseach", "aire", "pobal", "cumann",
            "eagraíocht", "timpeallacht", "inbhuanaitheacht", "fuinneamh", "iompar", "bonneagar",
            "cumarsáid", "meáin", "teilifís", "raidió", "nuacht", "suíomh",

            // ---- greetings / asks + common words ----------------------------
            "fáilte", "céard", "iarraidh",
            "ionadh", "cén", "fáth", "féidir", "caithfidh",
            "láidir", "lag", "ciúin", "trom",
            "éadrom", "dubh", "bán", "dearg", "glas",
            "gorm", "buí", "donn", "liath", "óg",
            "gnóthach", "cliste", "costas", "luach", "toradh",
            "dul", "teacht", "cur", "léamh", "éisteacht",
            "labhairt", "cloiseadh", "breathnú", "aonach",
        )
}
