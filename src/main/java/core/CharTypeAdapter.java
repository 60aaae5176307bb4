/*
 * Converts a TextHolder to and from a JSON object with a single string member, text, using the
 * String adapter from the AdapterRegistry for the value. read dispatches on the index the
 * FieldNameReader gives each member name and discards unknown members. write names its one member
 * through the FieldNameWriter. A null holder and JSON null map to each other.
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

public final class CharTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry gson;
    private FieldNameReader selector;
    private FieldNameWriter types;

    public CharTypeAdapter(AdapterRegistry gSON, FieldNameReader selecting, FieldNameWriter errorTypes) {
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
        TextHolder object = new TextHolder();
        AdapterRegistry registry = this.gson;
        FieldNameReader fieldIds = this.selector;
        reading.beginObject();
        while (reading.hasNext()) {
            // Only index 45 fills text; on write the member is named by index 70, taken from the
            // separate writer table.
            int fieldId = fieldIds.readNameIndex(reading);
            boolean hasValue = reading.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 45:
                    if (hasValue) {
                        object.text = (String) registry.getAdapter(TypeKey.get(String.class)).read(reading);
                        continue;
                    }
                    // An explicit JSON null gives a null text. Since every matching member assigns
                    // the field, a later duplicate replaces an earlier one.
                    object.text = null;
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
        TextHolder object = (TextHolder) value;
        AdapterRegistry registry = this.gson;
        FieldNameWriter fieldNames = this.types;
        writing.beginObject();
        // reference check against the model itself, true for every field value
        if ((Object) object != object.text) {
            fieldNames.writeName(writing, 70);
            // Passes text through even when it is null, leaving null handling to the adapter
            // RuntimeAdapters selects for String.
            RuntimeAdapters.forClass(registry, String.class, object.text).write(writing, object.text);
        }
        writing.endObject();
    }
}
