/*
 * Writes the JSON member name at an index of the field-name table that the generated adapters
 * were built with, under the name they use.
 */
package o;

public final class FamocoPerso$Companion$ErrorTypes {
    private final String[] names;

    public FamocoPerso$Companion$ErrorTypes(String[] names) {
        this.names = names.clone();
    }

    /** Writes the member name at index. */
    public void RemoteActionCompatParcelizer(FamocoPerso$$ExternalSyntheticLambda0 writer, int index) {
        writer.name(names[index]);
    }

    /** Writes the string value at index (an enum constant's JSON name). */
    public void request(FamocoPerso$$ExternalSyntheticLambda0 writer, int index) {
        writer.value(names[index]);
    }
}
