/*
 * Supplies Slovak-specific data to EuropeanLatinInputEngine by overriding five of its properties:
 * a BCP 47 language code, a space-bar label, a feature flag, a long-press accent map and a word
 * list. The class declares no methods, so any logic that reads these values is inherited or lives
 * outside it. The accent map is keyed by exact Char and has 26 entries, 13 lowercase base letters
 * plus their capitals, and each capital's list mirrors the lowercase list in the same order, so
 * 'l' yields ľ then ĺ and 'L' yields Ľ then Ĺ. Only a, l and o carry two variants, and the rest
 * carry one. A letter with no key, such as 'b', makes Map.get return null rather than an empty
 * list. The word list is mostly lowercase but keeps place names such as Bratislava, Žilina and
 * Česko capitalised, so it also holds accented capitals.
 */
package wtf.simpl.keys.core

/**
 * Slovak language input engine. Long-press on a base letter offers its Slovak
 * accented variants (á ä č ď é í ľ ĺ ň ó ô š ť ú ý ž and their capitals).
 */
class SlovakInputEngine : EuropeanLatinInputEngine() {

    /**
     * Holds only the primary language subtag, with no region or script subtag, so the code names
     * Slovak without tying it to a country. The Slovenian engine uses "sl", which differs from
     * this value by a single letter, so the two are easy to swap by mistake.
     */
    override val bcp47Code: String = "sk"

    /**
     * Names the language in Slovak itself, with the two triangle characters stored as part of the
     * string. Unlike bcp47Code, its type is inferred from the literal as String, and that type
     * must stay compatible with the base property's declared type for the override to compile.
     */
    override val spaceBarLabel = "◀ Slovenčina ▶"

    /**
     * Identifies this engine by the SLOVAK_INPUT entry of FeatureFlags.Feature. The Slovenian
     * engine names SLOVENIAN_INPUT instead, so the two languages are keyed separately within that
     * set of features.
     */
    override val featureFlag = FeatureFlags.Feature.SLOVAK_INPUT

    // ── Long-press variants ───────────────────────────────────────────────────

    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á', 'ä'), 'c' to listOf('č'), 'd' to listOf('ď'),
        'e' to listOf('é'),      'i' to listOf('í'), 'l' to listOf('ľ', 'ĺ'),
        'n' to listOf('ň'),      'o' to listOf('ó', 'ô'), 's' to listOf('š'),
        't' to listOf('ť'),      'u' to listOf('ú'), 'y' to listOf('ý'),
        'z' to listOf('ž'),
        'A' to listOf('Á', 'Ä'), 'C' to listOf('Č'), 'D' to listOf('Ď'),
        'E' to listOf('É'),      'I' to listOf('Í'), 'L' to listOf('Ľ', 'Ĺ'),
        'N' to listOf('Ň'),      'O' to listOf('Ó', 'Ô'), 'S' to listOf('Š'),
        'T' to listOf('Ť'),      'U' to listOf('Ú'), 'Y' to listOf('Ý'),
        'Z' to listOf('Ž')
    )

    // ── Frequency corpus ──────────────────────────────────────────────────────

    override val frequencyCorpus: List<String> = listOf(
        "a", "je", "v", "sa", "že", "na", "to", "ako", "ale", "pre", "s", "z", "do", "i", "alebo",
        "o", "po", "tak", "byť", "som", "tento", "ktorý", "bol", "by", "než", "potom", "len", "čo",
        "tiež", "od", "si", "nie", "keď", "vo", "jeho", "sú", "ich", "má", "bolo", "ju",
        "ešte", "viac", "my", "oni", "tu", "nás", "k", "za", "pri", "možné", "toho", "medzi",
        "bude", "musí", "kde", "tam", "všetko", "kto", "vďaka", "dnes", "nové", "ďalší",
        "dobe", "svoj", "časť", "chcel", "môže", "iba", "spolu", "čas", "práca", "domov",
        "znovu", "nikdy", "chcieť", "veci", "ľudia", "rôzne", "tých", "ktorá", "tieto",
        "chcem", "raz", "samozrejme", "cez", "rovnako", "predsa", "práve", "celý",
        "prvý", "každý", "veľa", "vlasť", "doma", "hodne", "vlastne", "veľmi", "už", "iný",
        "úplne", "síce", "zase", "niekedy", "nakoniec", "začal", "stále", "mnoho",
        "koniec", "vtedy", "teraz", "hneď", "prísť", "treba", "presne", "vôbec",
        "zostal", "možno", "skoro", "celkom", "teda", "povedal", "prišiel", "sám",
        "veľký", "malý", "nový", "starý", "dobrý", "krásny", "zlý",
        "dôležitý", "bežný", "prirodzený", "zvláštny",
        "slovenčina", "Bratislava", "Košice", "Prešov", "Žilina", "Nitra", "Trnava", "Martin",
        "Trenčín", "Slovensko", "Česko", "Európa", "svet", "rok", "deň",
        "noc", "hodina", "minúta", "mesiac", "týždeň", "život", "človek",
        "žena", "muž", "dieťa", "deti", "rodina", "otec", "matka", "syn",
        "dcéra", "brat", "sestra", "dom", "mesto", "dedina", "ulica", "škola",
        "firma", "štát", "zem", "voda", "jedlo", "chlieb", "mäso", "víno",
        "pivo", "káva", "čaj", "stôl", "stolička", "okno", "dvere", "kniha",
        "noviny", "auto", "vlak", "lietadlo", "bicykel", "telefón", "počítač", "internet",
        "peniaze", "cena", "obchod", "trh",
        "ahoj", "ďakujem", "prosím", "prepáčte", "áno", "iste", "zdravie",
        "šťastie", "láska", "priatelia", "priateľstvo", "srdce", "radosť", "smútok",
        "nádej", "pomoc", "sloboda", "pravda", "krása", "hudba", "kultúra",
        "umenie", "príroda", "les", "hora", "rieka", "jazero", "more",
        "slnko", "hviezda", "nebo", "dážď", "sneh", "vietor",
        "teplo", "zima", "jar", "leto", "jeseň",
        "červený", "modrý", "zelený", "žltý", "biely", "čierny",
        "rýchly", "pomalý", "teplý", "studený",
        "jesť", "piť", "spať", "chodiť", "hovoriť", "čítať",
        "písať", "vidieť", "počuť", "myslieť", "vedieť", "mať",
        "dať", "vziať", "ísť", "odísť", "začať", "skončiť",
        "pokračovať", "zastaviť", "pomôcť", "pracovať", "hrať",
        "spievať", "tancovať", "maľovať", "kresliť", "cestovať",
        "navštíviť", "kúpiť", "predať", "poslať", "dostávať",
        "čakať", "odpočívať", "športovať", "behať", "plávať",
        "lyžovať", "šoférovať", "letieť", "variť", "piecť",
        "čistiť", "opraviť", "stavať", "otvoriť", "zavrieť", "volať",
        "hľadať", "nájsť", "stratiť", "pamätať", "zabudnúť",
        "veriť", "dúfať", "milovať", "nenávidieť", "plakať",
        "kričať", "šepkať", "povedať", "odpovedať", "pochopiť",
        "vysvetliť", "opísať", "navrhnúť", "rozhodnúť", "vybrať",
        "schváliť", "odmietnuť", "súhlasiť", "nesúhlasiť", "hodnotiť",
        "merať", "počítať", "plánovať", "organizovať", "riadiť",
        "kontrolovať", "sledovať", "hlásiť", "informovať", "komunikovať",
        "spolupracovať", "koordinovať", "dosiahnuť", "splniť", "zlepšiť",
        "rozvíjať", "inovovať", "technológia", "digitálny", "online", "systém",
        "program", "aplikácia", "dáta", "bezpečnosť", "kvalita", "efektivita", "výkon",
        "cieľ", "stratégia", "projekt", "tím", "výsledok", "úspech", "neúspech",
        "zmena", "inovácia", "rozvoj", "priemysel", "ekonomika", "investícia", "financie",
        "zákazník", "produkt", "služba", "riešenie", "proces", "manažment"
    )
}
