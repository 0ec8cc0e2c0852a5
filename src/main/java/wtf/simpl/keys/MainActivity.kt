/*
 * Hosts the app's settings screen: it takes in sign-in deep links, tracks microphone permission,
 * and shows onboarding or settings based on the keyboard state. onCreate first handles any auth
 * link, then reads the permission, then acts on the one-shot extras, and only then builds the
 * Compose UI from KeyboardState's state flow. onNewIntent re-runs the auth handling and recreates
 * the activity so that onCreate processes new extras. _hasAudioPermission is shared by the
 * permission callback, onResume and the UI.
 */
package wtf.simpl.keys

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import wtf.simpl.keys.core.AccountService
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.KeyboardState
import wtf.simpl.keys.core.ThemeMode
import wtf.simpl.keys.ui.OnboardingView

class MainActivity : ComponentActivity() {

    /**
     * Compose state, so writes from the permission callback or onResume redraw the settings screen
     * with the new value.
     */
    private val _hasAudioPermission = mutableStateOf(false)

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * which the activity result API requires.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        _hasAudioPermission.value = isGranted
        if (isGranted) {
            Toast.makeText(this, "Microphone permission granted. You can now use voice dictation!", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, "Microphone permission denied. Voice dictation will not work.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleAuthIntent(intent)

        _hasAudioPermission.value = hasAudioPermission()

        if (intent.getBooleanExtra("request_audio_permission", false)) {
            requestAudioPermission()
        }

        // Read before the extra is removed below; the captured value is what SettingsScreen
        // receives.
        val showPendingRecordings = intent.getBooleanExtra("show_pending_recordings", false)
        // Handled once: a recreate (after sign-in, or for a new intent) must not ask again.
        intent.removeExtra("request_audio_permission")
        intent.removeExtra("show_pending_recordings")

        setContent {
            // remember runs this block once per composition, initializing FeatureFlags before the
            // KeyboardState and its persistence are set up.
            val keyboardState = remember {
                FeatureFlags.initialize(this@MainActivity)
                KeyboardState().also {
                    it.initPersistence(this@MainActivity)
                }
            }
            
            val kbState by keyboardState.state.collectAsState()

            // Any themeMode other than DARK or LIGHT follows the system dark setting.
            val colorScheme = when (kbState.themeMode) {
                ThemeMode.DARK -> darkColorScheme()
                ThemeMode.LIGHT -> lightColorScheme()
                else -> if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme()
            }

            MaterialTheme(colorScheme = colorScheme) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Onboarding runs until it is completed: on the first start, and after a reset.
                    if (!kbState.hasCompletedOnboarding) OnboardingView(keyboardState) else SettingsScreen(
                        keyboardState,
                        { requestAudioPermission() },
                        _hasAudioPermission.value,
                        showPendingRecordings
                    )
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means a later recreate hands this intent, with its extras,
        // to onCreate.
        setIntent(intent)
        handleAuthIntent(intent)
        // The keyboard's requests reach a running activity here (singleTop); onCreate handles them.
        if (intent.hasExtra("request_audio_permission") || intent.hasExtra("show_pending_recordings")) recreate()
    }

    override fun onResume() {
        super.onResume()
        // The permission may have been granted in system settings while the activity was stopped.
        _hasAudioPermission.value = hasAudioPermission()
    }

    private fun handleAuthIntent(intent: Intent) {
        if (intent.action != Intent.ACTION_VIEW) return
        if (intent.data?.scheme != "polyglot-keyboard") return
        if (intent.data?.host != "auth") return

        val state = intent.data?.getQueryParameter("state")
        val token = intent.data?.getQueryParameter("token")
        val sessionId = intent.data?.getQueryParameter("session_id")
        val refreshToken = intent.data?.getQueryParameter("refresh_token")
        val userId = intent.data?.getQueryParameter("user_id")
        val expiresAt = intent.data?.getQueryParameter("expires_at")?.toLongOrNull()

        // Clearing the data makes the scheme check fail on the next pass, so a recreate from here
        // or from onNewIntent doesn't process the same link twice.
        intent.data = null

        val accountService = AccountService(this)
        // The state check comes before any token is used; on failure nothing is saved.
        if (!accountService.verifyAndConsumeAuthState(state)) {
            Toast.makeText(this, "Sign-in failed: invalid or expired session.", Toast.LENGTH_SHORT).show()
            return
        }

        // token, session_id, user_id and a numeric expires_at are all required, while
        // refresh_token may be null. For example, expires_at=abc parses to null, and the link is
        // then dropped without a toast.
        if (token != null && sessionId != null && userId != null && expiresAt != null) {
            accountService.saveSessionFromDeepLink(userId, sessionId, token, refreshToken, expiresAt)
            Toast.makeText(this, "Signed in successfully!", Toast.LENGTH_SHORT).show()
            recreate() // force UI refresh
        }
    }

    private fun hasAudioPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, 
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestAudioPermission() {
        // Asking only when not yet granted means no permission dialog and no toast appear if
        // access is already held.
        if (!hasAudioPermission()) {
            requestPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
}
