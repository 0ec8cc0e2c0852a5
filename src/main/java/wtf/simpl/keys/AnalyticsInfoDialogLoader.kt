/*
 * Asks the analytics engine for a fresh daily summary and stores it in the given state for the
 * dialog to show.
 */
package wtf.simpl.keys

import android.content.Context
import androidx.compose.runtime.MutableState
import wtf.simpl.keys.core.AnalyticsEngine
import wtf.simpl.keys.core.AnalyticsSummary

suspend fun loadAnalyticsInfoDialog(context: Context, dailySummary: MutableState<AnalyticsSummary?>) {
    dailySummary.value = AnalyticsEngine.getInstance(context).generateDailySummary()
}
