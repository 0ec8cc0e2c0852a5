/*
 * Supplies Ligurian-specific data to EuropeanLatinInputEngine through overridden values only:
 * accent variants for four vowels, a BCP 47 tag, a space-bar label, a feature entry and a seed
 * word list. Every value is fixed at construction and no behaviour is overridden, so the order and
 * manner in which they are read is up to the base class. The word list uses Ligurian spellings
 * with marks such as â, ò, æ and œ. It also adds place, food and seafaring words, and holds
 * near-duplicates like "guérra" and "guèrra" as separate entries.
 */
package wtf.simpl.keys.core

/**
 * Latin-script input for Ligurian (lij).
 *
 * Offers circumflex and grave variants on the vowel keys, plus a seed frequency list.
 */
public class LigurianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Only a, i, o and u get variants; e has no entry even though é and è occur in the word list,
     * so this map adds nothing for those letters. Keys with two variants list them in a fixed
     * order, circumflex first for a, o and u, and listOf keeps that order for any code that reads
     * the list. Upper case is spelled out separately and mirrors each lowercase line letter for
     * letter, so changing one case means changing the other as well.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('â', 'à'),
        'i' to listOf('î'),
        'o' to listOf('ô', 'ò'),
        'u' to listOf('û', 'ü'),
        'A' to listOf('Â', 'À'),
        'I' to listOf('Î'),
        'O' to listOf('Ô', 'Ò'),
        'U' to listOf('Û', 'Ü'),
    )

    /**
     * Bare language subtag lij with no script or region subtag, so the tag names the language
     * alone.
     */
    override val bcp47Code: String = "lij"

    /**
     * Label text for the space bar: the language's own name, Lìgure, between two arrow characters;
     * the grave on ì is part of the string itself.
     */
    override val spaceBarLabel: String = "◀ Lìgure ▶"

    /**
     * Links this engine to the LIGURIAN_INPUT entry of FeatureFlags.Feature; what that entry
     * controls is settled wherever FeatureFlags is read.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.LIGURIAN_INPUT

    /**
     * Seed wordlist.
     */
    override val frequencyCorpus: List<String> = listOf(
        "de", "in", "e", "o", "i", "con", "pe", "pò", "dde",
        "no", "se", "ma", "ben", "mòu", "tutto", "tutta", "tutti", "tutte", "questo", "questa", "questi",
        "queste", "quello", "quella", "quelli", "quelle", "mi", "ti", "lì", "niatri", "viatri", "lô",
        "lê", "meu", "teu", "seu", "nostro", "vostro", "eze", "stâ", "avé", "podé",
        "voé", "dî", "andâ", "vegnî", "védde", "savé", "mangiâ",
        "bèive", "durmî", "caminâ", "corî", "pianze", "ridde", "giugâ", "cantâ",
        "léze", "scrivî", "imparâ", "insegnâ", "lavorâ", "aiutâ", "amâ",
        "fâ", "parlâ", "respirâ", "nagâ", "pensâ", "credde", "troâ",
        "pigliâ", "dâ", "portâ", "mette", "tô", "perde", "guagnâ", "comprâ",
        "vende", "pagâ", "salvâ", "proteze", "difende", "giorno", "notte", "mattin", "ieri",
        "ancœu", "doman", "doppo", "prima", "sempre", "mai", "chi", "unve", "comme", "quànto",
        "quâle", "quàndo", "grànde", "picin", "bon", "mâ", "neuvo", "vègio", "bello",
        "brin", "erto", "bàsso", "lungo", "cörto", "làrgo", "streto", "lizéo", "pesante",
        "càldo", "fréido", "ciâro", "scûro", "svèlto", "lento", "forte", "débole",
        "tranquillo", "rumorozo", "ricco", "pòuro", "ommo", "donna", "màmma", "papà", "figgio",
        "figgia", "fræ", "seua", "amigo", "amiga", "faméglia", "nonn", "nonna", "barba", "zia",
        "mariddo", "muié", "frello", "sorella", "ca", "paese", "zittæ", "tæra", "montagna",
        "fiume", "valle", "cianpo", "bosco", "spiàggia", "vicarèllo", "sô", "luna",
        "stélla", "ciêlo", "nùvoa", "àqua", "feugo", "ærbo", "primavéa",
        "istæ", "autùnno", "inverno", "câo", "freddo", "ciòva", "neve", "nòrd",
        "sûd", "levante", "ponente", "sû", "giù", "drento", "fòra", "carne", "pan", "vin",
        "latte", "fòrmagio", "frûta", "verdûba", "pésce", "café", "sùco",
        "focàccia", "pesto", "trenette", "trofie", "brandacujun", "zimino", "buridda", "cappon", "panissa",
        "fainâ", "canestrelli", "amaretti", "pandolce", "gianchetti", "sciacchetrà", "pigato",
        "vermentino", "rossese", "ormeasco", "dù", "tré", "quàttro", "cinque", "sei", "sette",
        "ötto", "diexe", "cento", "mille", "primmo", "segondo", "terso", "quàrto", "quinto",
        "rösso", "verde", "blö", "bianco", "négro", "giâllo", "morello", "grisso",
        "Zénova", "Zena", "Savona", "Sanremo", "Spèzia", "Imperia", "Portofin", "Rapallo", "Chiavari",
        "Sestri", "Arenzano", "Ligûria", "Riviera", "Monaco", "Mentón", "Nissa", "Piemonte",
        "Toscana", "Côrsa", "Itàlia", "Frànsa", "léngoa", "cultura", "tradission",
        "stöia", "poexia", "muzica", "arte", "côo", "ànema", "vita", "mòrte",
        "nasçita", "amôu", "amisiâ", "bòdda", "fésta", "alegria", "tristessa",
        "speransa", "fede", "travàggio", "negòssio", "dénâ", "lìbro", "scöa",
        "stùddio", "lettera", "paròa", "frase", "dotô", "farmàsia", "salûte",
        "malattia", "dolô", "carròssa", "nâve", "tren", "areo", "bicicleta", "viàggio",
        "camin", "mappa", "destín", "rotta", "pòrta", "finéstra", "càmea", "cuxìnn",
        "létto", "töa", "cadrega", "vestî", "scarpe", "cappello", "man", "pé", "testa",
        "ögio", "naso", "bocca", "euriggia", "brasso", "gamba", "còrpo", "politica", "economia",
        "turismo", "agricoltûba", "industria", "tecnologia", "biblioéca", "muxeo", "ospedâle",
        "géxa", "pace", "guérra", "giustissia", "libertæ", "eguagliansa", "solidarietæ",
        "rispetto", "fiansa", "felicitæ", "pûba", "barca", "barcon", "galera", "fanàle",
        "scùggio", "màstro", "màrro", "àncoa", "véle", "rimmo", "timon", "pòrto",
        "chéi", "marìn", "pescatô", "capità", "marinâo", "mançànddo",
        "beivenddo", "domanddando", "scrivendo", "parlando", "faendo", "lavorando", "cantando", "camminando",
        "lûnes", "màrtes", "mêrcô", "zöia", "venres", "sàbbato", "domènica",
        "zenâ", "fevâ", "marso", "arvî", "mazzo", "zûgno", "lûggio", "agosto",
        "settembre", "ottobre", "novembre", "décembre", "mêto", "vœu", "fòssa", "ciappetta",
        "pignata", "tegame", "spùnto", "menestron", "rìso", "pasta", "polenta", "frico", "liûgo",
        "stradda", "carruggio", "vià", "salita", "scâ", "campanin", "palasso", "villa", "tòrre",
        "castello", "màrzo", "àprise", "stægio", "fioron", "besuggio", "orata", "branzin",
        "gàmbeo", "arànçio", "légno", "fronde", "raíse", "cantu", "trabiccolo",
        "mestre", "màistro", "gaego", "tosecan", "zenóveize", "zeneise", "ligure", "ligùria",
        "dialètto", "voxe", "carlevâ", "natalìsio", "pasqua", "fièsta", "procession",
        "sagra", "trêugo", "neuze", "acördio", "pâxe", "guèrra", "serenità",
    )
}
