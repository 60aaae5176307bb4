/*
 * Reads a JSON member name and gives its index in the field-name table that the generated
 * adapters were built with (-1 for a name not in the table), under the name they use.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class FieldIndex {
    private final Map<String, Integer> indexes = new HashMap<>();

    public FieldIndex(String[] names) {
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
    public int indexOf(FamocoPerso$Companion reader) {
        return indexOfName(reader.nextName());
    }
}
