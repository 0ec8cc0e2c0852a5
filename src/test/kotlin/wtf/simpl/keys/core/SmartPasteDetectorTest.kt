/*
 * Checks that pasted text is classified and that each offered transformation, keyed by its id,
 * works on the trimmed text. The transformations are UTM parameters removed from a URL, the URL's
 * domain, a phone number in E.164 form and an email address's domain.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class SmartPasteDetectorTest {

    /**
     * Keys each transformation's result by its id, so a case can pick out one transformation.
     */
    private fun results(text: String) = SmartPasteDetector().transformations(text).associate { it.id to it.result }

    @Test
    fun `pasted text is transformed as it is detected, trimmed`() {
        val url = "https://example.com/a%20b?q=a%20b&utm_source=news&x=1#top\n"
        assertEquals(SmartPasteDetector.ContentType.URL, SmartPasteDetector().detect(url))
        assertEquals(
            mapOf("url.strip_utm" to "https://example.com/a%20b?q=a%20b&x=1#top", "url.domain" to "example.com"),
            results(url),
        )
        // Removing the only query parameter also drops the question mark.
        assertEquals("https://example.com", results("https://example.com?utm_medium=mail")["url.strip_utm"])
        assertEquals("+15551234567", results(" +1 555 123 4567")["phone.e164"])
        assertEquals("Example.org", results("Ann@Example.org\n")["email.domain"])
    }
}
