package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Persisted tooltip suggestion engine.
 *
 * Manages which tooltip should currently be displayed, respecting per-type
 * dismissal flags, show-count limits, a minimum interval between tooltips,
 * and context filtering.
 *
 * Persistence is SharedPreferences-backed; without preferences the state is
 * kept in memory only.
 */
class TooltipManager(
    private val prefs: SharedPreferences? = null,
) {
    /**
     * Loads state a second time, since the init block already loaded it once the primary
     * constructor received non-null prefs.
     */
    constructor(context: Context) : this(
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
    ) {
        loadPersistedState()
    }

    // MARK: - Internal State

    /** Currently active tooltip, if any. */
    var activeTooltip: TooltipType? = null
        private set
    private val shownTooltips: MutableSet<TooltipType> = mutableSetOf()
    private val dismissedTooltips: MutableSet<TooltipType> = mutableSetOf()
    private var lastTooltipTime: Long? = null
    private val minimumInterval: Long = 24 * 60 * 60 * 1000L  // 24 hours in ms
    private val maxShowCount: Int = 3

    /** Track how many times each tooltip has been shown */
    private val showCounts: MutableMap<TooltipType, Int> = mutableMapOf<TooltipType, Int>()

    /** Whether the tooltip system is enabled */
    var isEnabled: Boolean = true
        private set

    // MARK: - Initialization

    init {
        // Without prefs, nothing is loaded or saved, so every instance starts enabled, with no
        // counts and no interval pending.
        if (prefs != null) loadPersistedState()
    }

    // MARK: - Persistence

    private fun loadPersistedState() {
        val p = this.prefs ?: return
        val dismissed = p.getStringSet(KEY_DISMISSED, emptySet()) ?: emptySet()
        dismissedTooltips.clear()
        // Raw values with no matching entry are dropped, so a stored name that no longer exists is
        // ignored instead of failing.
        dismissed.mapNotNull { TooltipType.fromRawValue(it) }.forEach { dismissedTooltips.add(it) }

        showCounts.clear()
        for (type in TooltipType.entries) {
            val count: Int = p.getInt(KEY_COUNT_PREFIX + type.rawValue, 0)
            // Only positive counts are kept; missing or zero keys mean the tooltip has never been
            // shown.
            if (count > 0) showCounts[type] = count
        }

        isEnabled = p.getBoolean(KEY_ENABLED, true)
        // A stored 0 means "never shown" and maps back to null, so the interval check does not
        // block the first suggestion.
        lastTooltipTime = p.getLong(KEY_LAST_SHOWN, 0).takeIf { it > 0 }
    }

    private fun persistState() {
        val p = this.prefs ?: return
        p.edit().apply {
            putStringSet(KEY_DISMISSED, dismissedTooltips.map { it.rawValue }.toSet())
            for (type in TooltipType.entries) {
                // Every entry is written, including zeros, so a count cleared by resetAll also
                // overwrites its stored value.
                putInt(KEY_COUNT_PREFIX + type.rawValue, showCounts[type] ?: 0)
            }
            putBoolean(KEY_ENABLED, isEnabled)
            putLong(KEY_LAST_SHOWN, lastTooltipTime ?: 0)
            // apply() writes asynchronously; the in-memory state stays the source of truth for
            // this instance.
            apply()
        }
    }

    // MARK: - Public API

    /**
     * Get the next tooltip to display, given the current typing context.
     * Returns `null` if no tooltip should be shown.
     */
    fun suggestTooltip(context: TooltipContext, currentLanguage: Language? = null): TooltipType? {
        // Don't suggest if already showing one or if disabled
        if (!isEnabled || activeTooltip != null) return null

        // Check minimum interval
        val lastTime = lastTooltipTime
        // The gap is measured from the last show, not the last dismissal. For example, a show at
        // time T blocks suggestions until T + 86,400,000 ms.
        if (lastTime != null && System.currentTimeMillis() - lastTime < minimumInterval) {
            return null
        }

        // Find relevant tooltip for this context
        val relevant = getRelevantTooltips(context, currentLanguage)
        // A tooltip drops out after maxShowCount shows (the third show makes its count 3) or after
        // a permanent dismissal, whichever comes first.
        val eligible = relevant.filter { tooltip ->
            !dismissedTooltips.contains(tooltip) && (showCounts[tooltip] ?: 0) < maxShowCount
        }

        // Return the highest priority eligible tooltip
        return eligible.maxByOrNull { it.priority }
    }

    /** Show a tooltip as active. */
    fun showTooltip(tooltip: TooltipType) {
        activeTooltip = tooltip
        shownTooltips.add(tooltip)
        lastTooltipTime = System.currentTimeMillis()
        // The count rises on every show, even when the caller did not get this tooltip from
        // suggestTooltip.
        showCounts[tooltip] = (showCounts[tooltip] ?: 0) + 1
        persistState()
    }

    /** Dismiss the currently active tooltip. */
    fun dismissTooltip(permanently: Boolean = false) {
        val tooltip = activeTooltip ?: return
        // A non-permanent dismissal only clears the active tooltip. The tooltip can come back
        // after the interval while its count stays under the limit.
        if (permanently) dismissedTooltips.add(tooltip)
        activeTooltip = null
        persistState()
    }

    /** Reset all tooltip state. */
    fun resetAll() {
        activeTooltip = null
        shownTooltips.clear()
        dismissedTooltips.clear()
        showCounts.clear()
        lastTooltipTime = null
        isEnabled = true
        persistState()
    }

    /** Enable/disable tooltip system. */
    fun setEnabled(enabled: Boolean) {
        this.isEnabled = enabled
        // Disabling also clears the active tooltip, so re-enabling does not bring back a stale
        // one.
        if (!enabled) activeTooltip = null
        persistState()
    }

    // MARK: - Internal Methods

    /** Filter relevant tooltips for the given context. */
    internal fun getRelevantTooltips(context: TooltipContext, currentLanguage: Language? = null): List<TooltipType> {
        return when (context) {
            TooltipContext.TYPING_LETTER -> listOf(
                TooltipType.LONG_PRESS_ACCENTS,
                TooltipType.LLM_AUTOCOMPLETE,
            )
            TooltipContext.TYPING_SPACE -> listOf(TooltipType.DOUBLE_TAP_PERIOD)
            TooltipContext.VIEWING_EMOJI -> listOf(TooltipType.EMOJI_SKIN_TONE)
            TooltipContext.TYPING_NUMBER -> listOf(TooltipType.QUICK_SYMBOL_ACCESS)
            TooltipContext.VOICE_BUTTON_VISIBLE -> listOf(TooltipType.VOICE_DICTATION)
            // This context yields nothing unless the language is CHINESE. Other contexts ignore
            // currentLanguage and requiredLanguage.
            TooltipContext.CHINESE_T9_INPUT ->
                if (currentLanguage == Language.CHINESE) listOf(TooltipType.CHINESE_T9) else emptyList()
            // Ties are impossible here because the priorities differ, so DOUBLE_TAP_PERIOD (100)
            // wins until it becomes ineligible.
            TooltipContext.FIRST_LAUNCH -> listOf(
                TooltipType.DOUBLE_TAP_PERIOD,
                TooltipType.LONG_PRESS_ACCENTS,
                TooltipType.QUICK_SYMBOL_ACCESS,
            )
        }
    }

    // MARK: - Inspection Helpers

    /** Get show count for a tooltip type. */
    internal fun showCountFor(tooltip: TooltipType): Int = showCounts[tooltip] ?: 0

    /** Check if tooltip is dismissed. */
    internal fun isDismissed(tooltip: TooltipType): Boolean = dismissedTooltips.contains(tooltip)

    /** Check if tooltip has been shown at least once. */
    internal fun wasShown(tooltip: TooltipType): Boolean = shownTooltips.contains(tooltip)

    /** Override the time the last tooltip was shown. */
    internal fun setLastTooltipTimeMs(ms: Long?) {
        // Bypasses persistence; the new value is saved only on the next call that persists state.
        lastTooltipTime = ms
    }

    companion object {
        private const val PREFS_NAME = "wtf.simpl.keys.tooltips"
        private const val KEY_DISMISSED = "dismissed_tooltips"
        /**
         * The full key is this prefix plus rawValue, for example "show_count.chinese_t9".
         */
        private const val KEY_COUNT_PREFIX = "show_count."
        private const val KEY_ENABLED = "enabled"
        private const val KEY_LAST_SHOWN = "last_shown_time"
    }
}
