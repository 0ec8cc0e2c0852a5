package wtf.simpl.keys.core

class LLMAutocomplete(private val keyboard: BrightKeyboard) {

    /**
     * This is the default number of completions requested when systemPrompt is called without a
     * count.
     */
    private val maxSuggestions = 3

    /**
     * Returns a prompt prefix addressing the specific Latin-script Caucasian language, or "" if the
     * language is not in that group. Gated by [FeatureFlags.Feature.LATIN_CAUCASIAN_LLM_CONTEXT].
     */
    private fun latinCaucasianGroupPrefix(language: Language): String = when (language) {
        // Laz and Megrelian share identical text because both use the same Zan-branch diacritic
        // set. Editing one without the other makes them drift apart.
        Language.LAZ_LATIN ->
            "IMPORTANT: This is a Kartvelian (South Caucasian) Zan-branch language written in Latin script. " +
            "It is NOT Turkish, despite sharing diacritics like ç and ş. " +
            "ç (U+00E7), ş (U+015F), ğ (U+011F), ö (U+00F6), ü (U+00FC) are word-internal characters " +
            "essential to correct completions. Do NOT suggest Turkish, English, or other Latin-script words."

        Language.MEGRELIAN_LATIN ->
            "IMPORTANT: This is a Kartvelian (South Caucasian) Zan-branch language written in Latin script. " +
            "It is NOT Turkish, despite sharing diacritics like ç and ş. " +
            "ç (U+00E7), ş (U+015F), ğ (U+011F), ö (U+00F6), ü (U+00FC) are word-internal characters " +
            "essential to correct completions. Do NOT suggest Turkish, English, or other Latin-script words."

        Language.GEORGIAN_LATIN ->
            "IMPORTANT: This is Georgian (kartuli) written in QWERTY Latin script, NOT Georgian Mkhedruli. " +
            "It is NOT Turkish or English. " +
            "š (U+0161), ž (U+017E), č (U+010D) mark Georgian postalveolar consonants and must appear " +
            "in completions where the target word requires them. " +
            "Do NOT suggest Turkish, English, or French words."

        Language.SVAN_LATIN ->
            "IMPORTANT: This is Svan (lušnur), a South Kartvelian language, written in Latin script. " +
            "It is NOT Georgian Latin, Turkish, or English. " +
            "ä (U+00E4) is the Svan front vowel unique among Kartvelian Latin engines; " +
            "š (U+0161), ž (U+017E), č (U+010D) are postalveolar consonant markers shared with Georgian Latin. " +
            "Do NOT suggest Georgian, Turkish, or English words."

        Language.ABKHAZ_LATIN ->
            "IMPORTANT: This is Abkhaz (apsua), a Northwest Caucasian language, written in Latin script. " +
            "It is NOT Turkish, despite using ş and ğ. " +
            "ħ (U+0127, h-stroke) is the pharyngeal fricative; ə (U+0259, schwa) is the Abkhaz central vowel " +
            "— both are word-internal characters that MUST appear in completions where appropriate. " +
            "Do NOT suggest Turkish, Arabic, or English words."

        // The sample words give the model concrete æ-bearing forms, showing how often that letter
        // occurs inside words.
        Language.OSSETIC_LATIN ->
            "IMPORTANT: This is Iron Ossetic (iron), an Eastern Iranian language, written in Latin script. " +
            "It is NOT French, Danish, Norwegian, Swedish, or English, despite using æ. " +
            "æ (U+00E6, ae ligature) is the ONLY diacritic — the Ossetic front vowel /æ/ — " +
            "and is extremely frequent in Iron Ossetic (æmæ=and, æz=I, ærtæ=three). " +
            "Do NOT suggest French, Scandinavian, or English words."

        else -> ""
    }

    /**
     * Returns a prompt prefix addressing the specific Cyrillic minority language group, or "" if the
     * language is not in one of those groups. Gated by [FeatureFlags.Feature.MINORITY_CYRILLIC_LLM_CONTEXT].
     */
    private fun minorityCyrillicGroupPrefix(language: Language): String = when (language) {
        // Each group lists every member explicitly. A language added to the enum gets no prefix
        // until it is added here; the else branch returns "".
        Language.ERZYAN, Language.MOKSHA, Language.KOMI_ZYRIAN,
        Language.UDMURT, Language.MEADOW_MARI, Language.HILL_MARI ->
            "IMPORTANT: This is a Finno-Ugric (Volga-Uralic) language with vocabulary and morphology " +
            "entirely distinct from Russian. Do NOT suggest Russian words as completions."
        Language.BASHKIR, Language.TATAR, Language.NOGAI, Language.KUMYK,
        Language.KARACHAY_BALKAR, Language.KAZAKH ->
            "IMPORTANT: This is a Kipchak Turkic language with vowel harmony and agglutinative " +
            "morphology. Do NOT suggest Russian words. " +
            "Extended Cyrillic vowels — schwa (ә, U+04D9), straight U (ү, U+04AF), barred O (ө, U+04E9) " +
            "— are word-internal characters and valid completions where the target word requires them."
        // Palochka is called out because it can look like punctuation or a Latin I, yet it must
        // stay inside completed words.
        Language.CHECHEN, Language.INGUSH, Language.AVAR, Language.LEZGIAN,
        Language.DARGIN, Language.LAK, Language.TABASARAN ->
            "IMPORTANT: This is a Northeast Caucasian (Nakh-Dagestanian) language, NOT a Russian dialect. " +
            "Palochka (ӏ, U+04CF) is a letter marking ejective consonants — it is a word-internal " +
            "character that must appear in completions when appropriate. " +
            "These languages are agglutinative with NE Caucasian roots entirely distinct from Russian. " +
            "Do NOT suggest Russian words."
        else -> ""
    }

    /**
     * count goes straight to the base prompt and defaults to maxSuggestions. The group prefixes
     * never depend on it or on chineseVariant.
     */
    private fun systemPrompt(language: Language, chineseVariant: ChineseVariant, count: Int = maxSuggestions): String {
        val basePrompt = systemPromptBase(language, chineseVariant, count)
        // Gate Cyrillic minority group prefix
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.MINORITY_CYRILLIC_LLM_CONTEXT)) {
            val prefix = minorityCyrillicGroupPrefix(language)
            // An empty prefix means the language is outside this group; skipping it keeps the base
            // prompt free of a leading space.
            if (prefix.isNotEmpty()) {
                // Returns at once, so at most one group prefix is ever added. The Cyrillic and
                // Latin Caucasian language sets don't overlap, so checking Cyrillic first never
                // hides a Latin prefix.
                return "$prefix $basePrompt"
            }
        }
        // Gate Latin Caucasian group prefix
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.LATIN_CAUCASIAN_LLM_CONTEXT)) {
            val prefix = latinCaucasianGroupPrefix(language)
            if (prefix.isNotEmpty()) {
                return "$prefix $basePrompt"
            }
        }
        // Reached when both flags are off or the language is in neither group. The prompt is then
        // exactly what systemPromptBase built.
        return basePrompt
    }

}
