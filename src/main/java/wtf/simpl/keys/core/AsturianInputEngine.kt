/*
 * Sets up Asturian typing on the European Latin engine by overriding only data properties: the
 * long-press accents for the vowels and n, the language tag, the space-bar label, a feature-flag
 * entry and a list of common words. Because no methods are overridden, key handling is inherited
 * unchanged. Changing Asturian behaviour here therefore means editing these values.
 */
package wtf.simpl.keys.core

/**
 * Asturian input engine.
 *
 * Accent variants: `á é í ó ú ü ñ`
 */
class AsturianInputEngine : EuropeanLatinInputEngine() {

    /**
     * Each key is matched exactly, so the uppercase entries repeat the lowercase ones with capital
     * forms in the same order. Only 'u' and 'U' have two variants, with the acute form first and
     * the diaeresis form second; every other listed letter has one. Letters not listed, such as
     * 'c' or 'y', get nothing from this map, and 'ñ' is offered only as a variant of 'n'.
     */
    override val languageAccentVariants: Map<Char, List<Char>> = mapOf(
        'a' to listOf('á'),
        'e' to listOf('é'),
        'i' to listOf('í'),
        'n' to listOf('ñ'),
        'o' to listOf('ó'),
        'u' to listOf('ú', 'ü'),
        'A' to listOf('Á'),
        'E' to listOf('É'),
        'I' to listOf('Í'),
        'N' to listOf('Ñ'),
        'O' to listOf('Ó'),
        'U' to listOf('Ú', 'Ü'),
    )

    /**
     * 'ast' is the three-letter ISO 639 code, serving as the BCP 47 language subtag for Asturian.
     */
    override val bcp47Code: String = "ast"

    /**
     * The label uses the Asturian name of the language, and the arrow glyphs are stored inside the
     * literal itself.
     */
    override val spaceBarLabel: String = "◀ Asturianu ▶"

    /**
     * Each engine in this document names a different FeatureFlags entry, so this one is keyed
     * separately from Aromanian.
     */
    override val featureFlag: FeatureFlags.Feature = FeatureFlags.Feature.ASTURIAN_INPUT

    /**
     * Words keep their spelling and case verbatim. This includes names such as "Uviéu" and
     * "Xixón", the acronym "ALLA", and both "caldu" and "caldo" as separate entries. Many entries
     * use letters that come from languageAccentVariants, such as ñ in "ñeve" and ü in "güeyos", so
     * edits to that map and to this list should keep them consistent.
     */
    override val frequencyCorpus: List<String> = listOf(
        "de", "que", "en", "a", "la", "el", "los", "les", "un", "una", "con", "por", "pa", "non", "sí", "tamién",
        "sobre", "dende", "hacia", "ente", "como", "más", "menos", "mui", "bien", "mal", "gran", "pequeñu", "vieyu",
        "nueva", "nuevu", "añu", "día", "tiempu", "xente", "home", "muyer", "nenu", "nena", "familia", "casa",
        "país", "ciudá", "tierra", "agua", "fueu", "árbol", "monte", "ríu", "mar", "sol", "lluna", "estrella",
        "cielu", "nube", "primavera", "branu", "otoñu", "iviernu", "calor", "frío", "lluvia", "ñeve", "roxu",
        "verde", "azul", "blancu", "negru", "mariellu", "moráu", "gris", "marón", "pan", "vinu", "carne",
        "pescáu", "verdura", "frita", "lleche", "quesu", "mantega", "miel", "trigo", "maíz", "mazana", "pera",
        "fresa", "uva", "naranxa", "llimón", "cerása", "ser", "tar", "haber", "poder", "querer", "dicir", "dir",
        "venir", "atopar", "saber", "conocer", "ver", "escuchar", "pensar", "creer", "amar", "trabayar",
        "estudiar", "vivir", "comer", "beber", "dormir", "andar", "correr", "llorar", "reír", "xugar", "cantar",
        "lleer", "escribir", "aprender", "enseñar", "construir", "falar", "respirar", "nadar", "Asturies",
        "Uviéu", "Xixón", "Avilés", "Cangas", "Mieres", "Llangréu", "Cuadonga", "Narancu", "Picos", "Nalón",
        "Nalona", "Eo", "Cares", "Sella", "Navia", "Narcea", "asturianu", "bable", "fala", "lliteratura", "ALLA",
        "Academia", "Llingua", "cultura", "tradición", "historia", "poesía", "música", "arte", "teatru",
        "folklore", "sidra", "fabes", "pote", "borona", "cachopo", "fabada", "caldu", "caldo", "goxu", "política",
        "economía", "turismu", "ganadería", "agricultura", "industriya", "escuela", "institúu", "universidá",
        "biblioteca", "muséu", "hospital", "ilesia", "castiellu", "puente", "carretera", "camín", "senda", "playa",
        "picu", "val", "güelga", "unu", "dos", "tres", "cuatro", "cinco", "seis", "siete", "ocho", "nueve", "diez",
        "cien", "mil", "primeru", "segundu", "tercer", "cuartu", "quintu", "éstimu", "ayeri", "güei", "mañana",
        "agora", "dempués", "enantes", "siempres", "nunca", "aquí", "ellí", "equí", "aína", "cómo", "cuántu",
        "quién", "cuál", "esti", "esa", "aquello", "isti", "isu", "aqueso", "mieu", "tu", "nós", "vós", "corazón",
        "alma", "amor", "amistá", "matrimoniu", "boda", "nacimientu", "muerte", "paz", "guerra", "xusticia",
        "llibertá", "igualdá", "solidaridá", "respetu", "esperanza", "felicidá", "tristeza", "alegría", "valor",
        "rabia", "llibru", "novela", "poema", "cuentu", "periódicu", "revista", "carta", "documentu", "teléfonu",
        "ordenador", "internet", "correo", "rede", "aplicación", "programa", "coche", "autobús", "tren", "avión",
        "barcu", "bicicleta", "motu", "taxi", "viaxe", "vacaciones", "hotel", "restaurante", "mercáu", "tienda",
        "bancu", "oficina", "fábrica", "obra", "cheminea", "ruta", "mapa", "destín", "norte", "sur", "este",
        "oeste", "drecha", "esquierda", "arriba", "abaxo", "dientru", "fuera", "fiesta", "romería", "danza",
        "gaita", "tambor", "xigantones", "cabezudos", "Xuan", "Xosé", "María", "Llucía", "Pablo", "Carmen",
        "Gonzalo", "Isabel", "lluz", "escuridá", "silenciu", "sonío", "color", "forma", "tamañu", "pesu", "rápidu",
        "llentu", "fuerza", "debilidá", "salú", "enfermedá", "dolor", "medicina", "médicu", "farmacia",
        "enfermera", "tratamientu", "vacuna", "sangre", "corgu", "pulmones", "cabeza", "brazos", "piés", "güeyos",
        "oreyes", "ñariz", "boca", "futura", "pasáu", "presente", "modernidá", "cambiu", "meyor", "peyor",
        "deportu", "fútbol", "baloncesto", "tenis", "natación", "ciclismu", "atletismu", "equipu", "xugador",
        "campeonatu", "victoria", "derrota", "gol", "tantu", "partíu",
    )
}
