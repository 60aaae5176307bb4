/*
 * A raw Map that also carries KotlinMarker; it adds no members.
 */
package o;

import java.util.Map;

public interface ReadOnlyMap extends Map, KotlinMarker {
}
