/*
 * Checks with virtual time that CloudIndicatorNotifier.signal turns isCloudActive on and that a
 * second signal restarts the countdown instead of keeping the first one's end.
 */
package wtf.simpl.keys.core

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class CloudIndicatorNotifierTest {

    @Test
    fun `a cloud event lights the indicator for a second, and a new event extends it`() = runTest {
        CloudIndicatorNotifier.signal(this)
        advanceTimeBy(900)
        CloudIndicatorNotifier.signal(this)
        // 1800 ms have passed since the first signal but only 900 since the second; with the
        // one-second timeout the test name gives, the indicator is still on only because the
        // second signal restarted it.
        advanceTimeBy(900)
        assertTrue(CloudIndicatorNotifier.isCloudActive.value)
        // advanceUntilIdle runs out the remaining delay, after which the indicator must be off.
        advanceUntilIdle()
        assertFalse(CloudIndicatorNotifier.isCloudActive.value)
    }
}
