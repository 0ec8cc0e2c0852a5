/*
 * Configures Hungarian typing on top of EuropeanLatinInputEngine by overriding five values: the
 * accent variants offered for base letters, the language tag, the space bar label, the feature
 * flag and a list of common words. The class holds no logic or mutable state of its own, so all
 * behaviour comes from the base engine working from these overridden properties. The word list
 * keeps proper nouns such as Budapest and Debrecen capitalised while every other entry is
 * lowercase, and it mixes function words, adjectives, nouns, infinitive verbs and technology
 * vocabulary.
 */
package wtf.simpl.keys.core

/**
 * Takes no constructor parameters and adds no methods, so Hungarian behaviour is changed only by
 * editing the overridden values below.
 */
class HungarianInputEngine : EuropeanLatinInputEngine() {
    /**
     * Keys are single characters, and lowercase and uppercase are listed separately with lists
     * that mirror each other in order, for example 'o' → ó, ö, ő and 'O' → Ó, Ö, Ő, so an edit to
     * one case needs the matching edit in the other. In each of the o and u lists the long
     * double-acute letter comes last, after the acute and the umlaut forms. Letters with no key,
     * such as 'c', get no variants from this map.
     */
    override val languageAccentVariants = mapOf(
        'a' to listOf('á'),
        'e' to listOf('é'),
        'i' to listOf('í'),
        'o' to listOf('ó', 'ö', 'ő'),
        'u' to listOf('ú', 'ü', 'ű'),
        'A' to listOf('Á'),
        'E' to listOf('É'),
        'I' to listOf('Í'),
        'O' to listOf('Ó', 'Ö', 'Ő'),
        'U' to listOf('Ú', 'Ü', 'Ű'),
    )

    /**
     * "hu" is the BCP 47 language tag for Hungarian, given without a region subtag.
     */
    override val bcp47Code = "hu"
    /**
     * A fixed literal that names the language in Hungarian between two arrow marks; it is not
     * derived from bcp47Code, so changing one leaves the other unchanged.
     */
    override val spaceBarLabel = "◀ Magyar ▶"
    /**
     * Ties this engine to the HUNGARIAN_INPUT constant of FeatureFlags.Feature, and each engine
     * names its own constant.
     */
    override val featureFlag = FeatureFlags.Feature.HUNGARIAN_INPUT

    // Common Hungarian words.
    override val frequencyCorpus: List<String> = listOf(
        // Function words & common adverbs
        "a", "és", "az", "hogy", "nem", "is", "ez", "de",
        "van", "egy", "el", "meg", "már", "azt", "volt", "csak", "ki", "ha", "be", "még", "sem",
        "pedig", "ami", "mint", "így", "ő", "én", "te", "mi", "ti", "ők", "ezt", "akkor",
        "abban", "most", "igen", "majd", "azon", "úgy", "ott", "itt", "fel", "le", "vissza",
        "oda", "ide", "után", "előtt", "mellett", "alatt", "felett", "között", "miatt",
        "által", "nélkül", "helyett", "szerint", "iránt", "ellen", "szintén", "azonban",
        "viszont", "ezért", "mert", "amikor", "ahol", "ahogy", "talán", "mindig", "soha",
        "mindenki", "senki", "valami", "semmi", "valahol", "sehol", "valaki", "nagyon",
        "jól", "rosszul", "gyorsan", "lassan", "könnyen", "nehezen", "szép", "jó", "rossz",
        "nagy", "kis", "hosszú", "rövid", "régi", "új", "első", "utolsó",
        // Common adjectives
        "fontos", "érdekes", "nehéz", "könnyű", "gyors", "lassú", "drága", "olcsó",
        "szabad", "kész", "igaz", "hamis", "boldog", "szomorú", "mérges", "félelmes",
        "szerény", "büszke", "kedves", "barátságos", "okos", "bölcs", "bátor", "gyáva",
        "erős", "gyenge", "egészséges", "beteg", "fiatal", "öreg", "csúnya",
        // Common nouns — places & cities
        "magyar", "Budapest", "Magyarország", "Debrecen", "Miskolc", "Pécs", "Győr",
        "Nyíregyháza", "Kecskemét", "Székesfehérvár", "Szombathely", "Szolnok",
        "Tatabánya", "Kaposvár", "Eger", "Sopron", "Veszprém",
        "év", "nap", "éjszaka", "óra", "perc", "hónap", "hét", "élet", "ember",
        "nő", "férfi", "gyerek", "gyermek", "fiú", "lány", "apa", "anya", "fivér",
        "húg", "feleség", "férj", "barát", "barátnő", "család", "otthon", "ház",
        "lakás", "szoba", "konyha", "fürdőszoba", "kert", "utca", "város", "ország",
        "világ", "iskola", "munka", "iroda", "üzlet", "piac", "bolt", "étterem",
        "kórház", "bank", "könyvtár", "park", "strand", "vonat", "busz", "repülő",
        "autó", "taxi", "kerékpár", "víz", "kenyér", "hús", "zöldség", "gyümölcs",
        "alma", "körte", "banán", "tej", "sajt", "tojás", "bor", "sör", "kávé", "tea",
        "leves", "köszönöm", "kérem", "bocsánat", "elnézést", "szia", "helló",
        "viszontlátásra", "szívesen", "persze", "természetesen", "biztosan",
        // Emotions, thoughts, abstractions
        "szerelem", "boldogság", "barátság", "remény", "hit", "béke", "szabadság",
        "igazság", "szépség", "humor", "zene", "film", "könyv", "olvasás", "írás",
        "festészet", "sport", "futball", "kosárlabda", "úszás", "futás", "kirándulás",
        "utazás", "nyaralás", "természet", "erdő", "hegy", "tó", "folyó", "tenger",
        "hold", "csillag", "ég", "eső", "hó", "szél", "felhő", "meleg", "hideg",
        "tavasz", "nyár", "ősz", "tél", "piros", "kék", "zöld", "sárga", "fehér",
        "fekete", "barna", "szürke", "narancssárga", "lila",
        // Common verbs (infinitives)
        "enni", "inni", "aludni", "járni", "futni", "úszni", "repülni", "olvasni",
        "írni", "énekelni", "táncolni", "főzni", "dolgozni", "tanulni", "játszani",
        "gondolni", "tudni", "látni", "hallani", "érteni", "magyarázni", "kérdezni",
        "válaszolni", "segíteni", "próbálni", "kezdeni", "befejezni", "folytatni",
        "megállni", "mozogni", "jönni", "menni", "maradni", "visszatérni", "vásárolni",
        "eladni", "küldeni", "kapni", "várni", "keresni", "találni", "elveszíteni",
        "emlékezni", "elfelejteni", "szeretni", "utálni", "félni", "nevetni", "sírni",
        "örülni", "szomorkodni", "aggódni", "pihenni", "alvás", "ébredés", "mosakodás",
        "öltözés", "reggeli", "ebéd", "vacsora",
        // Technology & society vocabulary
        "program", "rendszer", "adat", "internet", "telefon", "számítógép", "alkalmazás",
        "weboldal", "email", "üzenet", "hír", "információ", "tudomány", "technika",
        "gazdaság", "politika", "társadalom", "kultúra", "egészség", "oktatás",
        "kutatás", "fejlesztés", "innováció", "környezet", "fenntartható",
        "digitális", "modern", "hagyományos", "közösség", "együttműködés",
        "siker", "célok", "eredmény", "stratégia", "tervezés", "megvalósítás",
        "értékelés", "visszajelzés", "fejlődés", "növekedés", "változás",
        "lehetőség", "kihívás",
    )
}
