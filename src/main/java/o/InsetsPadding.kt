/*
 * Keeps the inset values for one window-insets type bitmask, along with whether that type is
 * visible. update copies new values in from WindowInsetsCompat, and the four getters read them
 * back. The values sit in state objects created with an equality policy.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.WindowInsetsCompat

public class InsetsPadding(
    private val type: Int,
    private val label: String
) : InsetsSource {
    /**
     * Starts at InsetValues.NONE until the first update whose mask matches this type.
     */
    private val insets = StateFactory.create(InsetValues.NONE, StatePolicies.Equality.policy())

    private val visible = StateFactory.create(true, StatePolicies.Equality.policy())

    private val insetsValue: InsetValues
        get() = insets.value

    /**
     * density and layoutDirection are not used; the stored left value is returned as it is, and
     * the same holds for the other three getters.
     */
    override fun getLeft(
        density: ScreenDensity,
        layoutDirection: LayoutDirection
    ): Int {
        return insetsValue.left
    }

    override fun getRight(
        density: ScreenDensity,
        layoutDirection: LayoutDirection
    ): Int {
        return insetsValue.right
    }

    override fun getTop(density: ScreenDensity): Int {
        return insetsValue.top
    }

    override fun getBottom(density: ScreenDensity): Int {
        return insetsValue.bottom
    }

    fun update(
        windowInsets: WindowInsetsCompat,
        typeMask: Int
    ) {
        // A mask of 0 forces an update. Otherwise the mask must share a bit with type: with type
        // 2, mask 3 gives 3 and 2 = 2, so it updates, while mask 4 gives 0 and it is skipped.
        if (typeMask == 0 || (typeMask and type) != 0) {
            val newInsets = windowInsets.valueOf(type)
            insets.value = newInsets
            visible.value = windowInsets.isVisible(type)
        }
    }

    /**
     * Only type is compared; label and the current insets are ignored, so this stays consistent
     * with hashCode returning type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InsetsPadding) return false

        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        return type
    }

    override fun toString(): String {
        // Output looks like label(left, top, right, bottom), built from the current stored values.
        return "$label(${insetsValue.left}, ${insetsValue.top}, " +
                "${insetsValue.right}, ${insetsValue.bottom})"
    }
}
