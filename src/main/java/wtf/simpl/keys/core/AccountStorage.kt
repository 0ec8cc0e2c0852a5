/*
 * Keeps an account id, a refresh token and session data across two private SharedPreferences
 * files. String values are encrypted with a Tink AEAD before they are stored, while the session
 * expiry time is kept as a plain long. The AEAD is built once per instance from an AES256-GCM
 * keyset that AndroidKeysetManager keeps in its own preferences file, wrapped by an Android
 * Keystore master key. The string savers and getters go through encryptAndStore and
 * retrieveAndDecrypt, which bind each value to its preference key. Clearing the account also
 * removes session and refresh entries, while clearing the session leaves the account id and
 * refresh token.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.aead.AeadKeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager
import kotlin.text.Charsets
import kotlin.text.trim

class AccountStorage(context: Context) {
    private val encPrefs = context.getSharedPreferences(ENC_PREFS_NAME, Context.MODE_PRIVATE)
    private val plainPrefs = context.getSharedPreferences(PLAIN_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Registers Tink's AEAD key types, then loads the stored keyset or creates one if none exists;
     * this runs during construction, so keyset failures surface when the storage object is built.
     */
    private val aead: Aead = run {
        AeadConfig.register()
        val keysetHandle = AndroidKeysetManager.Builder()
            .withSharedPref(context, KEYSET_NAME, KEYSET_PREFS_NAME)
            .withKeyTemplate(AeadKeyTemplates.AES256_GCM)
            .withMasterKeyUri(MASTER_KEY_URI)
            .build()
            .keysetHandle
        keysetHandle.getPrimitive(Aead::class.java)
    }

    fun saveAccountId(id: String) {
        // The id is trimmed before encryption, so " abc " reads back as "abc".
        encryptAndStore(KEY_ACCOUNT_ID, id.trim())
    }

    fun getAccountId(): String? {
        return retrieveAndDecrypt(KEY_ACCOUNT_ID)
    }

    /**
     * Checks only that an encrypted entry exists; getAccountId can still return null if that entry
     * fails to decrypt.
     */
    fun hasAccountId(): Boolean {
        return encPrefs.contains(KEY_ACCOUNT_ID)
    }

    /**
     * apply() writes asynchronously, but later reads in this process already see the removals.
     */
    fun clearAccountId() {
        encPrefs.edit().remove(KEY_ACCOUNT_ID)
            .remove(KEY_SESSION_ID).remove(KEY_SESSION_TOKEN).remove(KEY_REFRESH_TOKEN)
            .apply()
        plainPrefs.edit().remove(KEY_SESSION_EXPIRES).apply()
    }

    fun saveRefreshToken(token: String) {
        encryptAndStore(KEY_REFRESH_TOKEN, token)
    }

    fun getRefreshToken(): String? {
        return retrieveAndDecrypt(KEY_REFRESH_TOKEN)
    }

    /**
     * A null sessionId removes any stored id, so an id from an earlier session is not paired with
     * the new token.
     */
    fun saveSession(token: String, sessionId: String?, expiresAt: Long) {
        if (sessionId != null) {
            encryptAndStore(KEY_SESSION_ID, sessionId)
        } else {
            encPrefs.edit().remove(KEY_SESSION_ID).apply()
        }
        encryptAndStore(KEY_SESSION_TOKEN, token)
        plainPrefs.edit().putLong(KEY_SESSION_EXPIRES, expiresAt).apply()
    }

    fun getSessionId(): String? {
        return retrieveAndDecrypt(KEY_SESSION_ID)
    }

    fun getSessionToken(): String? {
        return retrieveAndDecrypt(KEY_SESSION_TOKEN)
    }

    fun getSessionExpiresAt(): Long {
        // Returns 0 when no expiry is stored, which makes isSessionValid false.
        return plainPrefs.getLong(KEY_SESSION_EXPIRES, 0)
    }

    fun isSessionValid(): Boolean {
        // Needs a decryptable token; with expiresAt 100_000 the session counts as valid only while
        // the clock is below 90_000 ms.
        val token = getSessionToken() ?: return false
        // Treat the session as expired 10 seconds early.
        return System.currentTimeMillis() < getSessionExpiresAt() - 10_000
    }

    fun clearSession() {
        encPrefs.edit()
            .remove(KEY_SESSION_ID)
            .remove(KEY_SESSION_TOKEN)
            .apply()
        plainPrefs.edit().remove(KEY_SESSION_EXPIRES).apply()
    }

    private fun encryptAndStore(prefKey: String, value: String) {
        val plaintext = value.toByteArray(Charsets.UTF_8)
        // The preference key is bound as associated data, so a value cannot be moved to another key.
        val associatedData = prefKey.toByteArray(Charsets.UTF_8)
        // AES-GCM output carries a random nonce, so the same value encrypts differently on each
        // save.
        val ciphertext = aead.encrypt(plaintext, associatedData)
        encPrefs.edit()
            .putString(prefKey, Base64.encodeToString(ciphertext, Base64.NO_WRAP))
            .apply()
    }

    /**
     * Returns null for a missing key or any decode or decrypt failure, such as an altered value or
     * one copied under another key.
     */
    private fun retrieveAndDecrypt(prefKey: String): String? {
        val encoded = encPrefs.getString(prefKey, null) ?: return null
        return try {
            val ciphertext = Base64.decode(encoded, Base64.NO_WRAP)
            val associatedData = prefKey.toByteArray(Charsets.UTF_8)
            val plaintext = aead.decrypt(ciphertext, associatedData)
            String(plaintext, Charsets.UTF_8)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Changing any of these names orphans data already stored under the old name.
     */
    companion object {
        private const val ENC_PREFS_NAME = "polyglot_tink_license_prefs"
        private const val PLAIN_PREFS_NAME = "polyglot_license_plain_prefs"
        private const val KEY_ACCOUNT_ID = "license_key"
        private const val KEY_SESSION_ID = "session_id"
        private const val KEY_SESSION_TOKEN = "session_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_SESSION_EXPIRES = "session_expires_at"
        private const val KEYSET_NAME = "polyglot_license_keyset"
        private const val KEYSET_PREFS_NAME = "polyglot_license_keyset_prefs"
        private const val MASTER_KEY_URI = "android-keystore://polyglot_license_master_key"
    }
}
