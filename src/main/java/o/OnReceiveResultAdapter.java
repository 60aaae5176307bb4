/*
 * Converts ReceiveResult objects to and from JSON objects with two string fields and a flag, using
 * the streaming reader and writer. Field names are handled by numeric id: write asks errorTypes
 * for each name, while read asks fieldNames to map each incoming name to an id. The ids differ by
 * direction, 71, 476 and 461 when writing and 26, 249 and 280 when reading. Values are delegated
 * to adapters obtained from the gson converter.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class OnReceiveResultAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private final JsonConverter gson;
    private final FieldNameReader fieldNames;
    private final FieldNameWriter errorTypes;

    public OnReceiveResultAdapter(JsonConverter gson, FieldNameReader fieldNames, FieldNameWriter errorTypes) {
        this.gson = gson;
        this.fieldNames = fieldNames;
        this.errorTypes = errorTypes;
    }

    @Override // o.JsonTypeAdapter
    public final void write(JsonOutput writer, Object value) {
        // A null result becomes a JSON null rather than an empty object; read mirrors this by
        // returning null for a JSON null.
        if (value == null) {
            writer.nullValue();
            return;
        }
        ReceiveResult result = (ReceiveResult) value;
        JsonConverter mapper = this.gson;
        FieldNameWriter errorTypes = this.errorTypes;
        writer.beginObject();
        // Always true: the result object is never its own field value.
        if ((Object) result != result.text) {
            errorTypes.writeName(writer, 71);
            // The name is written whatever text holds, so a null text still appears as a key, and
            // the looked-up String adapter emits its value.
            RuntimeAdapters.forValue(mapper, String.class, result.text).write(writer, result.text);
        }
        if ((Object) result != result.detail) {
            errorTypes.writeName(writer, 476);
            RuntimeAdapters.forValue(mapper, String.class, result.detail).write(writer, result.detail);
        }
        // The flag has no guard, so it is always written, using the primitive boolean adapter.
        errorTypes.writeName(writer, 461);
        RuntimeAdapters.forValue(mapper, Boolean.TYPE, result.flag).write(writer, result.flag);
        writer.endObject();
    }

    @Override // o.JsonTypeAdapter
    public final Object read(JsonInput reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        ReceiveResult result = new ReceiveResult();
        JsonConverter mapper = this.gson;
        FieldNameReader names = this.fieldNames;
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = names.readNameIndex(reader);
            // Taken before dispatch, so each known field either reads a value or consumes the null
            // token, while unknown fields skip whatever follows.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // For example, a name mapping to 26 fills text, 249 fills detail and 280 fills flag; a
            // repeated name overwrites the earlier value.
            if (fieldId == 26) {
                if (hasValue) {
                    result.text = (String) mapper.getAdapter(TypeRef.get(String.class)).read(reader);
                } else {
                    result.text = null;
                    reader.nextNull();
                }
            } else if (fieldId == 249) {
                if (hasValue) {
                    result.detail = (String) mapper.getAdapter(TypeRef.get(String.class)).read(reader);
                } else {
                    result.detail = null;
                    reader.nextNull();
                }
            } else if (fieldId != 280) {
                reader.skipValue();
            } else if (hasValue) {
                result.flag = (Boolean) mapper.getAdapter(TypeRef.get(Boolean.class)).read(reader);
            } else {
                // A null flag is consumed but leaves flag as the new ReceiveResult had it, whereas
                // text and detail are explicitly set to null.
                reader.nextNull();
            }
        }
        reader.endObject();
        return result;
    }
}
