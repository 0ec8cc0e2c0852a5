package wtf.simpl.keys.core

/**
 * Finnish layout on the shared European Latin engine; only the accent variants, language tag,
 * label, flag and word list differ here.
 */
class FinnishInputEngine : EuropeanLatinInputEngine() {

    // Finnish vowels with umlaut/diaeresis variants: a/A -> ä/Ä, o/O -> ö/Ö.
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ä'),
        'o' to listOf('ö'),
        'A' to listOf('Ä'),
        'O' to listOf('Ö')
    )

    /**
     * Language tag for Finnish, kept separate from the user-facing space bar label.
     */
    override val bcp47Code: String = "fi"

    override val spaceBarLabel: String = "◀ Suomi ▶"

    /**
     * Ties this engine to FeatureFlags.Feature.FINNISH_INPUT rather than to any other flag.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.FINNISH_INPUT

    /**
     * Words are lowercase base forms, so capitalised or inflected input matches only where that
     * form is listed. Order and duplicates are kept exactly as written; nothing here sorts or
     * removes repeats.
     */
    override val frequencyCorpus: List<String> = listOf(
        // ── High-frequency function words ────────────────────────────────────
        "ja", "on", "ei", "se", "että", "oli", "en", "hän", "kun", "minä",
        "mutta", "niin", "kuin", "mikä", "nyt", "jos", "olla", "olen", "myös",
        "sitten", "vain", "jo", "kaikki", "sinä", "hänen", "mitä", "ne", "vielä",
        "he", "taas", "meillä", "minun", "ovat", "siellä", "ollut", "sen",
        "tässä", "joka", "täällä", "eri", "niiden", "saa", "ole", "tuo", "siitä",
        "enää", "nämä", "paljon", "häntä", "tehdä", "tulla", "silloin", "voi",
        "ollaan", "aina", "tämä", "joten", "hyvin", "näin", "vaikka", "ennen",
        "heti", "kai",

        // ── Question words ───────────────────────────────────────────────────
        "kuka", "kenelle", "missä", "miksi", "miten", "kuinka", "milloin",
        "jossa", "niistä", "sillä", "koska", "minkä",

        // ── Common adjectives & quantifiers ──────────────────────────────────
        "muutama", "muut", "muuta", "toinen", "itse", "sama", "koko", "kaikilla",
        "lähes", "vähän", "melko", "runsaasti", "liian", "erittäin", "aivan",
        "ehkä", "tuskin", "tietenkin", "totta", "varmaankin", "oikeastaan",
        "jopa", "ainakin", "kuitenkin", "silti", "tosin", "toki", "nimittäin",

        // ── Interjections & particles ─────────────────────────────────────────
        "kyllä", "eipä", "joo", "kiitos", "anteeksi", "hei", "moi", "terve", "heippa", "näkemiin",

        // ── Common Finnish nouns / places ────────────────────────────────────
        "suomi", "suomalainen", "helsinki", "tampere", "turku", "oulu", "jyväskylä",
        "lahti", "kuopio", "espoo", "vantaa", "porvoo", "rovaniemi", "joensuu",
        "lappeenranta", "kouvola", "pori", "rakkautta", "perhe", "ystävä", "ystävät",
        "vanhemmat", "isä", "äiti", "lapsi", "lapset", "poika", "tyttö", "veli",
        "sisko", "talo", "koti", "työ", "koulu", "kaupunki", "maa", "maailma",
        "vesi", "ruoka", "aika", "päivä", "yö", "vuosi", "kuukausi", "viikko",
        "tunti", "minuutti", "elämä", "ihmiset", "henkilö", "mies", "nainen",
        "tie", "paikka", "osa", "muoto", "puoli", "kohta", "käyttö", "sana",
        "nimi", "numero", "luku", "rivi", "syy", "valinta", "suunnitelma",
        "ongelma", "vastaus", "apu", "kysymys", "pohja", "oikeus", "mahdollisuus",
        "todellisuus", "yhteiskunta", "järjestelmä", "prosessi", "tulos",
        "tilanne", "yhteys", "suhde", "alue", "kehitys", "tieto", "kuva",
        "valo", "pimeys", "väri", "vihreä", "sininen", "punainen", "valkoinen",
        "musta", "keltainen", "vuono", "vuori", "metsä", "meri", "joki", "järvi",
        "ranta", "saari", "laakso", "lumi", "jää", "sade", "aurinko", "tuuli",
        "myrsky",

        // ── Common verbs (infinitive forms) ──────────────────────────────────
        "kävellä",
        "juosta", "istua", "seistä", "asettaa", "nukkua", "syödä", "juoda",
        "puhua", "kuulla", "nähdä", "lukea", "kirjoittaa", "ajatella", "tietää",
        "täytyä", "pitää", "tarvita", "haluta", "rakastaa", "vihata", "pelätä",
        "toivoa", "uskoa", "tarkoittaa", "tuntea", "ymmärtää", "selittää",
        "kuvata", "kertoa", "kysyä", "vastata", "auttaa", "yrittää", "aloittaa",
        "lopettaa", "jatkaa", "pysähtyä", "siirtää", "rakentaa", "ostaa",
        "myydä", "antaa", "ottaa", "kantaa", "lähettää", "saada", "odottaa",
        "saapua", "matkustaa", "asua", "työskennellä", "opiskella", "oppia",
        "opettaa", "leikkiä",

        // ── Adverbs ──────────────────────────────────────────────────────────
        "ehdottomasti", "suunnilleen", "viimein", "yhtäkkiä", "pian", "edelleen",
        "lisäksi", "siksi", "paitsi", "erityisesti", "yleensä", "tavallisesti",
        "normaalisti", "harvoin",

        // ── Greetings & short phrases ─────────────────────────────────────────
        "hyvää", "nähdään", "kippis",

        // ── Postpositions / prepositions (Finnish case-based) ─────────────────
        "kanssa",   // with
        "ilman",    // without
        "jälkeen",  // after
        "aikana",   // during
        "mukaan",   // according to
        "vastaan",  // against
        "kautta",   // through
        "kohti",    // towards
        "lähellä",  // near
        "kaukana",  // far from
        "edessä",   // in front of
        "takana",   // behind
        "sisällä",  // inside
        "ulkona",   // outside
        "välillä",  // between

        // ── Possessive / pronouns ────────────────────────────────────────────
        "sinun",    // your (singular informal)
        "meidän",   // our
        "heidän",   // their

        // ── Common connectors & adverbs ──────────────────────────────────────
        "muuten",   // otherwise / by the way
        "yhdessä",  // together
        "enemmän",  // more
        "vähemmän", // less
        "paremmin", // better
        "nopeasti", // quickly
        "hitaasti", // slowly
        "helposti", // easily
        "selvästi", // clearly
        "todella",  // really
        "tosi",     // true / very (colloquial)
        "niinpä",   // so / therefore (emphatic)
        "siispä",   // so / therefore
        "aluksi",   // at first
        "lopulta",  // finally
        "nykyään",  // nowadays
        "viime",    // last / past (as adj prefix)
        "seuraava", // next
        "edellinen",// previous
        "viimeinen",// last

        // ── Ordinal numbers ──────────────────────────────────────────────────
        "ensimmäinen",  // first
        "kuudes",       // sixth
        "kolmas",       // third
        "neljäs",       // fourth
        "viides",       // fifth
        "sadan",        // hundred (genitive)
        "tuhat",        // thousand
        "miljoona",     // million

        // ── Miscellaneous common words ───────────────────────────────────────
        "kerho",        // club
        "kirje",        // letter
        "sanoa",        // to say
        "haluaminen",   // wanting
        "tahtoa",       // to want
        "uiminen",      // swimming
        "pelata",       // to play

        // ── Cardinal numbers ─────────────────────────────────────────────────
        "sata",         // hundred
        "kaksi",        // two
        "kolme",        // three

        // ── Weekdays ─────────────────────────────────────────────────────────
        "maanantai", "tiistai", "keskiviikko", "torstai", "perjantai", "lauantai",
        "sunnuntai",

        // ── Further ordinals ─────────────────────────────────────────────────
        "kahdeksas",    // eighth
        "yhdeksäs",     // ninth
        "kymmenes",     // tenth
        "yhdestoista",  // eleventh
    )
}
