package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Manages emoji skin tone preferences across the entire keyboard
 * 
 * Features:
 * - Global skin tone preference (Default, Light, Medium-Light, Medium, Medium-Dark, Dark)
 * - Automatic tone application for supporting emojis
 * - Persistence via SharedPreferences
 */
object EmojiSkinToneManager {
    
    private const val PREFS_NAME = "wtf.simpl.keys.skin_tone"
    private const val KEY_PREFERRED_TONE = "preferred_tone"
    
    private var prefs: SharedPreferences? = null
    /**
     * This holds the tone that is served to readers, and it remains DEFAULT until init or
     * setPreferredTone runs.
     */
    private var cachedTone: SkinTone = SkinTone.DEFAULT
    
    enum class SkinTone(val modifier: String, val label: String) {
        DEFAULT("", "Default"),
        LIGHT("\ud83c\udffb", "Light"),
        MEDIUM_LIGHT("\ud83c\udffc", "Medium-Light"),
        MEDIUM("\ud83c\udffd", "Medium"),
        MEDIUM_DARK("\ud83c\udffe", "Medium-Dark"),
        DARK("\ud83c\udfff", "Dark");
        
        companion object {
            fun fromModifier(modifier: String): SkinTone {
                // Lookup goes by the stored modifier string, so persisted values stay valid if
                // labels or enum names change. An unknown string falls back to DEFAULT.
                return values().find { it.modifier == modifier } ?: DEFAULT
            }
        }
    }
    
    /**
     * Initialize with context for persistence
     */
    fun init(context: Context) {
        // Calling this again reloads from storage and overwrites any tone set before init.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        loadPreference()
    }
    
    /**
     * Get the preferred skin tone
     */
    fun getPreferredTone(): SkinTone = cachedTone
    
    /**
     * Set the preferred skin tone
     */
    fun setPreferredTone(tone: SkinTone) {
        // The cache is updated before persisting, so reads see the new tone even when no storage
        // is attached.
        cachedTone = tone
        // The modifier itself is persisted, and DEFAULT stores an empty string, which fromModifier
        // maps back to DEFAULT. Before init, prefs is null, so the tone is only cached in memory
        // and is lost on restart. apply() writes asynchronously.
        prefs?.edit()?.putString(KEY_PREFERRED_TONE, tone.modifier)?.apply()
    }
    
    /**
     * Load preference from storage
     */
    private fun loadPreference() {
        // A missing key yields null, which maps to DEFAULT, as does an unreadable value.
        val modifier = prefs?.getString(KEY_PREFERRED_TONE, null)
        cachedTone = if (modifier != null) {
            SkinTone.fromModifier(modifier)
        } else {
            SkinTone.DEFAULT
        }
    }
    
    /**
     * Check if an emoji supports skin tone modifiers
     */
    fun supportsSkinTone(emoji: String): Boolean {
        // Emoji that support skin tone modifiers
        val supportedEmojis = setOf(
            // Waving hand, raised fist, raised hand, ok hand, etc.
            "\ud83d\udc4b", "\ud83e\udd1a", "\ud83d\udd90", "\u270b", "\ud83d\udd96", "\ud83d\udc4c", "\ud83e\udd0c",
            "\ud83e\udd0f", "\u270c", "\ud83e\udd1e", "\ud83e\udd1f", "\ud83e\udd18", "\ud83e\udd19",
            "\ud83d\udc48", "\ud83d\udc49", "\ud83d\udc46", "\ud83d\udd95", "\ud83d\udc47", "\u261d", "\ud83d\udc4d",
            "\ud83d\udc4e", "\u270a", "\ud83d\udc4a", "\ud83e\udd1b", "\ud83e\udd1c",
            "\ud83d\udc4f", "\ud83d\ude4c", "\ud83d\udc50", "\ud83e\udd32", "\ud83e\udd1d", "\ud83d\ude4f", "\u270d",
            "\ud83d\udc85", "\ud83e\udd33", "\ud83d\udcaa",
            
            // Body parts
            "\ud83e\uddb5", "\ud83e\uddb6", "\ud83d\udc42", "\ud83e\uddbb", "\ud83d\udc43", "\ud83d\udc76",
            "\ud83d\udc67", "\ud83e\uddd2", "\ud83d\udc66", "\ud83d\udc69", "\ud83e\uddd1", "\ud83d\udc68",
            "\ud83d\udc69\u200d\ud83e\uddb1", "\ud83e\uddd1\u200d\ud83e\uddb1", "\ud83d\udc68\u200d\ud83e\uddb1",
            "\ud83d\udc69\u200d\ud83e\uddb0", "\ud83e\uddd1\u200d\ud83e\uddb0", "\ud83d\udc68\u200d\ud83e\uddb0",
            "\ud83d\udc71\u200d\u2640\ufe0f", "\ud83d\udc71", "\ud83d\udc71\u200d\u2642\ufe0f",
            "\ud83d\udc69\u200d\ud83e\uddb3", "\ud83e\uddd1\u200d\ud83e\uddb3", "\ud83d\udc68\u200d\ud83e\uddb3",
            "\ud83d\udc69\u200d\ud83e\uddb2", "\ud83e\uddd1\u200d\ud83e\uddb2", "\ud83d\udc68\u200d\ud83e\uddb2",
            "\ud83e\uddd4", "\ud83d\udc75", "\ud83e\uddd3", "\ud83d\udc74",
            
            // People
            "\ud83d\udc72", "\ud83d\udc73\u200d\u2640\ufe0f", "\ud83d\udc73", "\ud83d\udc73\u200d\u2642\ufe0f",
            "\ud83e\uddd5", "\ud83d\udc6e\u200d\u2640\ufe0f", "\ud83d\udc6e", "\ud83d\udc6e\u200d\u2642\ufe0f",
            "\ud83d\udc77\u200d\u2640\ufe0f", "\ud83d\udc77", "\ud83d\udc77\u200d\u2642\ufe0f",
            "\ud83d\udc82\u200d\u2640\ufe0f", "\ud83d\udc82", "\ud83d\udc82\u200d\u2642\ufe0f",
            "\ud83d\udd75\u200d\u2640\ufe0f", "\ud83d\udd75", "\ud83d\udd75\u200d\u2642\ufe0f",
            "\ud83d\udc69\u200d\u2695\ufe0f", "\ud83e\uddd1\u200d\u2695\ufe0f", "\ud83d\udc68\u200d\u2695\ufe0f",
            "\ud83d\udc69\u200d\ud83c\udf3e", "\ud83e\uddd1\u200d\ud83c\udf3e", "\ud83d\udc68\u200d\ud83c\udf3e",
            "\ud83d\udc69\u200d\ud83c\udf73", "\ud83e\uddd1\u200d\ud83c\udf73", "\ud83d\udc68\u200d\ud83c\udf73",
            "\ud83d\udc69\u200d\ud83c\udf93", "\ud83e\uddd1\u200d\ud83c\udf93", "\ud83d\udc68\u200d\ud83c\udf93",
            "\ud83d\udc69\u200d\ud83c\udfa4", "\ud83e\uddd1\u200d\ud83c\udfa4", "\ud83d\udc68\u200d\ud83c\udfa4",
            "\ud83d\udc69\u200d\ud83c\udfeb", "\ud83e\uddd1\u200d\ud83c\udfeb", "\ud83d\udc68\u200d\ud83c\udfeb",
            "\ud83d\udc69\u200d\ud83c\udfed", "\ud83e\uddd1\u200d\ud83c\udfed", "\ud83d\udc68\u200d\ud83c\udfed",
            "\ud83d\udc69\u200d\ud83d\udcbb", "\ud83e\uddd1\u200d\ud83d\udcbb", "\ud83d\udc68\u200d\ud83d\udcbb",
            "\ud83d\udc69\u200d\ud83d\udcbc", "\ud83e\uddd1\u200d\ud83d\udcbc", "\ud83d\udc68\u200d\ud83d\udcbc",
            "\ud83d\udc69\u200d\ud83d\udd27", "\ud83e\uddd1\u200d\ud83d\udd27", "\ud83d\udc68\u200d\ud83d\udd27",
            "\ud83d\udc69\u200d\ud83d\udd2c", "\ud83e\uddd1\u200d\ud83d\udd2c", "\ud83d\udc68\u200d\ud83d\udd2c",
            "\ud83d\udc69\u200d\ud83c\udfa8", "\ud83e\uddd1\u200d\ud83c\udfa8", "\ud83d\udc68\u200d\ud83c\udfa8",
            "\ud83d\udc69\u200d\ud83d\ude92", "\ud83e\uddd1\u200d\ud83d\ude92", "\ud83d\udc68\u200d\ud83d\ude92",
            "\ud83d\udc69\u200d\u2708\ufe0f", "\ud83e\uddd1\u200d\u2708\ufe0f", "\ud83d\udc68\u200d\u2708\ufe0f",
            "\ud83d\udc69\u200d\ud83d\ude80", "\ud83e\uddd1\u200d\ud83d\ude80", "\ud83d\udc68\u200d\ud83d\ude80",
            "\ud83d\udc69\u200d\u2696\ufe0f", "\ud83e\uddd1\u200d\u2696\ufe0f", "\ud83d\udc68\u200d\u2696\ufe0f",
            "\ud83d\udc70\u200d\u2640\ufe0f", "\ud83d\udc70", "\ud83d\udc70\u200d\u2642\ufe0f",
            "\ud83e\udd35\u200d\u2640\ufe0f", "\ud83e\udd35", "\ud83e\udd35\u200d\u2642\ufe0f",
            "\ud83d\udc78", "\ud83e\udd34", "\ud83e\udd77",
            "\ud83e\uddb8\u200d\u2640\ufe0f", "\ud83e\uddb8", "\ud83e\uddb8\u200d\u2642\ufe0f",
            "\ud83e\uddb9\u200d\u2640\ufe0f", "\ud83e\uddb9", "\ud83e\uddb9\u200d\u2642\ufe0f",
            "\ud83e\uddd9\u200d\u2640\ufe0f", "\ud83e\uddd9", "\ud83e\uddd9\u200d\u2642\ufe0f",
            "\ud83e\uddda\u200d\u2640\ufe0f", "\ud83e\uddda", "\ud83e\uddda\u200d\u2642\ufe0f",
            "\ud83e\udddb\u200d\u2640\ufe0f", "\ud83e\udddb", "\ud83e\udddb\u200d\u2642\ufe0f",
            "\ud83e\udddc\u200d\u2640\ufe0f", "\ud83e\udddc", "\ud83e\udddc\u200d\u2642\ufe0f",
            "\ud83e\udddd\u200d\u2640\ufe0f", "\ud83e\udddd", "\ud83e\udddd\u200d\u2642\ufe0f",
            "\ud83e\uddde\u200d\u2640\ufe0f", "\ud83e\uddde", "\ud83e\uddde\u200d\u2642\ufe0f",
            "\ud83e\udddf\u200d\u2640\ufe0f", "\ud83e\udddf", "\ud83e\udddf\u200d\u2642\ufe0f",
            "\ud83d\udc86\u200d\u2640\ufe0f", "\ud83d\udc86", "\ud83d\udc86\u200d\u2642\ufe0f",
            "\ud83d\udc87\u200d\u2640\ufe0f", "\ud83d\udc87", "\ud83d\udc87\u200d\u2642\ufe0f",
            "\ud83d\udeb6\u200d\u2640\ufe0f", "\ud83d\udeb6", "\ud83d\udeb6\u200d\u2642\ufe0f",
            "\ud83e\uddcd\u200d\u2640\ufe0f", "\ud83e\uddcd", "\ud83e\uddcd\u200d\u2642\ufe0f",
            "\ud83e\uddce\u200d\u2640\ufe0f", "\ud83e\uddce", "\ud83e\uddce\u200d\u2642\ufe0f",
            "\ud83e\uddd1\u200d\ud83e\uddaf", "\ud83d\udc68\u200d\ud83e\uddaf", "\ud83d\udc69\u200d\ud83e\uddaf",
            "\ud83e\uddd1\u200d\ud83e\uddbc", "\ud83d\udc68\u200d\ud83e\uddbc", "\ud83d\udc69\u200d\ud83e\uddbc",
            "\ud83e\uddd1\u200d\ud83e\uddbd", "\ud83d\udc68\u200d\ud83e\uddbd", "\ud83d\udc69\u200d\ud83e\uddbd",
            
            // Activities
            "\ud83c\udfc3\u200d\u2640\ufe0f", "\ud83c\udfc3", "\ud83c\udfc3\u200d\u2642\ufe0f",
            "\ud83d\udc83", "\ud83d\udd7a", "\ud83d\udd74",
            "\ud83d\udc6f\u200d\u2640\ufe0f", "\ud83d\udc6f", "\ud83d\udc6f\u200d\u2642\ufe0f",
            "\ud83e\uddd6\u200d\u2640\ufe0f", "\ud83e\uddd6", "\ud83e\uddd6\u200d\u2642\ufe0f",
            "\ud83e\uddd7\u200d\u2640\ufe0f", "\ud83e\uddd7", "\ud83e\uddd7\u200d\u2642\ufe0f",
            "\ud83e\udd3a", "\ud83c\udfc7", "\u26f7", "\ud83c\udfc2",
            "\ud83c\udfcc\u200d\u2640\ufe0f", "\ud83c\udfcc", "\ud83c\udfcc\u200d\u2642\ufe0f",
            "\ud83c\udfc4\u200d\u2640\ufe0f", "\ud83c\udfc4", "\ud83c\udfc4\u200d\u2642\ufe0f",
            "\ud83d\udea3\u200d\u2640\ufe0f", "\ud83d\udea3", "\ud83d\udea3\u200d\u2642\ufe0f",
            "\ud83c\udfca\u200d\u2640\ufe0f", "\ud83c\udfca", "\ud83c\udfca\u200d\u2642\ufe0f",
            "\u26f9\u200d\u2640\ufe0f", "\u26f9", "\u26f9\u200d\u2642\ufe0f",
            "\ud83c\udfcb\u200d\u2640\ufe0f", "\ud83c\udfcb", "\ud83c\udfcb\u200d\u2642\ufe0f",
            "\ud83d\udeb4\u200d\u2640\ufe0f", "\ud83d\udeb4", "\ud83d\udeb4\u200d\u2642\ufe0f",
            "\ud83d\udeb5\u200d\u2640\ufe0f", "\ud83d\udeb5", "\ud83d\udeb5\u200d\u2642\ufe0f",
            "\ud83e\udd38\u200d\u2640\ufe0f", "\ud83e\udd38", "\ud83e\udd38\u200d\u2642\ufe0f",
            "\ud83e\udd3c\u200d\u2640\ufe0f", "\ud83e\udd3c", "\ud83e\udd3c\u200d\u2642\ufe0f",
            "\ud83e\udd3d\u200d\u2640\ufe0f", "\ud83e\udd3d", "\ud83e\udd3d\u200d\u2642\ufe0f",
            "\ud83e\udd3e\u200d\u2640\ufe0f", "\ud83e\udd3e", "\ud83e\udd3e\u200d\u2642\ufe0f",
            "\ud83e\udd39\u200d\u2640\ufe0f", "\ud83e\udd39", "\ud83e\udd39\u200d\u2642\ufe0f",
            "\ud83e\uddd8\u200d\u2640\ufe0f", "\ud83e\uddd8", "\ud83e\uddd8\u200d\u2642\ufe0f",
            
            // Bed and bath
            "\ud83d\udec0", "\ud83d\udecc",
            
            // Couples
            "\ud83e\uddd1\u200d\ud83e\udd1d\u200d\ud83e\uddd1", "\ud83d\udc6d", "\ud83d\udc6b", "\ud83d\udc6c",
            "\ud83d\udc8f", "\ud83d\udc91"
        )
        
        // Remove any existing skin tone modifiers and variation selectors to get base emoji
        val base = emoji.codePoints()
            .filter { cp -> !isSkinToneModifier(cp) && cp != 0xFE0F && cp != 0xFE0E }
            .collect({ StringBuilder() }, { sb, cp -> sb.appendCodePoint(cp) }, { a, b -> a.append(b) })
            .toString()
        
        // A base emoji is recognised when it matches a set entry once skin tone modifiers and the
        // variation selectors U+FE0F and U+FE0E are stripped from both. The set is also rebuilt
        // on every call.
        return supportedEmojis.any { it.replace("\ufe0f", "") == base }
    }
    
    /**
     * Apply the preferred skin tone to an emoji
     * Returns the original emoji if tone is DEFAULT or emoji doesn't support skin tones
     */
    fun applyPreferredTone(emoji: String): String {
        // The support check comes first so unsupported input is returned untouched, even if it
        // contains a stray modifier.
        if (!supportsSkinTone(emoji)) return emoji
        val tone = getPreferredTone()
        // DEFAULT returns the input unchanged, so an existing tone in the input survives.
        // applyTone(DEFAULT, ...) would strip it instead.
        if (tone == SkinTone.DEFAULT) return emoji
        
        // Remove any existing skin tone modifiers first
        val baseEmoji = removeExistingTone(emoji)
        
        return withTone(baseEmoji, tone)
    }
    
    /**
     * Apply a specific skin tone to an emoji
     */
    fun applyTone(tone: SkinTone, emoji: String): String {
        if (!supportsSkinTone(emoji)) return emoji
        // DEFAULT has an empty modifier, so the tone is stripped rather than appended, and the
        // result is the untoned base.
        if (tone == SkinTone.DEFAULT) return removeExistingTone(emoji)
        
        val baseEmoji = removeExistingTone(emoji)
        return withTone(baseEmoji, tone)
    }

    /**
     * The modifier follows the first code point, the person, and takes the place of a U+FE0F
     * there: U+1F44B gives the usual base+modifier pair, and in a ZWJ sequence such as 👩‍⚕️ the
     * tone goes on the person rather than after the last component. In the holding-hands
     * sequence both people get the tone.
     */
    private fun withTone(baseEmoji: String, tone: SkinTone): String {
        val person = baseEmoji.offsetByCodePoints(0, 1)
        val toned = baseEmoji.substring(0, person) + tone.modifier + baseEmoji.substring(person).removePrefix("\ufe0f")
        return if (baseEmoji.contains("\u200d\ud83e\udd1d\u200d")) toned + tone.modifier else toned
    }
    
    /**
     * Remove any existing skin tone modifiers from an emoji
     */
    fun removeExistingTone(emoji: String): String {
        // Every modifier anywhere in the string is dropped, not just a trailing one, so a
        // multi-person sequence loses all of its tones. Variation selectors are kept here, unlike
        // in supportsSkinTone.
        return emoji.codePoints()
            .filter { cp -> !isSkinToneModifier(cp) }
            .collect({ StringBuilder() }, { sb, cp -> sb.appendCodePoint(cp) }, { a, b -> a.append(b) })
            .toString()
    }
    
    /**
     * Check if a code point is a skin tone modifier (Fitzpatrick scale)
     */
    private fun isSkinToneModifier(codePoint: Int): Boolean {
        // The five Fitzpatrick modifiers U+1F3FB through U+1F3FF are supplementary code points
        // (two UTF-16 chars each), which is why callers walk code points rather than chars.
        return codePoint in 0x1F3FB..0x1F3FF
    }
    
    /**
     * Get all variants of an emoji with different skin tones
     */
    fun allVariants(emoji: String): List<Pair<SkinTone, String>> {
        // Unsupported emoji give exactly one pair. Supported ones give one pair per SkinTone, six
        // in all, in enum declaration order with DEFAULT first.
        if (!supportsSkinTone(emoji)) return listOf(SkinTone.DEFAULT to emoji)
        return SkinTone.values().map { tone ->
            tone to applyTone(tone, emoji)
        }
    }
}
