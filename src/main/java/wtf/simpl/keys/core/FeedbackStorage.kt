/*
 * Keeps feedback forms in app-private shared preferences as one JSON array under a single key.
 * Saving reads the whole stored list, appends the new form and writes the full array back.
 * Loading, counting and clearing all work on that same key. Each operation runs on the IO
 * dispatcher.
 */
package wtf.simpl.keys.core

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class FeedbackStorage(private val context: Context) {

    companion object {
        private const val PREFS_NAME = "feedback_storage"
        private const val KEY_SUBMISSIONS = "submissions"
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * ignoreUnknownKeys lets stored entries that carry fields FeedbackForm lacks still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun saveFeedback(feedback: FeedbackForm) = withContext(Dispatchers.IO) {
        val submissions = loadAllFeedback().toMutableList()
        submissions += feedback
        val jsonString = json.encodeToString(submissions)
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a following load sees the new list.
        prefs.edit().putString(KEY_SUBMISSIONS, jsonString).apply()
    }

    suspend fun loadAllFeedback(): List<FeedbackForm> = withContext(Dispatchers.IO) {
        val jsonString = prefs.getString(KEY_SUBMISSIONS, null) ?: return@withContext emptyList()
        // Unreadable stored data is treated as no submissions.
        try {
            json.decodeFromString<List<FeedbackForm>>(jsonString)
        } catch (e: Exception) {
            emptyList()
        }
    }

    suspend fun clearAllFeedback() = withContext(Dispatchers.IO) {
        prefs.edit().remove(KEY_SUBMISSIONS).apply()
    }

    /**
     * Decodes the full list just to count it, so unreadable data counts as 0.
     */
    suspend fun getFeedbackCount(): Int = loadAllFeedback().size
}
