/*
 * Converts a PairModel to and from a JSON object with two nested members, details and part, each
 * handled by the adapter the AdapterRegistry returns for DetailsModel or PartModel. read
 * dispatches on the index the FieldNameReader gives each member name, so input order is free.
 * write emits part first and then details, naming them through the FieldNameWriter. Null models
 * map to JSON null both ways.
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

public final class ByteTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry gson;
    private FieldNameReader selector;
    private FieldNameWriter types;

    public ByteTypeAdapter(AdapterRegistry gSON, FieldNameReader selecting, FieldNameWriter errorTypes) {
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
        PairModel object = new PairModel();
        AdapterRegistry registry = this.gson;
        FieldNameReader fieldIds = this.selector;
        reading.beginObject();
        while (reading.hasNext()) {
            // Index 56 fills details and 277 fills part; any other index is skipped. A member that
            // appears twice keeps its last value.
            int fieldId = fieldIds.readNameIndex(reading);
            boolean hasValue = reading.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 56:
                    if (hasValue) {
                        object.details = (DetailsModel) registry.getAdapter(TypeKey.get(DetailsModel.class)).read(reading);
                        continue;
                    }
                    // An explicit JSON null sets the field to null, which also clears any value an
                    // earlier duplicate member had set.
                    object.details = null;
                    break;
                case 277:
                    if (hasValue) {
                        object.part = (PartModel) registry.getAdapter(TypeKey.get(PartModel.class)).read(reading);
                        continue;
                    }
                    object.part = null;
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
        PairModel object = (PairModel) value;
        AdapterRegistry registry = this.gson;
        FieldNameWriter fieldNames = this.types;
        writing.beginObject();
        // reference checks against the model itself, true for every field value
        if ((Object) object != object.part) {
            fieldNames.writeName(writing, 212);
            // The adapter comes from RuntimeAdapters, given the declared PartModel class and the
            // actual value, and it is handed whatever part holds, null included.
            RuntimeAdapters.forClass(registry, PartModel.class, object.part).write(writing, object.part);
        }
        if ((Object) object != object.details) {
            fieldNames.writeName(writing, 262);
            RuntimeAdapters.forClass(registry, DetailsModel.class, object.details).write(writing, object.details);
        }
        writing.endObject();
    }
}
