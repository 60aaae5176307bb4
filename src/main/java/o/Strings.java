/*
 * Holds an array of StringRes, printed with Arrays.toString, which prints a null array as "null".
 */
package o;

import java.util.Arrays;

public class Strings {
    StringRes[] stringRes;

    @Override
    public String toString() {
        return "Strings{" +
                "stringRes=" + Arrays.toString(stringRes) +
                '}';
    }
}
