/*
 * Specializes EuropeanLatinInputEngine for Skolt Sámi by overriding only data properties: an
 * accent-variant map, a language tag, a space-bar label, a feature flag and a word list. No
 * methods are overridden here, so everything that reads these values is inherited from the parent
 * class. Editing this class changes data, not control flow.
 */
package wtf.simpl.keys.core

/**
 * Skolt Sámi (sms) input engine.
 */
class SkoltSamiInputEngine : EuropeanLatinInputEngine() {
    /**
     * Maps each base letter to a list of its accented alternatives, kept in the order written. The
     * 18 entries form matching pairs: each of the nine lowercase keys has an uppercase key whose
     * list holds the uppercase forms in the same positions. For example, 'z' gives ž, ʒ, ǯ and 'Z'
     * gives Ž, Ʒ, Ǯ. Keep this pairing when adding a letter. Letters with no key, such as 'e', get
     * no variants from this map, and if a key is repeated, mapOf keeps only its last list.
     */
    override val languageAccentVariants = mapOf(
        'a' to listOf('â', 'ä'),
        'c' to listOf('č'),
        'd' to listOf('đ'),
        'g' to listOf('ǧ', 'ǥ'),
        'k' to listOf('ǩ'),
        'n' to listOf('ŋ'),
        'o' to listOf('õ'),
        's' to listOf('š'),
        'z' to listOf('ž', 'ʒ', 'ǯ'),
        'A' to listOf('Â', 'Ä'),
        'C' to listOf('Č'),
        'D' to listOf('Đ'),
        'G' to listOf('Ǧ', 'Ǥ'),
        'K' to listOf('Ǩ'),
        'N' to listOf('Ŋ'),
        'O' to listOf('Õ'),
        'S' to listOf('Š'),
        'Z' to listOf('Ž', 'Ʒ', 'Ǯ'),
    )

    /**
     * "sms" is the ISO 639-3 code for Skolt Sámi and is valid as a BCP 47 primary language subtag
     * on its own, with no script or region subtag.
     */
    override val bcp47Code = "sms"
    /**
     * Apart from its capital N, the text between the arrow glyphs matches the corpus entry
     * "nuõrttsääʹmǩiõll". The ʹ in it is a modifier-letter character, not an ASCII apostrophe, and
     * must be kept as it is.
     */
    override val spaceBarLabel = "◀ Nuõrttsääʹmǩiõll ▶"

    override val featureFlag = FeatureFlags.Feature.SKOLT_SAMI_INPUT

    /**
     * Holds plain strings in a List, so order and any repeats stay exactly as written. Some
     * entries are multi-word phrases joined by a single space, some begin with a capital letter,
     * and many contain the modifier letters ʹ or ʼ, which Kotlin string comparison treats as
     * different from ASCII quotes. Letters such as á in "čáácca" and å in "åkksiʹžže" appear in
     * entries but in no list of languageAccentVariants, where 'a' offers only â and ä.
     */
    override val frequencyCorpus = listOf(
        "da", "ij", "ko", "nuʹtt", "sij", "son", "mun", "tõt", "tâʹt", "tõʹst",
        "mii", "maid", "goas", "maht", "kost", "leäm", "leäʹp", "leäkku", "jis", "juʹn",
        "maŋŋâd", "ouddâl", "jânnteʹmes", "leeʹd", "puättâd", "mânnâd", "haaʹled",
        "mäʹhttad", "tiõđad", "vuäinad", "kulâd", "čiõlǥtõõllâd", "vyeligiʹšted", "baarǥâd",
        "uʹvddad", "välddâd", "vauldâd", "šõddâd", "kaunnâd", "muttâd", "iärrad",
        "tuõʹllad", "čuõkkâd", "čuâvvad", "peeʹred", "ooccâd", "muštted", "seeinad",
        "ǩiõttǩõõllâd", "ceäʹlkked", "jeernad", "peäʹvv", "idjeʹhtt", "eʹhhe", "eeʹjj",
        "mään", "täʹlvv", "ǩieʹss", "ǩieẑẑ", "čõõuč", "ääiʹj", "tän", "timmm", "minuttʼtʼ",
        "ihtâst", "iiʹjjestt", "tâʹvven", "juõʹǩǩen", "vuõssargg", "maŋŋbarggargg",
        "gaskko", "tuõrâstâʹhh", "bearjadâʹhh", "lávvardâʹhh", "pâʹsspeiʹvv", "ođđeeʹjjmään",
        "kuõvvâmään", "njuhčâmään", "cuâŋŋumään", "väʹsstemään", "ǩeässâmään", "sueiʹnnmään",
        "borrmään", "čõõučmään", "roovvâdmään", "skamm", "juõʹllemään", "stuurr", "ucce",
        "šiõǥǥ", "pâhh", "uccab", "vuânna", "čääʹpp", "kuõvdõs", "tiõvv", "njieʹmm", "viõhh",
        "ǩeâvv", "vueʹlgg", "ennmus", "unnemus", "ooumee", "neiʹdd", "riiʹje", "eʹčč", "ǩõõjj",
        "pärnn", "poʹjj", "åkksiʹžže", "siõhtt", "Nuõrttsääʹm", "säʹmmlai", "nuõrr", "oummi",
        "vueʹlǧǧi", "siidâ", "kueʹhtt", "Aanar", "Čeʹvetjäuʹrr", "Sevettijärvi",
        "Suõmm", "Ruõcc", "Norgga", "Rooʹss", "čáácca", "meeʹcc", "rääntaž",
        "jooʹǩǩ", "jäuʹrr", "vuâr", "suõʹlji", "Sääʹmm", "tundâr", "muõrr",
        "jieʹnn", "kuäʹss", "ǩieʹpp", "kueʹll", "siõrr", "piʹrjj", "šuurr",
        "pottâ", "njeida", "sueʹll", "cukktar", "õhtt", "kuõʹtte", "kuälmm",
        "neäʹljj", "viõʹtte", "kuâtt", "čiččâm", "kaauccses", "ouces", "lååǥǥ",
        "čuâʹtt", "tuhatt", "vuõssmõs", "mõõnnâb", "ruõkksâd", "ruânnsâd", "aalid",
        "čäppõs", "geeʹlb", "räänss", "muârrsad", "ǩiõll", "säʹnn", "ǩiõllǩeâmppa",
        "muštâlõs", "ärvvsallâm", "kulttuur", "nuõrttsäämkiõll", "säämikiõll",
        "Nuõrttsäämm", "sijdd", "čokkâd", "sämidiggi", "riuggum", "škooull",
        "tiõrvâsvuõtt", "ǩiõldd", "staatâ", "rijkk", "laʹǩǩe", "râʹffi",
        "bargoeellim", "oâivv", "čalmm", "njäälmm", "njunn", "ǩiõtt", "juõlgg",
        "vatsâ", "varr", "tõkko", "siäzz", "mäddain", "vuäʹmm", "luäʹtt",
        "vuänssaž", "kuõll", "sieʹǩǩ", "lâʹsstem", "veäʹǩǩtem", "ǩeâǯǯam",
        "juõʹǩǩ", "daallu", "lùʹnn", "uks", "gatti", "auto", "busss", "junna",
        "laivv", "teknoloogi", "telefovnn", "televišuvnn", "pâhhásvuõtt",
        "vuäʹppstem", "ooudummuš", "ǩiõllõõlǥtõõllâd", "uʹvdded", "muhtt",
        "goitâst", "ǩiõllčuõǥǥtõs", "Aanarast", "nuõrtsääʹm kultuur", "säämij vuõiggâdvuõđ",
        "saamidiggi", "ǩiõll mättʼtõõttâm", "duodji", "ǩiõllškooul", "ärvvsallõs",
        "siidâ vueʹjj", "tuõttmuštâlõs", "ooumeeʹžže", "vueʹlnn", "mieʹrreʹdde", "nuõrttsääʹm jiõnn",
        "vuõiŋŋâlâšvuõtt", "jiõnn", "viggâd", "stuorrb", "raaʹjest", "siõhttmest", "väʹldest",
        "kolmm", "biõttu", "pueʹrr", "mäʹhttjed", "vuäiŋŋad", "šiõttled", "siõhttted", "čuävvad",
        "peäʹvved", "nuõrttsääʹmǩiõll", "Sääʹmteʹǧǧ", "Saʹmmlai", "Nuõrttsääʹm kulttuur", "Neiden",
        "Njauddâm", "Naatamo", "ǩiõllõõlǥtõs", "vuõiggâdvuõđ", "nuõrtt", "åvddâm", "lâʹsstemvuõtt",
        "nääʹlmõs", "puäʹđ", "månnâ", "baaʹrǥ", "haalad", "mähtt", "tiõđ", "vuäinn",
        "kulâ", "čiõlǥt", "vyeligiʹšt", "uʹvdd", "väldd", "väʹldd", "šodd", "kaunn", "occa",
        "vigga", "čuõkk", "seeinn", "ceälkk", "jeern", "tuõll", "ärr", "muttâ",
        "leeʹdd", "puäʹtt", "mânna", "Suõmm pääʹlnn", "Nuõrttsääʹm siidâ", "vuâđđjoouk",
        "čokkummuš", "kulttuurkõõskõs", "ǩiõlljoouk", "neidd", "pojj", "sämmlai",
        "njälbmm", "vuârr", "rantâž", "Čeʹvetjäuʹrr siidâ", "Nuõrttsäämm siidâ",
        "ǩiõllõõlǥtõõllâm", "uʹvddmõš", "sämmlaž", "sämmlaž kulttuur", "sämmlaž jiõnn",
        "arggpeiʹvv", "täʹlvvpeiʹvv", "ǩiõssâm", "tälvvâm", "čõõučâm", "viõhh nuõrr",
        "uccâ mánná", "Nuõrttsäämm ǩiõll", "sääʹmpeiʹvv", "siidâ joouk", "čokkâd siidâst",
        "ǩiõll leerr", "jiõnn leerr", "tiõrvâsvuõttjoouk", "guollisuejjad",
        "Sevettijärvi siida", "Neiden siida", "tundâr reisi", "muõrr kodde",
        "Sääʹm kulttuur", "Sääʹm jiõnn", "vuõiŋŋlâšvuõtt", "ǩiõll vuõiŋŋlâšvuõtt",
        "ǩiõllsirddi", "jiõnnǩiõll", "Nuõrttsäämm riikkâst", "sämmlaž mieʹrr",
        "siidâ ǩiõll", "ǩiõll vuâđđ", "Sääʹmm meerr", "sämmlaž kaaʹf",
        "tâʹvven vueʹjj", "Njeäʹllemäänus", "vuõiŋŋâlâšvuõttjoouk",
    )
}
