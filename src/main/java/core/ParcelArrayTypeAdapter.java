/*
 * Converts a TextFieldsModel to and from a JSON object with five string members: value, label,
 * name, title and code. read loops over the object's members, turns each name into an index with
 * the FieldNameReader and assigns the matching field through the registry's String adapter, so
 * members may come in any order and unknown ones are discarded. write emits all five in a fixed
 * order (label, title, name, code, value), naming them through the FieldNameWriter by its own
 * indices. JSON null and a null model map to each other.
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

public final class ParcelArrayTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Queried for the String adapter on every string member read, and handed to RuntimeAdapters on
     * write.
     */
    private AdapterRegistry gson;
    /**
     * Used only by read to turn member names into indices; types is its counterpart, used only by
     * write.
     */
    private FieldNameReader selector;
    private FieldNameWriter types;

    public ParcelArrayTypeAdapter(AdapterRegistry gSON, FieldNameReader selecting, FieldNameWriter errorTypes) {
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
        TextFieldsModel object = new TextFieldsModel();
        AdapterRegistry registry = this.gson;
        FieldNameReader fieldIds = this.selector;
        reading.beginObject();
        while (reading.hasNext()) {
            // The read indices map to fields as follows: 74 value, 152 label, 164 name, 228 title,
            // 257 code. All other indices are skipped.
            int fieldId = fieldIds.readNameIndex(reading);
            // Computed before the switch so that a known member holding JSON null goes to the null
            // assignment and is then consumed by nextNull, rather than being passed to the String
            // adapter.
            boolean hasValue = reading.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 74:
                    if (hasValue) {
                        object.value = (String) registry.getAdapter(TypeKey.get(String.class)).read(reading);
                        continue;
                    }
                    object.value = null;
                    break;
                case 152:
                    if (hasValue) {
                        object.label = (String) registry.getAdapter(TypeKey.get(String.class)).read(reading);
                        continue;
                    }
                    object.label = null;
                    break;
                case 164:
                    if (hasValue) {
                        object.name = (String) registry.getAdapter(TypeKey.get(String.class)).read(reading);
                        continue;
                    }
                    object.name = null;
                    break;
                case 228:
                    if (hasValue) {
                        object.title = (String) registry.getAdapter(TypeKey.get(String.class)).read(reading);
                        continue;
                    }
                    object.title = null;
                    break;
                case 257:
                    if (hasValue) {
                        object.code = (String) registry.getAdapter(TypeKey.get(String.class)).read(reading);
                        continue;
                    }
                    object.code = null;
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
        TextFieldsModel object = (TextFieldsModel) value;
        AdapterRegistry registry = this.gson;
        FieldNameWriter fieldNames = this.types;
        writing.beginObject();
        // reference checks against the model itself, true for every field value
        if ((Object) object != object.label) {
            // Write indices differ from read indices for the same field; for example, label is
            // matched as 152 on read but named 358 on write.
            fieldNames.writeName(writing, 358);
            // Each field is written even when null, using the adapter RuntimeAdapters picks for
            // the String class and the current value.
            RuntimeAdapters.forClass(registry, String.class, object.label).write(writing, object.label);
        }
        if ((Object) object != object.title) {
            fieldNames.writeName(writing, 135);
            RuntimeAdapters.forClass(registry, String.class, object.title).write(writing, object.title);
        }
        if ((Object) object != object.name) {
            fieldNames.writeName(writing, 283);
            RuntimeAdapters.forClass(registry, String.class, object.name).write(writing, object.name);
        }
        if ((Object) object != object.code) {
            fieldNames.writeName(writing, 336);
            RuntimeAdapters.forClass(registry, String.class, object.code).write(writing, object.code);
        }
        if ((Object) object != object.value) {
            fieldNames.writeName(writing, 359);
            RuntimeAdapters.forClass(registry, String.class, object.value).write(writing, object.value);
        }
        writing.endObject();
    }
}
