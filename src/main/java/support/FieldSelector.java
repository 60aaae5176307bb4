/*
 * Reads a JSON member name and gives its index in the field-name table that the web-socket
 * messages were built with (-1 for a name not in the table): the same as o.FieldNameReader, on
 * Gson's own reader.
 */
package support;

import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FieldSelector {
    private final Map<String, Integer> indexes = new HashMap<>();

    public FieldSelector(String[] names) {
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                indexes.put(names[i], i);
            }
        }
    }

    /** Reads the next member name; its index in the table, or -1 for a name not in it. */
    public int selectName(JsonReader reader) throws IOException {
        Integer index = indexes.get(reader.nextName());
        return index == null ? -1 : index;
    }
}
