/*
 * Kotlin's string helpers (StringsKt) under the name the SDKs call: substringAfterLast.
 */
package o;

public final class ViewUtilsLollipop {
    private ViewUtilsLollipop() {
    }

    /** The part after the last delimiter, or missing when the delimiter does not occur. */
    public static String substringAfterLast(String text, String delimiter, String missing) {
        int index = text.lastIndexOf(delimiter);
        return index == -1 ? missing : text.substring(index + delimiter.length());
    }
}
