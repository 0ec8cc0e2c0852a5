/*
 * Keeps three kinds of keyboard data (learned words, snippets and keyboard settings) in step with
 * a backend over authenticated HTTP. syncAll takes a mutex, builds a bearer string from the stored
 * session, then syncs each data type in a fixed order. Each type first pulls with its locally
 * stored version: an up-to-date reply pushes local data, and server data is merged into the local
 * stores and the merged result is pushed back. A 409 on push merges the conflict body and retries
 * with the server's version. Each successful push advances the per-type version kept in private
 * preferences.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * Manages background sync of learned words, snippets, and settings to the backend.
 *
 * Sync happens best-effort, in the background, with a minimum interval of 5 minutes
 * to avoid redundant calls.
 */
class SyncManager(private val context: Context) {

    companion object {
        private const val TAG = "SyncManager"
        private const val BACKEND_URL = "https://api.sync-service.example"
        private const val PREFS_NAME = "wtf.simpl.keys.sync"
        /**
         * Checked both before and inside the lock; a sync that throws leaves lastSyncAt unchanged,
         * so the next call is not held back by this interval.
         */
        private const val MIN_SYNC_INTERVAL_MS = 5 * 60 * 1000L // 5 minutes
        /**
         * Bounds the conflict recursion in push: with retryCount running 0 to 3, at most four PUTs
         * are made before a fourth 409 throws.
         */
        private const val MAX_PUSH_RETRIES = 3
        /**
         * Joined with DataType.key to form each type's version preference key, e.g.
         * "sync_version_snippets".
         */
        private const val VERSION_PREFIX = "sync_version_"

        /** Settings sync */
        const val KEYBOARD_STATE_PREFS_NAME = "wtf.simpl.keys.keyboard_state"
        /**
         * Holds the pushedAt of the last successful settings sync; mergeSettings compares remote
         * stamps against it.
         */
        const val SETTINGS_PUSHED_AT_KEY = "settings_pushed_at"
        /**
         * Holds the settings JSON without pushedAt as of the last sync; buildSettingsPayload
         * compares against it to decide whether to reuse the old stamp.
         */
        const val SETTINGS_SYNCED_KEY = "settings_synced"

        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
    }

    private val storage = AccountStorage(context)
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Serializes whole sync runs, so merges and version updates for one type never interleave
     * between two callers.
     */
    private val mutex = Mutex()
    @Volatile
    private var lastSyncAt: Long = 0L

    // ─── Data types ────────────────────────────────────────────────────────────

    enum class DataType(val key: String) {
        LEARNED_WORDS("learned_words"),
        SNIPPETS("snippets"),
        SETTINGS("settings")
    }

    // ─── Public API ────────────────────────────────────────────────────────────

    /**
     * Synchronize all data types (learned words, snippets, settings) with the backend.
     *
     * This is best-effort: it respects a 5-minute minimum interval between syncs
     * and silently returns if called too frequently.
     *
     * All network calls run on [Dispatchers.IO].
     */
    suspend fun syncAll() {
        if (System.currentTimeMillis() - lastSyncAt < MIN_SYNC_INTERVAL_MS) return
        mutex.withLock {
            try {
                if (System.currentTimeMillis() - lastSyncAt < MIN_SYNC_INTERVAL_MS) return
                // With no valid session the run ends quietly, and lastSyncAt stays unchanged, so a
                // later call tries again at once.
                val bearer = makeBearerToken() ?: return

                // The order is fixed; an exception from any step skips the remaining types for
                // this run.
                syncLearnedWords(bearer)
                syncSnippets(bearer)
                syncSettings(bearer)
                // Only set after all three types succeed.
                lastSyncAt = System.currentTimeMillis()
            } catch (e: Exception) {
                // Every failure, including SyncException and network errors from any data type,
                // is logged and rethrown so the worker retries; later data types in the sequence
                // are skipped for this run.
                Log.e(TAG, "syncAll failed", e)
                throw e
            }
        }
    }

    /** Force sync even if called recently. */
    suspend fun forceSyncAll() {
        // Clearing the stamp makes both interval checks in syncAll pass, but the call still waits
        // on the mutex if a sync is running.
        lastSyncAt = 0L
        syncAll()
    }

    // ─── Private sync per data type ────────────────────────────────────────────

    private suspend fun syncLearnedWords(bearer: String) = withContext(Dispatchers.IO) {
        val dataType = DataType.LEARNED_WORDS
        // The version this device last got back from the server for this type, or 0 if it has
        // never synced.
        val localVersion = getLocalVersion(dataType)

        when (val result = pull(dataType, localVersion, bearer)) {
            is PullResult.UpToDate -> {
                // Server has nothing new; push local data in case we have changes
                val localPayload = buildLearnedWordsPayload()
                if (localPayload.length() > 0) {
                    // Sent with the local version; a 409 here leads push to merge the server's
                    // copy and retry.
                    push(dataType, localPayload.toString(), localVersion, bearer)
                }
            }
            is PullResult.ServerData -> {
                val remoteData = JSONObject(result.data)
                // mergeLearnedWords also writes the merged frequencies into the local stores, so
                // the local state matches the pushed payload.
                val merged = mergeLearnedWords(remoteData)
                // Pushed under the server's version from the pull, not the local one, because the
                // merge already includes the server's data.
                push(dataType, merged.toString(), result.serverVersion, bearer)
            }
        }
    }

    private suspend fun syncSnippets(bearer: String) = withContext(Dispatchers.IO) {
        val dataType = DataType.SNIPPETS
        val localVersion = getLocalVersion(dataType)

        // If the suggestion database isn't ready, snippets are skipped entirely for this run; no
        // pull is made.
        val helper = getSuggestionHelper() ?: return@withContext

        when (val result = pull(dataType, localVersion, bearer)) {
            is PullResult.UpToDate -> {
                val localPayload = buildSnippetsPayload(helper)
                if (localPayload.length() > 0) {
                    push(dataType, localPayload.toString(), localVersion, bearer)
                }
            }
            is PullResult.ServerData -> {
                val remoteArray = JSONArray(result.data)
                // Remote snippets are written into the local database first, then the payload is
                // rebuilt from the database so it contains both sides.
                mergeSnippets(helper, remoteArray)
                val merged = buildSnippetsPayload(helper)
                push(dataType, merged.toString(), result.serverVersion, bearer)
            }
        }
    }

    // ─── Settings sync ────────────────────────────────────────────────────────

    private suspend fun syncSettings(bearer: String) = withContext(Dispatchers.IO) {
        val dataType = DataType.SETTINGS
        val localVersion = getLocalVersion(dataType)
        // The keyboard's own settings file, read and written directly by the settings sync.
        val kbPrefs = context.getSharedPreferences(KEYBOARD_STATE_PREFS_NAME, Context.MODE_PRIVATE)

        when (val result = pull(dataType, localVersion, bearer)) {
            is PullResult.UpToDate -> {
                // Unlike the other types, there is no emptiness check: settings always have
                // defaults.
                val localPayload = buildSettingsPayload(kbPrefs)
                // Settings are pushed on every UpToDate pull, even if unchanged; unchanged settings
                // keep the pushedAt of their last sync.
                push(dataType, localPayload.toString(), localVersion, bearer)
                // Record the pushedAt timestamp
                kbPrefs.edit().putLong(SETTINGS_PUSHED_AT_KEY, localPayload.optLong("pushedAt")).putString(SETTINGS_SYNCED_KEY, settingsOnly(localPayload)).apply()
            }
            is PullResult.ServerData -> {
                val remoteData = JSONObject(result.data)
                // Returns either the remote object (already applied to kbPrefs) or a fresh local
                // payload.
                val merged = mergeSettings(kbPrefs, remoteData)
                push(dataType, merged.toString(), result.serverVersion, bearer)
                // Record the pushedAt timestamp
                kbPrefs.edit().putLong(SETTINGS_PUSHED_AT_KEY, merged.optLong("pushedAt")).putString(SETTINGS_SYNCED_KEY, settingsOnly(buildSettingsPayload(kbPrefs))).apply()
            }
        }
    }

    /**
     * Every key is read with a default, so a device that never changed a setting still sends a
     * complete object.
     */
    private fun buildSettingsPayload(kbPrefs: android.content.SharedPreferences): JSONObject {
        // The current time becomes the last-write-wins key that mergeSettings compares on other
        // devices; settings unchanged since the last sync keep that sync's time, so that a routine
        // re-push does not outdate another device's newer edit.
        val pushedAt = System.currentTimeMillis()
        return JSONObject().apply {
            put("pushedAt", pushedAt)
            put("themeMode", kbPrefs.getString("theme_mode", "AUTO") ?: "AUTO")
            put("isDoubleSpacePeriodEnabled", kbPrefs.getBoolean("double_space_period", true))
            put("suggestionCount", kbPrefs.getInt("suggestion_count", 5))
            put("isHapticFeedbackEnabled", kbPrefs.getBoolean("haptic_feedback_enabled", false))
            put("hapticIntensity", kbPrefs.getString("haptic_intensity", "MEDIUM") ?: "MEDIUM")
            put("isKeySoundEnabled", kbPrefs.getBoolean("sound_feedback_enabled", false))
            put("keyboardHeight", kbPrefs.getString("keyboard_height", "STANDARD") ?: "STANDARD")
            put("isVoiceAutoPunctuationEnabled", kbPrefs.getBoolean("voice_auto_punctuation", true))
            put("isAutoCapitalizationEnabled", kbPrefs.getBoolean("auto_capitalization_enabled", true))
            put("backspaceRepeatDelay", kbPrefs.getString("backspace_repeat_delay", "NORMAL") ?: "NORMAL")
            put("longPressDelay", kbPrefs.getString("long_press_delay", "NORMAL") ?: "NORMAL")
            put("autoCorrectionLevel", kbPrefs.getString("auto_correction_level", "BALANCED") ?: "BALANCED")
            val langsSet = kbPrefs.getStringSet("enabled_languages", null)?.sorted() ?: emptyList<String>()
            put("enabledLanguages", JSONArray(langsSet))
            put("languageOrder", kbPrefs.getString("language_order", "") ?: "")
            put("chineseVariant", kbPrefs.getString("chinese_variant", "SIMPLIFIED") ?: "SIMPLIFIED")
            put("keySizeProfile", kbPrefs.getString("key_size_profile", "DEFAULT") ?: "DEFAULT")
            put("isReducedMotionEnabled", kbPrefs.getBoolean("reduced_motion_enabled", false))
            put("isMotorImpairmentCorrectionEnabled", kbPrefs.getBoolean("motor_impairment_correction_enabled", false))
            // The snapshot comparison is by exact string, so any difference in a value, including
            // its format, counts as a change and keeps the new time.
            if (settingsOnly(this) == kbPrefs.getString(SETTINGS_SYNCED_KEY, null)) put("pushedAt", kbPrefs.getLong(SETTINGS_PUSHED_AT_KEY, 0L))
        }
    }

    /** The payload's settings without their stamp, as compared with the last synced ones. */
    private fun settingsOnly(payload: JSONObject): String = JSONObject(payload.toString()).apply { remove("pushedAt") }.toString()

    /**
     * Uses "last-write-wins" by [pushedAt]:
     * - Remote wins if `remote.pushedAt > local.pushedAt`
     * - Local wins otherwise
     */
    private fun mergeSettings(kbPrefs: android.content.SharedPreferences, remote: JSONObject): JSONObject {
        // Missing stamps read as 0.
        val remotePushedAt = remote.optLong("pushedAt", 0L)
        val localPushedAt = kbPrefs.getLong(SETTINGS_PUSHED_AT_KEY, 0L)

        // Strictly greater, so a tie keeps local. Example: remote 3000 against local 2000 applies
        // remote; remote 2000 against local 2000 rebuilds local.
        return if (remotePushedAt > localPushedAt) {
            // Remote wins: apply remote settings to local prefs
            applyRemoteSettings(kbPrefs, remote)
            remote
        } else {
            // Local wins: return local payload
            buildSettingsPayload(kbPrefs)
        }
    }

    private fun applyRemoteSettings(kbPrefs: android.content.SharedPreferences, remote: JSONObject) {
        // Only keys present in the remote object are written; absent keys leave the local value
        // alone, so an older remote schema doesn't reset newer settings.
        kbPrefs.edit().apply {
            remote.optString("themeMode", null)?.let { putString("theme_mode", it) }
            // The has() guards matter for booleans and ints, where a default would otherwise
            // overwrite the local value.
            if (remote.has("isDoubleSpacePeriodEnabled")) putBoolean("double_space_period", remote.optBoolean("isDoubleSpacePeriodEnabled", false))
            if (remote.has("suggestionCount")) putInt("suggestion_count", remote.optInt("suggestionCount", 5))
            if (remote.has("isHapticFeedbackEnabled")) putBoolean("haptic_feedback_enabled", remote.optBoolean("isHapticFeedbackEnabled", false))
            remote.optString("hapticIntensity", null)?.let { putString("haptic_intensity", it) }
            if (remote.has("isKeySoundEnabled")) putBoolean("sound_feedback_enabled", remote.optBoolean("isKeySoundEnabled", false))
            remote.optString("keyboardHeight", null)?.let { putString("keyboard_height", it) }
            if (remote.has("isVoiceAutoPunctuationEnabled")) putBoolean("voice_auto_punctuation", remote.optBoolean("isVoiceAutoPunctuationEnabled", false))
            if (remote.has("isAutoCapitalizationEnabled")) putBoolean("auto_capitalization_enabled", remote.optBoolean("isAutoCapitalizationEnabled", false))
            remote.optString("backspaceRepeatDelay", null)?.let { putString("backspace_repeat_delay", it) }
            remote.optString("longPressDelay", null)?.let { putString("long_press_delay", it) }
            remote.optString("autoCorrectionLevel", null)?.let { putString("auto_correction_level", it) }
            remote.optJSONArray("enabledLanguages")?.let { arr ->
                putStringSet("enabled_languages", (0 until arr.length()).map { arr.optString(it, "") }.filter { it.isNotEmpty() }.toSet())
            }
            remote.optString("languageOrder", null)?.let { putString("language_order", it) }
            remote.optString("chineseVariant", null)?.let { putString("chinese_variant", it) }
            remote.optString("keySizeProfile", null)?.let { putString("key_size_profile", it) }
            if (remote.has("isReducedMotionEnabled")) putBoolean("reduced_motion_enabled", remote.optBoolean("isReducedMotionEnabled", false))
            if (remote.has("isMotorImpairmentCorrectionEnabled")) putBoolean("motor_impairment_correction_enabled", remote.optBoolean("isMotorImpairmentCorrectionEnabled", false))
            // Storing the remote stamp makes the next mergeSettings compare against the version
            // just applied.
            putLong(SETTINGS_PUSHED_AT_KEY, remote.optLong("pushedAt", 0L))
            apply()
        }
    }

    // ─── Network helpers ───────────────────────────────────────────────────────

    private sealed class PullResult {
        data object UpToDate : PullResult()
        data class ServerData(val data: String, val serverVersion: Int) : PullResult()
    }

    /**
     * Blocking call; callers run it inside withContext(Dispatchers.IO).
     */
    private fun pull(dataType: DataType, localVersion: Int, bearer: String): PullResult {
        val request = Request.Builder()
            .url("$BACKEND_URL/v1/sync/${dataType.key}?version=$localVersion")
            .get()
            .header("Authorization", "Bearer $bearer")
            .build()

        client.newCall(request).execute().use { response ->
            if (response.code == 304) {
                return PullResult.UpToDate
            }
            if (!response.isSuccessful) {
                throw SyncException("Pull failed: ${response.code}")
            }
            val body = response.body?.string() ?: ""
            // A missing or non-numeric header gives version 0, which the caller then uses as the
            // push version.
            val version = response.header("X-Sync-Version")?.toIntOrNull() ?: 0

            // A present but null data field means the server has nothing stored
            try {
                val json = JSONObject(body)
                // A body such as {"data":null} means the server has nothing stored, so local data
                // is pushed as on a 304.
                if (json.has("data") && json.isNull("data")) {
                    return PullResult.UpToDate
                }
            } catch (_: Exception) {
                // Not JSON object with data field, treat as raw data
            }

            // The whole body is handed back unparsed; callers parse it as an object or array, and
            // a mismatch throws a JSONException that syncAll logs and rethrows.
            return PullResult.ServerData(data = body, serverVersion = version)
        }
    }

    private fun push(
        dataType: DataType,
        data: String,
        localVersion: Int,
        bearer: String,
        retryCount: Int = 0
    ) {
        val request = Request.Builder()
            .url("$BACKEND_URL/v1/sync/${dataType.key}")
            .put(data.toRequestBody(JSON_TYPE))
            .header("Authorization", "Bearer $bearer")
            .header("X-Sync-Version", localVersion.toString())
            .build()

        val responseCode: Int
        val responseBody: String
        val responseSyncVersion: String?
        val responseSuccessful: Boolean

        // Everything needed is copied out inside use so the response is closed before any
        // recursive retry opens a new call.
        client.newCall(request).execute().use { response ->
            responseCode = response.code
            responseBody = response.body?.string() ?: ""
            responseSyncVersion = response.header("X-Sync-Version")
            responseSuccessful = response.isSuccessful
        }

        if (responseCode == 409) {
            // Conflict — merge and retry
            if (retryCount >= MAX_PUSH_RETRIES) {
                throw SyncException("Push conflict unresolved after $MAX_PUSH_RETRIES retries")
            }

            // The retry is sent with the server's current version from the 409 response, not the
            // one that was rejected.
            val serverVersion = responseSyncVersion
                ?.toIntOrNull() ?: 0

            // Each branch merges the conflict body into local state the same way the matching pull
            // path does, then pushes again with retryCount + 1.
            return when (dataType) {
                DataType.LEARNED_WORDS -> {
                    val remoteData = JSONObject(responseBody)
                    val merged = mergeLearnedWords(remoteData)
                    push(dataType, merged.toString(), serverVersion, bearer, retryCount + 1)
                }
                DataType.SETTINGS -> {
                    val remoteData = JSONObject(responseBody)
                    val kbPrefs = context.getSharedPreferences(KEYBOARD_STATE_PREFS_NAME, Context.MODE_PRIVATE)
                    val merged = mergeSettings(kbPrefs, remoteData)
                    push(dataType, merged.toString(), serverVersion, bearer, retryCount + 1)
                }
                DataType.SNIPPETS -> {
                    val remoteArray = JSONArray(responseBody)
                    val helper = getSuggestionHelper()
                        ?: throw SyncException("SuggestionHelper unavailable during snippet conflict resolution")
                    mergeSnippets(helper, remoteArray)
                    val merged = buildSnippetsPayload(helper)
                    push(dataType, merged.toString(), serverVersion, bearer, retryCount + 1)
                }
            }
        }

        if (!responseSuccessful) {
            throw SyncException("Push failed: $responseCode")
        }

        // Update local version
        try {
            val json = JSONObject(responseBody)
            // Uses the server's "version" when the body has one; otherwise, e.g. after pushing
            // with version 7, stores 8.
            val newVersion = json.optInt("version", localVersion + 1)
            setLocalVersion(newVersion, dataType)
        } catch (_: Exception) {
            // A body that isn't a JSON object falls back to the same increment.
            setLocalVersion(localVersion + 1, dataType)
        }
    }

    // ─── Payload builders and mergers ──────────────────────────────────────────

    /**
     * Build the payload to push to the server for learned words.
     * Format: { "standard": { "ENGLISH": { "word": freq, ... }, ... }, "chinese_initials": { "wo": { "我": freq }, ... } }
     */
    private fun buildLearnedWordsPayload(): JSONObject {
        // If the helper isn't ready, "standard" is sent empty while Chinese data is still
        // included.
        val helper = getSuggestionHelper()
        val standard = JSONObject()
        if (helper != null) {
            val allWords = helper.getLearnedWords()
            for (word in allWords) {
                val langKey = word.language.name
                if (!standard.has(langKey)) standard.put(langKey, JSONObject())
                // Words are grouped by language name, e.g. {"ENGLISH":{"hello":3}}.
                standard.getJSONObject(langKey).put(word.word, word.frequency)
            }
        }

        val cStore = ChineseLearnedWordsStore.getInstance(context)
        val chineseInitials = cStore.exportData()

        return JSONObject().apply {
            put("standard", standard)
            put("chinese_initials", chineseInitials)
        }
    }

    /**
     * MAX-merge two payloads: for each word, keep the higher frequency.
     */
    private fun mergeLearnedWords(remote: JSONObject): JSONObject {
        // Without a ready helper, local standard words aren't included, so the merged standard
        // part holds only remote data.
        val helper = getSuggestionHelper()

        // Merge standard
        val remoteStandard = remote.optJSONObject("standard") ?: JSONObject()
        val mergedStandard = JSONObject()

        // Start with local data (saved as mergedStandard)
        if (helper != null) {
            val localWords = helper.getLearnedWords()
            for (word in localWords) {
                val langKey = word.language.name
                if (!mergedStandard.has(langKey)) mergedStandard.put(langKey, JSONObject())
                mergedStandard.getJSONObject(langKey).put(word.word, word.frequency)
            }
        }

        // MAX-merge with remote
        val langKeys = remoteStandard.keys()
        while (langKeys.hasNext()) {
            val langKey = langKeys.next()
            // Non-object language entries in the remote data are skipped.
            val remoteWords = remoteStandard.optJSONObject(langKey) ?: continue
            if (!mergedStandard.has(langKey)) mergedStandard.put(langKey, JSONObject())
            val mergedWords = mergedStandard.getJSONObject(langKey)

            val wordKeys = remoteWords.keys()
            while (wordKeys.hasNext()) {
                val word = wordKeys.next()
                val remoteFreq = remoteWords.optInt(word, 0)
                val localFreq = mergedWords.optInt(word, 0)
                // Example: local "hello" 3 and remote "hello" 5 give 5; a word on one side only
                // keeps its frequency, since the missing side reads as 0.
                mergedWords.put(word, maxOf(localFreq, remoteFreq))
            }
        }

        // Apply merged standard back to helper
        if (helper != null) {
            val allLangKeys = mergedStandard.keys()
            while (allLangKeys.hasNext()) {
                val langKey = allLangKeys.next()
                // Language names this build doesn't know are not written locally but remain in the
                // returned payload, so they are pushed back unchanged.
                val lang = try { Language.valueOf(langKey) } catch (_: Exception) { continue }
                val words = mergedStandard.getJSONObject(langKey)
                val wordKeys = words.keys()
                while (wordKeys.hasNext()) {
                    val word = wordKeys.next()
                    val mergedFreq = words.optInt(word, 0)
                    // Every merged word is written back, including ones whose frequency didn't
                    // change.
                    helper.setWordFrequencySync(word, lang, mergedFreq)
                }
            }
        }

        // Merge Chinese data
        val cStore = ChineseLearnedWordsStore.getInstance(context)
        val localChinese = cStore.exportData()
        val remoteChinese = remote.optJSONObject("chinese_initials") ?: JSONObject()

        val mergedChinese = JSONObject()

        // Start with local
        val cLocalKeys = localChinese.keys()
        while (cLocalKeys.hasNext()) {
            val key = cLocalKeys.next()
            mergedChinese.put(key, localChinese.getJSONObject(key))
        }

        // MAX-merge with remote
        val cRemoteKeys = remoteChinese.keys()
        while (cRemoteKeys.hasNext()) {
            val key = cRemoteKeys.next()
            val remoteEntries = remoteChinese.optJSONObject(key) ?: continue
            if (!mergedChinese.has(key)) mergedChinese.put(key, JSONObject())
            val mergedEntries = mergedChinese.getJSONObject(key)
            val entryKeys = remoteEntries.keys()
            while (entryKeys.hasNext()) {
                val word = entryKeys.next()
                val remoteFreq = remoteEntries.optInt(word, 0)
                val localFreq = mergedEntries.optInt(word, 0)
                mergedEntries.put(word, maxOf(localFreq, remoteFreq))
            }
        }

        // Apply merged Chinese data back to local store
        cStore.importData(mergedChinese)

        return JSONObject().apply {
            put("standard", mergedStandard)
            put("chinese_initials", mergedChinese)
        }
    }

    /**
     * Build a JSON array of snippets from the local database.
     * Format: [{ "abbreviation": "...", "expansion": "...", "language": "...", "frequency": N, "autoLearned": B }, ...]
     */
    private fun buildSnippetsPayload(helper: SuggestionDatabaseHelper): JSONArray {
        val shortcuts = helper.getAllShortcuts()
        val arr = JSONArray()
        for (s in shortcuts) {
            // Field names here must match what mergeSnippets reads on other devices.
            arr.put(JSONObject().apply {
                put("abbreviation", s.shortcut)
                put("expansion", s.expansion)
                put("language", s.language.name)
                put("frequency", s.frequency)
                put("autoLearned", s.autoLearned)
            })
        }
        return arr
    }

    /**
     * Merge remote snippets into local database.
     * Entries with a blank abbreviation or expansion are skipped.
     */
    private fun mergeSnippets(helper: SuggestionDatabaseHelper, remote: JSONArray) {
        for (i in 0 until remote.length()) {
            val obj = remote.optJSONObject(i) ?: continue
            val abbreviation = obj.optString("abbreviation", "")
            val expansion = obj.optString("expansion", "")
            // Both fields must be non-blank.
            if (abbreviation.isBlank() || expansion.isBlank()) continue

            val langStr = obj.optString("language", "ENGLISH")
            // An unknown or missing language falls back to ENGLISH rather than dropping the entry.
            val language = try { Language.valueOf(langStr) } catch (_: Exception) { Language.ENGLISH }
            // A missing flag counts as auto-learned; the remote "frequency" field is not read.
            val autoLearned = obj.optBoolean("autoLearned", true)

            helper.learnShortcut(abbreviation, expansion, language, autoLearned)
        }
    }

    // ─── Version tracking ──────────────────────────────────────────────────────

    private fun getLocalVersion(dataType: DataType): Int {
        // 0 until the first successful push for that type.
        return prefs.getInt(VERSION_PREFIX + dataType.key, 0)
    }

    private fun setLocalVersion(version: Int, dataType: DataType) {
        // apply() writes asynchronously, but later reads in the same process see the new value at
        // once.
        prefs.edit().putInt(VERSION_PREFIX + dataType.key, version).apply()
    }

    // ─── Auth ──────────────────────────────────────────────────────────────────

    private fun makeBearerToken(): String? {
        // Any missing piece gives null, which makes syncAll return without syncing.
        if (!storage.isSessionValid()) return null
        val accountId = storage.getAccountId() ?: return null
        val token = storage.getSessionToken() ?: return null
        val sessionId = storage.getSessionId()
        // Two forms: "accountId:token" when there is no session id, otherwise
        // "accountId:sessionId:token".
        return if (sessionId.isNullOrBlank()) {
            "$accountId:$token"
        } else {
            "$accountId:$sessionId:$token"
        }
    }

    // ─── SuggestionDatabaseHelper accessor ─────────────────────────────────────

    /**
     * Get the global SuggestionDatabaseHelper singleton instance.
     * Returns null if it is not ready yet.
     */
    private fun getSuggestionHelper(): SuggestionDatabaseHelper? {
        val helper = SuggestionDatabaseHelper.getInstance(context)
        // Callers treat null as "skip this run", except conflict handling in push, which throws.
        return if (helper.isReady()) helper else null
    }

    /** Exception thrown when sync operations fail. */
    class SyncException(message: String) : Exception(message)
}
