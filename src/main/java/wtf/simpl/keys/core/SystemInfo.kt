/*
 * Collects the app version, Android release and API level, device maker and model, and default
 * locale into a serializable record, and renders it as a Markdown list.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.os.Build
import kotlinx.serialization.Serializable
import java.util.Locale

@Serializable
data class SystemInfo(
    val appVersion: String,
    val osVersion: String,
    val deviceModel: String,
    val language: String,
) {
    /**
     * trimIndent strips the shared leading indentation, so each line starts at column zero.
     */
    fun formatted(): String = """
        **System Information:**
        - App Version: $appVersion
        - OS Version: $osVersion
        - Device: $deviceModel
        - Language: $language
    """.trimIndent()

    companion object {
        fun current(context: Context): SystemInfo {
            val packageInfo = context.packageManager.getPackageInfo(
                context.packageName,
                0
            )

            // A null versionName becomes "Unknown"; the OS field reads like "Android 14 (API 34)".
            return SystemInfo(
                appVersion = packageInfo.versionName ?: "Unknown",
                osVersion = "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
                deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}",
                language = Locale.getDefault().toString()
            )
        }
    }
}
