/*
 * Writes the JSON member name at an index of the field-name table that the generated adapters
 * were built with, under the name they use: the same as FieldNameWriter.
 */
package o;

public final class FieldNameEncoder {
    private final FieldNameWriter names;

    public FieldNameEncoder(String[] names) {
        this.names = new FieldNameWriter(names);
    }

    /** Writes the member name at index. */
    public void encode(JsonOutput writer, int index) {
        names.writeName(writer, index);
    }

    /** encode, as the adapters of the common package call it. */
    public void writeName(JsonOutput writer, int index) {
        names.writeName(writer, index);
    }
}
