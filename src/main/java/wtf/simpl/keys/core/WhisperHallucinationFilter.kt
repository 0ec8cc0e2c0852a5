package wtf.simpl.keys.core

/**
 * Filter for removing common Whisper hallucinations from transcription output.
 *
 * Whisper sometimes generates phrases and symbols it was trained on near the end of
 * audio, particularly with trailing silence. These are NOT part of actual speech, but
 * model artifacts that bleed through the acoustic signal. This filter identifies and
 * removes them while preserving intentional speech.
 *
 * Common hallucination examples:
 * - "Thank you for watching" (YouTube training data)
 * - "Thanks for watching"
 * - "Subscribe to my channel"
 * - "Like and subscribe"
 * - "See you in the next video"
 * - "Thank you" (when alone at end)
 * - "[Music]" / "(Music)" / "[music]" (with brackets/parens - NOT from speech)
 * - "Subtitles by" / "Captions by" (subtitle credit lines)
 * - "Amara.org" (subtitle service watermark)
 * - "..." (ellipsis alone at end)
 *
 * Design: Context-aware rules. Patterns are either exact-match (reject the whole text)
 * or contains-match (removed where they start the text or a sentence).
 *
 * Thread-safe: Uses immutable data structures and pure functions.
 *
 * @param patterns List of hallucination patterns to filter. Defaults to common YouTube/media patterns.
 * @param mediaAppPackageNames Set of package names for media apps (YouTube, Netflix, etc.)
 */
class WhisperHallucinationFilter(
    private val patterns: List<HallucinationPattern> = defaultPatterns,
    private val mediaAppPackageNames: Set<String> = DEFAULT_MEDIA_APP_PACKAGE_NAMES
) {

    /**
     * Flag indicating whether we're using the default pattern set.
     * Used to determine whether to apply end-of-audio detection.
     * Custom patterns (including empty list) disable end-of-audio detection.
     */
    private val usingDefaultPatterns: Boolean = (patterns === defaultPatterns)

    // End-of-audio patterns for contextual hallucination detection
    // These filter common bleed-through phrases that Whisper generates from training data
    // Used only when usingDefaultPatterns is true
    private val endOfAudioPatterns: List<HallucinationPattern> = listOf(
        // Thank you variants
        HallucinationPattern("Thank you.", isExactMatch = false, FilterContext.ALL_APPS),
        HallucinationPattern("Thanks.", isExactMatch = false, FilterContext.ALL_APPS),

        // Goodbye variants
        HallucinationPattern("Bye.", isExactMatch = false, FilterContext.ALL_APPS),
        HallucinationPattern("Goodbye.", isExactMatch = false, FilterContext.ALL_APPS),

        // Watching/subscribe variants (context-aware for media apps)
        HallucinationPattern("Thank you for watching", isExactMatch = false, FilterContext.EXCLUDE_MEDIA_APPS),
        HallucinationPattern("Thanks for watching", isExactMatch = false, FilterContext.EXCLUDE_MEDIA_APPS),
        HallucinationPattern("See you next time", isExactMatch = false, FilterContext.EXCLUDE_MEDIA_APPS),
        HallucinationPattern("See you in the next", isExactMatch = false, FilterContext.EXCLUDE_MEDIA_APPS),
        HallucinationPattern("Like and subscribe", isExactMatch = false, FilterContext.EXCLUDE_MEDIA_APPS),
        HallucinationPattern("Please subscribe", isExactMatch = false, FilterContext.EXCLUDE_MEDIA_APPS),
        HallucinationPattern("Subscribe", isExactMatch = false, FilterContext.EXCLUDE_MEDIA_APPS),

        // Japanese variants
        HallucinationPattern("ご視聴ありがとうございました", isExactMatch = false, FilterContext.ALL_APPS),

        // Chinese variants
        HallucinationPattern("谢谢大家", isExactMatch = false, FilterContext.EXCLUDE_MEDIA_APPS),
        HallucinationPattern("谢谢观看", isExactMatch = false, FilterContext.EXCLUDE_MEDIA_APPS),
        HallucinationPattern("谢谢", isExactMatch = false, FilterContext.ALL_APPS),
        HallucinationPattern("再见", isExactMatch = false, FilterContext.ALL_APPS),

        // Ellipsis variants
        HallucinationPattern("...", isExactMatch = false, FilterContext.ALL_APPS),
        HallucinationPattern("…", isExactMatch = false, FilterContext.ALL_APPS)
    )

    /**
     * Detects highly repetitive word patterns that are likely hallucinations.
     *
     * Whisper sometimes generates repeated identical words like "you you you you" when
     * confused by background noise or unclear audio. This method detects these patterns:
     * - Same word repeated 3+ times with only punctuation/whitespace between
     * - Patterns like "you you you," or "的 的 的 的"
     *
     * @param text The text to check
     * @return true if the text is a repetitive hallucination pattern
     */
    private fun isRepetitiveWordHallucination(text: String): Boolean {
        // Tokens are split on whitespace and , . ! ? so "you, you. you!" gives three equal tokens.
        // "…" is not a delimiter and stays part of a token.
        val trimmed = text.trim()

        // Split by common delimiters
        val tokens = trimmed.split(Regex("[\\s,\\.!?]+")).filter { it.isNotEmpty() }

        // Need at least 3 tokens to be a repetitive pattern
        if (tokens.size < 3) return false

        // Check if all tokens are the same word (case-insensitive)
        val uniqueTokens = tokens.map { it.lowercase() }.toSet()

        // Only a single unique token among 3+ total tokens counts as repetitive
        // Examples:
        // "you you you" -> 3 tokens, 1 unique -> hallucination
        // "you you." -> 2 tokens -> not checked
        // "的 的 的 的" -> 4 tokens, 1 unique -> hallucination
        return uniqueTokens.size == 1
    }

    /**
     * Context for filter rules
     */
    enum class FilterContext {
        /** Apply to all apps */
        ALL_APPS,
        /** Exclude when in media apps */
        EXCLUDE_MEDIA_APPS
    }

    /**
     * Represents a hallucination pattern with filtering context
     */
    data class HallucinationPattern(
        val text: String,
        val isExactMatch: Boolean = true,
        val context: FilterContext = FilterContext.ALL_APPS
    )

    /**
     * Filters the given transcription text to remove hallucinations.
     *
     * Filtering algorithm:
     * 1. Check for repetitive word patterns (same word repeated 3+ times)
     * 2. If text matches an exact-match pattern entirely, return empty string
     * 3. With the default patterns, strip trailing end-of-audio hallucinations
     * 4. Remove contains-match patterns where they start the text or a sentence
     *
     * @param text The transcription text to filter
     * @param hostAppPackageName The package name of the current app (for context filtering, nullable)
     * @return A new filtered string with hallucinations removed. Returns empty string if entire text is a hallucination.
     */
    fun filter(text: String, hostAppPackageName: String? = null): String {
        val trimmed = text.trim()
        /**
         * Blank or whitespace-only input is always rejected as empty, before any pattern is
         * consulted.
         */
        if (trimmed.isEmpty()) return ""

        // Repeated single word (e.g. "you you you") is treated as a hallucination
        if (isRepetitiveWordHallucination(trimmed)) return ""

        // Check if entire text is an exact match hallucination
        val isMediaApp = hostAppPackageName != null && mediaAppPackageNames.contains(hostAppPackageName)

        /**
         * Exact matches are compared case-insensitively against the whole trimmed text. This
         * happens before any stripping, so "Thank you." alone is rejected here. "Great. Thank
         * you." is left for the end-of-audio pass.
         */
        for (pattern in patterns) {
            // In a media app, EXCLUDE_MEDIA_APPS patterns are ignored in both passes, so phrases
            // like "Thanks for watching" survive there.
            if (pattern.context == FilterContext.EXCLUDE_MEDIA_APPS && isMediaApp) continue
            if (pattern.isExactMatch && trimmed.equals(pattern.text, ignoreCase = true)) {
                return "" // Entire text is a hallucination
            }
        }

        // Context-aware end-of-audio hallucination check (only for default patterns)
        val contextFiltered = if (!usingDefaultPatterns) {
            // Detection uses reference identity (===), so a caller passing an equal but separate
            // copy of the defaults also loses end-of-audio stripping.
            trimmed  // Skip end-of-audio detection for custom patterns
        } else {
            // This runs before contains-removal. A trailing phrase is cut off here first, then the
            // contains patterns clean up sentences that start with one.
            filterEndOfAudio(trimmed, isMediaApp)
        }

        // Remove contains-match patterns
        var filtered = contextFiltered

        /**
         * Each contains pattern is removed from the output of the previous one, so list order
         * decides overlaps. "Thank you for watching" is removed before "Thanks for watching" is
         * tried.
         */
        for (pattern in patterns) {
            if (pattern.context == FilterContext.EXCLUDE_MEDIA_APPS && isMediaApp) continue
            // Exact-match patterns are never used as substrings. Otherwise "you" or "." would be
            // erased from every sentence.
            if (pattern.isExactMatch) continue // Already handled above

            // Removed where the pattern starts the text or a sentence (case-insensitive), so
            // "I need subtitles by Friday" and "我需要字幕" keep their words
            filtered = filtered.replace(
                Regex("(^|[.!?。！？]\\s*)" + Regex.escape(pattern.text), RegexOption.IGNORE_CASE), "$1"
            )
        }

        // Trim whitespace and normalize spaces
        return filtered
            .trim()
            .replace("\\s+".toRegex(), " ")
            .let { FullWidthSymbolConverter.convertToFullWidth(it) }
    }

    /**
     * Strips end-of-audio hallucinations from the end of the text.
     *
     * Design: Phrases/symbols that Whisper commonly appends from its training data are
     * removed repeatedly from the end of the text until none remain.
     *
     * Rules:
     * 1. If the text ends with a hallucination phrase, strip it (an empty result means
     *    the entire text was a hallucination)
     * 2. If text ends with a hallucination followed by punctuation, strip it ONLY at the exact end
     *
     * @param text The transcription text to filter
     * @param isMediaApp Whether the current app is a media app (excludes watching/subscribe patterns)
     * @return Filtered text (empty if entire text is hallucination)
     */
    private fun filterEndOfAudio(text: String, isMediaApp: Boolean): String {
        // Each change shortens the result, so the loop below always terminates.
        var result = text.trim()
        var madeChange = true

        // Multi-pass: strip multiple layers of hallucinations
        while (madeChange && result.isNotEmpty()) {
            madeChange = false

            // The first pattern in list order that matches wins, then the scan restarts from the
            // top. Example: "OK. Bye. Thank you." loses "Thank you." and then "Bye.", leaving
            // "OK.".
            for (pattern in endOfAudioPatterns) {
                // Skip media app filters if in media app
                if (pattern.context == FilterContext.EXCLUDE_MEDIA_APPS && isMediaApp) continue

                // Check if ENDS with this hallucination pattern (case-insensitive), as whole words
                if (endsWithWord(result, pattern.text)) {
                    // Case-insensitive endsWith compares character by character, so dropping
                    // pattern.text.length removes exactly the matched suffix.
                    result = result.dropLast(pattern.text.length).trim()
                    madeChange = true
                    break // Re-check with updated result
                }

                // Check with punctuation variants (only at the very end of string)
                val punctuationVariants = listOf(".", "!", "?", "...", "…")
                // The punctuation is appended to the pattern text as written. "Thanks for
                // watching!" matches via "Thanks for watching" + "!". Patterns already ending in
                // "." only match here with extra punctuation, e.g. "Thanks.!".
                for (punct in punctuationVariants) {
                    val withPunct = pattern.text + punct
                    if (endsWithWord(result, withPunct)) {
                        result = result.dropLast(withPunct.length).trim()
                        madeChange = true
                        // This break leaves only the punctuation loop; the check below carries the
                        // restart out to the pattern loop.
                        break
                    }
                }

                // Without this, the scan would continue with later patterns against a result that
                // has already changed.
                if (madeChange) break // Re-check with updated result
            }
        }

        return result
    }

    /**
     * True when [text] ends with [suffix] (case-insensitive) and the suffix does not begin inside a
     * word: "Say goodbye." does not end with the word "Bye.", nor "unsubscribe" with "Subscribe".
     */
    private fun endsWithWord(text: String, suffix: String): Boolean {
        if (!text.endsWith(suffix, ignoreCase = true)) return false
        val before = text.getOrNull(text.length - suffix.length - 1) ?: return true
        return !(before.isLetterOrDigit() && suffix.first().isLetterOrDigit())
    }

    /**
     * Checks if the given text is entirely a hallucination.
     *
     * @param text The text to check
     * @param hostAppPackageName The package name of the current app
     * @return True if the text is entirely a hallucination, false otherwise
     */
    fun isHallucination(text: String, hostAppPackageName: String? = null): Boolean {
        // Goes through the full filter, so text made up only of contains-match phrases also counts
        // as a hallucination.
        val filtered = filter(text, hostAppPackageName)
        return filtered.isEmpty()
    }

    companion object {
        /**
         * Default set of hallucination patterns to filter.
         *
         * Patterns are designed to catch common Whisper model artifacts and hallucinations.
         *
         * Patterns are organized with:
         * - Section header labels showing pattern type (exact or contains)
         * - Clear indication of match type per pattern (exact vs. contains)
         */
        val defaultPatterns: List<HallucinationPattern> = listOf(
            // ============================================================================
            // CONTAINS PATTERNS (removed where they start the text or a sentence, skipped in media apps)
            // Common video outro phrases
            // ============================================================================

            HallucinationPattern(
                text = "Thank you for watching",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),
            HallucinationPattern(
                text = "Thanks for watching",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),
            HallucinationPattern(
                text = "Subscribe to my channel",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),
            HallucinationPattern(
                text = "Please subscribe",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),
            HallucinationPattern(
                text = "Like and subscribe",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),
            HallucinationPattern(
                text = "Don't forget to subscribe",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),
            HallucinationPattern(
                text = "Hit the notification bell",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),
            HallucinationPattern(
                text = "See you in the next video",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),
            HallucinationPattern(
                text = "See you in the next one",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),

            // ============================================================================
            // EXACT-MATCH PATTERNS (filtered only when they are the complete text)
            // ============================================================================

            HallucinationPattern(text = "Thank you.", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "Thanks.", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "Bye.", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "Goodbye.", isExactMatch = true, context = FilterContext.ALL_APPS),

            // Lone punctuation
            HallucinationPattern(text = "...", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = ".", isExactMatch = true, context = FilterContext.ALL_APPS),

            // "you" / "You"
            HallucinationPattern(text = "you", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "You", isExactMatch = true, context = FilterContext.ALL_APPS),

            // "Subtitles by..." / "Captions by..." / "Transcribed by..."
            // These are subtitle credit lines that appear as YouTube training data artifacts
            // Removed where they start the text or a sentence
            HallucinationPattern(text = "Subtitles by", isExactMatch = false, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "Captions by", isExactMatch = false, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "Transcribed by", isExactMatch = false, context = FilterContext.ALL_APPS),

            // ============================================================================
            // Markers and Attribution
            // ============================================================================

            // "[Music]" / "(Music)" / "[music]" - music markers with brackets/parens
            // Pattern: Background music tag in subtitles, NOT from user speech
            // Only filtered when standalone - prevents filtering if user speaks these words normally
            HallucinationPattern(text = "[Music]", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "[music]", isExactMatch = true, context = FilterContext.ALL_APPS),

            // "[Applause]" / "[Laughter]" - other bracketed/parenthesized markers
            // General pattern: Square brackets typically indicate metadata, not speech
            // Note: Only filtered when standalone
            HallucinationPattern(text = "[Applause]", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "[applause]", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "[Laughter]", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "[laughter]", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "(Music)", isExactMatch = true, context = FilterContext.ALL_APPS),
            HallucinationPattern(text = "(music)", isExactMatch = true, context = FilterContext.ALL_APPS),

            // "Amara.org" - subtitle service watermark
            // Pattern: The Amara subtitle editor service watermark appears in Whisper artifacts
            HallucinationPattern(text = "Amara.org", isExactMatch = false, context = FilterContext.ALL_APPS),

            // ============================================================================
            // MULTI-LANGUAGE PATTERNS: Japanese, Chinese variants
            // ============================================================================

            // Japanese: "ご視聴ありがとうございました" (Thank you for watching)
            HallucinationPattern(
                text = "ご視聴ありがとうございました",
                isExactMatch = false,
                context = FilterContext.ALL_APPS
            ),

            // "字幕" (subtitles) - metadata artifact, removed where it starts the text or a sentence
            HallucinationPattern(text = "字幕", isExactMatch = false, context = FilterContext.ALL_APPS),

            // Chinese: "请不吝点赞 订阅 转发 打赏支持明镜与点点栏目" (Please like, subscribe, share)
            HallucinationPattern(
                text = "请不吝点赞 订阅 转发 打赏支持明镜与点点栏目",
                isExactMatch = false,
                context = FilterContext.ALL_APPS
            ),

            // Chinese: Truncated form of the phrase above
            HallucinationPattern(
                text = "支持明镜与点点栏目",
                isExactMatch = false,
                context = FilterContext.ALL_APPS
            ),

            // Chinese: "谢谢大家" (Thank you everyone)
            HallucinationPattern(
                text = "谢谢大家",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),

            // Chinese: "谢谢观看" (Thank you for watching)
            HallucinationPattern(
                text = "谢谢观看",
                isExactMatch = false,
                context = FilterContext.EXCLUDE_MEDIA_APPS
            ),

            // TV series exclusive content hallucination
            HallucinationPattern(
                text = "优优独播剧场——YoYo Television Series Exclusive",
                isExactMatch = false,
                context = FilterContext.ALL_APPS
            )
        )

        /**
         * Default set of known media app package names.
         *
         * Patterns with [FilterContext.EXCLUDE_MEDIA_APPS] are not applied for these
         * packages, since such phrases may be genuine content there.
         *
         * Can be overridden via constructor parameter.
         */
        val DEFAULT_MEDIA_APP_PACKAGE_NAMES: Set<String> = setOf(
            // YouTube
            "com.google.android.youtube",
            "com.google.android.apps.youtube.music",

            // Netflix
            "com.netflix.mediaclient",

            // Amazon Prime Video
            "com.amazon.avod.thirdpartyclient",

            // Hulu
            "com.hulu.plus",

            // Disney+
            "com.disney.disneyplus",

            // Twitch
            "tv.twitch.android.app",

            // Vimeo
            "com.vimeo.android.videoapp",

            // Dailymotion
            "com.dailymotion.dailymotion",

            // TikTok
            "com.zhiliaoapp.musically",
            "com.ss.android.ugc.trill",

            // Spotify (music content)
            "com.spotify.music",

            // SoundCloud
            "com.soundcloud.android",

            // Pandora
            "com.pandora.android",

            // YouTube Kids
            "com.google.android.apps.youtube.kids"
        )
    }
}
