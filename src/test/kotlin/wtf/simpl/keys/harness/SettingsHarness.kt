/*
 * Runs the settings app end to end for a manual check. run() builds MainActivity from a launcher
 * or deep-link intent, then performs each step named by the system properties. After the start and
 * after each step, show() prints the screen. perform() acts through the Compose test rule and then
 * waits for progress texts to clear, so show() sees a settled screen. shot, toasts and
 * lastPermissionRequest carry across calls to show(), so only new toasts and requests are printed
 * and screenshots are numbered in order.
 */
package wtf.simpl.keys.harness

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.LicenceStub
import wtf.simpl.keys.MainActivity

/**
 * Start harness of the settings app: starts [MainActivity] as the launcher does (the launcher entry of the manifest),
 * or as the browser does with `-Dharness.uri=polyglot-keyboard://auth?...`, then runs the steps of `-Dharness.steps`
 * (separated by `;`):
 * - `tap:<label>`: taps what shows that text or content description (scrolled into view first);
 * - `type:<label>=<text>`: replaces the text of the field with that label;
 * - `back`: the system back gesture;
 * - `open:<uri>`: a deep link reaching the running activity, as the browser would send it;
 * - `extra:<name>`: the keyboard's intent with that boolean extra (`request_audio_permission`,
 *   `show_pending_recordings`) reaching the running activity;
 * - `wait:<text>`: waits until that text shows.
 * After the start and after each step it prints what the screen shows (the semantics tree's texts, `[on]`/`[off]` for
 * switches, `(•)` for the chosen option, `›` for what can be tapped), toasts, pages opened in the browser and
 * permission requests, and saves a screenshot under `target/harness/`. Texts ending in "…" mean work in progress,
 * which the harness waits out. Without `-Dpolyglot.backend.url` it starts the licence stand-in itself.
 * The app starts as after its first start, onboarding completed; `-Dharness.fresh=true` starts it as freshly
 * installed, on onboarding.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsHarness {

    /**
     * This rule sets no content of its own. It finds nodes in whatever MainActivity shows.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * Screenshots go to build.dir/harness, or to target/harness when build.dir is not set. The
     * folder is made when the test instance is created.
     */
    private val shots = File(System.getProperty("build.dir", "target"), "harness").apply { mkdirs() }
    /**
     * Numbers the screenshots from settings-00.png on.
     */
    private var shot = 0
    /**
     * The number of toasts counted so far, so show() prints a toast only when the count has grown.
     */
    private var toasts = 0
    /**
     * Compared by identity, so each permission request is printed once.
     */
    private var lastPermissionRequest: Any? = null

    @Test
    fun run() {
        // Blank steps are dropped, so a trailing ; does no harm.
        val steps = System.getProperty("harness.steps", "tap:Keyboard;tap:Haptic feedback;back")
            .split(';').map { it.trim() }.filter { it.isNotEmpty() }
        // LicenceStub is started only when no backend URL is given, and both the backend and auth
        // URLs then point at it.
        val licence = if (System.getProperty("polyglot.backend.url") == null) LicenceStub().start() else null
        licence?.let {
            System.setProperty("polyglot.backend.url", it.baseUrl)
            System.setProperty("polyglot.auth.url", it.baseUrl)
            println("licence stand-in at ${it.baseUrl}")
        }
        // The finally clears the properties even when a step throws, so later tests do not reach
        // the closed server.
        try {
            // Without harness.fresh=true, onboarding is marked complete before the activity
            // exists, so the app opens on its sections.
            if (System.getProperty("harness.fresh") != "true") Onboarded.complete()
            val uri = System.getProperty("harness.uri")
            // harness.uri becomes the browser's intent. Otherwise the package's launcher intent is
            // used, which must exist because of the !!.
            val launch = uri?.let { deepLink(it) } ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
            show("start: ${uri ?: "launcher"}")
            for (step in steps) {
                perform(step)
                // A step such as back may finish the activity. Its screen is then not shown and
                // the remaining steps are skipped.
                if (controller.get().isFinishing) {
                    println("== $step: the settings app closed")
                    break
                }
                show(step)
            }
        } finally {
            licence?.run {
                close()
                System.clearProperty("polyglot.backend.url")
                System.clearProperty("polyglot.auth.url")
            }
        }
    }

    /** The deep link as the browser sends it, to the activity the manifest names for it. */
    private fun deepLink(uri: String): Intent {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity finds the activity whose intent filter takes this URI, and setClassName
        // then makes the intent explicit for it.
        val target = app.packageManager.resolveActivity(intent, 0) ?: error("no activity takes $uri")
        return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name)
    }

    private fun perform(step: String) {
        // Splitting at the first colon only keeps the colon inside an open:<uri> argument. A step
        // with no colon gets an empty argument.
        val (verb, argument) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        when (verb) {
            "tap" -> find(argument).also { runCatching { it.performScrollTo() } }.performClick()
            "type" -> {
                // Splits at the first = only, so the new text may itself contain =.
                val (label, text) = argument.split('=', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                // The field is matched by a text it shows, such as its label, among the nodes that
                // accept text.
                compose.onNode(hasSetTextAction() and hasText(label)).also { runCatching { it.performScrollTo() } }
                    .performTextReplacement(text)
            }
            "back" -> controller.get().onBackPressedDispatcher.onBackPressed()
            "open" -> newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(argument)))
            "extra" -> newIntent(Intent(app, MainActivity::class.java).putExtra(argument, true))
            "wait" -> compose.waitUntil(15_000) { compose.onAllNodes(hasText(argument, substring = true)).fetchSemanticsNodes().isNotEmpty() }
            else -> error("unknown step $step")
        }
        // Waits up to 15 s. If a text still contains … after that, waitUntil throws and the run
        // fails.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("…", substring = true)).fetchSemanticsNodes().isEmpty() }
        // Also lets any pending recomposition and layout finish before the screen is printed.
        compose.waitForIdle()
    }

    /**
     * An intent reaching the running activity (singleTop), and what it posts (a recreate) run. Android recreates an
     * activity with its current intent (the one onNewIntent set); Robolectric's controller would use the launch intent.
     */
    private fun newIntent(intent: Intent) {
        // Delivers onNewIntent to the activity that is already running.
        controller.newIntent(intent)
        // Copies the activity's current intent into the controller's private intent field, so a
        // recreate the activity posts starts it with this intent.
        ReflectionHelpers.setField(controller, "intent", controller.get().intent)
        // Runs what the new intent posted, such as that recreate.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The node showing [label]: first as its first text or its description, then as any text, then in part. */
    private fun find(label: String): SemanticsNodeInteraction {
        // Matches when the first of a node's texts equals the label, so a row titled with the
        // label wins over one that only mentions it.
        val firstText = SemanticsMatcher("first text is $label") {
            it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.firstOrNull()?.text == label
        }
        val matchers = listOf(
            firstText or hasContentDescription(label),
            hasText(label),
            hasText(label, substring = true) or hasContentDescription(label, substring = true),
        )
        // Tries the matchers from exact to partial and uses the first one that finds anything.
        // Within it, the first node in tree order is taken.
        for (matcher in matchers) {
            val count = compose.onAllNodes(matcher).fetchSemanticsNodes().size
            if (count > 1) println("note: $count nodes show \"$label\"; the first is tapped")
            if (count > 0) return compose.onAllNodes(matcher)[0]
        }
        error("nothing on the screen shows \"$label\"")
    }

    private fun show(title: String) {
        println("== $title")
        // Each root, the activity's and any dialog's, is walked on its own.
        compose.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { root ->
            val bounds = root.boundsInRoot
            fun walk(node: SemanticsNode) {
                val line = describe(node)
                // Only nodes with non-empty bounds that overlap their root's bounds are printed,
                // so rows scrolled out of view are left out.
                if (line.isNotEmpty() && node.boundsInRoot.overlaps(bounds) && !node.boundsInRoot.isEmpty) println("  $line")
                node.children.forEach(::walk)
            }
            walk(root)
        }
        // Compares counts because getTextOfLatestToast keeps returning the last toast even when
        // nothing new was shown.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount()
            println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        // Drains every activity started since the last show, such as a page opened in the browser.
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
            println("  opened: ${started.action} ${started.data ?: started.component?.className}")
        }
        controller.get().let { activity ->
            shadowOf(activity).lastRequestedPermission?.takeIf { it !== lastPermissionRequest }?.let {
                lastPermissionRequest = it
                println("  permission asked: ${it.requestedPermissions.joinToString()}")
            }
            val view = activity.window.decorView
            // view.draw into a Canvas renders the window's views in software, and the NATIVE
            // graphics mode gives it real pixels to draw.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File(shots, "settings-%02d.png".format(shot++))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screenshot: $file")
        }
    }

    private fun describe(node: SemanticsNode): String {
        val config = node.config
        val parts = mutableListOf<String>()
        config.getOrNull(SemanticsProperties.ContentDescription)?.let { parts += it }
        config.getOrNull(SemanticsProperties.Text)?.let { texts -> parts += texts.map { it.text } }
        // A password field shows (hidden) in place of its content, so typed secrets are not
        // printed.
        if (config.contains(SemanticsProperties.Password)) {
            parts += "(hidden)"
        } else {
            // Empty field content is not printed, so an empty field shows only its label.
            config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() }?.let { parts += "\"$it\"" }
        }
        // A node with no description, text or field content gives an empty line, which show()
        // skips.
        if (parts.isEmpty()) return ""
        val marks = buildString {
            // Marks come before the text. For example, a switch that is on and clickable prints as
            // "[on] › Haptic feedback".
            config.getOrNull(SemanticsProperties.ToggleableState)?.let { append(if (it == ToggleableState.On) "[on] " else "[off] ") }
            config.getOrNull(SemanticsProperties.Selected)?.let { append(if (it) "(•) " else "( ) ") }
            when {
                // A text field is marked [field] even if it is also clickable, because the when
                // picks only one of the two marks.
                config.contains(SemanticsActions.SetText) -> append("[field] ")
                config.contains(SemanticsActions.OnClick) -> append("› ")
            }
            if (config.contains(SemanticsProperties.Disabled)) append("(disabled) ")
        }
        // Several parts, such as a description and a text, are joined with a middle dot.
        return marks + parts.joinToString(" · ")
    }
}
