/*
 * Supplies Serbian values for the Latin script to the five language-specific properties that
 * EuropeanLatinInputEngine declares: a consonant diacritic table, a BCP 47 tag, a space-bar label,
 * a feature-flag constant and a word list. No methods are added; all logic that uses these values
 * sits in the parent. Each property is a val fixed from literals through mapOf and listOf. Unlike
 * the vowel-based tables of the other engines here, this table has only consonant keys.
 */
package wtf.simpl.keys.core

/**
 * Language-specific [EuropeanLatinInputEngine] for Serbian Latin script.
 *
 * Shared behavior lives in [EuropeanLatinInputEngine]; this file contains
 * only Serbian-specific content.
 */
class SerbianLatinInputEngine : EuropeanLatinInputEngine() {

    /**
     * Maps c, d, s and z, in both cases, to their diacritic letters; vowels have no entry, so a
     * lookup for 'a' finds nothing. Only 'c' and 'C' carry two variants, kept in written order
     * with the caron form first: 'c' yields ['č', 'ć']. Words in the list use each of these
     * letters, for example "čaj", "kćerka", "doviđenja", "šuma" and "žena".
     */
    override val languageAccentVariants = mapOf(
        'c' to listOf('č', 'ć'),
        'd' to listOf('đ'),
        's' to listOf('š'),
        'z' to listOf('ž'),
        'C' to listOf('Č', 'Ć'),
        'D' to listOf('Đ'),
        'S' to listOf('Š'),
        'Z' to listOf('Ž')
    )

    /**
     * Language tag with no script subtag, so on its own it names Serbian without marking the Latin
     * alphabet that the accent table and word list use.
     */
    override val bcp47Code = "sr"
    /**
     * Holds the native name Srpski between triangle characters that are part of the literal; the
     * name needs no letter from the accent table.
     */
    override val spaceBarLabel = "◀ Srpski ▶"
    /**
     * Selects the SERBIAN_LATIN_INPUT constant of FeatureFlags.Feature; this is the only property
     * here whose value names the script.
     */
    override val featureFlag = FeatureFlags.Feature.SERBIAN_LATIN_INPUT
    /**
     * One flat list in written order; the box-drawn topic comments are only aids for readers.
     * Entries are mostly lowercase, with capitals kept for place names such as "Beograd" and
     * "Srbija", and because strings compare case-sensitively, a capitalised form and a lowercase
     * form would be separate entries. The verbs section stores infinitives ending in -ti or -ći,
     * for example "pisati", "ići" and "pomoći".
     */
    override val frequencyCorpus = listOf(
        // ── function particles & conjunctions ────────────────────────────────
        "i", "je", "u", "se", "da", "na", "to", "a", "kao", "ali",

        // ── prepositions & short conjunctions ────────────────────────────────
        "za", "s", "iz", "do", "ne", "o", "po", "pa", "što", "sam",

        // ── determiners & pronouns ───────────────────────────────────────────
        "koji", "su", "bi", "nego", "pak", "tek", "sve", "od",
        "si", "kada", "kako", "već", "njihov", "ima", "još",
        "više", "mi", "oni", "tu", "nas", "k", "kod", "pri",

        // ── high-frequency words ─────────────────────────────────────────────
        "može", "nije", "toga", "između", "biti", "mora",
        "gde", "tamo", "ko", "zahvaljujući", "danas", "novo", "drugi", "tada",
        "svoji", "deo", "hteo", "zajedno", "vreme", "posao", "kući",
        "opet", "nikad", "hteti", "stvari", "ljudi", "različit",
        "tih", "koja", "ove", "hoću", "jednom", "naravno", "kroz",
        "jednako", "ipak", "upravo", "ceo", "prvi", "svaki", "jako",
        "domovina", "doma", "puno", "zapravo", "potpuno", "doduše",
        "nekad", "napokon", "počeo", "uvek", "mnogo", "kraj", "sada",
        "odmah", "doći", "samo", "trebalo", "tačno", "uopšte", "ostao",
        "možda", "gotovo", "posve", "dakle", "potom", "rekao", "došao",

        // ── adjectives ───────────────────────────────────────────────────────
        "veliki", "mali", "novi", "stari", "dobar", "lep", "loš", "važan",
        "uobičajen", "prirodan", "poseban", "srpski",

        // ── place names ──────────────────────────────────────────────────────
        "Beograd", "Niš", "Kragujevac", "Subotica",
        "Srbija", "Hrvatska", "Evropa", "svet",

        // ── time ─────────────────────────────────────────────────────────────
        "godina", "dan", "noć", "sat", "minut", "mesec", "nedelja",

        // ── people & family ──────────────────────────────────────────────────
        "život", "čovek", "žena", "muškarac", "dete", "deca", "porodica",
        "otac", "majka", "sin", "kćerka", "brat", "sestra",

        // ── places ───────────────────────────────────────────────────────────
        "kuća", "grad", "selo", "ulica", "škola", "firma", "država", "zemlja",

        // ── food & drink ─────────────────────────────────────────────────────
        "voda", "hrana", "hleb", "meso", "vino", "pivo", "kafa", "čaj",

        // ── objects & transport ──────────────────────────────────────────────
        "sto", "stolica", "prozor", "vrata", "knjiga", "novine",
        "auto", "voz", "avion", "bicikl", "telefon", "računar", "internet",

        // ── shopping ─────────────────────────────────────────────────────────
        "novac", "cena", "prodavnica", "tržnica",

        // ── politeness ───────────────────────────────────────────────────────
        "doviđenja", "molim", "izvinite", "svakako",

        // ── feelings & values ────────────────────────────────────────────────
        "zdravlje", "sreća", "ljubav", "prijatelji", "prijateljstvo", "srce",
        "radost", "tuga", "nada", "pomoć", "sloboda", "istina", "lepota",
        "muzika", "kultura", "umetnost",

        // ── nature & weather ─────────────────────────────────────────────────
        "priroda", "šuma", "planina", "reka", "jezero", "more", "sunce",
        "zvezda", "nebo", "kiša", "sneg", "vetar", "toplota",
        "zima", "proleće", "leto", "jesen",

        // ── colours & descriptive adjectives ─────────────────────────────────
        "šareni", "crveni", "plavi", "zeleni", "žuti", "beli", "crni",
        "brzi", "spori", "topli", "hladni",

        // ── verbs ────────────────────────────────────────────────────────────
        "jesti", "piti", "spavati", "hodati", "govoriti", "čitati", "pisati",
        "videti", "slušati", "misliti", "znati", "imati", "dati", "uzeti",
        "ići", "otići", "početi", "završiti", "nastaviti", "zaustaviti",
        "pomoći", "raditi", "učiti", "igrati", "pevati", "plesati", "slikati",
        "crtati", "putovati", "posetiti", "kupiti", "prodati", "slati",
        "dobijati", "čekati", "odmarati", "trčati", "plivati", "skijati",
        "voziti", "leteti", "kuvati", "peći", "čistiti", "popraviti", "graditi",
        "otvoriti", "zatvoriti", "zvati", "tražiti", "naći", "izgubiti",
        "pamtiti", "zaboraviti", "verovati", "voleti", "mrzeti", "plakati",
        "vikati", "šaptati", "reći", "pitati", "odgovoriti", "razumeti",
        "objasniti", "opisati", "predložiti", "odlučiti", "odabrati",
        "odobriti", "odbiti", "vrednovati", "meriti", "računati", "planirati",
        "organizovati", "kontrolisati", "pratiti", "izveštavati", "informisati",
        "komunicirati", "sarađivati", "koordinisati", "postići", "ispuniti",
        "poboljšati", "razvijati", "inovirati",

        // ── technology & business ────────────────────────────────────────────
        "tehnologija", "digitalni", "onlajn", "sistem", "program", "aplikacija",
        "podaci", "bezbednost", "kvalitet", "efikasnost", "performanse",
        "cilj", "strategija", "projekat", "tim", "rezultat", "uspeh", "neuspeh",
        "promena", "inovacija", "razvoj", "industrija", "ekonomija",
        "investicija", "finansije", "klijent", "proizvod", "usluga",
        "rešenje", "proces", "menadžment"
    )

}
