package wtf.simpl.keys.core

/** One pinyin segment: syllable letters plus optional tone (1–5). */
data class PinyinSegment(val pinyin: String, val tone: Int?) {
    /**
     * The raw form is what gets joined back into the buffer, so its length drives every cursor
     * calculation.
     */
    val raw: String get() = if (tone != null) "$pinyin$tone" else pinyin
    val isLocked: Boolean get() = tone != null
}
