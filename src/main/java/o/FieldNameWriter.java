/*
 * Writes the JSON member name at an index of the field-name table that the generated adapters
 * were built with, under the name they use.
 */
package o;

public final class FieldNameWriter {
    private final String[] names;

    public FieldNameWriter(String[] names) {
        this.names = names.clone();
    }

    /** Writes the member name at index. */
    public void writeName(JsonOutput writer, int index) {
        writer.name(names[index]);
    }

    /** writeName, for the generated adapters written over Gson's own JsonWriter. */
    public void writeName(com.google.gson.stream.JsonWriter writer, int index) {
        writeName(new JsonOutput(writer), index);
    }
}
