package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class NetworkMonitorTest {

    private fun capabilities(vararg caps: Int) = ShadowNetworkCapabilities.newInstance().also { nc ->
        caps.forEach { shadowOf(nc).addCapability(it) }
    }

    @Test
    fun `only the default network's validated state counts`() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val default = cm.activeNetwork!!
        val validated = capabilities(NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(default, validated)
        val monitor = NetworkMonitor(context).apply { start() }
        val callback = shadowOf(cm).networkCallbacks.single()
        assertTrue(monitor.currentConnectivity)

        // A second network without validation changes nothing while the default one is fine.
        callback.onCapabilitiesChanged(ShadowNetwork.newInstance(99), capabilities(NetworkCapabilities.NET_CAPABILITY_INTERNET))
        assertTrue(monitor.currentConnectivity)

        // The default network coming up is not connected until it is validated.
        shadowOf(cm).setNetworkCapabilities(default, capabilities(NetworkCapabilities.NET_CAPABILITY_INTERNET))
        callback.onAvailable(default)
        assertFalse(monitor.currentConnectivity)
        shadowOf(cm).setNetworkCapabilities(default, validated)
        callback.onCapabilitiesChanged(default, validated)
        assertTrue(monitor.currentConnectivity)
    }
}
