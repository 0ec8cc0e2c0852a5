/*
 * Supplies the Neapolitan data for an input engine whose behavior is inherited from
 * EuropeanLatinInputEngine: a language tag, a space-bar label, a feature-flag constant, a
 * long-press accent table and a word list. The class declares no methods, so every action runs
 * through inherited code that reads these overridden values. Each value is a read-only val set
 * inline, so it is fixed at construction and never reassigned.
 */
package wtf.simpl.keys.core

/**
 * Neapolitan keyboard input engine.
 * [languageAccentVariants] maps standard vowels to their accented counterparts
 * for long-press access (e→è, é, o→ò, etc.).
 */
class NeapolitanInputEngine : EuropeanLatinInputEngine() {

    /**
     * "nap" is the three-letter ISO 639 code for Neapolitan, used here as a bare BCP 47 language
     * tag with no region or script subtag.
     */
    override val bcp47Code: String = "nap"
    /**
     * The arrow glyphs on either side are part of the string itself, since nothing in this class
     * adds or strips them. The name is written in Neapolitan rather than Italian.
     */
    override val spaceBarLabel: String = "◀ Napulitano ▶"
    /**
     * Ties this engine to the NEAPOLITAN_INPUT constant of FeatureFlags.Feature. The Norman engine
     * names its own separate constant in the same way.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.NEAPOLITAN_INPUT

    /**
     * Keys are base letters and values are ordered variant lists. 'e' is the only vowel with two
     * variants, 'è' before 'é', and 'E' mirrors it as 'È', 'É'. Upper-case keys are written out
     * rather than derived, so a change to one case must be repeated for the other. Letters with no
     * key, such as 'b' or 'y', give null from a Map lookup, and only grave and acute accents
     * appear.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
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
     * Entries mix capitalised place names such as "Napule" and "Vesuvio", elided forms with a
     * leading apostrophe such as "'o" and "'e", clipped forms such as "dint" and "stev", and
     * standard Italian words. As a List, it keeps the order written and holds near pairs such as
     * "pesce" and "pescie", or "Napule" and "Napoli", as separate entries.
     */
    override val frequencyCorpus: List<String> = listOf(
        // Top Neapolitan function words and common staples
        "è", "a", "nu", "na", "de", "ca", "pe", "si", "no", "ma",
        "cu", "le", "ll", "che", "se", "po", "mo", "va", "fa",
        "me", "te", "ce", "ve", "ne", "Napule", "Napoli", "Campania",
        "Salerno", "Avellino", "Benevento", "napulitano", "napulitana",
        "lengua", "cultura", "io", "tu", "isso", "essa", "nuie", "vuie",
        "buono", "malamente", "gruosso", "piccirillo", "nuovo", "vecc",
        "ccà", "llà", "iere", "crai", "dint", "fore", "ncopp",
        "sott", "casa", "terra", "montagna", "fiume", "città",
        "paese", "pate", "mate", "figlio", "figlia", "ommo", "femmena",
        "pane", "acqua", "mangià", "bevere", "carne",
        "lunnerì", "marterì", "miercurì", "iuvedì", "venerì", "sàbbato", "domeneca",
        "jennaro", "frevaro", "marzo", "aprile", "maggio", "giugno",
        "luglio", "agosto", "settembre", "ottobro", "novembre", "decembre",
        "parlà", "scrìvere", "lèggere", "veré", "ascoltà", "penzà",
        "durmi", "jì", "venì", "turnà", "sapé", "potè", "vulé",
        "duvé", "avé", "tenè", "lavorà", "studiare", "cantà", "ballà",
        "russo", "verde", "azzurro", "giallo", "bianco", "nero",
        "uno", "doje", "tre", "quattro", "cinco", "sei", "sette",
        "otto", "nove", "diece", "assaje", "poco", "grazie",
        "scuse", "addio", "bongiorno", "buone", "vale",
        "Vesuvio", "Posillipo", "Mergellina", "Spaccanapoli", "Quartieri",
        "pizza", "mozzarella", "sartù", "ragù", "pastiera",
        "sfogliatella", "babà", "limoncello", "lacrimacristi", "pomodoro",
        "vacca", "cavallo", "asino", "porco", "pianta", "fiore",
        "erba", "bosco", "sole", "luna", "stelle", "nuvolo",
        "pioggia", "estate", "autunno", "inverno", "primavera",
        "libro", "scola", "maestro", "studente", "musica", "canto",
        "ballo", "festa", "mercato", "negozio", "prezzo", "denaro",
        "salute", "medicina", "dottore", "lavoratore", "impresa",
        "industria", "tecnologia", "internet", "computer", "telefono",
        "viaggio", "albergo", "turismo", "pace", "giustizia", "libertà",
        "famiglia", "amici", "società", "amore", "amicizia",
        "felicità", "tristezza", "perché", "accussì", "dunque",
        "quanno", "matina", "doporanzo", "notte", "settimana", "mese",
        "ponte", "via", "porta", "finestra", "camino", "chiesa",
        "ospedale", "farmacia", "venuto", "andato", "tornato", "veduto",
        "saputo", "potuto", "mangiato", "bevuto", "dormito", "lavorato",
        "frutta", "verdura", "riso", "pasta", "pesce", "gamberi",
        "totano", "polpo", "vongole", "cozze", "alici",
        "gatto", "cane", "uccello", "pescie", "lupo", "orso", "volpe",
        "cervo", "aquila", "gabbiano", "porto", "barca", "mare",
        "baia", "golfo", "isola", "spiaggia", "collina", "pianura",
        "colonna", "testa", "occhio", "mano", "piede", "corpo",
        "bocca", "naso", "orecchio", "spalla", "braccio", "ginocchio",
        "petto", "stomaco", "polmone", "cuore", "faccia", "gamba",
        "dito", "unghia", "fuoco", "aria", "neve", "vento",
        "nebbia", "caldo", "freddo", "forte", "debole", "ricco",
        "povero", "giovane", "bello", "brutto", "pulito", "sporco",
        "sano", "malato", "allegro", "triste", "stanco",
        "leggero", "pesante", "primo", "secondo", "terzo", "quarto",
        "quinto", "teatro", "museo", "parco", "piazza", "faro",
        "ristorante", "pizzeria", "gelato", "caffè", "Caserta",
        "Sorrento", "Amalfi", "Pompei", "Ercolano", "Pozzuoli",
        "Ischia", "Capri", "Procida", "Castellammare", "Portici",
        "Resina", "Torre", "Vico", "Gragnano", "Acerra",
        "Nola", "Pomigliano", "partenopeo", "partenopea", "vesuviano",
        "vesuviana", "quartiere", "rione", "traversa",
        "'o", "'a", "'e", "appresso", "dinto", "fora", "abbascio",
        "lato", "luntano", "tarde", "presempio", "mannaggia",
        "aggio", "tiene", "tene", "jammo", "venimmo", "sapimmo",
        "facimmo", "dicimmo", "portiamo", "voglio", "vuò",
        "sanno", "fanno", "danno", "stanno", "sto", "sta",
        "stev", "facevo", "dicevo", "sapevo", "tenevo", "venivo",
        "jevo",
        "ammore", "core", "sangue", "lacrime", "gioia", "dolore",
        "paura", "speranza", "sogno", "vita", "morte", "nascita",
        "battesimo", "matrimonio", "funerale", "preghiera",
        "santuario", "patrono", "tarantella", "canzone",
        "sceneggiata", "commedia", "dialetto", "accento", "parola",
        "voce", "suono", "nennillo", "criatura", "guaglione",
        "guagliona", "cumpà", "comare", "paesano", "figliulo",
        "figliola", "nunno", "nunna", "zio", "zia",
        "nipote", "cognato", "cognata", "suocero", "suocera",
        "genero", "nuora", "padrino", "madrina", "compare",
        "terrone", "campagnolo", "pescatore", "contadino",
        "artigiano", "commerciante", "avvocato", "medico",
        "professore", "ingegnere",
        "deci", "vinte", "trenta", "quaranta", "cinquanta",
        "sessanta", "settanta", "ottanta", "novanta", "cento",
        "mille", "milione", "miliardo",
        "mezzo", "tutto", "niente", "qualcosa", "qualcuno", "nessuno"
    )
}
