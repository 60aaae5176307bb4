/*
 * Converts an ItemListModel to and from a JSON object whose one recognised member fills the items
 * list. read maps each member name to an index with the FieldNameReader and dispatches on it, and
 * write names the member through the FieldNameWriter. In both directions the list itself goes
 * through the AdapterRegistry using ListItemListType. JSON null and a null model map to each
 * other.
 */
package core;

import com.google.gson.stream.JsonToken;

import java.util.ArrayList;
import o.AdapterRegistry;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonInput;
import o.JsonTypeAdapter;
import o.JsonOutput;
import o.RuntimeAdapters;

public final class BooleanTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Supplies the list adapter in both directions; selector is used only by read and types only
     * by write.
     */
    private AdapterRegistry gson;
    private FieldNameReader selector;
    private FieldNameWriter types;

    public BooleanTypeAdapter(AdapterRegistry gSON, FieldNameReader selecting, FieldNameWriter errorTypes) {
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
        ItemListModel object = new ItemListModel();
        AdapterRegistry registry = this.gson;
        FieldNameReader fieldIds = this.selector;
        reading.beginObject();
        while (reading.hasNext()) {
            // Consumes the member name and returns its index. Only 425 fills items, so that member
            // can appear anywhere among others, and a repeated items member overwrites the earlier
            // value.
            int fieldId = fieldIds.readNameIndex(reading);
            boolean hasValue = reading.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 425:
                    if (hasValue) {
                        object.items = (ArrayList) registry.getAdapter(new ListItemListType()).read(reading);
                        continue;
                    }
                    object.items = null;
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
        ItemListModel object = (ItemListModel) value;
        AdapterRegistry registry = this.gson;
        FieldNameWriter fieldNames = this.types;
        writing.beginObject();
        // reference check against the model itself, true for every field value
        if ((Object) object != object.items) {
            // Named by index 369 in the writer's own table, not by the 425 that read matches.
            fieldNames.writeName(writing, 369);
            RuntimeAdapters.forType(registry, new ListItemListType(), object.items).write(writing, object.items);
        }
        writing.endObject();
    }
}
