/*
 * Reads and writes a FieldIdList as a JSON object that holds its FieldId array under one key.
 * Field names go through FieldNameWriter and FieldNameReader as integer indices: write emits index
 * 352, and read accepts index 442. The array itself is handled by the adapter the JsonConverter
 * supplies for FieldId[]. A JSON null for the whole value maps to a null list and back.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class FieldIdArrayTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private JsonConverter clientInfo;

    private FieldNameReader config;

    private FieldNameWriter errorTypes;

    public FieldIdArrayTypeAdapter(JsonConverter mapper, FieldNameReader keyReader, FieldNameWriter keyWriter) {
        this.clientInfo = mapper;
        this.config = keyReader;
        this.errorTypes = keyWriter;
    }

    @Override
    public final void write(JsonOutput writer, Object object) {
        if (object == null) {
            writer.writeNull();
            return;
        }
        FieldIdList list = (FieldIdList) object;
        JsonConverter clientInfo = this.clientInfo;
        FieldNameWriter errorTypes = this.errorTypes;
        writer.beginObject();
        // The list is never the same object as its array, so this test holds for every list and
        // the key is written even when fieldIds is null.
        if ((Object) list != list.fieldIds) {
            errorTypes.writeName(writer, 352);
            RuntimeAdapters.forValue(clientInfo, FieldId[].class, list.fieldIds).write(writer, list.fieldIds);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        String str;
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        FieldIdList list = new FieldIdList();
        JsonConverter clientInfo = this.clientInfo;
        FieldNameReader config = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            int key = config.readNameIndex(reader);
            if (reader.peek() != JsonToken.NULL) {
                // Records whether the value ahead is a JSON null, "1" for any other token and "0"
                // for null; it is parsed below to pick the branch.
                str = "1";
            } else {
                str = "0";
            }
            // Any other index has its value skipped, so unknown members leave the list unchanged.
            if (key != 442) {
                reader.skipValue();
                continue;
            } else if (Integer.parseInt(str) != 0) {
                list.fieldIds = (FieldId[]) clientInfo.getAdapter(TypeRef.get(FieldId[].class)).read(reader);
                continue;
            } else {
                // An explicit null clears the array, and nextNull below then consumes the null
                // token; a repeated index overwrites the earlier value.
                list.fieldIds = null;
            }
            reader.nextNull();
        }
        reader.endObject();
        return list;
    }
}
