/*
 * Writes the JSON member name at an index of the field-name table that the generated adapters
 * were built with, under the name they use.
 */
package o;

public final class FieldNames {
    private final String[] names;

    public FieldNames(String[] names) {
        this.names = names.clone();
    }

    /** Writes the member name at index. */
    public void writeId(FamocoPerso$$ExternalSyntheticLambda0 writer, int index) {
        writer.name(names[index]);
    }

    /** writeId, as StringResourceAdapter calls it. */
    public void writeName(FamocoPerso$$ExternalSyntheticLambda0 writer, int index) {
        writeId(writer, index);
    }

    /** writeId, as OnlineIdentificationRequestBodyTypeAdapter calls it. */
    public void write(FamocoPerso$$ExternalSyntheticLambda0 writer, int index) {
        writeId(writer, index);
    }
}
