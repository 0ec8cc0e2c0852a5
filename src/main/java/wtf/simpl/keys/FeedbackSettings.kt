package wtf.simpl.keys

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch
import wtf.simpl.keys.core.FeedbackError
import wtf.simpl.keys.core.FeedbackForm
import wtf.simpl.keys.core.FeedbackStorage
import wtf.simpl.keys.core.FeedbackSubmissionResult
import wtf.simpl.keys.core.FeedbackType
import wtf.simpl.keys.core.SystemInfo
import wtf.simpl.keys.ui.SubmitStatus

/** The address the help articles give for contact; feedback goes there by e-mail. */
const val FEEDBACK_EMAIL = "hello@sample-app.example"

/**
 * Feedback & Support: the form the "Reporting Bugs" article describes. A bug report also asks for
 * the steps and the expected behaviour; the system information is shown and included.
 */
@Composable
fun FeedbackSettings() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val systemInfo = remember { SystemInfo.current(context) }
    var type by rememberSaveable { mutableStateOf(FeedbackType.BUG_REPORT) }
    var title by rememberSaveable { mutableStateOf("") }
    var description by rememberSaveable { mutableStateOf("") }
    var steps by rememberSaveable { mutableStateOf("") }
    var expected by rememberSaveable { mutableStateOf("") }
    var status by remember { mutableStateOf<SubmitStatus?>(null) }

    SettingsPage {
        SettingsHeading("Send Feedback")
        SettingChoice("Type", FeedbackType.entries, type, { "${it.icon} ${it.displayName}" }) { type = it }
        FeedbackField("Title", title) { title = it }
        FeedbackField("Description", description) { description = it }
        if (type == FeedbackType.BUG_REPORT) {
            FeedbackField("Steps to reproduce", steps) { steps = it }
            FeedbackField("Expected behaviour", expected) { expected = it }
        }
        Text(systemInfo.formatted(), style = MaterialTheme.typography.bodySmall)
        when (val shown = status) {
            SubmitStatus.Success -> Text("Thank you! Your feedback is ready to send in your e-mail app.")
            is SubmitStatus.Failure -> Text(shown.message ?: "Feedback could not be sent", color = MaterialTheme.colorScheme.error)
            null -> Unit
        }
        Button(onClick = {
            val bug = type == FeedbackType.BUG_REPORT
            val form = FeedbackForm(
                type, title.trim(), description.trim(),
                if (bug) steps.trim() else "", if (bug) expected.trim() else "", systemInfo,
            )
            scope.launch {
                status = when (val result = submitFeedback(context, form)) {
                    is FeedbackSubmissionResult.Success -> SubmitStatus.Success.also {
                        title = ""; description = ""; steps = ""; expected = ""
                    }
                    is FeedbackSubmissionResult.Failure -> SubmitStatus.Failure(result.error.message)
                }
            }
        }) { Text("Send") }
    }
}

@Composable
private fun FeedbackField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(value = value, onValueChange = onValueChange, label = { Text(label) }, modifier = Modifier.fillMaxWidth())
}

/**
 * Refuses a form without title or description; otherwise keeps it in [FeedbackStorage] and opens
 * an e-mail to [FEEDBACK_EMAIL] holding the report.
 */
internal suspend fun submitFeedback(context: Context, form: FeedbackForm): FeedbackSubmissionResult {
    if (form.title.isBlank()) return FeedbackSubmissionResult.Failure(FeedbackError.EmptyTitle)
    if (form.description.isBlank()) return FeedbackSubmissionResult.Failure(FeedbackError.EmptyDescription)
    FeedbackStorage(context).saveFeedback(form)
    val email = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        .putExtra(Intent.EXTRA_EMAIL, arrayOf(FEEDBACK_EMAIL))
        .putExtra(Intent.EXTRA_SUBJECT, "[${form.type.displayName}] ${form.title}")
        .putExtra(Intent.EXTRA_TEXT, feedbackReport(form))
    return try {
        context.startActivity(email)
        FeedbackSubmissionResult.Success("Feedback sent")
    } catch (e: ActivityNotFoundException) {
        FeedbackSubmissionResult.Failure(FeedbackError.SendFailed("No e-mail app is set up; your feedback is kept on this device"))
    }
}

/** The e-mail body: the description, a bug report's steps and expected behaviour, and the system information. */
private fun feedbackReport(form: FeedbackForm): String = buildString {
    appendLine("**Type:** ${form.type.displayName}")
    appendLine()
    appendLine(form.description)
    if (form.stepsToReproduce.isNotBlank()) appendLine().appendLine("**Steps to Reproduce:**").appendLine(form.stepsToReproduce)
    if (form.expectedBehavior.isNotBlank()) appendLine().appendLine("**Expected Behavior:**").appendLine(form.expectedBehavior)
    appendLine()
    append(form.systemInfo.formatted())
}
