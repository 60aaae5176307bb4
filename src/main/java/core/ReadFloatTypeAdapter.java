/*
 * Converts a StringHolder to and from a JSON object with one string member, content, read and
 * written through the String adapter of the AdapterRegistry. read maps each member name to an
 * index with the FieldNameReader, fills content for the matching index and skips the rest. write
 * names the member through the FieldNameWriter. JSON null and a null holder map to each other.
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
import o.RuntimeAdapters;

public final class ReadFloatTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry gson;
    private FieldNameReader selector;
    private FieldNameWriter types;

    public ReadFloatTypeAdapter(AdapterRegistry gSON, FieldNameReader selecting, FieldNameWriter errorTypes) {
        this.types = errorTypes;
        this.gson = gSON;
        this.selector = selecting;
    }

    @Override
    public final Object read(JsonInput reading) {
        // A top-level JSON null is consumed so the reader moves past it, and no model is created.
        if (reading.peek() == JsonToken.NULL) {
            reading.skipValue();
            return null;
        }
        StringHolder object = new StringHolder();
        AdapterRegistry registry = this.gson;
        FieldNameReader fieldIds = this.selector;
        reading.beginObject();
        while (reading.hasNext()) {
            int fieldId = fieldIds.readNameIndex(reading);
            boolean hasValue = reading.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 135:
                    if (hasValue) {
                        object.content = (String) registry.getAdapter(TypeKey.get(String.class)).read(reading);
                        continue;
                    }
                    // If content appears several times, the last occurrence wins, whether it is a
                    // string or null.
                    object.content = null;
                    break;
                default:
                    reading.skipValue();
                    continue;
            }
            // a known field holds a JSON null, consume it
            reading.nextNull();
        }
        reading.endObject();
        return object;
    }

    @Override
    public final void write(JsonOutput writing, Object value) {
        if (value == null) {
            writing.nullValue();
            return;
        }
        StringHolder object = (StringHolder) value;
        AdapterRegistry registry = this.gson;
        FieldNameWriter fieldNames = this.types;
        writing.beginObject();
        // reference check against the model itself, true for every field value
        if ((Object) object != object.content) {
            // Index 22 in the writer's table names content, while read matches it as 135.
            fieldNames.writeName(writing, 22);
            RuntimeAdapters.forClass(registry, String.class, object.content).write(writing, object.content);
        }
        writing.endObject();
    }
}
