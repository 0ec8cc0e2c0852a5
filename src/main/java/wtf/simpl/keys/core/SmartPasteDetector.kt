/*
 * Sorts pasted text into a single content type and builds a list of labelled rewrites for that
 * type. detect trims the input and runs the checks in a fixed order, returning the first that
 * matches, with prose as the fallback and unknown for blank text. transformations calls detect
 * again and hands the text to the builder for that type. The phone, URL and email builders get the
 * trimmed text, while the others get it exactly as passed. Each Transformation carries a display
 * label, a dotted id and the rewritten string.
 */
package wtf.simpl.keys.core

import java.net.URI
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

class SmartPasteDetector {

    enum class ContentType {
        PHONE_NUMBER, URL, EMAIL, JSON, HTML, CODE, MARKDOWN, PROSE, UNKNOWN
    }

    data class Transformation(val label: String, val id: String, val result: String)

    fun detect(text: String): ContentType {
        val trimmed = text.trim()
        if (trimmed.isEmpty()) return ContentType.UNKNOWN

        /**
         * Order decides ties: a braced string holding a tag is JSON, not HTML, and multi-line code
         * containing a markdown link is code.
         */
        if (isPhoneNumber(trimmed)) return ContentType.PHONE_NUMBER
        if (isUrl(trimmed)) return ContentType.URL
        if (isEmail(trimmed)) return ContentType.EMAIL
        if (isJson(trimmed)) return ContentType.JSON
        if (isHtml(trimmed)) return ContentType.HTML
        if (isCode(trimmed)) return ContentType.CODE
        if (isMarkdown(trimmed)) return ContentType.MARKDOWN
        return ContentType.PROSE
    }

    fun transformations(text: String): List<Transformation> {
        return when (detect(text)) {
            ContentType.PHONE_NUMBER -> phoneTransformations(text.trim())
            ContentType.URL -> urlTransformations(text.trim())
            ContentType.EMAIL -> emailTransformations(text.trim())
            ContentType.JSON -> jsonTransformations(text)
            ContentType.HTML -> htmlTransformations(text)
            ContentType.CODE -> codeTransformations(text)
            ContentType.MARKDOWN -> markdownTransformations(text)
            ContentType.PROSE -> proseTransformations(text)
            // Only blank input reaches UNKNOWN, so it offers no rewrites.
            ContentType.UNKNOWN -> emptyList()
        }
    }

    // --- Detection ---

    private fun isPhoneNumber(text: String): Boolean {
        // Text with "@" or "://" is left for the email and URL checks.
        if (text.contains("@") || text.contains("://")) return false
        // The whole string must be 7 to 20 characters of digits, plus, minus, dot, parentheses or
        // whitespace, and must hold at least six digits, so "(555) 123" passes with 9 characters
        // and 6 digits.
        val digitPattern = Regex("^[\\+\\-.\\(\\)\\s\\d]{7,20}$")
        if (!digitPattern.matches(text)) return false
        val digitCount = text.count { it.isDigit() }
        return digitCount >= 6
    }

    private fun isUrl(text: String): Boolean {
        return try {
            val uri = URI(text)
            uri.scheme in listOf("http", "https", "ftp") && uri.host != null
        } catch (_: Exception) {
            false
        }
    }

    private fun isEmail(text: String): Boolean {
        return text.matches(Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$"))
    }

    private fun isJson(text: String): Boolean {
        val trimmed = text.trim()
        // Only objects and arrays qualify, so a bare number or quoted string is never JSON; the
        // bracket check avoids parsing other text.
        if ((trimmed.startsWith("{") && trimmed.endsWith("}")) ||
            (trimmed.startsWith("[") && trimmed.endsWith("]"))) {
            return try {
                Json.parseToJsonElement(trimmed)
                true
            } catch (_: Exception) {
                false
            }
        }
        return false
    }

    private fun isHtml(text: String): Boolean {
        // One opening tag anywhere, as in "a <b> c", makes the text HTML; "</p>" alone does not
        // match, because a letter must follow "<".
        val htmlPattern = Regex("<[a-zA-Z][^>]*>")
        return htmlPattern.containsMatchIn(text)
    }

    private fun isCode(text: String): Boolean {
        val lines = text.lines()
        // Text needs two or more lines, then one keyword anywhere is enough, so two lines of prose
        // containing "return " count as code.
        if (lines.size < 2) return false
        val codeIndicators = Regex("(func |def |class |var |val |let |const |import |#include|public |private |return |if \\()")
        return codeIndicators.containsMatchIn(text)
    }

    private fun isMarkdown(text: String): Boolean {
        // Without MULTILINE, "^" anchors to the start of the whole text, so headings, bold and
        // list items count only on the first line, while links match anywhere.
        val patterns = listOf(
            Regex("^#{1,6} \\S"),
            Regex("^\\*\\*\\S"),
            Regex("^- \\S"),
            Regex("\\[.+?]\\(.+?\\)"),
            Regex("^```")
        )
        return patterns.any { it.containsMatchIn(text) }
    }

    // --- Transformations ---

    private fun phoneTransformations(text: String): List<Transformation> {
        val digits = text.filter { it.isDigit() }
        // A leading "+" is kept but no country code is added.
        val e164 = if (text.startsWith("+")) "+$digits" else digits
        // The 3-3-4 grouping applies only to exactly ten digits, e.g. "5551234567" to
        // "555-123-4567"; other lengths stay bare digits.
        val dashes = if (digits.length == 10) "${digits.substring(0, 3)}-${digits.substring(3, 6)}-${digits.substring(6)}" else digits
        return listOf(
            Transformation("Digits only", "phone.digits", digits),
            Transformation("E.164 format", "phone.e164", e164),
            Transformation("With dashes", "phone.dashes", dashes)
        )
    }

    private fun urlTransformations(text: String): List<Transformation> {
        val results = mutableListOf<Transformation>()
        try {
            val uri = URI(text)
            val params = uri.rawQuery
            if (!params.isNullOrEmpty()) {
                val utmKeys = setOf("utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content")
                val parts = params.split("&")
                // The key is the text before the first "=", matched case-sensitively;
                // "?utm_source=x&id=3" keeps only "id=3".
                val filtered = parts.filter { it.split("=").firstOrNull() !in utmKeys }
                if (filtered.size < parts.size) {
                    // An empty query is passed as null so the cleaned URI has no trailing "?". The
                    // raw parts are joined as they are, so kept %-escapes are not encoded again.
                    val cleanQuery = if (filtered.isEmpty()) null else filtered.joinToString("&")
                    val cleaned = "${uri.scheme}://${uri.rawAuthority}${uri.rawPath}" +
                        (cleanQuery?.let { "?$it" } ?: "") + (uri.rawFragment?.let { "#$it" } ?: "")
                    results.add(Transformation("Strip UTM params", "url.strip_utm", cleaned))
                }
            }
            // Added whenever a host was parsed, even if no UTM parameter was removed.
            if (!uri.host.isNullOrEmpty()) {
                results.add(Transformation("Domain only", "url.domain", uri.host))
            }
        } catch (_: Exception) {}
        return results
    }

    private fun emailTransformations(text: String): List<Transformation> {
        val parts = text.split("@")
        // The email regex allows exactly one "@", so this is everything after it.
        val domain = if (parts.size > 1) parts[1] else text
        return listOf(
            Transformation("Lowercase", "email.lower", text.lowercase()),
            Transformation("Domain only", "email.domain", domain)
        )
    }

    private fun jsonTransformations(text: String): List<Transformation> {
        val trimmed = text.trim()
        val results = mutableListOf<Transformation>()
        try {
            val element = Json.parseToJsonElement(trimmed)
            // Pretty output uses a Json instance built on each call, while compact output uses the
            // default instance, which adds no whitespace.
            val pretty = Json { prettyPrint = true }.encodeToString(JsonElement.serializer(), element)
            results.add(Transformation("Pretty-print", "json.pretty", pretty))
            val compact = Json.encodeToString(JsonElement.serializer(), element)
            results.add(Transformation("Compact", "json.compact", compact))
        } catch (_: Exception) {}
        return results
    }

    private fun htmlTransformations(text: String): List<Transformation> {
        // Removes every "<...>" span and leaves entities such as "&amp;" untouched.
        val stripped = text.replace(Regex("<[^>]+>"), "")
        // Line breaks and closing paragraphs become newlines before stripping; the matches are
        // lowercase only, so "<BR>" is simply removed.
        val stripPreserveBreaks = text
            .replace(Regex("<br\\s*/?>"), "\n")
            .replace("</p>", "\n")
            .replace(Regex("<[^>]+>"), "")
        return listOf(
            Transformation("Strip tags", "html.strip", stripped),
            Transformation("Strip tags, keep line breaks", "html.strip_preserve_breaks", stripPreserveBreaks)
        )
    }

    private fun codeTransformations(text: String): List<Transformation> {
        // Strips all leading whitespace from each line, which flattens nesting rather than
        // removing a shared indent.
        val trimmedIndent = text.lines().joinToString("\n") { it.trimStart() }
        val wrappedBlock = "```\n$text\n```"
        return listOf(
            Transformation("Trim indentation", "code.trim", trimmedIndent),
            Transformation("Wrap as code block", "code.block", wrappedBlock)
        )
    }

    private fun markdownTransformations(text: String): List<Transformation> {
        var plain = text
        plain = plain.replace(Regex("^#{1,6} ", RegexOption.MULTILINE), "")
        // Bold runs before italic, so "**x**" is not split by the single-star rule; these patterns
        // do not cross newlines, since "." excludes them.
        plain = plain.replace(Regex("\\*\\*(.+?)\\*\\*"), "$1")
        plain = plain.replace(Regex("\\*(.+?)\\*"), "$1")
        plain = plain.replace(Regex("`(.+?)`"), "$1")
        // Keeps the link text and drops the target, so "[a](b)" becomes "a"; list markers and
        // fences remain.
        plain = plain.replace(Regex("\\[(.+?)]\\(.+?\\)"), "$1")
        return listOf(
            Transformation("Strip formatting", "markdown.strip", plain)
        )
    }

    private fun proseTransformations(text: String): List<Transformation> {
        return listOf(
            Transformation("UPPERCASE", "prose.upper", text.uppercase()),
            Transformation("lowercase", "prose.lower", text.lowercase()),
            Transformation("Title Case", "prose.title", titleCase(text)),
            Transformation("Sentence case", "prose.sentence", sentenceCase(text))
        )
    }

    private fun titleCase(text: String): String {
        // Splits on single spaces only, so "hello\nworld" is one word and becomes "Hello\nworld".
        return text.split(" ").joinToString(" ") { word ->
            if (word.isEmpty()) word
            else word[0].uppercaseChar() + word.drop(1).lowercase()
        }
    }

    private fun sentenceCase(text: String): String {
        if (text.isEmpty()) return text
        // Lowercases everything after the first character, so "HELLO. WORLD" becomes "Hello.
        // world".
        return text[0].uppercaseChar() + text.drop(1).lowercase()
    }
}
