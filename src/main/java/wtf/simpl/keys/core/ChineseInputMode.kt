/*
 * Two Chinese input modes with native and English labels; fromName matches constant names
 * case-insensitively, defaulting to QWERTY_PINYIN.
 */
package wtf.simpl.keys.core

enum class ChineseInputMode(
    val displayName: String,
    val englishName: String,
) {
    QWERTY_PINYIN("拼音", "QWERTY Pinyin"),
    T9("九宫格", "T9"),
    ;

    companion object {
        fun fromName(name: String): ChineseInputMode =
            entries.find { it.name.equals(name, ignoreCase = true) } ?: QWERTY_PINYIN
    }
}
