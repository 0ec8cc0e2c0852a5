/*
 * Turns QWERTY keystrokes into Mkhedruli letters and returns each result as a delete-then-insert
 * action for the caller to apply to its text. A word buffer and an undo history of insertions are
 * kept in step. processKeystroke extends both on mapped keys and clears them on spaces, newlines
 * or unmapped characters. deleteBackward rewinds one insertion and reset clears both. candidates
 * matches the buffer against a prefix index over topWords that is built on first use.
 */
package wtf.simpl.keys.core

/**
 * Megrelian (Zan) keyboard input engine.
 *
 * Maps QWERTY → Megrelian Mkhedruli characters and tracks the active word buffer
 * for candidate lookup against a built-in common-word corpus.
 *
 * Letter variants offered in addition to the base mapping:
 *   t → თ (U+10D7), g → ღ (U+10E6), s → შ (U+10E8),
 *   c → ჩ (U+10E9), ჭ (U+10ED),  d → ძ (U+10EB), j → ჯ (U+10EF)
 */
class MegrelianInputEngine {

    // Core mapping — QWERTY to Megrelian Mkhedruli script
    val qwertyToMegrelian: Map<Char, String> = mapOf(
        'q' to "ქ", 'w' to "წ", 'e' to "ე", 'r' to "რ",
        't' to "ტ", 'y' to "ყ", 'u' to "უ", 'i' to "ი",
        'o' to "ო", 'p' to "პ", 'a' to "ა", 's' to "ს",
        'd' to "დ", 'f' to "ფ", 'g' to "გ", 'h' to "ჰ",
        'j' to "ჟ", 'k' to "კ", 'l' to "ლ", 'z' to "ზ",
        'x' to "ხ", 'c' to "ც", 'v' to "ვ", 'b' to "ბ",
        'n' to "ნ", 'm' to "მ",
    )

    // Additional Mkhedruli letters reachable from a QWERTY key.
    // The base character from qwertyToMegrelian is not repeated here.
    val megrelianVariants: Map<Char, List<String>> = mapOf(
        't' to listOf("თ"),
        'g' to listOf("ღ"),
        's' to listOf("შ"),
        'c' to listOf("ჩ", "ჭ"),
        'd' to listOf("ძ"),
        'j' to listOf("ჯ"),
    )

    /**
     * deleteCount is in UTF-16 units, since deleteBackward takes it from String.length; the caller
     * removes that many before the cursor and then inserts insertText.
     */
    data class MegrelianAction(val deleteCount: Int, val insertText: String) {
        companion object {
            val noOp = MegrelianAction(0, "")
        }
    }

    // Active word buffer — Mkhedruli chars accumulated since the last word boundary / reset
    private var wordBuffer: String = ""
    /**
     * Each entry pairs the buffer as it was before a mapped keystroke with the text that keystroke
     * appended, so a backspace can restore the earlier buffer exactly; entries exist only for the
     * current word.
     */
    private val insertionHistory = mutableListOf<Pair<String, String>>()

    val currentBuffer: String get() = wordBuffer
    val isEmpty: Boolean get() = wordBuffer.isEmpty()

    // ── Keystroke handling ────────────────────────────────────────────────────

    fun processKeystroke(character: Char): MegrelianAction {
        // A space, line feed or carriage return ends the word and is emitted unchanged with
        // nothing deleted.
        when (character) {
            ' ', '\n', '\r' -> {
                // Word boundary: clear the buffer
                wordBuffer = ""
                // The history is cleared together with the buffer; otherwise a later backspace
                // could restore a prefix of the previous word.
                insertionHistory.clear()
                return MegrelianAction(0, character.toString())
            }
        }
        val mkhedruli = qwertyToMegrelian[character]
        if (mkhedruli != null) {
            // The buffer is captured before appending: with buffer "სქ" and key 'i', the buffer
            // becomes "სქი" and the history gains ("სქ", "ი").
            val prev = wordBuffer
            wordBuffer += mkhedruli
            insertionHistory.add(prev to mkhedruli)
            return MegrelianAction(0, mkhedruli)
        }
        // Pass-through for punctuation / unmapped chars
        insertionHistory.clear()
        // Map keys are lowercase letters only, so uppercase letters, digits and punctuation pass
        // through unchanged and break the word just as a space does.
        wordBuffer = ""
        return MegrelianAction(0, character.toString())
    }

    fun deleteBackward(): MegrelianAction {
        // With no word in progress, one character is still reported for deletion, so the caller
        // removes whatever precedes the cursor while the engine state stays empty.
        if (wordBuffer.isEmpty()) return MegrelianAction(1, "")
        // The most recent insertion is popped: after typing 's' then 'q' the buffer is "სქ", and
        // one backspace restores "ს" and requests a single deletion.
        val entry = insertionHistory.removeLastOrNull()
        if (entry != null) {
            val (prev, inserted) = entry
            wordBuffer = prev
            return MegrelianAction(inserted.length, "")
        }
        // Fallback: drop the last char of the buffer
        wordBuffer = wordBuffer.dropLast(1)
        return MegrelianAction(1, "")
    }

    /**
     * Clears the word state without producing an action, so text the caller has already inserted
     * is left as it is.
     */
    fun reset() {
        wordBuffer = ""
        insertionHistory.clear()
    }

    // ── Candidate lookup ──────────────────────────────────────────────────────
    //
    // corpusIndex uses a 1–2 code-point prefix key.

    private val corpusIndex: Map<String, List<String>> by lazy { buildCorpusIndex() }

    /**
     * Runs only on the first access to corpusIndex through its lazy delegate, and by then
     * topWords, which is declared later in the class, has been initialized. Each word is filed
     * under its first code point and, if it has one, under its first two: "სქი" goes into "ს" and
     * "სქ", while "ო" goes only into "ო".
     */
    private fun buildCorpusIndex(): Map<String, List<String>> {
        val index = mutableMapOf<String, MutableList<String>>()
        for (word in topWords) {
            val cps = word.codePoints().toArray()
            if (cps.isEmpty()) continue
            val key1 = String(Character.toChars(cps[0]))
            // A word listed twice in topWords, such as "ია" or "ენა", is added twice to its
            // buckets; candidates removes such repeats with distinct.
            index.getOrPut(key1) { mutableListOf() }.add(word)
            if (cps.size >= 2) {
                val key2 = key1 + String(Character.toChars(cps[1]))
                index.getOrPut(key2) { mutableListOf() }.add(word)
            }
        }
        return index
    }

    /**
     * Returns up to [limit] Megrelian word candidates prefix-matching the current buffer.
     * The two-code-point bucket is tried first; the one-code-point bucket is used when it yields nothing.
     */
    fun candidates(limit: Int = 3): List<String> {
        // An empty buffer returns nothing, which also guards the cps[0] access below.
        if (wordBuffer.isEmpty()) return emptyList()
        val cps = wordBuffer.codePoints().toArray()
        val key1 = String(Character.toChars(cps[0]))
        val key2 = if (cps.size >= 2) key1 + String(Character.toChars(cps[1])) else null

        // Buckets are keyed only by the first two code points, so the full buffer is checked
        // again, and an exact match is dropped so that only longer completions are offered. With
        // buffer "სქვ", the "სქ" bucket holds "სქი" and "სქვანი", and only "სქვანი" remains.
        val fromKey2 = key2?.let { corpusIndex[it]?.filter { w -> w.startsWith(wordBuffer) && w != wordBuffer } }
        // When the buffer has a single code point, key2 is null and this one-code-point bucket
        // supplies the result.
        val fromKey1 = corpusIndex[key1]?.filter { w -> w.startsWith(wordBuffer) && w != wordBuffer }

        // The two-code-point result is used unless it is missing or empty. Otherwise the
        // one-code-point result is used, and otherwise an empty list. Results keep topWords order.
        // A negative limit makes take throw IllegalArgumentException.
        return (fromKey2?.takeIf { it.isNotEmpty() } ?: fromKey1 ?: emptyList()).distinct().take(limit)
    }

    /** Returns the Megrelian character for a lowercase 'a'–'z' char, or null. */
    fun megrelianCharacterFor(character: Char): String? = qwertyToMegrelian[character]

    // ── Built-in corpus ───────────────────────────────────────────────────────

    val topWords: List<String> = listOf(
        "სქი", "სი", "ია", "ჩქინ", "თქვა", "ინა", "ჩქიმი",
        "სქვანი", "ჯვიმარი", "ჩქინი", "თქვანი", "ინანი", "ეი",
        "ეჯი", "ეინი", "ეჯინი", "ო", "ვინ", "სო", "ოდა",
        "ვიჭ", "რატომ", "რამდენი", "რომელი",
        "ართი", "ჟირი", "სუმი", "ოთხი", "ხუთი", "ამხუთი",
        "შქვიდი", "ოვო", "ჩხუბ", "ვითი", "ვითი-ართი", "ვითი-ჟირი",
        "ვითი-სუმი", "ოცი", "ოცდაათი", "ორმოცი", "ასი", "ათასი",
        "პირველი", "მეჟირე", "მესუმე", "ბოლო", "დო", "ვა", "ვა-ია",
        "ვიყ", "ხარ", "ია", "ვართ", "ხართ", "ვარ", "ვლაპარაკობ",
        "ლაპარაკობს", "ვიცი", "ვფიქრობ", "ვმუშაობ", "ვსვამ", "ვჭამ",
        "ჭამს", "ვხედავ", "ვისმენ", "ვამბობ", "ვეძებ", "ვსწავლობ",
        "ვმღერი", "ვცეკვავ", "ვუყვარვარ", "მიყვარს", "ვაკეთებ", "ვბრუნდები",
        "ვასწავლი", "ვეხმარები", "დედა", "მამა", "ძმა", "და", "ბოში",
        "ბოჭი", "ბებია", "ბაბუა", "შვილი", "ოჯახი", "ცო", "ქმარი",
        "კოჩი", "ბიძა", "დეიდა", "ახალგაზრდა", "მოხუცი",
        "მეგობარი", "ჭუ", "ოჩი", "ხელი", "ფეხი", "ყური",
        "ცხვირი", "პირი", "ენა", "გული", "ზურგი", "კბილი",
        "სახე", "კისერი", "ტუჩი", "სხეული", "ფილტვი", "ღვიძლი",
        "მუხლი", "გომი", "სულგუნი", "ჩხვამი", "ღვინო", "პური",
        "ყველი", "ხორცი", "თევზი", "ჩაი", "ყავა", "ბოსტნეული",
        "ხილი", "კვერცხი", "ვაშლი", "ყურძენი", "ნიგვზი", "ლუდი",
        "სუპი", "სალათი", "ხარჩო", "ხაჭაპური", "ხინკალი", "ლობიანი",
        "ჩურჩხელა", "მთა", "ზღვა", "მდინარე", "ტბა", "ტყე",
        "ველი", "ცა", "მზე", "მთვარე", "ვარსკვლავი", "ღრუბელი",
        "წვიმა", "თოვლი", "ქარი", "მიწა", "ხე", "ყვავილი",
        "ბალახი", "ზამთარი", "გაზაფხული", "ზაფხული", "შემოდგომა",
        "ღამე", "დილა", "საღამო", "შავი ზღვა",
        "სამეგრელო", "ოდიში", "ეგრისი", "კოლხეთი", "ზუგდიდი",
        "სენაქი", "ფოთი", "ჩხოროწყუ", "ხობი", "მარტვილი",
        "წალენჯიხა", "ეგრისის კედელი", "მეგრელი", "მარგალური",
        "მარგალი", "ზანი", "ლაზი", "სვანი", "ქართველი", "ქართული",
        "საქართველო", "კავკასია", "სამხრეთ კავკასია",
        "ზუგდიდელი", "სენაქელი", "ფოთელი", "ეკლესია", "მონასტერი",
        "გიორგი", "ნინო", "ანდრია", "სუფრა", "ტამადა",
        "სადღეგრძელო", "გაუმარჯოს", "სიმღერა", "ცეკვა", "მუსიკა",
        "ხელოვნება", "ლიტერატურა", "ისტორია", "კულტურა", "ტრადიცია",
        "ჯვარი", "გელათი", "ეგრის", "მეფე", "კარგი", "ცუდი",
        "დიდი", "პატარა", "ახალი", "ძველი", "ლამაზი", "ცხელი",
        "ცივი", "ძლიერი", "სუსტი", "ბედნიერი", "სევდიანი", "ადვილი",
        "რთული", "სწრაფი", "ნელი", "გრძელი", "მოკლე", "ფართო",
        "ვიწრო", "ღარიბი", "მდიდარი", "მნიშვნელოვანი", "საინტერესო",
        "სწორი", "მარტივი", "ტრადიციული", "ჩო", "შავი", "თეთრი",
        "წითელი", "ყვითელი", "მწვანე", "ლურჯი", "სახელი", "ენა",
        "დრო", "ადგილი", "ცხოვრება", "ფული", "მუშაობა", "განათლება",
        "ჯანმრთელობა", "სიყვარული", "მეგობრობა", "ომი", "მშვიდობა",
        "სახლი", "ქუჩა", "ბაღი", "სასტუმრო", "სკოლა", "უნივერსიტეტი",
        "საავადმყოფო", "ბიბლიოთეკა", "მუზეუმი", "თეატრი", "კინო",
        "სპორტი", "ახალი ამბები", "ინტერნეტი", "ტელეფონი", "კომპიუტერი",
        "ბანკი", "მაღაზია", "ბაზარი", "ქვეყანა", "ხალხი", "ერი",
        "საზოგადოება", "პოლიტიკა", "ეკონომიკა", "მეცნიერება", "კომპანია",
        "ამბავი", "ქვევრი", "ბაგი", "ან", "მაგრამ", "რომ", "თუ",
        "თუმცა", "ამიტომ", "ახლა", "მაშინ", "უკვე", "ჯერ", "კიდევ",
        "ასე", "ასევე", "მხოლოდ", "ყოველთვის", "არასოდეს", "ხშირად",
        "ძალიან", "ბევრი", "ყველა", "ყველაფერი", "ცოტა", "სად",
        "ვინმე", "გამარჯობა", "მადლობა", "ბოდიში", "ნახვამდის",
        "დილა მშვიდობისა", "საღამო მშვიდობისა", "ღამე მშვიდობისა",
        "გეთაყვა", "კი", "დიახ", "არა", "სწორია", "კარგია",
        "გმადლობთ", "ყოჩაღ", "ჯანმრთელად",
        "მეგრელი ვარ", "მარგალურად ვლაპარაკობ",
        "სამეგრელო ჩემი სამშობლოა", "ქართველი ვარ",
        "მარგალური ენა", "მეგრული ენა", "ოდიში ჩემი მიწაა",
        "ეგრელი ვარ", "გომი გინდა", "სულგუნი გამიხარდება",
        "ჩხვამი მომე",
    )
}
