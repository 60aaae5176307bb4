/*
 * Kotlin's CharSequence.contains(other, ignoreCase) (kotlin.text.StringsKt) under the name the
 * SDKs call.
 */
package o;

import kotlin.text.StringsKt;

public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
