/*
 * Keeps on-device feature flags for the keyboard in a private SharedPreferences file and decides
 * whether each feature is on. Each feature has up to three stored layers, each under its own key
 * prefix: an explicit on/off override, a rollout percentage checked against a bucket hashed from a
 * persisted random user ID, and an A/B variant label. Code-level defaults apply when neither an
 * override nor a rollout is stored. initialize must run first; until then readers fall back to
 * defaults or null, most writers throw IllegalStateException, and loadFromJSON only logs.
 * loadFromJSON and exportToJSON move the same three layers in and out as a JSON document keyed by
 * each feature's key.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

/**
 * A singleton object, so the preferences handle and user ID below are shared by every caller in
 * the process; there is no separate instance per Context.
 */
object FeatureFlags {

    /**
     * Name of the preferences file. Changing it starts from an empty store, which loses overrides,
     * rollouts, variants and the user ID, and so reshuffles every rollout bucket.
     */
    private const val PREFS_NAME = "wtf.simpl.keys.feature_flags"
    /**
     * Prefix for explicit on/off overrides. The full key is this plus Feature.key, for example
     * "flag_autoCorrection", and isEnabled, setEnabled, reset, resetAll and exportToJSON all build
     * it the same way.
     */
    private const val FLAG_PREFIX = "flag_"
    /**
     * Prefix for stored rollout percentages, for example "rollout_autoCorrection", which holds an
     * Int already clamped to 0..100 by setRolloutPercentage.
     */
    private const val ROLLOUT_PREFIX = "rollout_"
    /**
     * Prefix for stored A/B assignments, each holding a Variant.key string such as "A" or
     * "control".
     */
    private const val VARIANT_PREFIX = "variant_"
    /**
     * Unprefixed key of the persisted user ID. resetAll removes only prefixed keys, so the ID, and
     * every rollout bucket derived from it, survives a full reset.
     */
    private const val USER_ID_KEY = "user_id"
    /**
     * Log tag used when loadFromJSON catches a parse or write failure.
     */
    private const val TAG = "FeatureFlags"

    /**
     * A/B groups a feature can be assigned to. Only key is persisted, and getVariant maps stored
     * strings back by comparing them with these keys, so renaming a key makes earlier assignments
     * read back as null.
     */
    enum class Variant(val key: String) {
        VARIANT_A("A"),
        VARIANT_B("B"),
        VARIANT_C("C"),
        /**
         * CONTROL stores the word "control" rather than a single letter. It is still a stored
         * value, unlike a cleared variant, whose key is removed and which reads back as null.
         */
        CONTROL("control");
    }

    /**
     * Scoped by FeatureFlags, so each flag is referenced as
     * FeatureFlags.Feature.X.
     */
    // Each feature flag with its string key.
    enum class Feature(val key: String) {
        /**
         * Each key is the suffix for all three stored prefixes and the property name in the JSON
         * configuration. Changing a key orphans that feature's stored override, rollout and
         * variant, and older JSON configs then skip it; two constants sharing one key would read
         * and write the same entries.
         */
        MARKDOWN_SHORTCUTS("markdownShortcuts"),
        CUSTOM_LAYOUTS("customLayouts"),
        AUTO_CORRECTION("autoCorrection"),
        ADVANCED_LLM("advancedLLM"),
        TEXT_EDITING_COMMANDS("textEditingCommands"),
        QUICK_SYMBOL_ACCESS("quickSymbolAccess"),
        EMOJI_SKIN_TONE_PERSISTENCE("emojiSkinTonePersistence"),
        MULTI_DEVICE_SYNC("multiDeviceSync"),
        TEAM_SHARED_DICTIONARIES("teamSharedDictionaries"),
        DEV_TOOLS("devTools"),
        PERFORMANCE_MONITOR("performanceMonitor"),
        LAYOUT_TEMPLATES("layoutTemplates"),
        VOICE_DICTATION_ENHANCEMENTS("voiceDictationEnhancements"),
        PREDICTIVE_CONTEXT("predictiveContext"),
        VOICE_ANONYMIZATION("voiceAnonymization"),
        ENHANCED_EDITING("enhancedEditing"),
        VOICE_COMMANDS("voiceCommands"),
        DICTATION_CONFIDENCE_COLORING("dictationConfidenceColoring"),
        SNIPPET_FUZZY_SEARCH("snippetFuzzySearch"),
        HAPTIC_CUSTOMISATION("hapticCustomisation"),
        SNIPPET_USAGE_ANALYTICS("snippetUsageAnalytics"),
        AB_TESTING("abTesting"),
        TONE_REWRITING("toneRewriting"),
        AI_SNIPPET_RECOMMENDATIONS("aiSnippetRecommendations"),
        THEME_EXPORT_IMPORT("themeExportImport"),
        FEATURE_FLAG_ANALYTICS("featureFlagAnalytics"),
        SNIPPET_IMPORT("snippetImport"),
        CONTEXT_AWARE_EMOJI_SUGGESTION("contextAwareEmojiSuggestion"),
        ANDROID_GO_OPTIMISATIONS("androidGoOptimisations"),
        KEY_SOUNDS("keySounds"),
        GRAMMAR_CHECKER("grammarChecker"),
        INLINE_TRANSLATION("inlineTranslation"),
        REAL_USER_MONITORING("realUserMonitoring"),
        ANALYTICS_BACKEND_ENABLED("analyticsBackendEnabled"),
        SNIPPET_MARKETPLACE("snippetMarketplace"),
        PROACTIVE_CONTEXT_SNIPPETS("proactiveContextSnippets"),
        KOTLIN_SDK("kotlinSdk"),
        JAPANESE_INPUT("japaneseInput"),
        KOREAN_INPUT("koreanInput"),
        THAI_INPUT("thaiInput"),
        HINDI_INPUT("hindiInput"),
        ARABIC_INPUT("arabicInput"),
        CHINESE_TRADITIONAL_T9("chineseTraditionalT9"),
        PORTUGUESE_INPUT("portugueseInput"),
        TYPING_INSIGHTS_DASHBOARD("typingInsightsDashboard"),
        PRIVACY_DASHBOARD("privacyDashboard"),
        ANDROID_EUROPEAN_LATIN_INFRA("androidEuropeanLatinInfra"),
        SPANISH_INPUT("spanishInput"),
        FRENCH_INPUT("frenchInput"),
        GERMAN_INPUT("germanInput"),
        ITALIAN_INPUT("italianInput"),
        DUTCH_INPUT("dutchInput"),
        SWEDISH_INPUT("swedishInput"),
        NORWEGIAN_INPUT("norwegianInput"),
        DANISH_INPUT("danishInput"),
        FINNISH_INPUT("finnishInput"),
        POLISH_INPUT("polishInput"),
        ROMANIAN_INPUT("romanianInput"),
        CZECH_INPUT("czechInput"),
        SLOVAK_INPUT("slovakInput"),
        HUNGARIAN_INPUT("hungarianInput"),
        CROATIAN_INPUT("croatianInput"),
        SERBIAN_LATIN_INPUT("serbianLatinInput"),
        CATALAN_INPUT("catalanInput"),
        ESTONIAN_INPUT("estonianInput"),
        ICELANDIC_INPUT("icelandicInput"),
        LATVIAN_INPUT("latvianInput"),
        LITHUANIAN_INPUT("lithuanianInput"),
        MALTESE_INPUT("malteseInput"),
        SLOVENIAN_INPUT("slovenianInput"),
        TURKISH_INPUT("turkishInput"),
        WELSH_INPUT("welshInput"),
        IRISH_INPUT("irishInput"),
        ALBANIAN_INPUT("albanianInput"),
        GALICIAN_INPUT("galicianInput"),
        BASQUE_INPUT("basqueInput"),
        BRETON_INPUT("bretonInput"),
        CORNISH_INPUT("cornishInput"),
        FAROESE_INPUT("faroeseInput"),
        SCOTS_GAELIC_INPUT("scotsGaelicInput"),
        OCCITAN_INPUT("occitanInput"),
        ARAGONESE_INPUT("aragonesInput"),
        ASTURIAN_INPUT("asturianInput"),
        FRIULIAN_INPUT("friulianInput"),
        LADINO_INPUT("ladinoInput"),
        LIGURIAN_INPUT("ligurianInput"),
        LOMBARD_INPUT("lombardInput"),
        VENETIAN_INPUT("venetianInput"),
        NEAPOLITAN_INPUT("neapolitanInput"),
        SICILIAN_INPUT("sicilianInput"),
        PICARD_INPUT("picardInput"),
        NORMAN_INPUT("normanInput"),
        WALLOON_INPUT("walloonInput"),
        SARDINIAN_INPUT("sardinianInput"),
        CORSICAN_INPUT("corsicanInput"),
        EMILIAN_ROMAGNOL_INPUT("emilianRomagnoInput"),
        AROMANIAN_INPUT("aromanianInput"),
        MIRANDESE_INPUT("mirandeseInput"),
        EXTREMADURAN_INPUT("extremaduranInput"),
        LOW_GERMAN_INPUT("lowGermanInput"),
        VORO_INPUT("voroInput"),
        UPPER_SORBIAN_INPUT("upperSorbianInput"),
        LOWER_SORBIAN_INPUT("lowerSorbianInput"),
        KASHUBIAN_INPUT("kashubianInput"),
        LATGALIAN_INPUT("latgalianInput"),
        NORTH_FRISIAN_INPUT("northFrisianInput"),
        MEGLENO_ROMANIAN_INPUT("meglenoRomanianInput"),
        RUSYN_INPUT("rusynInput"),
        ZAZAKI_INPUT("zazakiInput"),
        LIVONIAN_INPUT("livonianInput"),
        INGRIAN_INPUT("ingrianInput"),
        KVEN_INPUT("kvenInput"),
        MEANKIELI_INPUT("meankieliInput"),
        KARELIAN_INPUT("karelianInput"),
        LIVVI_KARELIAN_INPUT("livviKarelianInput"),
        VEPS_INPUT("vepsInput"),
        LUDIC_INPUT("ludicInput"),
        NORTHERN_SAMI_INPUT("northernSamiInput"),
        LULE_SAMI_INPUT("luleSamiInput"),
        SOUTH_SAMI_INPUT("southSamiInput"),
        INARI_SAMI_INPUT("inariSamiInput"),
        SKOLT_SAMI_INPUT("skoltSamiInput"),
        PITE_SAMI_INPUT("piteSamiInput"),
        UME_SAMI_INPUT("umeSamiInput"),
        CYRILLIC_INFRA("cyrillicInfra"),
        KILDIN_SAMI_INPUT("kildinSamiInput"),
        ERZYAN_INPUT("erzyanInput"),
        MOKSHA_INPUT("mokshaInput"),
        ROMANSH_INPUT("romanshInput"),
        FRANCOPROVENCAL_INPUT("francoprovencalInput"),
        LADIN_INPUT("ladinInput"),
        KOMI_ZYRIAN_INPUT("komiZyrianInput"),
        UDMURT_INPUT("udmurtInput"),
        MEADOW_MARI_INPUT("meadowMariInput"),
        HILL_MARI_INPUT("hillMariInput"),
        CHUVASH_INPUT("chuvashInput"),
        BASHKIR_INPUT("bashkirInput"),
        TATAR_INPUT("tatarInput"),
        NOGAI_INPUT("nogaiInput"),
        KUMYK_INPUT("kumykInput"),
        KARACHAY_BALKAR_INPUT("karachayBalkarInput"),
        KAZAKH_INPUT("kazakhInput"),
        KYRGYZ_INPUT("kyrgyzInput"),
        KARAKALPAK_INPUT("karakalpakInput"),
        CRIMEAN_TATAR_INPUT("crimeanTatarInput"),
        TUVAN_INPUT("tuvanInput"),
        KHAKAS_INPUT("khakasInput"),
        ALTAI_INPUT("altaiInput"),
        SHOR_INPUT("shorInput"),
        CHULYM_INPUT("chulymInput"),
        TELEUT_INPUT("teleutInput"),
        CRIMEAN_TATAR_LATIN_INPUT("crimeanTatarLatinInput"),
        TOFA_INPUT("tofaInput"),
        YAKUT_INPUT("yakutInput"),
        DOLGAN_INPUT("dolganInput"),
        EVEN_INPUT("evenInput"),
        EVENKI_INPUT("evenkiInput"),
        NENETS_INPUT("nenetsinput"),
        NGANASAN_INPUT("nganasaninput"),
        SELKUP_INPUT("selkupinput"),
        ENETS_INPUT("enetsinput"),
        FOREST_ENETS_INPUT("forestenetsinput"),
        KET_INPUT("ketinput"),
        OROCH_INPUT("orochinput"),
        ULCH_INPUT("ulchinput"),
        NANAI_INPUT("nanaiinput"),
        UDEHE_INPUT("udeheinput"),
        OROK_INPUT("orokinput"),
        NEGIDAL_INPUT("negidalinput"),
        CHUKCHI_INPUT("chukchiinput"),
        KORYAK_INPUT("koryakinput"),
        ITELMEN_INPUT("itelmeninput"),
        TUNDRA_YUKAGHIR_INPUT("tundrayukaghinput"),
        KOLYMA_YUKAGHIR_INPUT("kolymayukaghinput"),
        NIVKH_INPUT("nivkhinput"),
        SIBERIAN_YUPIK_INPUT("siberianyupikinput"),
        NAUKAN_YUPIK_INPUT("naukanlupikinput"),
        ALEUT_INPUT("aleutinput"),
        AINU_INPUT("ainuinput"),
        SIRENIK_YUPIK_INPUT("sirenikyupikinput"),
        SIBERIAN_TATAR_INPUT("siberiantatarinput"),
        SOYOT_INPUT("soyotinput"),
        KUMANDY_INPUT("kumandyinput"),
        CHELKAN_INPUT("chelkaninput"),
        TUBALAR_INPUT("tubalarinput"),
        ALIUTOR_INPUT("aliutorinput"),
        KEREK_INPUT("kerekinput"),
        BURYAT_INPUT("buryatinput"),
        KALMYK_INPUT("kalmykinput"),
        MONGOLIAN_INPUT("mongolianinput"),
        KOMI_PERMYAK_INPUT("komipermyakinput"),
        KHAMNIGAN_INPUT("khamniganinput"),
        OIRAT_INPUT("oiratinput"),
        DAGUR_INPUT("dagurinput"),
        DONGXIANG_INPUT("dongxianginput"),
        BONAN_INPUT("bonaninput"),
        TU_INPUT("tuinput"),
        KANGJIA_INPUT("kangjiaInput"),
        SHIRA_YUGUR_INPUT("shiraYugurInput"),
        XIBE_INPUT("xibeInput"),
        EASTERN_YUGUR_INPUT("easternYugurInput"),
        SALAR_INPUT("salarInput"),
        MINHE_MANGGHUER_INPUT("minheMangghuerInput"),
        KHANTY_INPUT("khantyInput"),
        MANSI_INPUT("mansiInput"),
        CHECHEN_INPUT("chechenInput"),
        INGUSH_INPUT("ingushInput"),
        BATSBI_INPUT("batsbiInput"),
        AVAR_INPUT("avarInput"),
        LEZGIAN_INPUT("lezgianInput"),
        DARGIN_INPUT("darginInput"),
        LAK_INPUT("lakInput"),
        TABASARAN_INPUT("tabasaranInput"),
        AGUL_INPUT("agulInput"),
        RUTUL_INPUT("rutulInput"),
        TSAKHUR_INPUT("tsakhurInput"),
        UDI_INPUT("udiInput"),
        KRYZ_INPUT("kryzInput"),
        BUDUKH_INPUT("budukhInput"),
        ARCHI_INPUT("archiInput"),
        TSEZ_INPUT("tsezInput"),
        HINUKH_INPUT("hinukhInput"),
        BEZHTA_INPUT("bezhtaInput"),
        HUNZIB_INPUT("hunzibInput"),
        KHWARSHI_INPUT("khwarshiInput"),
        ANDI_INPUT("andiInput"),
        BOTLIKH_INPUT("botlikhInput"),
        GODOBERI_INPUT("godoberiInput"),
        CHAMALAL_INPUT("chamalAlInput"),
        BAGVALAL_INPUT("bagvalalInput"),
        TINDI_INPUT("tindiInput"),
        KARATA_INPUT("karataInput"),
        AKHVAKH_INPUT("akhvakhInput"),
        ADYGHE_INPUT("adygheInput"),
        KABARDIAN_INPUT("kabardianInput"),
        ABKHAZ_INPUT("abkhazInput"),
        ABAZA_INPUT("abazaInput"),
        UBYKH_INPUT("ubykhInput"),
        OSSETIAN_INPUT("ossetianInput"),
        GEORGIAN_INPUT("georgianInput"),
        MEGRELIAN_INPUT("megrelianInput"),
        LAZ_INPUT("lazInput"),
        SVAN_INPUT("svanInput"),
        LAZ_LATIN_INPUT("lazLatinInput"),
        MEGRELIAN_LATIN_INPUT("megrelianLatinInput"),
        GEORGIAN_LATIN_INPUT("georgianLatinInput"),
        SVAN_LATIN_INPUT("svanLatinInput"),
        ABKHAZ_LATIN_INPUT("abkhazLatinInput"),
        OSSETIC_LATIN_INPUT("osseticLatinInput"),
        MINORITY_CYRILLIC_LLM_CONTEXT("minorityCyrillicLlmContext"),
        LATIN_CAUCASIAN_LLM_CONTEXT("latinCaucasianLlmContext");
        /**
         * The semicolon above ends the constant list. Kotlin requires it before any member declared in
         * an enum body, such as displayName below.
         */

        /** Human-readable name of the feature. */
        val displayName: String
            get() = when (this) {
                // The when has a branch for each constant and no else, and as an expression over
                // an enum it must be exhaustive, so adding a Feature without a matching line here
                // stops compilation.
                Feature.MARKDOWN_SHORTCUTS -> "Markdown Shortcuts"
                Feature.CUSTOM_LAYOUTS -> "Custom Layouts"
                Feature.AUTO_CORRECTION -> "Auto-Correction"
                Feature.ADVANCED_LLM -> "Advanced LLM"
                Feature.TEXT_EDITING_COMMANDS -> "Text Editing Commands"
                Feature.QUICK_SYMBOL_ACCESS -> "Quick Symbol Access"
                Feature.EMOJI_SKIN_TONE_PERSISTENCE -> "Emoji Skin Tone Persistence"
                Feature.MULTI_DEVICE_SYNC -> "Multi-Device Sync"
                Feature.TEAM_SHARED_DICTIONARIES -> "Team Shared Dictionaries"
                Feature.DEV_TOOLS -> "Development Tools"
                Feature.PERFORMANCE_MONITOR -> "Performance Monitor"
                Feature.LAYOUT_TEMPLATES -> "Layout Templates"
                Feature.VOICE_DICTATION_ENHANCEMENTS -> "Voice Dictation Enhancements"
                Feature.PREDICTIVE_CONTEXT -> "Predictive Context"
                Feature.VOICE_ANONYMIZATION -> "Voice Anonymization"
                Feature.ENHANCED_EDITING -> "Enhanced Editing"
                Feature.VOICE_COMMANDS -> "Voice Commands"
                Feature.DICTATION_CONFIDENCE_COLORING -> "Dictation Confidence Coloring"
                Feature.SNIPPET_FUZZY_SEARCH -> "Fuzzy Snippet Search"
                Feature.HAPTIC_CUSTOMISATION -> "Haptic Feedback Customisation"
                Feature.SNIPPET_USAGE_ANALYTICS -> "Snippet Usage Analytics"
                Feature.AB_TESTING -> "A/B Testing Framework"
                Feature.TONE_REWRITING -> "Tone Rewriting"
                Feature.AI_SNIPPET_RECOMMENDATIONS -> "AI Snippet Recommendations"
                Feature.THEME_EXPORT_IMPORT -> "Theme Export & Import"
                Feature.FEATURE_FLAG_ANALYTICS -> "Feature-Flag Analytics"
                Feature.SNIPPET_IMPORT -> "Snippet Import"
                Feature.CONTEXT_AWARE_EMOJI_SUGGESTION -> "Context-Aware Emoji Suggestion"
                Feature.ANDROID_GO_OPTIMISATIONS -> "Android Go / ChromeOS Optimisations"
                Feature.KEY_SOUNDS -> "Custom Key Sounds"
                Feature.GRAMMAR_CHECKER -> "Grammar & Style Checker"
                Feature.INLINE_TRANSLATION -> "Inline Translation"
                Feature.REAL_USER_MONITORING -> "Real-User Monitoring (RUM)"
                Feature.ANALYTICS_BACKEND_ENABLED -> "Analytics Backend Submission"
                Feature.SNIPPET_MARKETPLACE -> "Community Snippet Marketplace"
                Feature.PROACTIVE_CONTEXT_SNIPPETS -> "Proactive Context Snippets"
                Feature.KOTLIN_SDK -> "Kotlin Developer SDK"
                Feature.JAPANESE_INPUT -> "Japanese Input (Romaji→Kana→Kanji)"
                Feature.KOREAN_INPUT -> "Korean Hangul Input"
                Feature.THAI_INPUT -> "Thai Kedmanee Input"
                Feature.HINDI_INPUT -> "Hindi INSCRIPT Input"
                Feature.ARABIC_INPUT -> "Arabic RTL Input"
                Feature.CHINESE_TRADITIONAL_T9 -> "Chinese Traditional & T9 Input"
                Feature.PORTUGUESE_INPUT -> "Portuguese Input"
                Feature.TYPING_INSIGHTS_DASHBOARD -> "Typing Insights Dashboard"
                Feature.PRIVACY_DASHBOARD -> "Privacy Dashboard & Data Flow"
                Feature.ANDROID_EUROPEAN_LATIN_INFRA -> "Android European Latin Infrastructure"
                Feature.SPANISH_INPUT -> "Spanish Input (Android)"
                Feature.FRENCH_INPUT -> "French Input (Android)"
                Feature.GERMAN_INPUT -> "German Input (Android)"
                Feature.ITALIAN_INPUT -> "Italian Input (Android)"
                Feature.DUTCH_INPUT -> "Dutch Input (Android)"
                Feature.SWEDISH_INPUT -> "Swedish Input (Android)"
                Feature.NORWEGIAN_INPUT -> "Norwegian Input (Android)"
                Feature.DANISH_INPUT -> "Danish Input (Android)"
                Feature.FINNISH_INPUT -> "Finnish Input (Android)"
                Feature.POLISH_INPUT -> "Polish Input (Android)"
                Feature.ROMANIAN_INPUT -> "Romanian Input (Android)"
                Feature.CZECH_INPUT -> "Czech Input (Android)"
                Feature.SLOVAK_INPUT -> "Slovak Input (Android)"
                Feature.HUNGARIAN_INPUT -> "Hungarian Input (Android)"
                Feature.CROATIAN_INPUT -> "Croatian Input (Android)"
                Feature.SERBIAN_LATIN_INPUT -> "Serbian Latin Input (Android)"
                Feature.CATALAN_INPUT -> "Catalan Input (Android)"
                Feature.ESTONIAN_INPUT -> "Estonian Input (Android)"
                Feature.ICELANDIC_INPUT -> "Icelandic Input (Android)"
                Feature.LATVIAN_INPUT -> "Latvian Input (Android)"
                Feature.LITHUANIAN_INPUT -> "Lithuanian Input (Android)"
                Feature.MALTESE_INPUT -> "Maltese Input (Android)"
                Feature.SLOVENIAN_INPUT -> "Slovenian Input (Android)"
                Feature.TURKISH_INPUT -> "Turkish Input (Android)"
                Feature.WELSH_INPUT -> "Welsh Input (Android)"
                Feature.IRISH_INPUT -> "Irish Input (Android)"
                Feature.ALBANIAN_INPUT -> "Albanian Input (Android)"
                Feature.GALICIAN_INPUT -> "Galician Input (Android)"
                Feature.BASQUE_INPUT -> "Basque Input (Android)"
                Feature.BRETON_INPUT -> "Breton Input (Android)"
                Feature.CORNISH_INPUT -> "Cornish Input (Android)"
                Feature.FAROESE_INPUT -> "Faroese Input (Android)"
                Feature.SCOTS_GAELIC_INPUT -> "Scots Gaelic Input (Android)"
                Feature.OCCITAN_INPUT -> "Occitan Input (Android)"
                Feature.ARAGONESE_INPUT -> "Aragonese Input (Android)"
                Feature.ASTURIAN_INPUT -> "Asturian Input (Android)"
                Feature.FRIULIAN_INPUT -> "Friulian Input (Android)"
                Feature.LADINO_INPUT -> "Ladino Input (Android)"
                Feature.LIGURIAN_INPUT -> "Ligurian Input (Android)"
                Feature.LOMBARD_INPUT -> "Lombard Input (Android)"
                Feature.VENETIAN_INPUT -> "Venetian Input (Android)"
                Feature.NEAPOLITAN_INPUT -> "Neapolitan Input (Android)"
                Feature.SICILIAN_INPUT -> "Sicilian Input (Android)"
                Feature.PICARD_INPUT -> "Picard Input (Android)"
                Feature.NORMAN_INPUT -> "Norman Input (Android)"
                Feature.WALLOON_INPUT -> "Walloon Input (Android)"
                Feature.SARDINIAN_INPUT -> "Sardinian Input (Android)"
                Feature.CORSICAN_INPUT -> "Corsican Input (Android)"
                Feature.EMILIAN_ROMAGNOL_INPUT -> "Emilian-Romagnol Input (Android)"
                Feature.AROMANIAN_INPUT -> "Aromanian Input (Android)"
                Feature.MIRANDESE_INPUT -> "Mirandese Input (Android)"
                Feature.EXTREMADURAN_INPUT -> "Extremaduran Input (Android)"
                Feature.LOW_GERMAN_INPUT -> "Low German Input (Android)"
                Feature.VORO_INPUT -> "Võro Input (Android)"
                Feature.UPPER_SORBIAN_INPUT -> "Upper Sorbian Input (Android)"
                Feature.LOWER_SORBIAN_INPUT -> "Lower Sorbian Input (Android)"
                Feature.KASHUBIAN_INPUT -> "Kashubian Input (Android)"
                Feature.LATGALIAN_INPUT -> "Latgalian Input (Android)"
                Feature.NORTH_FRISIAN_INPUT -> "North Frisian Input (Android)"
                Feature.MEGLENO_ROMANIAN_INPUT -> "Megleno-Romanian Input (Android)"
                Feature.RUSYN_INPUT -> "Rusyn Input (Android)"
                Feature.ZAZAKI_INPUT -> "Zazaki Input (Android)"
                Feature.LIVONIAN_INPUT -> "Livonian Input (Android)"
                Feature.INGRIAN_INPUT -> "Ingrian Input (Android)"
                Feature.KVEN_INPUT -> "Kven Input (Android)"
                Feature.MEANKIELI_INPUT -> "Meänkieli Input (Android)"
                Feature.KARELIAN_INPUT -> "Karelian Input (Android)"
                Feature.LIVVI_KARELIAN_INPUT -> "Livvi-Karelian Input (Android)"
                Feature.VEPS_INPUT -> "Veps Input (Android)"
                Feature.LUDIC_INPUT -> "Ludic Input (Android)"
                Feature.NORTHERN_SAMI_INPUT -> "Northern Sámi Input (Android)"
                Feature.LULE_SAMI_INPUT -> "Lule Sámi Input (Android)"
                Feature.SOUTH_SAMI_INPUT -> "South Sámi Input (Android)"
                Feature.INARI_SAMI_INPUT -> "Inari Sámi Input (Android)"
                Feature.SKOLT_SAMI_INPUT -> "Skolt Sámi Input (Android)"
                Feature.PITE_SAMI_INPUT -> "Pite Sámi Input (Android)"
                Feature.UME_SAMI_INPUT -> "Ume Sámi Input (Android)"
                Feature.CYRILLIC_INFRA -> "Android Cyrillic JCUKEN Infrastructure"
                Feature.KILDIN_SAMI_INPUT -> "Kildin Sámi Input (Android)"
                Feature.ERZYAN_INPUT -> "Erzya Input (Android)"
                Feature.MOKSHA_INPUT -> "Moksha Input (Android)"
                Feature.ROMANSH_INPUT -> "Romansh Input (Android)"
                Feature.FRANCOPROVENCAL_INPUT -> "Francoprovençal Input (Android)"
                Feature.LADIN_INPUT -> "Ladin Input (Android)"
                Feature.KOMI_ZYRIAN_INPUT -> "Komi-Zyrian Input (Android)"
                Feature.UDMURT_INPUT -> "Udmurt Input (Android)"
                Feature.MEADOW_MARI_INPUT -> "Meadow Mari Input (Android)"
                Feature.HILL_MARI_INPUT -> "Hill Mari Input (Android)"
                Feature.CHUVASH_INPUT -> "Chuvash Input (Android)"
                Feature.BASHKIR_INPUT -> "Bashkir Input (Android)"
                Feature.TATAR_INPUT -> "Tatar Input (Android)"
                Feature.NOGAI_INPUT -> "Nogai Input (Android)"
                Feature.KUMYK_INPUT -> "Kumyk Input (Android)"
                Feature.KARACHAY_BALKAR_INPUT -> "Karachay-Balkar Input (Android)"
                Feature.KAZAKH_INPUT -> "Kazakh Input (Android)"
                Feature.KYRGYZ_INPUT -> "Kyrgyz Input (Android)"
                Feature.KARAKALPAK_INPUT -> "Karakalpak Input (Android)"
                Feature.CRIMEAN_TATAR_INPUT -> "Crimean Tatar Input (Android)"
                // Unlike its neighbours, this display name is a long string joined from several
                // literals with +, so any UI that shows displayName should expect text far longer
                // than the usual short label.
                Feature.TUVAN_INPUT -> "Tuvan (Тыва дыл) Cyrillic JCUKEN input engine " +
                    "(roadmap 235.1): extends CyrillicInputEngine; long-press Cyrillic variants " +
                    "н→ң (U+04A3); о→\u04e9 (U+04E9); у→\u04af (U+04AF); top-350+ Tuvan frequency corpus; " +
                    "BCP-47 'tyv'; spacebar '◀ Тыва дыл ▶'; isLatinScript=false — off by default " +
                    "pending QA; ~282,000 speakers in the Tuva Republic (Russia), with communities " +
                    "in Mongolia and China; Sayan Turkic language (Siberian Turkic branch), " +
                    "linguistically distinct from Kipchak languages; introduces zero new Unicode " +
                    "code points — all three extended characters (Ң, \u04e8, \u04ae) shared from prior " +
                    "engines; 6 variant map entries (3 lowercase + 3 uppercase, identical structure " +
                    "to Kyrgyz 232.1); does NOT use Ғ/ғ (Ghe with Stroke, absent — Tuvan is not " +
                    "Kipchak), \u018f/\u0259, Қ/қ, Ұ/ұ, \u0406/\u0456, or \u04ba/\u04bb"
                Feature.KHAKAS_INPUT -> "Khakas Input (Android)"
                Feature.ALTAI_INPUT -> "Altai Input (Android)"
                Feature.SHOR_INPUT -> "Shor Input (Android)"
                Feature.CHULYM_INPUT -> "Chulym Input (Android)"
                Feature.TELEUT_INPUT -> "Teleut Input (Android)"
                Feature.CRIMEAN_TATAR_LATIN_INPUT -> "Crimean Tatar Latin Input (Android)"
                Feature.TOFA_INPUT -> "Tofa Input (Android)"
                Feature.YAKUT_INPUT -> "Yakut Input (Android)"
                Feature.DOLGAN_INPUT -> "Dolgan Input (Android)"
                Feature.EVEN_INPUT -> "Even Input (Android)"
                Feature.EVENKI_INPUT -> "Evenki Input (Android)"
                Feature.NENETS_INPUT -> "Nenets Input (Android)"
                Feature.NGANASAN_INPUT -> "Nganasan Input (Android)"
                Feature.SELKUP_INPUT -> "Selkup Input (Android)"
                Feature.ENETS_INPUT -> "Enets Input (Android)"
                Feature.FOREST_ENETS_INPUT -> "Forest Enets Input (Android)"
                Feature.KET_INPUT -> "Ket Input (Android)"
                Feature.OROCH_INPUT -> "Oroch Input (Android)"
                Feature.ULCH_INPUT -> "Ulch Input (Android)"
                Feature.NANAI_INPUT -> "Nanai Input (Android)"
                Feature.UDEHE_INPUT -> "Udehe Input (Android)"
                Feature.OROK_INPUT -> "Orok Input (Android)"
                Feature.NEGIDAL_INPUT -> "Negidal Input (Android)"
                Feature.CHUKCHI_INPUT -> "Chukchi Input (Android)"
                Feature.KORYAK_INPUT -> "Koryak Input (Android)"
                Feature.ITELMEN_INPUT -> "Itelmen Input (Android)"
                Feature.TUNDRA_YUKAGHIR_INPUT -> "Tundra Yukaghir Input (Android)"
                Feature.KOLYMA_YUKAGHIR_INPUT -> "Kolyma Yukaghir Input (Android)"
                Feature.NIVKH_INPUT -> "Nivkh Input (Android)"
                Feature.SIBERIAN_YUPIK_INPUT -> "Siberian Yupik Input (Android)"
                Feature.NAUKAN_YUPIK_INPUT -> "Naukan Yupik Input (Android)"
                Feature.ALEUT_INPUT -> "Aleut Input (Android)"
                Feature.AINU_INPUT -> "Ainu Input (Android)"
                Feature.SIRENIK_YUPIK_INPUT -> "Sirenik Yupik Input (Android)"
                Feature.SIBERIAN_TATAR_INPUT -> "Siberian Tatar Input (Android)"
                Feature.SOYOT_INPUT -> "Soyot Input (Android)"
                Feature.KUMANDY_INPUT -> "Kumandy Input (Android)"
                Feature.CHELKAN_INPUT -> "Chelkan Input (Android)"
                Feature.TUBALAR_INPUT -> "Tubalar Input (Android)"
                Feature.ALIUTOR_INPUT -> "Aliutor Input (Android)"
                Feature.KEREK_INPUT -> "Kerek Input (Android)"
                Feature.BURYAT_INPUT -> "Buryat Input (Android)"
                Feature.KALMYK_INPUT -> "Kalmyk Input (Android)"
                Feature.MONGOLIAN_INPUT -> "Mongolian Input (Android)"
                Feature.KOMI_PERMYAK_INPUT -> "Komi-Permyak Input (Android)"
                Feature.KHAMNIGAN_INPUT -> "Khamnigan Input (Android)"
                Feature.OIRAT_INPUT -> "Oirat Input (Android)"
                Feature.DAGUR_INPUT -> "Dagur Input (Android)"
                Feature.DONGXIANG_INPUT -> "Dongxiang Input (Android)"
                Feature.BONAN_INPUT -> "Bonan Input (Android)"
                Feature.TU_INPUT -> "Tu/Monguor Input (Android)"
                Feature.KANGJIA_INPUT -> "Kangjia Input (Android)"
                Feature.SHIRA_YUGUR_INPUT -> "Shira Yugur Input (Android)"
                Feature.XIBE_INPUT -> "Xibe Input (Android)"
                Feature.EASTERN_YUGUR_INPUT -> "Eastern Yugur Input (Android)"
                Feature.SALAR_INPUT -> "Salar Input (Android)"
                Feature.MINHE_MANGGHUER_INPUT -> "Minhe Mangghuer Input (Android)"
                Feature.KHANTY_INPUT -> "Khanty Input (Android)"
                Feature.MANSI_INPUT -> "Mansi Input (Android)"
                Feature.CHECHEN_INPUT -> "Chechen Input (Android)"
                Feature.INGUSH_INPUT -> "Ingush Input (Android)"
                Feature.BATSBI_INPUT -> "Batsbi Input (Android)"
                Feature.AVAR_INPUT -> "Avar Input (Android)"
                Feature.LEZGIAN_INPUT -> "Lezgian Input (Android)"
                Feature.DARGIN_INPUT -> "Dargin Input (Android)"
                Feature.LAK_INPUT -> "Lak Input (Android)"
                Feature.TABASARAN_INPUT -> "Tabasaran Input (Android)"
                Feature.AGUL_INPUT -> "Agul Input (Android)"
                Feature.RUTUL_INPUT -> "Rutul Input (Android)"
                Feature.TSAKHUR_INPUT -> "Tsakhur Input (Android)"
                Feature.UDI_INPUT -> "Udi Input (Android)"
                Feature.KRYZ_INPUT -> "Kryz Input (Android)"
                Feature.BUDUKH_INPUT -> "Budukh Input (Android)"
                Feature.ARCHI_INPUT -> "Archi Input (Android)"
                Feature.TSEZ_INPUT -> "Tsez Input (Android)"
                Feature.HINUKH_INPUT -> "Hinukh Input (Android)"
                Feature.BEZHTA_INPUT -> "Bezhta Input (Android)"
                Feature.HUNZIB_INPUT -> "Hunzib Input (Android)"
                Feature.KHWARSHI_INPUT -> "Khwarshi Input (Android)"
                Feature.ANDI_INPUT -> "Andi Input (Android)"
                Feature.BOTLIKH_INPUT -> "Botlikh Input (Android)"
                Feature.GODOBERI_INPUT -> "Godoberi Input (Android)"
                Feature.CHAMALAL_INPUT -> "Chamalal Input (Android)"
                Feature.BAGVALAL_INPUT -> "Bagvalal Input (Android)"
                Feature.TINDI_INPUT -> "Tindi Input (Android)"
                Feature.KARATA_INPUT -> "Karata Input (Android)"
                Feature.AKHVAKH_INPUT -> "Akhvakh Input (Android)"
                Feature.ADYGHE_INPUT -> "Adyghe Input (Android)"
                Feature.KABARDIAN_INPUT -> "Kabardian Input (Android)"
                Feature.ABKHAZ_INPUT -> "Abkhaz Input (Android)"
                Feature.ABAZA_INPUT -> "Abaza Input (Android)"
                Feature.UBYKH_INPUT -> "Ubykh Input (Android)"
                Feature.OSSETIAN_INPUT -> "Ossetic Input (Android)"
                Feature.GEORGIAN_INPUT -> "Georgian Input (Android)"
                Feature.MEGRELIAN_INPUT -> "Megrelian Input (Android)"
                Feature.LAZ_INPUT -> "Laz Input (Android)"
                Feature.SVAN_INPUT -> "Svan Input (Android)"
                Feature.LAZ_LATIN_INPUT -> "Laz Latin Input (Android)"
                Feature.MEGRELIAN_LATIN_INPUT -> "Megrelian Latin Input (Android)"
                Feature.GEORGIAN_LATIN_INPUT -> "Georgian Latin Input (Android)"
                Feature.SVAN_LATIN_INPUT -> "Svan Latin Input (Android)"
                Feature.ABKHAZ_LATIN_INPUT -> "Abkhaz Latin Input (Android)"
                Feature.OSSETIC_LATIN_INPUT -> "Ossetic Latin Input (Android)"
                Feature.MINORITY_CYRILLIC_LLM_CONTEXT -> "Minority Cyrillic LLM Context"
                Feature.LATIN_CAUCASIAN_LLM_CONTEXT -> "Latin Caucasian LLM Context"
            }
    }

    /**
     * Assigned only by initialize. Methods that read or write it first check isInitialized, either
     * directly or, in loadFromJSON, through the setters they call.
     */
    private lateinit var prefs: SharedPreferences

    /**
     * Per-install identifier read back from USER_ID_KEY. isUserInRollout hashes it, so it must be
     * assigned before any rollout is evaluated, and getUserId guards it separately from prefs.
     */
    private lateinit var userId: String

    /**
     * Reports readiness by whether prefs has been assigned. This lets isEnabled and the other
     * readers fall back to defaults instead of hitting UninitializedPropertyAccessException on the
     * lateinit field.
     */
    fun isInitialized(): Boolean {
        return::prefs.isInitialized
    }

    /**
     * Must be called before any writer. Calling it again reopens the same file and reads back the
     * stored user ID, so flag state and rollout buckets stay unchanged.
     */
    fun initialize(context: Context) {
        // MODE_PRIVATE keeps the file readable only by this app, and the fixed PREFS_NAME returns
        // the same stored values on every launch.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Generate or retrieve user ID for deterministic rollout
        userId = prefs.getString(USER_ID_KEY, null) ?: run {
            // A random UUID is created only on first run or after the app's data is cleared. A new
            // ID means new rollout buckets for every feature.
            val newId = UUID.randomUUID().toString()
            // apply writes to disk asynchronously, but the in-memory preferences see the value at
            // once, and newId is also returned directly, so userId is usable immediately.
            prefs.edit().putString(USER_ID_KEY, newId).apply()
            newId
        }
    }

    /**
     * Resolves a feature's state in a fixed order: stored override, then stored rollout
     * percentage, then getDefaultValue. Because an override wins, setEnabled hides any rollout
     * until reset removes it; for example, with rollout 50 and override false stored, every user
     * gets false.
     */
    fun isEnabled(feature: Feature): Boolean {
        // Before initialize only code defaults are visible, and no exception is raised.
        if (!isInitialized()) {
            return getDefaultValue(feature)
        }

        val flagKey = FLAG_PREFIX + feature.key

        // Check for override first
        if (prefs.contains(flagKey)) {
            // contains has already confirmed that the key exists, so the false fallback is never
            // what a stored override returns.
            return prefs.getBoolean(flagKey, false)
        }

        // Check rollout percentage
        val rolloutKey = ROLLOUT_PREFIX + feature.key
        if (prefs.contains(rolloutKey)) {
            // Stored values were clamped on write, so percentage is within 0..100 here, and the 0
            // fallback is not reached because contains passed.
            val percentage = prefs.getInt(rolloutKey, 0)
            return isUserInRollout(feature, percentage)
        }

        // Reached only when neither an override nor a rollout is stored for this feature.
        return getDefaultValue(feature)
    }

    /**
     * Code defaults, used before initialize and whenever no stored state exists; any feature not
     * listed is off. Changing a value here affects every user without stored state, but not anyone
     * with an override or rollout.
     */
    private fun getDefaultValue(feature: Feature): Boolean {
        return when (feature) {
            Feature.QUICK_SYMBOL_ACCESS -> true
            Feature.TEXT_EDITING_COMMANDS -> true
            Feature.MULTI_DEVICE_SYNC -> true
            Feature.SNIPPET_FUZZY_SEARCH -> true
            Feature.HAPTIC_CUSTOMISATION -> true
            Feature.SNIPPET_USAGE_ANALYTICS -> true
            Feature.AB_TESTING -> true
            // Build.TYPE is "user" on release device firmware, so developer tools default on only
            // for eng or userdebug device builds. This depends on the device's build, not on the
            // app's own debug setting.
            Feature.DEV_TOOLS -> Build.TYPE != "user" // Hide in production builds
            Feature.THEME_EXPORT_IMPORT -> true
            Feature.FEATURE_FLAG_ANALYTICS -> true
            Feature.SNIPPET_IMPORT -> true // Default on for all users - import feature
            // Follows the same build-type rule as DEV_TOOLS, so the performance monitor defaults
            // on only outside user builds.
            Feature.PERFORMANCE_MONITOR -> Build.TYPE != "user"
            Feature.ANDROID_GO_OPTIMISATIONS -> true // Default on for all users
            Feature.REAL_USER_MONITORING -> true // Default on for all users
            Feature.TYPING_INSIGHTS_DASHBOARD -> true // Default on for all users
            else -> false
        }
    }

    /**
     * Stores an explicit override, which isEnabled checks before any rollout or default. Note that
     * the argument order is enabled first, then feature.
     */
    fun setEnabled(
        enabled: Boolean,
        feature: Feature
    ) {
        // Unlike the readers, writers refuse to run before initialize because there is no store to
        // write into.
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before setEnabled()")
        }

        val flagKey = FLAG_PREFIX + feature.key
        // Writing false is still an override; only reset or resetAll removes it so that the
        // rollout or default applies again.
        prefs.edit().putBoolean(flagKey, enabled).apply()
    }

    /**
     * Removes only the override and leaves any stored rollout and variant. Afterwards isEnabled
     * falls through to the rollout if one exists, otherwise to the default.
     */
    fun reset(feature: Feature) {
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before reset()")
        }

        val flagKey = FLAG_PREFIX + feature.key
        prefs.edit().remove(flagKey).apply()
    }

    /**
     * Clears every override, rollout and variant for all current Feature constants. The user ID,
     * and any keys not built from a current Feature key, are left in place.
     */
    fun resetAll() {
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before resetAll()")
        }

        // One editor collects all removals so they are committed by a single apply rather than one
        // write per key.
        val editor = prefs.edit()
        Feature.values().forEach { feature ->
            editor.remove(FLAG_PREFIX + feature.key)
            editor.remove(ROLLOUT_PREFIX + feature.key)
            // Variants are cleared too, even though isEnabled never reads them, so getVariant
            // returns null for every feature afterwards.
            editor.remove(VARIANT_PREFIX + feature.key)
        }
        // apply commits the whole batch to memory immediately and to disk in the background.
        editor.apply()
    }

    // MARK: - Rollout percentage support

    fun setRolloutPercentage(
        percentage: Int?,
        feature: Feature
    ) {
        // A stored percentage makes the feature depend on the user's bucket, but only while no
        // override is stored. Passing null removes the rollout, so isEnabled falls back to the
        // default.
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before setRolloutPercentage()")
        }

        // This is the same key scheme that isEnabled and getRolloutPercentage read, so the three
        // must stay in step.
        val rolloutKey = ROLLOUT_PREFIX + feature.key

        if (percentage == null) {
            prefs.edit().remove(rolloutKey).apply()
        } else {
            // Out-of-range input is clamped rather than rejected: 150 becomes 100 and -5 becomes
            // 0. At 0 no bucket passes the strict less-than test in isUserInRollout, and at 100
            // every bucket from 0 to 99 passes.
            val clampedPercentage = percentage.coerceIn(0, 100)
            prefs.edit().putInt(rolloutKey, clampedPercentage).apply()
        }
    }

    /**
     * Returns the stored percentage, or null when none is stored or before initialize. It does not
     * say whether this user falls inside the rollout.
     */
    fun getRolloutPercentage(feature: Feature): Int? {
        if (!isInitialized()) {
            return null
        }

        val rolloutKey = ROLLOUT_PREFIX + feature.key
        // contains tells an absent rollout apart from a stored 0, which getInt alone would not.
        return if (prefs.contains(rolloutKey)) {
            prefs.getInt(rolloutKey, 0)
        } else {
            null
        }
    }

    /**
     * Maps the user and feature to a bucket from 0 to 99 and enables the feature when that bucket
     * is below percentage. The same userId and feature key always give the same bucket, so results
     * are stable across launches, while different feature keys spread users independently. Raising
     * the percentage only adds buckets, so users already enabled stay enabled.
     */
    private fun isUserInRollout(
        feature: Feature,
        percentage: Int
    ): Boolean {
        // Use deterministic hash based on user ID and feature
        val hash = "$userId:${feature.key}".hashCode()
        // String.hashCode may be negative, and Kotlin's % keeps the sign of the dividend. A hash
        // of -7 gives -7 % 100 = -7, then -7 + 100 = 93, then 93 % 100 = 93; a hash of 1234567
        // gives 67, then 167, then 67.
        val bucket = ((hash % 100) + 100) % 100 // Ensure positive bucket
        // With percentage 30, buckets 0 through 29 are enabled, which is 30 of the 100 possible
        // values.
        return bucket < percentage
    }

    // MARK: - A/B testing support

    fun setVariant(
        variant: Variant?,
        feature: Feature
    ) {
        // Stores or clears the A/B label for a feature; null removes the key, so getVariant then
        // returns null rather than CONTROL. The variant is independent of isEnabled, which never
        // reads it.
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before setVariant()")
        }

        val variantKey = VARIANT_PREFIX + feature.key

        if (variant == null) {
            prefs.edit().remove(variantKey).apply()
        } else {
            // Only the short key is stored, not the enum constant's name, so getVariant must map
            // it back through Variant.key.
            prefs.edit().putString(variantKey, variant.key).apply()
        }
    }

    /**
     * Returns null before initialize, when no variant is stored, or when the stored string matches
     * no current Variant key.
     */
    fun getVariant(feature: Feature): Variant? {
        if (!isInitialized()) {
            return null
        }

        val variantKey = VARIANT_PREFIX + feature.key
        // find returns the first Variant whose key equals the stored string exactly, so a value
        // that differs only in case, such as "a", matches nothing.
        return prefs.getString(variantKey, null)?.let { key ->
            Variant.values().find { it.key == key }
        }
    }

    // MARK: - JSON configuration support

    fun loadFromJSON(json: String) {
        // Expects an object of the form {"features": {"<feature key>": {"enabled": bool,
        // "rollout": int, "variant": string}}} and merges it into storage. Only fields that are
        // present get written, and features or fields not mentioned keep their stored values. Keys
        // that match no Feature are ignored, because the loop runs over Feature.values() and looks
        // each one up.
        try {
            val jsonObject = JSONObject(json)
            // A document without a "features" object returns here silently, with nothing written
            // or logged.
            val features = jsonObject.optJSONObject("features") ?: return

            Feature.values().forEach { feature ->
                val featureData = features.optJSONObject(feature.key) ?: return@forEach

                // has checks only that the field is present; a value that getBoolean cannot read
                // as a boolean makes it throw, which ends the whole load in the catch below.
                if (featureData.has("enabled")) {
                    setEnabled(featureData.getBoolean("enabled"), feature)
                }

                // The rollout goes through setRolloutPercentage, so out-of-range values are
                // clamped; for example, 250 is stored as 100.
                if (featureData.has("rollout")) {
                    setRolloutPercentage(featureData.getInt("rollout"), feature)
                }

                if (featureData.has("variant")) {
                    val variant = featureData.getString("variant")
                    // An unknown variant clears the stored one
                    setVariant(Variant.values().find { it.key == variant }, feature)
                }
            }
        } catch (e: Exception) {
            // Any failure is only logged: malformed JSON, a field of the wrong type, or the
            // IllegalStateException thrown by the first setter when initialize has not run. Writes
            // made before the failure have already been applied and are not undone, so a bad
            // document can leave a partly loaded configuration.
            Log.e(TAG, "Failed to load feature flags from JSON", e)
        }
    }

    /**
     * Unlike the other readers, this throws IllegalStateException through check when called before
     * initialize, because there is no default ID to return.
     */
    fun getUserId(): String {
        check(::userId.isInitialized) { "FeatureFlags.initialize() must be called before getUserId()" }
        return userId
    }

    /**
     * Returns each feature's effective state keyed by Feature.key. mutableMapOf creates a
     * LinkedHashMap, so entries follow enum declaration order.
     */
    fun getAllFlags(): Map<String, Boolean> {
        val flags = mutableMapOf<String, Boolean>()

        // Before initialize the map holds only code defaults, matching what isEnabled returns in
        // that state.
        if (!isInitialized()) {
            Feature.values().forEach { feature ->
                flags[feature.key] = getDefaultValue(feature)
            }
            return flags
        }

        // Return all feature flags with their current values
        Feature.values().forEach { feature ->
            flags[feature.key] = isEnabled(feature)
        }

        // The map is built fresh on each call, and changing it does not alter any stored flag.
        return flags
    }

    /**
     * Declares JSONException so that Java callers see it as a checked exception; the JSONObject
     * put calls below are where it could arise.
     */
    @Throws(JSONException::class)
    fun exportToJSON(): String {
        // Export reads the stored layers, so it needs the store; defaults and computed rollout
        // results are never exported.
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before exportToJSON()")
        }

        // Holds one entry for each feature that has any stored state. The shape matches what
        // loadFromJSON reads, so loading an export back restores the same overrides, rollouts and
        // variants.
        val features = JSONObject()

        Feature.values().forEach { feature ->
            val featureData = JSONObject()

            // Export override value if exists
            val flagKey = FLAG_PREFIX + feature.key
            // The override is read directly from prefs rather than through isEnabled, so a feature
            // whose state comes from a rollout or default exports no "enabled" field.
            if (prefs.contains(flagKey)) {
                featureData.put("enabled", prefs.getBoolean(flagKey, false))
            }

            // Export rollout percentage if exists
            getRolloutPercentage(feature)?.let { percentage ->
                featureData.put("rollout", percentage)
            }

            // Export variant if exists
            getVariant(feature)?.let { variant ->
                featureData.put("variant", variant.key)
            }

            // Features with nothing stored are left out, so a freshly initialized store exports an
            // empty "features" object.
            if (featureData.length() > 0) {
                features.put(feature.key, featureData)
            }
        }

        // The root always carries the "features" key, even when it is empty, so loading an export
        // never takes loadFromJSON's early return.
        val root = JSONObject()
        root.put("features", features)
        // The argument 2 indents nested values by two spaces; loadFromJSON parses the result
        // regardless of whitespace.
        return root.toString(2)
    }
}
