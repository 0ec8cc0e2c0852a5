package wtf.simpl.keys.core

/**
 * Converts Hanzi to polyphone-aware pinyin using a phrase dictionary (longest match)
 * and single-char overrides, falling back to the caller-supplied 1:1 lookup.
 *
 * Compound pinyin is space-separated, e.g. "hai2 ke3 yi3".
 */
object ContextualPinyinConverter {

    /**
     * Upper bound on phrase length tried at each position. A key in phraseOverrides longer than
     * this can never match, so raise this before adding longer phrases.
     */
    private const val MAX_PHRASE_LEN = 6

    // ---- multi-character phrase overrides ----
    internal val phraseOverrides: Map<String, String> = mapOf(
        // 还 (hai2 vs huán)
        "还可以" to "hai2 ke3 yi3",
        "还行" to "hai2 xing2",
        "还好" to "hai2 hao3",
        "还是" to "hai2 shi4",
        "还在" to "hai2 zai4",
        "还没" to "hai2 mei2",
        "还要" to "hai2 yao4",
        "归还" to "gui1 huan2",
        "偿还" to "chang2 huan2",
        "还原" to "huan2 yuan2",
        "还书" to "huan2 shu1",

        // 吗 — neutral tone
        "是吗" to "shi4 ma5",
        "好吗" to "hao3 ma5",
        "对吗" to "dui4 ma5",
        "可以吗" to "ke3 yi3 ma5",
        "真的吗" to "zhen1 de5 ma5",
        "你吗" to "ni3 ma5",
        "他吗" to "ta1 ma5",
        "她吗" to "ta1 ma5",
        "工作吗" to "gong1 zuo4 ma5",

        // 重 — chóng (again) vs zhòng (heavy)
        "重新" to "chong2 xin1",
        "重复" to "chong2 fu4",
        "重逢" to "chong2 feng2",
        "重要" to "zhong4 yao4",
        "重量" to "zhong4 liang4",
        "重点" to "zhong4 dian3",
        "重视" to "zhong4 shi4",
        "尊重" to "zun1 zhong4",
        "严重" to "yan2 zhong4",

        // 长 — zhǎng (rise/elder) vs cháng (length)
        "长大" to "zhang3 da4",
        "长辈" to "zhang3 bei4",
        "长老" to "zhang3 lao3",
        "校长" to "xiao4 zhang3",
        "长官" to "zhang3 guan1",
        "成长" to "cheng2 zhang3",
        "长城" to "chang2 cheng2",
        "长江" to "chang2 jiang1",
        "长度" to "chang2 du4",
        "长期" to "chang2 qi1",

        // 行 — háng (profession) vs xíng (walk)
        "行业" to "hang2 ye4",
        "银行" to "yin2 hang2",
        "同行" to "tong2 hang2",
        "外行" to "wai4 hang2",
        "内行" to "nei4 hang2",
        "行李" to "xing2 li5",
        "行人" to "xing2 ren2",
        "行动" to "xing2 dong4",
        "行为" to "xing2 wei2",
        "进行" to "jin4 xing2",

        // 着 — zháo vs zhuó
        "睡着" to "shui4 zhao2",
        "着急" to "zhao2 ji2",
        "着火" to "zhao2 huo3",
        "着重" to "zhuo2 zhong4",
        "穿着" to "chuan1 zhuo2",
        "沉着" to "chen2 zhuo2",
        "执着" to "zhi2 zhuo2",

        // 只 — zhǐ (only) vs zhī (classifier)
        "只是" to "zhi3 shi4",
        "只要" to "zhi3 yao4",
        "只有" to "zhi3 you3",
        "只能" to "zhi3 neng2",
        "一只" to "yi4 zhi1",
        "两只" to "liang3 zhi1",

        // 都 — dū (city) vs dōu (all)
        "都市" to "du1 shi4",
        "首都" to "shou3 du1",
        "成都" to "cheng2 du1",
        "都是" to "dou1 shi4",
        "都有" to "dou1 you3",

        // 好 — hào (like) vs hǎo (good)
        "好奇" to "hao4 qi2",
        "爱好" to "ai4 hao4",
        "嗜好" to "shi4 hao4",
        "喜好" to "xi3 hao4",
        "好客" to "hao4 ke4",

        // 几 — jī vs jǐ (how many)
        "茶几" to "cha2 ji1",
        "几乎" to "ji1 hu1",

        // 中 — zhòng (hit) vs zhōng (middle)
        "命中" to "ming4 zhong4",
        "中奖" to "zhong4 jiang3",
        "中毒" to "zhong4 du2",
        "中风" to "zhong4 feng1",

        // misc common
        "因为" to "yin1 wei4",
        "为了" to "wei4 le5",
        "为什么" to "wei4 shen2 me5",
        "认为" to "ren4 wei2",
        "作为" to "zuo4 wei2",
        "成为" to "cheng2 wei2",
        "以为" to "yi3 wei2",
        "干部" to "gan4 bu4",
        "干活" to "gan4 huo2",
        "干嘛" to "gan4 ma2",
        "干净" to "gan1 jing4",
        "干杯" to "gan1 bei1",
        "干燥" to "gan1 zao4",
        "睡觉" to "shui4 jiao4",
        "午觉" to "wu3 jiao4",
        "感觉" to "gan3 jue2",
        "觉得" to "jue2 de5",
        "知觉" to "zhi1 jue2",
        "朝代" to "chao2 dai4",
        "朝鲜" to "chao2 xian3",
        "唐朝" to "tang2 chao2",
        "朝阳" to "zhao1 yang2",
        "朝气" to "zhao1 qi4",

        // 了 — liǎo vs le
        "了解" to "liao3 jie3",
        "明了" to "ming2 liao3",
        "了不起" to "liao3 bu4 qi3",

        // 得 — dé vs de
        "得到" to "de2 dao4",
        "得意" to "de2 yi4",
        "心得" to "xin1 de2",
        "懂得" to "dong3 de5",
        "觉得" to "jue2 de5",

        // 差 — chà (short of) vs chā (difference)
        "差不多" to "cha4 bu5 duo1",
        "差点" to "cha4 dian3",
        "差别" to "cha1 bie2",
        "差错" to "cha1 cuo4",

        // 差 — chāi (errand); 调 — diào vs tiáo
        "时差" to "shi2 cha1",
        "出差" to "chu1 chai1",
        "差使" to "chai1 shi3",
        "调查" to "diao4 cha2",
        "声调" to "sheng1 diao4",
        "语调" to "yu3 diao4",
        "调和" to "tiao2 he2",
        "调味" to "tiao2 wei4",
        "调皮" to "tiao2 pi2",
        "空调" to "kong1 tiao2",

        // 种 — zhǒng (kind) vs zhòng (plant)
        "种类" to "zhong3 lei4",
        "品种" to "pin3 zhong3",
        "种植" to "zhong4 zhi2",
        "栽种" to "zai1 zhong4",

        // 便 — pián (cheap) vs biàn (convenient)
        "便宜" to "pian2 yi5",
        "方便" to "fang1 bian4",
        "随便" to "sui2 bian4",
        "便利" to "bian4 li4",

        // 应 — yīng (should) vs yìng (respond)
        "应当" to "ying1 dang1",
        "应该" to "ying1 gai1",
        "应有" to "ying1 you3",
        "答应" to "da1 ying4",
        "应付" to "ying4 fu4",
        "反应" to "fan3 ying4",

        // 处 — chǔ (handle) vs chù (place)
        "处理" to "chu3 li3",
        "处罚" to "chu3 fa2",
        "处分" to "chu3 fen4",
        "好处" to "hao3 chu5",
        "坏处" to "huai4 chu5",
        "处所" to "chu4 suo3",

        // 更 — gēng (change) vs gèng (more)
        "更加" to "geng4 jia1",
        "更多" to "geng4 duo1",
        "更新" to "geng1 xin1",
        "更换" to "geng1 huan4",
        "三更" to "san1 geng1",

        // 会 — kuài (accounting) vs huì (can)
        "会计" to "kuai4 ji4",
        "学会" to "xue2 hui4",
        "会议" to "hui4 yi4",

        // 尽 — jǐn (as much as possible) vs jìn (exhaust)
        "尽量" to "jin3 liang4",
        "尽快" to "jin3 kuai4",
        "尽管" to "jin3 guan3",
        "尽力" to "jin4 li4",
        "尽情" to "jin4 qing2",
        "尽头" to "jin4 tou2",

        // 看 — kàn (look) vs kān (watch over)
        "看见" to "kan4 jian4",
        "看法" to "kan4 fa3",
        "看守" to "kan1 shou3",
        "看护" to "kan1 hu4",

        // 乐 — lè (happy) vs yuè (music)
        "音乐" to "yin1 yue4",
        "乐器" to "yue4 qi4",
        "快乐" to "kuai4 le4",
        "可乐" to "ke3 le4",

        // 盛 — shèng vs chéng (fill)
        "茂盛" to "mao4 sheng4",
        "盛大" to "sheng4 da4",
        "盛饭" to "cheng2 fan4",

        // 卡 — kǎ (card) vs qiǎ (obstruct)
        "卡车" to "ka3 che1",
        "卡片" to "ka3 pian4",
        "关卡" to "guan1 qia3",

        // 教 — jiāo (teach) vs jiào (education)
        "教书" to "jiao1 shu1",
        "教师" to "jiao4 shi1",
        "教室" to "jiao4 shi4",
        "教育" to "jiao4 yu4",

        // 数 — shù (number) vs shǔ (count)
        "数学" to "shu4 xue2",
        "数字" to "shu4 zi4",
        "数数" to "shu3 shu4",

        // 倒 — dǎo (fall) vs dào (reverse)
        "倒下" to "dao3 xia4",
        "倒地" to "dao3 di4",
        "倒数" to "dao4 shu3",
        "倒退" to "dao4 tui4",
        "倒影" to "dao4 ying3",

        // 和 — hé (and) vs huó (knead) vs huo (neutral)
        "和平" to "he2 ping2",
        "和气" to "he2 qi5",
        "暖和" to "nuan3 huo5",
        "和面" to "huo2 mian4",
        "搅和" to "jiao3 huo5",
        "的话" to "de5 hua4",

        // 地 — dì (earth, place) vs de (adverbial particle)
        "土地" to "tu3 di4",
        "地球" to "di4 qiu2",
        "地图" to "di4 tu2",
        "地方" to "di4 fang1",
        "地点" to "di4 dian3"
    )

    // ---- single-char overrides, checked after phrases ----
    internal val singleCharOverrides: Map<Char, String> = mapOf(
        '吗' to "ma5",    // neutral tone
        '还' to "hai2",   // default hái; phrases override the rest
        '重' to "zhong4",
        '长' to "chang2",
        '行' to "xing2",
        '只' to "zhi3",
        '都' to "dou1",   // dōu
        '为' to "wei4",
        '好' to "hao3",
        '中' to "zhong1",
        '差' to "cha4",   // chà
        '调' to "tiao2",
        '便' to "bian4",
        '了' to "le5",
        '得' to "de5",
        '的' to "de5",
        '地' to "de5"
    )

    /**
     * Convert [text] to pinyin using phrase matching, then single-char overrides, then
     * the caller-supplied 1:1 [charLookup]. Characters without a reading are kept as is.
     */
    fun convert(text: String, charLookup: (String) -> String?): String {
        // Empty input returns at once. The result is the same empty string.
        if (text.isEmpty()) return text
        val out = StringBuilder()
        var i = 0
        while (i < text.length) {
            // longest-match phrase (length >= 2)
            var matchedLen = 0
            // Phrases are tried longest first, from at most MAX_PHRASE_LEN characters down to 2,
            // and the first hit wins. For "还可以吗" at i = 0, "还可以吗" misses and "还可以" hits, giving
            // "hai2 ke3 yi3". The next step then reads 吗 as "ma5", so the result is "hai2 ke3 yi3
            // ma5".
            val maxLen = minOf(MAX_PHRASE_LEN, text.length - i)
            for (l in maxLen downTo 2) {
                val sub = text.substring(i, i + l)
                val p = phraseOverrides[sub]
                if (p != null) {
                    appendWithSeparator(out, p)
                    matchedLen = l
                    break
                }
            }
            // Matching is greedy from left to right, and a matched phrase is never split again.
            // The characters it covers skip both the single-char overrides and charLookup.
            if (matchedLen > 0) {
                i += matchedLen
                continue
            }
            // Here text[i] is one UTF-16 code unit, and it is looked up on its own.
            val ch = text[i]
            // Single-char overrides take precedence over charLookup. This gives a default reading
            // for a polyphone that no phrase resolved, such as a lone 还 becoming "hai2".
            val override = singleCharOverrides[ch]
            if (override != null) {
                appendWithSeparator(out, override)
            } else {
                // The lookup result is appended verbatim, so whatever it holds, including several
                // readings, goes into the output as is.
                val readings = charLookup(ch.toString())
                if (readings != null) {
                    appendWithSeparator(out, readings)
                } else {
                    // A character with no reading is copied through unchanged. No separator is
                    // added before it, so it sits directly against the preceding text.
                    out.append(ch)
                }
            }
            i++
        }
        return out.toString()
    }

    /**
     * Adds a single space before the syllables only when something is already written and that
     * output doesn't already end in whitespace. So there is no leading space, and no doubled space
     * after input whitespace that was copied through. For example, appending "ma5" after "hai2 ke3
     * yi3" gives "hai2 ke3 yi3 ma5".
     */
    private fun appendWithSeparator(out: StringBuilder, syllables: String) {
        if (out.isNotEmpty() && !out.last().isWhitespace()) out.append(' ')
        out.append(syllables)
    }
}
