/*
 * Reads a JSON member name and gives its index in the field-name table that the generated
 * adapters were built with (-1 for a name not in the table), under the name they use.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class FieldNameReader {
    private final Map<String, Integer> indexes = new HashMap<>();

    public FieldNameReader(String[] names) {
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                indexes.put(names[i], i);
            }
        }
    }

    private int indexOfName(String name) {
        Integer index = indexes.get(name);
        return index == null ? -1 : index;
    }

    /** Reads the next member name; its index in the table, or -1 for a name not in it. */
    public int readNameIndex(JsonInput reader) {
        return indexOfName(reader.nextName());
    }

    /** readNameIndex, for the adapters written over Gson's own JsonReader. */
    public int readNameIndex(com.google.gson.stream.JsonReader reader) {
        return readNameIndex(new JsonInput(reader));
    }
}
