/*
 * An immutable set of dialog window options: dismissal on back press and on outside click, a
 * secure-flag policy, and two properties fixed to true. Equality and hashing cover all five
 * values, so two instances can differ only through the three constructor arguments.
 */
package o

import androidx.compose.ui.window.SecureFlagPolicy

class WindowOptions(
    val dismissOnBackPress: Boolean = true,
    val dismissOnClickOutside: Boolean = true,
    val securePolicy: SecureFlagPolicy = SecureFlagPolicy.Inherit
) {
    /**
     * This is not a constructor parameter, so every instance holds true here, and the same holds
     * for decorFitsSystemWindows.
     */
    val usePlatformDefaultWidth: Boolean = true
    val decorFitsSystemWindows: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowOptions) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (securePolicy != other.securePolicy) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false
        if (decorFitsSystemWindows != other.decorFitsSystemWindows) return false
        return true
    }

    override fun hashCode(): Int {
        var result = dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        result = 31 * result + decorFitsSystemWindows.hashCode()
        return result
    }
}
