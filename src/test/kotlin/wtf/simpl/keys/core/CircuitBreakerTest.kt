package wtf.simpl.keys.core

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class CircuitBreakerTest {

    @Test
    fun `cancelled calls are not counted as failures`() = runBlocking {
        val breaker = CircuitBreaker<String>("test", failureThreshold = 2)
        repeat(3) {
            runCatching { breaker.execute({ "fallback" }) { throw CancellationException("next keystroke") } }
        }
        assertEquals(CircuitBreaker.State.CLOSED, breaker.state)

        repeat(2) { runCatching { breaker.execute({ "fallback" }) { error("down") } } }
        assertEquals(CircuitBreaker.State.OPEN, breaker.state)
        assertEquals("fallback", breaker.execute({ "fallback" }) { "live" })
    }
}
