/*
 * Picks a dictation tier from a plan name and connectivity, and describes each tier with a label
 * and flags for network and paid access. resolve is the entry point: it maps the plan through
 * forPlan, then downgrades the cloud tier to the offline fallback when there is no network. The
 * factory methods build the same engine whatever constant they are called on.
 */
package wtf.simpl.keys.core

import android.content.Context
import java.util.Locale

enum class VoiceDictationTier {
    LOCAL,
    GROQ_PRO,
    PRO_OFFLINE_FALLBACK,
    ;

    val displayName: String
        get() = when (this) {
            LOCAL -> "Whisper Basic (On-Device)"
            GROQ_PRO -> "Groq Pro (Cloud)"
            PRO_OFFLINE_FALLBACK -> "Whisper Basic (Pro — No Connection)"
        }

    val requiresNetwork: Boolean
        get() = when (this) {
            LOCAL -> false
            GROQ_PRO -> true
            PRO_OFFLINE_FALLBACK -> false
        }

    val requiresPaidSubscription: Boolean
        get() = when (this) {
            LOCAL -> false
            GROQ_PRO -> true
            PRO_OFFLINE_FALLBACK -> true
        }

    fun isProFallback(): Boolean = this == PRO_OFFLINE_FALLBACK

    fun createLocalDictation(
        context: Context,
        locale: Locale = Locale.getDefault(),
    ): LocalVoiceDictation = LocalVoiceDictation(context, locale)

    fun createGroqDictation(
        context: Context,
        licensingService: AccountService? = null,
    ): GroqVoiceDictation = GroqVoiceDictation(context, licensingService)

    companion object {
        fun forPlan(plan: String): VoiceDictationTier =
            when (plan) {
                "pro" -> GROQ_PRO
                else -> LOCAL
            }

        // "pro" without network gives PRO_OFFLINE_FALLBACK; any other string, including "Pro",
        // gives LOCAL regardless of network.
        fun resolve(plan: String, hasNetwork: Boolean): VoiceDictationTier {
            val base = forPlan(plan)
            return when (base) {
                GROQ_PRO -> if (hasNetwork) GROQ_PRO else PRO_OFFLINE_FALLBACK
                else -> base
            }
        }
    }
}
