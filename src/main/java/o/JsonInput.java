/*
 * The JSON reader that the generated adapters read from, under the name they use: it hands each
 * call on to the Gson JsonReader it wraps. As in the adapters' compiled form, the reader's
 * IOException is not declared; it reaches the caller unchanged.
 */
package o;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class JsonInput {
    final JsonReader in;

    public JsonInput(JsonReader in) {
        this.in = in;
    }

    /** in.peek */
    public JsonToken peek() {
        try {
            return in.peek();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** in.peek */
    public JsonToken peekToken() {
        try {
            return in.peek();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** in.hasNext */
    public boolean hasNext() {
        try {
            return in.hasNext();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** in.beginObject */
    public void beginObject() {
        try {
            in.beginObject();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** in.endObject */
    public void endObject() {
        try {
            in.endObject();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** in.nextNull */
    public void nextNull() {
        try {
            in.nextNull();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** in.nextNull */
    public void skipNull() {
        try {
            in.nextNull();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** in.skipValue */
    public void skipValue() {
        try {
            in.skipValue();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** in.nextString */
    public String readString() {
        try {
            return in.nextString();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** in.nextName */
    String nextName() {
        try {
            return in.nextName();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** getPath */
    public String path() {
        return in.getPath();
    }
}
