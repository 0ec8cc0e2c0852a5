package wtf.simpl.keys

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch
import wtf.simpl.keys.core.AccountService

/**
 * The hosted backend's account. A bought Bundle Key is exchanged for a session
 * ([AccountService.createSession]); "Sign in" opens [AccountService.AUTH_URL] in the browser with
 * a one-time state, and the sign-in page's deep link back to [MainActivity] saves the session.
 */
@Composable
fun AccountSettings() {
    val context = LocalContext.current
    val accountService = remember { AccountService(context) }
    val scope = rememberCoroutineScope()
    var hasAccount by remember { mutableStateOf(accountService.hasAccount()) }
    var hasValidSession by remember { mutableStateOf(accountService.hasValidSession()) }
    var bundleKey by remember { mutableStateOf("") }
    var checking by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }

    SettingsPage {
        Text(
            when {
                !hasAccount -> "Signed out"
                hasValidSession -> "Signed in, session active"
                else -> "Signed in, session expired"
            },
            style = MaterialTheme.typography.bodyLarge,
        )
        if (hasAccount) {
            OutlinedButton(onClick = {
                accountService.clearAccount()
                hasAccount = accountService.hasAccount()
                message = null
            }) { Text("Sign out") }
        } else {
            OutlinedTextField(
                value = bundleKey,
                onValueChange = { bundleKey = it },
                label = { Text("Bundle Key") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth(),
            )
            Button(
                enabled = bundleKey.isNotBlank() && !checking,
                onClick = {
                    checking = true
                    message = "Checking the Bundle Key…"
                    scope.launch {
                        message = when (val result = accountService.createSession(bundleKey.trim())) {
                            is AccountService.ServiceResult.Success -> "Bundle Key activated"
                            is AccountService.ServiceResult.Failure -> result.message
                        }
                        hasAccount = accountService.hasAccount()
                        hasValidSession = accountService.hasValidSession()
                        checking = false
                    }
                },
            ) { Text("Activate") }
            OutlinedButton(onClick = {
                val url = Uri.parse(AccountService.AUTH_URL).buildUpon()
                    .appendQueryParameter("state", accountService.generateAuthState())
                    .build()
                context.startActivity(Intent(Intent.ACTION_VIEW, url))
            }) { Text("Sign in") }
        }
        message?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
    }
}
