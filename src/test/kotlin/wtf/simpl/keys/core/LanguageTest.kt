/*
 * Checks that offering a language follows its feature flag. German turns on and off with its flag,
 * while English is never gated.
 */
package wtf.simpl.keys.core

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LanguageTest {

    @Test
    fun `a language is offered only while its feature flag is on`() {
        // The flags need the application context before they can be set or read, so initialisation
        // comes first in the test.
        FeatureFlags.initialize(ApplicationProvider.getApplicationContext())
        FeatureFlags.setEnabled(false, FeatureFlags.Feature.GERMAN_INPUT)
        assertFalse(Language.GERMAN.isFeatureFlagEnabled())
        FeatureFlags.setEnabled(true, FeatureFlags.Feature.GERMAN_INPUT)
        assertTrue(Language.GERMAN.isFeatureFlagEnabled())
        assertTrue("English is never gated", Language.ENGLISH.isFeatureFlagEnabled())
        assertEquals("German Input (Android)", FeatureFlags.Feature.GERMAN_INPUT.displayName)
    }
}
