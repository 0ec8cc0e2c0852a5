package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Keeps the most recent recordings (successful and failed) on disk so they
 * can be retried or reused later.
 */
object PendingRecordingManager {
    /**
     * Log tag for this manager's errors; the name is short enough for Android's tag length limit.
     */
    private const val TAG = "PendingRecordingMgr"
    private const val PREFS_NAME = "wtf.simpl.keys.pending_recordings"
    private const val KEY_RECORDINGS = "recordings"
    private const val PENDING_DIR_NAME = "PendingRecordings"
    private const val MAX_RECORDINGS = 10

    // Configurable max recordings (defaults to MAX_RECORDINGS)
    @Volatile
    var maxRecordingsLimit: Int = MAX_RECORDINGS

    /**
     * Set the max recordings limit
     */
    fun setMaxRecordings(count: Int) {
        // Only the in-memory list is trimmed here; the shortened list reaches storage the next
        // time persistRecordings runs. The trimmed recordings' audio files are deleted at once.
        maxRecordingsLimit = count
        // Trim existing recordings if over the new limit
        _recordings.update { current ->
            if (current.size > count) keepNewest(current, count) else current
        }
    }

    /** The newest [limit] recordings of [list]; the audio files of the older ones are deleted. */
    private fun keepNewest(list: List<PendingRecording>, limit: Int): List<PendingRecording> {
        list.dropLast(limit).forEach { getAudioFile(it)?.delete() }
        return list.takeLast(limit)
    }

    /**
     * One stored recording. A recording can be whole (segment fields null) or segmented, where
     * successfulSegments maps a segment index to its text and failedSegmentIndices lists the
     * indices still missing.
     */
    data class PendingRecording(
        val id: String,
        val createdAt: Long,
        val durationMs: Long,
        val fileName: String,
        val lastError: String?,
        val attemptCount: Int,
        val relativePath: String,
        // Segmented audio fields
        val totalSegments: Int?,
        val successfulSegments: Map<Int, String>?,  // index -> text
        val failedSegmentIndices: List<Int>?,
        // Saved transcription (for successful recordings)
        val transcribedText: String? = null,
        val wasSuccessful: Boolean = false
    ) {
        /**
         * A null or zero totalSegments both mean the recording is not segmented.
         */
        val hasSegmentInfo: Boolean get() = (totalSegments ?: 0) > 0
        val successfulSegmentCount: Int get() = successfulSegments?.size ?: 0
        val failedSegmentCount: Int get() = failedSegmentIndices?.size ?: 0

        val displayDescription: String
            get() {
                val dateFormat = SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                val dateStr = dateFormat.format(Date(createdAt))
                val durationStr = formatDuration(durationMs)
                val status = if (wasSuccessful) "✓" else "✗"
                return "$status $dateStr - $durationStr"
            }

        /**
         * Null when the recording is not segmented, so callers can hide the line.
         */
        val segmentStatusDescription: String?
            get() {
                val total = totalSegments ?: return null
                if (total <= 0) return null
                val successful = successfulSegmentCount
                return when {
                    successful == total -> "All $total segments transcribed"
                    successful > 0 -> "$successful/$total segments transcribed"
                    else -> "0/$total segments transcribed"
                }
            }

        /**
         * Whole seconds, rounded down. For example, 125000 ms gives "2m 5s" and 900 ms gives "0s".
         */
        private fun formatDuration(ms: Long): String {
            val seconds = ms / 1000
            val minutes = seconds / 60
            val remainingSeconds = seconds % 60
            return if (minutes > 0) "${minutes}m ${remainingSeconds}s" else "${remainingSeconds}s"
        }

        /**
         * Create a copy with updated segment info after a retry attempt
         */
        fun withUpdatedSegments(
            newSuccessfulSegments: Map<Int, String>,
            newFailedIndices: List<Int>?,
            newAttemptCount: Int,
            newError: String?
        ): PendingRecording {
            // Only the segment, attempt and error fields change; id, file and timestamps stay the
            // same so the list entry can be matched by id.
            return copy(
                successfulSegments = newSuccessfulSegments,
                failedSegmentIndices = newFailedIndices,
                attemptCount = newAttemptCount,
                lastError = newError
            )
        }

        fun toJson(): JSONObject {
            return JSONObject().apply {
                put("id", id)
                put("createdAt", createdAt)
                put("durationMs", durationMs)
                put("fileName", fileName)
                put("lastError", lastError)
                put("attemptCount", attemptCount)
                put("relativePath", relativePath)
                // JSONObject.NULL keeps the key present, so fromJson's isNull check reads it back
                // as null rather than failing on a missing key.
                put("totalSegments", totalSegments ?: JSONObject.NULL)
                put("successfulSegments", successfulSegments?.let {
                    JSONObject().apply {
                        // JSON object keys must be strings, so segment indexes are written as
                        // their decimal text and parsed back in fromJson.
                        it.forEach { (idx, text) -> put(idx.toString(), text) }
                    }
                } ?: JSONObject.NULL)
                put("failedSegmentIndices", failedSegmentIndices?.let {
                    JSONArray().apply { it.forEach { idx -> put(idx) } }
                } ?: JSONObject.NULL)
                put("transcribedText", transcribedText ?: JSONObject.NULL)
                put("wasSuccessful", wasSuccessful)
            }
        }

        companion object {
            fun fromJson(json: JSONObject): PendingRecording {
                // Keys that are not integers are dropped rather than failing the whole load.
                val successfulSegments = if (json.isNull("successfulSegments")) null else {
                    val segmentsJson = json.getJSONObject("successfulSegments")
                    segmentsJson.keys().asSequence().associate { key ->
                        key.toIntOrNull() to segmentsJson.getString(key)
                    }.filterKeys { it != null }.mapKeys { it.key!! }
                }
                val failedSegmentIndices = if (json.isNull("failedSegmentIndices")) null else {
                    val arr = json.getJSONArray("failedSegmentIndices")
                    (0 until arr.length()).map { arr.getInt(it) }
                }
                return PendingRecording(
                    id = json.getString("id"),
                    createdAt = json.getLong("createdAt"),
                    durationMs = json.getLong("durationMs"),
                    fileName = json.getString("fileName"),
                    lastError = if (json.isNull("lastError")) null else json.getString("lastError"),
                    attemptCount = json.getInt("attemptCount"),
                    relativePath = json.getString("relativePath"),
                    totalSegments = if (json.isNull("totalSegments")) null else json.getInt("totalSegments"),
                    successfulSegments = successfulSegments,
                    failedSegmentIndices = failedSegmentIndices,
                    transcribedText = if (json.has("transcribedText") && !json.isNull("transcribedText"))
                        json.getString("transcribedText") else null,
                    wasSuccessful = if (json.has("wasSuccessful")) json.getBoolean("wasSuccessful") else false
                )
            }
        }
    }

    /**
     * Both are set only by init; isInitialized checks context alone, since init assigns the two
     * together.
     */
    private lateinit var context: Context
    private lateinit var prefs: SharedPreferences

    // Thread safety: StateFlow for atomic updates + Mutex for multi-step operations (file I/O + copy)
    private val mutex = Mutex()
    private val _recordings = MutableStateFlow<List<PendingRecording>>(emptyList())
    val recordings: StateFlow<List<PendingRecording>> = _recordings.asStateFlow()

    val pendingCount: Int get() = _recordings.value.size
    val hasPendingRecordings: Boolean get() = _recordings.value.isNotEmpty()
    val hasFailedRecordings: Boolean get() = _recordings.value.any { !it.wasSuccessful }
    val isInitialized: Boolean get() = ::context.isInitialized

    fun init(context: Context) {
        // The application context is kept so this singleton does not hold on to an Activity.
        this.context = context.applicationContext
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Only what is already stored is read; files left in the directory without an entry are
        // not picked up here.
        loadRecordings()
    }

    /**
     * Save a successful recording with transcription
     * @param audioFile The audio file to save
     * @param durationMs Recording duration in milliseconds
     * @param transcribedText The transcription result
     * @return The created PendingRecording record, or null if not initialized
     */
    suspend fun saveSuccessfulRecording(
        audioFile: File,
        durationMs: Long,
        transcribedText: String?
    ): PendingRecording? = mutex.withLock {
        if (!isInitialized) {
            Log.e(TAG, "PendingRecordingManager.saveSuccessfulRecording called before init()")
            return null
        }

        // The file name and the record id come from separate UUIDs, so neither can be derived from
        // the other.
        val dir = getOrCreateStorageDirectory()
        // A source file with no extension is stored as ".wav".
        val ext = audioFile.extension.ifEmpty { "wav" }
        val destName = "recording_${UUID.randomUUID()}.$ext"
        val destFile = File(dir, destName)

        // Copy the audio file
        audioFile.copyTo(destFile, overwrite = true)

        val record = PendingRecording(
            id = UUID.randomUUID().toString(),
            createdAt = System.currentTimeMillis(),
            durationMs = durationMs,
            fileName = destName,
            lastError = null,
            attemptCount = 1,
            relativePath = destName,
            totalSegments = null,
            successfulSegments = null,
            failedSegmentIndices = null,
            transcribedText = transcribedText,
            wasSuccessful = true
        )

        // New records go at the end, so keepNewest keeps the newest. For example, with a limit of 10
        // and 10 stored, the 11th save drops the oldest entry and its audio file.
        _recordings.update { current ->
            val newList = current + record
            // Trim to max size (keep newest)
            if (newList.size > maxRecordingsLimit) {
                keepNewest(newList, maxRecordingsLimit)
            } else {
                newList
            }
        }

        persistRecordings()

        return record
    }

    /**
     * Save a failed recording for later retry
     * @param audioFile The audio file to save
     * @param durationMs Recording duration in milliseconds
     * @param error The error that caused the failure
     * @param totalSegments Total number of segments (for segmented audio)
     * @param successfulSegments Map of successfully transcribed segments (index -> text)
     * @param failedIndices List of segment indices that failed
     * @return The created PendingRecording record, or null if not initialized
     */
    suspend fun saveFailedRecording(
        audioFile: File,
        durationMs: Long,
        error: String?,
        totalSegments: Int? = null,
        successfulSegments: Map<Int, String>? = null,
        failedIndices: List<Int>? = null
    ): PendingRecording? = mutex.withLock {
        if (!isInitialized) {
            Log.e(TAG, "PendingRecordingManager.saveFailedRecording called before init()")
            return null
        }

        val dir = getOrCreateStorageDirectory()
        // The extension and naming rules are the same as in saveSuccessfulRecording.
        val ext = audioFile.extension.ifEmpty { "wav" }
        val destName = "recording_${UUID.randomUUID()}.$ext"
        val destFile = File(dir, destName)

        // Copy the audio file
        audioFile.copyTo(destFile, overwrite = true)

        val record = PendingRecording(
            id = UUID.randomUUID().toString(),
            createdAt = System.currentTimeMillis(),
            durationMs = durationMs,
            fileName = destName,
            lastError = error,
            attemptCount = 1,
            relativePath = destName,
            totalSegments = totalSegments,
            successfulSegments = successfulSegments,
            failedSegmentIndices = failedIndices,
            transcribedText = null,
            wasSuccessful = false
        )

        _recordings.update { current ->
            val newList = current + record
            // Trim to max size (keep newest)
            if (newList.size > maxRecordingsLimit) {
                keepNewest(newList, maxRecordingsLimit)
            } else {
                newList
            }
        }

        persistRecordings()

        return record
    }

    /**
     * Update a recording after segment retry attempts
     * @param recording The recording to update
     * @param retriedSegments New successful segments from retry (index -> text)
     * @param stillFailedIndices Segment indices that still failed
     * @param newError New error message if any
     * @return Updated recording or null if recording not found
     */
    suspend fun updateAfterSegmentRetry(
        recording: PendingRecording,
        retriedSegments: Map<Int, String>,
        stillFailedIndices: List<Int>,
        newError: String?
    ): PendingRecording? = mutex.withLock {
        // Merge previous successful segments with newly successful ones
        val currentSegments = recording.successfulSegments ?: emptyMap()
        // On a clash the retried text wins, because the right-hand map takes priority. For
        // example, {0:"a",1:"b"} + {1:"c",2:"d"} gives {0:"a",1:"c",2:"d"}.
        val mergedSuccessfulSegments = currentSegments + retriedSegments

        // Create updated recording with the merged segments and a bumped attempt count
        val updatedRecording = recording.withUpdatedSegments(
            newSuccessfulSegments = mergedSuccessfulSegments,
            newFailedIndices = stillFailedIndices,
            newAttemptCount = recording.attemptCount + 1,
            newError = newError
        )

        // update may run its lambda more than once on contention, so found is assigned in both
        // branches; the last run decides the result.
        var found = false

        _recordings.update { current ->
            val index = current.indexOfFirst { it.id == recording.id }
            if (index >= 0) {
                found = true
                current.toMutableList().also { list ->
                    list[index] = updatedRecording
                }
            } else {
                found = false
                current
            }
        }

        // The recording was removed or trimmed since the caller got it; nothing is stored in that
        // case.
        if (!found) {
            return null
        }

        persistRecordings()

        return updatedRecording
    }

    /**
     * The entry is removed from the list even when its audio file is already gone.
     */
    suspend fun dropRecording(recording: PendingRecording) = mutex.withLock {
        _recordings.update { current ->
            current.filter { it.id != recording.id }
        }

        getAudioFile(recording)?.delete()
        persistRecordings()
    }

    /**
     * Mark a recording as successful, clearing its error and failed segment indices.
     * The given transcribed text replaces the saved one when not null.
     */
    suspend fun markAsSuccessful(recording: PendingRecording, transcribedText: String? = null) = mutex.withLock {
        // Entries are matched by id, so a stale copy passed in still updates the current entry; an
        // unknown id changes nothing but is still persisted.
        _recordings.update { current ->
            current.map {
                if (it.id == recording.id) {
                    it.copy(
                        lastError = null,
                        failedSegmentIndices = null,
                        wasSuccessful = true,
                        transcribedText = transcribedText ?: it.transcribedText
                    )
                } else it
            }
        }
        persistRecordings()
    }

    /**
     * Returns null when the file is missing, which loadRecordings uses to drop orphaned entries.
     * Calling this creates the storage directory if needed.
     */
    fun getAudioFile(recording: PendingRecording): File? {
        if (!isInitialized) {
            Log.e(TAG, "PendingRecordingManager.getAudioFile called before init()")
            return null
        }

        return File(getOrCreateStorageDirectory(), recording.relativePath).takeIf { it.exists() }
    }

    /**
     * Files are deleted while the list still holds the records, because getAudioFile needs each
     * record's path.
     */
    suspend fun clearAll() = mutex.withLock {
        // Delete all audio files
        _recordings.value.forEach { recording ->
            getAudioFile(recording)?.delete()
        }

        _recordings.update { emptyList() }
        persistRecordings()
    }

    /**
     * The directory lives under filesDir, which is private to the app.
     */
    private fun getOrCreateStorageDirectory(): File {
        val dir = File(context.filesDir, PENDING_DIR_NAME)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    private fun loadRecordings() {
        val json = prefs.getString(KEY_RECORDINGS, null) ?: return

        try {
            val array = JSONArray(json)
            // Entries whose audio file no longer exists are discarded at load time.
            _recordings.value = (0 until array.length())
                .map { array.getJSONObject(it) }
                .map { PendingRecording.fromJson(it) }
                .filter { getAudioFile(it) != null }
        } catch (e: Exception) {
            // Any parse failure discards every stored entry in memory, not just the bad one; the
            // stored string is left as is until the next persist overwrites it.
            _recordings.value = emptyList()
        }
    }

    private fun persistRecordings() {
        // Guards the prefs lateinit, which would otherwise throw if init had not run.
        if (!isInitialized) {
            Log.e(TAG, "PendingRecordingManager.persistRecordings called before init()")
            return
        }

        val array = JSONArray()
        // The whole list is rewritten each time; the order in storage is the list order, oldest
        // first.
        _recordings.value.forEach { record ->
            array.put(record.toJson())
        }
        // apply() writes to disk asynchronously, so a crash right after this call can lose the
        // change.
        prefs.edit().putString(KEY_RECORDINGS, array.toString()).apply()
    }
}
