/*
 * Checks how VoiceDictationTier.resolve picks a tier from a plan name and the network state.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VoiceDictationTierTest {

    @Test
    fun `only the pro plan gets the cloud tier, and falls back on-device without network`() {
        assertEquals(VoiceDictationTier.GROQ_PRO, VoiceDictationTier.resolve("pro", hasNetwork = true))
        assertEquals(VoiceDictationTier.PRO_OFFLINE_FALLBACK, VoiceDictationTier.resolve("pro", hasNetwork = false))
        assertTrue(VoiceDictationTier.PRO_OFFLINE_FALLBACK.requiresPaidSubscription)
        // The plan name is matched case-sensitively: Pro is not pro, so it resolves to LOCAL.
        assertEquals(VoiceDictationTier.LOCAL, VoiceDictationTier.resolve("Pro", hasNetwork = true))
    }
}
