/*
 * Models where processing runs, on the device or at a named cloud provider, and converts it to and
 * from JSON, where "tag" picks the case and "provider" is written only for the cloud case.
 */
package wtf.simpl.keys.core

import org.json.JSONObject

/// Where processing takes place: on device or at a cloud provider
sealed class ProcessingLocation {
    object OnDevice : ProcessingLocation()
    data class Cloud(val provider: String) : ProcessingLocation()

    val isCloud: Boolean get() = this is Cloud
    val providerName: String? get() = (this as? Cloud)?.provider

    fun toJson(): JSONObject = JSONObject().apply {
        when (this@ProcessingLocation) {
            is OnDevice -> put("tag", "onDevice")
            is Cloud -> {
                put("tag", "cloud")
                put("provider", provider)
            }
        }
    }

    companion object {
        fun fromJson(obj: JSONObject): ProcessingLocation {
            // Any tag other than "cloud", including a missing one, decodes as OnDevice; a cloud
            // entry without a provider gets "Unknown".
            return when (obj.optString("tag")) {
                "cloud" -> Cloud(provider = obj.optString("provider", "Unknown"))
                else -> OnDevice
            }
        }
    }
}
