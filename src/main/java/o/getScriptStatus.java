/*
 * The base of the generated JSON adapters, under the name they use: a Gson TypeAdapter whose
 * write and read hand the Gson stream, wrapped, to HWType (write) and valueOf (read). As in the
 * adapters' compiled form, those two do not declare the streams' IOException.
 */
package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class getScriptStatus<T> extends TypeAdapter<T> {

    public abstract void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, T value);

    public abstract T valueOf(FamocoPerso$Companion reader);

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        HWType(new FamocoPerso$$ExternalSyntheticLambda0(out), value);
    }

    @Override
    public final T read(JsonReader in) throws IOException {
        return valueOf(new FamocoPerso$Companion(in));
    }

    /** A Gson adapter under this name. */
    static <T> getScriptStatus<T> of(final TypeAdapter<T> adapter) {
        if (adapter instanceof getScriptStatus) {
            return (getScriptStatus<T>) adapter;
        }
        return new getScriptStatus<T>() {
            @Override
            public void HWType(FamocoPerso$$ExternalSyntheticLambda0 writer, T value) {
                try {
                    adapter.write(writer.out, value);
                } catch (IOException e) {
                    throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
                }
            }

            @Override
            public T valueOf(FamocoPerso$Companion reader) {
                try {
                    return adapter.read(reader.in);
                } catch (IOException e) {
                    throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
                }
            }
        };
    }
}
