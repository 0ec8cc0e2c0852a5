/*
 * Runs the Chinese engines against the T9 dictionary that DictionaryManager already holds.
 * ChineseInputEngine maps pinyin or digit strings to candidate lists, and PinyinSegmenter splits
 * digits into syllables that PhrasePredictionEngine turns into phrases.
 */
package wtf.simpl.keys.core

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ChineseInputEngineTest {
    private lateinit var t9: T9DictionaryHelper

    @Before
    fun setUp() {
        // The !! throws here if DictionaryManager has no T9 dictionary loaded, so every test in
        // this class needs it ready before setUp runs.
        t9 = DictionaryManager.t9Dictionary!!
    }

    @Test
    fun `pinyin and T9 digits give candidates from the bundled dictionary`() = runBlocking {
        val engine = ChineseInputEngine(t9)
        assertEquals(listOf("你", "尼", "泥"), engine.getCandidatesForPinyin("ni"))
        // Tone 2 narrows the "ni" list: the character expected first without a tone is dropped.
        assertEquals(listOf("尼", "泥"), engine.getCandidatesForPinyin("ni", tone = 2))
        assertEquals(listOf("說"), engine.getCandidatesForPinyin("shuo", variant = ChineseVariant.TRADITIONAL))
        assertEquals(listOf("你好", "你好吗"), engine.getCandidatesForT9Sequence("64426"))
        // "64" is a short digit prefix with a longer list, so only its first three candidates are
        // compared.
        assertEquals(listOf("你", "米", "尼"), engine.getCandidatesForT9Sequence("64").take(3))
    }

    @Test
    fun `T9 digits are split into pinyin syllables and predicted as phrases`() = runBlocking {
        // On a phone keypad 9-4-3 spells xie, so the six digits are expected to split into two xie
        // syllables, with the best segmentation first.
        val best = PinyinSegmenter(t9).segment("943943").first()
        assertEquals(listOf("xie", "xie"), best.segments)
        assertEquals(listOf("谢谢"), best.candidates)

        val predictions = PhrasePredictionEngine(PinyinSegmenter(t9)).getPhrasePredictions("64426")
        assertEquals("你好", predictions.first().phrase)
        assertEquals(listOf("ni", "hao"), predictions.first().pinyin)
    }
}
