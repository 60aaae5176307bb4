/*
 * Converts StringRecord objects, which have three string fields, to and from JSON objects. Names
 * are written by id through the name writer and values through registry adapters, while reading
 * maps each key to an id and fills the matching field. Unknown keys are skipped, and a JSON null
 * token in either direction yields null.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class StringRecordTypeAdapter extends getScriptStatus implements JsonAdapterFactory {
    private JsonRegistry gson;
    private FieldReader fieldReader;
    private FieldNameWriter nameWriter;

    public StringRecordTypeAdapter(JsonRegistry gson, FieldReader config, FieldNameWriter nameConfig) {
        this.gson = gson;
        this.fieldReader = config;
        this.nameWriter = nameConfig;
    }

    @Override
    public final void HWType(JsonOutput out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        StringRecord instance = (StringRecord) value;
        JsonRegistry gson = this.gson;
        FieldNameWriter nameConfig = this.nameWriter;
        out.beginObject();
        // Comparing the record to its own field always passes, so all three names are written
        // every time, in the order first, second, third.
        if ((Object) instance != instance.first) {
            // The write ids 143, 116 and 132 differ from the read ids below; 116 is also the id
            // the item adapter writes for label.
            nameConfig.writeName(out, 143);
            Class cls = String.class;
            String first = instance.first;
            personalize.HWType(gson, cls, first).HWType(out, first);
        }
        if ((Object) instance != instance.second) {
            nameConfig.writeName(out, 116);
            Class cls = String.class;
            String second = instance.second;
            personalize.HWType(gson, cls, second).HWType(out, second);
        }
        if ((Object) instance != instance.third) {
            nameConfig.writeName(out, 132);
            Class cls = String.class;
            String third = instance.third;
            personalize.HWType(gson, cls, third).HWType(out, third);
        }
        out.endObject();
    }

    @Override
    public final Object valueOf(JsonInput jsonInput) {
        if (jsonInput.peek() == JsonToken.NULL) {
            jsonInput.nextNull();
            return null;
        }
        StringRecord result = new StringRecord();
        JsonRegistry gson = this.gson;
        FieldReader config = this.fieldReader;
        jsonInput.beginObject();
        while (jsonInput.hasNext()) {
            int fieldId = config.readFieldId(jsonInput);
            // A null token sets the matching field to null and then falls through, so the token is
            // still consumed.
            boolean hasValue = jsonInput.peek() != JsonToken.NULL;
            // Read ids 55, 438 and 22 fill first, second and third. For example, an object whose
            // keys map to 22 and then to an unknown id sets third and skips the other value,
            // leaving first and second as the new record had them.
            if (fieldId != 22) {
                if (fieldId != 55) {
                    // 438 is the same read id the item adapter uses for label.
                    if (fieldId != 438) {
                        jsonInput.skipValue();
                        continue;
                    } else if (hasValue) {
                        result.second = (String) gson.getAdapter(personalize$lambda$0.get(String.class)).valueOf(jsonInput);
                        continue;
                    } else {
                        result.second = null;
                    }
                } else if (hasValue) {
                    result.first = (String) gson.getAdapter(personalize$lambda$0.get(String.class)).valueOf(jsonInput);
                    continue;
                } else {
                    result.first = null;
                }
            } else if (hasValue) {
                result.third = (String) gson.getAdapter(personalize$lambda$0.get(String.class)).valueOf(jsonInput);
                continue;
            } else {
                result.third = null;
            }
            // only a null value is left to consume here
            jsonInput.skipValue();
        }
        jsonInput.endObject();
        return result;
    }
}
