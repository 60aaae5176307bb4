/*
 * The JSON writer that the generated adapters write to, under the name they use: it hands each
 * call on to the Gson JsonWriter it wraps. As in the adapters' compiled form, the writer's
 * IOException is not declared; it reaches the caller unchanged.
 */
package o;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class JsonOutput {
    final JsonWriter out;

    public JsonOutput(JsonWriter out) {
        this.out = out;
    }

    /** out.beginObject */
    public void beginObject() {
        try {
            out.beginObject();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** out.endObject */
    public void endObject() {
        try {
            out.endObject();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** out.nullValue */
    public void nullValue() {
        try {
            out.nullValue();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** out.nullValue */
    public void writeNull() {
        try {
            out.nullValue();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** out.value */
    public void writeString(String value) {
        try {
            out.value(value);
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** out.name */
    void name(String name) {
        try {
            out.name(name);
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }
}
