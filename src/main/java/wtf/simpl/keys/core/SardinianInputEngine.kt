/*
 * Fills in the five language-specific properties that EuropeanLatinInputEngine declares, giving it
 * Sardinian data: an accent table keyed by base letter, a BCP 47 tag, a space-bar label, a
 * feature-flag constant and a word list. The class adds no methods of its own, so whatever reads
 * these values lives in the parent. Each property is a val built from literals through mapOf and
 * listOf, so its value is fixed per instance and exposed through the read-only Map and List types.
 */
package wtf.simpl.keys.core

/**
 * Language-specific [EuropeanLatinInputEngine] for Sardinian. Shared
 * behavior lives in [EuropeanLatinInputEngine]; this file contains only
 * Sardinian-specific content.
 */
class SardinianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Maps each plain vowel to the accented forms that may stand in for it. Lowercase and
     * uppercase keys are listed separately because Char keys match case exactly: a lookup for 'e'
     * yields ['è', 'é'], 'E' yields ['È', 'É'], and a consonant such as 's' finds no entry. List
     * order is kept as written, so the grave form comes before the acute for e and E, the only two
     * keys with more than one variant.
     */
    override val languageAccentVariants = mapOf(
        'a' to listOf('à'),
        'e' to listOf('è', 'é'),
        'i' to listOf('ì'),
        'o' to listOf('ò'),
        'u' to listOf('ù'),
        'A' to listOf('À'),
        'E' to listOf('È', 'É'),
        'I' to listOf('Ì'),
        'O' to listOf('Ò'),
        'U' to listOf('Ù')
    )

    /**
     * ISO 639-1 / BCP 47 tag for Sardinian: two letters, with no region or script subtag.
     */
    override val bcp47Code = "sc"
    /**
     * Holds the native name Sardu framed by '◀' and '▶'; both glyphs are part of the literal
     * string, so anything that measures or matches this label sees them too.
     */
    override val spaceBarLabel = "◀ Sardu ▶"
    /**
     * Ties this engine to the SARDINIAN_INPUT constant of FeatureFlags.Feature; each engine in
     * this package names a different constant.
     */
    override val featureFlag = FeatureFlags.Feature.SARDINIAN_INPUT
    /**
     * The topic comments only group entries for readers, since listOf yields one flat list in the
     * order written. Entries mix capitalised place names such as "Casteddu" with lowercase words.
     * Because strings compare case- and accent-sensitively, "festa", "festas" and "fèstas" are
     * three distinct entries. Accented entries such as "gràtzias" use the same letters offered by
     * languageAccentVariants, here 'à' from the 'a' key.
     */
    override val frequencyCorpus = listOf(
        // particles, conjunctions, articles, prepositions
        "de", "in", "est", "a", "su", "sa", "chi", "non", "e",
        "pro", "unu", "una", "si", "deo", "ite", "no",
        "cun", "sos", "sas", "prus", "meda", "bene", "male",
        "mannu", "piticcu", "bellu", "brùttu", "nòbu", "betzu", "domo",
        "terra", "gente", "limba", "sardu", "Sardigna", "Casteddu",
        "Nùgoro", "Aristanis", "Tàtari",
        // time & nature
        "die", "note", "annu", "cras", "oe", "ieri", "como",
        "peddi", "chena", "mese", "aìgua", "fogu", "bentu",
        "soli", "luna", "isteddos", "nues", "proia", "chelu",
        // family & people
        "babbu", "mama", "frade", "sorre", "fìgiu", "fìgia",
        "maridu", "mulleri", "amicu", "amiga",
        // food & drink
        "pane", "binu", "càrne", "pische", "frùtu", "legùmene",
        "latte", "casu", "ollu", "mele",
        // geography
        "monte", "campu", "riu", "mare", "istàtzia", "bidda",
        "tzitade", "istrada",
        "bia", "ponte", "colore", "ruju", "birde", "nieddu",
        "biancu", "grogu", "azurru", "arrubiu", "melina", "morada",
        // numbers
        "duos", "tres", "bàtoro", "chimbe", "ses", "sete", "oto", "noe",
        "dèche", "centu", "milli", "primu", "segundu", "terzu",
        "ùrtimu", "totu", "nudda", "pagu",
        // politeness & common expressions
        "gràtzias", "prego", "eja", "nono", "perdonade",
        "comente", "iscusat", "bennidu",
        "essidu", "bidu", "nadu", "fatu", "postu", "pigadu",
        "dadu", "tentu", "sapidu",
        // infinitives
        "andare", "bènnere", "èssere", "aere", "fàghere", "nàrrere",
        "pònnere", "bìere", "pòdere", "dèpere", "camminare",
        "mandigare", "bèere", "dromire", "traballiare", "istudiare",
        "cantare", "ballare", "leggere", "iscribere",
        // time words
        "tempus", "ora", "minutu", "secundu", "semana", "sèculu",
        // cultural
        "istoria", "cultura", "musica", "literatura", "arte",
        "poesia", "càntigu", "dantza", "teatru", "tzelebraziòne",
        // society
        "festa", "tradizione", "pòbulu", "natzione", "istadu",
        "rechisitu", "dìritu", "libertade", "justìtzia", "pache",
        "gherra", "polìtica",
        // common objects
        "edifìtziu", "cuartu", "càmera", "tzitziunu", "battoro",
        "coghina", "giardinu", "istalla",
        // music & instruments
        "istrùmentu", "sonu", "melodia", "cantu", "boghe",
        "chitarra", "launeddas", "organu", "tamburinu",
        // animals
        "animale", "boe", "abba", "porcu", "brebei", "craba", "caddu",
        "allègria", "tristura", "erdura", "fiore", "pianta",
        "arbre", "bòscu", "pradu", "bìngias", "sèmpere", "mai",
        // conversation
        "giai", "ancora", "abberu",
        // places (Sardinian)
        "logudoresu", "campidanesu", "nugoresu",
        // traditional food
        "nuraxi", "culurgiones", "malloreddus", "panadas", "sebadas",
        "mirto", "cannonau", "vermentino",
        // body
        "testa", "ogros", "manos", "pedes", "corpus", "buca",
        "isu", "arecchjas", "ispallas", "bratzu", "genugu",
        "petu", "istòmacu", "pulmones", "coro", "fatza", "gamba",
        "didu", "ugne",
        // weather & nature
        "eria", "proja", "nie", "nebula", "callente", "fridu", "forte",
        "debbile",
        // adjectives
        "riccu", "poberu", "giòvanu", "netu", "sultu",
        "sanu", "malàidu", "cuntentu", "triste", "cansadu",
        "lèggeriu", "pesante",
        // daily life
        "museu", "parcu", "pratza", "faraddu", "ristorante",
        "bistrò", "caffè", "albergu", "taberna", "trattoria",
        "sotziedade", "pràngiu", "tzena", "colazione", "merenda",
        // geographic names
        "Gennargentu", "Supramonte", "Campidanu", "Gallura",
        "Barbagia", "Logudoro", "Iglesiente", "Sulcis",
        // society & politics
        "sardismo", "autonomia", "indipendentismu", "regione",
        "comunu", "provìntzia", "pastorizia", "agricoltura",
        "pesca", "turismo", "industria",
        // misc useful words
        "tecnologia", "internet", "telefonu", "familia", "amistade",
        "amòre", "felitzidade", "speranza", "paghura", "còraggiu",
        "cumpangia", "mortu", "biventu",
        // education
        "iscola", "universidade", "professore",
        // health
        "ispitale",
        // more place names
        "Tempio", "Ìloi", "Orgòsolo", "Bosa", "Laconi", "Ozieri",
        // more Sardinian vocabulary
        "accabadoras", "murales", "nuraghe", "domos", "gigantes",
        "frunza", "olias", "figu", "lentiscu", "murtinu",
        "ruta", "tzicoria", "aranzada",
        "angrone", "cuzone", "màcchiu", "niedda", "erva", "landes",
        "ghiandaiu", "tundas", "pinnettas",
        "salude", "faula", "contus", "poesias",
        "cantzones", "istroria", "traditziones",
        "fèstas", "santuari", "tzacos",
        "camisas", "faldas", "carpitas",
        "berritta", "còrulu",
        "lacantu", "festas", "nugores", "orune",
        "mamoiada", "ottana", "fonni", "tonara",
        // food
        "cunserba", "brodu", "tzipulas",
        // misc Sardinian
        "àgliulu", "persettu", "furcedda"
    )
}
