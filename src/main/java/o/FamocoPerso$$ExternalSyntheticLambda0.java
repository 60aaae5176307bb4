/*
 * The JSON writer that the generated adapters write to, under the name they use: it hands each
 * call on to the Gson JsonWriter it wraps. As in the adapters' compiled form, the writer's
 * IOException is not declared; it reaches the caller unchanged.
 */
package o;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FamocoPerso$$ExternalSyntheticLambda0 {
    final JsonWriter out;

    public FamocoPerso$$ExternalSyntheticLambda0(JsonWriter out) {
        this.out = out;
    }

    /** nullValue */
    public void ResultReceiver() {
        try {
            out.nullValue();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** beginObject */
    public void RemoteActionCompatParcelizer() {
        try {
            out.beginObject();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** endObject */
    public void ReaderException() {
        try {
            out.endObject();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** value */
    void value(String value) {
        try {
            out.value(value);
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** name */
    void name(String name) {
        try {
            out.name(name);
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }
}
