package wtf.simpl.keys.core

/**
 * Symbol variants for the digit keys.
 * For Chinese, each symbol maps to its Chinese-typographic equivalent(s):
 *   full-width punctuation (，。？！：；“”‘’), and corner brackets (「」『』【】).
 * Order matters: the first entry of each Chinese list is the default;
 * remaining entries are variants.
 */
object SymbolVariants {
    /**
     * Each digit key's long-press list, in display order. '9' has a single entry and '0' begins
     * with a plain space, so a list may be short and its first item need not be visible. Lookups
     * use Char keys, so any digit not listed gives an empty list.
     */
    private val variants: Map<Char, List<Char>> = mapOf(
        '1' to listOf('!', '@', '#', '$'),
        '2' to listOf('%', '^', '&', '*'),
        '3' to listOf('(', ')', '[', ']'),
        '4' to listOf('{', '}', '<', '>'),
        '5' to listOf('-', '_', '=', '+'),
        '6' to listOf('|', '\\', '/', '~'),
        '7' to listOf('`', '"', '\'', '“'),
        '8' to listOf(':', ';', ',', '.'),
        '9' to listOf('?'),
        '0' to listOf(' ', '–', '—')
    )

    /**
     * Keyed by the ASCII or plain symbol as a String, since some values, like "…", fall outside
     * the digit map. The first item is the default from getChineseDefault, so reordering a list
     * changes what is inserted by default. Most lists also include the ASCII symbol itself, so
     * users can still reach the original form, and some symbols share targets, for example both
     * slashes map first to "、".
     */
    private val chineseSymbolVariants: Map<String, List<String>> = mapOf(
        "," to listOf("，", ","),
        "." to listOf("。", ".", "·"),
        "?" to listOf("？", "?"),
        "!" to listOf("！", "!"),
        ":" to listOf("：", ":"),
        ";" to listOf("；", ";"),
        "\"" to listOf("“", "”", "\"", "‘", "’"),
        "'" to listOf("‘", "’", "'", "\""),
        "(" to listOf("（", "(", "「", "『", "【"),
        ")" to listOf("）", ")", "」", "』", "】"),
        "[" to listOf("【", "[", "「"),
        "]" to listOf("】", "]", "」"),
        "{" to listOf("『", "{"),
        "}" to listOf("』", "}"),
        "-" to listOf("—", "–", "-", "～"),
        "/" to listOf("、", "/", "\\"),
        "\\" to listOf("、", "\\", "/"),
        "|" to listOf("｜", "|"),
        "~" to listOf("～", "~"),
        "<" to listOf("《", "<", "〈"),
        ">" to listOf("》", ">", "〉"),
        "@" to listOf("＠", "@"),
        "#" to listOf("＃", "#"),
        "$" to listOf("￥", "$", "€", "£"),
        "%" to listOf("％", "%"),
        "&" to listOf("＆", "&"),
        "*" to listOf("＊", "*", "※", "×"),
        "+" to listOf("＋", "+"),
        "=" to listOf("＝", "="),
        "^" to listOf("︿", "^"),
        "_" to listOf("＿", "_", "—"),
        "•" to listOf("·", "•", "・"),
        "…" to listOf("…", "⋯")
    )

    /** Returns the variants for the given character, or empty if none. */
    fun getVariants(character: Char): List<Char> = variants[character] ?: emptyList()

    /** Returns whether the character has any variants. */
    fun hasVariants(character: Char): Boolean = variants[character]?.isNotEmpty() == true

    /** Returns the Chinese-symbol variants map. */
    fun getChineseSymbolVariants(): Map<String, List<String>> = chineseSymbolVariants

    /** Returns the Chinese-symbol variants for the given symbol, or empty if none. */
    fun getChineseSymbolVariants(symbol: String): List<String> = chineseSymbolVariants[symbol] ?: emptyList()

    /** Returns whether the given symbol has Chinese-symbol variants. */
    fun hasChineseSymbolVariants(symbol: String): Boolean = chineseSymbolVariants[symbol]?.isNotEmpty() == true

    /** Returns the default Chinese form of the given symbol, or the symbol itself if it has none. */
    fun getChineseDefault(symbol: String): String = chineseSymbolVariants[symbol]?.firstOrNull() ?: symbol
}
