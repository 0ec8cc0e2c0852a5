/*
 * Configures German for the shared European Latin engine by overriding its properties with fixed
 * values. These are umlaut and sharp-s accent variants, the language tag, the space bar label, a
 * feature flag and a list of common words. Nothing is computed and no state changes after
 * construction, so every read returns the same values. The word list keeps German noun
 * capitalisation: nouns such as Haus and Stadt appear capitalised, while function words, verbs and
 * adjectives are lowercase.
 */
package wtf.simpl.keys.core

/**
 * The overrides below declare no explicit types; each type is inferred from its initializer and
 * must fit the base property it overrides.
 */
class GermanInputEngine : EuropeanLatinInputEngine() {
    /**
     * Lowercase a, o, u and s and capital A, O and U each map to one variant, giving seven keys.
     * There is no entry for capital 'S', so a lookup of 'S' returns null, and capital S gets no
     * variant from this table while lowercase s gets ['ß'].
     */
    override val languageAccentVariants = mapOf('a' to listOf('ä'), 'o' to listOf('ö'), 'u' to listOf('ü'), 's' to listOf('ß'),
        'A' to listOf('Ä'), 'O' to listOf('Ö'), 'U' to listOf('Ü'))
    /**
     * A bare language subtag with no script or region, unlike the Georgian engine's ka-Latn.
     */
    override val bcp47Code = "de"
    /**
     * Uses the same arrow framing as the Georgian engine, with the language's own name in the
     * middle.
     */
    override val spaceBarLabel = "◀ Deutsch ▶"
    /**
     * Ties this engine to the GERMAN_INPUT constant of FeatureFlags.Feature.
     */
    override val featureFlag = FeatureFlags.Feature.GERMAN_INPUT

    /**
     * Verbs are grouped by infinitive, then present forms, simple past and past participle, for
     * example nehmen, nimmt, nahm, genommen. Many entries contain ä, ö, ü or ß, the same
     * characters the accent table above supplies. Entries are kept in the case shown, so Zeit here
     * is a different string from zeit.
     */
    override val frequencyCorpus = listOf(
        "der", "die", "das", "den", "dem", "des", "ein", "eine", "einen", "einem", "eines", "einer",
        "und", "oder", "aber", "doch", "denn", "weil", "dass", "ob", "wenn", "als", "wie",
        "damit", "obwohl", "während", "bevor", "nachdem", "in", "an", "auf", "bei", "mit", "nach",
        "seit", "von", "vor", "zu", "aus", "durch", "für", "gegen", "ohne", "um", "über", "unter",
        "zwischen", "ich", "du", "er", "sie", "es", "wir", "ihr", "mich", "dich", "sich", "uns",
        "euch", "mir", "dir", "ihm", "ihnen", "mein", "dein", "sein", "unser", "euer",
        "dieser", "diese", "dieses", "jener", "jede", "jeder", "jedes", "alle", "alles", "nichts",
        "etwas", "jemand", "niemand", "man", "was", "wer", "wen", "wem", "wessen", "welcher", "welche", "welches",
        "ist", "bin", "bist", "sind", "seid", "war", "waren", "gewesen", "haben", "hat", "hatte",
        "habe", "hatten", "gehabt", "werden", "wird", "wurde", "wurden", "geworden", "machen",
        "macht", "machte", "gemacht", "gehen", "geht", "ging", "gegangen", "kommen", "kommt",
        "kam", "gekommen", "sagen", "sagt", "sagte", "gesagt", "geben", "gibt", "gab", "gegeben",
        "nehmen", "nimmt", "nahm", "genommen", "wissen", "weiß", "wusste", "gewusst", "sehen",
        "sieht", "sah", "gesehen", "lassen", "lässt", "ließ", "gelassen", "stehen", "steht",
        "stand", "gestanden", "finden", "findet", "fand", "gefunden", "bleiben", "bleibt", "blieb",
        "geblieben", "denken", "denkt", "dachte", "gedacht", "fragen", "fragt", "fragte", "gefragt",
        "können", "kann", "konnte", "gekonnt", "müssen", "muss", "musste", "gemusst", "wollen",
        "will", "wollte", "gewollt", "sollen", "soll", "sollte", "gesollt", "beginnen", "beginnt",
        "begann", "begonnen", "helfen", "hilft", "half", "geholfen", "laufen", "läuft", "lief",
        "gelaufen", "schreiben", "schreibt", "schrieb", "geschrieben", "lesen", "liest", "las",
        "gelesen", "fahren", "fährt", "fuhr", "gefahren", "lernen", "lernt", "lernte", "gelernt",
        "kaufen", "kauft", "kaufte", "gekauft", "verstehen", "versteht", "verstand", "verstanden",
        "öffnen", "öffnet", "öffnete", "geöffnet",
        "Zeit", "Jahr", "Tag", "Stunde", "Minute", "Woche", "Monat", "Mensch", "Mann",
        "Frau", "Kind", "Familie", "Mutter", "Vater", "Haus", "Schule", "Arbeit", "Stadt",
        "Land", "Welt", "Leben", "Geld", "Weg", "Ding", "Platz", "Seite", "Teil",
        "Nacht", "Morgen", "Mittag", "Abend", "Wasser", "Brot", "Fleisch", "Gemüse",
        "Obst", "Auto", "Bus", "Zug", "Flugzeug", "Buch", "Zeitung", "Fernseher",
        "Telefon", "Computer", "Luft", "Meer", "Berg", "Wald", "Fluss", "Farbe", "Name",
        "Sprache", "Wort", "Frage", "Antwort", "Problem", "Lösung", "Freund", "Kollege",
        "Nachbar", "Chef", "Tür", "Fenster", "Tisch", "Stuhl", "Bett", "Gesundheit",
        "Glück", "Liebe", "Frieden", "Musik", "Film", "Sport", "Fußball", "Arzt", "Krankenhaus",
        "Medikament", "Geschichte", "Wirtschaft", "Technologie", "Internet", "Deutschland",
        "Berlin", "München", "Hamburg", "Frankfurt", "Europa", "Million",
        "gut", "schlecht", "groß", "klein", "neu", "alt", "jung", "schön", "schnell", "langsam",
        "lang", "kurz", "warm", "kalt", "hart", "weich", "schwer", "leicht", "schwierig", "einfach",
        "richtig", "falsch", "wahr", "offen", "voll", "leer", "sauber", "schmutzig", "glücklich",
        "traurig", "müde", "reich", "arm", "klug", "stark", "schwach", "früh", "spät", "nah",
        "fern", "hoch", "tief", "ganz", "halb", "letzte", "erste", "nächste",
        "viel", "wenig", "mehr", "weniger", "nicht", "auch", "noch", "schon", "nur", "immer", "nie",
        "oft", "sehr", "so", "fast", "kaum", "jetzt", "dann", "heute", "gestern", "bald", "hier",
        "dort", "überall", "warum", "wann", "wo", "deshalb", "daher", "trotzdem", "außerdem",
        "zuerst", "zuletzt", "danach", "vorher", "vielleicht", "natürlich", "besonders", "meistens",
        "manchmal", "normalerweise",
        "hallo", "guten", "wiedersehen", "tschüss", "bitte", "danke", "entschuldigung", "ja", "nein",
        "okay", "genau", "stimmt", "herzlichen", "glückwunsch", "prost",
    )
}
