/*
 * Turns typed key characters into Kedmanee Thai text while tracking the word in progress, and
 * reports each edit as a ThaiAction: how many units the host should delete, then the text to
 * insert. processKeystroke grows wordBuffer and logs a snapshot in insertionHistory, and
 * deleteBackward pops those snapshots newest first, so the two fields must change together, as
 * they do in reset and at word boundaries. candidates reads only wordBuffer, matching it against a
 * prefix index that is built from topWords on first use. thaiCharacterFor does the same key lookup
 * as processKeystroke but changes no state.
 */
package wtf.simpl.keys.core

/**
 * Thai input engine for the Kedmanee layout.
 *
 * Each raw key is routed through [processKeystroke], which consults the
 * shifted then unshifted Kedmanee maps and emits the Thai text to insert.
 * The characters typed since the last word boundary are kept in a buffer,
 * which drives grapheme-aware backspace in [deleteBackward] and prefix
 * suggestions from a small built-in word list in [candidates].
 */
class ThaiInputEngine {

    /**
     * The host applies deleteCount before insertText; every action built here uses one of them or
     * both.
     */
    data class ThaiAction(val deleteCount: Int, val insertText: String) {
        companion object {
            val noOp = ThaiAction(0, "")
        }
    }

    /**
     * Holds one entry per mapped keystroke since the last boundary: the buffer as it was before
     * the key, paired with the text that key added.
     */
    private val insertionHistory = mutableListOf<Pair<String, String>>()

    /**
     * May also hold the non-Thai symbols some keys map to, such as "/" or "(", because every
     * mapped value is appended alike.
     */
    private var wordBuffer = ""

    val isEmpty: Boolean get() = wordBuffer.isEmpty()

    val currentBuffer: String get() = wordBuffer

    fun processKeystroke(character: Char): ThaiAction {
        return when (character) {
            ' ', '\n', '\r' -> {
                wordBuffer = ""
                insertionHistory.clear()
                ThaiAction(0, character.toString())
            }
            else -> {
                // The two maps share no keys, so the lookup order never changes the result; for
                // example 'd' gives "ก" and 'D' gives "ฏ".
                val thai = shiftedMap[character] ?: unshiftedMap[character]
                if (thai != null) {
                    insertionHistory.add(wordBuffer to thai)
                    wordBuffer += thai
                    ThaiAction(0, thai)
                } else {
                    // An unmapped key, such as a raw letter with no Kedmanee entry, also ends the
                    // word and is inserted as typed.
                    wordBuffer = ""
                    insertionHistory.clear()
                    ThaiAction(0, character.toString())
                }
            }
        }
    }

    /**
     * Undoes the last inserted Thai character. When it formed its own grapheme
     * clusters those are deleted; when it merged into the previous cluster, that
     * cluster is deleted and re-inserted without the character.
     */
    fun deleteBackward(): ThaiAction {
        // With no word in progress, backspace deletes one unit of existing text and the engine
        // stays empty.
        if (wordBuffer.isEmpty()) return ThaiAction(1, "")

        if (insertionHistory.isEmpty()) {
            wordBuffer = wordBuffer.dropLast(1)
            return ThaiAction(1, "")
        }

        // Popping the newest snapshot restores the buffer exactly as it was before that keystroke,
        // so repeated backspaces walk the word back one key at a time.
        val lastEntry = insertionHistory.removeAt(insertionHistory.lastIndex)
        val previousBuffer = lastEntry.first
        // The count is the number of clusters the key added; when previousBuffer is empty the
        // second count would be zero, so both branches give the same number.
        val deletedCount = when {
            previousBuffer.isEmpty() -> graphemeClusterCount(wordBuffer)
            else -> graphemeClusterCount(wordBuffer) - graphemeClusterCount(previousBuffer)
        }
        wordBuffer = previousBuffer
        // Typing "ก" then "ด" gives "กด" with 2 clusters against 1 for "ก", so the host deletes 1
        // and inserts nothing.
        return if (deletedCount > 0) {
            ThaiAction(deletedCount, "")
        } else {
            // Typing "ก" then "่" gives "ก่", still 1 cluster, so the count is 0; the host deletes
            // the merged cluster and gets "ก" back.
            val insertBack = if (previousBuffer.isEmpty()) {
                ""
            } else {
                lastGraphemeCluster(previousBuffer)
            }
            ThaiAction(1, insertBack)
        }
    }

    fun reset() {
        wordBuffer = ""
        insertionHistory.clear()
    }

    /**
     * A negative limit makes take throw; a limit of 0 returns an empty list.
     */
    fun candidates(limit: Int = 3): List<String> {
        if (wordBuffer.isEmpty()) return emptyList()
        val firstRune = String(
            Character.toChars(wordBuffer.codePoints().toArray()[0])
        )
        val twoRunes = if (wordBuffer.codePoints().toArray().size >= 2) {
            val cps = wordBuffer.codePoints().toArray()
            String(Character.toChars(cps[0])) + String(Character.toChars(cps[1]))
        } else {
            null
        }
        // Words under the two-code-point key that extend the buffer; an exact match is excluded so
        // a finished word is never offered to itself.
        val fullMatch = twoRunes?.let { prefix ->
            corpusIndex[prefix]?.filter { it.startsWith(wordBuffer) && it != wordBuffer }
        } ?: emptyList()
        // Any word that passes the filter for a buffer of two or more code points already sits in
        // the two-code-point list, so this fallback only adds results when the buffer is a single
        // code point.
        val fallback = if (fullMatch.isEmpty()) {
            corpusIndex[firstRune]?.filter { it.startsWith(wordBuffer) && it != wordBuffer }
        } else {
            fullMatch
        }
        // Results keep topWords order; with buffer "ก" and the default limit the answer is "การ",
        // "กับ", "ก็".
        return (fallback ?: emptyList()).distinct().take(limit)
    }

    fun thaiCharacterFor(character: Char): String? =
        shiftedMap[character] ?: unshiftedMap[character]

    /**
     * Counts clusters by advancing a character BreakIterator from the start; each boundary after
     * offset 0 ends one cluster.
     */
    private fun graphemeClusterCount(text: String): Int {
        if (text.isEmpty()) return 0
        var count = 0
        val bi = java.text.BreakIterator.getCharacterInstance()
        bi.setText(text)
        while (bi.next() != java.text.BreakIterator.DONE) {
            count++
        }
        return count
    }

    /**
     * Returns the text between the last two character boundaries; deleteBackward uses it to put
     * back the cluster a combining key had merged into.
     */
    private fun lastGraphemeCluster(text: String): String {
        if (text.isEmpty()) return ""
        val bi = java.text.BreakIterator.getCharacterInstance()
        bi.setText(text)
        val end = bi.last()
        val start = bi.previous()
        if (start == java.text.BreakIterator.DONE) return text
        return text.substring(start, end)
    }

    // Top words keyed by their first code point and by their first two code points.
    private val corpusIndex: Map<String, List<String>> by lazy { buildCorpusIndex() }

    /**
     * Each word is stored under its first code point and, when it has at least two, also under its
     * first two; the keys differ in length, so the two kinds never collide, and each list keeps
     * topWords order.
     */
    private fun buildCorpusIndex(): Map<String, List<String>> {
        val index = mutableMapOf<String, MutableList<String>>()
        for (word in topWords) {
            val cps = word.codePoints().toArray()
            if (cps.isNotEmpty()) {
                val key1 = String(Character.toChars(cps[0]))
                index.getOrPut(key1) { mutableListOf() }.add(word)
            }
            if (cps.size >= 2) {
                val key2 = String(Character.toChars(cps[0])) + String(Character.toChars(cps[1]))
                index.getOrPut(key2) { mutableListOf() }.add(word)
            }
        }
        return index
    }

    companion object {
        /**
         * Unshifted Kedmanee keys: digits, lowercase letters and their punctuation keys.
         */
        private val unshiftedMap: Map<Char, String> = mapOf(
            '1' to "ๅ", '2' to "/", '3' to "-", '4' to "ภ", '5' to "ถ", '6' to "ุ", '7' to "ึ", '8' to "ค",
            '9' to "ต", '0' to "จ", '-' to "ข", '=' to "ช",
            'q' to "ๆ", 'w' to "ไ", 'e' to "ำ", 'r' to "พ", 't' to "ะ", 'y' to "ั", 'u' to "ี", 'i' to "ร",
            'o' to "น", 'p' to "ย", '[' to "บ", ']' to "ล", '\\' to "ฃ",
            'a' to "ฟ", 's' to "ห", 'd' to "ก", 'f' to "ด", 'g' to "เ", 'h' to "้", 'j' to "่", 'k' to "า",
            'l' to "ส", ';' to "ว", '\'' to "ง",
            'z' to "ผ", 'x' to "ป", 'c' to "แ", 'v' to "อ", 'b' to "ิ", 'n' to "ื", 'm' to "ท", ',' to "ม",
            '.' to "ใ", '/' to "ฝ",
        )

        /**
         * Shifted keys: uppercase letters and the shifted symbols, giving rarer consonants, Thai
         * digits, tone marks and some ASCII punctuation.
         */
        private val shiftedMap: Map<Char, String> = mapOf(
            'Q' to "๐", 'W' to "\u201C", 'E' to "ฎ", 'R' to "ฑ", 'T' to "ธ", 'Y' to "ํ", 'U' to "๊", 'I' to "ณ",
            'O' to "ฯ", 'P' to "ญ", '{' to "ฐ", '}' to ",", '|' to "ฅ",
            'A' to "ฤ", 'S' to "ฆ", 'D' to "ฏ", 'F' to "โ", 'G' to "ฌ", 'H' to "็", 'J' to "๋", 'K' to "ษ",
            'L' to "ศ", ':' to "ซ", '"' to ".",
            'Z' to "(", 'X' to ")", 'C' to "ฉ", 'V' to "ฮ", 'B' to "ฺ", 'N' to "์", 'M' to "?",
            '<' to "ฒ", '>' to "ฬ", '?' to "ฦ",
            '!' to "+", '@' to "๑", '#' to "๒", '$' to "๓", '%' to "๔", '^' to "ู", '&' to "฿",
            '*' to "๕", '(' to "๖", ')' to "๗", '_' to "๘", '+' to "๙",
        )

        /**
         * The position of each word decides its rank in candidates, because the index lists and
         * the final take preserve this order.
         */
        val topWords: List<String> = listOf(
            "ของ", "ใน", "การ", "มี", "เป็น", "ได้", "ว่า", "กับ", "ที่", "จาก", "ให้", "ไป", "มา", "แต่", "และ",
            "หรือ", "โดย", "เพื่อ", "เมื่อ", "ถ้า", "ก็", "แล้ว", "ยัง", "อยู่", "ทำ", "คน", "นี้", "นั้น", "จะ",
            "ไม่", "ต้อง", "ก่อน", "หลัง", "ทุก", "บาง", "อื่น", "เอง", "ด้วย", "ซึ่ง", "ใช้", "วัน", "เวลา",
            "ปี", "เดือน", "สัปดาห์", "ชั่วโมง", "นาที", "วินาที", "เช้า", "เย็น", "กลางคืน", "กลางวัน", "ตอน",
            "ขณะ", "ระหว่าง", "ผู้", "เขา", "เธอ", "เรา", "ฉัน", "ผม", "พวกเขา", "ใคร", "อะไร", "ที่ไหน",
            "เมื่อไหร่", "อย่างไร", "ทำไม", "เท่าไหร่", "แห่ง", "เมือง", "กรุงเทพ", "ประเทศ", "ไทย", "บ้าน",
            "ถนน", "ตลาด", "โรงเรียน", "มหาวิทยาลัย", "โรงพยาบาล", "ร้าน", "ห้อง", "อาคาร", "พูด", "คิด",
            "เห็น", "รู้", "เข้าใจ", "ชอบ", "รัก", "ต้องการ", "อยาก", "ได้รับ", "บอก", "ตอบ", "เดิน", "วิ่ง",
            "นั่ง", "นอน", "กิน", "ดื่ม", "อ่าน", "เขียน", "ฟัง", "ดู", "ซื้อ", "ทำงาน", "งาน", "เงิน",
            "ราคา", "สินค้า", "อาหาร", "น้ำ", "ข้าว", "หนังสือ", "โทรศัพท์", "คอมพิวเตอร์", "รถ",
            "เครื่องบิน", "ถุง", "กระเป๋า", "พ่อ", "แม่", "ลูก", "พี่", "น้อง", "สามี", "ภรรยา", "ปู่", "ย่า",
            "ครอบครัว", "ดี", "เก่ง", "สวย", "หล่อ", "ใหญ่", "เล็ก", "สั้น", "เร็ว", "ช้า", "ใหม่", "เก่า",
            "แพง", "ถูก", "เยอะ", "น้อย", "นิดหน่อย", "หนึ่ง", "สอง", "สี่", "ห้า", "หก", "เจ็ด", "แปด",
            "เก้า", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน", "ล้าน", "สวัสดี", "ขอบคุณ", "ขอโทษ", "ได้โปรด",
            "ยินดี", "ครับ", "ค่ะ", "นะ", "เลย", "อินเทอร์เน็ต", "เว็บไซต์", "แอป", "ข้อมูล", "รหัสผ่าน",
            "อีเมล", "ไฟล์", "สุขภาพ", "เจ็บป่วย", "หมอ", "ยา", "โรค", "บาดเจ็บ", "เหนื่อย", "หิว", "ง่วง",
            "แดง", "เขียว", "น้ำเงิน", "เหลือง", "ขาว", "ดำ", "ส้ม", "ม่วง", "อากาศ", "ฝน", "แดด",
            "ร้อน", "หนาว", "ลม", "พายุ", "หมอก", "เรียน", "สอน", "วิชา", "ข้อสอบ", "คะแนน", "ครู",
            "นักเรียน", "นักศึกษา", "ข้าวผัด", "ต้มยำ", "ผัดไทย", "ส้มตำ", "แกงเขียวหวาน",
            "มะม่วง", "ทุเรียน", "เหนือ", "ใต้", "ตะวันออก", "ตะวันตก", "ซ้าย", "ขวา", "ตรง", "กลาง",
            "ตัดสิน", "พัฒนา", "ประกาศ", "อธิบาย", "ยืนยัน", "เตือน", "แนะนำ", "ช่วยเหลือ",
            "โทรศัพท์มือถือ", "รถยนต์", "น้ำใจ", "ใจดี", "ตั้งใจ", "มั่นใจ", "สนใจ", "เพราะ", "แบบ",
            "ทั้ง", "หรือเปล่า", "เหมือน", "ต่าง", "ตัว", "กัน", "รวม", "แยก", "เริ่ม", "จบ", "ต่อ",
            "หยุด", "ออก", "เข้า", "ขึ้น", "ลง", "ก้าว", "ก่าย", "กาง", "กาน", "กาบ", "กาต", "กาม", "กาย",
            "กาว", "กาล", "กาษ", "กาส", "ขาม", "ขาน", "งาม", "งาย", "จาง", "จาน", "จาร", "ชาต", "ชาน",
            "ชาย", "ดาว", "ดาน", "ดาบ", "ดาร", "ตาม", "ตาย", "ตาน", "ถาน", "ถาว", "นาน", "นาม", "นาย",
            "นาว", "บาน", "บาป", "บาท", "ปาก", "ปาน", "ผาน", "ผาย", "ฝาก", "ฝาย", "พาน", "พาย", "พาก",
            "มาน", "มาย", "ยาก", "ยาน", "ยาม", "ราว", "ราน", "ราบ", "วาง", "วาด", "วาน", "สาย", "สาน",
            "สาร", "หาก", "หาย", "หาม", "หาน", "อาจ", "อาน"
        )
    }
}
