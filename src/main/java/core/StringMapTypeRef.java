package core;

import java.util.Map;

import o.TypeRef;

/** The captured type Map<String, String>, as ProfileAdapter looks up the attributes' adapter. */
public final class StringMapTypeRef extends TypeRef<Map<String, String>> {
}
