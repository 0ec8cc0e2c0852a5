/*
 * Configures a Mirandese variant of EuropeanLatinInputEngine only by overriding its properties
 * with language data; no methods are overridden. The values are a language tag, a table of
 * accented alternatives for each base letter, a space-bar label, a feature flag and a word list.
 * All are fixed when the object is built, held in read-only Kotlin collections, and share no
 * mutable state, so this class adds no call-order rules of its own.
 */
package wtf.simpl.keys.core

class MirandeseInputEngine : EuropeanLatinInputEngine() {
    /**
     * A bare primary language subtag with no region or script, which the BCP 47 standard allows.
     */
    override val bcp47Code: String = "mwl"
    /**
     * Each base letter maps to its accented letters in list order, so 'a' gives 'á' then 'ã'.
     * Uppercase keys repeat the lowercase ones with capitalised values, and case is not derived at
     * runtime, so a new accent must be added to both halves. Letters with no entry, such as 'b',
     * return null from a lookup.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á', 'ã'),
        'c' to listOf('ç'),
        'e' to listOf('é'),
        'i' to listOf('í'),
        'n' to listOf('ñ'),
        'o' to listOf('ó', 'õ'),
        'u' to listOf('ú'),
        'A' to listOf('Á', 'Ã'),
        'C' to listOf('Ç'),
        'E' to listOf('É'),
        'I' to listOf('Í'),
        'N' to listOf('Ñ'),
        'O' to listOf('Ó', 'Õ'),
        'U' to listOf('Ú'),
    )
    /**
     * The language name sits between two characters written as Unicode escapes; the label is a
     * constant and is not built from bcp47Code.
     */
    override val spaceBarLabel: String = "\u25C0 Mirandés \u25B6"
    /**
     * Links this engine to the MIRANDESE_INPUT entry of FeatureFlags.Feature.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.MIRANDESE_INPUT
    /**
     * A flat word list with no numeric weights. Words are not normalised: place names such as
     * 'Miranda' and 'Douro' keep their capitals, and the hyphenated 'dischulpe-se' is kept as one
     * entry.
     */
    override val frequencyCorpus: List<String> = listOf(
        "de", "que", "i", "a", "ua", "se", "nun", "cun", "por",
        "eilha", "tu", "nós", "bós", "esso", "lo", "la", "ls", "las", "el", "mais", "grande",
        "pequeinho", "belo", "feio", "nuobo", "bielho", "casa", "tierra", "giente", "lhéngua",
        "mirandés", "Miranda", "Cércio", "Sendin", "Palaçuolo", "die", "nuite", "anho",
        "amanhã", "hoije", "agora", "piel", "semana", "més", "auga", "fuogo", "biento", "sol",
        "lhuna", "streilhas", "nubres", "chuoba", "cielo", "pai", "mai", "armano", "armana", "filhe", "filha",
        "marido", "mulhier", "amigo", "amiga", "pan", "bino", "carne", "peixe", "fruita", "bergura", "lheite",
        "queiso", "azeite", "mel", "monte", "campo", "rio", "mar", "aldé", "cidade", "strada", "bie",
        "puonte", "bermeilho", "berde", "negro", "branco", "amareilho", "azul", "blu", "marrón", "rosa",
        "morado", "un", "dous", "trés", "quatro", "cinco", "seis", "sete", "oito", "nobe", "dies",
        "ciento", "mil", "prumeiro", "segundo", "terceiro", "ültimo", "todo", "nada", "muito", "pouco",
        "gracias", "sí", "perdone", "bien", "mal", "dischulpe-se", "benido", "ido", "bisto", "dicho",
        "feito", "puosto", "tomado", "dado", "tenido", "sabido", "ir", "benir", "ser", "aber", "fazer", "dezir",
        "pooner", "ber", "poder", "deber", "caminar", "comer", "beber", "dormir", "trabalhar", "estudar",
        "cantar", "bailar", "lher", "screber", "tiempo", "hora", "minuto", "século", "stória",
        "cultura", "música", "lhiteratura", "arte", "poesia", "dança", "teatro", "celebraçon",
        "fiesta", "tradiçon", "pobo", "naçon", "stado", "dreito", "lhibertade", "justícia",
        "paze", "guerra", "política", "edifico", "cozinha", "jardim", "scada", "tijolo", "sobretodo",
        "siempre", "nunca", "ya", "ainda", "beramente", "strumiento", "son", "melodia", "boç", "guitarra",
        "gaita", "tamboril", "zampoinha", "animal", "boi", "porco", "oubeilha", "cabra", "cabaillo", "alegria",
        "tristeza", "flor", "planta", "árbore", "bouosque", "prado", "binha", "Eirada", "sendinés",
        "rionorés", "guadramilés", "biscoitos", "bódigo", "cabeça", "uolhos", "manos",
        "piés", "cuorpo", "boca", "nariz", "ourelhas", "spaldas", "braços", "jueilho", "peito",
        "stómago", "pulmones", "coraçon", "cara", "perna", "dedo", "unha", "cabeillo", "aire", "nebe",
        "nubeiro", "quente", "frio", "fuorte", "fraco", "rico", "probe", "lhimpo", "sujo", "san", "doiente",
        "cuntiente", "triste", "cansado", "lhibre", "pesado", "museo", "parque", "praça", "faro",
        "restorante", "caffé", "hotel", "taberna", "hospedaria", "Douro", "Spanha", "Portugal", "Zamora",
        "Bragança", "Lhéon", "ganaderie", "agricultura", "pesca", "turismo", "industria",
        "tecnologie", "internet", "telífono", "família", "amizade", "amor", "felicidade",
        "sperança", "miedo", "coraje", "companhie", "muorto", "biubo", "scuola", "universidade",
        "professor", "spital",
    )
}
