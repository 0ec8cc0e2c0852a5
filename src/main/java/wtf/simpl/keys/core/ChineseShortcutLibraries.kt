package wtf.simpl.keys.core

/**
 * General Chinese shortcuts - commonly used abbreviations and phrases.
 */
val generalChineseShortcutLibrary: ChineseShortcutLibrary = StaticChineseShortcutLibrary(
    name = "general",
    entries = listOf(
        // Greetings
        "nh" to "你好",      // Hello
        "nhs" to "你好啊",    // Hello (casual)
        "nhm" to "你好吗",    // How are you
        "nmen" to "你们",    // You (plural)
        "xx" to "谢谢",    // Thank you
        "xxn" to "谢谢你",   // Thank you (to you)
        "bkq" to "不客气",   // Don't mention it
        "dbq" to "对不起",   // Sorry
        "mgx" to "没关系",   // It's okay
        "qw" to "请问",      // Excuse me

        // Common responses
        "sd" to "是的",      // Yes
        "bsd" to "不是的",   // No, it's not
        "ky" to "可以",      // Can/may
        "bky" to "不可以",    // Cannot/may not
        "hd" to "好的",      // OK/Sure
        "myw" to "没有问题",  // No problem
        "nd" to "嗯对",      // Uh-huh/Right
        "ms" to "没事",      // Nothing/Never mind
        "zj" to "再见",      // Goodbye
        "bby" to "拜拜",     // Bye-bye
        "mgt" to "明天见",   // See you tomorrow
        "sms" to "什么时候",  // When
        "smdf" to "什么地方", // Where
        "nne" to "你呢",     // What about you
        "wne" to "我呢",     // What about me
        "znml" to "怎么了",  // What's wrong

        // Common phrases
        "wsm" to "为什么",   // Why
        "wzd" to "我知道",   // I know
        "wbzd" to "我不知道", // I don't know
        "wm" to "我们",      // We/Us
        "nm" to "你们",      // You (plural)
        "tm" to "他们",      // They
        "wxy" to "我想要",   // I want
        "wxs" to "我想说",   // I want to say
        "wjd" to "我觉得",   // I feel/think
        "hh" to "哈哈",      // Haha
        "hhh" to "哈哈哈",   // Hahaha
        "kx" to "开心",      // Happy
        "nkx" to "你开心",   // You're happy
        "gx" to "恭喜",      // Congratulations
        "gxn" to "恭喜你",   // Congratulations to you
        "sjkl" to "生日快乐", // Happy birthday
        "gg" to "哥哥",      // Elder brother
        "mm" to "妈妈",      // Mom
        "bb" to "爸爸",      // Dad
        "jj" to "姐姐",      // Elder sister
        "dd" to "弟弟",      // Younger brother
        "py" to "朋友",      // Friend
        "zg" to "中国",      // China
        "zgr" to "中国人",   // Chinese person
        "bjx" to "不好意思",  // Sorry/Excuse me
        "gj" to "国家",      // Country
        "hj" to "汉字",      // Chinese characters
        "wt" to "问题",      // Question/Problem
    )
)

/**
 * Healthcare-related shortcuts for medical context.
 */
val healthcareChineseShortcutLibrary: ChineseShortcutLibrary = StaticChineseShortcutLibrary(
    name = "healthcare",
    entries = listOf(
        // Medical terms
        "ys" to "医生",      // Doctor
        "hls" to "护理师",   // Nurse
        "yy" to "医院",      // Hospital
        "mzy" to "门诊医生",  // Outpatient doctor
        "jb" to "疾病",      // Disease
        "zz" to "症状",      // Symptom
        "zy" to "中药",      // Traditional medicine
        "xy" to "西药",      // Western medicine
        "jz" to "就诊",      // Seek treatment
        "jzk" to "就诊卡",   // Consultation card
        "bq" to "病情",      // Condition
        "cly" to "处理意见",  // Treatment plan
        "jk" to "健康",      // Health
        "jkzs" to "健康咨询", // Health consultation
        "jybd" to "检验报告单", // Lab test report
        "yljg" to "医疗机构", // Medical institution
        "ylbx" to "医疗保险", // Medical insurance
        "sbs" to "手术室",   // Operating room
        "fymd" to "费用明细", // Billing details
    )
)

/**
 * Legal-related shortcuts for formal Chinese documents.
 */
val legalChineseShortcutLibrary: ChineseShortcutLibrary = StaticChineseShortcutLibrary(
    name = "legal",
    entries = listOf(
        // Legal terms
        "ht" to "合同",      // Contract
        "htze" to "合同总额", // Contract total
        "djr" to "当事人",   // Party
        "fwy" to "法务意见",  // Legal opinion
        "fll" to "法律法规",  // Laws and regulations
        "fycc" to "法院裁判", // Court ruling
        "ss" to "诉讼",      // Litigation
        "sfyz" to "双方意志",  // Mutual agreement
        "zr" to "责任",      // Responsibility
        "zrf" to "责任方",   // Responsible party
        "qy" to "权益",      // Rights and interests
        "bz" to "保证",      // Guarantee
        "bzr" to "保证人",   // Guarantor
        "db" to "担保",      // Guarantee
        "dbr" to "担保人",   // Guarantor
        "jf" to "甲方",      // Party A
        "yf" to "乙方",      // Party B
        "bf" to "丙方",      // Party C
        "pds" to "判决书",   // Judgment document
    )
)
