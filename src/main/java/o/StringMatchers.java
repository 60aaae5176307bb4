/*
 * Kotlin's String.equals(other, ignoreCase) (StringsKt) under the name the IT2 transformation
 * manager calls.
 */
package o;

public final class StringMatchers {
    private StringMatchers() {
    }

    public static boolean matches(String first, String second, boolean ignoreCase) {
        if (first == null) {
            return second == null;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }
}
