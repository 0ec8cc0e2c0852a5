/*
 * Checks JapaneseInputEngine's romaji-to-kana conversion, held in compositionString while typing,
 * with letters not yet converted kept in pending, plus kanji candidates and the KATAKANA script of
 * KanaConverter.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class JapaneseInputEngineTest {

    /**
     * Builds a fresh engine and feeds each character through processKeystroke, without committing.
     */
    private fun typed(romaji: String) = JapaneseInputEngine().apply { romaji.forEach(::processKeystroke) }

    @Test
    fun `typed romaji becomes kana with its kanji candidate`() {
        val engine = typed("nihon")
        assertEquals("にほん", engine.compositionString)
        assertEquals(listOf("日本"), engine.kanjiCandidates())
        // commit returns the kana, not the kanji candidate.
        assertEquals("にほん", engine.commit())
        assertEquals(listOf("学校"), typed("gakkou").kanjiCandidates())
    }

    @Test
    fun `romaji rules`() {
        // The cases cover doubled n, the apostrophe that ends an n, doubled consonants becoming っ,
        // ー from the hyphen, x for small kana, and "kx", which matches no rule and is returned as
        // typed.
        val cases = mapOf(
            "konnichiha" to "こんにちは", "onna" to "おんな", "kon'ya" to "こんや", "kanji" to "かんじ",
            "matcha" to "まっちゃ", "shinbun" to "しんぶん", "toukyou" to "とうきょう", "tsukue" to "つくえ",
            "ko-hi-" to "こーひー", "xtsu" to "っ", "kx" to "kx",
        )
        // The romaji is the assertion message, naming the failing case.
        cases.forEach { (romaji, kana) -> assertEquals(romaji, kana, typed(romaji).commit()) }
        val engine = typed("ky")
        // "ky" waits in pending for a vowel; deleteBackward drops the y, so the following a yields
        // か.
        assertEquals("ky", engine.pending)
        engine.deleteBackward()
        engine.processKeystroke('a')
        assertEquals("か", engine.commit())
    }

    @Test
    fun `katakana script offers the hiragana form too`() {
        val engine = JapaneseInputEngine()
        engine.processString("ne")
        engine.setScript(KanaConverter.KanaScript.KATAKANA)
        engine.processString("ko")
        // The kana typed before setScript is converted too, so the composition reads ネコ while the
        // hiragana form is offered first.
        assertEquals("ネコ", engine.compositionString)
        assertEquals(listOf("ねこ", "ネコ"), engine.candidates())
    }
}
