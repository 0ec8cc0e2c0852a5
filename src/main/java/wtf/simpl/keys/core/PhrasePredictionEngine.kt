package wtf.simpl.keys.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Enhanced phrase prediction engine that combines:
 * - Local static phrase dictionary with frequency scoring
 * - Hybrid ranking system (static frequency + LLM confidence)
 * - LLM-enhanced contextual phrase suggestions
 * - Caching of recent prediction results
 */
class PhrasePredictionEngine(
    private val pinyinSegmenter: PinyinSegmenter,
    private val llmContextSuggester: (suspend (String) -> List<String>)? = null,
) {

    private data class CacheEntry(
        val predictions: List<PhrasePrediction>,
        val timestamp: Long = System.currentTimeMillis(),
    )

    data class PhrasePrediction(
        val phrase: String,
        val pinyin: List<String>,
        val consumedDigits: Int,
        val score: Double,
        val frequencyScore: Double,
        val llmConfidence: Double,
        val lengthBonus: Double,
    )

    private val predictionCache = mutableMapOf<String, CacheEntry>()
    private val cacheMutex = Mutex()
    private val cacheTimeoutMs = 30000L // 30 seconds
    private val maxCacheEntries = 100

    companion object {
        internal val PHRASE_DICTIONARY = mapOf(
            // High-frequency phrases (greetings, common expressions)
            "中国" to 500000, "中文" to 300000, "你好" to 250000, "谢谢" to 200000,
            "对不起" to 180000, "不客气" to 160000, "再见" to 150000, "北京" to 140000,
            "上海" to 130000, "广州" to 120000, "深圳" to 110000, "成都" to 105000,
            "杭州" to 102000, "世界" to 80000, "中国人" to 75000, "美国" to 70000,
            "日本" to 65000, "英国" to 60000, "法国" to 55000, "德国" to 50000,
            "加拿大" to 48000, "澳大利亚" to 45000, "新加坡" to 43000, "韩国" to 40000,
            "中国话" to 38000, "中国字" to 36000, "中国菜" to 34000, "中国人民" to 32000,

            // Domain-specific terms
            "社会" to 30000, "经济" to 28000, "政治" to 26000, "文化" to 24000,
            "历史" to 22000, "科学" to 20000, "技术" to 18000, "教育" to 16000,
            "医学" to 15000, "法律" to 14000, "艺术" to 13000, "音乐" to 12000,
            "电影" to 11000, "体育" to 10500, "足球" to 10000,

            // Common expressions and idioms
            "时间" to 25000, "地方" to 23000, "朋友" to 21000, "家人" to 19000,
            "工作" to 17000, "学习" to 15000, "生活" to 14000, "健康" to 13000,
            "快乐" to 12000, "幸福" to 11000, "平安" to 10000, "顺利" to 9500,
            "成功" to 9000, "进步" to 8500, "发展" to 8000, "建设" to 7500,
            "改革" to 7000, "开放" to 6500, "创新" to 6000, "合作" to 5500,
            "交流" to 5000, "沟通" to 4500, "理解" to 4000, "支持" to 3500,
            "帮助" to 3000, "关心" to 2500, "爱护" to 2000, "尊重" to 1500,
            "信任" to 1000,

            // Negation expressions (common daily patterns)
            "不知道" to 30000, "不一样" to 25000, "没问题" to 20000, "不好意思" to 18000,
            "没办法" to 16000, "不要紧" to 14000, "不用了" to 12000, "没关系" to 11000,
            "不可能" to 10000,

            // Tech and modern terms
            "电脑" to 15000, "手机" to 14000, "网络" to 13000, "互联网" to 12000,
            "软件" to 11000, "硬件" to 10000, "数据" to 9000, "信息" to 8000,
            "系统" to 7000, "平台" to 6000, "应用" to 5500, "服务" to 5000,
            "产品" to 4500, "用户" to 4000, "客户" to 3500, "市场" to 3000,

            // Business and commerce
            "公司" to 2800, "企业" to 2600, "行业" to 2400, "领域" to 2200,
            "项目" to 2000, "计划" to 1800, "方案" to 1600, "策略" to 1400,
            "目标" to 1200, "任务" to 1000,

            // Geographic and location terms
            "天津" to 35000, "重庆" to 33000, "武汉" to 31000, "西安" to 29000,
            "南京" to 27000, "苏州" to 25000, "青岛" to 23000, "大连" to 21000,
            "宁波" to 19000, "厦门" to 17000, "福州" to 15000, "济南" to 13000,
            "郑州" to 12000, "长沙" to 11000, "昆明" to 10000
        )
    }

    /**
     * Get phrase predictions for the given digit sequence with hybrid scoring
     */
    suspend fun getPhrasePredictions(
        digits: String,
        context: String = "",
        maxPredictions: Int = 5
    ): List<PhrasePrediction> {
        // The cache key joins digits and context with ':', so a different context for the same
        // digits is a separate entry and a separate suggester call.
        return withContext(Dispatchers.Default) {
            // Check cache first
            val cacheKey = "$digits:$context"
            // The lock is released before segmentation, so two calls with the same key can both
            // miss and compute; the later store simply replaces the earlier one.
            cacheMutex.withLock {
                predictionCache[cacheKey]?.let { entry ->
                    if (System.currentTimeMillis() - entry.timestamp < cacheTimeoutMs) {
                        // A hit returns without touching the segmenter or the suggester, so for 30
                        // seconds a key keeps its first ranking even if the suggester would now
                        // answer differently. Expired entries are not removed here; they are
                        // overwritten when the same key is stored again.
                        return@withContext entry.predictions.take(maxPredictions)
                    }
                }
            }

            // Generate segmentations (limit to prevent combinatorial explosion)
            val segmentations = pinyinSegmenter.segment(digits, maxSegmentations = 10)

            // Extract and score phrases
            val phraseCandidates = segmentations.flatMap { segmentation ->
                segmentation.candidates
                    .filter { it.length in 2..4 } // Only phrases (2-4 characters)
                    .map { phrase ->
                        val frequencyScore = calculateFrequencyScore(phrase)
                        val lengthBonus = calculateLengthBonus(phrase)
                        // Without context this leaves out the 0.3 LLM share, so scores top out at
                        // 0.7 and are only comparable with other scores computed the same way.
                        val initialScore = 0.6 * frequencyScore + 0.1 * lengthBonus

                        PhrasePrediction(
                            phrase = phrase,
                            pinyin = segmentation.segments,
                            consumedDigits = segmentation.consumedDigits,
                            score = initialScore,
                            frequencyScore = frequencyScore,
                            llmConfidence = 0.0, // Will be filled by LLM
                            lengthBonus = lengthBonus
                        )
                    }
            }

            // Enhance with LLM context if available
            val enhancedCandidates = if (context.isNotEmpty() && llmContextSuggester != null) {
                // Every candidate is rescored, including ones the suggester never mentions, which
                // then get confidence 0.0 and the same score as the initial formula.
                enhanceWithLLMContext(phraseCandidates, context, llmContextSuggester)
            } else {
                phraseCandidates
            }

            // Remove duplicates and sort by final score
            val uniquePredictions = enhancedCandidates
                .distinctBy { it.phrase }
                .sortedByDescending { it.score }

            // Cache the result
            cacheMutex.withLock {
                // Eviction drops the single entry with the smallest timestamp when the map holds
                // 100, keeping the size at most 100; finding it scans every entry.
                if (predictionCache.size >= maxCacheEntries) {
                    // Remove oldest entry
                    predictionCache.minByOrNull { it.value.timestamp }?.let {
                        predictionCache.remove(it.key)
                    }
                }
                // The full sorted list is cached, not the truncated one, so a later call with a
                // larger maxPredictions can still be served from the cache.
                predictionCache[cacheKey] = CacheEntry(uniquePredictions)
            }

            uniquePredictions.take(maxPredictions)
        }
    }

    /**
     * Get the current size of the prediction cache
     */
    internal suspend fun cacheSize(): Int {
        return cacheMutex.withLock { predictionCache.size }
    }

    /**
     * Enhance phrase predictions with LLM contextual suggestions using hybrid scoring
     */
    private suspend fun enhanceWithLLMContext(
        candidates: List<PhrasePrediction>,
        context: String,
        suggester: suspend (String) -> List<String>
    ): List<PhrasePrediction> {
        val llmSuggestions = suggester(context)

        // An empty suggestion list keeps the initial scores unchanged, matching the no-context
        // path.
        if (llmSuggestions.isEmpty()) {
            return candidates
        }

        // Enhance candidates with LLM confidence scores
        return candidates.map { prediction ->
            val llmConfidence = calculateLLMConfidence(prediction.phrase, llmSuggestions)
            // Weights sum to 1.0 and each input lies in 0..1, so the final score stays in 0..1.
            // Example: frequency 1.0, confidence 0.9, length 2 gives 0.6 + 0.27 + 0.1 = 0.97.
            val finalScore = 0.6 * prediction.frequencyScore + 0.3 * llmConfidence + 0.1 * prediction.lengthBonus

            prediction.copy(
                score = finalScore,
                llmConfidence = llmConfidence
            )
        }
    }

    /**
     * Calculate LLM confidence score based on context suggestions
     */
    internal fun calculateLLMConfidence(phrase: String, llmSuggestions: List<String>): Double {
        if (phrase.isEmpty()) return 0.0

        // Check for exact matches or high overlap
        llmSuggestions.forEachIndexed { index, suggestion ->
            when {
                // Exact match gets highest score
                suggestion == phrase -> return maxOf(0.0, 1.0 - index * 0.1)

                // Contains phrase or phrase contains suggestion
                suggestion.contains(phrase) -> return maxOf(0.0, 0.8 - index * 0.1)
                // An empty suggestion is contained in every phrase, so it matches here and returns
                // 0.7 minus its index penalty.
                phrase.contains(suggestion) -> return maxOf(0.0, 0.7 - index * 0.1)

                // Character overlap for Chinese phrases
                hasSignificantOverlap(phrase, suggestion) -> {
                    // Only the first matching suggestion counts; each list position costs 0.1, so
                    // from index 5 on an overlap match already scores 0.0.
                    return maxOf(0.0, 0.5 - index * 0.1)
                }
            }
        }

        return 0.0
    }

    /**
     * Check if two phrases have significant character overlap
     */
    internal fun hasSignificantOverlap(str1: String, str2: String): Boolean {
        val chars1 = str1.toSet()
        val chars2 = str2.toSet()
        val overlap = chars1.intersect(chars2).size
        val minLength = minOf(chars1.size, chars2.size)
        // Overlap is measured on distinct characters against the smaller set. Example: "中国人" and
        // "中国" share 2 of 2, giving 1.0, above 0.5.
        return if (minLength > 0) overlap.toDouble() / minLength > 0.5 else false
    }

    /**
     * Calculate frequency score based on dictionary lookup with normalization
     */
    internal fun calculateFrequencyScore(phrase: String): Double {
        val rawFrequency = PHRASE_DICTIONARY[phrase] ?: 0

        // Normalize frequency to 0-1 range using piecewise linear scaling
        return when {
            rawFrequency > 100000 -> 1.0
            // The ranges meet at their joins: 10000 maps to 0.5 from the lower branch, and 100000
            // maps to 1.0 here. Example: 55000 gives 0.5 + 45000/90000*0.5 = 0.75.
            rawFrequency > 10000 -> 0.5 + (rawFrequency - 10000) / 90000.0 * 0.5
            // Example: 3000 gives 0.1 + 0.3*0.4 = 0.22; a phrase absent from the dictionary gets
            // 0.0, leaving only the length and LLM terms.
            rawFrequency > 0 -> 0.1 + rawFrequency / 10000.0 * 0.4
            else -> 0.0
        }
    }

    /**
     * Calculate bonus based on phrase length (prefer shorter phrases)
     */
    internal fun calculateLengthBonus(phrase: String): Double {
        // Only lengths 2 to 4 reach this in predictions because the candidates are filtered to
        // that range first.
        return when (phrase.length) {
            2 -> 1.0  // Best length for common phrases
            3 -> 0.8  // Good length
            4 -> 0.5  // Acceptable but less common
            else -> 0.0
        }
    }
}
