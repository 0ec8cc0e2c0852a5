/*
 * Answers prefix queries over a fixed, ranked Portuguese vocabulary. On the first call to
 * candidates, the lazily built trie is filled from topWords. Each word is stored under the
 * accent-stripped, lowercased key that normalised produces. A query folds its prefix the same way
 * and walks the trie one character per level. It gathers every entry at or below the node it
 * reaches, orders them by frequencyRank, drops repeated surface forms and keeps up to the limit.
 * The trie is the only shared state, and only buildTrie writes to it; the accent helpers are
 * independent of the lookup.
 */
package wtf.simpl.keys.core

import java.text.Normalizer
import java.util.Locale

/**
 * Portuguese wordlist with prefix lookup for suggestion candidates.
 *
 * Words are stored in a trie keyed by their accent-folded, lowercased form.
 *
 * **Variants:** each vocabulary entry is tagged as PT-BR, PT-PT, or BOTH.
 */
object PortugueseWordSegmenter {
    /**
     * @property word the surface form (exactly as written in a sentence, with accents)
     * @property frequencyRank 1 = most common; lower numbers rank higher
     * @property partOfSpeech broad part-of-speech tag
     * @property gender grammatical gender (i.e. nouns and agreeing determiners/adjectives), or
     * null if not set
     * @property variant PT-BR, PT-PT or both
     */
    data class Entry(
        val word: String,
        val frequencyRank: Int,
        val partOfSpeech: PartOfSpeech,
        val gender: Gender? = null,
        val variant: Variant = Variant.BOTH,
    )

    /**
     * @property NOUN nouns
     * @property VERB verbs
     * @property ADJECTIVE adjectives
     * @property ADVERB adverbs
     * @property PRONOUN pronouns
     * @property PREPOSITION prepositions
     * @property CONJUNCTION conjunctions
     * @property DETERMINER determiners (articles, quantifiers)
     * @property OTHER everything else
     */
    enum class PartOfSpeech {NOUN, VERB, ADJECTIVE, ADVERB, PRONOUN, PREPOSITION, CONJUNCTION, DETERMINER, OTHER}

    /**
     * @property MASCULINE masculine
     * @property FEMININE feminine
     */
    enum class Gender {MASCULINE, FEMININE}

    /**
     * Geographic variant of a word.
     * @property BOTH both PT-BR and PT-PT
     * @property PT_BR PT-BR only (Brazilian Portuguese)
     * @property PT_PT PT-PT only (Portuguese Portuguese)
     */
    enum class Variant {BOTH, PT_BR, PT_PT}

    /**
     * Returns entries matching [prefix] (case- and accent-folded), up to [limit] results.
     * Returns an empty list if [prefix] is empty or no words match.
     */
    fun candidates(prefix: String, limit: Int): List<Entry> {
        // The check is on the raw prefix, before folding; without it the loop below would leave
        // node at the root and collectEntries would return the whole vocabulary, so an empty query
        // yields nothing instead of every word.
        if (prefix.isEmpty()) return emptyList()
        // Folding the prefix with the same function used for the stored keys is what makes
        // matching case- and accent-insensitive: "Acao" and "ação" both become "acao" and reach
        // the node holding "ação".
        val norm = normalised(prefix)
        // The walk starts at the root; the first read of sharedTrie here is what triggers its
        // one-time build, and the default lazy delegate builds it only once even if several
        // threads call at the same moment.
        var node: TrieNode = sharedTrie
        for (c in norm) {
            // Each character moves one level down; a missing child means no stored key starts with
            // this prefix, so the method returns at once. Keys keep non-letter characters such as
            // the space in "por favor", so "por f" still reaches that entry.
            node = node.children[c] ?: return emptyList()
        }
        // Worked example for prefix "e" with limit 3: the node holds "e" (5) and "é" (9), and
        // below it sit em (6), ele (30), ela (31), eu (32), então (47 and 77), estar (147) and
        // encontrar (163). Sorting by rank and dropping the second "então" leaves e, em, é as the
        // three returned. Because distinctBy compares surface forms, "e" and "é" stay separate
        // even though they share a key. A limit of 0 gives an empty list, and a negative one makes
        // take throw.
        val results = mutableListOf<Entry>()
        // Every entry whose key extends the prefix is gathered, including the node's own words;
        // for example, "por" yields "por", "pôr", "porque" and "por favor". The gathered order
        // follows HashMap iteration and carries no meaning, which is why the result is sorted
        // afterwards.
        collectEntries(node, results)
        // most frequent first; duplicate words keep only their best-ranked entry
        return results
            .sortedBy { it.frequencyRank }
            .distinctBy { it.word }
            .take(limit)
    }

    // check whether a character is a Portuguese accented character
    fun isPortugueseAccented(character: Char): Boolean = character in portugueseAccentedChars

    // check whether a string contains any Portuguese accented characters
    fun containsPortugueseAccent(string: String): Boolean = string.any { isPortugueseAccented(it) }

    // Portuguese accented characters, lower and upper case
    private val portugueseAccentedChars: Set<Char> = setOf(
        'á', 'â', 'ã', 'à', 'é', 'ê', 'í', 'ó', 'ô', 'õ', 'ú', 'ü', 'ç', 'ẽ', 'ĩ', 'ũ',
        'Á', 'Â', 'Ã', 'À', 'É', 'Ê', 'Í', 'Ó', 'Ô', 'Õ', 'Ú', 'Ü', 'Ç', 'Ẽ', 'Ĩ', 'Ũ',
    )

    // strip accents and lowercase, e.g. "orgão" -> "orgao"
    fun normalised(string: String): String {
        // NFD splits each precomposed letter into a base letter plus combining marks, so "ã"
        // becomes "a" followed by a combining tilde and "ç" becomes "c" followed by a combining
        // cedilla, letting the marks be removed on their own.
        val decomposed = Normalizer.normalize(string, Normalizer.Form.NFD)
        // The regex removes runs of characters from the Combining Diacritical Marks block and
        // leaves the base letters; lowercasing with Locale.ROOT keeps the result independent of
        // the device locale, so building and lookup always produce identical keys.
        return decomposed.replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            .lowercase(Locale.ROOT)
    }

    /** Trie built from [topWords], keyed by normalised words. */
    private val sharedTrie: TrieNode by lazy { buildTrie(topWords) }

    /**
     * Called only through the lazy sharedTrie, so it runs on first use, after all of the object's
     * initialisers have run, including topWords declared further down; an eager initialiser at
     * sharedTrie's position would read topWords before it is assigned.
     */
    private fun buildTrie(entries: List<Entry>): TrieNode {
        // The root stands for the empty key and never holds entries, since empty words are skipped
        // below.
        val root = TrieNode()
        // Words are inserted in list order, which is also the order in which entries sharing one
        // node are stored; candidates re-sorts by rank, so that order does not affect results.
        entries.forEach { entry ->
            if (entry.word.isEmpty()) return@forEach
            // Each word restarts from the root.
            var node = root
            // Keys use the folded form, so words that differ only by accent or case, such as "e"
            // and "é" or "por" and "pôr", end on the same node.
            for (char in normalised(entry.word)) {
                // getOrPut reuses an existing child or adds a new one, so words with a common
                // folded prefix, like "casa" and "café", share the path c-a.
                node = node.children.getOrPut(char) { TrieNode() }
            }
            // The entry sits on the node where its key ends, and a node may hold several, such as
            // both "nos" entries (ranks 35 and 44) and both "um" entries (7 and 171); a node has
            // entries exactly when some key ends there.
            node.entries.add(entry)
        }
        return root
    }

    /**
     * Pre-order depth-first gather: a node's own entries come before those of its descendants, and
     * recursion depth is bounded by the longest key, nine characters for "fevereiro", "encontrar"
     * and "por favor".
     */
    private fun collectEntries(node: TrieNode, results: MutableList<Entry>) {
        // Entries are appended to the caller's list rather than returned, so one list collects the
        // whole subtree across all recursive calls.
        results.addAll(node.entries)
        // Siblings are visited in HashMap iteration order, so the collected list has no defined
        // order.
        node.children.values.forEach { collectEntries(it, results) }
    }

    // PT-BR/PT-PT top-200 vocabulary. A curated subset.
    val topWords: List<Entry> = listOf(
        // rank 1–10 : prepositions and high-frequency function words
        Entry("de",      1,  PartOfSpeech.PREPOSITION),
        Entry("a",       2,  PartOfSpeech.PREPOSITION),
        Entry("que",     3,  PartOfSpeech.CONJUNCTION),
        Entry("o",       4,  PartOfSpeech.DETERMINER,   Gender.MASCULINE),
        Entry("e",       5,  PartOfSpeech.CONJUNCTION),
        Entry("em",      6,  PartOfSpeech.PREPOSITION),
        Entry("um",      7,  PartOfSpeech.DETERMINER,   Gender.MASCULINE),
        Entry("para",    8,  PartOfSpeech.PREPOSITION),
        Entry("é",       9,  PartOfSpeech.VERB),
        Entry("com",    10,  PartOfSpeech.PREPOSITION),
        // rank 11–30 : more prepositions, determiners, pronouns
        Entry("uma",    11,  PartOfSpeech.DETERMINER,  Gender.FEMININE),
        Entry("os",     12,  PartOfSpeech.DETERMINER,  Gender.MASCULINE),
        Entry("no",     13,  PartOfSpeech.PREPOSITION),
        Entry("se",     14,  PartOfSpeech.PRONOUN),
        Entry("na",     15,  PartOfSpeech.PREPOSITION),
        Entry("por",    16,  PartOfSpeech.PREPOSITION),
        Entry("mais",   17,  PartOfSpeech.ADVERB),
        Entry("as",     18,  PartOfSpeech.DETERMINER,  Gender.FEMININE),
        Entry("dos",    19,  PartOfSpeech.PREPOSITION),
        Entry("das",    20,  PartOfSpeech.PREPOSITION),
        Entry("ao",     21,  PartOfSpeech.PREPOSITION),
        Entry("da",     22,  PartOfSpeech.PREPOSITION),
        Entry("do",     23,  PartOfSpeech.PREPOSITION),
        Entry("como",   24,  PartOfSpeech.CONJUNCTION),
        Entry("mas",    25,  PartOfSpeech.CONJUNCTION),
        Entry("seu",    26,  PartOfSpeech.DETERMINER,  Gender.MASCULINE),
        Entry("sua",    27,  PartOfSpeech.DETERMINER,  Gender.FEMININE),
        Entry("ou",     28,  PartOfSpeech.CONJUNCTION),
        Entry("não",    29,  PartOfSpeech.ADVERB),
        Entry("ele",    30,  PartOfSpeech.PRONOUN,     Gender.MASCULINE),
        // rank 31–50 : very common words
        Entry("ela",    31,  PartOfSpeech.PRONOUN,     Gender.FEMININE),
        Entry("eu",     32,  PartOfSpeech.PRONOUN),
        Entry("me",     33,  PartOfSpeech.PRONOUN),
        Entry("já",     34,  PartOfSpeech.ADVERB),
        Entry("nos",    35,  PartOfSpeech.PREPOSITION),
        Entry("às",     36,  PartOfSpeech.PREPOSITION),
        Entry("também", 37,  PartOfSpeech.ADVERB),
        Entry("muito",  38,  PartOfSpeech.ADVERB),
        Entry("mesmo",  39,  PartOfSpeech.ADJECTIVE,   Gender.MASCULINE),
        Entry("quando", 40,  PartOfSpeech.CONJUNCTION),
        Entry("só",     41,  PartOfSpeech.ADVERB),
        Entry("ainda",  42,  PartOfSpeech.ADVERB),
        Entry("bem",    43,  PartOfSpeech.ADVERB),
        Entry("nos",    44,  PartOfSpeech.PRONOUN),
        Entry("assim",  45,  PartOfSpeech.ADVERB),
        Entry("porque", 46,  PartOfSpeech.CONJUNCTION),
        Entry("então",  47,  PartOfSpeech.ADVERB),
        Entry("aqui",   48,  PartOfSpeech.ADVERB),
        Entry("depois", 49,  PartOfSpeech.ADVERB),
        Entry("tudo",   50,  PartOfSpeech.PRONOUN),
        // nouns (high frequency)
        Entry("casa",   51,  PartOfSpeech.NOUN,        Gender.FEMININE),
        Entry("tempo",  52,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("ano",    53,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("anos",   54,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("dia",    55,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("dias",   56,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("vida",   57,  PartOfSpeech.NOUN,        Gender.FEMININE),
        Entry("país",   58,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("homem",  59,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("mulher", 60,  PartOfSpeech.NOUN,        Gender.FEMININE),
        Entry("mundo",  61,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("gente",  62,  PartOfSpeech.NOUN,        Gender.FEMININE),
        Entry("trabalho", 63, PartOfSpeech.NOUN,       Gender.MASCULINE),
        Entry("água",   64,  PartOfSpeech.NOUN,        Gender.FEMININE),
        Entry("noite",  65,  PartOfSpeech.NOUN,        Gender.FEMININE),
        Entry("cidade", 66,  PartOfSpeech.NOUN,        Gender.FEMININE),
        Entry("governo",67,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("nome",   68,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("parte",  69,  PartOfSpeech.NOUN,        Gender.FEMININE),
        Entry("lugar",  70,  PartOfSpeech.NOUN,        Gender.MASCULINE),
        Entry("ação",   71,  PartOfSpeech.NOUN,        Gender.FEMININE),
        // mostly accented nouns
        Entry("são",    72,  PartOfSpeech.VERB),
        Entry("nação",  73,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("coração",74,  PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("irmão",  75,  PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("irmã",   76,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("então",  77,  PartOfSpeech.CONJUNCTION),
        Entry("mão",    78,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("pão",    79,  PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("manhã",  80,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("irmãos", 81,  PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("mães",   82,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("pães",   83,  PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("situação", 84, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("condição", 85, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("região", 86,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("função", 87,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("versão", 88,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("questão", 89, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("nenhum", 90,  PartOfSpeech.DETERMINER, Gender.MASCULINE),
        Entry("agência", 91, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("número", 92,  PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("música", 93,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("médico", 94,  PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("médica", 95,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("público", 96, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("índice", 97,  PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("café",   98,  PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("página", 99,  PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("área",   100, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("polícia",101, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("história",102,PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("início", 103, PartOfSpeech.NOUN, Gender.MASCULINE),
        // PT-BR-specific words
        Entry("ônibus", 104, PartOfSpeech.NOUN, Gender.MASCULINE, Variant.PT_BR),
        Entry("celular",105, PartOfSpeech.NOUN, Gender.MASCULINE, Variant.PT_BR),
        // days of the week / months
        Entry("segunda",106, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("terça",  107, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("quarta", 108, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("quinta", 109, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("sexta",  110, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("sábado", 111, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("domingo",112, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("janeiro",113, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("fevereiro",114, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("março",  115, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("abril",  116, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("maio",   117, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("junho",  118, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("julho",  119, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("agosto", 120, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("setembro",121,PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("outubro",122, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("novembro",123,PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("dezembro",124,PartOfSpeech.NOUN, Gender.MASCULINE),
        // adjectives
        Entry("bom",    125, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("boa",    126, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        Entry("novo",   127, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("nova",   128, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        Entry("grande", 129, PartOfSpeech.ADJECTIVE),
        Entry("pequeno",130, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("pequena",131, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        Entry("último", 132, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("última", 133, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        Entry("próprio",134, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("própria",135, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        Entry("outro",  136, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("outra",  137, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        Entry("todo",   138, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("toda",   139, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        Entry("pouco",  140, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("pouca",  141, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        Entry("muita",  142, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        Entry("muitos", 143, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("certo",  144, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("certa",  145, PartOfSpeech.ADJECTIVE, Gender.FEMININE),
        // more verbs
        Entry("ser",    146, PartOfSpeech.VERB),
        Entry("estar",  147, PartOfSpeech.VERB),
        Entry("ter",    148, PartOfSpeech.VERB),
        Entry("fazer",  149, PartOfSpeech.VERB),
        Entry("ir",     150, PartOfSpeech.VERB),
        Entry("poder",  151, PartOfSpeech.VERB),
        Entry("dizer",  152, PartOfSpeech.VERB),
        Entry("saber",  153, PartOfSpeech.VERB),
        Entry("querer", 154, PartOfSpeech.VERB),
        Entry("vir",    155, PartOfSpeech.VERB),
        Entry("passar", 156, PartOfSpeech.VERB),
        Entry("deixar", 157, PartOfSpeech.VERB),
        Entry("ver",    158, PartOfSpeech.VERB),
        Entry("trazer", 159, PartOfSpeech.VERB),
        Entry("pôr",    160, PartOfSpeech.VERB),
        Entry("dar",    161, PartOfSpeech.VERB),
        Entry("falar",  162, PartOfSpeech.VERB),
        Entry("encontrar",163,PartOfSpeech.VERB),
        Entry("levar",  164, PartOfSpeech.VERB),
        Entry("chegar", 165, PartOfSpeech.VERB),
        Entry("começar",166, PartOfSpeech.VERB),
        Entry("sentir", 167, PartOfSpeech.VERB),
        Entry("viver",  168, PartOfSpeech.VERB),
        Entry("voltar", 169, PartOfSpeech.VERB),
        Entry("precisar",170,PartOfSpeech.VERB),
        // numbers
        Entry("um",     171, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("dois",   172, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("três",   173, PartOfSpeech.NOUN),
        Entry("quatro", 174, PartOfSpeech.NOUN),
        Entry("cinco",  175, PartOfSpeech.NOUN),
        Entry("seis",   176, PartOfSpeech.NOUN),
        Entry("sete",   177, PartOfSpeech.NOUN),
        Entry("oito",   178, PartOfSpeech.NOUN),
        Entry("nove",   179, PartOfSpeech.NOUN),
        Entry("dez",    180, PartOfSpeech.NOUN),
        // high-frequency expressions / interjections
        Entry("olá",    181, PartOfSpeech.OTHER),
        Entry("oi",     182, PartOfSpeech.OTHER, variant = Variant.PT_BR),
        Entry("obrigado",183,PartOfSpeech.OTHER, Gender.MASCULINE),
        Entry("obrigada",184,PartOfSpeech.OTHER, Gender.FEMININE),
        Entry("por favor",185,PartOfSpeech.OTHER),
        Entry("desculpe",186,PartOfSpeech.VERB),
        Entry("sim",    187, PartOfSpeech.ADVERB),
        Entry("verdade",188, PartOfSpeech.NOUN,  Gender.FEMININE),
        // people / relationships
        Entry("amigo",  189, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("amiga",  190, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("família",191, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("pai",    192, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("mãe",    193, PartOfSpeech.NOUN, Gender.FEMININE),
        Entry("filho",  194, PartOfSpeech.NOUN, Gender.MASCULINE),
        Entry("filha",  195, PartOfSpeech.NOUN, Gender.FEMININE),
        // colours
        Entry("vermelho",196,PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("azul",   197, PartOfSpeech.ADJECTIVE),
        Entry("verde",  198, PartOfSpeech.ADJECTIVE),
        Entry("branco", 199, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
        Entry("preto",  200, PartOfSpeech.ADJECTIVE, Gender.MASCULINE),
    )

    /**
     * A trie node, one level per folded character.
     */
    private class TrieNode {
        // Maps the next folded character to its child node; an absent key ends any walk through
        // this node.
        val children = HashMap<Char, TrieNode>()
        // Entries whose folded key ends exactly here, in insertion order; empty on nodes that only
        // lie along longer keys.
        val entries = mutableListOf<Entry>()
    }
}
