/*
 * Supplies a class list that is always empty, through its static classes method.
 */
package o;

import java.util.Collections;
import java.util.List;

public final class EmptyClassSource implements ClassSource {
    public static List<Class<?>> classes() {
        return Collections.emptyList();
    }
}
