/*
 * Defines a Romanian variant of the inherited European Latin input engine by overriding data
 * properties only: a map from base letters to their Romanian diacritic forms, the language tag,
 * the space-bar label, the feature flag, and a list of common Romanian words. No methods are
 * overridden, so all behaviour comes from EuropeanLatinInputEngine, and any code there that reads
 * these properties gets the Romanian values. Adding another letter or word only means editing
 * these collections; the class keeps no state of its own.
 */
package wtf.simpl.keys.core

/**
 * Romanian input engine. Provides:
 *
 * 1. **Accent variants** — ă, â, î, ș, ț (both lowercase and uppercase forms)
 *    keyed by their base Latin character.
 */
class RomanianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Keys are case-sensitive Chars, so lowercase and uppercase bases each need their own entry:
     * 'a' yields ă and â, while 'A' yields Ă and Â. A letter with no entry, such as 'e' or 'o',
     * has no Romanian variants in this map. Within a list the order is fixed as written, so 'a'
     * always gives ă before â. The s and t forms are the comma-below letters ș and ț, which are
     * distinct characters from the cedilla forms ş and ţ. Words in the corpus that contain these
     * letters use the same comma-below characters.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ă', 'â'),
        'i' to listOf('î'),
        's' to listOf('ș'),
        't' to listOf('ț'),
        // Uppercase
        'A' to listOf('Ă', 'Â'),
        'I' to listOf('Î'),
        'S' to listOf('Ș'),
        'T' to listOf('Ț'),
    )

    /**
     * "ro" is a BCP 47 language tag made of only the primary language subtag, with no region or
     * script, so it covers Romanian in general rather than one country's usage.
     */
    override val bcp47Code: String = "ro"

    /**
     * Display text only. The arrow glyphs on each side of the language name are part of the string
     * itself and are not added by this class.
     */
    override val spaceBarLabel: String = "◀ Română ▶"

    /**
     * Links this engine to the ROMANIAN_INPUT entry of FeatureFlags.Feature. Each language engine
     * declares its own flag here instead of sharing one flag across languages.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.ROMANIAN_INPUT

    /**
     * High-frequency Romanian words. Words use native diacritics (ă â î ș ț).
     */
    override val frequencyCorpus: List<String> = listOf(
        "și", "în", "eu", "că", "un", "o", "la", "este", "nu", "se",
        "cu", "de", "din", "pe", "dar", "mai", "am", "el", "sunt", "ai",
        "sau", "ea", "era", "mi", "ne", "sa", "le", "care", "a", "fi",
        "tot", "ca", "ce", "pentru", "când", "prin", "după", "cum",
        "dacă", "fără", "lui", "ei", "noi", "voi", "lor", "au", "ar",
        "poate", "acum", "chiar", "bine", "acolo", "înainte", "atunci",
        "deja", "față", "loc",
        "timp", "ani", "zi", "noapte", "an", "lună", "săptămână",
        "oră", "minut", "viață", "oameni", "persoană", "bărbat",
        "femeie", "băiat", "fată", "dragoste", "familie", "prieten",
        "prieteni", "părinți", "tată", "mamă", "copil", "copii",
        "fiu", "fiică", "frate", "soră",
        "drum", "zonă", "parte", "formă", "latură", "punct", "cuvânt",
        "nume", "număr", "linie", "poziție", "cauză", "alegere", "plan",
        "problemă", "răspuns", "ajutor", "întrebare", "drept",
        "posibilitate", "realitate", "societate", "sistem", "proces",
        "rezultat", "situație", "relație", "regiune", "dezvoltare",
        "cunoaștere", "imagine", "lumină", "întuneric", "culoare",
        "casă", "acasă", "muncă", "școală", "oraș", "țară", "lume",
        "apă", "mâncare",
        "română", "românia", "bucurești", "cluj", "timișoara",
        "iași", "constanța", "craiova", "brașov", "galați",
        "ploiești", "oradea", "brăila", "bacău", "arad", "pitești",
        "sibiu",
        "mersi", "salut", "ciau", "bună", "pa", "servus",
        "felicitări", "noroc", "mulțumesc", "scuze", "desigur",
        "sigur", "exact", "activitate", "inițiativă", "echipă",
        "colegi", "șef", "angajat", "firmă", "birou",
        "calculator", "telefon", "email", "internet", "aplicație",
        "program", "date", "informații", "document", "raport",
        "întâlnire", "conferință", "prezentare", "client",
        "contract", "buget", "vânzări", "marketing", "resurse",
        "umane", "management", "strategie", "obiectiv", "target",
        "performanță", "calitate", "eficiență", "inovație",
        "tehnologie", "digital", "online", "rețea", "platformă",
        "serviciu", "produs", "soluție", "implementare",
        "planificare", "deadline", "prioritate", "feedback",
        "evaluare", "raportare", "monitorizare", "analiză",
        "statistică", "tendință", "creștere", "progres", "extindere",
        "consolidare", "optimizare", "automatizare", "integrare",
        "testare", "verificare", "securitate", "protecție",
        "confidențialitate", "conformitate", "reglementare", "politică",
        "procedură", "ghid", "formare", "training", "certificare",
        "competențe", "abilități", "experiență", "cunoștințe",
        "calificare", "specialist", "expert", "consultant",
        "coordonator", "manager", "director", "administrator",
        "responsabil", "responsabilitate", "autoritate",
        "decizie", "aprobare", "confirmare", "audit", "control",
        "supervizare", "asistență", "suport", "colaborare",
        "parteneriat", "cooperare", "coordonare", "comunicare",
        "transparență", "claritate", "înseamnă", "implică",
        "necesită", "trebuie", "vrea", "preferă", "place",
        "iubește", "urăște", "speră", "crede", "înțelege",
        "explică", "descrie", "spune", "întreabă", "răspunde",
        "ajută", "încearcă", "începe", "termină", "continuă",
        "oprește", "schimbă", "face", "construiește",
        "cumpără", "vinde", "dă", "ia", "poartă", "trimite",
        "primește", "așteaptă", "vine", "călătorește",
        "mută", "locuiește", "lucrează", "studiază",
        "învață", "predă", "aproape", "foarte",
        "complet", "prea", "puțin", "brusc", "imediat", "curând",
        "încă", "totuși", "oricum", "apoi",
        "astfel", "altfel", "normal", "rar", "abia", "neapărat",
        "înăuntru", "afară", "dincolo", "între", "conform",
        "privind", "referitor", "despre",
        "mână", "cap", "ochi", "inimă", "suflet", "carte", "masă",
        "scaun", "ușă", "fereastră", "podea", "sat", "pădure", "munte",
        "repede", "lent", "posibil", "necesar", "corect",
        "ieri", "mâine", "niciodată", "mereu",
        // Days of the week
        "luni", "marți", "miercuri", "joi", "vineri", "sâmbătă", "duminică",
        "lung", "scurt", "mare", "mic", "rece", "cald", "nou", "vechi", "rapid", "greu", "tare",
    )
}
