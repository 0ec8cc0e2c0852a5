package wtf.simpl.keys.core

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray

/**
 * Bounded, persistent log of AI feature routing decisions.
 *
 * Persistence uses SharedPreferences with a 100-entry cap; the oldest
 * decisions are discarded first. [decisionsFlow] provides reactive observation.
 */
class PrivacyDecisionStore(private val prefs: SharedPreferences) {

    companion object {
        const val PREFS_KEY = "wtf.simpl.keys.privacy.routing"
        const val MAX_DECISIONS = 100
    }

    private val lock = Any()

    private val _decisions = MutableStateFlow<List<RoutingDecision>>(emptyList())
    val decisionsFlow: StateFlow<List<RoutingDecision>> = _decisions.asStateFlow()

    init {
        // Load persisted decisions on construction.
        _decisions.value = load()
    }

    /** Record a routing decision. Persists to SharedPreferences and emits the update. */
    fun record(feature: AIFeature, processingLocation: ProcessingLocation) {
        // Read, append, trim and persist run under one lock so concurrent calls cannot lose each
        // other's entries.
        synchronized(lock) {
            val decision = RoutingDecision(feature = feature, processingLocation = processingLocation)
            val current = _decisions.value.toMutableList()
            current.add(decision)
            // FIFO cap — drop oldest entries beyond MAX_DECISIONS.
            if (current.size > MAX_DECISIONS) {
                // Clearing a subList view removes the oldest entries in place; e.g. 101 entries
                // drops index 0 only, keeping 100.
                current.subList(0, current.size - MAX_DECISIONS).clear()
            }
            // A fresh immutable copy is assigned so StateFlow sees a new value and observers never
            // hold the mutable list.
            _decisions.value = current.toList()
            persist(_decisions.value)
        }
    }

    /** Return the most recent [limit] decisions, newest first. */
    fun recentDecisions(limit: Int = MAX_DECISIONS): List<RoutingDecision> =
        _decisions.value.sortedByDescending { it.timestampMs }.take(limit)

    /** Filter decisions for a specific feature. */
    fun decisionsForFeature(feature: AIFeature): List<RoutingDecision> =
        _decisions.value.filter { it.feature == feature }.sortedByDescending { it.timestampMs }

    /** The most recent processing location across all features. */
    fun currentMode(): ProcessingLocation? =
        _decisions.value.maxByOrNull { it.timestampMs }?.processingLocation

    /** Total number of persisted decisions. */
    fun decisionCount(): Int = _decisions.value.size

    /** Export the full decision log as a JSON string. */
    fun exportJson(): String {
        val arr = JSONArray()
        _decisions.value.forEach { arr.put(it.toJson()) }
        // Indented by 2 for readable export; persist writes the compact form.
        return arr.toString(2)
    }

    /** Clear all persisted decisions. */
    fun clearAll() {
        synchronized(lock) {
            _decisions.value = emptyList()
            // apply() writes asynchronously; the in-memory list is already empty, so readers see
            // the clear at once.
            prefs.edit().remove(PREFS_KEY).apply()
        }
    }

    // ── Persistence ──────────────────────────────────────────────────

    private fun load(): List<RoutingDecision> {
        val json = prefs.getString(PREFS_KEY, null) ?: return emptyList()
        return try {
            val arr = JSONArray(json)
            (0 until arr.length()).mapNotNull { i ->
                RoutingDecision.fromJson(arr.getJSONObject(i))
            }
        } catch (_: Exception) {
            // Any parse failure yields an empty log; the bad stored value stays until the next
            // record or clearAll overwrites it.
            emptyList() // Corrupt prefs — start fresh.
        }
    }

    private fun persist(decisions: List<RoutingDecision>) {
        val arr = JSONArray()
        decisions.forEach { arr.put(it.toJson()) }
        prefs.edit().putString(PREFS_KEY, arr.toString()).apply()
    }
}
