/*
 * Configures the South Sámi input variant by overriding values declared by
 * EuropeanLatinInputEngine: the language code, the space bar text, the feature flag tied to this
 * language, a long-press accent map and a word list. The subclass adds no methods of its own, so
 * any behaviour built on these values is defined by the parent engine. Changing the language means
 * editing these properties. The accent map and the word list are independent, so a letter can
 * appear in corpus words without being reachable through the accent map.
 */
package wtf.simpl.keys.core

/**
 * South Sámi Latin-script input engine (BCP-47 "sma").
 */
class SouthSamiInputEngine : EuropeanLatinInputEngine() {

    override val bcp47Code = "sma"
    override val spaceBarLabel = "◀ Åarjelsaemien ▶"
    /**
     * Links this engine to its own SOUTH_SAMI_INPUT feature rather than a feature shared with
     * other languages.
     */
    override val featureFlag = FeatureFlags.Feature.SOUTH_SAMI_INPUT

    /**
     * Each key is a base letter and its list gives the variant characters in a fixed order.
     * Lowercase and uppercase letters are separate keys whose lists match position by position, so
     * 'a' gives á, æ, å and 'A' gives Á, Æ, Å in the same order. A letter with no entry, such as
     * 'e' or 'u', gets no variants from this map. Adding a lowercase variant therefore needs a
     * matching change to the uppercase list to keep the pairs aligned.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á', 'æ', 'å'),
        'i' to listOf('ï'),        // U+00EF LATIN SMALL LETTER I WITH DIAERESIS
        'o' to listOf('ø'),        // U+00F8 LATIN SMALL LETTER O WITH STROKE
        'A' to listOf('Á', 'Æ', 'Å'),
        'I' to listOf('Ï'),        // U+00CF — uppercase pair for ï
        'O' to listOf('Ø'),        // U+00D8 — uppercase pair for ø
    )

    /**
     * Entries are kept exactly as written, in a list, so their order is preserved. They are not
     * normalized. Some are multi-word phrases such as "saemien gïele" or "daan biejjien", some are
     * hyphenated such as "åarjel-saemien", and some are capitalized place names such as "Snåase"
     * and "Trøndelag". A few entries use letters that the accent map cannot produce, such as ö in
     * "göökte" and "Nöörje" and ø in "Røyrvik". Anything that splits or matches these entries must
     * handle spaces, hyphens and capitals.
     */
    override val frequencyCorpus = listOf(
        "jïh", "ij", "goh", "juktie", "men", "daan", "dïhte", "dah",
        "mij", "naemhtie", "åvteli", "mænngan", "jih", "guktie",
        "gåessie", "gusnie", "buerie", "baajhteminie", "aaj",
        "ihke", "veartemes", "goerehtalledh", "mijjieh", "dijjieh",
        "datne", "manne", "sïjhtem", "leam", "leah",
        "maahta", "bïjre", "vaedtsieh", "bïjredh", "sïjhtedh",
        "vuartasjidh", "soptsestidh", "jistedh", "edtjedh", "åtna",
        "åtnedh", "tjïeltedh", "nïekedh", "gåetesovvedh", "tjearodh",
        "buerkiestidh", "joekehts", "mïnngedh", "båetedh", "vuelkedh",
        "seedtedh", "åadtjodh", "vïhnesjidh", "gïetedidh", "reaktoe",
        "tjïeltedidh", "daejredh", "bïejedh", "veenhkiestidh", "lïeredh",
        "åeredh", "dïemedh", "tjïertestidh", "hïeredh", "vuejnedh",
        "gïetedh", "fïerhtemedh",
        "biejjie", "idtji", "åelie", "jaepie", "måanahke",
        "våhkoe", "laavlodh", "tjaktje", "gïjre", "saevrie",
        "daelvie", "tïjje", "dæjstie", "biejjien", "laavetan",
        "voestes", "mubpie", "aajnege", "jïjtje", "deahpadidh",
        "aejlege", "måanta", "dæjsta", "gaskevåhkoe", "duarsta",
        "bearjadahke", "laavvardahke", "tsïengele", "goevte", "njoktje",
        "voerhtje", "suehpede", "ruffie", "snjaltje", "govhte",
        "skïerede", "golke", "njoktjere", "juovle", "stoerre",
        "unne", "bahte", "nïjhke", "vuesehks", "guhkies",
        "skåajje", "tjïdtjie", "laavenjasse", "tjïeltege", "heevehke",
        "vihth", "jïjnjem", "unnemes", "stoeremes", "nænnoestidh",
        "vïjhte", "tjoevkehke", "laakoe", "saemie", "naetsiege",
        "åålmege", "nïejte", "aahka", "aajja", "aehtjie",
        "tjidtjie", "baernie", "maana", "tjånghkoe", "aamhtese",
        "gïhtelh", "sijhtieh", "bearkan", "laavenjassah", "voejkehke",
        "gïele", "sæjhta", "bïenje", "skæhpoe", "dajve",
        "jaevrie", "johke",
        "åarjel", "noerhtie", "sijjie", "saemiedigkie", "Saepmie",
        "Nöörje", "Sveerje", "Suahpan", "Ruhssie", "Snåase",
        "Raarvihke", "Røyrvik", "Majasjidie", "Trøndelag", "Nordland",
        "Jämtland",
        "bïegkoe", "gåetie", "lïhke", "gosse", "laante",
        "gaajhke", "åejvie", "vedtiedidh", "biepme", "jïjnje",
        "laaketje", "gïetele", "guekie", "akte", "göökte",
        "golme", "njieljie", "tjïjhtje", "gaektsie", "uktsie",
        "luhkie", "tjuetie", "tuvsie", "goalme", "rïjhkes",
        "geerve", "njieljies", "blaave", "seahkasæjroe", "saemien gïele",
        "voestegh", "åarjelsaemien", "åarjelsaemieh", "åarjelsaemie", "kultuvre",
        "åarjel Saepmie", "joejkeme", "åarjel-saemien", "jïjnjebh",
        "skuvle", "tjïelte", "hoeve", "tjalmah", "njuenie",
        "njåhkoe", "tsiehkie", "voete", "vaemtje", "daan biejjien",
        "saemiej", "åarjel-saemien kultuvre", "tjaebpies", "jeatjah",
        "mejtie", "tseegkedh", "jarngesne", "iktesne", "jïjnjebi",
        "unnebh", "stoerrebh", "gïeteles", "vaeltedh", "dïedtedh",
        "daltese", "ektiedidh", "vuejnidh", "aerebe", "jïjtjemasth",
        "gïeles", "naekede", "tïjjem", "aarebi", "åvteste",
        "mænngeste", "bïegkoeh", "nïejtegh", "maanah", "bearkanh",
        "gïhkeldh", "sijhtedh", "buerie båeteme", "buerie idtji", "buerie biejjie",
        "gihtjedh", "saemien kultuvre", "åarjelsaemien gïele", "jïjnjebh learohkh", "skuvlesne",
        "dajvesne", "sijjesne", "gåetiesne", "unnebi", "stoerrebi",
        "gïelesbiejjie", "tïjjelohke", "tjaebpies biejjie", "gaajhkebi", "dïhtebi",
        "naemhtiebi", "åvtelisne", "mænnganisne", "gaskesne", "laavenjassh",
        "joekehtslaakan", "voestegs", "goerehtalleminie", "dïemedidh", "nænnoesteminie",
        "tjïertestiminie", "veanhkoe", "bielie", "sieltie", "luvtie",
        "bijjelen", "aaltoe", "leejhte", "sjïere", "aahkoe",
        "sïjse", "vuelkieh", "sijjieh", "bïejeme", "gaaltje",
        "dåaroehtse", "tseegkebe", "gaevhtieh", "gïeledidh", "healsohke",
        "oesiehtidh", "nïelesovvedh", "åhrehtidh", "lïerehtimmie", "daltesasse",
        "eejhtegs", "gielesne", "baakoem", "tjïeltede", "joekehts laakan",
        "veartemes laakan", "jïjnjebh baakoeh", "unnebh baakoeh", "stoerrebh baakoeh",
        "gïele bïjre", "kultuvre bïjre", "gaajhke laante", "vuesehkse", "åvtehpedh",
        "mïssedh", "fïerredh", "gaajhkebh", "åarjeline", "noerhteline",
        "sijjiedidh", "ovmessie", "jeenjebh", "jeatjahbh", "tjaanghkodi",
        "gihtjeminie", "soptsestiminie", "laavlominie", "joejkeminie", "åarjelsaemien maana",
        "learohkh", "openige", "åhpadiddje", "skuvleraerie", "Raarvihken tjïelte",
        "Snåasen tjïelte", "saemiedigkie gïele", "åarjelsaemien kultuvre", "voestegs sïjse",
        "vuesehks bïjre", "tjïeltebiejjie", "kultuvrebiejjie", "gïelebiejjie", "naemhtie goh",
        "guktie naemhtie", "daan laakan", "sijjen", "mijnjen", "dijjen",
        "buerie laavlodh", "buerie soptsestidh", "biejjielaavlodh", "jïjnjebh aamhtese",
        "åarjelsaemien siebriedahke",
    )

}
