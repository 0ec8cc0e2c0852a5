/*
 * Holds the keyboard's tunable settings as mutable fields on nested singleton sections, which
 * start from compiled-in defaults. initialize stores the application context and picks an
 * environment from the build type. It then reads an optional bundled JSON asset and passes it
 * through updateFrom, which hands each recognised top-level section object to a private updater
 * for that section. Each updater writes only its own section, keeps the current value for any key
 * the JSON omits, and clamps numeric values into fixed ranges. resetToDefaults writes the same
 * literals the field declarations use, so the two sets must be changed together.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import java.io.FileNotFoundException
import org.json.JSONObject

/**
 * Centralized keyboard configuration system.
 *
 * This object holds configuration values for the keyboard, grouped into
 * sections, so they can be adjusted in one place.
 *
 * Configuration can be loaded from a JSON asset file and/or updated at runtime via updateFrom.
 *
 * Usage: Reference configuration values using dot notation, e.g.:
 * - KeyboardConfig.suggestion.maxCount
 * - KeyboardConfig.autoCorrection.aggressiveness
 * - KeyboardConfig.llm.maxTokens
 */
object KeyboardConfig {

    private const val TAG = "KeyboardConfig"
    private const val PREFS_NAME = "wtf.simpl.keys.keyboard_config"

    // Environment detection
    enum class Environment {
        DEVELOPMENT,
        STAGING,
        PRODUCTION
    }

    /**
     * Set only by initialize, so until it runs this reads PRODUCTION.
     */
    var environment: Environment = Environment.PRODUCTION
        private set

    /**
     * Both lateinit fields are assigned only in initialize, and loadConfigurationFile reads
     * context. Loading the asset before initialize has run would throw
     * UninitializedPropertyAccessException. updateFrom itself never touches either field.
     */
    private lateinit var context: Context
    private lateinit var prefs: SharedPreferences

    /**
     * Initialize KeyboardConfig with context.
     * Should be called once during application startup.
     */
    fun initialize(context: Context) {
        // The application context is kept rather than the caller's, so a short-lived Activity or
        // Service passed in is not held by this process-wide singleton. Context must be stored
        // before the asset load at the end of this method.
        this.context = context.applicationContext
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Detect environment based on build type
        environment = if (Build.TYPE == "user") {
            Environment.PRODUCTION
        } else {
            Environment.DEVELOPMENT
        }

        // Load configuration from asset file if available
        loadConfigurationFile()
    }

    /**
     * Load configuration from JSON asset file.
     */
    private fun loadConfigurationFile() {
        try {
            // The asset is read whole into one string, and use closes the reader even when reading
            // fails.
            val jsonString = context.assets.open("keyboard-config.json")
                .bufferedReader()
                .use { it.readText() }

            // Parse errors are caught and logged inside updateFrom(String), so the catches below
            // mainly see failures to open or read the asset. A missing asset is expected and is
            // ignored silently.
            updateFrom(jsonString)
        } catch (e: FileNotFoundException) {
            // Configuration file not found, use defaults
        } catch (e: Exception) {
            // Any other failure is logged as a warning, and every field keeps the value it already
            // held.
            Log.w(TAG, "Failed to load keyboard-config.json; using defaults", e)
        }
    }

    /**
     * Update configuration from JSON string.
     * Supports partial updates - only specified keys are updated.
     */
    fun updateFrom(json: String) {
        try {
            // Malformed JSON makes the JSONObject constructor throw before any section is applied.
            // The error is logged and no field changes.
            updateFrom(JSONObject(json))
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse config JSON", e)
        }
    }

    /**
     * Update configuration from JSONObject.
     */
    fun updateFrom(json: JSONObject) {
        // Update auto-correction config
        json.optJSONObject("autoCorrection")?.let { updateAutoCorrection(it) }

        // Update layout config
        json.optJSONObject("layout")?.let { updateLayout(it) }

        // Update suggestion config
        json.optJSONObject("suggestion")?.let { updateSuggestion(it) }

        // Update LLM config
        json.optJSONObject("llm")?.let { updateLLM(it) }

        // Update voice config
        json.optJSONObject("voice")?.let { updateVoice(it) }

        // Update UI config
        json.optJSONObject("ui")?.let { updateUI(it) }

        // Update features config
        json.optJSONObject("features")?.let { updateFeatures(it) }

        // Update network config
        json.optJSONObject("network")?.let { updateNetwork(it) }

        // Update performance config
        json.optJSONObject("performance")?.let { updatePerformance(it) }

        // Update input engine config
        json.optJSONObject("inputEngine")?.let { updateInputEngine(it) }

    }

    /**
     * Each opt call falls back to the field's current value. An absent key, or a value org.json
     * cannot convert to the requested type, therefore leaves the field as it was, which is what
     * makes partial updates work in every updater below.
     */
    private fun updateAutoCorrection(json: JSONObject) {
        autoCorrection.enabled = json.optBoolean("enabled", autoCorrection.enabled)
        // Out-of-range values are clamped rather than rejected: an aggressiveness of 1.2 is stored
        // as 0.95, and 0.3 is stored as 0.6.
        autoCorrection.aggressiveness = json.optDouble("aggressiveness", autoCorrection.aggressiveness)
            .coerceIn(0.6, 0.95)
        autoCorrection.minConfidence = json.optDouble("minConfidence", autoCorrection.minConfidence)
            .coerceIn(0.5, 1.0)
    }

    private fun updateLayout(json: JSONObject) {
        layout.numberRowEnabled = json.optBoolean("numberRowEnabled", layout.numberRowEnabled)
        layout.heightMultiplier = json.optDouble("heightMultiplier", layout.heightMultiplier)
            .coerceIn(0.85, 1.25)
        // JSONObject has no float accessor, so these Float fields are widened to Double as the
        // fallback and narrowed back before clamping. A JSON keyCornerRadius of 20.0 becomes 15f,
        // and -3 becomes 0f.
        layout.keyCornerRadius = json.optDouble("keyCornerRadius", layout.keyCornerRadius.toDouble())
            .toFloat().coerceIn(0f, 15f)
        layout.keySpacing = json.optDouble("keySpacing", layout.keySpacing.toDouble())
            .toFloat().coerceIn(2f, 12f)
        layout.rowSpacing = json.optDouble("rowSpacing", layout.rowSpacing.toDouble())
            .toFloat().coerceIn(8f, 24f)
        // Clamped to 200..500, so a JSON value of 100 is stored as 200.
        layout.longPressDelay = json.optInt("longPressDelay", layout.longPressDelay)
            .coerceIn(200, 500)
    }

    private fun updateSuggestion(json: JSONObject) {
        // optInt truncates a fractional number before clamping, so 3.9 becomes 3, and 8 becomes 5.
        suggestion.maxCount = json.optInt("maxCount", suggestion.maxCount).coerceIn(1, 5)
        suggestion.enabled = json.optBoolean("enabled", suggestion.enabled)
        suggestion.minPrefixLength = json.optInt("minPrefixLength", suggestion.minPrefixLength)
            .coerceIn(0, 3)
        suggestion.cacheTimeout = json.optLong("cacheTimeout", suggestion.cacheTimeout)
            .coerceIn(10L, 300L)
    }

    private fun updateLLM(json: JSONObject) {
        // The strings are neither validated nor clamped. A non-string JSON value is stored in its
        // string form.
        llm.apiEndpoint = json.optString("apiEndpoint", llm.apiEndpoint)
        llm.model = json.optString("model", llm.model)
        llm.maxSuggestions = json.optInt("maxSuggestions", llm.maxSuggestions).coerceIn(1, 10)
        llm.cacheTimeout = json.optLong("cacheTimeout", llm.cacheTimeout).coerceIn(10L, 300L)
        // This timeout is clamped to 1..10, separately from network.requestTimeout's 5..30, so a
        // value of 15 becomes 10 here but stays 15 there.
        llm.requestTimeout = json.optLong("requestTimeout", llm.requestTimeout).coerceIn(1L, 10L)
        llm.maxTokens = json.optInt("maxTokens", llm.maxTokens).coerceIn(50, 500)
        llm.temperature = json.optDouble("temperature", llm.temperature).coerceIn(0.0, 1.0)
        llm.enabledByDefault = json.optBoolean("enabledByDefault", llm.enabledByDefault)
    }

    private fun updateVoice(json: JSONObject) {
        voice.autoPunctuation = json.optBoolean("autoPunctuation", voice.autoPunctuation)
        // Clamping does not round to any step, so 5000 is stored as is, 512 becomes 1024 and 32768
        // becomes 16384.
        voice.bufferSize = json.optInt("bufferSize", voice.bufferSize).coerceIn(1024, 16384)
        voice.vadThreshold = json.optDouble("vadThreshold", voice.vadThreshold).coerceIn(0.1, 0.9)
        voice.maxRecordingDuration = json.optLong("maxRecordingDuration", voice.maxRecordingDuration)
            .coerceIn(10L, 300L)
        voice.segmentationInterval = json.optLong("segmentationInterval", voice.segmentationInterval)
            .coerceIn(10L, 120L)
    }

    private fun updateUI(json: JSONObject) {
        ui.hapticFeedbackEnabled = json.optBoolean("hapticFeedbackEnabled", ui.hapticFeedbackEnabled)
        // The name is upper-cased before lookup, so "light" matches LIGHT. A name that matches no
        // constant makes valueOf throw IllegalArgumentException, and the catch keeps the current
        // intensity.
        json.optString("hapticIntensity")?.let {
            ui.hapticIntensity = try {
                ui.HapticIntensity.valueOf(it.uppercase())
            } catch (e: IllegalArgumentException) {
                ui.hapticIntensity
            }
        }
        ui.keySoundEnabled = json.optBoolean("keySoundEnabled", ui.keySoundEnabled)
        ui.doubleSpacePeriod = json.optBoolean("doubleSpacePeriod", ui.doubleSpacePeriod)
        // Clamped to 200..1000, so 150 is stored as 200.
        ui.backspaceRepeatDelay = json.optInt("backspaceRepeatDelay", ui.backspaceRepeatDelay)
            .coerceIn(200, 1000)
        ui.autoCapitalization = json.optBoolean("autoCapitalization", ui.autoCapitalization)
        ui.maxClipboardDisplayLength = json.optInt("maxClipboardDisplayLength", ui.maxClipboardDisplayLength)
            .coerceIn(10, 100)
        ui.maxRecentEmojis = json.optInt("maxRecentEmojis", ui.maxRecentEmojis).coerceIn(5, 50)
    }

    /**
     * The flags are plain booleans with no clamping. This section's autoCorrection flag is
     * distinct from autoCorrection.enabled, and each is set only from its own JSON section.
     */
    private fun updateFeatures(json: JSONObject) {
        features.autoCorrection = json.optBoolean("autoCorrection", features.autoCorrection)
        features.markdownShortcuts = json.optBoolean("markdownShortcuts", features.markdownShortcuts)
        features.customLayouts = json.optBoolean("customLayouts", features.customLayouts)
        features.llmAutocomplete = json.optBoolean("llmAutocomplete", features.llmAutocomplete)
        features.voiceDictation = json.optBoolean("voiceDictation", features.voiceDictation)
        features.emojiPicker = json.optBoolean("emojiPicker", features.emojiPicker)
        features.clipboardManager = json.optBoolean("clipboardManager", features.clipboardManager)
    }

    /**
     * maxRetries may be clamped to 0 while retryEnabled stays true, because the two keys are read
     * independently.
     */
    private fun updateNetwork(json: JSONObject) {
        network.requestTimeout = json.optLong("requestTimeout", network.requestTimeout).coerceIn(5L, 30L)
        network.retryEnabled = json.optBoolean("retryEnabled", network.retryEnabled)
        network.maxRetries = json.optInt("maxRetries", network.maxRetries).coerceIn(0, 10)
        // A multiplier below 1.0, such as 0.5, is raised to 1.0, and 7.0 is lowered to 5.0.
        network.retryBackoffMultiplier = json.optDouble("retryBackoffMultiplier", network.retryBackoffMultiplier)
            .coerceIn(1.0, 5.0)
    }

    private fun updatePerformance(json: JSONObject) {
        performance.maxCacheSize = json.optInt("maxCacheSize", performance.maxCacheSize).coerceIn(10, 1000)
        // Same lookup as hapticIntensity: "lfu" matches LFU, and an unmatched name keeps the
        // current policy.
        json.optString("cacheEvictionPolicy")?.let {
            performance.cacheEvictionPolicy = try {
                performance.CacheEvictionPolicy.valueOf(it.uppercase())
            } catch (e: IllegalArgumentException) {
                performance.cacheEvictionPolicy
            }
        }
        performance.maxDeletionHistorySize = json.optInt("maxDeletionHistorySize", performance.maxDeletionHistorySize)
            .coerceIn(5, 50)
        performance.performanceLogging = json.optBoolean("performanceLogging", performance.performanceLogging)
    }

    private fun updateInputEngine(json: JSONObject) {
        // Only the nested chineseT9 object is read. If inputEngine lacks it, nothing in this
        // section changes.
        json.optJSONObject("chineseT9")?.let { chinese ->
            inputEngine.chineseT9.maxCandidates = chinese.optInt("maxCandidates",
                inputEngine.chineseT9.maxCandidates).coerceIn(5, 20)
            inputEngine.chineseT9.multiSyllableEnabled = chinese.optBoolean("multiSyllableEnabled",
                inputEngine.chineseT9.multiSyllableEnabled)
            inputEngine.chineseT9.minSyllableLength = chinese.optInt("minSyllableLength",
                inputEngine.chineseT9.minSyllableLength).coerceIn(1, 5)
        }
    }

    /** Reset every section to its default values. */
    fun resetToDefaults() {
        // No clamping is applied here, so these literals must stay inside the ranges the updaters
        // enforce. They must also match the field initializers below, or a reset would give values
        // that differ from a fresh start.
        autoCorrection.enabled = false
        autoCorrection.aggressiveness = 0.8
        autoCorrection.minConfidence = 0.9

        layout.numberRowEnabled = false
        layout.heightMultiplier = 1.0
        layout.keyCornerRadius = 5f
        layout.keySpacing = 6f
        layout.rowSpacing = 14f
        layout.longPressDelay = 300

        suggestion.maxCount = 3
        suggestion.enabled = true
        suggestion.minPrefixLength = 1
        suggestion.cacheTimeout = 60L

        llm.apiEndpoint = "https://api.groq.com/openai/v1/chat/completions"
        llm.model = "qwen/qwen3-32b"
        llm.maxSuggestions = 5
        llm.cacheTimeout = 30L
        llm.requestTimeout = 2L
        llm.maxTokens = 100
        llm.temperature = 0.3
        llm.enabledByDefault = true

        voice.autoPunctuation = true
        voice.bufferSize = 4096
        voice.vadThreshold = 0.3
        voice.maxRecordingDuration = 60L
        voice.segmentationInterval = 30L

        ui.hapticFeedbackEnabled = true
        ui.hapticIntensity = ui.HapticIntensity.MEDIUM
        ui.keySoundEnabled = false
        ui.doubleSpacePeriod = true
        ui.backspaceRepeatDelay = 400
        ui.autoCapitalization = true
        ui.maxClipboardDisplayLength = 30
        ui.maxRecentEmojis = 12

        features.autoCorrection = false
        features.markdownShortcuts = false
        features.customLayouts = false
        features.llmAutocomplete = true
        features.voiceDictation = true
        features.emojiPicker = true
        features.clipboardManager = true

        network.requestTimeout = 10L
        network.retryEnabled = true
        network.maxRetries = 3
        network.retryBackoffMultiplier = 2.0

        performance.maxCacheSize = 100
        performance.cacheEvictionPolicy = performance.CacheEvictionPolicy.LRU
        performance.maxDeletionHistorySize = 10
        performance.performanceLogging = false

        inputEngine.chineseT9.maxCandidates = 10
        inputEngine.chineseT9.multiSyllableEnabled = true
        inputEngine.chineseT9.minSyllableLength = 2
    }

    /**
     * Auto-correction configuration.
     */
    object autoCorrection {
        /**
         * Sections are singletons read and written directly. Only values arriving through
         * updateFrom are clamped, for example aggressiveness to 0.6..0.95 and minConfidence to
         * 0.5..1.0, while direct assignments are not checked.
         */
        var enabled: Boolean = false
        var aggressiveness: Double = 0.8
        var minConfidence: Double = 0.9
    }

    /**
     * Layout configuration.
     */
    object layout {
        var numberRowEnabled: Boolean = false
        var heightMultiplier: Double = 1.0
        var keyCornerRadius: Float = 5f
        var keySpacing: Float = 6f
        var rowSpacing: Float = 14f
        var longPressDelay: Int = 300
    }

    /**
     * Suggestion configuration.
     */
    object suggestion {
        var maxCount: Int = 3
        var enabled: Boolean = true
        var minPrefixLength: Int = 1
        var cacheTimeout: Long = 60L
    }

    /**
     * LLM/AI integration configuration.
     */
    object llm {
        var apiEndpoint: String = "https://api.groq.com/openai/v1/chat/completions"
        var model: String = "qwen/qwen3-32b"
        var maxSuggestions: Int = 5
        var cacheTimeout: Long = 30L
        var requestTimeout: Long = 2L
        var maxTokens: Int = 100
        var temperature: Double = 0.3
        var enabledByDefault: Boolean = true
    }

    /**
     * Voice/speech recognition configuration.
     */
    object voice {
        var autoPunctuation: Boolean = true
        var bufferSize: Int = 4096
        var vadThreshold: Double = 0.3
        var maxRecordingDuration: Long = 60L
        var segmentationInterval: Long = 30L
    }

    /**
     * UI and UX behavior configuration.
     */
    object ui {
        var keySoundEnabled: Boolean = false
        var hapticFeedbackEnabled: Boolean = true
        var hapticIntensity: HapticIntensity = HapticIntensity.MEDIUM
        var doubleSpacePeriod: Boolean = true
        var backspaceRepeatDelay: Int = 400
        var autoCapitalization: Boolean = true
        var maxClipboardDisplayLength: Int = 30
        var maxRecentEmojis: Int = 12

        /**
         * updateUI matches JSON strings to these constant names after upper-casing, so renaming a
         * constant changes which configuration strings are accepted.
         */
        enum class HapticIntensity {
            LIGHT, MEDIUM, HEAVY
        }
    }

    /**
     * Feature flags for toggling functionality.
     */
    object features {
        var autoCorrection: Boolean = false
        var markdownShortcuts: Boolean = false
        var customLayouts: Boolean = false
        var llmAutocomplete: Boolean = true
        var voiceDictation: Boolean = true
        var emojiPicker: Boolean = true
        var clipboardManager: Boolean = true
    }

    /**
     * Network settings configuration.
     */
    object network {
        var requestTimeout: Long = 10L
        var retryEnabled: Boolean = true
        var maxRetries: Int = 3
        var retryBackoffMultiplier: Double = 2.0
    }

    /**
     * Performance tuning configuration.
     */
    object performance {
        var maxCacheSize: Int = 100
        /**
         * Unlike the numeric fields, this value has no range to clamp into. An unmatched JSON name
         * keeps whatever policy is already set.
         */
        var cacheEvictionPolicy: CacheEvictionPolicy = CacheEvictionPolicy.LRU
        var maxDeletionHistorySize: Int = 10
        var performanceLogging: Boolean = false

        /**
         * updatePerformance looks these names up with valueOf after upper-casing, so renaming a
         * constant changes which configuration strings are accepted.
         */
        enum class CacheEvictionPolicy {
            LRU, LFU, FIFO
        }
    }

    /**
     * Input engine-specific configurations.
     */
    object inputEngine {
        object chineseT9 {
            /**
             * Set from JSON with clamping to 5..20, while minSyllableLength is clamped to 1..5.
             * The two limits are applied independently of each other.
             */
            var maxCandidates: Int = 10
            var multiSyllableEnabled: Boolean = true
            var minSyllableLength: Int = 2
        }
    }

}
