/*
 * Supplies the Italian data for the inherited EuropeanLatinInputEngine: a language tag, a label, a
 * feature-flag entry, per-vowel accent alternatives and a word list. Like the Irish engine, it
 * declares no methods, only overriding vals fixed at construction. Every difference in its
 * behaviour therefore arrives through these five values. The accent table offers both grave and
 * acute forms on most vowels. The word list keeps words that differ only by an accent as separate
 * entries.
 */
package wtf.simpl.keys.core

/**
 * Italian (`it`) keyboard engine — grave and acute accent variants
 * (à è é ì í ò ó ù ú and their capitals).
 */
class ItalianInputEngine : EuropeanLatinInputEngine() {

    /**
     * The BCP 47 primary subtag for Italian. Editing it changes the language this engine
     * identifies as, not just a display string.
     */
    override val bcp47Code: String = "it"
    /**
     * The ◀ ▶ glyphs are part of the literal text around Italiano, the language's own name. This
     * follows the same label pattern as the other engines.
     */
    override val spaceBarLabel: String = "◀ Italiano ▶"
    /**
     * Ties the engine to the ITALIAN_INPUT entry of FeatureFlags.Feature. Renaming that entry
     * breaks compilation here until the reference is updated.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.ITALIAN_INPUT

    /**
     * Each vowel maps to its grave form first and its acute form second, e.g. 'e' gives è then é.
     * listOf keeps that order exactly as written. 'a' and 'A' are the exception: they carry only
     * the grave form, so à and À are their single alternatives. The capital keys mirror the
     * lowercase entries one for one. A variant added to one case needs its partner in the other,
     * because Char keys are compared exactly and 'A' never falls back to 'a'.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('à'),
        'e' to listOf('è', 'é'),
        'i' to listOf('ì', 'í'),
        'o' to listOf('ò', 'ó'),
        'u' to listOf('ù', 'ú'),
        'A' to listOf('À'),
        'E' to listOf('È', 'É'),
        'I' to listOf('Ì', 'Í'),
        'O' to listOf('Ò', 'Ó'),
        'U' to listOf('Ù', 'Ú'),
    )

    /**
     * The section comments group the source only; at runtime this is one flat ordered list. Many
     * verbs appear as a run of infinitive, third singular, first singular, first plural and past
     * participle. For example: parlare, parla, parlo, parliamo, parlato. Some runs are shorter:
     * stare lacks a participle and aiutare lacks the plural. Several pairs differ only by an
     * accent, such as e/è, da/dà, la/là, se/sé and si/sì. The accent picked from the popup is what
     * separates them. Place names such as Roma are stored capitalised.
     */
    override val frequencyCorpus: List<String> = listOf(
            // ---- grammar + connectives --------------------------------------
            "il", "la", "lo", "i", "le", "gli", "un", "una", "uno",
            "del", "della", "dello", "dei", "delle", "degli", "al", "alla", "allo",
            "ai", "alle", "agli", "dal", "dalla", "dallo", "dai", "dalle", "dagli",
            "nel", "nella", "nello", "nei", "nelle", "negli", "sul", "sulla", "sullo",
            "sui", "sulle", "sugli", "questo", "questa", "questi", "queste",
            "quello", "quella", "quelli", "quelle", "mio", "mia", "miei", "mie",
            "tuo", "tua", "tuoi", "tue", "suo", "sua", "suoi", "sue",
            "nostro", "nostra", "nostri", "nostre", "vostro", "vostra", "vostri",
            "vostre", "loro", "e", "o", "ma", "però", "quindi", "perché", "poiché",
            "se", "quando", "mentre", "come", "che", "cui", "di", "a", "da", "in",
            "con", "su", "per", "tra", "fra", "dopo", "prima", "durante", "fino",
            "verso", "contro", "senza", "attraverso", "secondo", "oltre",
            "nonostante", "anche", "né", "sia", "oppure", "anzi", "tuttavia",
            "eppure", "io", "tu", "lui", "lei", "noi", "voi", "mi", "ti", "si",
            "ci", "vi", "me", "te", "sé", "chi", "quale", "quali", "tutto",
            "tutti", "tutte", "tutta", "ogni", "qualche", "alcuni", "alcune",
            "altro", "altri", "altra", "altre", "niente", "nessuno", "nessuna",
            "qualcuno", "qualcosa",

            // ---- verbs ------------------------------------------------------
            "essere", "è", "sono", "era", "erano", "stato", "stata",
            "avere", "ha", "hanno", "aveva", "avevano", "avuto",
            "fare", "fa", "faccio", "facciamo", "fatto",
            "andare", "va", "vado", "andiamo", "andato",
            "venire", "viene", "vengo", "veniamo", "venuto",
            "dire", "dice", "dico", "diciamo", "detto",
            "vedere", "vede", "vedo", "vediamo", "visto",
            "sapere", "sa", "so", "sappiamo", "saputo",
            "potere", "può", "posso", "possiamo", "potuto",
            "volere", "vuole", "voglio", "vogliamo", "voluto",
            "dovere", "deve", "devo", "dobbiamo", "dovuto",
            "dare", "dà", "do", "diamo", "dato",
            "stare", "sta", "sto", "stiamo",
            "prendere", "prende", "prendo", "prendiamo", "preso",
            "mettere", "mette", "metto", "mettiamo", "messo",
            "trovare", "trova", "trovo", "troviamo", "trovato",
            "lasciare", "lascia", "lascio", "lasciamo", "lasciato",
            "parlare", "parla", "parlo", "parliamo", "parlato",
            "capire", "capisce", "capisco", "capiamo", "capito",
            "pensare", "pensa", "penso", "pensiamo", "pensato",
            "credere", "crede", "credo", "crediamo", "creduto",
            "sentire", "sente", "sento", "sentiamo", "sentito",
            "partire", "parte", "parto", "partiamo", "partito",
            "arrivare", "arriva", "arrivo", "arriviamo", "arrivato",
            "lavorare", "lavora", "lavoro", "lavoriamo", "lavorato",
            "vivere", "vive", "vivo", "viviamo", "vissuto",
            "mangiare", "mangia", "mangio", "mangiamo", "mangiato",
            "leggere", "legge", "leggo", "leggiamo", "letto",
            "scrivere", "scrive", "scrivo", "scriviamo", "scritto",
            "aprire", "apre", "apro", "apriamo", "aperto",
            "chiudere", "chiude", "chiudo", "chiudiamo", "chiuso",
            "imparare", "impara", "imparo", "impariamo", "imparato",
            "giocare", "gioca", "gioco", "giochiamo", "giocato",
            "comprare", "compra", "compro", "compriamo", "comprato",
            "cominciare", "comincia", "comincio", "cominciamo", "cominciato",
            "finire", "finisce", "finisco", "finiamo", "finito",
            "chiamare", "chiama", "chiamo", "chiamiamo", "chiamato",
            "chiedere", "chiede", "chiedo", "chiediamo", "chiesto",
            "aiutare", "aiuta", "aiuto", "aiutato",

            // ---- common nouns -----------------------------------------------
            "tempo", "anno", "giorno", "ora", "minuto", "settimana",
            "mese", "uomo", "donna", "bambino", "bambina", "famiglia",
            "madre", "padre", "casa", "scuola", "città", "paese", "mondo",
            "vita", "soldi", "strada", "cosa", "posto", "notte", "mattina",
            "sera", "acqua", "pane", "cibo", "carne", "verdura", "macchina",
            "autobus", "treno", "aereo", "libro", "giornale", "televisione",
            "telefono", "computer", "mare", "montagna", "foresta", "fiume",
            "colore", "nome", "lingua", "parola", "domanda", "risposta",
            "problema", "soluzione", "amico", "amica", "collega", "vicino",
            "capo", "salute", "felicità", "amore", "pace", "musica", "film",
            "sport", "calcio", "medico", "ospedale", "medicina", "storia",
            "economia", "tecnologia", "internet",
            "Italia", "Roma", "Milano", "Napoli", "Firenze", "Europa",
            "milione",

            // ---- common adjectives ------------------------------------------
            "buono", "buona", "cattivo", "cattiva", "grande", "piccolo",
            "piccola", "nuovo", "nuova", "vecchio", "giovane", "bello",
            "bella", "veloce", "lento", "lungo", "caldo", "freddo", "duro",
            "morbido", "difficile", "facile", "corretto", "sbagliato",
            "vero", "pieno", "vuoto", "pulito", "sporco", "felice",
            "triste", "stanco", "stanca", "ricco", "povero", "intelligente",
            "forte", "debole", "intero", "mezzo", "ultimo", "primo", "prossimo",

            // ---- adverbs ----------------------------------------------------
            "molto", "poco", "più", "meno", "troppo", "non", "ancora",
            "già", "solo", "sempre", "mai", "spesso", "bene", "male",
            "davvero", "proprio", "adesso", "oggi", "ieri", "domani",
            "qui", "là", "ovunque", "così", "comunque", "inoltre", "infine",
            "allora", "forse", "naturalmente", "soprattutto",

            // ---- social / pleasantries --------------------------------------
            "ciao", "buongiorno", "buonasera", "buonanotte", "salve",
            "arrivederci", "favore", "grazie", "prego", "scusi", "scusa",
            "sì", "no", "esatto", "congratulazioni",
    )
}
