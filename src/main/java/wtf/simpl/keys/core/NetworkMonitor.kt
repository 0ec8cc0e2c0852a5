package wtf.simpl.keys.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Observes network connectivity via [ConnectivityManager] and exposes it as a [StateFlow].
 */
class NetworkMonitor(private val context: Context) {

    /**
     * This must be declared before _isConnected. Property initialisers run top to bottom, and
     * _isConnected's initialiser already calls checkCurrentConnectivity(), which reads
     * connectivityManager.
     */
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * The flow is seeded with the state at construction time, so collectors get a real value even
     * before start() is called.
     */
    private val _isConnected = MutableStateFlow(checkCurrentConnectivity())
    val isConnected: StateFlow<Boolean> = _isConnected.asStateFlow()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // A network that is up but not yet validated does not count; the default network's
            // state is read instead.
            _isConnected.value = checkCurrentConnectivity()
        }

        override fun onLost(network: Network) {
            // The lost network may not be the only one, so the state is recomputed from the active
            // network rather than forced to false.
            _isConnected.value = checkCurrentConnectivity()
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            // Only the default network's changes count, and they need both INTERNET and
            // VALIDATED; another network losing validation leaves the state alone.
            if (network != connectivityManager.activeNetwork) return
            _isConnected.value =
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    }

    /** Returns the current connectivity state synchronously. */
    val currentConnectivity: Boolean
        get() = _isConnected.value

    /** Begin monitoring connectivity changes. */
    fun start() {
        // The request asks only for INTERNET. Validation is checked separately in the callbacks
        // and in checkCurrentConnectivity().
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        try {
            connectivityManager.registerNetworkCallback(request, networkCallback)
        } catch (_: SecurityException) {
            // Registration not permitted — assume connected
            _isConnected.value = true
        }
        // This runs whether or not registration succeeded. It replaces the true assumed in the
        // catch with the actual current state, and it covers changes that happened before the
        // callback was attached.
        _isConnected.value = checkCurrentConnectivity()
    }

    /** Stop monitoring connectivity changes. */
    fun stop() {
        try {
            // stop() can be called when start() never registered the callback, or called twice.
            // Unregistering then throws IllegalArgumentException, which is swallowed here.
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (_: IllegalArgumentException) {
            // Callback was not registered — safe to ignore
        }
    }

    private fun checkCurrentConnectivity(): Boolean {
        // With no active network, or no capabilities reported for it, the result is disconnected.
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
