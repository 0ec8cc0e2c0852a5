package wtf.simpl.keys.core

/**
 * Aromanian input engine.
 *
 * ### On-screen accent matrix
 * Activated by tapping + holding on `A` and `I`:
 * - `a` → `ã â`
 * - `i` → `î`
 */
class AromanianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Keys are matched as exact characters, so lowercase and uppercase base letters need separate
     * entries. The uppercase lists mirror the lowercase ones position for position: 'a' gives ã
     * then â, and 'A' gives Ã then Â. A letter with no key here, such as 'e', gets no variants
     * from this map.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ã', 'â'),
        'i' to listOf('î'),
        'A' to listOf('Ã', 'Â'),
        'I' to listOf('Î'),
    )

    /**
     * 'rup' is the three-letter ISO 639 code, used as the primary subtag of the BCP 47 tag because
     * Aromanian has no two-letter code.
     */
    override val bcp47Code: String = "rup"

    /**
     * The arrow glyphs are part of the literal, so they appear exactly as written wherever this
     * label is shown.
     */
    override val spaceBarLabel: String = "◀ Armâneashti ▶"

    /**
     * Ties this engine to its own FeatureFlags entry, which is distinct from the ASTURIAN_INPUT
     * entry used by the Asturian engine.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.AROMANIAN_INPUT

    /**
     * Entries are kept exactly as written. Capitalised names such as "Crushuva" and hyphenated
     * forms such as "s-ducã" appear verbatim. Spelling variants such as "casã" and "cãsã" are
     * separate entries rather than duplicates.
     */
    override val frequencyCorpus: List<String> = listOf(
        "di", "tu", "easti", "a", "un", "unã", "shi", "nu", "cu", "pri", "si", "el", "noi", "voi", "io", "tsi", "ma", "prit", "atsel", "atsea",
        "multu", "ghini", "arãu", "mari", "njits", "frimos", "urãt", "nou", "bãtrãn", "casã", "pãmãnt", "lumi", "limbã", "armãneashtã", "Armãnamea",
        "Crushuva", "Bituli", "Grebini", "dzuã", "noapti", "an", "mãni", "astãdz", "aeri", "acumã", "pieli", "siptãmãnã", "lunã", "apã", "foc", "vimtu",
        "soari", "steali", "nuri", "ploai", "tsir", "tatã", "mamã", "frati", "sorã", "hilju", "hilje", "bãrbat", "muljari", "amicu", "amicã", "pãni", "vin",
        "carni", "peashti", "frãndzã", "lãhani", "lapti", "cãshu", "ulivu", "njari", "munte", "cãmpu", "hiu", "sate", "polji", "cali", "punti", "arosh",
        "verdi", "niagru", "albu", "galbin", "azur", "blau", "maruni", "roz", "murã", "unu", "doi", "trei", "patru", "tsintsi", "shasi", "shapti", "optu",
        "noauã", "dzatsi", "sutã", "njilji", "protu", "dapoi", "tuts", "tsiva", "putsin", "haristo", "parakalo", "ai", "tsirtseashti", "iartã-mi", "vinit",
        "dus", "vidzut", "dzãs", "fãtut", "pus", "luat", "dat", "tinut", "shtiut", "s-ducã", "s-vinã", "s-hibã", "s-aibã", "s-facã", "s-dzãcã", "s-bagã",
        "s-veadã", "s-poatã", "s-trebuiascã", "s-margã", "s-mãcã", "s-beabã", "s-doarmã", "s-lucredzã", "s-studieadzã", "s-cãntã", "s-djucã", "s-leagã",
        "s-scriã", "chirã", "oarã", "minutu", "secundã", "sicolu", "istuhii", "culturã", "muzicã", "literaturã", "artã", "poizie", "cãntitsi", "joc",
        "teatru", "sãrbãtori", "traditie", "populu", "natsie", "stat", "dreptu", "libertati", "giunustati", "paci", "rãzboi", "politicã", "cãsã", "cãmari",
        "cushinã", "grãdinã", "scarã", "cãprãros", "pritu", "ntotauna", "nicicãndu", "deja", "anamisa", "adevãrat", "instrumint", "sunitu", "melodii",
        "cãntigu", "arãdãtsi", "ghitarã", "pianu", "viulã", "fluearã", "dzivani", "boue", "porcu", "oai", "caprã", "cal", "harauã", "mãhnjari", "anjurisiri",
        "plantã", "arburi", "pãduri", "fãneatsã", "vie", "Ohrid", "Monastir", "Sãrunã", "Yannina", "Folticeni", "Dobruja", "armãneshti", "arumãn", "vlahi",
        "macedo-rumãn", "grãmushteani", "fãrshãrots", "pindeni", "fãrmacali", "tutumanjli", "cãshtaveti", "baclava", "pitã", "giuvec", "saramurã", "cap",
        "ocljilji", "mãnile", "cicioarile", "corpu", "gurã", "nasu", "ureacljile", "umirile", "dzunuclji", "chieptu", "stomahu", "plãmãnj", "inimã", "fatsa",
        "cicior", "dzeata", "unglja", "ier", "dzapadzã", "neauã", "caldu", "aricu", "tari", "slabi", "avutu", "sãrac", "tiniru", "curat", "murdar", "sãnãtos",
        "bolnav", "harãos", "mãhnjit", "truditu", "ljishoru", "greu", "muzeu", "parcu", "platsa", "far", "restaurant", "cafenea", "albergu", "hanlu", "Albania",
        "Epiru", "Tesali", "Makedonia", "Bulgaria", "Rumãnia", "pãstorami", "agricolturã", "pescuit", "turismu", "industrie", "tecnologie", "internet", "telefon", "familii",
        "amiciljie", "amori", "firidzealji", "nãdeadzã", "fricã", "curaghiu", "companje", "mortu", "viu", "scoalã", "universitate", "profesor", "spital",
    )
}
