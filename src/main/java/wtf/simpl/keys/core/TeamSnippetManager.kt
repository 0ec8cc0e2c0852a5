/*
 * Keeps a per-team cache of shared text snippets in SharedPreferences in step with a backend over
 * HTTP. startPolling runs a coroutine loop around pollOnce, which fetches changes since a stored
 * cursor, merges them into the cache by id (newer updated_at wins) and advances the cursor.
 * Non-success responses raise an error count that lengthens the wait between polls. pushSnippets
 * posts a list in the other direction, and getLocalTeamSnippets reads the cache while hiding
 * deleted entries. Both network paths build a bearer token from AccountStorage and do nothing when
 * no valid session exists.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

class TeamSnippetManager(
    private val context: Context,
    private val scope: CoroutineScope,
) {
    companion object {
        private const val TAG = "TeamSnippetManager"
        private const val PREFS_NAME = "wtf.simpl.keys.team_snippets"
        const val BASE_POLL_INTERVAL_MS = 60_000L
        const val MAX_POLL_INTERVAL_MS = 30 * 60_000L
        private const val BACKEND_URL = "https://api.backend.example"
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
        /**
         * The teamId is URL-encoded so characters such as spaces or ampersands cannot break the
         * query string; since is the cursor stored under sinceKey.
         */
        internal fun buildPollUrl(teamId: String, since: Long): String {
            val encoded = URLEncoder.encode(teamId, "UTF-8")
            return "$BACKEND_URL/v1/team-snippets?teamId=$encoded&since=$since"
        }
    }

    private val storage = AccountStorage(context)
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private var pollingJob: Job? = null
    private val mutex = Mutex()

    private val client =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()

    @Volatile private var consecutiveErrors = 0

    fun startPolling(teamId: String) {
        // Cancelling the previous job first leaves at most one loop per manager, so calling this
        // with another team replaces the earlier loop.
        pollingJob?.cancel()
        pollingJob =
            scope.launch {
                while (isActive) {
                    try {
                        pollOnce(teamId)
                    } catch (e: Exception) {
                        Log.e(TAG, "Team snippet poll error for team $teamId", e)
                    }
                    delay(pollIntervalMs())
                }
            }
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
    }

    suspend fun pushSnippets(teamId: String, snippets: List<TeamSnippet>): Boolean =
        withContext(Dispatchers.IO) {
            // Without a usable session this returns false before any request is built.
            val token = makeBearerToken() ?: return@withContext false
            try {
                val snippetsArr = JSONArray()
                // Only id, abbreviation, expansion, an optional title and the deleted flag are
                // sent; updatedAt and authorUserId are not part of the push body.
                for (s in snippets) {
                    snippetsArr.put(
                        JSONObject().apply {
                            put("id", s.id)
                            put("abbreviation", s.abbreviation)
                            put("expansion", s.expansion)
                            s.title?.let { put("title", it) }
                            put("deleted", s.deleted)
                        }
                    )
                }
                val body =
                    JSONObject()
                        .apply {
                            put("teamId", teamId)
                            put("snippets", snippetsArr)
                        }
                        .toString()

                val request =
                    Request.Builder()
                        .url("$BACKEND_URL/v1/team-snippets")
                        .post(body.toRequestBody(JSON_TYPE))
                        .header("Authorization", "Bearer $token")
                        .build()

                // The result is true only for a 2xx status, and use closes the response either
                // way.
                client.newCall(request).execute().use { response -> response.isSuccessful }
            } catch (e: Exception) {
                Log.e(TAG, "Failed to push team snippets for team $teamId", e)
                false
            }
        }

    fun getLocalTeamSnippets(teamId: String): List<TeamSnippet> {
        val raw = prefs.getString(snippetsKey(teamId), null) ?: return emptyList()
        return try {
            val arr = JSONArray(raw)
            // Entries that fail toTeamSnippet are skipped. Deleted entries stay in the stored JSON
            // so later merges can compare their updatedAt, but the filter below hides them from
            // callers.
            buildList {
                for (i in 0 until arr.length()) {
                    toTeamSnippet(arr.getJSONObject(i), teamId)?.let { add(it) }
                }
            }
                .filter { !it.deleted }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to parse cached team snippets for $teamId", e)
            emptyList()
        }
    }

    private suspend fun pollOnce(teamId: String) {
        val token = makeBearerToken() ?: return
        // A team that has never been polled starts from 0.
        val since = prefs.getLong(sinceKey(teamId), 0L)

        val request =
            Request.Builder()
                .url(buildPollUrl(teamId, since))
                .get()
                .header("Authorization", "Bearer $token")
                .build()

        // execute blocks, so only the call itself runs on the IO dispatcher; parsing and the merge
        // below run on the caller's dispatcher.
        val response = withContext(Dispatchers.IO) { client.newCall(request).execute() }

        response.use { resp ->
            if (!resp.isSuccessful) {
                mutex.withLock { consecutiveErrors++ }
                Log.w(TAG, "Team snippet poll returned ${resp.code} for team $teamId")
                return
            }
            // A missing body returns without moving the cursor or resetting the error count.
            val body = resp.body?.string() ?: return
            val json = JSONObject(body)
            val remoteSnippets = json.optJSONArray("snippets") ?: JSONArray()
            // If the server omits as_of, the device clock becomes the next cursor.
            val asOf = json.optLong("as_of", System.currentTimeMillis())

            // Merging, saving the cursor and clearing errors happen under the lock, so this
            // read-modify-write of the cache does not interleave with other holders of the mutex.
            mutex.withLock {
                applyRemoteSnippets(teamId, remoteSnippets)
                prefs.edit().putLong(sinceKey(teamId), asOf).apply()
                consecutiveErrors = 0
            }
        }
    }

    private fun applyRemoteSnippets(teamId: String, incoming: JSONArray) {
        val localMap = getLocalSnippetsMap(teamId)
        for (i in 0 until incoming.length()) {
            val obj = incoming.getJSONObject(i)
            val snippet = toTeamSnippet(obj, teamId) ?: continue
            val existing = localMap[snippet.id]
            // Ties go to the incoming copy. For example, local updatedAt 100 with incoming 100 is
            // replaced, while incoming 90 leaves the local copy. A missing updated_at parses as 0,
            // so such an entry only wins over an absent or zero-stamped local one.
            if (existing == null || snippet.updatedAt >= existing.updatedAt) {
                localMap[snippet.id] = snippet
            }
        }
        val arr = JSONArray()
        // The whole map is written back, so cached snippets absent from this batch are kept
        // unchanged.
        for (s in localMap.values) arr.put(toJson(s))
        prefs.edit().putString(snippetsKey(teamId), arr.toString()).apply()
    }

    private fun getLocalSnippetsMap(teamId: String): MutableMap<String, TeamSnippet> {
        val raw = prefs.getString(snippetsKey(teamId), null) ?: return mutableMapOf()
        return try {
            val arr = JSONArray(raw)
            val map = mutableMapOf<String, TeamSnippet>()
            for (i in 0 until arr.length()) {
                val s = toTeamSnippet(arr.getJSONObject(i), teamId) ?: continue
                map[s.id] = s
            }
            map
        } catch (_: Exception) {
            mutableMapOf()
        }
    }

    // Exponential backoff on consecutive failures, capped at MAX_POLL_INTERVAL_MS.
    private fun pollIntervalMs(): Long {
        // Worked values with the 60 s base: 1 error gives 120,000 ms and 3 errors give 480,000 ms.
        // From 5 errors on, the shift stops at 32, giving 1,920,000, which is capped to 1,800,000.
        val errors = consecutiveErrors
        if (errors == 0) return BASE_POLL_INTERVAL_MS
        return min(BASE_POLL_INTERVAL_MS * (1L shl min(errors, 5)), MAX_POLL_INTERVAL_MS)
    }

    // Token is "account:token", or "account:session:token" when a session id exists.
    private fun makeBearerToken(): String? {
        // Returns null when the session is invalid or when either the account id or the token is
        // missing.
        if (!storage.isSessionValid()) return null
        val accountId = storage.getAccountId() ?: return null
        val token = storage.getSessionToken() ?: return null
        val sid = storage.getSessionId()
        return if (sid.isNullOrBlank()) "$accountId:$token" else "$accountId:$sid:$token"
    }

    private fun toTeamSnippet(obj: JSONObject, teamId: String): TeamSnippet? {
        // Id, abbreviation and expansion must be non-blank or the entry is dropped. Empty title or
        // author become null, and missing updated_at or deleted default to 0 and false.
        val id = obj.optString("id", "").takeIf { it.isNotBlank() } ?: return null
        val abbr = obj.optString("abbreviation", "").takeIf { it.isNotBlank() } ?: return null
        val expansion = obj.optString("expansion", "").takeIf { it.isNotBlank() } ?: return null
        return TeamSnippet(
            id = id,
            teamId = teamId,
            abbreviation = abbr,
            expansion = expansion,
            title = obj.optString("title").takeIf { it.isNotEmpty() },
            authorUserId = obj.optString("author_user_id").takeIf { it.isNotEmpty() },
            updatedAt = obj.optLong("updated_at", 0L),
            deleted = obj.optBoolean("deleted", false),
        )
    }

    private fun toJson(s: TeamSnippet): JSONObject {
        return JSONObject().apply {
            put("id", s.id)
            put("abbreviation", s.abbreviation)
            put("expansion", s.expansion)
            s.title?.let { put("title", it) }
            s.authorUserId?.let { put("author_user_id", it) }
            put("updated_at", s.updatedAt)
            put("deleted", s.deleted)
        }
    }

    /**
     * Keys carry the teamId so each team's cache and cursor live side by side in the same
     * preferences file.
     */
    private fun snippetsKey(teamId: String) = "team_snippets_$teamId"

    private fun sinceKey(teamId: String) = "team_since_$teamId"
}
