package wtf.simpl.keys.core

/**
 * Contextual symbol suggestions for numeric keys.
 *
 * Detects the likely context of the text before the cursor
 * (email, code or math) and suggests symbols for the held key
 * that fit that context.
 */
class ContextualSymbolSuggestions {

  /**
   * Detect the likely context from recent input.
   *
   * @param textBeforeCursor Text before the cursor position
   * @return Detected context pattern
   */
  fun detectPattern(textBeforeCursor: String): Pattern {
    // Lowercasing lets keywords like "Class" or "RETURN" match; an empty string falls through to
    // NONE.
    val text = textBeforeCursor.lowercase()

    // Branch order decides ties: text with "@" and two brackets is EMAIL, not CODE, and digits
    // inside code never reach MATH.
    return when {
      // Email pattern: contains @, or a dotted word ending in a letter
      text.contains("@") || text.substringAfterLast(' ').let { word ->
        word.contains(".") && word.length > 2 &&
         word.lastOrNull()?.isLetter() == true && word.count { it == '.' } <= 3 } -> Pattern.EMAIL
      
      // Code pattern: contains code-like structures
      text.count { it in "{}[]()<>=;:|\\/" } >= 2 ||
        text.contains("function") || text.contains("class") ||
        text.contains("def ") || text.contains("let ") ||
        text.contains("var ") || text.contains("const ") ||
        text.contains("val ") || text.contains("fun ") ||
        text.contains("return") || text.contains("import ") ||
        text.contains("if (") || text.contains("for (") ||
        text.contains("while (") -> Pattern.CODE
      
      // Math pattern: contains mathematical expressions
      (text.any { it in "+-*/=%" } && 
        text.count { it.isDigit() } >= 2) ||
        text.count { it.isDigit() } >= 3 -> Pattern.MATH
      
      else -> Pattern.NONE
    }
  }

  /**
   * Get contextual symbol suggestions based on the character being held
   * and the surrounding text context.
   *
   * @param character The base character being held
   * @param textBeforeCursor Text before the cursor for context detection
   * @return List of suggested symbols based on context
   */
  fun getSuggestedSymbols(
    character: Char,
    textBeforeCursor: String,
  ): List<Char> {
    // Context is recomputed from the full text on every call, so a single early "@" keeps the
    // whole field in EMAIL.
    val pattern = detectPattern(textBeforeCursor)

    return when (pattern) {
      Pattern.EMAIL -> getEmailSymbols(character)
      Pattern.CODE -> getCodeSymbols(character)
      Pattern.MATH -> getMathSymbols(character)
      // NONE yields no suggestions, so a held key then shows nothing from this class.
      Pattern.NONE -> emptyList()
    }
  }

  /**
   * Email context: suggest @ and . and common email characters.
   */
  private fun getEmailSymbols(character: Char): List<Char> {
    // List order is display priority: for '0' the dot comes before '@', for '1' the reverse.
    return when (character) {
      '0' -> listOf('.', '@', ' ', '–', '—')
      '1' -> listOf('@', '.', '!', '#', '$')
      '2' -> listOf('.', '@', '%', '^', '&', '*')
      else -> emptyList()
    }
  }

  /**
   * Code context: suggest common programming symbols.
   */
  private fun getCodeSymbols(character: Char): List<Char> {
    // Only keys 3 to 8 have code symbols; any other character, including letters, gets an empty
    // list.
    return when (character) {
      '3' -> listOf('(', ')', '[', ']') // brackets
      '4' -> listOf('{', '}', '<', '>') // braces
      '5' -> listOf('=', '+', '-', '_') // operators
      '6' -> listOf('|', '\\', '/', '~') // special
      '7' -> listOf('`', '"', '\'', '“') // quotes
      '8' -> listOf(':', ';', ',', '.') // punctuation
      else -> emptyList()
    }
  }

  /**
   * Math context: suggest mathematical symbols.
   */
  private fun getMathSymbols(character: Char): List<Char> {
    // Math covers only keys 2, 5, 6 and 8, so key 0 offers nothing here though it does in EMAIL.
    return when (character) {
      '5' -> listOf('+', '-', '=', '_')
      '2' -> listOf('%', '*', '^', '&')
      '6' -> listOf('/', '\\', '|', '~')
      '8' -> listOf('.', ',', ':', ';')
      else -> emptyList()
    }
  }

  /**
   * Every value must be handled in getSuggestedSymbols, whose exhaustive when fails to compile
   * otherwise.
   */
  enum class Pattern {
    EMAIL,
    CODE,
    MATH,
    NONE,
  }
}
