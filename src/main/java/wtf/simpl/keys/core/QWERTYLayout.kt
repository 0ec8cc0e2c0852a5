package wtf.simpl.keys.core

object QWERTYLayout {

    /**
     * Returns the letters layout for a given language: the JCUKEN rows for languages typed on
     * JCUKEN, the English QWERTY rows for all others.
     */
    fun letters(shifted: Boolean, language: Language = Language.ENGLISH): KeyboardLayout {
        return when (language.keyboardType) {
            KeyboardType.QWERTY -> englishLayout(shifted)
            KeyboardType.JCUKEN -> jcukenLayout(shifted)
        }
    }

    /**
     * The Russian ЙЦУКЕН rows, whose adjacency [JCUKENNeighbors] describes. Letter keys follow the
     * English layout's conventions, and the bottom row is the English one.
     */
    private fun jcukenLayout(shifted: Boolean): KeyboardLayout {
        fun letterKeys(letters: String) = letters.map { it.toString() }.map { char ->
            KeyDefinition(
                id = char,
                label = if (shifted) char.uppercase() else char,
                pressSymbol = char.uppercase(),
                dragSymbols = char,
                action = KeyAction.Character
            )
        }
        return KeyboardLayout(
            rows = listOf(
                // Row 0: Й Ц У К Е Н Г Ш Щ З Х Ъ (12 keys)
                KeyRow(rowIndex = 0, keys = letterKeys("йцукенгшщзхъ")),
                // Row 1: Ф Ы В А П Р О Л Д Ж Э (11 keys)
                KeyRow(rowIndex = 1, keys = letterKeys("фывапролджэ")),
                // Row 2: ⇧ Я Ч С М И Т Ь Б Ю ⌫ (9 letters + 2 modifiers)
                KeyRow(
                    rowIndex = 2,
                    keys = listOf(
                        KeyDefinition(id = "shift", label = "⇧", width = 1.5f, action = KeyAction.Shift)
                    ) + letterKeys("ячсмитьбю") + listOf(
                        KeyDefinition(id = "backspace", label = "⌫", width = 1.5f, action = KeyAction.Backspace)
                    )
                ),
                englishLayout(shifted).rows.last()
            )
        )
    }

    /**
     * Letter keys keep a lowercase id and dragSymbols even when shifted, so only the label changes
     * case; anything matching on id must not expect uppercase.
     */
    private fun englishLayout(shifted: Boolean): KeyboardLayout {
        // Widths are relative units: row 2 sums to 1.5 + 7 + 1.5 = 10, matching the 10 unit-wide
        // keys of row 0, and row 3 sums to 1.8 + 1.0 + 1.0 + 0.9 + 0.9 + 2.9 + 1.5 = 11.
        return KeyboardLayout(
            rows = listOf(
                // Row 0: Q W E R T Y U I O P (10 keys)
                KeyRow(
                    rowIndex = 0,
                    keys = listOf("q", "w", "e", "r", "t", "y", "u", "i", "o", "p").map { char ->
                        KeyDefinition(
                            id = char,
                            label = if (shifted) char.uppercase() else char,
                            pressSymbol = char.uppercase(),
                            dragSymbols = char,
                            action = KeyAction.Character
                        )
                    }
                ),
                // Row 1: A S D F G H J K L (9 keys)
                KeyRow(
                    rowIndex = 1,
                    keys = listOf("a", "s", "d", "f", "g", "h", "j", "k", "l").map { char ->
                        KeyDefinition(
                            id = char,
                            label = if (shifted) char.uppercase() else char,
                            pressSymbol = char.uppercase(),
                            dragSymbols = char,
                            action = KeyAction.Character
                        )
                    }
                ),
                // Row 2: ⇧ Z X C V B N M ⌫ (7 letters + 2 modifiers)
                KeyRow(
                    rowIndex = 2,
                    keys = listOf(
                        KeyDefinition(id = "shift", label = "⇧", width = 1.5f, action = KeyAction.Shift)
                    ) + listOf("z", "x", "c", "v", "b", "n", "m").map { char ->
                        KeyDefinition(
                            id = char,
                            label = if (shifted) char.uppercase() else char,
                            pressSymbol = char.uppercase(),
                            dragSymbols = char,
                            action = KeyAction.Character
                        )
                    } + listOf(
                        KeyDefinition(id = "backspace", label = "⌫", width = 1.5f, action = KeyAction.Backspace)
                    )
                ),
                // Row 3: 123,. (switch to numbers) | 🎤 | 😀 | ← → | space | return
                KeyRow(
                    rowIndex = 3,
                    keys = listOf(
                        KeyDefinition(id = "numbers", label = "123,.", width = 1.8f, action = KeyAction.SwitchToNumbers),
                        KeyDefinition(id = "voice", label = "🎤", width = 1.0f, action = KeyAction.VoiceDictation),
                        KeyDefinition(id = "emoji", label = "😀", width = 1.0f, action = KeyAction.SwitchToEmoji),
                        KeyDefinition(id = "leftArrow", label = "←", width = 0.9f, action = KeyAction.LeftArrow),
                        KeyDefinition(id = "rightArrow", label = "→", width = 0.9f, action = KeyAction.RightArrow),
                        KeyDefinition(id = "space", label = " ", width = 2.9f, action = KeyAction.Space),
                        KeyDefinition(id = "return", label = "↵", width = 1.5f, action = KeyAction.Enter)
                    )
                )
            )
        )
    }

    /**
     * Get the button label for switching back to letters.
     * Chinese uses 拼 (pinyin), English uses ABC.
     */
    private fun lettersButtonLabel(language: Language): String {
        // Only Chinese gets a distinct label; every other language, including any added later,
        // falls through to "ABC".
        return when (language) {
            Language.CHINESE -> "拼"
            else -> "ABC"
        }
    }

    /**
     * Create a character key for number/symbol keyboards.
     * Shows the Chinese variant as the label when the language is Chinese.
     */
    private fun makeNumberCharKey(language: Language, symbol: String): KeyDefinition {
        // The label may show the Chinese variant, but id and dragSymbols keep the plain symbol, so
        // the key's identity is the same across languages.
        val displaySymbol = if (language == Language.CHINESE) {
            SymbolVariants.getChineseDefault(symbol)
        } else {
            symbol
        }

        // No pressSymbol is set here, unlike letter keys, so number-row keys rely on whatever
        // default KeyDefinition gives.
        return KeyDefinition(
            id = symbol,
            label = displaySymbol,
            dragSymbols = symbol,
            action = KeyAction.Character
        )
    }

    /**
     * Returns the numbers layout for a given language.
     * Rows: 10 keys, 10 keys, 5 chars + 2 modifiers, bottom row.
     */
    fun numbers(language: Language): KeyboardLayout {
        // The digit row is built without makeNumberCharKey, so digits never take a Chinese variant
        // label and carry no dragSymbols.
        return KeyboardLayout(
            rows = listOf(
                // Row 0: 1-9, 0 (10 keys)
                KeyRow(
                    rowIndex = 0,
                    keys = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "0").map { char ->
                        KeyDefinition(
                            id = char,
                            label = char,
                            action = KeyAction.Character
                        )
                    }
                ),
                // Row 1: - / : ; ( ) $ & @ " (10 keys)
                KeyRow(
                    rowIndex = 1,
                    keys = listOf("-", "/", ":", ";", "(", ")", "$", "&", "@", "\"").map { char ->
                        makeNumberCharKey(language, char)
                    }
                ),
                // Row 2: #+= | . , ? ! ' | ⌫ (5 chars + 2 modifiers)
                KeyRow(
                    rowIndex = 2,
                    keys = listOf(
                        KeyDefinition(id = "symbols", label = "#+=", width = 1.5f, action = KeyAction.SwitchToSymbols)
                    ) + listOf(".", ",", "?", "!", "'").map { char ->
                        makeNumberCharKey(language, char)
                    } + listOf(
                        KeyDefinition(id = "backspace", label = "⌫", width = 1.5f, action = KeyAction.Backspace)
                    )
                ),
                // Row 3: ABC/拼 | 🎤 | ← → | space | return
                KeyRow(
                    rowIndex = 3,
                    keys = listOf(
                        KeyDefinition(id = "letters", label = lettersButtonLabel(language), width = 1.8f, action = KeyAction.SwitchToLetters),
                        KeyDefinition(id = "voice", label = "🎤", width = 1.0f, action = KeyAction.VoiceDictation),
                        KeyDefinition(id = "leftArrow", label = "←", width = 1.0f, action = KeyAction.LeftArrow),
                        KeyDefinition(id = "rightArrow", label = "→", width = 1.0f, action = KeyAction.RightArrow),
                        KeyDefinition(id = "space", label = " ", width = 2.5f, action = KeyAction.Space),
                        KeyDefinition(id = "return", label = "↵", width = 1.5f, action = KeyAction.Enter)
                    )
                )
            )
        )
    }

    /**
     * Create a character key for symbol keyboards.
     * Shows the Chinese variant as the label when the language is Chinese.
     */
    private fun makeSymbolCharKey(language: Language, symbol: String): KeyDefinition {
        // Same rule as makeNumberCharKey: only the label is swapped for Chinese, while id and
        // dragSymbols stay the plain symbol.
        val displaySymbol = if (language == Language.CHINESE) {
            SymbolVariants.getChineseDefault(symbol)
        } else {
            symbol
        }

        return KeyDefinition(
            id = symbol,
            label = displaySymbol,
            dragSymbols = symbol,
            action = KeyAction.Character
        )
    }

    /**
     * Returns the symbols layout for a given language.
     * Rows: 10 keys, 10 keys, 5 chars + 2 modifiers, the editing keys while
     * [FeatureFlags.Feature.TEXT_EDITING_COMMANDS] is on, bottom row.
     * Shows Chinese variants for relevant symbols when language is Chinese.
     */
    fun symbols(language: Language): KeyboardLayout {
        val editingKeys = FeatureFlags.isEnabled(FeatureFlags.Feature.TEXT_EDITING_COMMANDS)
        // Bottom row widths sum to 1.8 + 1.0 + 1.0 + 1.0 + 2.5 + 1.5 = 8.8, narrower than the
        // letters layout's 10; changing one width here does not rebalance the others.
        return KeyboardLayout(
            rows = listOfNotNull(
                // Row 0: [ ] { } # % ^ * + = (10 keys)
                KeyRow(
                    rowIndex = 0,
                    keys = listOf("[", "]", "{", "}", "#", "%", "^", "*", "+", "=").map { char ->
                        makeSymbolCharKey(language, char)
                    }
                ),
                // Row 1: _ \ | ~ < > € £ ¥ • (10 keys)
                KeyRow(
                    rowIndex = 1,
                    keys = listOf("_", "\\", "|", "~", "<", ">", "€", "£", "¥", "•").map { char ->
                        makeSymbolCharKey(language, char)
                    }
                ),
                // Row 2: 123 | . , ? ! ' | ⌫ (5 chars + 2 modifiers)
                KeyRow(
                    rowIndex = 2,
                    keys = listOf(
                        KeyDefinition(id = "numbers", label = "123", width = 1.5f, action = KeyAction.SwitchToNumbers)
                    ) + listOf(".", ",", "?", "!", "'").map { char ->
                        makeSymbolCharKey(language, char)
                    } + listOf(
                        KeyDefinition(id = "backspace", label = "⌫", width = 1.5f, action = KeyAction.Backspace)
                    )
                ),
                // Row 3, while editing commands are on: Copy | Paste | All | ↶ ↷ | ⌦ | ⌄
                if (editingKeys) KeyRow(
                    rowIndex = 3,
                    keys = listOf(
                        KeyDefinition(id = "copy", label = "Copy", width = 1.5f, action = KeyAction.Copy),
                        KeyDefinition(id = "paste", label = "Paste", width = 1.5f, action = KeyAction.Paste),
                        KeyDefinition(id = "selectAll", label = "All", width = 1.5f, action = KeyAction.SelectAll),
                        KeyDefinition(id = "undo", label = "↶", width = 1.0f, action = KeyAction.Undo),
                        KeyDefinition(id = "redo", label = "↷", width = 1.0f, action = KeyAction.Redo),
                        KeyDefinition(id = "deleteWordForward", label = "⌦", width = 1.0f, action = KeyAction.DeleteWordForward),
                        KeyDefinition(id = "dismiss", label = "⌄", width = 1.0f, action = KeyAction.Dismiss)
                    )
                ) else null,
                // Row 3 (4 with the editing keys): ABC/拼 | 🎤 | ← → | space | return
                KeyRow(
                    rowIndex = if (editingKeys) 4 else 3,
                    keys = listOf(
                        KeyDefinition(id = "letters", label = lettersButtonLabel(language), width = 1.8f, action = KeyAction.SwitchToLetters),
                        KeyDefinition(id = "voice", label = "🎤", width = 1.0f, action = KeyAction.VoiceDictation),
                        KeyDefinition(id = "leftArrow", label = "←", width = 1.0f, action = KeyAction.LeftArrow),
                        KeyDefinition(id = "rightArrow", label = "→", width = 1.0f, action = KeyAction.RightArrow),
                        KeyDefinition(id = "space", label = " ", width = 2.5f, action = KeyAction.Space),
                        KeyDefinition(id = "return", label = "↵", width = 1.5f, action = KeyAction.Enter)
                    )
                )
            )
        )
    }
}
