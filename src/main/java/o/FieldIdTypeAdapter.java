/*
 * Writes name under index 307, then firstNumber under 311 and secondNumber under 146. The two ints
 * are always written, as boxed values through the Integer.TYPE adapter. Reading starts from a new
 * FieldId and dispatches on the index from FieldNameReader: 198 sets name, 324 sets firstNumber,
 * 426 sets secondNumber, and any other key is skipped. A JSON null for the whole value maps to a
 * null FieldId in both directions.
 */
package o;

import com.google.gson.stream.JsonToken;

/**
 * Maps FieldId to and from a JSON object whose keys are numeric ids written by FieldNameWriter and
 * read by FieldNameReader.
 */
public final class FieldIdTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private JsonConverter clientInfo;

    private FieldNameReader config;

    private FieldNameWriter errorTypes;

    public FieldIdTypeAdapter(JsonConverter mapper, FieldNameReader keyReader, FieldNameWriter keyWriter) {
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
        FieldId fieldId = (FieldId) object;
        JsonConverter clientInfo = this.clientInfo;
        FieldNameWriter errorTypes = this.errorTypes;
        writer.beginObject();
        // This same-object test never holds between a FieldId and its String, so name is written
        // even when it is null.
        if ((Object) fieldId != fieldId.name) {
            errorTypes.writeName(writer, 307);
            RuntimeAdapters.forValue(clientInfo, String.class, fieldId.name).write(writer, fieldId.name);
        }
        errorTypes.writeName(writer, 311);
        RuntimeAdapters.forValue(clientInfo, Integer.TYPE, Integer.valueOf(fieldId.firstNumber)).write(writer, Integer.valueOf(fieldId.firstNumber));
        errorTypes.writeName(writer, 146);
        RuntimeAdapters.forValue(clientInfo, Integer.TYPE, Integer.valueOf(fieldId.secondNumber)).write(writer, Integer.valueOf(fieldId.secondNumber));
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        String str;
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        FieldId fieldId = new FieldId();
        JsonConverter clientInfo = this.clientInfo;
        FieldNameReader config = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            int key = config.readNameIndex(reader);
            // Null flag for the value ahead, "1" for a non-null token and "0" for a JSON null.
            if (reader.peek() != JsonToken.NULL) {
                str = "1";
            } else {
                str = "0";
            }
            // Example: index 324 with value 7 gives str "1", passes the first test, fails the
            // second and sets firstNumber to 7.
            if (key != 198) {
                if (key != 324) {
                    if (key != 426) {
                        reader.skipValue();
                        continue;
                    } else if (Integer.parseInt(str) != 0) {
                        // Read as a boxed Integer through the converter's adapter and unboxed into
                        // the int field.
                        fieldId.secondNumber = ((Integer) clientInfo.getAdapter(TypeRef.get(Integer.class)).read(reader)).intValue();
                        continue;
                    }
                } else if (Integer.parseInt(str) != 0) {
                    fieldId.firstNumber = ((Integer) clientInfo.getAdapter(TypeRef.get(Integer.class)).read(reader)).intValue();
                    continue;
                }
            } else if (Integer.parseInt(str) != 0) {
                fieldId.name = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(reader);
                continue;
            } else {
                // A JSON null under 198 clears name before the token is consumed below.
                fieldId.name = null;
            }
            // Reached only for a JSON null under 198, 324 or 426: the token is consumed here, name
            // has been cleared, and firstNumber or secondNumber keep their previous value because
            // an int cannot hold null.
            reader.nextNull();
        }
        reader.endObject();
        return fieldId;
    }
}
