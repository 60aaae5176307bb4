/*
 * Reads a JSON member name and gives its index in the field-name table that the generated
 * adapters were built with (-1 for a name not in the table), under the name they use: the same
 * as FieldNameReader.
 */
package o;

public final class FieldIdReader {
    private final FieldNameReader names;

    public FieldIdReader(String[] names) {
        this.names = new FieldNameReader(names);
    }

    /** Reads the next member name; its index in the table, or -1 for a name not in it. */
    public int nextFieldId(JsonInput reader) {
        return names.readNameIndex(reader);
    }
}
