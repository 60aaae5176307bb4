package o

import androidx.compose.ui.unit.LayoutDirection

/**
 * Placement scope that reports a fixed parent width and layout direction.
 */
internal class ParentLayoutData(
    private val parentWidth: Int,
    private val parentLayoutDirection: LayoutDirection,
) : Placement.Scope() {
    /**
     * Width and direction are fixed at construction, whatever the current layout.
     */
    override fun getWidth() = parentWidth

    override fun getLayoutDirection() = parentLayoutDirection
}
