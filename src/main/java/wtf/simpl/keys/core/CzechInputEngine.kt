/*
 * Supplies Czech data to the shared European Latin engine: long-press accent variants, the
 * language code, the space-bar label, the per-language feature flag and a seed word list. It has
 * no methods of its own; each member overrides a property declared in EuropeanLatinInputEngine, so
 * lookup, completion and gating behavior come from that base class. All values are fixed at
 * construction and never change afterwards.
 */
package wtf.simpl.keys.core

/**
 * Czech (Czech Republic) Input Engine
 */
class CzechInputEngine : EuropeanLatinInputEngine() {

    /**
     * Maps each base letter to its accented forms, in the order listed. Lowercase and uppercase
     * keys are separate entries, and each uppercase entry mirrors its lowercase one letter for
     * letter, so a case edit must be made twice. 'e' and 'u' carry two variants each ('é','ě' and
     * 'ú','ů'); every other key carries one. Letters absent from the map, such as 'b' or 'h', get
     * no entry at all.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á'),
        'c' to listOf('č'),
        'd' to listOf('ď'),
        'e' to listOf('é', 'ě'),
        'i' to listOf('í'),
        'n' to listOf('ň'),
        'o' to listOf('ó'),
        'r' to listOf('ř'),
        's' to listOf('š'),
        't' to listOf('ť'),
        'u' to listOf('ú', 'ů'),
        'y' to listOf('ý'),
        'z' to listOf('ž'),
        'A' to listOf('Á'),
        'C' to listOf('Č'),
        'D' to listOf('Ď'),
        'E' to listOf('É', 'Ě'),
        'I' to listOf('Í'),
        'N' to listOf('Ň'),
        'O' to listOf('Ó'),
        'R' to listOf('Ř'),
        'S' to listOf('Š'),
        'T' to listOf('Ť'),
        'U' to listOf('Ú', 'Ů'),
        'Y' to listOf('Ý'),
        'Z' to listOf('Ž')
    )

    /**
     * Primary BCP-47 language subtag for Czech, with no region part.
     */
    override val bcp47Code: String = "cs"
    /**
     * The native language name, framed by left and right arrow glyphs.
     */
    override val spaceBarLabel: String = "◀ Čeština ▶"
    /**
     * Czech-only flag, separate from the flags of the other language engines.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.CZECH_INPUT

    /**
     * Opens with short, common function words and then continues in topic groups: cities and
     * places, family and home, food, greetings and feelings, nature and seasons, colors, verbs,
     * and work or technology terms. Entries are mostly lowercase, but proper nouns such as "Praha"
     * and "Česko" keep their capital letter. Several related forms appear as separate words, for
     * example "dítě" and "děti", "vlast" and "vlastně", and "přátelé" and "přátelství". Nothing in
     * this class removes duplicates, so a word added twice stays twice.
     */
    override val frequencyCorpus: List<String> = listOf(
        "a", "je", "v", "se", "že", "na", "to", "jako", "ale", "pro",
        "s", "z", "do", "i", "nebo", "o", "po", "tak", "být", "jsem",
        "tento", "který", "byl", "by", "než", "pak", "jen", "co", "také",
        "od", "si", "ne", "když", "jak", "ve", "jeho", "jsou", "jejich",
        "jí", "má", "bylo", "ji", "ještě", "více", "my", "oni", "tu",
        "nás", "k", "za", "při", "možné", "není", "toho", "mezi", "bude",
        "musí", "kde", "tam", "vše", "kdo", "díky", "dnes", "nové",
        "další", "době", "svůj", "část", "chtěl", "může", "spolu", "čas",
        "práce", "domů", "opět", "nikdy", "chtít", "věci", "lidé",
        "různé", "těch", "která", "tyto", "chci", "jednou", "samozřejmě",
        "přes", "stejně", "přece", "právě", "celý", "první", "každý",
        "moc", "vlast", "doma", "hodně", "vlastně", "velmi", "již",
        "jiný", "úplně", "sice", "zase", "někdy", "nakonec", "začal",
        "stále", "mnoho", "konec", "tehdy", "teď", "hned", "přijít",
        "jenom", "třeba", "přesně", "vůbec", "zůstal", "možná", "skoro",
        "zcela", "tedy", "potom", "řekl", "přišel", "sám", "velký",
        "malý", "nový", "starý", "dobrý", "krásný", "špatný", "důležitý",
        "běžný", "přirozený", "zvláštní",
        "čeština", "Praha", "Brno", "Ostrava", "Plzeň", "Liberec",
        "Olomouc", "Česko", "Slovensko", "Evropa", "svět", "rok",
        "den", "noc", "hodina", "minuta", "měsíc", "týden", "život",
        "člověk", "žena", "muž", "dítě", "děti", "rodina", "otec",
        "matka", "syn", "dcera", "bratr", "sestra", "dům", "město",
        "vesnice", "ulice", "škola", "firma", "stát", "zemi", "voda",
        "jídlo", "chléb", "maso", "víno", "pivo", "káva", "čaj",
        "stůl", "židle", "okno", "dveře", "kniha", "noviny", "auto",
        "vlak", "letadlo", "kolo", "telefon", "počítač", "internet",
        "peníze", "cena", "obchod", "trh",
        "ahoj", "prosím", "promiňte", "ano", "jistě", "zdraví", "štěstí",
        "láska", "přátelé", "přátelství", "srdce", "radost", "smutek",
        "naděje", "pomoc", "svoboda", "pravda", "krása", "hudba",
        "kultura", "umění", "příroda", "les", "hora", "řeka", "jezero",
        "moře", "slunce", "hvězda", "nebe", "déšť", "sníh", "vítr",
        "teplo", "zima", "jaro", "léto", "podzim",
        "barevný", "červený", "modrý", "zelený", "žlutý", "bílý",
        "černý", "rychlý", "pomalý", "teplý", "studený",
        "jíst", "pít", "spát", "chodit", "mluvit", "číst", "psát",
        "vidět", "slyšet", "myslet", "vědět", "mít", "dát", "vzít",
        "jít", "odejít", "začít", "skončit", "pokračovat", "zastavit",
        "pomoci", "pracovat", "hrát", "zpívat", "tancovat",
        "malovat", "kreslit", "cestovat", "navštívit", "koupit",
        "prodat", "posílat", "dostávat", "čekat", "odpočívat",
        "sportovat", "běhat", "plavat", "lyžovat", "řídit", "letat",
        "vařit", "péct", "čistit", "opravit", "stavět",
        "otevřít", "zavřít", "volat", "hledat", "najít", "ztratit",
        "pamatovat", "zapomenout", "věřit", "doufat", "milovat",
        "nenávidět", "plakat", "křičet", "šeptat", "říct",
        "odpovědět", "pochopit", "vysvětlit", "popsat", "navrhnout",
        "rozhodnout", "vybrat", "schválit", "odmítnout", "souhlasit",
        "nesouhlasit", "hodnotit", "měřit", "počítat",
        "plánovat", "organizovat", "kontrolovat", "sledovat",
        "hlásit", "informovat", "komunikovat", "spolupracovat",
        "koordinovat", "dosáhnout", "splnit", "zlepšit", "rozvíjet",
        "inovovat", "technologie", "digitální", "online", "systém",
        "program", "aplikace", "data", "bezpečnost", "kvalita",
        "efektivita", "výkon", "cíl", "strategie", "projekt",
        "tým", "výsledek", "úspěch", "neúspěch", "změna",
        "inovace", "rozvoj", "průmysl", "ekonomika", "investice",
        "finance", "zákazník", "produkt", "služba", "řešení",
        "proces", "management"
    )
}
