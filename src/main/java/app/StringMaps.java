/*
 * Holds four string-to-string HashMaps, two private and two package-visible, each created empty
 * along with the object.
 */
package app;

import java.util.HashMap;
import java.util.Map;

public final class StringMaps {
    private Map<String, String> values = new HashMap();
    private Map<String, String> attributes = new HashMap();
    Map<String, String> params = new HashMap();
    Map<String, String> properties = new HashMap();
}
