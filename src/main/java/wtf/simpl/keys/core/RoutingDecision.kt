/*
 * Records which processing location was chosen for an AI feature, and converts that record to and
 * from a JSONObject that stores the feature by its key.
 */
package wtf.simpl.keys.core

import java.util.UUID
import org.json.JSONObject

data class RoutingDecision(
    val id: String = UUID.randomUUID().toString(),
    val timestampMs: Long = System.currentTimeMillis(),
    val feature: AIFeature,
    val processingLocation: ProcessingLocation,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("timestampMs", timestampMs)
        put("featureKey", feature.key)
        put("location", processingLocation.toJson())
    }

    companion object {
        /**
         * Returns null when featureKey or id is missing or empty, when AIFeature.fromKey does not
         * know the key, when location is not an object, or when timestampMs is absent. Each return
         * null inside the argument list exits fromJson itself.
         */
        fun fromJson(obj: JSONObject): RoutingDecision? {
            val featureKey = obj.optString("featureKey").ifEmpty { null } ?: return null
            val feature = AIFeature.fromKey(featureKey) ?: return null
            val locationObj = obj.optJSONObject("location") ?: return null
            return RoutingDecision(
                id = obj.optString("id").ifEmpty { null } ?: return null,
                timestampMs = if (obj.has("timestampMs")) obj.getLong("timestampMs") else return null,
                feature = feature,
                processingLocation = ProcessingLocation.fromJson(locationObj),
            )
        }
    }
}
