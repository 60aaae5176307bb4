package o;

import java.util.Map;

/**
 * The concrete type argument keeps Map<String, String> in the generic superclass signature despite
 * erasure.
 */
public final class StringMapToken extends TypeHolder<Map<String, String>> {
}
