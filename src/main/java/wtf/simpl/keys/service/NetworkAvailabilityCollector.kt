/*
 * Copies each connectivity value from a Boolean flow into the service's keyboard state as network
 * availability.
 */
package wtf.simpl.keys.service

/**
 * Collector that updates KeyboardState with network availability.
 */
class NetworkAvailabilityCollector(
    private val service: wtf.simpl.keys.service.PolyglotInputMethodService
) : kotlinx.coroutines.flow.FlowCollector<Boolean> {
    override suspend fun emit(isConnected: Boolean) {
        service.keyboardState.setNetworkAvailable(isConnected)
    }
}
