/*
 * Gson TypeToken subclass capturing HashMap<Object, Object> as a generic type.
 */
package app;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

public final class HashMapTypeRef extends TypeToken<HashMap<Object, Object>> {
}
