package app;

import java.util.HashMap;

/**
 * Same type argument as HashMapTypeRef, declared as a separate class.
 */
public final class ObjectHashMapTypeRef extends TypeRef<HashMap<Object, Object>> {
}
