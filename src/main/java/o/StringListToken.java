package o;

import java.util.List;

/**
 * A subclass that fixes List<String> as the type argument TypeCapture captures.
 */
public final class StringListToken extends TypeCapture<List<String>> {
}
