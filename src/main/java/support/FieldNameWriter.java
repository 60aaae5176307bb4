/*
 * Writes the JSON member name at an index of the field-name table that the web-socket messages
 * were built with: the same as o.FieldNameWriter, on Gson's own writer.
 */
package support;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FieldNameWriter {
    private final String[] names;

    public FieldNameWriter(String[] names) {
        this.names = names.clone();
    }

    /** Writes the member name at index. */
    public void writeName(JsonWriter writer, int index) throws IOException {
        writer.name(names[index]);
    }
}
