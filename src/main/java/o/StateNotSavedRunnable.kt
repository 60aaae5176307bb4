/*
 * A Runnable that passes its target to views.onTarget each time it runs. Its companion builds a
 * resolved copy of a ResolvableStyle.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

public class StateNotSavedRunnable(
    public val views: TargetCallback,
    public val target: TargetSource.Target
) : Runnable {
    override fun run() {
        views.onTarget(target)
    }

    companion object {
        /** Builds a copy of [value] whose first two parts have their defaults resolved. */
        @JvmStatic
        fun resolve(
            value: ResolvableStyle,
            layoutDirection: LayoutDirection
        ): ResolvableStyle {
            // base and layout go through their defaults objects, and only layout also uses
            // layoutDirection; extra is passed through unchanged.
            return ResolvableStyle(
                BaseStyleDefaults.resolve(value.base),
                LayoutStyleDefaults.resolve(value.layout, layoutDirection),
                value.extra
            )
        }
    }
}
