/*
 * Converts an ItemGroup, an Item array plus a text string, to and from a JSON object through the
 * shared converter and the integer-indexed name reader and writer. write emits both members
 * whether or not they are null. read fills items for index 245 and text for 438, and skips any
 * other member.
 */
package client;

import com.google.gson.stream.JsonToken;
import o.JsonTypeAdapter;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonConverter;
import o.JsonInput;
import o.JsonOutput;
import o.RuntimeAdapters;
import core.TypeKey;

public final class ReadLongTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private JsonConverter mapper;
    private FieldNameWriter nameWriter;
    private FieldNameReader nameReader;

    public ReadLongTypeAdapter(JsonConverter mapper, FieldNameReader nameReader, FieldNameWriter nameWriter) {
        this.mapper = mapper;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ItemGroup record = (ItemGroup) obj;
        JsonConverter mapper = this.mapper;
        FieldNameWriter nameWriter = this.nameWriter;
        writer.beginObject();
        // A record is never its own field, so every field is written, null ones included.
        if ((Object) record != record.items) {
            // items is written under 202 but read under 245, so each index must stay matched with
            // its own name object's numbering.
            nameWriter.writeName(writer, 202);
            // The Item array goes to the adapter that resolve picks from Item[].class and the
            // array itself, null included.
            RuntimeAdapters.resolve(mapper, Item[].class, record.items).write(writer, record.items);
        }
        if ((Object) record != record.text) {
            nameWriter.writeName(writer, 116);
            RuntimeAdapters.resolve(mapper, String.class, record.text).write(writer, record.text);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // A field with no matching member keeps whatever new ItemGroup() gave it.
        ItemGroup record = new ItemGroup();
        JsonConverter mapper = this.mapper;
        FieldNameReader nameReader = this.nameReader;
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = nameReader.readNameIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Index 245 fills items through the Item[] adapter, and a null value sets items to
            // null.
            if (fieldIndex == 245) {
                if (notNull) {
                    record.items = (Item[]) mapper.getAdapter(TypeKey.get(Item[].class)).read(reader);
                } else {
                    record.items = null;
                    reader.nextNull();
                }
            } else if (fieldIndex != 438) {
                // Unknown members are skipped, so extra input does not fail the read.
                reader.skipValue();
            } else {
                if (notNull) {
                    record.text = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                } else {
                    record.text = null;
                    reader.nextNull();
                }
            }
        }
        // This is reached only once hasNext reports no further members.
        reader.endObject();
        return record;
    }
}
