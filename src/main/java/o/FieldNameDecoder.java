/*
 * Reads a JSON member name and gives its index in the field-name table that the generated
 * adapters were built with (-1 for a name not in the table), under the name they use: the same
 * as FieldNameReader.
 */
package o;

public final class FieldNameDecoder {
    private final FieldNameReader names;

    public FieldNameDecoder(String[] names) {
        this.names = new FieldNameReader(names);
    }

    /** Reads the next member name; its index in the table, or -1 for a name not in it. */
    public int decode(JsonInput reader) {
        return names.readNameIndex(reader);
    }

    /** decode, as the adapters of the common package call it. */
    public int nextFieldId(JsonInput reader) {
        return names.readNameIndex(reader);
    }
}
