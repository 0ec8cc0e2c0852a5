package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.AeadConfig
import com.google.crypto.tink.aead.AeadKeyTemplates
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * Encrypted storage for API keys using Tink crypto.
 *
 * - AES256-GCM authenticated encryption
 * - Keyset kept in SharedPreferences, protected by an Android Keystore master key
 *
 * @param context Android context for SharedPreferences access
 */
class ApiKeyStorage(context: Context) {
    private val dataPrefs: SharedPreferences = context.getSharedPreferences(
        DATA_PREFS_NAME,
        Context.MODE_PRIVATE
    )

    private val aead: Aead

    /**
     * AeadConfig must be registered before any Aead primitive is requested from the keyset handle.
     */
    init {
        // Initialize Tink Aead
        AeadConfig.register()

        // The keyset is read from its own preferences file, or created with an AES256-GCM template
        // on first run, and wrapped by the Keystore master key. Losing that master key leaves
        // stored values undecryptable.
        val keysetHandle = AndroidKeysetManager.Builder()
            .withSharedPref(context, KEYSET_NAME, KEYSET_PREFS_NAME)
            .withKeyTemplate(AeadKeyTemplates.AES256_GCM)
            .withMasterKeyUri(MASTER_KEY_URI)
            .build()
            .keysetHandle

        aead = keysetHandle.getPrimitive(Aead::class.java)
    }

    /**
     * Supported API key types with their validation patterns.
     *
     * @property key SharedPreferences key name for storage
     * @property formatDescription Human-readable format requirement
     * @property validationPattern Regex pattern for key validation
     */
    enum class KeyType(
        val key: String,
        val formatDescription: String,
        val validationPattern: String
    ) {
        /**
         * Groq API key.
         * Format: gsk_ prefix followed by alphanumeric characters
         */
        GROQ_API(
            key = "groq_api_key",
            formatDescription = "Groq API keys start with 'gsk_' followed by alphanumeric characters",
            validationPattern = "^gsk_[a-zA-Z0-9]{32,}$"
        ),

        /**
         * SiliconFlow API key.
         * Format: sk- prefix followed by alphanumeric characters
         */
        SILICONFLOW_API(
            key = "siliconflow_api_key",
            formatDescription = "SiliconFlow API keys start with 'sk-'",
            validationPattern = "^sk-[a-zA-Z0-9]{32,}$"
        )
    }

    /**
     * Result of API key validation with detailed error information.
     */
    sealed class ValidationResult {
        /**
         * Key is valid and ready for storage.
         */
        data object Valid : ValidationResult()

        /**
         * Key is empty or blank.
         */
        data object Empty : ValidationResult()

        /**
         * Key format does not match expected pattern.
         *
         * @property expected Description of expected format
         */
        data class InvalidFormat(val expected: String) : ValidationResult()

        /**
         * Checks if validation was successful.
         */
        val isValid: Boolean
            get() = this is Valid

        /**
         * Returns error message for invalid results, null for valid.
         */
        fun getErrorMessage(): String? = when (this) {
            is Valid -> null
            is Empty -> "API key cannot be empty"
            is InvalidFormat -> "Invalid API key format. $expected"
        }
    }

    /**
     * Validates an API key without storing it.
     *
     * @param key API key to validate
     * @param type Type of API key being validated
     * @return ValidationResult indicating success or specific error
     */
    fun validate(key: String, type: KeyType): ValidationResult {
        // The key is trimmed only for checking. save encrypts whatever string it is given, so
        // callers should pass the trimmed form if surrounding whitespace must not be stored.
        val trimmedKey = key.trim()

        // Check for empty key
        if (trimmedKey.isEmpty()) {
            return ValidationResult.Empty
        }

        // Validate format
        val pattern = Regex(type.validationPattern)
        // matches requires the whole string to fit the pattern, so a gsk_ prefix followed by 31
        // alphanumerics, or any other character, yields InvalidFormat.
        if (!pattern.matches(trimmedKey)) {
            return ValidationResult.InvalidFormat(type.formatDescription)
        }

        return ValidationResult.Valid
    }

    /**
     * Encrypts and stores an API key.
     *
     * Key is encrypted using AES256-GCM, with the key type's storage name as
     * associated data, before storage in SharedPreferences.
     *
     * @param key API key to encrypt and store
     * @param type Type of API key being stored
     */
    fun save(key: String, type: KeyType) {
        // The storage name is bound in as associated data, so a ciphertext copied from one
        // preference key into another fails authentication on retrieve rather than decrypting as
        // the wrong key type.
        val encrypted = aead.encrypt(
            key.toByteArray(Charsets.UTF_8),
            type.key.toByteArray(Charsets.UTF_8)
        )
        // NO_WRAP keeps the ciphertext on one line with no newlines, and retrieve must decode with
        // the same flag.
        val encryptedBase64 = Base64.encodeToString(encrypted, Base64.NO_WRAP)
        // apply writes asynchronously, so a read made right away from the same prefs instance sees
        // the new value, but the disk write may still be pending.
        dataPrefs.edit()
            .putString(type.key, encryptedBase64)
            .apply()
    }

    /**
     * Retrieves and decrypts an API key.
     *
     * @param type Type of API key to retrieve
     * @return Decrypted API key, or null if not stored or not decryptable
     */
    fun retrieve(type: KeyType): String? {
        // A key that was never saved, or that was deleted, returns null without touching the
        // cipher.
        val encrypted = dataPrefs.getString(type.key, null) ?: return null

        // Any failure while decoding, such as malformed Base64, a tag mismatch, a value written
        // under another key name, or a keyset that can no longer be read, yields null instead of
        // an exception. Callers cannot tell a corrupt entry from a missing one.
        return runCatching {
            val encryptedBytes = Base64.decode(encrypted, Base64.NO_WRAP)
            val decrypted = aead.decrypt(encryptedBytes, type.key.toByteArray(Charsets.UTF_8))
            String(decrypted, Charsets.UTF_8)
        }.getOrNull()
    }

    /**
     * Deletes an API key from storage.
     *
     * @param type Type of API key to delete
     */
    fun delete(type: KeyType) {
        dataPrefs.edit()
            .remove(type.key)
            .apply()
    }

    /**
     * Checks if an API key is stored.
     *
     * @param type Type of API key to check
     * @return true if key exists in storage
     */
    fun hasKey(type: KeyType): Boolean {
        // This reports only that an entry exists. It can be true while retrieve still returns null
        // for an entry that fails to decrypt.
        return dataPrefs.contains(type.key)
    }

    /**
     * Renaming any of these names orphans existing data. A new keyset cannot decrypt values
     * written under the old one.
     */
    companion object {
        private const val DATA_PREFS_NAME = "polyglot_tink_api_prefs"
        private const val KEYSET_PREFS_NAME = "polyglot_api_keyset_prefs"
        private const val KEYSET_NAME = "polyglot_api_keyset"
        private const val MASTER_KEY_URI = "android-keystore://polyglot_api_master_key"
    }
}
