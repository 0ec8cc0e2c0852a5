/*
 * Builds and holds one engine per language in three lazily created maps, grouped by script, and
 * answers long-press variant lookups from them. The latin and cyrillic maps get each engine's
 * Language key from its feature flag name, so the flag and the Language constant must share a name
 * apart from the _INPUT suffix. The Georgian-script map is written out by hand. Each map creates
 * all of its engines on first access. accentVariants tries latin, then cyrillic, then the
 * Georgian-script engines, turning one-character strings into Chars.
 */
package wtf.simpl.keys.core

/**
 * The input engine of every [Language] that has one. Each engine is built once, so everything that
 * works with a language (long-press accents, suggestions, typing in another script) shares the same
 * instance.
 *
 * The Latin-script and Cyrillic engines name their language through their feature flag, the
 * `<LANGUAGE>_INPUT` flag that [Language.isFeatureFlagEnabled] reads. The Georgian-script engines
 * share no type and carry no flag, so they are listed by language.
 */
object LanguageEngines {

    /**
     * by lazy defaults to synchronized mode, so concurrent first reads build these engines only
     * once.
     */
    val latin: Map<Language, EuropeanLatinInputEngine> by lazy {
        // associateBy keeps the last engine when two map to the same Language, so a repeated flag
        // silently drops the earlier engine.
        byFeatureFlag(listOf(
            AbkhazLatinInputEngine(), AlbanianInputEngine(), AragonesInputEngine(),
            AromanianInputEngine(), AsturianInputEngine(), BasqueInputEngine(),
            BretonInputEngine(), CatalanInputEngine(), CornishInputEngine(), CorsicanInputEngine(),
            CrimeanTatarLatinInputEngine(), CroatianInputEngine(), CzechInputEngine(),
            DanishInputEngine(), DutchInputEngine(), EmilianRomagnoInputEngine(),
            EstonianInputEngine(), ExtremaduranInputEngine(), FaroeseInputEngine(),
            FinnishInputEngine(), FrancoprovencalInputEngine(), FrenchInputEngine(),
            FriulianInputEngine(), GalicianInputEngine(), GeorgianLatinInputEngine(),
            GermanInputEngine(), HungarianInputEngine(), IcelandicInputEngine(),
            InariSamiInputEngine(), IngrianInputEngine(), IrishInputEngine(), ItalianInputEngine(),
            KarelianInputEngine(), KashubianInputEngine(), KvenInputEngine(), LadinInputEngine(),
            LadinoInputEngine(), LatgalianInputEngine(), LatvianInputEngine(),
            LazLatinInputEngine(), LigurianInputEngine(), LithuanianInputEngine(),
            LivonianInputEngine(), LivviKarelianInputEngine(), LombardInputEngine(),
            LowGermanInputEngine(), LowerSorbianInputEngine(), LudicInputEngine(),
            LuleSamiInputEngine(), MalteseInputEngine(), MeankieliInputEngine(),
            MeglenoRomanianInputEngine(), MingrelianLatinInputEngine(), MirandeseInputEngine(),
            NeapolitanInputEngine(), NormanInputEngine(), NorthFrisianInputEngine(),
            NorthernSamiInputEngine(), NorwegianInputEngine(), OccitanInputEngine(),
            OsseticLatinInputEngine(), PicardInputEngine(), PiteSamiInputEngine(),
            PolishInputEngine(), RomanianInputEngine(), RomanshInputEngine(), RusynInputEngine(),
            SardinianInputEngine(), ScotsGaelicInputEngine(), SerbianLatinInputEngine(),
            SicilianInputEngine(), SkoltSamiInputEngine(), SlovakInputEngine(),
            SlovenianInputEngine(), SouthSamiInputEngine(), SpanishInputEngine(),
            SvanLatinInputEngine(), SwedishInputEngine(), TurkishInputEngine(),
            UmeSamiInputEngine(), VepsInputEngine(), VoroInputEngine(), WalloonInputEngine(),
            WelshInputEngine(), ZazakiInputEngine(),
        )) { it.featureFlag }
    }

    /**
     * This map uses the same key derivation as latin: a flag named KAZAKH_INPUT would key its
     * engine as Language.KAZAKH.
     */
    val cyrillic: Map<Language, CyrillicInputEngine> by lazy {
        byFeatureFlag(listOf(
            AbkhazInputEngine(), AdygheInputEngine(), AndiInputEngine(), BatsbiInputEngine(),
            ChechenInputEngine(), ChulymInputEngine(), DarginInputEngine(), DolganInputEngine(),
            DongxiangInputEngine(), EasternYugurInputEngine(), KalmykInputEngine(),
            KangjiaInputEngine(), KazakhInputEngine(), KetInputEngine(), KhakasInputEngine(),
            KhamniganInputEngine(), KomiZyrianInputEngine(), KryzInputEngine(),
            LezgianInputEngine(), MeadowMariInputEngine(), MinheMangghuerInputEngine(),
            NivkhInputEngine(), ShiraYugurInputEngine(), ShorInputEngine(),
            SiberianTatarInputEngine(), SoyotInputEngine(), TeleutInputEngine(),
            TsakhurInputEngine(), TuInputEngine(), TubalarInputEngine(), TuvanInputEngine(),
            UdiInputEngine(), UlchInputEngine(), XibeInputEngine(),
        )) { it.featureFlag }
    }

    /** [GeorgianInputEngine], [LazInputEngine], [MegrelianInputEngine] and [SvanInputEngine]. */
    val georgianScript: Map<Language, Any> by lazy {
        // The keys are written by hand because these engines share no type. The values are typed
        // Any, and accentVariants recovers each engine's type with is-checks.
        mapOf(
            Language.GEORGIAN to GeorgianInputEngine(),
            Language.LAZ to LazInputEngine(),
            Language.MEGRELIAN to MegrelianInputEngine(),
            Language.SVAN to SvanInputEngine(),
        )
    }

    /**
     * The long-press variants of [language]'s engine by key, empty for a language without an
     * engine. The Cyrillic and Georgian-script engines list their variants as one-character strings.
     */
    fun accentVariants(language: Language): Map<Char, List<Char>> {
        // A Latin engine already exposes Char lists, so its map is returned as it is, with no
        // conversion.
        latin[language]?.let { return it.languageAccentVariants }
        // The Georgian-script map is consulted only when the language has no Cyrillic engine. A
        // language in none of the maps gets emptyMap.
        val variants = cyrillic[language]?.languageCyrillicVariants
            ?: when (val engine = georgianScript[language]) {
                is GeorgianInputEngine -> engine.georgianVariants
                is LazInputEngine -> engine.lazVariants
                is MegrelianInputEngine -> engine.megrelianVariants
                is SvanInputEngine -> engine.svanVariants
                else -> emptyMap()
            }
        // single() throws unless a string has exactly one character, so every variant of these
        // engines must have length 1. For example, ["x", "y"] becomes ['x', 'y'].
        return variants.mapValues { (_, letters) -> letters.map { it.single() } }
    }

    /**
     * Language.valueOf throws IllegalArgumentException when the stripped name matches no constant,
     * and the exception propagates out of the map's first access.
     */
    private fun <E> byFeatureFlag(engines: List<E>, flag: (E) -> FeatureFlags.Feature): Map<Language, E> =
        engines.associateBy { Language.valueOf(flag(it).name.removeSuffix("_INPUT")) }
}

/** Long-press variants of this language's engine ([LanguageEngines]), empty where it has none. */
val Language.languageAccentVariants: Map<Char, List<Char>>
    get() = LanguageEngines.accentVariants(this)
