/*
 * Sets up a Rusyn keyboard on the shared Latin-script engine by supplying caron, acute and stroke
 * letter variants, the language tag, the space bar text, the feature flag that gates it and a word
 * list. It adds no methods or mutable state; every member is a fixed value that overrides one
 * declared by the parent class.
 */
package wtf.simpl.keys.core

class RusynInputEngine : EuropeanLatinInputEngine() {
    /**
     * Keys cover c, d, e, l, n, s and z in both cases, and the upper-case entries mirror the
     * lower-case ones one for one, so edits belong in both halves. Where a letter has two forms,
     * the caron form comes before the acute one, as in 'c' giving č then ć, and 'E' giving Ě then
     * É.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'c' to listOf('č', 'ć'),
        'd' to listOf('đ'),
        'e' to listOf('ě', 'é'),
        'l' to listOf('ľ'),
        'n' to listOf('ň'),
        's' to listOf('š'),
        'z' to listOf('ž'),
        'C' to listOf('Č', 'Ć'),
        'D' to listOf('Đ'),
        'E' to listOf('Ě', 'É'),
        'L' to listOf('Ľ'),
        'N' to listOf('Ň'),
        'S' to listOf('Š'),
        'Z' to listOf('Ž')
    )

    /**
     * "rue" is a three-letter ISO 639-3 subtag, which BCP 47 allows for a language that has no
     * two-letter code.
     */
    override val bcp47Code = "rue"
    /**
     * The ◀ and ▶ around the name are part of the label text itself.
     */
    override val spaceBarLabel = "◀ Rusnac'kyj ▶"
    override val featureFlag = FeatureFlags.Feature.RUSYN_INPUT

    /**
     * Entries are kept exactly as written, so near-identical spellings sit side by side, such as
     * "čitati", "citati" and "chitati", or "kultura" and "kultúra". Capitalised "Zapad", "Siver"
     * and "Poluden" also appear alongside their lower-case forms. Several entries contain a space,
     * such as "dva razy" and "Novy Sad". Some letters used here, like ď in "keď", ł in "mało", ż
     * in "coż" and ê in "nê", are not among the variants listed in languageAccentVariants above.
     */
    override val frequencyCorpus: List<String> = listOf(
        "a", "i", "ta", "to", "jak", "co", "sebe", "nie", "tak",
        "tu", "tam", "abo", "ale", "bo", "či", "na", "do", "za", "po", "z", "w", "od", "nad", "pod", "pri",
        "keď", "lem", "by", "sce", "že", "čož", "coż", "kebi", "nê", "erê",
        "byti", "mati", "dati", "iti", "priti", "viditi", "počuti", "hovoriti", "čitati", "pisati",
        "jedsti", "piti", "spati", "robiti", "žiti", "znati", "ljubiti", "šukati", "stati", "siditi",
        "bihti", "nesti", "vesti", "pomahati", "vzati", "choditi", "nositi", "davati", "čuti", "vediti",
        "den", "noch", "ranoho", "večer", "dnes", "včera", "zajtra", "rok", "mesiac", "tižden",
        "hodina", "čas", "vžde", "nihda", "piatok", "obid", "večera", "snidanje", "nedila",
        "sobota", "velyky", "malyj", "dobryj", "zlyj", "novy", "staryj", "krásnyj", "dohyj", "korotkyj",
        "šyrokyj", "vuzkyj", "teplyj", "studenyj", "svitlyj", "temnyj", "švydkyj", "bohatyj", "ubohy",
        "veselyj", "sumnyj", "molocny", "čelovik", "žena", "muž", "ocec", "ditina", "syn",
        "dočka", "prijatel", "prijatelka", "rodina", "dido", "baba", "brat", "sestra", "stryj", "stryjna",
        "sused", "vnuk", "vnuka", "ujko", "ujkyna", "chlap", "divka", "dom", "selo", "misto", "kraj", "voda",
        "hora", "dolina", "pole", "lis", "bereh", "rika", "jazero", "more", "boloto", "poluden", "siver",
        "vostok", "zapad", "cesta", "most", "vohon", "zem", "kamen", "strom", "trava", "kvet", "hlib", "mleko",
        "miaso", "ryba", "jabluko", "kava", "čaj", "pivo", "muka", "syr", "zupa", "kaša", "kapusta",
        "kartofla", "maslo", "jajce", "med", "sol", "cukr", "vino", "odyn", "dva", "tri", "štyri", "piat",
        "šist", "sim", "vosim", "deviat", "desiat", "sto", "tysiač", "pershyj", "druhyj", "tretij",
        "raz", "dva razy", "červenyj", "zelenyj", "modryj", "bilyj", "čornyj", "žovtyj",
        "fiyaletovy", "šedy", "hnedy", "naranžovy", "ponedilok", "vtorok", "sereda", "čtvertok",
        "sičen", "ljutyj", "berezen", "kviten", "traven", "červen", "lypen", "serpen", "veresen",
        "žovten", "lystopad", "hruden", "Vojvodina", "Kocur", "Bač", "Subotica", "Novy Sad",
        "Zakarpatia", "Srem", "Slavonia", "Srbija", "Horvatska", "Bačka", "Shid", "Zapad", "Siver",
        "Poluden", "mova", "slovo", "pisnia", "bajka", "tradicia", "kultura", "rusnatsky", "rusnacky",
        "karpatorusynsky", "muzyka", "tanec", "sviato", "običaj", "hramatka", "škola", "učitel",
        "cerkov", "robota", "zemlja", "hromada", "obecz", "narod", "jazyk", "pysmo", "vlada", "zakon", "pravo",
        "policija", "armija", "holova", "oko", "nos", "usta", "uho", "ruka", "noha", "žyvot", "serce",
        "tilo", "krov", "kost", "šija", "Rusnac", "hovorjic", "musjic", "hcec", "virim", "može",
        "pokud", "pomałku", "naraz", "vidac", "smiatic", "žeľac", "rechujm", "pomože",
        "šukajme", "šicko", "bare", "veľo", "mało", "viac", "menj", "kde", "kedy", "vtedy",
        "tiž", "lim", "mezy", "predtym", "posle", "kolo", "bez", "koľko", "brativ", "sestrin",
        "roditelje", "zamestenija", "hazdovstvo", "kultúra", "istorija", "literatura", "uminost",
        "šport", "zdravstvo", "priroda", "okolina", "svit", "Europa", "pravda", "dobrota", "sloboda",
        "nadija", "ljubov", "svadba", "pohreb", "narodzini", "knih", "novina", "kompjuter", "telefon",
        "internet", "programovanje", "politika", "ekonomija", "suspilstvo", "nasilenost", "mir", "vojna", "lud",
        "hranica", "putovanje", "turizm", "hotel", "restoran", "chodanje", "voziti", "letiti", "plavati",
        "behati", "ihrati", "spivati", "tancovati", "maluvati", "citati", "raditi", "starati", "hatiti",
        "bojati", "pytati", "odhovarati", "kupovati", "prodavati", "chitati", "rachovati", "studirovati",
        "pracovati", "domaci", "zahraničny", "mestny", "nacionalny", "historičny", "kulturny",
        "socialny", "političny", "naucovy", "techničny", "medicinsky", "pravny", "ekonomičny",
        "financovy", "obchodny", "supr", "proti", "okolo", "blizko", "daleko", "hore", "dolu", "vpred", "vzad",
        "dovkola", "maly", "šyroky", "uzky", "vysoke", "nizke", "tyazhke", "lehke", "hlboke", "mylke"
    )
}
