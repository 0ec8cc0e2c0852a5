/*
 * Configures a Ume Sami keyboard by overriding five members of EuropeanLatinInputEngine with fixed
 * data: a language tag, a space-bar label, a feature flag, a table of accented letters and a word
 * list. It adds no methods or mutable state. All values are constants set when the object is
 * built, so any behaviour that uses them comes from the base class reading these overrides.
 */
package wtf.simpl.keys.core

/**
 * Input engine for Ume Sami (sju).
 */
class UmeSamiInputEngine : EuropeanLatinInputEngine() {
    /**
     * A bare three-letter primary subtag with no region or script, which BCP 47 permits for
     * languages that have an ISO 639-3 code.
     */
    override val bcp47Code = "sju"
    /**
     * A fixed literal that is not built from bcp47Code, so renaming the language or changing the
     * tag does not update this label; the two must be kept in step by hand.
     */
    override val spaceBarLabel = "◀ Ubmejensámien ▶"
    /**
     * Points at the UME_SAMI_INPUT entry of FeatureFlags.Feature; this class only declares the
     * reference and never reads the flag itself.
     */
    override val featureFlag = FeatureFlags.Feature.UME_SAMI_INPUT

    /**
     * Only four base letters have entries: 'a' and 'n' and their capitals. Case is not derived, so
     * each capital is listed separately, and each capital list matches its lowercase list in
     * length and order (for example, 'a' → á, ä, å and 'A' → Á, Ä, Å). A letter with no key, such
     * as 'o', makes get return null rather than an empty list. mapOf keeps only the last value for
     * a repeated key, so adding a second 'a' entry would silently replace this one.
     */
    override val languageAccentVariants = mapOf(
        'a' to listOf('á', 'ä', 'å'),
        'n' to listOf('ŋ'),
        'A' to listOf('Á', 'Ä', 'Å'),
        'N' to listOf('Ŋ')
    )

    /**
     * A read-only list of string literals. It carries no counts or weights, only the order in
     * which the entries appear. Entries are not limited to single words: some contain spaces
     * ("dïhte goh", "dan åvteste"), some contain hyphens ("ubmeje-sámit"), and some are
     * capitalised place names. String comparison is case-sensitive, so "Ubmeje" and "ubmeje" are
     * two separate entries. The list mixes spellings written with ï and with á (for example
     * "saemiej" and "sámiej"). Both forms stay in the list as given, because nothing here
     * normalises them. listOf also keeps duplicates and order, so adding a word that is already
     * present creates a second copy instead of being ignored.
     */
    override val frequencyCorpus = listOf(
        "ja", "ij", "go", "dat", "son", "mun",
        "dát", "dasa", "sin", "sij", "nu", "gå",
        "men", "älla", "maŋa", "danne", "juohke", "goasge",
        "maid", "goas", "åvdåle", "maŋŋela", "jus", "juŋ",
        "dalle", "manne", "donne",

        "miehket", "dihket", "siehket", "liehket", "vuäjnet",
        "biejvvet", "båetieh", "vuelieh", "männat", "boatneht",
        "tjuerieh", "leah", "vuejnet", "dajvet", "åadtjot",
        "åhpadidh", "åelieh", "jïjnje", "gïeh", "dïhte",
        "vihtiestidh", "buerkiestidh", "biejjie", "idtji",
        "jahke", "giejhtie", "veeljedh", "lïhkelieh",
        "sïjhtieh", "edtjieh", "maahtoeh", "tjïeltie",
        "peevhts", "maadth", "aavoeh", "rïhpestidh",
        "båetedh", "sjïdtedh", "tjaeliehtidh", "gïetedh",
        "gïetehtidh", "nïejtie", "baernie", "åajna", "jieniebh",
        "åeliesne", "jielieh", "iktesne", "mahte",
        "sïjhte", "eevre", "leejles", "biejjies", "dïrregh",
        "vuepties", "ovle", "tjårvoes", "ubmeje", "sámien",
        "giella", "aarren", "ähtjie", "tjidtjie", "tjidtjies",
        "åbpoeh", "aahka", "tjaarke", "guejmie", "maahkoe",
        "såemie", "nïejte", "jienebh", "tjaktje", "tjaktjeste",
        "tjaetsie", "jåvlen", "gaavnedh", "joekehtidh",
        "såemiej", "sámediggi", "ubmejensámien",

        "Ubmeje", "Storuman", "Tärnaby", "Sorsele", "Lycksele",
        "Åsele", "Dikanäs", "Gardiken", "Ammarnäs", "Slussjön",
        "Luspen", "Ume", "Umeälven", "Ruovde", "Ruevtie",
        "Västra", "Norrland", "Västerbotten", "Sverige",
        "Sveajgke", "Norgga", "Saemie", "sámit", "ubmeje-sámit",
        "gielegoerehtehtidh", "ektiedidh",

        "juktie", "dellie", "tjoeh", "aerebe", "jïhtelieh",
        "mah", "gieh", "dah", "dïjpeles", "jïjnjelåhkoe",
        "muvhtene", "juepmieh", "veartan", "nænnoestidh",
        "åadtjodh", "tjïjhtje", "gaavnehtidh", "gïetiedidh",
        "maahtodh", "sïjhtodh", "edtjodh", "tjueredh", "lieredh",
        "vuelkedh", "bïerjedh", "dajvedh", "tjaeledh", "vaedtsieh",
        "buerieh", "sjïdtah", "mannh", "båetah", "orre", "tjïelt",
        "maahtoe", "bïevnesh", "vïjhten", "soptseste", "bierie",
        "vaarjoe", "täjpoe", "bïenje", "kråahpe", "goevle", "jieleme",
        "tïjje", "jïjse", "gïehtelimmie", "åhpedimmie",
        "åhpanimmie", "gïetedimmie", "tjaelemasse", "lïeredh",
        "vihtiestimmine", "mïsse", "dïhte goh", "jis jieh", "dan åvteste",

        "ähtjien", "aahkan", "tjaarken", "guejmien", "maahkoen",
        "jïenegh", "staaresne", "gåetiesne", "skuvlesne",
        "barggesne", "bïejeme", "bæjhkoedidh", "bïejedh",
        "sjïdtehtidh", "fïerhten", "jïjnjenomme", "saemiej gïele",
        "saemien tjïelt", "gïeleöörnemasse", "iktesne lieredh",
        "saemiej åhpanimmie", "sámien buerkiestimmie",
        "ubmejensámien learoe", "sámiej kultuvre", "ubmeje tjïelt",
        "sámiej rïjhke", "jeehteminie",

        "lij", "lijieh", "liejki", "liejkin", "maadthoeh", "maadthoeji",
        "dåårije", "dååriejægan", "dåeriehks", "vïhtiestægan",
        "vïhtiestamme", "vïhtiestovvieh", "råajvarimmine",
        "råajvarimmiem", "råajvarimmie", "nænnoestimmie",
        "nænnoestægan", "nænnoestovvieh", "aarrehtimmine",

        "biejviesne", "jaepiesne", "maanesne", "laavesne",
        "bearkoesne", "biejvie", "jaepie", "maane", "laave",
        "bearko",

        "voesseme", "sjïere", "aarkebe", "njaaltje", "muohtah",
        "gaelhkie", "gïene", "daerpies", "edtjedh",

        "ööhpehtidh", "ööhpedidh", "ööhpedægan", "ööhpedovvieh",
        "åhpedehtidh", "åhpanidh",

        "aerpiedidh", "gïetedægan",

        "gielhkieh", "gielhkie", "gielhkiem", "gielhkien",
        "gielhkiese", "gielhkeste",

        "tjïelte", "tjïeltem", "tjïelten", "tjïeltese", "tjïelteste",

        "baarke", "baarkem", "baarken", "baarkese", "baarkeste",

        "saemien", "saemieh", "saemiej",
        "nïejtem", "nïejten", "nïejtese", "nïejteste",
        "baernem", "baernien", "baernese", "baerneste",
        "goevlem", "goevlen", "goevlese", "goevleste",
        "tïjjem", "tïjjen", "tïjjese", "tïjjeste",
        "gïehtelimmieh", "gïehtelimmiej", "gïehtelimmiese", "gïehtelimmeste",
        "jielemieh", "jielemiej", "jielemie", "jielemem", "jielemen", "jielemese", "jielemeste",
        "maadthem", "maadthen", "maadthese", "maadtheste",
        "åhpadimmieh", "åhpadimmiej", "åhpadimmiese", "åhpadimmeste",
        "saemiedigkie", "saemiedigkien", "saemiedigkiese", "saemiedigkeste",
        "sámedigi",

        "skuvle", "skuvlem", "skuvlen", "skuvlese", "skuvleste",
        "skuvlh", "skuvlej",
        "gaaltije", "gaaltijh", "gaaltijem", "gaaltijen", "gaaltijese", "gaaltijeste",
        "jienegh", "jïjnjegh", "bïjre", "bïjresne", "bïjreste",
        "dåarjoe", "dåarjoem", "dåarjoen", "dåarjoese", "dåarjoeste",
        "dåarjoehtidh", "dåarjoedidh", "dåarjoehtægan", "dåarjoedægan",
        "voessemem", "voessemen", "voessemese", "voessemeste",
        "baeliem", "baelien", "baeliese", "baeleste",
        "båatam", "båatan", "båatase", "båateste",
        "njaaltjem", "njaaltjen", "njaaltjese", "njaaltjeste",
        "muohtam", "muohtan", "muohtase", "muohtaste",
        "juelkieh", "tjïrregh", "oabpah", "oabpa",
        "åejvie", "aahke", "åejviem", "åejvien", "aahkem", "aahken",

        "jielemedh", "jielemidh", "jielemægan", "jielemovvieh",
        "vuelkijægan", "vuelkijovvieh", "båetijægan", "båetijovvieh",
        "sjïdtijægan", "sjïdtijovvieh",

        "tjaabroe", "tjaanghkoeh", "tjaanghkoe", "tjaanghkoem", "tjaanghkoen",
        "mïrgesne", "mïrge", "mïrgem", "mïrgen",

        "gaaltije aamhtese", "gaaltije bïjre",

        "saemiej gieltie",

        "ubmeje åejvie", "sámien learohke", "ubmeje-saemien", "sámij giella",
        "sámien kultuvra", "jienegh learohkh", "jienegh saemiej",

        "iktesne jielieh", "iktesne sjïdtieh", "iktesne biejjieh",
        "iktesne jahkieh", "iktesne tïjjeh", "biejjie bïjre",
        "saemiej diekie", "saemiej maadth", "saemiej åejvie",
        "saemiej tïjje", "saemiej bïevnesh", "saemiej jïjse",
        "saemiej skuvle",

        "saemiej kultuvre", "ubmeje-saemien giella", "ubmejensámien kultuvra"
    )
}
