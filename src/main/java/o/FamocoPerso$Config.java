/*
 * Reads a JSON member name and gives its index in the field-name table that the generated
 * adapters were built with (-1 for a name not in the table), under the name they use.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public final class FamocoPerso$Config {
    private final Map<String, Integer> indexes = new HashMap<>();

    public FamocoPerso$Config(String[] names) {
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                indexes.put(names[i], i);
            }
        }
    }

    /** Reads the next member name; its index in the table, or -1 for a name not in it. */
    public int ReaderException(FamocoPerso$Companion reader) {
        Integer index = indexes.get(reader.nextName());
        return index == null ? -1 : index;
    }

    /** Reads the next string value (an enum constant's JSON name); its index in the table, or -1. */
    public int getRequestCode(FamocoPerso$Companion reader) {
        Integer index = indexes.get(reader.nextString());
        return index == null ? -1 : index;
    }
}
