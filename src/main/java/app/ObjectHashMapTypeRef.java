/*
 * Another Gson TypeToken subclass that captures the same HashMap<Object, Object> type.
 */
package app;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

public final class ObjectHashMapTypeRef extends TypeToken<HashMap<Object, Object>> {
}
