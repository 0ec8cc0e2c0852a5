/*
 * Draws two keyboard keys in Compose and turns raw pointer events into callbacks. The space bar
 * follows one pointer from press to release and adds up its horizontal movement. On release it
 * calls the tap callback, or one of the two swipe callbacks when the total reached 15% of the key
 * width, and its label slides with the drag while the finger is down. The privacy key reports a
 * tap on release and takes its colour from the pressed state and the enabled flag. Both keys keep
 * their pressed state in remembered Compose state that only the gesture loop sets, and read their
 * callbacks through rememberUpdatedState, so a running gesture coroutine calls the latest lambdas.
 */
package wtf.simpl.keys.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.abs
import wtf.simpl.keys.core.Language

/**
 * Space bar that shows the current language between two arrows, or "0" over "space" when
 * isNumberLocked is true. The lock flag changes only the label and the accessibility text: the
 * gesture handling and the three callbacks work the same either way.
 */
@Composable
fun SpaceBarView(
    currentLanguage: Language,
    theme: KeyboardTheme,
    isHapticEnabled: Boolean = false,
    isNumberLocked: Boolean = false,
    onTap: () -> Unit,
    onSwipeLeft: () -> Unit,
    onSwipeRight: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read during composition because the pointerInput block below is not composable; the gesture
    // loop uses this captured value.
    val haptic = LocalHapticFeedback.current
    // Both values are written only by the gesture loop. isPressed picks the background and
    // dragOffset shifts the label, and both go back to false and 0 when a gesture ends.
    var isPressed by remember { mutableStateOf(false) }
    var dragOffset by remember { mutableStateOf(0f) }
    // Used only to bound dragOffset to ±50 for the label slide; whether a gesture counts as a
    // swipe is decided by dragThreshold inside the gesture loop.
    val swipeThreshold = 50f
    
    val keyBackground = if (isPressed) {
        theme.keyPressedColor
    } else {
        theme.keyBackgroundColor
    }
    
    // A when used as a value over an enum must cover every entry, so adding a Language constant
    // without a branch here stops the build.
    val languageDisplayName = when (currentLanguage) {
        Language.ENGLISH -> "English(US)"
        Language.CHINESE -> "中文空格"
        Language.PORTUGUESE -> "Português"
        Language.SPANISH -> "Español"
        Language.FRENCH -> "Français"
        Language.GERMAN -> "Deutsch"
        Language.ITALIAN -> "Italiano"
        Language.DUTCH -> "Nederlands"
        Language.SWEDISH -> "Svenska"
        Language.NORWEGIAN -> "Norsk"
        Language.DANISH -> "Dansk"
        Language.FINNISH -> "Suomi"
        Language.POLISH -> "Polski"
        Language.ROMANIAN -> "Română"
        Language.CZECH -> "Čeština"
        Language.SLOVAK -> "Slovenčina"
        Language.HUNGARIAN -> "Magyar"
        Language.CROATIAN -> "Hrvatski"
        Language.SERBIAN_LATIN -> "Srpski"
        Language.CATALAN -> "Català"
        Language.ESTONIAN -> "Eesti"
        Language.ICELANDIC -> "Íslenska"
        Language.LATVIAN -> "Latviešu"
        Language.LITHUANIAN -> "Lietuvių"
        Language.MALTESE -> "Malti"
        Language.SLOVENIAN -> "Slovenščina"
        Language.TURKISH -> "Türkçe"
        Language.WELSH -> "Cymraeg"
        Language.IRISH -> "Gaeilge"
        Language.ALBANIAN -> "Shqip"
        Language.GALICIAN -> "Galego"
        Language.BASQUE -> "Euskara"
        Language.BRETON -> "Brezhoneg"
        Language.CORNISH -> "Kernewek"
        Language.FAROESE -> "Føroyskt"
        Language.SCOTS_GAELIC -> "Gàidhlig"
        Language.OCCITAN -> "Occitan"
        Language.ARAGONESE -> "Aragonés"
        Language.ASTURIAN -> "Asturianu"
        Language.FRIULIAN -> "Furlan"
        Language.LADINO -> "Ladino"
        Language.LIGURIAN -> "Lìgure"
        Language.LOMBARD -> "Lumbart"
        Language.VENETIAN -> "Vèneto"
        Language.NEAPOLITAN -> "Napulitano"
        Language.SICILIAN -> "Sicilianu"
        Language.PICARD -> "Picard"
        Language.NORMAN -> "Normand"
        Language.WALLOON -> "Walon"
        Language.SARDINIAN -> "Sardu"
        Language.CORSICAN -> "Corsu"
        Language.EMILIAN_ROMAGNOL -> "Emiliân"
        Language.AROMANIAN -> "Armâneashti"
        Language.MIRANDESE -> "Mirandés"
        Language.EXTREMADURAN -> "Estremeñu"
        Language.LOW_GERMAN -> "Plattdüütsch"
        Language.VORO -> "Võro"
        Language.UPPER_SORBIAN -> "Hornjoserbšćina"
        Language.LOWER_SORBIAN -> "Dolnoserbšćina"
        Language.KASHUBIAN -> "Kaszëbsczi"
        Language.LATGALIAN -> "Latgalīšu"
        Language.NORTH_FRISIAN -> "Frasch"
        Language.MEGLENO_ROMANIAN -> "Mglénorâmân"
        Language.RUSYN -> "Rusnac'kyj"
        Language.ZAZAKI -> "Zazaca"
        Language.LIVONIAN -> "Līvõ"
        Language.INGRIAN -> "Ižoran"
        Language.KVEN -> "Kvensk"
        Language.MEANKIELI -> "Meänkieli"
        Language.KARELIAN -> "Karjala"
        Language.LIVVI_KARELIAN -> "Livvi"
        Language.VEPS -> "Vepsän"
        Language.LUDIC -> "Lüüdi"
        Language.NORTHERN_SAMI -> "Davvisámegiella"
        Language.LULE_SAMI -> "Julevsámegiella"
        Language.SOUTH_SAMI -> "Åarjelsaemien"
        Language.INARI_SAMI -> "Anarâškielâ"
        Language.SKOLT_SAMI -> "Nuõrttsääʹmǩiõll"
        Language.PITE_SAMI -> "Bietsamsemien"
        Language.UME_SAMI -> "Ubmejensámien"
        Language.KILDIN_SAMI -> "Са\u0304мь кӣлл"
        Language.ERZYAN -> "Эрзянь кель"
        Language.MOKSHA -> "Мокшень кяль"
        Language.KOMI_ZYRIAN -> "Коми кыв"
        Language.UDMURT -> "Удмурт кыл"
        Language.MEADOW_MARI -> "Марий йылме"
        Language.HILL_MARI -> "Кырык мары"
        Language.CHUVASH -> "Чӑваш чӗлхи"
        Language.BASHKIR -> "Башҡорт теле"
        Language.TATAR -> "Татар теле"
        Language.NOGAI -> "Ногай тил"
        Language.KUMYK -> "Къумукъ тили"
        Language.ROMANSH -> "Rumantsch"
        Language.FRANCOPROVENCAL -> "Arpitan"
        Language.LADIN -> "Ladin"
        Language.KARACHAY_BALKAR -> "Карачай-малкъар тил"
        Language.KAZAKH -> "Қазақ тілі"
        Language.KYRGYZ -> "Кыргыз тили"
        Language.KARAKALPAK -> "Қарақалпақ тілі"
        Language.CRIMEAN_TATAR -> "Кырымтатар тили"
        Language.CRIMEAN_TATAR_LATIN -> "Qırımtatar tili"
        Language.TUVAN -> "Тыва дыл"
        Language.KHAKAS -> "Хакас тілі"
        Language.ALTAI -> "Алтай тил"
        Language.SHOR -> "Шор тілі"
        Language.CHULYM -> "Чулым тілі"
        Language.TELEUT -> "Телеут тили"
        Language.TOFA -> "Тофа тыл"
        Language.YAKUT -> "Саха тыла"
        Language.DOLGAN -> "Долган"
        Language.EVEN -> "Эвэды"
        Language.EVENKI -> "Эвэнки"
        Language.NENETS -> "Ненэцие"
        Language.NGANASAN -> "Нганасан"
        Language.SELKUP -> "Селькуп"
        Language.ENETS -> "Эньчо"
        Language.FOREST_ENETS -> "Пэ бай"
        Language.KET -> "Кет"
        Language.OROCH -> "Орочи"
        Language.ULCH -> "Ульчи"
        Language.NANAI -> "Нанай"
        Language.UDEHE -> "Удэгэ"
        Language.OROK -> "Уилта"
        Language.NEGIDAL -> "Нэгидал"
        Language.CHUKCHI -> "Чукотский"
        Language.KORYAK -> "Коряк"
        Language.ITELMEN -> "Ительмен"
        Language.TUNDRA_YUKAGHIR -> "Вадул"
        Language.KOLYMA_YUKAGHIR -> "Одул"
        Language.NIVKH -> "Нивхгу"
        Language.SIBERIAN_YUPIK -> "Юит"
        Language.NAUKAN_YUPIK -> "Науӄан"
        Language.ALEUT -> "Унаӈан"
        Language.AINU -> "Айну"
        Language.SIRENIK_YUPIK -> "Сирениклет"
        Language.SIBERIAN_TATAR -> "Себертатар"
        Language.SOYOT -> "Сойот"
        Language.KUMANDY -> "Куманды"
        Language.CHELKAN -> "Шалкан"
        Language.TUBALAR -> "Туба"
        Language.ALIUTOR -> "Алутал"
        Language.KEREK -> "Керек"
        Language.BURYAT -> "Буряад"
        Language.KALMYK -> "Хальмг"
        Language.MONGOLIAN -> "Монгол"
        Language.KOMI_PERMYAK -> "Перем Коми"
        Language.KHAMNIGAN -> "Хамниган"
        Language.OIRAT -> "Ойрад"
        Language.DAGUR -> "Дагур"
        Language.DONGXIANG -> "Дунсян"
        Language.BONAN -> "Баоань"
        Language.TU -> "Монгул"
        Language.KANGJIA -> "Кангжиа"
        Language.SHIRA_YUGUR -> "Шира Юғур"
        Language.XIBE -> "Сибэ"
        Language.EASTERN_YUGUR -> "Энгэр Югур"
        Language.SALAR -> "Сала"
        Language.MINHE_MANGGHUER -> "民和土语"
        Language.KHANTY -> "Ханты"
        Language.MANSI -> "Манси"
        Language.CHECHEN -> "Нохчийн"
        Language.INGUSH -> "Г\u04cfалг\u04cfай"
        Language.BATSBI -> "Бацби"
        Language.AVAR -> "Аварский"
        Language.LEZGIAN -> "Лезгинский"
        Language.DARGIN -> "Даргинский"
        Language.LAK -> "Лакский"
        Language.TABASARAN -> "Табасаранский"
        Language.AGUL -> "Агульский"
        Language.RUTUL -> "Рутульский"
        Language.TSAKHUR -> "Цахурский"
        Language.UDI -> "Удинский"
        Language.KRYZ -> "Крызский"
        Language.BUDUKH -> "Будухский"
        Language.ARCHI -> "Арчинский"
        Language.TSEZ -> "Цезский"
        Language.HINUKH -> "Гинухский"
        Language.BEZHTA -> "Бежтинский"
        Language.HUNZIB -> "Хунзибский"
        Language.KHWARSHI -> "Хваршинский"
        Language.ANDI -> "Андийский"
        Language.BOTLIKH -> "Ботлихский"
        Language.GODOBERI -> "Годоберинский"
        Language.CHAMALAL -> "Чамалальский"
        Language.BAGVALAL -> "Багвальский"
        Language.TINDI -> "Тиндинский"
        Language.KARATA -> "Каратинский"
        Language.AKHVAKH -> "Ахвахский"
        Language.ADYGHE -> "Адыгейский"
        Language.KABARDIAN -> "Кабардинский"
        Language.ABKHAZ -> "Аҧсуа"
        Language.ABAZA -> "Абаза"
        Language.UBYKH -> "Убых"
        Language.OSSETIAN -> "Ирон"
        Language.GEORGIAN -> "ქართული"
        Language.MEGRELIAN -> "მარგალური"
        Language.LAZ -> "ლაზური"
        Language.SVAN -> "სვანური"
        Language.LAZ_LATIN -> "Lazuri"
        Language.MEGRELIAN_LATIN -> "Margaluri"
        Language.GEORGIAN_LATIN -> "kartuli"
        Language.SVAN_LATIN -> "Lušnuri"
        Language.ABKHAZ_LATIN -> "Apsua"
        Language.OSSETIC_LATIN -> "Iron"
    }
    
    // The pointerInput block is restarted only when its keys change, so reading these State
    // wrappers lets a gesture already in progress call lambdas passed on a later recomposition
    // without restarting it.
    val currentOnTap by rememberUpdatedState(onTap)
    val currentOnSwipeLeft by rememberUpdatedState(onSwipeLeft)
    val currentOnSwipeRight by rememberUpdatedState(onSwipeRight)
    
    // mergeDescendants folds the Text children into a single accessibility node, and the
    // contentDescription set here is what that node announces.
    Box(
        modifier = modifier
            .height(42.dp)
            .semantics(mergeDescendants = true) {
                role = Role.Button
                contentDescription = if (isNumberLocked) {
                    "Number 0. Tap for number 0"
                } else {
                    "Space, $languageDisplayName. Tap for space, swipe left or right to change language"
                }
            }
    ) {
        // shadow comes before clip so the shadow is drawn outside the rounded outline instead of
        // being clipped away, and clip comes before background so the fill follows the rounded
        // corners.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .shadow(1.dp, RoundedCornerShape(theme.keyCornerRadius.dp))
                .clip(RoundedCornerShape(theme.keyCornerRadius.dp))
                .background(keyBackground)
                .pointerInput(isNumberLocked, isHapticEnabled) {
                    // awaitEachGesture runs this block once per gesture, waiting until every
                    // pointer is up before it starts the next pass, so the locals below start
                    // fresh for each press.
                    awaitEachGesture {
                        // requireUnconsumed = false accepts a press even if another handler
                        // already consumed it, and consuming it next tells other handlers that
                        // this key has taken it.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        down.consume()
                        // Feedback fires on touch-down, before anyone knows whether the gesture
                        // will be a tap or a swipe.
                        if (isHapticEnabled) haptic.performHapticFeedback(HapticFeedbackType.KeyboardTap)
                        isPressed = true
                        
                        // Calculate drag threshold as percentage of key width (15%)
                        val dragThreshold = size.width * 0.15f
                        // accumulatedDrag is the net horizontal travel in pixels since the press,
                        // and hasCommittedDirection records whether that travel ever reached
                        // dragThreshold.
                        var accumulatedDrag = 0f
                        var hasCommittedDirection = false
                        
                        do {
                            val event = awaitPointerEvent()
                            
                            // Only the pointer that started the gesture moves the key. Movement of
                            // any other finger is ignored, and vertical movement never counts.
                            val drag = event.changes.firstOrNull { it.id == down.id }
                            if (drag != null) {
                                // Adding up each event's x change gives the net travel, so moving
                                // right 30 and then left 10 leaves accumulatedDrag at 20.
                                val delta = drag.position.x - drag.previousPosition.x
                                accumulatedDrag += delta
                                dragOffset = accumulatedDrag
                                
                                // Once we exceed threshold, lock the direction
                                if (!hasCommittedDirection && abs(accumulatedDrag) >= dragThreshold) {
                                    // Nothing in the gesture resets this flag. With a key 400 px
                                    // wide the threshold is 60, so dragging to +70 and back to -10
                                    // keeps the flag set, and the swipe direction comes from the
                                    // sign at release (left here), not from the direction at the
                                    // moment the threshold was crossed.
                                    hasCommittedDirection = true
                                }
                            }
                            
                            // Release is checked on the event's first change. When it is up,
                            // exactly one callback runs: a swipe if the threshold was reached,
                            // otherwise a tap, even after a short drag under the threshold.
                            val firstChange = event.changes.firstOrNull()
                            if (firstChange?.pressed == false) {
                                if (hasCommittedDirection) {
                                    // A net drag of exactly zero with the flag set would land in
                                    // the right-swipe branch.
                                    if (accumulatedDrag < 0) {
                                        currentOnSwipeLeft()
                                    } else {
                                        currentOnSwipeRight()
                                    }
                                } else {
                                    currentOnTap()
                                }
                                // Leaves the loop without running the clamp below, because the
                                // offset is reset right after the loop anyway.
                                break
                            }
                            
                            // Clamp drag visual feedback
                            if (dragOffset > swipeThreshold) dragOffset = swipeThreshold
                            // dragOffset is set to the raw total above on each event and clamped
                            // here, so it stays within ±50 between events.
                            if (dragOffset < -swipeThreshold) dragOffset = -swipeThreshold
                            
                        } while (true)
                        
                        // Runs only after a release breaks the loop, so the key stops looking
                        // pressed and the label returns to centre.
                        isPressed = false
                        dragOffset = 0f
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // Number-lock layout: the digit with a small grey "space" hint under it. It slides the
            // same way as the language label.
            if (isNumberLocked) {
                // The label moves 0.3 dp per unit of dragOffset, capped at ±10 dp. A drag of 20
                // gives 6 dp, while a clamped 50 gives 15, which is cut to 10.
                Column(
                    modifier = Modifier.offset(x = (dragOffset * 0.3f).dp.coerceIn((-10).dp, 10.dp)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = "0",
                        color = theme.keyTextColor,
                        fontSize = 18.sp
                    )
                    Text(
                        text = "space",
                        color = androidx.compose.ui.graphics.Color.Gray,
                        fontSize = 10.sp
                    )
                }
            } else {
                // Language layout: arrows on each side of the name as a hint that horizontal
                // swipes change the language.
                Row(
                    modifier = Modifier.offset(x = (dragOffset * 0.3f).dp.coerceIn((-10).dp, 10.dp)),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The arrows are drawn at half the text alpha so they stand out less than the
                    // language name.
                    Text(
                        text = "◀",
                        color = theme.keyTextColor.copy(alpha = 0.5f),
                        fontSize = 10.sp
                    )
                    // maxLines = 1 keeps long names such as the Sami or Caucasian ones from
                    // wrapping inside the 42 dp key.
                    Text(
                        text = languageDisplayName,
                        color = theme.keyTextColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1
                    )
                    Text(
                        text = "▶",
                        color = theme.keyTextColor.copy(alpha = 0.5f),
                        fontSize = 10.sp
                    )
                }
            }
        }
    }
}

/**
 * Privacy Mode Key View
 * Toggles privacy mode, which disables smart suggestions when on
 */
@Composable
fun PrivacyModeKeyView(
    isPrivacyModeEnabled: Boolean,
    theme: KeyboardTheme,
    isHapticEnabled: Boolean = false,
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Read during composition for the same reason as in the space bar: the pointerInput block is
    // not composable.
    val haptic = LocalHapticFeedback.current
    var isPressed by remember { mutableStateOf(false) }
    
    // The pressed colour wins over the enabled colour, so the key flashes pressed even while
    // privacy mode is on, and the special-key colour is used only when it is neither.
    val keyBackground = when {
        isPressed -> theme.keyPressedColor
        isPrivacyModeEnabled -> theme.shiftActiveColor
        else -> theme.specialKeyColor
    }
    // White is used only on the enabled background; the normal text colour is used otherwise.
    val iconColor = if (isPrivacyModeEnabled) {
        Color.White
    } else {
        theme.keyTextColor
    }
    
    // Lets the gesture loop, which restarts only when isHapticEnabled changes, call the newest
    // onTap.
    val currentOnTap by rememberUpdatedState(onTap)
    
    Box(
        modifier = modifier.semantics(mergeDescendants = true) {
            role = Role.Button
            contentDescription = if (isPrivacyModeEnabled) {
                "Privacy mode on. Tap to toggle privacy mode. When on, smart suggestions are disabled"
            } else {
                "Privacy mode off. Tap to toggle privacy mode. When on, smart suggestions are disabled"
            }
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(keyBackground)
                .pointerInput(isHapticEnabled) {
                    awaitEachGesture {
                        // Uses the default requireUnconsumed, unlike the space bar, so a press
                        // that another handler already consumed does not start a gesture here.
                        val down = awaitFirstDown()
                        down.consume()
                        if (isHapticEnabled) haptic.performHapticFeedback(HapticFeedbackType.KeyboardTap)
                        isPressed = true
                        
                        do {
                            val event = awaitPointerEvent()
                            // Only the original pointer is tracked, and its movement is ignored.
                            // The tap fires when that finger lifts, wherever it ends up, and
                            // events from other fingers just keep the loop waiting.
                            val drag = event.changes.firstOrNull { it.id == down.id }
                            if (drag?.pressed == false) {
                                // Finger up
                                currentOnTap()
                                break
                            }
                        } while (true)
                        
                        // Reached only after the release break, so the pressed colour lasts until
                        // the finger lifts.
                        isPressed = false
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // Privacy mode icon
            // Use shield icon when on (protected), cloud icon when off
            val icon = if (isPrivacyModeEnabled) "🛡️" else "☁️"
            Text(
                text = icon,
                color = iconColor,
                fontSize = 18.sp
            )
        }
    }
}
