/*
 * Defines a Lule Sámi keyboard engine that specialises EuropeanLatinInputEngine only by overriding
 * five values: a language tag, a space-bar label, a feature-flag entry, a map of long-press letter
 * variants and a list of words for the word tray. It adds no methods and no mutable state. Each
 * override is a val with an initializer, so its value is built once when an instance is
 * constructed and is then held by that instance. The variant map has six keys: the lowercase
 * letters a, n and s, and their uppercase forms. Each uppercase key lists the uppercase
 * counterparts of its lowercase key's letters, in the same order, so a and A both offer three
 * choices and the other keys offer one each. The word list is not limited to single lowercase
 * tokens, since it includes capitalised place names and entries with an internal space, such as
 * "juohke biejve" and "Lule johke".
 */
package wtf.simpl.keys.core

/**
 * Lule Sámi (smj) keyboard engine.
 */
class LuleSamiInputEngine : EuropeanLatinInputEngine() {

    /**
     * Holds "smj", the ISO 639-3 code for Lule Sámi, used as a bare BCP 47 language tag. It has no
     * script or region subtag, so it names the language alone.
     */
    override val bcp47Code: String = "smj"

    /**
     * The label puts the language's own name, Julevsámegiella, between a left-pointing and a
     * right-pointing triangle, the same framing as the Maltese engine's "◀ Malti ▶". It is a fixed
     * string, so it does not change with the keyboard's state.
     */
    override val spaceBarLabel: String = "◀ Julevsámegiella ▶"

    /**
     * Names the LULE_SAMI_INPUT constant of FeatureFlags.Feature directly, so renaming or removing
     * that constant stops this class from compiling. The Maltese engine uses its own separate
     * constant, MALTESE_INPUT, so the two engines do not share a flag.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.LULE_SAMI_INPUT

    // ── Accent variants ───────────────────────────────────────────────────
    // Long-press variants for the Lule Sámi letters missing from the base layout.
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á', 'ä', 'å'),
        'n' to listOf('ŋ'),
        's' to listOf('š'),
        // Uppercase mirrors.
        'A' to listOf('Á', 'Ä', 'Å'),
        'N' to listOf('Ŋ'),
        'S' to listOf('Š'),
    )

    // ── Word tray ─────────────────────────────────────────────────────────

    // Common Lule Sámi words offered in the word tray.
    override val frequencyCorpus: List<String> = listOf(
        "ja", "la", "ij", "dá", "gå", "de", "majt", "gåssåt", "måkki", "dat",
        "dáppe", "dáhppe", "dáinna", "dassta", "dasa", "mun", "munnji", "mij", "mijáv",
        "máj", "máhte", "dån", "dutnji", "dij", "dijáv", "dát", "dieda",
        "buohka", "muhtem", "gåhttje", "vaj", "jus", "iellá", "duodden", "dåhppe",
        "doppe", "liehket", "boahtet", "mannat", "hállet", "diehtet", "vuolget", "oahppat",
        "bargat", "tjállet", "lohkat", "borrat", "juhkat", "oaidnet", "gullat", "váldet",
        "adnet", "viehket", "issat", "sáhttit", "galggat", "bálvalet", "tjåhkanit", "sirdit",
        "tjuovvot", "giehtjat", "vuovdet", "oastet", "bidjat", "gávnnat", "duodastit", "mearredit",
        "doallat", "viessot", "åhpadallat", "sjaddát", "ásset", "vuhtjat", "hiehpat", "máŋŋilit",
        "sjaddat", "liehkehit", "dåbddot", "biejve", "iddje", "iehket", "vihko", "mánno",
        "jahke", "dálvve", "giđđa", "giesie", "tjaktje", "ájgge", "dál", "ovdal",
        "maŋŋel", "juohke", "tiema", "minuhtá", "sekunda", "tjekkos", "ibmel", "uddni",
        "juohke biejve", "mánnodahka", "disdahka", "gasskavahkko", "duorastahka", "bierjjedahka", "lávvodahka", "sådnåbiejve",
        "ådåjagemánno", "guovvamánno", "njukttjamánno", "tjuoŋŋomanno", "miessemánno", "bietsemánno", "suoidnemánno", "borggemánno",
        "tjaktjamánno", "golggotmánno", "skábmamánno", "julevmánno", "stuorre", "unne", "buorre", "bahá",
        "ådå", "boarráš", "tjábbe", "guhkke", "oanehis", "vieries", "náv", "lájmme",
        "galbme", "tjuovggat", "sievdnjat", "njoammur", "váttes", "álkke", "buoret", "dávjá",
        "olu", "sierra", "seamma", "eará", "duodde", "dábálasj", "álmmuk", "nieidá",
        "ålmåj", "ájdna", "áhttje", "máná", "bárdná", "ustev", "bearaš", "ájjá",
        "áhkká", "vielle", "oappå", "siessá", "eanu", "náhkke", "tjidtjá", "ulmutj",
        "siida", "sáme", "nuorra", "ruoktu", "gávvbot", "ednama", "tjáhtje", "miehttse",
        "ránda", "johke", "jávrre", "mierka", "várre", "sullo", "åarjje", "nuortta",
        "oarjje", "dávve", "giedtie", "silddo", "áhppe", "suoddje", "niehtte", "muohttá",
        "jiegŋa", "bielle", "arbbe", "savtja", "Sábme", "Jåhkåmåhkke", "Jåkkåmåhkke", "Norbotnje",
        "Gällivare", "Lule johke", "Tjiegŋalis", "Vuodnabálges", "Ájluovta", "Biednijåhkå", "Svieriga", "Vuodna",
        "Suoma", "Nårvvå", "biebmo", "borramuš", "láibbe", "biebmumuorji", "guolle", "siertabiebmo",
        "juhkamuš", "tjuorvve", "gáffe", "muorji", "guollesuopma", "boramuoš", "liednobiergo", "soajvve",
        "sáhtta", "tjuokke", "akta", "guokte", "golme", "njállje", "vidá", "gudá",
        "tjietjat", "gávtse", "uovtse", "logi", "tjuohtte", "duhát", "vuostas", "nubbe",
        "gålmmåt", "njálljat", "vidát", "gudát", "ruokssat", "ruonnas", "alit", "vielgat",
        "tjáhppes", "gealbban", "ránes", "moarádat", "giella", "sátne", "juoigan", "mujttalus",
        "árbevierro", "kultuvra", "julevsámegiella", "julevsámegillaj", "oahpaheddje", "mánáidgárde", "sámedigge", "ráde",
        "tjåhkanibme", "skåvllå", "doavtter", "buohcce", "gieldda", "stáhta", "rijkka", "láhka",
        "ráffe", "bargoeallim", "doaimmahus", "ålgoriijka", "oajvve", "tjalbme", "njálbme", "giehta",
        "juolge", "maga", "váibmo", "varra", "gahper", "liehkie", "eanet", "unnit",
        "gåktu", "makkar", "manne", "dássta", "boatsoj", "goahte", "lávu", "tjåalbme",
        "boatsoeallem", "johtelem", "siddas", "bivddet", "miehttsedit", "guolástit", "johtet", "boatsoválddálassvuohta",
        "eallu", "tjåalbmit", "dállu", "låhkogodde", "ikkonat", "uksa", "gátte", "auto",
        "busso", "juhná", "láivvo", "tjeehpies", "teknihkka", "telefovnna", "televišuvnna", "rádio",
        "dearvvasvoahta", "dálkkas", "skáhppe", "bukttet", "máhccat", "vásstádit", "spábba", "urheilu",
        "ujmet", "tjahppet", "boahtteáige", "histåvrrå", "ávke", "doaimma", "muhttom", "gojtege",
        "eaktodáhtolaš", "álmmuklaš", "rijkkaiddaskasaš", "báhkkelaš", "julevsáme kultuvra", "sámij vuoigatvuohta", "eamiálmmuk", "sámelága",
        "sámegiel åhpadibme", "duodje", "joiku", "árbevierruj", "siida vuogádak", "eallemvuohke", "njeide", "suodnji",
        "gámahat", "vuojttet", "giehtagodde", "oasálasttet", "máŋggabealak", "nannit", "ovdánahttit", "áŋŋiruššat",
        "ferttit", "liehkut", "bierustit", "duhttat", "váibbet", "illudit", "ájggálit", "oahppe",
        "skåvllåoahppe", "universitehtta", "bargge", "bargádak", "bálkke", "unnán", "biejvváš", "stállo",
        "ráhkis", "boarráš siida", "juleveatnama", "Julevjohke", "Julevsápmi", "julevgielda",
    )
}
