/*
 * Draws an emoji picker panel for the keyboard, with a top bar holding a back button and page
 * controls, and a scrollable grid for the current page. Page 0 shows favorites and recent emojis
 * read from EmojiFavoritesManager and RecentEmojisManager. Pages 1 and up show the entries of
 * EmojiDatabase.categories in list order. The managers hold the lists, and this view keeps copies
 * in Compose state that it re-reads after each change, so reassigning the state is what redraws
 * the grid. EmojiGrid lays out any list in rows of six cells, where a tap selects an emoji and a
 * long-press toggles it as a favorite.
 */
package wtf.simpl.keys.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wtf.simpl.keys.core.EmojiFavoritesManager
import wtf.simpl.keys.core.RecentEmojisManager

/**
 * Stateful picker: the current page and both emoji lists live in remembered state, so they survive
 * recomposition while the picker stays in the composition; the caller only receives chosen emojis
 * and back presses.
 */
@Composable
fun EmojiPickerView(
    theme: KeyboardTheme,
    onEmojiSelect: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // remember has no keys, so each manager is read only on first composition; later changes made
    // outside this view show up only when one of the callbacks below reassigns the state.
    var recentEmojis by remember { mutableStateOf(RecentEmojisManager.getRecentEmojis()) }
    var favoriteEmojis by remember { mutableStateOf(EmojiFavoritesManager.getFavorites()) }
    // currentPage stays within 0..totalPages-1 because both arrow buttons check the bound before
    // changing it.
    var currentPage by remember { mutableStateOf(0) } // 0 = home, 1+ = category index

    // Records the emoji as recent and refreshes the state before notifying the caller, so the
    // Recent section on the home page already includes it the next time it is shown.
    val selectEmoji: (String) -> Unit = { emoji ->
        RecentEmojisManager.addEmoji(emoji)
        recentEmojis = RecentEmojisManager.getRecentEmojis()
        onEmojiSelect(emoji)
    }

    // Total pages: home + all categories
    val totalPages = 1 + EmojiDatabase.categories.size
    // Page numbers are offset by one from category indexes; for example, page 2 shows
    // categories[1]. With an empty category list, totalPages is 1 and only the home page is
    // reachable.
    val currentPageName = if (currentPage == 0) {
        "Home"
    } else {
        // Safe from out-of-range access only while currentPage stays within the bound that the
        // next button enforces.
        EmojiDatabase.categories[currentPage - 1].name
    }

    // The picker has a fixed 240dp height; the weighted grid column below takes whatever height
    // the top bar leaves and scrolls past that.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(240.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The padding is applied after the background, so the themed color fills the whole panel,
        // including the 6dp inset.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(theme.backgroundColor)
                .padding(6.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top bar with back button and pagination
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Back button
                Box(
                    modifier = Modifier
                        .size(width = 40.dp, height = 36.dp)
                        .clip(RoundedCornerShape(theme.keyCornerRadius.dp))
                        .background(theme.specialKeyColor)
                        .clickable(onClick = onBack),
                    contentAlignment = Alignment.Center
                ) {
                    // The back key uses the special-key color and the theme's corner radius, so it
                    // matches the keyboard's function keys.
                    Text(
                        text = "←",
                        color = theme.keyTextColor,
                        fontSize = 20.sp
                    )
                }

                // Pagination controls
                Row(
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Previous button
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(
                                if (currentPage > 0) theme.keyBackgroundColor else theme.backgroundColor
                            )
                            .clickable(enabled = currentPage > 0) {
                                // The check repeats the enabled flag so the page can never drop
                                // below 0. On page 0 the button's background equals the panel
                                // color, so it blends into the panel.
                                if (currentPage > 0) currentPage--
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Dims the arrow to 30% alpha when there is no previous page.
                        Text(
                            text = "◀",
                            color = theme.keyTextColor.copy(alpha = if (currentPage > 0) 1f else 0.3f),
                            fontSize = 11.sp
                        )
                    }

                    // Page indicator
                    Text(
                        text = currentPageName,
                        color = theme.keyTextColor.copy(alpha = 0.8f),
                        fontSize = 11.sp,
                        modifier = Modifier.widthIn(min = 70.dp)
                    )

                    // Next button
                    Box(
                        modifier = Modifier
                            .size(28.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(
                                if (currentPage < totalPages - 1) theme.keyBackgroundColor else theme.backgroundColor
                            )
                            .clickable(enabled = currentPage < totalPages - 1) {
                                // Upper bound is totalPages - 1; for example, with 8 categories
                                // totalPages is 9 and the last reachable page is 8.
                                if (currentPage < totalPages - 1) currentPage++
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // Dims the arrow when the last category is showing.
                        Text(
                            text = "▶",
                            color = theme.keyTextColor.copy(alpha = if (currentPage < totalPages - 1) 1f else 0.3f),
                            fontSize = 11.sp
                        )
                    }
                }
            }

            // Emoji grid
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The home page stacks favorites, then recents, then a hint shown only when both
                // are empty.
                if (currentPage == 0) {
                    // Home page - show favorites and recents
                    if (favoriteEmojis.isNotEmpty()) {
                        // The header and grid appear only when at least one favorite exists, so an
                        // empty section takes no space.
                        Text(
                            text = "Favorites",
                            color = theme.keyTextColor.copy(alpha = 0.6f),
                            fontSize = 11.sp,
                            modifier = Modifier.padding(start = 3.dp, bottom = 3.dp)
                        )
                        // favoriteEmojis is passed as both the list and the favorite set, so every
                        // cell here shows a star. Long-pressing one removes it, and the grid
                        // shrinks once the state is reassigned.
                        EmojiGrid(
                            emojis = favoriteEmojis,
                            theme = theme,
                            favorites = favoriteEmojis,
                            onEmojiSelect = selectEmoji,
                            onFavoriteToggle = { emoji ->
                                EmojiFavoritesManager.toggleFavorite(emoji)
                                favoriteEmojis = EmojiFavoritesManager.getFavorites()
                            }
                        )
                        // The gap separates the two sections and exists only when the favorites
                        // section is drawn.
                        Spacer(modifier = Modifier.height(8.dp))
                    }

                    // Recents come from RecentEmojisManager in whatever order it returns them.
                    if (recentEmojis.isNotEmpty()) {
                        Text(
                            text = "Recent",
                            color = theme.keyTextColor.copy(alpha = 0.6f),
                            fontSize = 11.sp,
                            modifier = Modifier.padding(start = 3.dp, bottom = 3.dp)
                        )
                        // Passing the favorite list lets recents that are also favorites show the
                        // star, and a long-press here updates both grids at once.
                        EmojiGrid(
                            emojis = recentEmojis,
                            theme = theme,
                            favorites = favoriteEmojis,
                            onEmojiSelect = selectEmoji,
                            onFavoriteToggle = { emoji ->
                                EmojiFavoritesManager.toggleFavorite(emoji)
                                favoriteEmojis = EmojiFavoritesManager.getFavorites()
                            }
                        )
                    }

                    // The hint is shown only when both lists are empty; if either one has entries,
                    // nothing here is drawn.
                    if (favoriteEmojis.isEmpty() && recentEmojis.isEmpty()) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 40.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The message tells the user why the home page is blank.
                            Text(
                                text = "No favorites or recent emojis yet",
                                color = theme.keyTextColor.copy(alpha = 0.6f),
                                fontSize = 14.sp
                            )
                            // The hint points to the long-press gesture that EmojiGrid handles.
                            Text(
                                text = "Long-press any emoji to favorite it",
                                color = theme.keyTextColor.copy(alpha = 0.5f),
                                fontSize = 12.sp
                            )
                        }
                    }
                } else {
                    // Category page
                    val category = EmojiDatabase.categories[currentPage - 1]
                    // The section header repeats the category name that the top bar's page
                    // indicator shows.
                    Text(
                        text = category.name,
                        color = theme.keyTextColor.copy(alpha = 0.6f),
                        fontSize = 11.sp,
                        modifier = Modifier.padding(start = 3.dp, bottom = 3.dp)
                    )
                    // Category cells still show stars for emojis that are in the favorites list.
                    EmojiGrid(
                        emojis = category.emojis,
                        theme = theme,
                        favorites = favoriteEmojis,
                        onEmojiSelect = selectEmoji,
                        onFavoriteToggle = { emoji ->
                            EmojiFavoritesManager.toggleFavorite(emoji)
                            favoriteEmojis = EmojiFavoritesManager.getFavorites()
                        }
                    )
                }
            }
        }
    }
}

/**
 * Builds the grid from plain Rows inside a Column rather than a lazy grid, so every cell is
 * composed at once inside the caller's verticalScroll. Taps and long-presses are forwarded with
 * the cell's emoji string.
 */
@Composable
private fun EmojiGrid(
    emojis: List<String>,
    theme: KeyboardTheme,
    favorites: List<String>,
    onEmojiSelect: (String) -> Unit,
    onFavoriteToggle: (String) -> Unit
) {
    // The column count is fixed and shared by the row count and index math below.
    val columns = 6
    // Rounds up the division: 13 emojis give (13 + 5) / 6 = 3 rows, and an empty list gives 0
    // rows, so nothing is drawn.
    val rows = (emojis.size + columns - 1) / columns

    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Rows are separated by 4dp, the same gap used between cells.
        for (row in 0 until rows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Every row runs all six columns so partial rows keep the same cell width.
                for (col in 0 until columns) {
                    // Row-major index: row 2, column 0 gives 12.
                    val index = row * columns + col
                    // Positions past the end of the list fall through to a Spacer.
                    if (index < emojis.size) {
                        // emojis is read with bounds already checked by the index test above.
                        val emoji = emojis[index]
                        // Read from the caller's favoriteEmojis state, so the star updates as
                        // soon as a long-press reassigns it, on every page.
                        val isFavorite = emoji in favorites

                        // weight(1f) splits the row width evenly and aspectRatio(1f) makes each
                        // cell square, so cell size follows the keyboard width.
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // pointerInput is keyed on the emoji, so the gesture handler restarts
                            // when this cell position shows a different emoji, for example after a
                            // page change.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(theme.keyBackgroundColor)
                                    .pointerInput(emoji) {
                                        // detectTapGestures tells a tap apart from a long-press,
                                        // so a long-press toggles the favorite without also
                                        // selecting the emoji.
                                        detectTapGestures(
                                            onTap = { onEmojiSelect(emoji) },
                                            onLongPress = { onFavoriteToggle(emoji) }
                                        )
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // The emoji text has no color argument, because emoji glyphs carry
                                // their own colors.
                                Text(
                                    text = emoji,
                                    fontSize = 24.sp
                                )
                            }

                            // Star indicator overlay
                            if (isFavorite) {
                                // The small star is pinned to the cell's top-right corner and
                                // nudged 2dp outward. Its tint is a fixed color, independent of
                                // the theme.
                                Icon(
                                    imageVector = Icons.Default.Star,
                                    contentDescription = "Favorite",
                                    modifier = Modifier
                                        .align(Alignment.TopEnd)
                                        .size(10.dp)
                                        .offset(x = 2.dp, y = 2.dp),
                                    tint = Color(0xFFFFD700)
                                )
                            }
                        }
                    } else {
                        // The weighted Spacer fills an empty slot; for example, the third row of a
                        // 13-emoji list holds one emoji and five spacers.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
