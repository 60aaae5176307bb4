/*
 * Static helpers that pass straight through to the start and end margin getters and setters of
 * ViewGroup.MarginLayoutParams. The setters change the given params object in place, and a null
 * argument makes any helper throw a NullPointerException.
 */
package o;

import android.view.ViewGroup;

@Deprecated
public final class MarginLayoutParamsCompat {

    @Deprecated
    public static int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.getMarginStart();
    }

    @Deprecated
    public static int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.getMarginEnd();
    }

    @Deprecated
    public static void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.setMarginStart(i);
    }

    @Deprecated
    public static void setMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams, int i) {
        marginLayoutParams.setMarginEnd(i);
    }
}
