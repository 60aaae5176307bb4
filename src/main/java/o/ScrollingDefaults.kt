/*
 * Supplies scroll settings: a default ScrollPositionSpec, a remembered ScrollBehavior, a
 * ScrollEffect read from the composer, and the reverse-direction flag for a layout. The
 * composer-based functions pair each valueOf call with one ResultReceiver call before returning.
 */
package o

object ScrollingDefaults{

    fun scrollPositionSpec(): ScrollPositionSpec {
        return ScrollPositionSpec.defaultSpec()
    }

    // The behavior is remembered and recreated only when its spec changes
    fun rememberScrollBehavior(composer: `LazyGridDslKt$items$7`): ScrollBehavior {
        composer.valueOf(1107739818)
        val spec = ScrollBehaviorSpecs.current(composer)
        composer.valueOf(1157296644)
        val changed = composer.ReaderException(spec)
        var remembered = composer.`$r8$lambda$xTL2e_8_xZHyLBqzsfEVlyFwLP0_2`()
        // A new DefaultScrollBehavior is built and stored through values when ReaderException
        // reports a change, or when the slot equals the value returned by
        // `LazyGridDslKt$items$7`.values.valueOf().
        if (changed || remembered === `LazyGridDslKt$items$7`.values.valueOf()) {
            remembered = DefaultScrollBehavior(spec)
            composer.values(remembered)
        }
        composer.ResultReceiver()
        val value = remembered as DefaultScrollBehavior
        composer.ResultReceiver()
        return value
    }

    fun scrollEffect(composer: `LazyGridDslKt$items$7`): androidx.preference.EditTextPreference.RemoteActionCompatParcelizer {
        composer.valueOf(1809802212)
        val effect = ScrollEffects.current(composer)
        composer.ResultReceiver()
        return effect
    }

    // Horizontal scrolling in RTL layouts keeps the given flag, every other case inverts it
    fun reverseDirection(layoutDirection: androidx.compose.ui.unit.LayoutDirection, orientation: androidx.compose.foundation.gestures.Orientation, reverseScrolling: Boolean): Boolean {
        // For example, Rtl with Horizontal and reverseScrolling false gives false, while Ltr with
        // Vertical and false gives true.
        return if (layoutDirection == androidx.compose.ui.unit.LayoutDirection.Rtl && orientation != androidx.compose.foundation.gestures.Orientation.Vertical) {
            reverseScrolling
        } else {
            !reverseScrolling
        }
    }
}
