/*
 * Holds Compose-observable state for a popup of character variants anchored to a key. show() fills
 * the variant list, key geometry and base character, clears any selection and makes the popup
 * visible. hide() clears only visibility and selection.
 */
package wtf.simpl.keys.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize

class AccentPopupState {
    var isVisible by mutableStateOf(false)
    var variants by mutableStateOf<List<String>>(emptyList())
    /**
     * Null means no variant is selected; both show() and hide() reset it to null.
     */
    var selectedIndex by mutableStateOf<Int?>(null)
    var keyPositionInRoot by mutableStateOf(Offset.Zero)
    var keySize by mutableStateOf(IntSize.Zero)
    var baseCharacter by mutableStateOf("")
    var isTopRow by mutableStateOf(false)
    /**
     * Neither show() nor hide() sets this, so it keeps its last assigned value.
     */
    var popupOriginInRoot by mutableStateOf(Offset.Zero)

    fun show(
        variants: List<String>,
        position: Offset,
        size: IntSize,
        base: String,
        isTopRow: Boolean = false,
    ) {
        this.variants = variants
        this.keyPositionInRoot = position
        this.keySize = size
        this.baseCharacter = base
        this.isTopRow = isTopRow
        this.selectedIndex = null
        this.isVisible = true
    }

    fun hide() {
        isVisible = false
        selectedIndex = null
    }
}
