/*
 * Fixes the type argument of personalize$lambda$0 to List<String> in a concrete subclass that has
 * no members of its own.
 */
package o;

import java.util.List;

public final class StringListTypeToken extends personalize$lambda$0<List<String>> {
}
