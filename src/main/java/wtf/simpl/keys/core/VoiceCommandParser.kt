/*
 * Turns a raw speech transcription into cleaned text plus a list of spoken commands. parse walks
 * the transcription one character at a time. At each position it checks for the stop phrase, then
 * the delete phrase, then each inline replacement, matching only whole words. When nothing
 * matches, it copies the character through. Replacements write their symbol into the growing
 * output and record a command, and the output goes through normalizeWhitespace before being
 * returned in a ParseResult.
 */
package wtf.simpl.keys.core

class VoiceCommandParser {

    sealed class VoiceCommand {
        object StopDictation : VoiceCommand()
        object DeleteLastInsertion : VoiceCommand()
        object NewLine : VoiceCommand()
        object NewParagraph : VoiceCommand()
        data class Punctuation(val character: String) : VoiceCommand()
    }

    /**
     * commands lists every detected command in spoken order; shouldStopDictation is true only when
     * the stop phrase was reached.
     */
    data class ParseResult(
        val cleanText: String,
        val commands: List<VoiceCommand>,
        val shouldStopDictation: Boolean,
    )

    private data class InlineReplacement(
        val phrase: String,
        val replacement: String,
        val command: VoiceCommand,
    )

    /**
     * Phrases are matched against the lowercased copy but characters are copied from the original,
     * so casing of kept text survives; the copy is lowercased char by char, so its indexes line up
     * with the original's.
     */
    fun parse(transcription: String): ParseResult {
        var lower = String(CharArray(transcription.length) { transcription[it].lowercaseChar() })
        val output = StringBuilder()
        val detectedCommands = mutableListOf<VoiceCommand>()
        var shouldStop = false
        var i = 0

        while (i < lower.length) {
            // Stop is checked first and ends the scan, so text after the phrase is dropped while
            // text before it is kept.
            if (matchesAtWordBoundary(lower, i, STOP_PHRASE)) {
                detectedCommands.add(VoiceCommand.StopDictation)
                shouldStop = true
                break
            }

            if (matchesAtWordBoundary(lower, i, DELETE_PHRASE)) {
                detectedCommands.add(VoiceCommand.DeleteLastInsertion)
                // Drops everything gathered so far, not just the previous phrase; the command is
                // still recorded.
                output.clear()
                i += DELETE_PHRASE.length
                i = skipLeadingWhitespace(lower, i)
                continue
            }

            var replaced = false
            // The first matching entry wins, in INLINE_REPLACEMENTS order.
            for (replacement in INLINE_REPLACEMENTS) {
                if (matchesAtWordBoundary(lower, i, replacement.phrase)) {
                    applyInlineReplacement(replacement.replacement, output)
                    detectedCommands.add(replacement.command)
                    i += replacement.phrase.length
                    i = skipLeadingWhitespace(lower, i)
                    replaced = true
                    break
                }
            }

            if (!replaced) {
                output.append(transcription[i])
                i++
            }
        }

        val cleanText = normalizeWhitespace(output.toString())
        return ParseResult(
            cleanText = cleanText,
            commands = detectedCommands,
            shouldStopDictation = shouldStop,
        )
    }

    private fun matchesAtWordBoundary(text: String, index: Int, phrase: String): Boolean {
        if (index + phrase.length > text.length) return false
        // A case-sensitive comparison is enough because the caller passes the already lowercased
        // copy.
        if (!text.regionMatches(index, phrase, 0, phrase.length, ignoreCase = false)) return false
        val leftOk = index == 0 || isWordBoundaryChar(text[index - 1])
        // A phrase ending at the text's end counts as bounded; "comma" inside "commas" fails here
        // because 's' is not a boundary character.
        val rightOk = index + phrase.length >= text.length || isWordBoundaryChar(text[index + phrase.length])
        return leftOk && rightOk
    }

    private fun isWordBoundaryChar(c: Char): Boolean =
        c == ' ' || c == '\n' || c == '\t' || c == '.' || c == ',' || c == '?' || c == '!' || c == ';'

    /**
     * Removes one trailing space before inserting, so for "hello comma world" the output goes from
     * "hello " to "hello, ", and the skipped space before "world" then gives "hello, world". Line
     * breaks get no trailing space.
     */
    private fun applyInlineReplacement(replacement: String, output: StringBuilder) {
        val isPunctuation = replacement == "," || replacement == "." || replacement == "?"
        if (isPunctuation) {
            if (output.isNotEmpty() && output.last() == ' ') {
                output.deleteCharAt(output.length - 1)
            }
            output.append(replacement).append(" ")
        } else {
            if (output.isNotEmpty() && output.last() == ' ') {
                output.deleteCharAt(output.length - 1)
            }
            output.append(replacement)
        }
    }

    /**
     * Only spaces and tabs are skipped, so a newline right after a phrase is kept.
     */
    private fun skipLeadingWhitespace(text: String, index: Int): Int {
        var i = index
        while (i < text.length && (text[i] == ' ' || text[i] == '\t')) {
            i++
        }
        return i
    }

    /**
     * Collapses runs of spaces into one, leaves tabs and newlines as they are, and trims both
     * ends, so "a  b " becomes "a b".
     */
    private fun normalizeWhitespace(text: String): String {
        val result = StringBuilder()
        var lastWasSpace = false
        for (c in text) {
            when (c) {
                '\n' -> {
                    result.append(c)
                    lastWasSpace = false
                }
                ' ' -> {
                    if (!lastWasSpace) result.append(c)
                    lastWasSpace = true
                }
                else -> {
                    result.append(c)
                    lastWasSpace = false
                }
            }
        }
        return result.toString().trim()
    }

    private companion object {
        private const val STOP_PHRASE = "stop dictation"
        private const val DELETE_PHRASE = "delete that"

        private val INLINE_REPLACEMENTS = listOf(
            InlineReplacement("new paragraph", "\n\n", VoiceCommand.NewParagraph),
            InlineReplacement("new line", "\n", VoiceCommand.NewLine),
            InlineReplacement("question mark", "?", VoiceCommand.Punctuation("?")),
            InlineReplacement("comma", ",", VoiceCommand.Punctuation(",")),
            InlineReplacement("period", ".", VoiceCommand.Punctuation(".")),
        )
    }
}
