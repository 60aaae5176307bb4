/*
 * Holds popup window settings that are compared by value. Every instance goes through the private
 * primary constructor. The no-argument constructor reaches it through the byte overload with fixed
 * values. The public constructor resolves its defaults bitmask, then passes through the private
 * six-argument overload.
 */
package app

import androidx.compose.ui.window.SecureFlagPolicy

class PopupOptions private constructor(
    internal val focusable: Boolean,
    internal val dismissOnBackPress: Boolean,
    internal val dismissOnClickOutside: Boolean,
    internal val securePolicy: SecureFlagPolicy,
    internal val excludeFromSystemGesture: Boolean,
    internal val clippingEnabled: Boolean,
    usePlatformDefaultWidth: Boolean
) {
    internal val usePlatformDefaultWidth: Boolean = false

    /**
     * The fixed values are: back press and outside clicks dismiss, security follows
     * SecureFlagPolicy.Inherit, system gestures are excluded, and clipping is on.
     */
    private constructor(b: Byte) : this(false, true, true, SecureFlagPolicy.Inherit, true, true, false)

    // Each set bit of defaults replaces the matching argument with its default value.
    constructor(
        dismissOnBackPress: Boolean,
        dismissOnClickOutside: Boolean,
        securePolicy: SecureFlagPolicy,
        excludeFromSystemGesture: Boolean,
        clippingEnabled: Boolean,
        defaults: Int
    ) : this(
        false,
        if ((defaults and 2) != 0) true else dismissOnBackPress,
        if ((defaults and 4) != 0) true else dismissOnClickOutside,
        if ((defaults and 8) != 0) SecureFlagPolicy.Inherit else securePolicy,
        if ((defaults and 0x10) != 0) true else excludeFromSystemGesture,
        if ((defaults and 0x20) != 0) true else clippingEnabled
    )

    /**
     * Receives the arguments after the defaults mask has been applied. For example, defaults 0x0A
     * (bits 2 and 8) makes dismissOnBackPress true and securePolicy Inherit, while the other three
     * keep their passed values. It then forwards them with false as the last argument.
     */
    private constructor(
        focusable: Boolean,
        dismissOnBackPress: Boolean,
        dismissOnClickOutside: Boolean,
        securePolicy: SecureFlagPolicy,
        excludeFromSystemGesture: Boolean,
        clippingEnabled: Boolean
    ) : this(
        false,
        dismissOnBackPress,
        dismissOnClickOutside,
        securePolicy,
        excludeFromSystemGesture,
        clippingEnabled,
        false
    )

    constructor() : this(0.toByte())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopupOptions) return false
        if (focusable != other.focusable) return false
        if (dismissOnBackPress != other.dismissOnBackPress) return false
        if (dismissOnClickOutside != other.dismissOnClickOutside) return false
        if (securePolicy != other.securePolicy) return false
        if (excludeFromSystemGesture != other.excludeFromSystemGesture) return false
        if (clippingEnabled != other.clippingEnabled) return false
        if (usePlatformDefaultWidth != other.usePlatformDefaultWidth) return false

        return true
    }

    /**
     * Starts from dismissOnBackPress, then folds in every property that equals compares, so any
     * two equal options give the same hash.
     */
    override fun hashCode(): Int {
        var result = dismissOnBackPress.hashCode()
        result = 31 * result + focusable.hashCode()
        result = 31 * result + dismissOnBackPress.hashCode()
        result = 31 * result + dismissOnClickOutside.hashCode()
        result = 31 * result + securePolicy.hashCode()
        result = 31 * result + excludeFromSystemGesture.hashCode()
        result = 31 * result + clippingEnabled.hashCode()
        result = 31 * result + usePlatformDefaultWidth.hashCode()
        return result
    }
}
