/*
 * An Android keyboard built on Compose. Key taps from the input view pass through onKeyTap to a
 * handler, and every change to the editor's text goes through edit (or applyOperation for undo and
 * redo), which records it in TextEditingHistory and then calls onTextChanged. onTextChanged
 * rereads the text before the cursor, sets auto-capitalisation and refreshes the bar in a
 * cancellable coroutine; Chinese input instead keeps a pinyin or T9 buffer in KeyboardState and
 * looks up candidates for it. KeyboardState holds the shared UI state: the service writes it, and
 * InputView redraws from its flow. The lifecycle goes CREATED in onCreate, RESUMED and STARTED as
 * a field's input view starts and ends, and DESTROYED in onDestroy.
 */
package wtf.simpl.keys.service

import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import wtf.simpl.keys.MainActivity
import wtf.simpl.keys.core.APIProvider
import wtf.simpl.keys.core.AccountService
import wtf.simpl.keys.core.AnalyticsEngine
import wtf.simpl.keys.core.AnalyticsEvent
import wtf.simpl.keys.core.ChineseInputEngine
import wtf.simpl.keys.core.ChineseInputMode
import wtf.simpl.keys.core.ChineseLearnedWordsStore
import wtf.simpl.keys.core.ChineseShortcutLibraryManager
import wtf.simpl.keys.core.ChineseVariant
import wtf.simpl.keys.core.ClipboardItem
import wtf.simpl.keys.core.ClipboardManager
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.EmojiFavoritesManager
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.GeorgianInputEngine
import wtf.simpl.keys.core.GroqVoiceDictation
import wtf.simpl.keys.core.InputMode
import wtf.simpl.keys.core.KeyAction
import wtf.simpl.keys.core.KeyDefinition
import wtf.simpl.keys.core.KeySoundEventType
import wtf.simpl.keys.core.KeyboardState
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.LanguageEngines
import wtf.simpl.keys.core.LazInputEngine
import wtf.simpl.keys.core.MegrelianInputEngine
import wtf.simpl.keys.core.NetworkMonitor
import wtf.simpl.keys.core.PendingRecordingManager
import wtf.simpl.keys.core.PhrasePredictionEngine
import wtf.simpl.keys.core.PinyinSegmenter
import wtf.simpl.keys.core.ProactiveSnippetEngine
import wtf.simpl.keys.core.RecentEmojisManager
import wtf.simpl.keys.core.SmartPasteDetector
import wtf.simpl.keys.core.SnippetSearchEngine
import wtf.simpl.keys.core.SoundEngine
import wtf.simpl.keys.core.SuggestionEngine
import wtf.simpl.keys.core.SvanInputEngine
import wtf.simpl.keys.core.TeamSnippetManager
import wtf.simpl.keys.core.TextEditingHistory
import wtf.simpl.keys.core.TextOperation
import wtf.simpl.keys.core.TooltipContext
import wtf.simpl.keys.core.TooltipManager
import wtf.simpl.keys.core.VoiceCommandParser
import wtf.simpl.keys.core.WordNavigationUtils
import wtf.simpl.keys.core.bestBreakpointIndex
import wtf.simpl.keys.core.getFirstSyllableBreakpoints
import wtf.simpl.keys.core.healthcareChineseShortcutLibrary
import wtf.simpl.keys.core.legalChineseShortcutLibrary
import wtf.simpl.keys.core.parsePinyinBuffer
import wtf.simpl.keys.core.toneNumberedTextToToneMarked
import wtf.simpl.keys.ui.ChineseCandidateBarView
import wtf.simpl.keys.ui.EmojiPickerView
import wtf.simpl.keys.ui.KeyboardTheme
import wtf.simpl.keys.ui.PrivacyModeKeyView
import wtf.simpl.keys.ui.QWERTYKeyboardView
import wtf.simpl.keys.ui.SuggestionBarView
import wtf.simpl.keys.ui.TypingInsightsTracker

/**
 * The keyboard: the input method the system binds for an editor. Its input view is Compose
 * ([QWERTYKeyboardView] or [EmojiPickerView] under the suggestion or Chinese candidate bar), and
 * every key the view reports becomes an edit of the editor through [getCurrentInputConnection].
 *
 * An input method service is no lifecycle, saved-state or view-model-store owner, which Compose
 * needs on its window, so the service is all three itself.
 */
class PolyglotInputMethodService :
    InputMethodService(), LifecycleOwner, SavedStateRegistryOwner, ViewModelStoreOwner {

    /**
     * The view tree's lifecycle owner. onCreate, onStartInputView, onFinishInputView and onDestroy
     * move it between states.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Restored in onCreate while the lifecycle is still in its initial state, before CREATED is
     * set.
     */
    private val savedStateRegistryController = SavedStateRegistryController.create(this)
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateRegistryController.savedStateRegistry
    /**
     * Cleared in onDestroy.
     */
    override val viewModelStore = ViewModelStore()

    /** Created on first use, once the service has its context. */
    val keyboardState by lazy { KeyboardState().also { it.initPersistence(this) } }

    /** Rebuilt whenever the selected API provider changes. */
    lateinit var suggestionEngine: SuggestionEngine
        /**
         * Only the service replaces it: in onCreate, and when the selected provider changes.
         */
        private set

    /**
     * refreshChineseCandidates copies this field before it launches a lookup, so a replacement
     * takes effect from the next lookup.
     */
    var chineseEngine = ChineseInputEngine(DictionaryManager.t9Dictionary)

    /** Runs the collectors and the input view's recomposer; cancelled in [onDestroy]. */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Started in onCreate and stopped in onDestroy; its isConnected flow feeds
     * NetworkAvailabilityCollector.
     */
    private lateinit var networkMonitor: NetworkMonitor
    /**
     * The recomposer of the current input view. A newly created input view cancels the previous
     * one.
     */
    private var inputViewRecomposer: Recomposer? = null
    /**
     * Cleared at each field start, so undo never works on another field's text.
     */
    private val editingHistory = TextEditingHistory()

    /** What the keys see before the cursor (contextual long-press symbols). */
    private var textBeforeCursor by mutableStateOf<String?>(null)

    /**
     * The team whose snippets, as [TeamSnippetManager] keeps them on this device, the bar offers
     * from the next field start. Nothing in the app names a team yet.
     */
    var teamId: String? = null

    /**
     * These need the service as their context, so they are built on first use rather than at
     * construction.
     */
    private val clipboard by lazy { ClipboardManager(this) }
    private val tooltips by lazy { TooltipManager(this) }
    private val snippetSearch by lazy { SnippetSearchEngine.create(this) }
    private val proactiveSnippets by lazy { ProactiveSnippetEngine.create(this) }
    private val typingInsights by lazy { TypingInsightsTracker(this) }

    /** The lookup of the bar's suggestions under way; a newer edit cancels it. */
    private var suggestionJob: Job? = null

    /** The snippet expansions among the bar's suggestions, which are not learned as words. */
    private var snippetExpansions = emptySet<String>()
    /** The lookup of the Chinese candidates for the buffer; the next change of the buffer cancels it. */
    private var chineseCandidatesJob: Job? = null
    /**
     * Built together with phrasePredictionEngine in t9Candidates, and rebuilt when the T9
     * dictionary instance changes. Both stay null until a dictionary is there.
     */
    private var pinyinSegmenter: PinyinSegmenter? = null
    private var phrasePredictionEngine: PhrasePredictionEngine? = null
    private val pinyinResolver = PinyinResolver(this)

    /** The voice key's recorder; it transcribes through the hosted backend, which needs an account. */
    private val accountService by lazy { AccountService(this) }
    /**
     * Its progress callback passes completed and total chunks to keyboardState, which shows the
     * transcription progress.
     */
    private val voiceDictation by lazy {
        GroqVoiceDictation(this, accountService).apply {
            onProgressUpdate = { completed, total -> keyboardState.setTranscriptionProgress(completed, total) }
        }
    }
    private val voiceCommandParser = VoiceCommandParser()

    /** The text the last transcript put into the editor, for the "delete that" voice command. */
    private var lastVoiceInsertion: String? = null

    /**
     * The saved state is restored before CREATED is set. Feature flags and the emoji stores are
     * set up before anything reads them, and the first suggestion engine uses the provider saved
     * in keyboardState.
     */
    override fun onCreate() {
        super.onCreate()
        savedStateRegistryController.performRestore(null)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        FeatureFlags.initialize(this)
        RecentEmojisManager.init(this)
        EmojiFavoritesManager.initialize(this)
        suggestionEngine = suggestionEngineFor(keyboardState.currentState.selectedApiProvider)
        networkMonitor = NetworkMonitor(this).also { it.start() }
        ChineseShortcutLibraryManager.addLibrary(healthcareChineseShortcutLibrary)
        ChineseShortcutLibraryManager.addLibrary(legalChineseShortcutLibrary)

        // Inside launch, this is the CoroutineScope, so the service is kept in a local for the
        // collectors.
        val service = this
        serviceScope.launch { networkMonitor.isConnected.collect(NetworkAvailabilityCollector(service)) }
        serviceScope.launch { PendingRecordingManager.recordings.collect(PendingRecordingsCollector(service)) }
        serviceScope.launch { keyboardState.state.collect(PrivacyStateCollector(service)) }
        serviceScope.launch { DictionaryManager.t9LoadingState.collect(T9DictionaryLoadedCollector(service)) }
        serviceScope.launch { SuggestionLoadingObserver().observe() }
        // drop(1) skips the current provider, because onCreate has already built its engine.
        // distinctUntilChanged rebuilds only on a real change.
        serviceScope.launch {
            keyboardState.state.map { it.selectedApiProvider }.distinctUntilChanged().drop(1)
                .collect { suggestionEngine = suggestionEngineFor(it) }
        }
        // The same pattern for the language: the first language is not counted as a switch, and
        // each later one starts a new language session.
        serviceScope.launch {
            keyboardState.state.map { it.currentLanguage }.distinctUntilChanged().drop(1)
                .collect { typingInsights.recordLanguageSwitch(); startLanguageSession() }
        }
    }

    /**
     * A new engine starts with privacy mode and the sensitive-field flag off, and
     * [PrivacyStateCollector] passes them on only when they change, so they are set here.
     */
    private fun suggestionEngineFor(provider: APIProvider) =
        SuggestionEngine(this, provider, keyboardState::isLLMEnabledForLanguage).also {
            it.setPrivacyMode(keyboardState.currentState.isPrivacyModeEnabled)
            it.setIsSensitiveField(keyboardState.currentState.isSensitiveField)
        }

    override fun onCreateInputView(): View {
        // ComposeView finds its lifecycle, saved-state and view-model-store owners through the
        // view tree from the window's root, so the service installs itself on the decor view.
        window.window!!.decorView.let {
            it.setViewTreeLifecycleOwner(this)
            it.setViewTreeSavedStateRegistryOwner(this)
            it.setViewTreeViewModelStoreOwner(this)
        }
        // The system can create the input view again, for example after a configuration change, so
        // the old composition's recomposer is stopped first.
        inputViewRecomposer?.cancel()
        val recomposer = Recomposer(AndroidUiDispatcher.CurrentThread)
        inputViewRecomposer = recomposer
        // Runs in serviceScope, so serviceScope.cancel in onDestroy also stops it.
        serviceScope.launch(AndroidUiDispatcher.CurrentThread) {
            InputViewRecomposerRunner(recomposer).runRecomposer()
        }
        return ComposeView(this).apply {
            // The composition uses the service's own recomposer rather than one made for the
            // window.
            setParentCompositionContext(recomposer)
            setContent { InputView() }
        }
    }

    /**
     * Redraws whenever keyboardState.state or the pending recordings change. The bar row shows
     * Chinese candidates or suggestions beside the privacy key, and below it come the emoji picker
     * or the keys.
     */
    @Composable
    private fun InputView() {
        val state by keyboardState.state.collectAsState()
        val recordings by PendingRecordingManager.recordings.collectAsState()
        // The theme depends on the saved mode and on whether the system is in dark theme.
        val theme = KeyboardTheme.forMode(state.themeMode, isSystemInDarkTheme())
        Column(Modifier.fillMaxWidth().background(theme.backgroundColor)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (state.currentLanguage == Language.CHINESE) {
                    // In Chinese the candidate bar also shows pinyin help: onShowPinyin puts the
                    // pinyin into state.suggestions, and tapping it inserts that pinyin. Revert
                    // puts back the text of the last recorded deletion.
                    ChineseCandidateBarView(
                        candidates = state.chineseCandidates,
                        pinyinBuffer = state.pinyinBuffer,
                        pinyinDisplay = state.pinyinDisplay,
                        pinyinBufferCursorPosition = state.pinyinBufferCursorPosition,
                        theme = theme,
                        onSelect = ::onChineseCandidateSelect,
                        hasActionableImeAction = state.hasActionableImeAction,
                        imeActionLabel = state.imeActionLabel,
                        onConfirm = ::performEnter,
                        selectedTone = state.selectedTone,
                        onToneSelected = ::onToneSelected,
                        showPinyinEducationButton = state.chineseTextBeforeCursor.isNotEmpty(),
                        isPinyinEducationActive = state.isPinyinEducationActive,
                        onShowPinyin = ::onShowPinyin,
                        educationPinyin = state.suggestions,
                        onSelectEducationPinyin = { edit(0, it) },
                        canRevert = state.canRevert,
                        onRevert = { keyboardState.popDeletion()?.let { edit(0, it) } },
                        modifier = Modifier.weight(1f)
                    )
                } else {
                    // pendingRecordingsCount counts only recordings that did not succeed.
                    SuggestionBarView(
                        suggestions = state.suggestions,
                        clipboardItems = state.clipboardItems,
                        theme = theme,
                        onSelect = ::onSuggestionSelect,
                        onClipboardSelect = { edit(0, it.fullText); track(AnalyticsEvent.ClipboardOperation) },
                        onClearClipboard = ::clearClipboard,
                        hasActionableImeAction = state.hasActionableImeAction,
                        imeActionLabel = state.imeActionLabel,
                        onConfirm = ::performEnter,
                        isPrivacyModeEnabled = state.isPrivacyModeEnabled,
                        canRevert = state.canRevert,
                        onRevert = { keyboardState.popDeletion()?.let { edit(0, it) } },
                        isSensitiveField = state.isSensitiveField,
                        hasPendingRecordings = state.hasPendingRecordings,
                        pendingRecordingsCount = recordings.count { !it.wasSuccessful },
                        onShowPendingRecordings = ::showPendingRecordings,
                        maxSuggestions = state.suggestionCount,
                        isHapticEnabled = state.isHapticFeedbackEnabled,
                        hapticPatternConfig = state.hapticPatternConfig,
                        modifier = Modifier.weight(1f)
                    )
                }
                // The privacy key goes through onKeyTap with PRIVACY_KEY, so it plays a key sound
                // and counts as a keystroke like any other key.
                PrivacyModeKeyView(
                    isPrivacyModeEnabled = state.isPrivacyModeEnabled,
                    theme = theme,
                    isHapticEnabled = state.isHapticFeedbackEnabled,
                    onTap = { onKeyTap(PRIVACY_KEY) },
                    modifier = Modifier.size(width = 48.dp, height = 52.dp)
                )
            }
            if (state.isInEmojiPicker) {
                EmojiPickerView(
                    theme = theme,
                    onEmojiSelect = ::onEmojiSelect,
                    onBack = { keyboardState.setEmojiPicker(false) }
                )
            } else {
                // Horizontal swipes on the keys move through the languages in either direction.
                QWERTYKeyboardView(
                    state = state,
                    theme = theme,
                    textBeforeCursor = textBeforeCursor,
                    onKeyTap = ::onKeyTap,
                    onAccentSelect = ::onAccentSelect,
                    onSwipeLeft = keyboardState::cycleToPreviousLanguage,
                    onSwipeRight = keyboardState::cycleLanguage,
                    activeTooltip = state.activeTooltip,
                    onDismissTooltip = { tooltips.dismissTooltip(); keyboardState.setActiveTooltip(null) }
                )
            }
        }
    }

    override fun onStartInputView(info: EditorInfo, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        // The keyboard is on screen for a field from here until onFinishInputView.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        // A multi-line field asks for new lines from Enter rather than its action.
        val noEnterAction = info.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0
        // IME_MASK_ACTION keeps only the action bits. Example: IME_ACTION_SEARCH combined with
        // IME_FLAG_NO_EXTRACT_UI gives the search action.
        keyboardState.setImeAction(if (noEnterAction) EditorInfo.IME_ACTION_NONE else info.imeOptions and EditorInfo.IME_MASK_ACTION)
        // A sensitive field empties the suggestions and disables the voice key.
        keyboardState.setIsSensitiveField(isPasswordField(info.inputType))
        val capsFlags = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_CAP_WORDS or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        // Any one of the three capitalisation flags turns on auto-capitalisation for the field.
        keyboardState.setFieldAutoCapitalization(info.inputType and capsFlags != 0)
        editingHistory.clear()
        // startBar rebuilds the snippet engines before onTextChanged, so the field's first
        // suggestions already search the team's snippets.
        startBar()
        onTextChanged()
        track(AnalyticsEvent.SessionStarted)
        typingInsights.recordSession()
        startLanguageSession()
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
        // STARTED rather than a lower state: the service lives on while no field is shown.
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onUpdateSelection(oldSelStart: Int, oldSelEnd: Int, newSelStart: Int, newSelEnd: Int, candidatesStart: Int, candidatesEnd: Int) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd)
        // The editor calls this for every selection change, including taps that move the cursor,
        // so the bar and capitalisation follow the cursor.
        onTextChanged()
    }

    override fun onDestroy() {
        // The base class finishes the input view first, which moves the lifecycle back to STARTED.
        super.onDestroy()
        // Set after super.onDestroy, which has already moved the lifecycle back to STARTED.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        // A recording that is still running is cancelled rather than left open.
        if (keyboardState.currentState.isVoiceDictationActive) voiceDictation.cancelRecording()
        inputViewRecomposer?.cancel()
        // Cancelling the scope stops every collector, the pending lookups and any running
        // transcription.
        serviceScope.cancel()
        networkMonitor.stop()
        keyboardState.cleanup()
        viewModelStore.clear()
    }

    /** Every key of the input view (and the privacy key beside the bar) ends up here. */
    fun onKeyTap(key: KeyDefinition) {
        // The Keystroke event reports the handling time in milliseconds. Example: 2,500,000 ns is
        // 2.5.
        val started = System.nanoTime()
        val state = keyboardState.currentState
        playKeySound(key.action)
        when (key.action) {
            // A key without a shifted form types its primary text even when shift is on.
            KeyAction.Character -> commitCharacter(if (state.isShifted) key.shifted ?: key.primary else key.primary)
            KeyAction.Backspace -> deleteBackward()
            KeyAction.Space -> commitSpace()
            KeyAction.Enter, KeyAction.Confirm -> performEnter()
            KeyAction.Shift -> keyboardState.toggleShift()
            KeyAction.SwitchToNumbers -> keyboardState.setInputMode(InputMode.NUMBERS)
            KeyAction.SwitchToSymbols -> keyboardState.setInputMode(InputMode.SYMBOLS)
            KeyAction.SwitchToLetters -> keyboardState.setInputMode(InputMode.LETTERS)
            KeyAction.SwitchToEmoji -> { keyboardState.setEmojiPicker(true); suggestTooltip(TooltipContext.VIEWING_EMOJI) }
            KeyAction.SwitchLanguage -> keyboardState.cycleLanguage()
            KeyAction.SwitchToEnglish -> keyboardState.switchToLanguage(Language.ENGLISH)
            KeyAction.LeftArrow -> moveCursorByWord(left = true)
            KeyAction.RightArrow -> moveCursorByWord(left = false)
            KeyAction.VoiceDictation -> onVoiceDictationTap()
            KeyAction.TogglePrivacyMode -> keyboardState.togglePrivacyMode()
            KeyAction.Dismiss -> requestHideSelf(0)
            KeyAction.Copy -> currentInputConnection?.performContextMenuAction(android.R.id.copy)
            KeyAction.Paste -> currentInputConnection?.performContextMenuAction(android.R.id.paste)
            KeyAction.SelectAll -> currentInputConnection?.performContextMenuAction(android.R.id.selectAll)
            // Undo applies the reverse of the operation the history returns, and redo applies the
            // operation as recorded. applyOperation records nothing, so undo and redo do not add
            // to the history.
            KeyAction.Undo -> editingHistory.undo()?.let { applyOperation(it.reverse()) }
            KeyAction.Redo -> editingHistory.redo()?.let { applyOperation(it) }
            KeyAction.DeleteWordForward -> deleteWordForward()
        }
        // Measured after the action, so the time includes the edit. The track calls only launch
        // coroutines.
        track(AnalyticsEvent.Keystroke((System.nanoTime() - started) / 1e6))
        if (key.action == KeyAction.SwitchToEmoji) track(AnalyticsEvent.EmojiPickerOpened)
        if (key.action in EDITING_COMMANDS) track(AnalyticsEvent.TextEditingCommand)
        if (key.action == KeyAction.Copy || key.action == KeyAction.Paste) track(AnalyticsEvent.ClipboardOperation)
    }

    /** A variant chosen from a key's long-press popup (or the key's own text held) is typed like a tap. */
    fun onAccentSelect(text: String) {
        playKeySound(KeyAction.Character)
        commitCharacter(text)
    }

    /**
     * Inserted at the cursor; a selection is replaced.
     */
    private fun onEmojiSelect(emoji: String) = edit(0, emoji)

    /** A tapped suggestion replaces the word being typed, and is learned unless it is a snippet's expansion. */
    private fun onSuggestionSelect(word: String) {
        // Without an editor connection, nothing is replaced or learned.
        val before = currentInputConnection?.getTextBeforeCursor(TEXT_CONTEXT_LENGTH, 0)?.toString() ?: return
        val typed = before.takeLastWhile { !it.isWhitespace() }
        // A script engine ends the word it is composing before the service replaces that word.
        endScriptWord(' ')
        edit(typed.length, "$word ")
        typingInsights.recordWord(keyboardState.currentState.currentLanguage)
        if (suggestionEngine.lastLLMSuggestions.any { it.equals(word, ignoreCase = true) }) track(AnalyticsEvent.LLMSuggestionAccepted)
        // Snippet expansions are inserted but never taught to the engines.
        if (word in snippetExpansions) return
        val language = keyboardState.currentState.currentLanguage
        // Kept in a local so that a provider change during the launch does not switch which engine
        // learns the word.
        val engine = suggestionEngine
        // Learned words are compared in lowercase, so a word counts as new only if no case of it
        // has been learned.
        if (DictionaryManager.getLearnedWords(language).none { it.word == word.lowercase() }) typingInsights.recordNewWord()
        serviceScope.launch { engine.learnWord(word, language) }
        // The word before the typed one teaches the on-device model a pair. Example: for "see you
        // tom" the typed part is "tom" and the previous word is "you", so it learns "you
        // tomorrow".
        val previousWord = before.dropLast(typed.length).trimEnd().takeLastWhile { !it.isWhitespace() }
        engine.onDeviceLLMProvider.learnFromText("$previousWord $word", language)
    }

    /**
     * A tapped candidate is committed; what it leaves of the pinyin or T9 buffer stays for the
     * next pick.
     */
    private fun onChineseCandidateSelect(candidate: String) {
        val state = keyboardState.currentState
        val buffer = state.pinyinBuffer
        // Without a buffer the candidate is only committed.
        if (buffer.isNotEmpty()) {
            keyboardState.setPinyinBuffer(
                if (state.chineseInputMode == ChineseInputMode.T9) {
                    // In T9 the engine itself returns the digits the candidate leaves unused.
                    chineseEngine.calculateT9CandidateConsumption(candidate, buffer).remainingBuffer
                } else {
                    // Pinyin consumption is counted in letters only, so tone digits are dropped
                    // here. pinyinBufferAfter maps the letter count back to a position in the raw
                    // buffer.
                    val letters = buffer.filter { it.isLetter() }
                    pinyinBufferAfter(buffer, chineseEngine.calculatePinyinCandidateConsumption(candidate, letters, textBeforeCursor).consumed)
                }
            )
            // Clears the buffers when the candidate used up the whole buffer; otherwise it looks
            // up candidates for what is left.
            refreshChineseCandidates()
        }
        edit(0, candidate)
    }

    /**
     * The voice key: a tap starts recording and the next one stops it and commits the transcript.
     * In a password field, in privacy mode and offline (unless it is recording) the key only looks
     * disabled, so the same conditions are checked here; a tap while the transcript is on its way
     * does nothing either.
     */
    private fun onVoiceDictationTap() {
        val state = keyboardState.currentState
        val disabled = state.isSensitiveField || state.isPrivacyModeEnabled ||
            (!state.isNetworkAvailable && !state.isVoiceDictationActive)
        // The same conditions that make the key look disabled, plus a transcript still being
        // processed.
        if (disabled || state.isVoiceDictationProcessing) return
        when {
            state.isVoiceDictationActive -> stopVoiceDictation()
            // The settings app asks for the permission; a keyboard cannot.
            !voiceDictation.hasPermission() -> startActivity(
                Intent(this, MainActivity::class.java)
                    .putExtra("request_audio_permission", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // startRecording returns whether recording began. Only then is the key shown as
            // active.
            voiceDictation.startRecording() -> keyboardState.setVoiceDictationActive(true)
            else -> showVoiceMessage(if (accountService.hasAccount()) "Could not start recording" else "Bundle Key not configured")
        }
    }

    /** Stops the recording and commits its transcript; a failed one is kept as a pending recording by [GroqVoiceDictation]. */
    private fun stopVoiceDictation() {
        track(AnalyticsEvent.VoiceDictationUsed)
        // The state is read before it changes, so the Chinese variant and the editing domain are
        // those of the moment the tap happens.
        val state = keyboardState.currentState
        keyboardState.setVoiceDictationActive(false)
        // Processing is set before the coroutine starts, so onVoiceDictationTap ignores taps until
        // the result comes back.
        keyboardState.setVoiceDictationProcessing(true)
        // The host package and the selected text are read now, while this field is still the
        // current one.
        val hostApp = currentInputEditorInfo?.packageName
        val selectedText = currentInputConnection?.getSelectedText(0)?.toString()
        voiceDictation.chineseVariant = state.chineseVariant
        voiceDictation.enhancedEditingDomain = state.enhancedEditingDomain
        serviceScope.launch {
            val result = voiceDictation.stopAndTranscribe(hostApp, selectedText)
            // Cleared for every result, so the key never stays blocked.
            keyboardState.setVoiceDictationProcessing(false)
            // Both a partial success and an error count as a transcription error.
            if (result !is GroqVoiceDictation.DictationResult.Success) track(AnalyticsEvent.TranscriptionError)
            when (result) {
                is GroqVoiceDictation.DictationResult.Success -> commitTranscript(voiceDictation.lastEditedText ?: result.text)
                is GroqVoiceDictation.DictationResult.PartialSuccess -> {
                    commitTranscript(result.text)
                    showVoiceMessage(result.errorMessage)
                }
                is GroqVoiceDictation.DictationResult.Error -> showVoiceMessage(result.message)
            }
        }
    }

    /**
     * Puts a transcript into the editor. With the VOICE_COMMANDS flag on, its spoken commands are
     * applied: new line, new paragraph and punctuation come back in the parser's text, as does
     * "delete that" for the words before it; a transcript that opens with it also removes the
     * previous transcript while that still stands before the cursor. "Stop dictation" ends the text
     * (the recording has stopped already).
     */
    internal fun commitTranscript(transcript: String) {
        var text = transcript
        // With the flag off, the transcript is inserted exactly as spoken.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.VOICE_COMMANDS)) {
            val parsed = voiceCommandParser.parse(transcript)
            text = parsed.cleanText
            val last = lastVoiceInsertion
            // The previous transcript is deleted only if it stands, character for character, right
            // before the cursor.
            if (last != null && opensWithDeletion(transcript, parsed) &&
                currentInputConnection?.getTextBeforeCursor(last.length, 0)?.toString() == last
            ) {
                edit(last.length, "")
            }
        }
        edit(0, text)
        // Remembered even with the flag off, so a later "delete that" can remove it once the flag
        // is on.
        lastVoiceInsertion = text
    }

    /** Whether "delete that" opens [transcript]: without its first word, one deletion fewer is parsed. */
    private fun opensWithDeletion(transcript: String, parsed: VoiceCommandParser.ParseResult): Boolean {
        fun deletions(result: VoiceCommandParser.ParseResult) =
            result.commands.count { it == VoiceCommandParser.VoiceCommand.DeleteLastInsertion }
        // Example: in "delete that and go", dropping the first word leaves "that and go", which
        // parses one deletion fewer, so the result is true. In "go delete that" the count stays
        // the same, so it is false. A transcript of one word leaves an empty string.
        return deletions(voiceCommandParser.parse(transcript.trim().substringAfter(' ', ""))) < deletions(parsed)
    }

    private fun showVoiceMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    private fun commitCharacter(text: String) {
        keyboardState.afterKeyPress()
        // Only a single digit counts as typing a number.
        if (text.singleOrNull()?.isDigit() == true) suggestTooltip(TooltipContext.TYPING_NUMBER)
        // In Chinese, letters or T9 digits go into the buffer and never reach the editor.
        if (appendToChineseBuffer(text)) return
        val engine = LanguageEngines.georgianScript[keyboardState.currentState.currentLanguage]
        // Only single characters go to a Georgian-script engine. Its result says how many
        // characters to delete before the cursor and what text to insert.
        val scriptEdit = if (engine != null && text.length == 1) scriptEngineEdit(engine, text[0]) else null
        if (scriptEdit != null) edit(scriptEdit.first, scriptEdit.second) else edit(0, text)
    }

    private fun commitSpace() {
        // While composing Chinese, space commits a candidate and types no space.
        if (commitFirstChineseCandidate()) return
        endScriptWord(' ')
        val before = currentInputConnection?.getTextBeforeCursor(2, 0)?.toString().orEmpty()
        // A word is counted only when the space follows a letter or digit, and never in a
        // sensitive field.
        if (before.lastOrNull()?.isLetterOrDigit() == true && !keyboardState.currentState.isSensitiveField) typingInsights.recordWord(keyboardState.currentState.currentLanguage)
        // Example: "hello" plus a space gives "hello ". A second space then replaces that space
        // with ". ", giving "hello. ".
        val doubleSpace = before.length == 2 && before[1] == ' ' && before[0].isLetterOrDigit()
        if (keyboardState.currentState.isDoubleSpacePeriodEnabled && doubleSpace) edit(1, ". ") else edit(0, " ")
        suggestTooltip(TooltipContext.TYPING_SPACE)
    }

    /** Enter and Confirm: the editor's own action where it has one, otherwise a new line. */
    private fun performEnter() {
        // While composing, Enter commits the buffer and sends no editor action.
        if (commitChineseBuffer()) return
        val state = keyboardState.currentState
        if (state.hasActionableImeAction) {
            // The action that onStartInputView stored from the field's imeOptions.
            currentInputConnection?.performEditorAction(state.imeAction)
        } else {
            // The script engine is told the word has ended before the new line is typed.
            endScriptWord('\n')
            edit(0, "\n")
        }
    }

    private fun deleteBackward() {
        // While composing, backspace deletes from the buffer and leaves the editor alone.
        if (keyboardState.deleteLastPinyin() != null) return refreshChineseCandidates()
        val engine = LanguageEngines.georgianScript[keyboardState.currentState.currentLanguage]
        val before = currentInputConnection?.getTextBeforeCursor(2, 0) ?: return
        // An emoji outside the Basic Multilingual Plane is two chars, so both are deleted and no
        // half of the pair is left.
        val lastCodePointLength = if (before.length == 2 && Character.isSurrogatePair(before[0], before[1])) 2 else 1
        // A Georgian-script engine decides how many characters to delete. If it returns nothing,
        // one code point is deleted.
        val count = engine?.let { scriptEngineEdit(it, null)?.first } ?: lastCodePointLength
        val ic = currentInputConnection ?: return
        // The selection, if there is one, otherwise the characters about to be deleted, is
        // recorded so revert can put it back.
        val deleted = ic.getSelectedText(0)?.toString().orEmpty().ifEmpty { ic.getTextBeforeCursor(count, 0)?.toString().orEmpty() }
        keyboardState.recordDeletion(deleted)
        edit(count, "")
    }

    private fun deleteWordForward() {
        val ic = currentInputConnection ?: return
        val after = ic.getTextAfterCursor(TEXT_CONTEXT_LENGTH, 0)?.toString().orEmpty()
        // Example: charsToDeleteForward returning 5 for "hello world" deletes "hello".
        val deleted = after.take(WordNavigationUtils.charsToDeleteForward(after))
        if (deleted.isEmpty()) return
        // Recorded with the selection start as its position, because it deletes after the cursor
        // without going through edit.
        selection(ic)?.let { editingHistory.recordOperation(TextOperation.Deletion(deleted, it.first, deleted.length)) }
        ic.deleteSurroundingText(0, deleted.length)
        onTextChanged()
    }

    private fun moveCursorByWord(left: Boolean) {
        // While composing, the arrows move the pinyin cursor, and the candidates follow it.
        if (keyboardState.currentState.pinyinBuffer.isNotEmpty()) {
            if (left) keyboardState.movePinyinCursorLeft() else keyboardState.movePinyinCursorRight()
            return refreshChineseCandidates()
        }
        val ic = currentInputConnection ?: return
        val (start, end) = selection(ic) ?: return
        val target = if (left) {
            // Left moves from the selection's start and right from its end, so a selection
            // collapses to one cursor. Example: start 10 with 4 characters to move left gives 6.
            start - WordNavigationUtils.charsToMoveLeft(ic.getTextBeforeCursor(TEXT_CONTEXT_LENGTH, 0)?.toString().orEmpty())
        } else {
            end + WordNavigationUtils.charsToMoveRight(ic.getTextAfterCursor(TEXT_CONTEXT_LENGTH, 0)?.toString().orEmpty())
        }
        ic.setSelection(target, target)
        onTextChanged()
    }

    /**
     * Replaces the selection, or else the [deleteBefore] characters before the cursor, by [text],
     * and records it for undo. Typed or pasted text takes the clip's chips off the bar; a new clip
     * brings them back.
     */
    private fun edit(deleteBefore: Int, text: String) {
        val ic = currentInputConnection ?: return
        val selected = ic.getSelectedText(0)?.toString().orEmpty()
        val old = selected.ifEmpty { ic.getTextBeforeCursor(deleteBefore, 0)?.toString().orEmpty() }
        // Deleting nothing and inserting nothing changes nothing and records nothing.
        if (old.isEmpty() && text.isEmpty()) return
        selection(ic)?.let { (start, _) ->
            val position = if (selected.isEmpty()) start - old.length else start
            editingHistory.recordOperation(
                when {
                    old.isEmpty() -> TextOperation.Insertion(text, position)
                    text.isEmpty() -> TextOperation.Deletion(old, position, old.length)
                    else -> TextOperation.Replacement(old, text, position)
                }
            )
        }
        // The batch makes the editor see the delete and the insert as one change.
        ic.beginBatchEdit()
        // A selection is replaced by commitText itself. Without one, the old text before the
        // cursor is deleted first.
        if (selected.isEmpty() && old.isNotEmpty()) ic.deleteSurroundingText(old.length, 0)
        ic.commitText(text, 1)
        ic.endBatchEdit()
        // Any typed, pasted or deleted text takes the clip chips off the bar. updateBar brings
        // them back only when the clip is new.
        keyboardState.setClipboardItems(emptyList())
        onTextChanged()
    }

    /** Applies an operation of [editingHistory] (undo applies its reverse). */
    private fun applyOperation(operation: TextOperation) {
        val ic = currentInputConnection ?: return
        // Each operation becomes a position, the text found there and the text to put in its
        // place.
        val (position, old, new) = when (operation) {
            is TextOperation.Insertion -> Triple(operation.position, "", operation.text)
            is TextOperation.Deletion -> Triple(operation.position, operation.text, "")
            is TextOperation.Replacement -> Triple(operation.position, operation.oldText, operation.newText)
        }
        ic.beginBatchEdit()
        // Selects the old text and commits the new text over it. Example: Replacement("lik", "like
        // ", 2) selects 2..5 and commits "like ".
        ic.setSelection(position, position + old.length)
        ic.commitText(new, 1)
        ic.endBatchEdit()
        onTextChanged()
    }

    /** After every edit, cursor move and field start: auto-capitalisation, [textBeforeCursor] and the bar. */
    private fun onTextChanged() {
        val ic = currentInputConnection
        val before = ic?.getTextBeforeCursor(TEXT_CONTEXT_LENGTH, 0)?.toString()
        textBeforeCursor = before
        if (keyboardState.currentState.currentLanguage == Language.CHINESE) {
            // The run of Han characters right before the cursor. Example: "abc中文" gives "中文". The
            // pinyin button and onShowPinyin work on this text.
            keyboardState.setChineseTextBeforeCursor(before.orEmpty().takeLastWhile { Character.UnicodeScript.of(it.code) == Character.UnicodeScript.HAN })
        }
        keyboardState.resetAutoCapitalize()
        // The cursor is the selection start, or else the length of the text read, or else 0 when
        // the editor gives neither.
        val cursor = ic?.let { selection(it)?.first } ?: before?.length ?: 0
        if (keyboardState.shouldAutoCapitalize(before, cursor)) keyboardState.autoCapitalize()
        // Runs after every change, so the suggestions always follow the latest text.
        updateBar(before.orEmpty())
    }

    /**
     * When a field starts: a fresh deletion history, the clip, a tooltip (the first start's, the
     * T9 one, the letters' or, when the voice key can be used, its own) and the team's snippets.
     */
    private fun startBar() {
        keyboardState.clearDeletionHistory()
        refreshClipboard()
        val state = keyboardState.currentState
        val prefs = getSharedPreferences(SERVICE_PREFS, MODE_PRIVATE)
        // The flag is saved at once, so only the very first field start shows the first-launch
        // tooltip.
        val firstStart = !prefs.getBoolean("started", false)
        prefs.edit().putBoolean("started", true).apply()
        suggestTooltip(when {
            firstStart -> TooltipContext.FIRST_LAUNCH
            state.currentLanguage == Language.CHINESE && state.chineseInputMode == ChineseInputMode.T9 -> TooltipContext.CHINESE_T9_INPUT
            else -> TooltipContext.TYPING_LETTER
        })
        // Suggested only when the voice key can be used; the conditions match those in
        // onVoiceDictationTap for a key that is not recording.
        if (!state.isSensitiveField && !state.isPrivacyModeEnabled && state.isNetworkAvailable) suggestTooltip(TooltipContext.VOICE_BUTTON_VISIBLE)
        // Read from this device at each field start. Without a team the list is empty, and both
        // engines are rebuilt empty.
        val snippets = teamId?.let { TeamSnippetManager(this, serviceScope).getLocalTeamSnippets(it) }.orEmpty()
        snippetSearch.rebuild(snippets)
        proactiveSnippets.rebuild(snippets)
    }

    /** Shows the tip [TooltipManager] picks for [context], if any. */
    private fun suggestTooltip(context: TooltipContext) {
        tooltips.suggestTooltip(context, keyboardState.currentState.currentLanguage)?.let {
            tooltips.showTooltip(it)
            keyboardState.setActiveTooltip(it)
        }
    }

    /** The clip, then what [SmartPasteDetector] makes of it, each as a chip of the bar. */
    private fun refreshClipboard() {
        val items = clipboard.getClipboardItems()
        // Example: one clip that SmartPasteDetector can transform in two ways gives three chips:
        // the clip first, then its two transformations.
        keyboardState.setClipboardItems(items + items.flatMap { item ->
            SmartPasteDetector().transformations(item.fullText).map { ClipboardItem(it.result, it.label) }
        })
    }

    private fun clearClipboard() {
        clipboard.clearClipboard()
        track(AnalyticsEvent.ClipboardOperation)
        keyboardState.setClipboardItems(emptyList())
    }

    private fun showPendingRecordings() {
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra("show_pending_recordings", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * The bar after an edit: a changed clip, and the suggestions for the word before the cursor
     * (none in a sensitive field; the Chinese candidate bar has its own).
     */
    private fun updateBar(before: String) {
        // A new clip brings its chips back even after edit has cleared them.
        if (clipboard.hasNewContent()) refreshClipboard()
        val state = keyboardState.currentState
        // Chinese has its own candidate bar, fed by refreshChineseCandidates.
        if (state.currentLanguage == Language.CHINESE) return
        // Only the newest lookup may set the suggestions, so the previous one is cancelled.
        suggestionJob?.cancel()
        // The state is read before the launch, so the lookup uses the language, count and field
        // kind of this edit.
        suggestionJob = serviceScope.launch {
            val started = System.nanoTime()
            keyboardState.setSuggestions(
                if (state.isSensitiveField) emptyList() else suggestionsFor(before, state.currentLanguage, state.suggestionCount)
            )
            track(AnalyticsEvent.SuggestionGenerated((System.nanoTime() - started) / 1e6))
        }
    }

    /**
     * A snippet's expansion for the typed abbreviation and the snippets the text calls for first,
     * then [SuggestionEngine]'s words and the language engine's candidates.
     */
    private suspend fun suggestionsFor(before: String, language: Language, count: Int): List<String> {
        // The word after the last whitespace; it is empty right after a space.
        val word = before.takeLastWhile { !it.isWhitespace() }
        val snippets = listOfNotNull(snippetSearch.searchForSuggestionBar(word)?.snippet) +
            proactiveSnippets.suggest(before).map { it.snippet }
        // Saved for onSuggestionSelect, which does not learn these expansions.
        snippetExpansions = snippets.map { it.expansion }.toSet()
        // Latin, then Cyrillic, then Georgian-script engines: only the first engine that knows the
        // language is used. Georgian-script engines offer candidates from their own composing
        // state and take no word.
        val candidates = LanguageEngines.latin[language]?.let { it.getCandidates(word, count) + it.getFuzzyCandidates(word, count) }
            ?: LanguageEngines.cyrillic[language]?.let { it.getCandidates(word, count) + it.getFuzzyCandidates(word, count) }
            ?: when (val engine = LanguageEngines.georgianScript[language]) {
                is GeorgianInputEngine -> engine.candidates(count)
                is LazInputEngine -> engine.candidates(count)
                is MegrelianInputEngine -> engine.candidates(count)
                is SvanInputEngine -> engine.candidates(count)
                else -> emptyList()
            }
        // The text before the word is passed as context.
        val words = suggestionEngine.getSuggestions(before, language, before.dropLast(word.length), suggestionCount = count)
        // Snippets come first, then engine words, then language candidates. Duplicates that differ
        // only in case keep their first form; for example "The" before "the" keeps "The".
        return (snippetExpansions + words + candidates).distinctBy { it.lowercase() }.take(count)
    }

    /** The selection's start and end in the editor, or null when the editor does not say. */
    private fun selection(ic: InputConnection): Pair<Int, Int>? {
        // Editors may not support extracted text; this returns null then.
        val extracted = ic.getExtractedText(ExtractedTextRequest(), 0) ?: return null
        // The offsets are relative to the extracted text, and a selection can run backwards.
        // Example: selectionStart 8, selectionEnd 3 and startOffset 100 give (103, 108).
        val start = extracted.startOffset + minOf(extracted.selectionStart, extracted.selectionEnd)
        val end = extracted.startOffset + maxOf(extracted.selectionStart, extracted.selectionEnd)
        return start to end
    }

    /**
     * The edit a [LanguageEngines.georgianScript] engine asks for, as characters to delete before
     * the cursor and text to insert: for a typed [char], or for backspace when [char] is null.
     */
    private fun scriptEngineEdit(engine: Any, char: Char?): Pair<Int, String>? = when (engine) {
        is GeorgianInputEngine -> (if (char == null) engine.deleteBackward() else engine.processKeystroke(char))
            .let { it.deleteCount to it.insertText }
        is LazInputEngine -> (if (char == null) engine.deleteBackward() else engine.processKeystroke(char))
            .let { it.deleteCount to it.insertText }
        is MegrelianInputEngine -> (if (char == null) engine.deleteBackward() else engine.processKeystroke(char))
            .let { it.deleteCount to it.insertText }
        is SvanInputEngine -> (if (char == null) engine.deleteBackward() else engine.processKeystroke(char))
            .let { it.deleteCount to it.insertText }
        else -> null
    }

    /** A space or new line ends the word a script engine is composing; the service types it itself. */
    private fun endScriptWord(separator: Char) {
        // The returned edit is discarded; the call only ends the engine's composing state.
        LanguageEngines.georgianScript[keyboardState.currentState.currentLanguage]?.let { scriptEngineEdit(it, separator) }
    }

    /**
     * In Chinese, letters (or, in [ChineseInputMode.T9], the digits 2 to 9) go into the pinyin
     * buffer at its cursor instead of the editor.
     */
    private fun appendToChineseBuffer(text: String): Boolean {
        val state = keyboardState.currentState
        if (state.currentLanguage != Language.CHINESE || text.length != 1) return false
        // In T9 only 2 to 9 enter the buffer; in pinyin mode only the letters a to z, in either
        // case. Punctuation and other digits go to the editor.
        val typed = if (state.chineseInputMode == ChineseInputMode.T9) text[0] in '2'..'9' else text[0].lowercaseChar() in 'a'..'z'
        if (!typed) return false
        keyboardState.appendPinyin(text)
        refreshChineseCandidates()
        return true
    }

    /** Space while composing commits the first candidate, or the buffer itself when it has none. */
    private fun commitFirstChineseCandidate(): Boolean {
        if (keyboardState.currentState.pinyinBuffer.isEmpty()) return false
        // Without a first candidate, the raw buffer is committed instead.
        val candidate = keyboardState.selectFirstChineseCandidateAndClear() ?: return commitChineseBuffer()
        // Runs before the commit; it cancels any pending lookup and clears the buffers if the
        // buffer is now empty.
        refreshChineseCandidates()
        edit(0, candidate)
        return true
    }

    /** Enter while composing commits the buffer as typed. */
    private fun commitChineseBuffer(): Boolean {
        val buffer = keyboardState.currentState.pinyinBuffer
        if (buffer.isEmpty()) return false
        // Cancelled so a late lookup cannot bring candidates back for a buffer that is gone.
        chineseCandidatesJob?.cancel()
        keyboardState.clearBuffers()
        // Committed raw, tone digits included.
        edit(0, buffer)
        return true
    }

    /** A tone toggled at the pinyin cursor marks the buffer and filters the candidates. */
    private fun onToneSelected(tone: Int) {
        keyboardState.toggleTone(tone)
        refreshChineseCandidates()
    }

    /**
     * Looks up the candidates for the buffer as it is now, and selects on the tone strip the tone
     * just before the pinyin cursor.
     */
    private fun refreshChineseCandidates() {
        chineseCandidatesJob?.cancel()
        val state = keyboardState.currentState
        val buffer = state.pinyinBuffer
        // An empty buffer clears the candidates and the display, and no lookup runs.
        if (buffer.isEmpty()) return keyboardState.clearBuffers()
        // Example: buffer "ni3hao" with the cursor at 3 selects tone 3. With the cursor at 0,
        // getOrNull(-1) gives null, and no tone is selected.
        keyboardState.setSelectedTone(buffer.getOrNull(state.pinyinBufferCursorPosition - 1)?.takeIf { it in '1'..'5' }?.digitToInt())
        // The engine and the state are read now, so the lookup works on this buffer even if the
        // fields change while it runs.
        val engine = chineseEngine
        chineseCandidatesJob = serviceScope.launch {
            val candidates = if (state.chineseInputMode == ChineseInputMode.T9) {
                t9Candidates(engine, buffer, state.chineseVariant)
            } else {
                pinyinCandidates(engine, buffer, state.chineseVariant)
            }
            keyboardState.setChineseCandidates(candidates)
        }
    }

    /**
     * The words for all of the buffer's syllables, the shortcuts whose initials are its letters,
     * then the words for ever fewer of its first syllables. A lone first syllable is filtered by
     * its tone.
     */
    private suspend fun pinyinCandidates(engine: ChineseInputEngine, buffer: String, variant: ChineseVariant): List<String> {
        // Locked segments stay whole; the other segments are split into syllables with their tone
        // kept.
        val syllables = parsePinyinBuffer(buffer).flatMap { segment ->
            if (segment.isLocked) listOf(segment) else splitSyllables(segment.pinyin).map { segment.copy(pinyin = it) }
        }
        val candidates = mutableListOf<String>()
        // Example: "nihao" split into "ni" and "hao" looks up "nihao" plus the shortcuts with
        // those initials, then "ni" alone with its tone. distinct keeps the first occurrence of
        // each candidate.
        for (count in syllables.size downTo 1) {
            val pinyin = syllables.take(count).joinToString("") { it.pinyin }
            candidates += engine.getCandidatesForPinyin(pinyin, if (count == 1) syllables[0].tone else null, variant)
            if (count == syllables.size) candidates += ChineseShortcutLibraryManager.wordsMatchingInitials(pinyin)
        }
        return candidates.distinct()
    }

    /** Toneless [letters] split into syllables, longest first where the rest still starts one. */
    private fun splitSyllables(letters: String): List<String> {
        val breakpoints = getFirstSyllableBreakpoints(letters.lowercase(), ChineseLearnedWordsStore.VALID_SYLLABLES)
        // Letters with no syllable breakpoint stay as one piece.
        if (breakpoints.isEmpty()) return listOf(letters)
        val end = breakpoints[bestBreakpointIndex(letters.lowercase(), breakpoints, ChineseLearnedWordsStore.VALID_SYLLABLES)]
        // Recurses on what remains after the chosen breakpoint.
        return listOf(letters.substring(0, end)) + (if (end < letters.length) splitSyllables(letters.substring(end)) else emptyList())
    }

    /** The raw [buffer] after its first [letters] letters and the tone digit that ends them. */
    private fun pinyinBufferAfter(buffer: String, letters: Int): String {
        var end = 0
        var counted = 0
        // Only letters count; digits between them are passed over. Example: "ni3hao" with 2
        // letters stops after "ni", leaving "3hao", and the tone trim gives "hao".
        while (counted < letters && end < buffer.length) if (buffer[end++].isLetter()) counted++
        return buffer.substring(end).trimStart { it in '1'..'5' }
    }

    /**
     * Phrase predictions for the T9 [digits], then the words of the sequence; the buffer is shown
     * as the pinyin of its best segmentation.
     */
    private suspend fun t9Candidates(engine: ChineseInputEngine, digits: String, variant: ChineseVariant): List<String> {
        val helper = DictionaryManager.t9Dictionary
        // Compared by identity, so a newly loaded dictionary object rebuilds the segmenter and the
        // phrase engine.
        if (helper != null && pinyinSegmenter?.t9Helper !== helper) {
            pinyinSegmenter = PinyinSegmenter(helper).also { phrasePredictionEngine = PhrasePredictionEngine(it) }
        }
        // Segmentation runs on the default dispatcher and keeps only the best result.
        val best = withContext(Dispatchers.Default) { pinyinSegmenter?.segment(digits, maxSegmentations = 1)?.firstOrNull() }
        // The shown text is the segments' pinyin followed by the digits they did not consume. With
        // no segmentation, the raw digits are shown.
        keyboardState.setPinyinDisplay(best?.let { it.segments.joinToString("") + digits.substring(it.consumedDigits) } ?: digits)
        val phrases = phrasePredictionEngine?.getPhrasePredictions(digits)?.map { it.phrase }.orEmpty()
        // Phrase predictions come first; distinct keeps the first copy of any word both sources
        // give.
        return (phrases + engine.getCandidatesForT9Sequence(digits, variant)).distinct()
    }

    /**
     * The bar's "Ā" button: shows the pinyin of the Chinese text before the cursor (the LLM's, or
     * else the dictionary's), or hides it again.
     */
    private fun onShowPinyin() {
        val state = keyboardState.currentState
        // A second tap hides the pinyin and empties the suggestions that showed it.
        if (state.isPinyinEducationActive) {
            keyboardState.setSuggestions(emptyList())
            return keyboardState.setPinyinEducationActive(false)
        }
        val text = state.chineseTextBeforeCursor
        serviceScope.launch {
            val pinyin = toneNumberedTextToToneMarked(pinyinResolver.resolve(text))
            // If the text before the cursor changed while the pinyin was resolved, the result is
            // dropped.
            if (keyboardState.currentState.chineseTextBeforeCursor != text) return@launch
            keyboardState.setSuggestions(listOf(pinyin))
            keyboardState.setPinyinEducationActive(true)
        }
    }

    /** Counts [event] for the analytics summary; the engine drops it unless the user opted in. */
    private fun track(event: AnalyticsEvent) {
        serviceScope.launch { AnalyticsEngine.getInstance(this@PolyglotInputMethodService).trackEvent(event) }
    }

    /** A session of the current language starts (and one of T9, for Chinese typed in T9). */
    private fun startLanguageSession() {
        val state = keyboardState.currentState
        track(AnalyticsEvent.LanguageSessionStarted(state.currentLanguage.code))
        // Chinese in T9 mode also counts a T9 session.
        if (state.currentLanguage == Language.CHINESE && state.chineseInputMode == ChineseInputMode.T9) track(AnalyticsEvent.ChineseT9SessionStarted)
    }

    private fun playKeySound(action: KeyAction) {
        val state = keyboardState.currentState
        // Nothing plays when key sounds are off.
        if (!state.isKeySoundEnabled) return
        val event = when (action) {
            KeyAction.Space -> KeySoundEventType.SPACE
            KeyAction.Backspace -> KeySoundEventType.DELETE
            KeyAction.Enter, KeyAction.Confirm -> KeySoundEventType.SEND
            else -> KeySoundEventType.KEY_DOWN
        }
        SoundEngine.getInstance(this).play(event, state.soundProfile)
    }

    private fun isPasswordField(inputType: Int): Boolean {
        // Only the class and variation bits are compared, so flags do not matter. Example:
        // TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD or TYPE_TEXT_FLAG_NO_SUGGESTIONS still
        // matches.
        val classAndVariation = inputType and (InputType.TYPE_MASK_CLASS or InputType.TYPE_MASK_VARIATION)
        return classAndVariation in setOf(
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD,
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD,
        )
    }

    private companion object {
        /** How much text around the cursor the keyboard reads. */
        const val TEXT_CONTEXT_LENGTH = 100

        /** The service's own preferences: whether the keyboard has started before. */
        const val SERVICE_PREFS = "wtf.simpl.keys.keyboard_service"

        /**
         * The key that InputView's privacy button passes to onKeyTap.
         */
        val PRIVACY_KEY = KeyDefinition(id = "privacy", label = "🛡️", action = KeyAction.TogglePrivacyMode)

        /** The keys the analytics summary counts as editing commands. */
        val EDITING_COMMANDS = setOf(KeyAction.Copy, KeyAction.Paste, KeyAction.SelectAll, KeyAction.Undo, KeyAction.Redo, KeyAction.DeleteWordForward)
    }
}
