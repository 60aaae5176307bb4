package o;

import com.google.gson.reflect.TypeToken;
import java.util.List;

/**
 * A subclass that fixes List<String> as the type argument TypeToken captures.
 */
public final class StringListToken extends TypeToken<List<String>> {
}
