/*
 * Enumerates tutorials as constants, each carrying display text and a lowercase key string; the
 * two keys, "clipboard" and "voice", are distinct.
 */
package wtf.simpl.keys.core

enum class Tutorial(
    val title: String,
    val description: String,
    val exampleInput: String,
    val exampleOutput: String,
    val key: String
) {
    CLIPBOARD(
        title = "Clipboard Manager",
        description = "Quickly paste from your recent clipboard history",
        exampleInput = "Copy text",
        exampleOutput = "Tap to paste from suggestions",
        key = "clipboard"
    ),
    /**
     * Unlike CLIPBOARD, this entry's example input and output are identical.
     */
    VOICE(
        title = "Voice Typing",
        description = "Tap the microphone and speak for as long as you need — minutes, not seconds. Think out loud and let AI handle the rest.",
        exampleInput = "Hello, world!",
        exampleOutput = "Hello, world!",
        key = "voice"
    )
}
