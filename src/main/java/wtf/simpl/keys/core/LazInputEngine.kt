/*
 * Turns QWERTY keystrokes into Georgian-script letters while tracking the word being typed, and
 * suggests completions from a fixed word list. Each call returns a LazAction telling the caller
 * how many characters to delete before the cursor and what text to insert, so the engine itself
 * never touches the editor text. wordBuffer and insertionHistory are kept in step: a mapped key
 * appends to both, backspace rolls both back one step, and separators, unmapped keys and reset
 * clear both. candidates matches wordBuffer against a prefix index that is built from topWords on
 * first use.
 */
package wtf.simpl.keys.core

class LazInputEngine {

    // ── Types ──────────────────────────────────────────────────────────────────

    data class LazAction(val deleteCount: Int, val insertText: String) {
        /**
         * Shared value meaning "delete nothing, insert nothing"; no method in this class returns
         * it.
         */
        companion object {
            val noOp = LazAction(0, "")
        }
    }

    // ── State ──────────────────────────────────────────────────────────────────

    private var wordBuffer: String = ""
    /**
     * One entry per mapped keystroke in the current word, holding the buffer as it was before the
     * key and the text that key inserted, so backspace can restore the exact earlier buffer and
     * know how many characters to delete.
     */
    private val insertionHistory: MutableList<Pair<String, String>> = mutableListOf()

    // ── Static maps ────────────────────────────────────────────────────────────

    val qwertyToLaz: Map<Char, String> = mapOf(
        'q' to "ქ", 'w' to "წ", 'e' to "ე", 'r' to "რ", 't' to "ტ",
        'y' to "ყ", 'u' to "უ", 'i' to "ი", 'o' to "ო", 'p' to "პ",
        'a' to "ა", 's' to "ს", 'd' to "დ", 'f' to "ფ", 'g' to "გ",
        'h' to "ჰ", 'j' to "ჟ", 'k' to "კ", 'l' to "ლ",
        'z' to "ზ", 'x' to "ხ", 'c' to "ც", 'v' to "ვ", 'b' to "ბ",
        'n' to "ნ", 'm' to "მ",
    )

    /**
     * Additional letters reachable from a base QWERTY key.
     */
    val lazVariants: Map<Char, List<String>> = mapOf(
        't' to listOf("თ"),
        'g' to listOf("ღ"),
        's' to listOf("შ"),
        'c' to listOf("ჩ", "ჭ"),
        'd' to listOf("ძ"),
        'j' to listOf("ჯ"),
    )

    // ── Corpus ─────────────────────────────────────────────────────────────────

    val topWords: List<String> = listOf(
        "მა", "სი", "ჰეია", "ჩქუნი", "თქვა", "ჰინი",
        "ჩქიმი", "სქვანი", "ჩქინი", "თქვანი", "ინანი", "ეი", "ეჯი", "ეინი", "ეჯინი", "ეჰეია", "ეჯეია",
        "ო", "ვინ", "სო", "ოდა", "ვიჭ", "რატომ", "რამდენი", "რომელი", "ვის", "საიდან", "სად",
        "ართი", "ჟური", "სუმი", "ოთხი", "ხუთი", "ამხუთი", "შქვიდი", "ოვო",
        "ჩხუბ", "ვითი", "ვითი-ართი", "ვითი-ჟური", "ვითი-სუმი", "ვითი-ოთხი", "ვითი-ხუთი",
        "ოცი", "ოცდაათი", "ორმოცი", "ასი", "ათასი", "პირველი", "მეჟვე", "მესუმე",
        "ბოლო", "ყველა", "დო", "ვა", "ვა-ია", "ან", "მაგრამ", "რომ", "თუ", "თუმცა",
        "ამიტომ", "ვარ", "ხარ", "ია", "ვართ", "ხართ", "ვლაპარაკობ", "ლაპარაკობ",
        "ლაპარაკობს", "ვიცი", "ვფიქრობ", "ვმუშაობ", "ვსვამ", "ვჭამ", "ვხედავ",
        "ვისმენ", "ვამბობ", "ვეძებ", "ვსწავლობ", "ვმღერი", "ვცეკვავ", "ვაკეთებ",
        "ვუყვარვარ", "მიყვარს", "ვბრუნდები", "ვეხმარები", "ვასწავლი", "დედა", "მამა", "ძმა",
        "და", "ბოში", "ბოჭი", "ბებია", "ბაბუა", "შვილი", "ოჯახი", "ცო", "ქმარი",
        "კოჩი", "ბიძა", "დეიდა", "მეგობარი", "მახლობელი", "მეზობელი",
        "ახალგაზრდა", "მოხუცი", "ჭუ", "ოჩი", "ხელი", "ფეხი", "ყური",
        "ცხვირი", "პირი", "ენა", "გული", "ზურგი", "კბილი",
        "სახე", "კისერი", "ტუჩი", "სხეული", "ფილტვი", "ღვიძლი",
        "მუხლი", "ძვალი", "სისხლი", "ჰამსი", "ბუქო", "მსქი", "ღვინო", "პური",
        "ყველი", "ხორცი", "თევზი", "ჩაი", "ყავა", "ბოსტნეული", "ხილი",
        "კვერცხი", "ვაშლი", "ყურძენი", "ნიგვზი", "ლუდი", "სუპი", "სალათი",
        "ხარჩო", "ხაჭაპური", "ხინკალი", "ლობიანი", "ჩურჩხელა",
        "ბადრიჯანი", "ნიორი", "ქოქოსი", "ჩირი", "ყინული", "მთა",
        "ზღვა", "შავი ზღვა", "მდინარე", "ტბა", "ტყე", "ველი", "ცა",
        "მზე", "მთვარე", "ვარსკვლავი", "ღრუბელი", "წვიმა", "თოვლი",
        "ქარი", "მიწა", "ხე", "ყვავილი", "ბალახი", "ქვა", "ქვიშა",
        "სანაპირო", "ზამთარი", "გაზაფხული", "ზაფხული", "შემოდგომა",
        "ღამე", "დილა", "საღამო", "შუადღე", "შუაღამე",
        "ლაზისტანი", "ჭანეთი", "ლაზეთი", "ლაზი", "ლაზური", "ჩანური",
        "ზანი", "ზანური", "მეგრელი", "მარგალური", "სვანი",
        "ქართველი", "ქართული", "საქართველო", "ბათუმი", "სარფი", "გონიო",
        "კობულეთი", "ახალციხე", "ბათუმელი", "აჭარელი", "რიზე", "ჰოფა",
        "არქაბი", "არტვინი", "ტრაბზონი", "კავკასია", "სამხრეთ კავკასია",
        "ეგრისი", "კოლხეთი", "პონტო", "პონტური", "ხოფა", "ფაზისი",
        "ეკლესია", "მეჩეთი", "ჯამე", "გიორგი", "ანდრია", "სუფრა", "ტამადა",
        "სადღეგრძელო", "გაუმარჯოს", "სიმღერა", "ცეკვა", "მუსიკა",
        "ხელოვნება", "ლიტერატურა", "ისტორია", "კულტურა", "ტრადიცია",
        "ჯვარი", "ნავი", "ნავსადგომი", "ზღვაოსანი", "მეთევზე", "სათევზაო",
        "ბადე", "სამეფო", "ლაზიკა", "კოლხი", "მეფე", "ომი", "მშვიდობა",
        "კარგი", "ცუდი", "დიდი", "პატარა", "ახალი", "ძველი", "ლამაზი",
        "ცხელი", "ცივი", "ძლიერი", "სუსტი", "ბედნიერი", "სევდიანი",
        "ადვილი", "რთული", "სწრაფი", "ნელი", "გრძელი", "მოკლე",
        "ფართო", "ვიწრო", "ღარიბი", "მდიდარი", "მნიშვნელოვანი",
        "საინტერესო", "მჭკო", "შავი", "თეთრი", "წითელი", "ყვითელი",
        "მწვანე", "ლურჯი", "ტრადიციული", "სახელი", "დრო", "ადგილი",
        "ცხოვრება", "ფული", "მუშაობა", "განათლება", "ჯანმრთელობა",
        "სიყვარული", "მეგობრობა", "სახლი", "ქუჩა", "ბაღი", "სასტუმრო",
        "სკოლა", "უნივერსიტეტი", "საავადმყოფო", "ბიბლიოთეკა", "მუზეუმი",
        "თეატრი", "კინო", "სპორტი", "ახალი ამბები", "ინტერნეტი",
        "ტელეფონი", "კომპიუტერი", "ბანკი", "მაღაზია", "ბაზარი",
        "ქვეყანა", "ხალხი", "ერი", "საზოგადოება", "პოლიტიკა",
        "ეკონომიკა", "მეცნიერება", "ტექნოლოგია", "კომპანია", "ამბავი",
        "საზღვარი", "პასპორტი", "ვიზა", "სატვირთო", "გემი", "ნავსადგური",
        "ტურიზმი", "ფოთი", "ახლა", "მაშინ", "უკვე", "ჯერ", "კიდევ",
        "ასე", "ასევე", "მხოლოდ", "ყოველთვის", "არასოდეს", "ხშირად",
        "ძალიან", "ბევრი", "ყველაფერი", "ცოტა", "ვინმე", "სადმე",
        "ერთხელ", "ხელახლა", "გამარჯობა", "მადლობა", "ბოდიში", "ნახვამდის",
        "დილა მშვიდობისა", "საღამო მშვიდობისა", "ღამე მშვიდობისა",
        "გეთაყვა", "კი", "დიახ", "არა", "სწორია", "კარგია", "გმადლობთ",
        "ყოჩაღ", "ჯანმრთელად", "ლაზი ვარ", "ლაზური ვლაპარაკობ", "ლაზი ხარ",
        "ქართველი ვარ", "ზანი ვარ", "ლაზური ენა", "ლაზური კულტურა",
        "ლაზური ტრადიცია", "შავი ზღვა ჩემი ზღვაა", "მა ლაზი ვარ",
        "ჰამსი გინდა", "ბუქო გამიხარდება", "ლაზური ენა ქართველური ენაა",
        "ლაზისტანი ჩემი სამშობლოა", "ლაზური კაი ენაა", "ლაზი ხალხი",
        "ლაზური ენა ზანური ენაა", "ეგრისი ლაზების სამშობლოა",
        "კოლხეთის ოქროს საწმისი", "აჭარა", "ბათუმის ბულვარი",
        "ბათუმის ციხე", "სარფის გადასასვლელი", "ბათუმის პორტი",
        "ქობულეთი", "ხულო", "შუახევი", "ახალსოფელი", "მახინჯაური",
        "ბარათაული",
    )

    /** First-character and first-two-character keys → word list. */
    private val corpusIndex: Map<String, List<String>> by lazy { buildCorpusIndex() }

    /**
     * Each word is filed under its first code point and, if it has two or more, also under its
     * first two, so a word like "მა" appears in both the "მ" and "მა" lists; list order follows
     * topWords.
     */
    private fun buildCorpusIndex(): Map<String, List<String>> {
        val index = mutableMapOf<String, MutableList<String>>()
        for (word in topWords) {
            // Splits by code points rather than UTF-16 chars so a key is never half of a surrogate
            // pair.
            val codePoints = word.codePoints().toArray()
            if (codePoints.isNotEmpty()) {
                // Index by the first character
                index.getOrPut(String(Character.toChars(codePoints[0]))) { mutableListOf() }.add(word)
            }
            // One-letter words get only the single-character key.
            if (codePoints.size >= 2) {
                val key2 = String(Character.toChars(codePoints[0])) + String(Character.toChars(codePoints[1]))
                index.getOrPut(key2) { mutableListOf() }.add(word)
            }
        }
        return index
    }

    // ── Public API ─────────────────────────────────────────────────────────────

    val isEmpty: Boolean get() = wordBuffer.isEmpty()

    /**
     * Holds only the letters typed since the last separator or unmapped key, not the whole field
     * text.
     */
    val currentBuffer: String get() = wordBuffer

    /**
     * Process a single keystroke.
     * @return The [LazAction] describing the text edit to apply.
     */
    fun processKeystroke(character: Char): LazAction {
        // Keys are matched exactly, so only lowercase a–z map; 'A', digits and punctuation take
        // the unmapped branch.
        when (character) {
            ' ', '\n', '\r' -> {
                // A separator ends the word, so both buffer and history are dropped before the
                // separator is passed through unchanged.
                wordBuffer = ""
                insertionHistory.clear()
                return LazAction(0, character.toString())
            }
            else -> {
                val laz = qwertyToLaz[character]
                if (laz != null) {
                    // The history entry must be recorded before the buffer grows, because it
                    // stores the pre-key buffer that deleteBackward restores.
                    insertionHistory.add(wordBuffer to laz)
                    wordBuffer += laz
                    return LazAction(0, laz)
                } else {
                    // An unmapped key also ends the current word, so suggestions and backspace
                    // history restart after it.
                    insertionHistory.clear()
                    wordBuffer = ""
                    return LazAction(0, character.toString())
                }
            }
        }
    }

    /** Handle backspace. */
    fun deleteBackward(): LazAction {
        // With no word in progress the caller is told to delete one character of whatever text
        // precedes the cursor.
        if (wordBuffer.isEmpty()) return LazAction(1, "")
        // Pops the newest keystroke, so repeated backspaces undo letters in reverse typing order.
        val last = insertionHistory.removeLastOrNull()
        if (last == null) {
            // No history but buffer has content.
            // Remove last character from wordBuffer anyway.
            if (wordBuffer.isNotEmpty()) {
                // Drops one UTF-16 unit; this path only runs if the buffer holds text that has no
                // matching history entry.
                wordBuffer = wordBuffer.dropLast(1)
            }
            return LazAction(1, "")
        }
        // Count how many characters to delete: the inserted text might be 1+ chars
        val deleted = last.second
        // Restores the buffer saved before that keystroke instead of trimming characters. Example:
        // typing l then a gives buffer "ლა" and history [("", "ლ"), ("ლ", "ა")]; backspace pops
        // ("ლ", "ა"), sets the buffer to "ლ" and returns deleteCount 1.
        wordBuffer = last.first
        // The delete count is the inserted text's UTF-16 length, which matches what the editor
        // removes character by character.
        return LazAction(deleteCount = deleted.length, insertText = "")
    }

    /** Reset engine state. */
    fun reset() {
        // Clears the word and its undo history together so the two never disagree.
        wordBuffer = ""
        insertionHistory.clear()
    }

    /**
     * Return candidate words for the current buffer.
     * Looks up the two-character prefix first, then falls back to the first character.
     */
    fun candidates(limit: Int = 3): List<String> {
        // With no word in progress there is no prefix to match, so no suggestions.
        if (wordBuffer.isEmpty()) return emptyList()

        // Keys are rebuilt from code points in the same way buildCorpusIndex made them, so lookups
        // hit the same entries.
        val codePoints = wordBuffer.codePoints().toArray()
        val key1 = String(Character.toChars(codePoints[0]))
        // key2 is null for a one-letter buffer, which sends the lookup straight to the
        // single-character list.
        val key2 = if (codePoints.size >= 2)
            String(Character.toChars(codePoints[0])) + String(Character.toChars(codePoints[1]))
        else null

        // Try 2-character prefix first (better specificity)
        if (key2 != null) {
            val wordsInList = corpusIndex[key2]
            if (wordsInList != null) {
                // Keeps only true extensions of the buffer; an entry equal to the buffer is left
                // out because nothing would be added.
                val matches = wordsInList.filter { it.startsWith(wordBuffer) && it != wordBuffer }
                // distinct drops repeated entries before limit is applied, and order stays as in
                // topWords.
                if (matches.isNotEmpty()) return matches.distinct().take(limit)
            }
        }

        // Fall back to 1-character prefix
        val wordsInList = corpusIndex[key1]
        // Example: buffer "მ" gives key2 null and the "მ" list, whose first three extensions in
        // topWords order are "მა", "მეჟვე" and "მესუმე".
        if (wordsInList != null) {
            val matches = wordsInList.filter { it.startsWith(wordBuffer) && it != wordBuffer }
            // Returns from here even when the filter leaves nothing, giving an empty list.
            return matches.distinct().take(limit)
        }

        // Reached when no word in topWords starts with the buffer's first character.
        return emptyList()
    }

    /**
     * Return the Laz character for a QWERTY key, or null.
     */
    fun lazCharacterFor(character: Char): String? = qwertyToLaz[character]
}
