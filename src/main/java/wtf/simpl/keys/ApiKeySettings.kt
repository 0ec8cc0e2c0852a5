package wtf.simpl.keys

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import wtf.simpl.keys.core.APIProvider
import wtf.simpl.keys.core.ApiKeyStorage
import wtf.simpl.keys.core.KeyboardState

/**
 * The user's own key for the LLM provider chosen here. A key is checked with
 * [ApiKeyStorage.validate] before it is saved; the page only tells whether a key is saved, never
 * the key.
 */
@Composable
fun ApiKeySettings(keyboardState: KeyboardState) {
    val context = LocalContext.current
    val storage = remember { ApiKeyStorage(context) }
    val state by keyboardState.state.collectAsState()
    val provider = state.selectedApiProvider
    val keyType = provider.getKeyType()
    var hasKey by remember(keyType) { mutableStateOf(storage.hasKey(keyType)) }
    var key by remember(keyType) { mutableStateOf("") }
    var message by remember(keyType) { mutableStateOf<String?>(null) }

    SettingsPage {
        SettingChoice("Provider", APIProvider.entries, provider, { it.displayName }, keyboardState::setSelectedApiProvider)
        Text(
            if (hasKey) "${provider.displayName} key saved" else "No ${provider.displayName} key saved",
            style = MaterialTheme.typography.bodyLarge,
        )
        OutlinedTextField(
            value = key,
            onValueChange = { key = it },
            label = { Text("API key") },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            modifier = Modifier.fillMaxWidth(),
        )
        Button(onClick = {
            val result = storage.validate(key, keyType)
            if (result.isValid) {
                storage.save(key.trim(), keyType)
                key = ""
                hasKey = storage.hasKey(keyType)
                message = "Key saved"
            } else {
                message = result.getErrorMessage()
            }
        }) { Text("Save key") }
        if (hasKey) {
            OutlinedButton(onClick = {
                storage.delete(keyType)
                hasKey = storage.hasKey(keyType)
                message = "Key deleted"
            }) { Text("Delete key") }
        }
        message?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
    }
}
