/*
 * Maps JSON objects to EmptyModel instances that carry no data, and writes any EmptyModel as an
 * empty object.
 */
package core;

import com.google.gson.stream.JsonToken;
import o.AdapterRegistry;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonInput;
import o.JsonTypeAdapter;
import o.JsonOutput;

public final class DoubleTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry gson;
    private FieldNameReader selector;
    private FieldNameWriter types;

    public DoubleTypeAdapter(AdapterRegistry gSON, FieldNameReader selecting, FieldNameWriter errorTypes) {
        this.types = errorTypes;
        this.gson = gSON;
        this.selector = selecting;
    }

    @Override
    public final Object read(JsonInput reading) {
        if (reading.peek() == JsonToken.NULL) {
            reading.skipValue();
            return null;
        }
        EmptyModel object = new EmptyModel();
        // Unlike the sibling adapters, this read opens no object itself. The reader and the
        // FieldNameReader are handed to EmptyModel.skipFields, and the new model is returned
        // whatever members the input holds.
        EmptyModel.skipFields(reading, this.selector);
        return object;
    }

    @Override
    public final void write(JsonOutput writing, Object value) {
        if (value == null) {
            writing.nullValue();
            return;
        }
        // The cast throws ClassCastException for a non-null value of another type before anything
        // is written.
        EmptyModel object = (EmptyModel) value;
        writing.beginObject();
        writing.endObject();
    }
}
