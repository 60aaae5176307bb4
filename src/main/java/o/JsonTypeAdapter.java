/*
 * The base of the generated JSON adapters that read a JsonInput and write a JsonOutput, under the
 * name they use: a Gson TypeAdapter whose read and write hand the Gson stream, wrapped, to
 * read(JsonInput) and write(JsonOutput, Object). As in the adapters' compiled form, those two do
 * not declare the streams' IOException.
 */
package o;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class JsonTypeAdapter extends TypeAdapter<Object> {

    public abstract Object read(JsonInput reader);

    public abstract void write(JsonOutput writer, Object value);

    @Override
    public final Object read(JsonReader in) throws IOException {
        return read(new JsonInput(in));
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        write(new JsonOutput(out), value);
    }

    /** A Gson adapter under this name. */
    @SuppressWarnings("unchecked")
    static JsonTypeAdapter of(final TypeAdapter<?> adapter) {
        if (adapter instanceof JsonTypeAdapter) {
            return (JsonTypeAdapter) adapter;
        }
        final TypeAdapter<Object> gsonAdapter = (TypeAdapter<Object>) adapter;
        return new JsonTypeAdapter() {
            @Override
            public Object read(JsonInput reader) {
                try {
                    return gsonAdapter.read(reader.in);
                } catch (IOException e) {
                    throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
                }
            }

            @Override
            public void write(JsonOutput writer, Object value) {
                try {
                    gsonAdapter.write(writer.out, value);
                } catch (IOException e) {
                    throw FamocoPerso$Companion.<RuntimeException>rethrow(e);
                }
            }
        };
    }
}
