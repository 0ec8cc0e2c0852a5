/*
 * Supplies the language data for a Northern Sami keyboard by extending EuropeanLatinInputEngine
 * and overriding five of its properties with constants: per-letter accent lists, a language tag, a
 * space bar label, a feature flag and a word list. No methods are declared and nothing changes
 * after construction, so the data only takes effect through whatever base-class logic reads these
 * properties. The class is laid out the same way as the North Frisian engine and differs from it
 * only in its values.
 */
package wtf.simpl.keys.core

/**
 * Input engine for Northern Sami (Davvisámegiella, BCP-47 "sme").
 *
 * Uses á, č, đ, ŋ, š, ŧ, ž accent variants.
 */
class NorthernSamiInputEngine : EuropeanLatinInputEngine() {
    /**
     * Every base letter here maps to a one-element list, so each key has a single alternative,
     * unlike North Frisian where 'a' and 'o' each offer two. Seven lowercase entries are mirrored
     * by seven uppercase ones, 14 in total. Removing one case's entry would leave that case with
     * nothing, because nothing derives it from the other case. Letters without an entry, such as
     * 'e' or 'o', offer no alternatives from this map.
     */
    override val languageAccentVariants = mapOf(
        'a' to listOf('á'),
        'c' to listOf('č'),
        'd' to listOf('đ'),
        'n' to listOf('ŋ'),
        's' to listOf('š'),
        't' to listOf('ŧ'),
        'z' to listOf('ž'),
        'A' to listOf('Á'),
        'C' to listOf('Č'),
        'D' to listOf('Đ'),
        'N' to listOf('Ŋ'),
        'S' to listOf('Š'),
        'T' to listOf('Ŧ'),
        'Z' to listOf('Ž'),
    )
    /**
     * As with the North Frisian tag, this is a single three-letter primary subtag with no region
     * part.
     */
    override val bcp47Code = "sme"
    override val spaceBarLabel = "\u25C0 Davvisámegiella \u25B6" // ◀ Davvisámegiella ▶
    /**
     * Names the Northern Sami member of FeatureFlags.Feature, which is distinct from the member
     * the North Frisian engine uses.
     */
    override val featureFlag = FeatureFlags.Feature.NORTHERN_SAMI_INPUT
    /**
     * Some entries are multi-word phrases with an inner space, such as "juohke beaivi", "sámi
     * kultuvra" and "sámiid vuoigatvuođat". "juohke beaivi" appears alongside the single word
     * "juohke", and code reading the list sees each phrase as one string. Capitalised place names
     * such as "Sápmi" and "Guovdageaidnu" sit next to lowercase words, so case is kept as written.
     * Entries follow the category comments, not alphabetical order. Near-spellings like "ollu" and
     * "olu", or "borramuš" and "boramuš", are separate elements. Words such as "Ruoŧa" and
     * "jiekŋa" use letters that languageAccentVariants offers.
     */
    override val frequencyCorpus = listOf(
        // Pronouns and particles
        "ja", "lea", "ii", "dat", "go", "nu", "maid", "gos", "mo",
        "gii", "dát", "dasa", "dasas", "dan", "dalle", "dallege",
        "dáppe", "su", "sus", "sutnje", "sin", "sis", "sidjiide",
        "mun", "munnje", "don", "dutnje", "diet", "dieid", "dieide",
        "buot", "buohkat", "muhtin",

        // Common verbs
        "mii", "man", "manne", "mainna", "iige", "eai", "leage",
        "leago", "leaigo", "leat", "boahtit", "mannat", "hállat",
        "oahpahit", "bargat", "diehtit", "oaidnit", "gullat",
        "vuolgit", "čállit", "lohkat", "borrat", "juhkat", "oahppat",
        "doaibmat", "vásihit", "beassat", "sáhttit", "galggat",
        "bálvalat", "čoahkkát", "sirdit", "ávvudit", "gieđahallat",
        "čuovvut", "váldit", "addit", "vuovdit", "oastit", "birget",
        "dárbbašit", "ráhkadit", "jápmit", "šaddat", "viežžat",
        "guoskat", "gávdnat", "duođašit", "mearridit", "doallat",
        "vuhtiiváldit", "geassit", "bidjat", "ásahit", "gáibádit",
        "buoridit", "dárkkistit",

        // Time words
        "beaivi", "iđit", "eahket", "vahkku", "mánus", "jahki",
        "dálvi", "giđa", "geassi", "čakča", "áigi", "dál",

        // Time adverbs and weekdays
        "ovdal", "maŋŋil", "dasto", "diimmu", "minuhtta",
        "sekundda", "ikte", "ihttin", "odne", "juohke",
        "juohke beaivi", "vuossárga", "maŋŋebárga", "gaskavahkku",
        "duorastaga", "bearjadat", "lávvardat", "sotnabeaivi",

        // Months and seasons
        "ođđajagimánnu", "guovvamánnu", "njukčamánnu", "cuoŋománnu",
        "miessemánnu", "geassemánnu", "suoidnemánnu", "borgemánnu",
        "čakčamánnu", "golggotmánnu", "skábmamánnu", "juovlamánnu",

        // Common adjectives
        "stuoris", "unnán", "buorre", "bahá", "ođđa", "boaris",
        "čáppa", "guhkes", "oanehis", "viiddis", "dovdo", "liekkas",
        "galbmas", "čuovga", "seavdnjat", "njoahci", "váttis",
        "álki", "buoret", "dávjá", "ollu", "sierra", "seamma",
        "eará", "duođai", "dábálaš",

        // Common nouns
        "álbmot", "nieida", "olmmái", "eadni", "áhčči", "mánná",
        "bárdni", "dievva", "ustit", "bearaš", "áhkku", "áddjá",
        "viellja", "oabbá", "siessá", "eno", "náhkkin", "gietti",
        "olmmoš", "siida", "sámi", "nuorra", "boarráš",

        // Home and places
        "ruoktu", "gávpot", "eatnadat", "čáhci", "meahcci",

        // Nature and geography
        "ranta", "johka", "jávri", "mearragieddi", "vári", "suolu",
        "mátta", "nuorta", "oarji", "davvi", "geaidnu", "silda",
        "áhppi", "suodji", "niittu", "njárga", "muohta", "jiekŋa",
        "biekka", "arvi", "savčča",

        // Place names
        "Sápmi", "Guovdageaidnu", "Kárášjohka", "Ohcejohka",
        "Unjárga", "Deatnu", "Porsáŋgu", "Romsa",
        "Bearalváhki", "Finnmárku", "Troms", "Nordlánda",
        "Norgga", "Ruoŧa", "Suoma", "Ruošša",

        // Common items
        "biepmu", "borramuš", "láibi", "miessebiepmu", "guolli",
        "sierrabiepmu", "juhkamuš", "čoavji", "lihkku", "muorji",
        "guollesuopma", "boramuš", "gáffe", "čoggit",
        "liinnohat",

        // Food and drink
        "njeida", "sievlla", "suola", "cukkar",

        // Numbers
        "okta", "guokte", "golbma", "njeallje", "vihtta", "guhtta",
        "čieža", "gávcci", "ovcci", "logi", "čuođi",

        // Numbers, ordinals and colours
        "duhát", "máilbmi", "vuosttaš", "nubbi", "goalmmát",
        "njealját", "vihtát", "guhtát", "ruoksat", "ruonnas",
        "alit", "vielgat", "čáhppes", "gealbán", "ránes",
        "moarádat", "fiinna",

        // Communication and culture
        "giella", "sátni", "juoigan", "muitalus", "árbevierru",
        "kultuvra", "sámegiel", "sámegillii",

        // Education
        "sámegiela", "máŋgagielat", "oahpaheaddji", "mánáidgárdi",
        "sámediggi", "ráđđi", "čoahkkin", "skuvla", "doavttir",
        "buohcci", "gielda", "stáhta", "riika",

        // Work and economy
        "lága", "ráfi", "bargoeallima", "doaimmahat", "olgoriikka",

        // Body parts
        "oaivi", "čalbmi", "njálbmi", "bealkki",
        "giehta", "juolgi", "vatsá", "váibmo", "ruoktot",

        // Domain-specific
        "varra", "čuonjá", "liikki", "eanet", "unnit",

        // Question words
        "goas", "makkár", "doppe", "dása", "dohko",

        // Traditional culture
        "boazu", "goahti", "lávu", "čoalbmi", "boazoeallin",
        "johtolat", "siidda", "bivdit", "meahcástit", "guolástit",
        "johtit", "boazodoallu", "eallu", "čoalbmit", "rávdnji",
        "dállu", "lohkogoddi",

        // Modern technology and items
        "ikkunat", "uksa", "gátti", "auto", "bussi",
        "juna", "laivan", "logahallan", "teknihkka", "telefovdna",
        "televišuvdna", "rádio", "dearvvašvuohta",

        // Healthcare and services
        "dálkkas", "skáhppu", "buvttit", "máhccat", "vázzit",
        "spábba", "urheilu", "uimet", "čiehkádit",

        // Time expressions
        "boahtteáigi", "historjá", "ávki", "doaibma", "muhto",
        "goitge",

        // International relations
        "eaktodáhtolaš", "álbmotlaš", "riikkaidgaskasaš",
        "báikkálaš",

        // Culture and rights
        "sámi kultuvra", "sámiid vuoigatvuođat", "eamiálbmot",
        "sámelága",

        // Education and language
        "sámegiel oahpahus", "duodji", "joiku", "árbevierrun",
        "siida vuogádat", "eallinvuohki", "suoidni", "gámahat",
        "vuodjit", "giehtagoddi", "oasálastit", "čoahkkimat",
        "máŋggabealat", "nannet", "ovdánahttit", "áŋgiruššat",
        "fertet", "liikot", "beroštit", "duhttat", "váibbat",
        "illudit", "áŋgálit", "oahppit", "skuvlaoahppit", "universiteahtta",

        // Professional terms
        "bargit", "bargoaddit", "bálkkáhat", "olu", "uhca",
        "stuorra", "uhccán", "beaivvaš", "mánnu", "stálu",
        "ráhkis",
    )
}
