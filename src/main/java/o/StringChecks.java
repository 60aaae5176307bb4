package o;

import android.text.TextUtils;

/** Text checks of the amount keypad's number test. */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean containsDecimalPoint(String text) {
        return text != null && text.indexOf('.') >= 0;
    }
}
