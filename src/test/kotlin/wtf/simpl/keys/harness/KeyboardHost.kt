package wtf.simpl.keys.harness

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.icu.text.BreakIterator
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Choreographer
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ImeTracker
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import wtf.simpl.keys.service.PolyglotInputMethodService
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Does the system's part for the keyboard under Robolectric (the test class needs [ShadowWindowContextController]):
 * creates [PolyglotInputMethodService], binds an [EditText]'s input connection through the service's `InputMethod`
 * (`attachToken`, `startInput`, `showSoftInputWithToken`) and touches the keys of its Compose view with MotionEvents at
 * the keys' bounds, so every touch goes through the keys' own gestures.
 *
 * Keys are found by label: a key's accessibility text ("q", "Delete", "Space, English…" by its first part) or its shown
 * text ("⇧", an emoji in the picker).
 */
class KeyboardHost(configureEditor: EditText.() -> Unit = {}) {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val editor = EditText(activity).apply { configureEditor(); activity.setContentView(this); requestFocus() }
    private val controller = Robolectric.buildService(PolyglotInputMethodService::class.java).create()
    val service: PolyglotInputMethodService = controller.get()
    private val inputMethod = service.onCreateInputMethodInterface() as InputMethod

    init {
        started += this
        resumeComposeDispatcher()
        // Frames then follow the clock: the keys' endless transitions would otherwise keep every idle busy.
        ShadowChoreographer.setPaused(true)
        inputMethod.attachToken(Binder())
        startInput()
        inputMethod.showSoftInputWithToken(0, null, Binder(), ImeTracker.Token.empty())
        idle()
    }

    val text: String get() = editor.text.toString()

    /**
     * Compose's main-thread dispatcher lives as long as the sandbox. An earlier test in it may have ended while the
     * dispatcher waited for a message and a frame Robolectric then dropped; the dispatcher would wait for ever and
     * never run a coroutine again, so its pending work runs now, as that frame would have run it.
     */
    private fun resumeComposeDispatcher() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val callback = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }
        (callback.get(dispatcher) as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    /** Binds the editor again, as the system does when a field gains focus. */
    fun startInput() {
        val info = EditorInfo()
        inputMethod.startInput(editor.onCreateInputConnection(info), info)
        idle()
    }

    /** The host's part for connectivity: the default network comes up validated (Robolectric's has no validation). */
    fun goOnline() {
        val cm = activity.getSystemService(ConnectivityManager::class.java)!!
        val validated = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, validated)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, validated) }
        idle()
    }

    /** Destroys the service, as the system does when the keyboard is switched off. */
    fun destroy() {
        if (!started.remove(this)) return
        controller.destroy()
        idle()
    }

    /**
     * Lets [millis] pass on the main looper, then lays out what recomposed: Robolectric runs no draw pass, in which
     * Compose would do that.
     */
    fun idle(millis: Long = 60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        findRoot(service.window.window!!.decorView)?.measureAndLayoutForTest()
    }

    /**
     * Types [input]: each character by its key (shift and the layout keys are pressed as a user would until the key
     * shows), `{NAME}` for a named key of [NAMED_KEYS] or `{label}` for any other key by its label.
     */
    fun type(input: String) {
        Regex("\\{([^}]+)}|([^{]+)").findAll(input).forEach { match ->
            match.groups[1]?.let { return@forEach press(it.value) }
            val characters = BreakIterator.getCharacterInstance().apply { setText(match.value) }
            var start = characters.first()
            while (characters.next() != BreakIterator.DONE) {
                typeCharacter(match.value.substring(start, characters.current()))
                start = characters.current()
            }
        }
    }

    private fun typeCharacter(character: String) {
        val label = when (character) { " " -> "Space"; "\n" -> "Return"; else -> character }
        repeat(2) {
            for (step in listOf("ABC", "SHIFT", "SHIFT", "SHIFT", "123", "SYMBOLS")) {
                if (find(label) != null) return tap(label)
                namedLabels(step).firstOrNull { find(it) != null }?.let(::tap)
            }
        }
        error("No key for '$character' on screen: ${labels()}")
    }

    /** Presses a named key, a swipe or a key by its label. */
    fun press(name: String) = when (name) {
        "SWIPE_LEFT" -> swipeSpace(-0.4f)
        "SWIPE_RIGHT" -> swipeSpace(0.4f)
        else -> tap(namedLabels(name).firstOrNull { find(it) != null } ?: name)
    }

    fun tap(label: String) {
        val at = center(label)
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, at, down)
        touch(MotionEvent.ACTION_UP, at, down)
    }

    /** Holds [label]'s key for [millis], then slides to [variant] of its long-press popup, if given, and lifts. */
    fun longPress(label: String, variant: String? = null, millis: Long = 600) {
        val down = SystemClock.uptimeMillis()
        var at = center(label)
        touch(MotionEvent.ACTION_DOWN, at, down, idleMillis = 0)
        // The keys' hold delays run on the coroutines' timer thread, which waits in real time.
        repeat((millis / 50).toInt()) { idle(50); Thread.sleep(50) }
        // The popup is drawn over the keys, after them: a key may show the same text.
        if (variant != null) at = variantCenter(variant).also { touch(MotionEvent.ACTION_MOVE, it, down) }
        touch(MotionEvent.ACTION_UP, at, down)
    }

    private fun swipeSpace(widths: Float) {
        val bounds = bounds("Space")
        val start = bounds.center
        val down = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, start, down)
        for (step in 1..4) touch(MotionEvent.ACTION_MOVE, start + Offset(bounds.width * widths * step / 4, 0f), down)
        touch(MotionEvent.ACTION_UP, start + Offset(bounds.width * widths, 0f), down)
    }

    private fun touch(action: Int, at: Offset, downTime: Long, idleMillis: Long = 60) {
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, at.x, at.y, 0)
        root().view.dispatchTouchEvent(event)
        event.recycle()
        idle(idleMillis)
    }

    private fun center(label: String) = bounds(label).center

    private fun variantCenter(variant: String) =
        (nodes().lastOrNull { !it.boundsInRoot.isEmpty && matches(it, variant) } ?: error("No variant '$variant'")).boundsInRoot.center

    private fun bounds(label: String) =
        (find(label) ?: error("No key '$label' on screen: ${labels()}")).boundsInRoot

    /** Every label on screen, for error messages. */
    fun labels(): List<String> = nodes().mapNotNull { describe(it) }

    fun find(label: String): SemanticsNode? {
        val all = nodes().filter { !it.boundsInRoot.isEmpty }
        val keyboard = all.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("QWERTY Keyboard") }
        val inKeyboard = keyboard?.let { k -> all.filter { generateSequence(it) { n -> n.parent }.contains(k) } }.orEmpty()
        return (inKeyboard + all).firstOrNull { matches(it, label) }
    }

    private fun matches(node: SemanticsNode, label: String): Boolean {
        val descriptions = node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        return descriptions.any { it == label || it.startsWith("$label.") || it.startsWith("$label,") } || label in texts
    }

    private fun describe(node: SemanticsNode): String? =
        (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: node.config.getOrNull(SemanticsProperties.Text)?.map { it.text })
            ?.joinToString(" ")

    private fun nodes(): List<SemanticsNode> =
        generateSequence(listOf(root().semanticsOwner.rootSemanticsNode)) { level -> level.flatMap { it.children }.ifEmpty { null } }
            .flatten().toList()

    /** The Compose view the keys are drawn in. */
    fun inputView(): View = root().view

    private fun composeView(): View = root().view.parent as View

    private fun root(): ViewRootForTest = findRoot(service.window.window!!.decorView) ?: error("The input view is not shown")

    private fun findRoot(view: View): ViewRootForTest? =
        view as? ViewRootForTest ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::findRoot)

    /** Saves the keyboard as it is drawn on the input method's window (needs `@GraphicsMode(NATIVE)`). */
    fun screenshot(file: File) {
        val view = composeView()
        val location = IntArray(2).also(view::getLocationInWindow)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        var result = -1
        val area = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        PixelCopy.request(service.window.window!!, area, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        idle()
        check(result == PixelCopy.SUCCESS) { "PixelCopy failed: $result" }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Destroys the keyboards a test started (a rule for every test class that starts one): the keys' endless
     * transitions always have a frame pending, and one left pending when the test ends would stop all frames in the
     * tests after it.
     */
    class TearDown : ExternalResource() {
        override fun after() = started.toList().forEach { it.destroy() }
    }

    companion object {
        private val started = mutableListOf<KeyboardHost>()

        /** The names `{NAME}` stands for in [type], each with the labels its key may show. */
        val NAMED_KEYS = mapOf(
            "BACKSPACE" to listOf("Delete"),
            "ENTER" to listOf("Return"),
            "SPACE" to listOf("Space"),
            "SHIFT" to listOf("⇧", "⬆", "⇪"),
            "123" to listOf("Numbers and symbols"),
            "SYMBOLS" to listOf("Symbols"),
            "ABC" to listOf("Letters"),
            "EMOJI" to listOf("Emoji"),
            "LEFT" to listOf("Move cursor left"),
            "RIGHT" to listOf("Move cursor right"),
            "PRIVACY" to listOf("Privacy mode off", "Privacy mode on"),
        )

        private fun namedLabels(name: String) = NAMED_KEYS[name].orEmpty()
    }
}
