/*
 * The JSON reader that the generated adapters read from, under the name they use: it hands each
 * call on to the Gson JsonReader it wraps. As in the adapters' compiled form, the reader's
 * IOException is not declared; it reaches the caller unchanged.
 */
package o;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class FamocoPerso$Companion {
    final JsonReader in;

    public FamocoPerso$Companion(JsonReader in) {
        this.in = in;
    }

    /** peek */
    public JsonToken ActivityViewModelLazyKt$viewModels$4() {
        try {
            return in.peek();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** hasNext */
    public boolean ActivityViewModelLazyKt$viewModels$1() {
        try {
            return in.hasNext();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** nextNull */
    public void ActivityViewModelLazyKt$viewModels$2() {
        try {
            in.nextNull();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** skipValue */
    public void $r8$lambda$h6vvr6zUWA2U1fE_0KsKpOgpr28_2() {
        try {
            in.skipValue();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** beginObject */
    public void RemoteActionCompatParcelizer() {
        try {
            in.beginObject();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** endObject */
    public void HWType() {
        try {
            in.endObject();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** nextName */
    String nextName() {
        try {
            return in.nextName();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** nextString */
    String nextString() {
        try {
            return in.nextString();
        } catch (IOException e) {
            throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
        }
    }

    /** Throws t as it is, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    static <E extends Throwable> E rethrow(Throwable t) throws E {
        throw (E) t;
    }
}
