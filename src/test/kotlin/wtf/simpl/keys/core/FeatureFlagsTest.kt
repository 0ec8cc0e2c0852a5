/*
 * Checks that the TUVAN_INPUT display name lists its letter mappings with their code points and
 * the three extra capitals.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertTrue
import org.junit.Test

class FeatureFlagsTest {

    @Test
    fun `the Tuvan label names its Cyrillic letters`() {
        val label = FeatureFlags.Feature.TUVAN_INPUT.displayName
        assertTrue(label, label.contains("о→ө (U+04E9); у→ү (U+04AF)") && label.contains("(Ң, Ө, Ү)"))
    }
}
