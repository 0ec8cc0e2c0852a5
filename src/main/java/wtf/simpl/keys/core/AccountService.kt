/*
 * Talks to an HTTP backend for sign-in sessions, audio transcription and text translation, and
 * returns each outcome as a ServiceResult instead of throwing. Credentials live in AccountStorage:
 * createSession, refreshSession and saveSessionFromDeepLink write them, and ensureValidSession
 * reads them back to build the bearer for transcribe and translate, first refreshing or recreating
 * the session when the stored one is not valid. Every network call runs blocking OkHttp I/O on
 * Dispatchers.IO, measures its latency and records a DiagnosticEntry on failure. A separate
 * preferences file holds the one-time OAuth state, which generateAuthState writes and
 * verifyAndConsumeAuthState reads and deletes.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Handles cloud transcription and translation via the backend v1 API.
 *
 * Two credentials are kept separately:
 *  - `refresh_token` — long-lived, stored permanently.
 *  - `session_token` + `session_id` — short-lived, refreshed before
 *    transcription / translation if expired.
 */
class AccountService(context: Context) {
    /**
     * Single store shared by every method here; the bearer is rebuilt from it on each transcribe
     * or translate call, so anything written by one call is seen by the next.
     */
    private val storage = AccountStorage(context)
    /**
     * These limits apply per call. A reply that sends no bytes for 300 seconds raises an
     * exception, which each caller's catch block turns into a Failure with code 0.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    // Device ID reported to the backend
    private val deviceId: String = Settings.Secure.getString(
        context.contentResolver,
        Settings.Secure.ANDROID_ID
    ) ?: "unknown-device"

    // ── Data classes ──────────────────────────────────────────────────────────

    sealed class ServiceResult<out T> {
        /**
         * Wraps the parsed reply; callers branch on Success or Failure with a when expression.
         */
        data class Success<T>(val value: T) : ServiceResult<T>()
        /**
         * httpCode stays 0 when an exception was caught and no status exists. It is 401 for the
         * local "Not authenticated" case and 200 for an empty transcription.
         */
        data class Failure(val message: String, val httpCode: Int = 0) : ServiceResult<Nothing>()
    }

    /**
     * Fields mirror the reply keys session_id, session_token, refresh_token and expires_at;
     * expiresAt is stored as sent and judged by AccountStorage.
     */
    data class SessionInfo(
        val sessionId: String,
        val token: String,
        val refreshToken: String?,  // null when backend omits it
        val expiresAt: Long
    )

    /**
     * editedText is set only when the reply carries a non-null edited_text.
     */
    data class TranscribeResult(val text: String, val editedText: String? = null)
    /**
     * The languages come from the reply, falling back to the requested ones when the reply omits
     * them.
     */
    data class TranslateResult(val translatedText: String, val sourceLanguage: String, val targetLanguage: String)

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Create a session via POST /v1/session using account_id.
     * Returns a [SessionInfo] including the refresh_token when the backend provides it.
     */
    suspend fun createSession(accountId: String): ServiceResult<SessionInfo> = withContext(Dispatchers.IO) {
        /**
         * nanoTime is monotonic, so a wall-clock change cannot skew the latency; dividing by
         * 1_000_000 gives milliseconds, for example 250_000_000 ns becomes 250 ms.
         */
        val startTime = System.nanoTime()
        try {
            val bodyJson = JSONObject().apply {
                put("account_id", accountId)
                put("device_id", deviceId)
                put("platform", "android")
            }
            val request = Request.Builder()
                .url("$BACKEND_URL/v1/session")
                .post(bodyJson.toString().toRequestBody(JSON_TYPE))
                .build()

            // execute blocks this IO thread until the reply arrives. use closes the response on
            // every exit, including the early return below.
            client.newCall(request).execute().use { response ->
                val bodyStr = response.body?.string() ?: ""
                if (!response.isSuccessful) {
                    val latencyMs = (System.nanoTime() - startTime) / 1_000_000
                    // return@withContext leaves the whole coroutine block from inside the use
                    // lambda, after extractErrorAndRecord has logged the status and latency.
                    return@withContext ServiceResult.Failure(
                        extractErrorAndRecord(bodyStr, "Authentication failed", "POST", "/v1/session", response.code, latencyMs),
                        httpCode = response.code
                    )
                }
                // getString and getLong throw when a key is missing, so a reply without
                // session_id, session_token or expires_at ends in the catch block with code 0.
                // Nothing is saved in that case, because saving follows parsing.
                val json = JSONObject(bodyStr)
                val info = SessionInfo(
                    sessionId = json.getString("session_id"),
                    token = json.getString("session_token"),
                    refreshToken = if (json.has("refresh_token") && !json.isNull("refresh_token"))
                        json.getString("refresh_token") else null,
                    expiresAt = json.getLong("expires_at")
                )
                // Persist all credentials
                storage.saveAccountId(accountId)
                // The refresh token is written only when present, so a reply that omits it leaves
                // the previously stored refresh token in place.
                storage.saveSession(info.token, info.sessionId, info.expiresAt)
                if (info.refreshToken != null) storage.saveRefreshToken(info.refreshToken)
                // The returned SessionInfo matches what was just saved.
                ServiceResult.Success(info)
            }
        } catch (e: Exception) {
            val latencyMs = (System.nanoTime() - startTime) / 1_000_000
            // The exception path has no status or request id, so it records code 0 and a null
            // requestId.
            Log.e(TAG, "createSession error", e)
            DiagnosticLog.record(
                DiagnosticEntry(
                    timestamp = System.currentTimeMillis(),
                    method = "POST",
                    endpoint = "/v1/session",
                    httpCode = 0,
                    latencyMs = latencyMs,
                    requestId = null,
                    errorMessage = e.message ?: "Network error"
                )
            )
            // The message falls back to "Network error" when the exception has none.
            ServiceResult.Failure(e.message ?: "Network error")
        }
    }

    /**
     * Refresh the session token via POST /v1/refresh.
     * Uses a bearer: `account_id:session_id:refresh_token`.
     */
    suspend fun refreshSession(userId: String, sessionId: String?, refreshToken: String): ServiceResult<SessionInfo> =
        withContext(Dispatchers.IO) {
            // Same timing, error recording and result shape as createSession, but the credential
            // travels in the Authorization header rather than the body.
            val startTime = System.nanoTime()
            try {
                val bodyJson = JSONObject().apply {
                    put("device_id", deviceId)
                    put("platform", "android")
                }
                // The bearer carries the refresh token in the token slot. For example, account
                // "a", session "s" and refresh token "r" give "a:s:r", while a null or blank
                // session gives "a:r".
                val bearer = makeBearerToken(userId, sessionId, refreshToken)
                val request = Request.Builder()
                    .url("$BACKEND_URL/v1/refresh")
                    .post(bodyJson.toString().toRequestBody(JSON_TYPE))
                    .header("Authorization", "Bearer $bearer")
                    .build()

                client.newCall(request).execute().use { response ->
                    val bodyStr = response.body?.string() ?: ""
                    // A rejected refresh leaves storage untouched; ensureValidSession then returns
                    // null.
                    if (!response.isSuccessful) {
                        val latencyMs = (System.nanoTime() - startTime) / 1_000_000
                        return@withContext ServiceResult.Failure(
                            extractErrorAndRecord(bodyStr, "Refresh failed", "POST", "/v1/refresh", response.code, latencyMs),
                            httpCode = response.code
                        )
                    }
                    val json = JSONObject(bodyStr)
                    val info = SessionInfo(
                        sessionId = json.getString("session_id"),
                        token = json.getString("session_token"),
                        refreshToken = if (json.has("refresh_token") && !json.isNull("refresh_token"))
                            json.getString("refresh_token") else null,
                        expiresAt = json.getLong("expires_at")
                    )
                    // The account ID is not rewritten here; only the session fields and, when
                    // sent, the refresh token replace the stored ones.
                    storage.saveSession(info.token, info.sessionId, info.expiresAt)
                    if (info.refreshToken != null) storage.saveRefreshToken(info.refreshToken)
                    ServiceResult.Success(info)
                }
            } catch (e: Exception) {
                val latencyMs = (System.nanoTime() - startTime) / 1_000_000
                Log.e(TAG, "refreshSession error", e)
                DiagnosticLog.record(
                    DiagnosticEntry(
                        timestamp = System.currentTimeMillis(),
                        method = "POST",
                        endpoint = "/v1/refresh",
                        httpCode = 0,
                        latencyMs = latencyMs,
                        requestId = null,
                        errorMessage = e.message ?: "Network error"
                    )
                )
                ServiceResult.Failure(e.message ?: "Network error")
            }
        }

    /**
     * Transcribe audio file to text.
     * Returns the transcribed text on success.
     * Silently refreshes the session if it is expired.
     */
    suspend fun transcribe(
        audioFile: File,
        language: String? = null,
        enhancedEditing: Boolean = false,
        enhancedEditingDomain: String? = null,
        chineseVariant: String? = null,
        selectedText: String? = null
    ): ServiceResult<TranscribeResult> = withContext(Dispatchers.IO) {
        // Getting the session may itself call /v1/refresh or /v1/session. If it fails, the method
        // returns 401 without sending the transcription request, and startTime is taken afterwards
        // so the latency excludes that step.
        val bearer = ensureValidSession() ?: return@withContext ServiceResult.Failure("Not authenticated", 401)

        val startTime = System.nanoTime()
        try {
            // The audio part is always labelled audio/m4a, whatever the file's extension.
            val multipartBody = okhttp3.MultipartBody.Builder()
                .setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart(
                    "audio",
                    audioFile.name,
                    audioFile.asRequestBody("audio/m4a".toMediaType())
                )
                .apply {
                    // language and chineseVariant are sent even when empty strings; the domain and
                    // selectedText are skipped when empty; enhanced_editing is sent only when
                    // true.
                    if (language != null) addFormDataPart("language", language)
                    if (enhancedEditing) addFormDataPart("enhanced_editing", "true")
                    if (!enhancedEditingDomain.isNullOrEmpty())
                        addFormDataPart("enhanced_editing_domain", enhancedEditingDomain)
                    if (chineseVariant != null) addFormDataPart("chinese_variant", chineseVariant)
                    if (!selectedText.isNullOrEmpty()) addFormDataPart("selected_text", selectedText)
                }
                .build()

            val request = Request.Builder()
                .url("$BACKEND_URL/v1/transcribe")
                .post(multipartBody)
                .header("Authorization", "Bearer $bearer")
                .build()

            client.newCall(request).execute().use { response ->
                val bodyStr = response.body?.string() ?: ""
                if (!response.isSuccessful) {
                    val latencyMs = (System.nanoTime() - startTime) / 1_000_000
                    return@withContext ServiceResult.Failure(
                        extractErrorAndRecord(bodyStr, "Transcription failed", "POST", "/v1/transcribe", response.code, latencyMs),
                        httpCode = response.code
                    )
                }
                // A 2xx reply can still yield a Failure (empty text, code 200). Malformed JSON
                // throws here and is reported by the catch block with code 0.
                parseTranscribeResponse(bodyStr)
            }
        } catch (e: Exception) {
            val latencyMs = (System.nanoTime() - startTime) / 1_000_000
            Log.e(TAG, "transcribe error", e)
            DiagnosticLog.record(
                DiagnosticEntry(
                    timestamp = System.currentTimeMillis(),
                    method = "POST",
                    endpoint = "/v1/transcribe",
                    httpCode = 0,
                    latencyMs = latencyMs,
                    requestId = null,
                    errorMessage = e.message ?: "Network error"
                )
            )
            ServiceResult.Failure(e.message ?: "Network error")
        }
    }

    /**
     * [transcribe] for callers that retry by catching exceptions: returns the result, or throws a
     * [TranscribeException] with the failure's message and HTTP code. A domain key asks for
     * enhanced editing in that domain.
     */
    suspend fun transcribeAudio(
        audioFile: File,
        selectedText: String?,
        chineseVariant: String?,
        enhancedEditingDomain: String?
    ): TranscribeResult = when (val result = transcribe(
        audioFile,
        enhancedEditing = enhancedEditingDomain != null,
        enhancedEditingDomain = enhancedEditingDomain,
        chineseVariant = chineseVariant,
        selectedText = selectedText
    )) {
        is ServiceResult.Success -> result.value
        is ServiceResult.Failure -> throw TranscribeException(result.message, result.httpCode)
    }

    /** A failed [transcribeAudio]. Rate limits, server errors and failures without a status (0) are worth retrying. */
    class TranscribeException(message: String, val httpCode: Int) : IOException(message) {
        /**
         * Examples: 429 gives true, 503 gives true, 0 (exception, no status) gives true, while 401
         * from a missing session and 200 from an empty transcription give false.
         */
        val isRetryable: Boolean get() = httpCode == 429 || httpCode in 500..599 || httpCode == 0
    }

    /**
     * Translate text between languages.
     * Returns the translated text on success.
     * Silently refreshes the session if it is expired.
     */
    suspend fun translate(
        text: String,
        sourceLanguage: String,
        targetLanguage: String
    ): ServiceResult<TranslateResult> = withContext(Dispatchers.IO) {
        // Same session gate as transcribe: with no obtainable session it returns 401 and sends no
        // translation request.
        val bearer = ensureValidSession() ?: return@withContext ServiceResult.Failure("Not authenticated", 401)

        val startTime = System.nanoTime()
        try {
            val bodyJson = JSONObject().apply {
                put("text", text)
                put("source_language", sourceLanguage)
                put("target_language", targetLanguage)
            }

            // The Content-Type header repeats the media type already carried by the JSON body.
            val request = Request.Builder()
                .url("$BACKEND_URL/v1/translate")
                .post(bodyJson.toString().toRequestBody(JSON_TYPE))
                .header("Authorization", "Bearer $bearer")
                .header("Content-Type", "application/json; charset=utf-8")
                .build()

            client.newCall(request).execute().use { response ->
                val bodyStr = response.body?.string() ?: ""
                if (!response.isSuccessful) {
                    val latencyMs = (System.nanoTime() - startTime) / 1_000_000
                    return@withContext ServiceResult.Failure(
                        extractErrorAndRecord(bodyStr, "Translation failed", "POST", "/v1/translate", response.code, latencyMs),
                        httpCode = response.code
                    )
                }
                val json = JSONObject(bodyStr)
                // getString throws when translated_text is missing, so such a reply becomes a
                // Failure with code 0.
                val translatedText = json.getString("translated_text")
                // optString returns the requested language only when the key is absent, so the
                // reply's values win when present.
                val srcLang = json.optString("source_language", sourceLanguage)
                val tgtLang = json.optString("target_language", targetLanguage)
                ServiceResult.Success(TranslateResult(
                    translatedText = translatedText,
                    sourceLanguage = srcLang,
                    targetLanguage = tgtLang
                ))
            }
        } catch (e: Exception) {
            val latencyMs = (System.nanoTime() - startTime) / 1_000_000
            Log.e(TAG, "translate error", e)
            DiagnosticLog.record(
                DiagnosticEntry(
                    timestamp = System.currentTimeMillis(),
                    method = "POST",
                    endpoint = "/v1/translate",
                    httpCode = 0,
                    latencyMs = latencyMs,
                    requestId = null,
                    errorMessage = e.message ?: "Network error"
                )
            )
            ServiceResult.Failure(e.message ?: "Network error")
        }
    }

    /**
     * These three only read or change storage and make no network call; hasValidSession reports
     * the stored state without refreshing it.
     */
    fun hasAccount() = storage.hasAccountId()
    fun hasValidSession() = storage.isSessionValid()
    fun clearAccount() = storage.clearAccountId()

    // ── Internal helpers ──────────────────────────────────────────────────────

    /**
     * Returns a non-null bearer token value, or null if no valid session can be obtained.
     * Refreshes the session transparently when needed.
     */
    internal suspend fun ensureValidSession(): String? {
        // Fast path with no network call; it still needs both an account ID and a token, while the
        // session ID may be null and then drops out of the bearer.
        if (storage.isSessionValid()) {
            val accountId = storage.getAccountId() ?: return null
            val sessionId = storage.getSessionId()
            val token = storage.getSessionToken() ?: return null
            return makeBearerToken(accountId, sessionId, token)
        }

        // Session expired — refresh if we have a refresh_token, otherwise create a new one
        val accountId = storage.getAccountId() ?: return null
        // The old session ID goes into the refresh bearer even though the session itself has
        // expired.
        val sessionId = storage.getSessionId()
        val refreshToken = storage.getRefreshToken()
        // With a stored refresh token it calls /v1/refresh; without one it creates a new session
        // from the account ID. A failed refresh returns null and does not fall back to
        // createSession.
        val refreshed = if (refreshToken != null) {
            refreshSession(accountId, sessionId, refreshToken)
        } else {
            createSession(accountId)
        }
        // The bearer uses the session ID and token from the reply directly instead of reading them
        // back from storage.
        return when (refreshed) {
            is ServiceResult.Success -> makeBearerToken(accountId, refreshed.value.sessionId, refreshed.value.token)
            is ServiceResult.Failure -> null
        }
    }

    /**
     * Build the Bearer token string per backend format.
     * Format: `account_id:session_id:token`
     */
    private fun makeBearerToken(accountId: String, sessionId: String?, sessionToken: String): String =
        if (!sessionId.isNullOrBlank())
            "$accountId:$sessionId:$sessionToken"
        else
            "$accountId:$sessionToken"  // fallback: session_id unknown

    /**
     * Extract the user-friendly `error` field and optional `request_id` from a backend
     * JSON error body, then record the full diagnostic entry. Returns the friendly message.
     * Falls back to [fallback] when the body is not valid JSON.
     */
    private fun extractErrorAndRecord(
        responseBody: String,
        fallback: String,
        method: String,
        endpoint: String,
        httpCode: Int,
        latencyMs: Long
    ): String {
        // JSONObject throws on an empty or non-JSON body, such as an HTML error page, which sends
        // control to the fallback branch.
        return try {
            val obj = JSONObject(responseBody)
            // optString returns the fallback only when the key is missing. An "error" key holding
            // JSON null is still read through optString.
            val friendlyError = obj.optString("error", fallback)
            // An empty request_id is treated as absent, so the entry gets null rather than "".
            val requestId = obj.optString("request_id", "").takeIf { it.isNotEmpty() }
            // The warning is written only when the server sent a request id for matching with
            // server logs.
            if (requestId != null) Log.w(TAG, "Server error [request_id=$requestId]: $friendlyError")
            // Exactly one entry is recorded per failed reply, on this path or the fallback one,
            // never both.
            DiagnosticLog.record(
                DiagnosticEntry(
                    timestamp = System.currentTimeMillis(),
                    method = method,
                    endpoint = endpoint,
                    httpCode = httpCode,
                    latencyMs = latencyMs,
                    requestId = requestId,
                    errorMessage = friendlyError
                )
            )
            friendlyError
        } catch (_: Exception) {
            // Malformed bodies still get an entry with the status and latency, using the caller's
            // fallback text.
            DiagnosticLog.record(
                DiagnosticEntry(
                    timestamp = System.currentTimeMillis(),
                    method = method,
                    endpoint = endpoint,
                    httpCode = httpCode,
                    latencyMs = latencyMs,
                    requestId = null,
                    errorMessage = fallback
                )
            )
            // The caller places this text in the Failure message.
            fallback
        }
    }

    // ── Pending auth state (CSRF protection for deep-link OAuth callback) ──────

    private val authStatePrefs = context.getSharedPreferences(AUTH_STATE_PREFS, Context.MODE_PRIVATE)

    /**
     * Generates a cryptographically random `state` value for the current OAuth request,
     * persists it with an expiry timestamp, and returns it so it can be embedded in the
     * auth URL. Call [verifyAndConsumeAuthState] when the callback arrives.
     */
    fun generateAuthState(): String {
        // randomUUID draws from a cryptographically strong generator. Only one pending state
        // exists, so a second call overwrites the first and only the newest auth URL's callback
        // can verify.
        val state = UUID.randomUUID().toString()
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an immediate verify sees the new value.
        authStatePrefs.edit()
            .putString(AUTH_STATE_KEY, state)
            .putLong(AUTH_STATE_EXPIRY_KEY, System.currentTimeMillis() + AUTH_STATE_TTL_MS)
            .apply()
        return state
    }

    /**
     * Validates [state] against the stored pending state.
     * Returns `true` only if the values match and the pending state has not expired.
     * Always clears the stored state — one-time use.
     */
    fun verifyAndConsumeAuthState(state: String?): Boolean {
        // Both values are read before they are cleared, because the check runs on these copies.
        val stored = authStatePrefs.getString(AUTH_STATE_KEY, null)
        val expiry = authStatePrefs.getLong(AUTH_STATE_EXPIRY_KEY, 0L)
        // The state is cleared before any check, so a mismatched, expired or repeated callback
        // still uses up the pending state.
        authStatePrefs.edit()
            .remove(AUTH_STATE_KEY)
            .remove(AUTH_STATE_EXPIRY_KEY)
            .apply()
        // A missing stored state (never generated or already consumed) or a missing callback state
        // fails.
        if (stored == null || state == null) return false
        // For example, a state made at time T expires at T + 900_000 ms, so a callback at T +
        // 900_001 fails.
        if (System.currentTimeMillis() > expiry) return false
        // Plain string equality; the state is a lowercase UUID string.
        return stored == state
    }

    /**
     * Saves session credentials received via a custom URL scheme deep link callback.
     */
    fun saveSessionFromDeepLink(userId: String, sessionId: String, token: String, refreshToken: String?, expiresAt: Long) {
        // The account ID is stored first. A null refresh token leaves any older stored refresh
        // token in place, and the session fields are always overwritten.
        storage.saveAccountId(userId)
        if (refreshToken != null) storage.saveRefreshToken(refreshToken)
        storage.saveSession(token, sessionId, expiresAt)
    }

    /**
     * Constants and URL lookups shared by every instance.
     */
    companion object {
        private const val TAG = "AccountService"
        /**
         * Media type for every JSON request body sent by this class.
         */
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
        /**
         * Name of the preferences file that holds only the pending OAuth state.
         */
        private const val AUTH_STATE_PREFS = "wtf.simpl.keys.auth_state_prefs"
        private const val AUTH_STATE_KEY = "pending_auth_state"
        private const val AUTH_STATE_EXPIRY_KEY = "pending_auth_state_expiry"
        /**
         * 15 × 60 × 1000 = 900_000 ms; the L suffix keeps the product a Long.
         */
        private const val AUTH_STATE_TTL_MS = 15 * 60 * 1000L  // 15 minutes

        /** The system property `polyglot.backend.url`, read at each use, points this at a stand-in. */
        val BACKEND_URL: String get() = System.getProperty("polyglot.backend.url", "https://api.backend.example")

        /** The system property `polyglot.auth.url` (the sign-in host's base URL) points this at a stand-in. */
        val AUTH_URL: String get() = System.getProperty("polyglot.auth.url", "https://backend.example") + "/auth/login"

        /** Reads a 2xx `/v1/transcribe` reply; malformed JSON throws. */
        internal fun parseTranscribeResponse(bodyStr: String): ServiceResult<TranscribeResult> {
            // Called only for 2xx replies; a JSONException propagates to transcribe's catch block.
            val json = JSONObject(bodyStr)
            // A missing "text" key becomes "" and so falls into the empty check below.
            val text = json.optString("text", "")
            // edited_text is null when the key is missing or holds an explicit JSON null.
            val editedText = if (json.isNull("edited_text")) null else json.getString("edited_text")
            // For example, {"text":""} gives Failure with 200, while
            // {"text":"hi","edited_text":null} gives Success with text "hi" and no edited text.
            if (text.isEmpty()) return ServiceResult.Failure("Empty transcription response", 200)
            return ServiceResult.Success(TranscribeResult(text = text, editedText = editedText))
        }
    }
}
