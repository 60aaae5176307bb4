/*
 * Resolves colors from the current theme: one attribute as a plain color or as a color state list,
 * plus a disabled variant derived from either. Each lookup puts the attribute in a shared
 * one-element array, reads index 0 of the styled attributes, then recycles them.
 */
package o;

import androidx.appcompat.widget.TintTypedArray;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.appcompat.R;

public final class ThemeColors {
    /**
     * One TypedValue per thread, created on first use in resolveDisabledColor and reused after
     * that.
     */
    private static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();
    static final int[] STATE_DISABLED = {-16842910};
    static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    static final int[] EMPTY_STATE = new int[0];
    /**
     * Both resolve methods reuse this array to pass the single requested attribute, so index 0 of
     * the result refers to it.
     */
    private static final int[] tempStateArray = new int[1];

    public static int resolveColor(Context context, int attr) {
        tempStateArray[0] = attr;
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, null, tempStateArray);

        int color;
        try {
            // Gives 0 when the attribute has no color value.
            color = attributes.getColor(0, 0);
        } finally {
            // Recycled in finally, so the styled attributes are released even if reading throws.
            attributes.recycle();
        }

        return color;
    }

    public static ColorStateList resolveColorStateList(Context context, int attr) {
        tempStateArray[0] = attr;
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, null, tempStateArray);

        ColorStateList stateList;
        try {
            // Null when the attribute is not set.
            stateList = attributes.getColorStateList(0);
        } finally {
            attributes.recycle();
        }

        return stateList;
    }

    public static int resolveDisabledColor(Context context, int attr) {
        ColorStateList stateList = resolveColorStateList(context, attr);
        // A stateful list gives its own color for the disabled state, falling back to its default
        // color when no state matches.
        if (stateList != null && stateList.isStateful()) {
            return stateList.getColorForState(STATE_DISABLED, stateList.getDefaultColor());
        } else {
            TypedValue value = typedValueCache.get();
            if (value == null) {
                value = new TypedValue();
                typedValueCache.set(value);
            }

            // android.R.attr.disabledAlpha
            context.getTheme().resolveAttribute(16842803, value, true);
            float disabledAlpha = value.getFloat();
            int color = resolveColor(context, attr);
            // Scales the color's alpha by the theme factor; for example, alpha 255 with factor 0.5
            // gives round(127.5) = 128.
            int alpha = Math.round(Color.alpha(color) * disabledAlpha);
            if (alpha >= 0 && alpha <= 255) {
                // Keeps the RGB bits of the color and puts the scaled alpha in the top byte.
                return color & 16777215 | alpha << 24;
            } else {
                throw new IllegalArgumentException("alpha must be between 0 and 255.");
            }
        }
    }

    public static void checkWindowActionBar(Context context) {
        TypedArray array = context.obtainStyledAttributes(R.styleable.AppCompatTheme);

        try {
            array.hasValue(R.styleable.AppCompatTheme_windowActionBar);
        } finally {
            array.recycle();
        }

    }
}
