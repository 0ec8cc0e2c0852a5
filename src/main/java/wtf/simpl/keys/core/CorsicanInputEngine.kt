package wtf.simpl.keys.core

/**
 * Input engine for Corsican (co).
 *
 * Built on the European Latin input engine base with
 * Corsican accented character variants.
 *
 * Accented character variants:
 * - à è ì ò ù (grave accents)
 * - é ó (acute accents)
 * - ç (cedilla)
 */
class CorsicanInputEngine : EuropeanLatinInputEngine() {

  /**
   * Corsican accented character variants.
   */
  override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
    'a' to listOf('à'),
    'c' to listOf('ç'),
    'e' to listOf('è', 'é'),
    'i' to listOf('ì'),
    'o' to listOf('ò', 'ó'),
    'u' to listOf('ù'),
    'A' to listOf('À'),
    'C' to listOf('Ç'),
    'E' to listOf('È', 'É'),
    'I' to listOf('Ì'),
    'O' to listOf('Ò', 'Ó'),
    'U' to listOf('Ù'),
  )

  /**
   * BCP-47 code is "co" (ISO 639-1 code for Corsican).
   */
  override val bcp47Code: String = "co"

  /**
   * Display name for the space bar.
   */
  override val spaceBarLabel: String = "◀ Corsu ▶"

  /**
   * Feature flag for Corsican.
   */
  override val featureFlag = FeatureFlags.Feature.CORSICAN_INPUT

  /**
   * Common Corsican words used as the frequency corpus.
   */
  override val frequencyCorpus: List<String> = listOf(
    "di", "in", "è", "a", "u", "i", "ùn", "e", "per", "sì", "un", "una",
    "si", "eiu", "no", "cù", "le", "più", "assai", "bè", "male",
    "grande", "picculu", "bellu", "bruttu", "vechju", "casa", "terra",
    "ghjente", "lingua", "corsu", "Còrsica", "Aiacciu", "Bastia", "Corti",
    "Portivechju", "Calvi", "Sartè", "Bonifaziu",
    "ghjornu", "notte", "annu", "dumane", "oghje", "ieri", "avà",
    "pelle", "settimana", "mese",
    "acqua", "focu", "ventu", "soli", "luna", "stelle", "nuvule", "pioggia", "celu",
    "babbu", "mamma", "fratellu", "surella", "figliolu", "figliola",
    "maritu", "moglia", "amicu", "amica",
    "pane", "vinu", "carni", "pesciu", "frutti", "legumi", "latte",
    "casgiu", "oliu", "mele",
    "monte", "campu", "fiumu", "mari", "stazione", "villaghju",
    "cità", "strada", "via", "ponte",
    "rossu", "verde", "neru", "biancu", "giallu", "azzurru",
    "blu", "marrone", "rosa", "viola",
    "unu", "dui", "trè", "quattru", "cinque", "sei", "setti", "ottu", "novu",
    "dece", "centu", "mille", "primu", "secondu", "terzu", "ultimu",
    "tuttu", "nunda", "pocu",
    "bonghjornu", "grazie", "prego", "scusate", "perdonate", "venutu", "andatu",
    "vistu", "dettu", "fattu", "messu", "pigliatu", "datu",
    "tenutu", "saputu", "andà", "vene", "esse", "avè", "fà", "dì",
    "mette", "vede", "pote", "deve", "camminà", "manghjà", "beve",
    "dorme", "travaglià", "studiuà", "cantà", "ballà", "leghje", "scrive", "tempu",
    "ora", "minutu", "seculu", "storia", "cultura", "musica", "literatura",
    "arti", "puisia", "cantu", "danza", "teatru", "celebrazione",
    "festa", "tradizione", "populu", "nazione", "statu", "dirittu",
    "libertà", "ghjiustizia", "paci", "ghjierra", "politica",
    "edifiziu", "stanza", "camera", "cucina", "giardinu", "scala",
    "corridoiu", "terrazza",
    "matonu", "soprattuttu", "sempre", "mai", "dighjà", "ancòra", "veramente",
    "strumentu", "sonu", "melodia", "voce", "ghhjitarra", "pianoforte", "fisarmonica", "violinu",
    "animale", "bue", "maiale", "pecora", "capra", "cavallu",
    "gioia", "tristezza", "fiori", "pianta", "arburu", "boscu",
    "pratu", "vigna",
    "Castagniccia", "Balagna", "Nebbiu",
    "Cinarca", "Gravona", "Taravu",
    "identità", "autonomia", "indipendenza", "regione", "cumunu",
    "pastorizia", "agricultura", "pesca", "turismu", "industria",
    "tecnulugia", "internet", "telefonu", "famiglia", "amicizia",
    "amore", "felicità", "speranza", "paura", "coraghju",
    "compagnia", "mortu", "vivu", "scola", "università", "prufessore",
    "spitale", "cannellu", "fritelle", "brocciu", "lonzu", "coppa",
    "figatellu", "tortu", "niolu",
    "testa", "occhi", "mani", "piedi", "corpu", "bucca",
    "nasu", "orechji", "spalle", "brazzii", "ghjinochju",
    "pettu", "stomacu", "pulmone", "cori",
    "faccia", "gamba", "ditu", "unghja", "capelli",
    "aria", "neve", "nebbia", "caldu", "freddu", "forte",
    "debule", "riccu", "poveru", "ghjovanu", "nettu", "sultu",
    "sanu", "malatu", "cuntente", "tristu",
    "stancatu", "legeru", "pesante",
    "museu", "parcu", "piazza",
    "faru", "risturante", "caffè",
    "osteria", "albergu", "taberna", "trattoria",
    "pranzio", "cena", "culazione", "merenda",
    "sucietà", "dialettu", "corsofonu",
    "chestagna", "figu", "tafone", "castelucciu",
    "genevrivu", "arbuscellu", "lentiscu", "pisturinu",
    "scultura", "pittura", "archjitettura", "patrimoniu",
    "tradizioni", "Aleria", "Ghisoni", "Venacu",
    "pastori", "pastore", "mandria", "gregge", "castagna",
    "cantoni", "assemblea", "president",
    "Lisula", "Cervioni", "Ghisonaccia",
    "Orezza",
    "Fiumorbu",
  )
}
