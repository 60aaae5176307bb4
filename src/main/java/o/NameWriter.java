/*
 * Writes the JSON member name at an index of the field-name table that the generated adapters
 * were built with, under the name they use.
 */
package o;

public final class NameWriter {
    private final String[] names;

    public NameWriter(String[] names) {
        this.names = names.clone();
    }

    /** Writes the member name at index. */
    public void writeName(JsonOutput writer, int index) {
        writer.name(names[index]);
    }
}
