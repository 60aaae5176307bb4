package app;

import java.util.HashMap;

/**
 * The subclass only pins the type argument HashMap<Object, Object>.
 */
public final class HashMapTypeRef extends TypeRef<HashMap<Object, Object>> {
}
