/*
 * Lists every tap action a key can carry, as data objects of one sealed class. Because the class
 * is sealed, a when over KeyAction can be exhaustive without an else branch, and adding an action
 * makes every such when handle it. Data objects print their own names, which helps when logging.
 */
package wtf.simpl.keys.core

/**
 * What a key does when it is tapped. Every action is a singleton; a character key's text comes
 * from its [KeyDefinition], not from the action.
 */
sealed class KeyAction {
    data object Character : KeyAction()
    data object Backspace : KeyAction()
    data object Enter : KeyAction()
    data object Space : KeyAction()
    data object Shift : KeyAction()
    data object SwitchToNumbers : KeyAction()
    data object SwitchToLetters : KeyAction()
    data object SwitchToSymbols : KeyAction()
    data object SwitchToEnglish : KeyAction()
    data object SwitchToEmoji : KeyAction()
    data object SwitchLanguage : KeyAction()
    data object LeftArrow : KeyAction()
    data object RightArrow : KeyAction()
    data object VoiceDictation : KeyAction()
    data object Confirm : KeyAction()
    data object TogglePrivacyMode : KeyAction()
    data object Dismiss : KeyAction()
    data object Copy : KeyAction()
    data object Paste : KeyAction()
    data object Undo : KeyAction()
    data object Redo : KeyAction()
    data object SelectAll : KeyAction()
    data object DeleteWordForward : KeyAction()
}
