/*
 * Converts Record objects to and from JSON objects with two fields, blobs and label. Writing emits
 * each field name through the name writer by numeric id, then hands the value to an adapter looked
 * up from the registry for its declared class. Reading walks the object's keys, turns each into a
 * numeric id with the field reader, and passes values to registry adapters; keys with other ids
 * are skipped. Both directions map a JSON null token to a null result.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class ItemTypeAdapter extends getScriptStatus implements JsonAdapterFactory {
    private JsonRegistry gson;
    private FieldReader fieldReader;
    private FieldNameWriter nameWriter;

    public ItemTypeAdapter(JsonRegistry gson, FieldReader config, FieldNameWriter nameConfig) {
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
        Record instance = (Record) value;
        JsonRegistry gson = this.gson;
        FieldNameWriter nameConfig = this.nameWriter;
        out.beginObject();
        // The record is never the same reference as its own array, so this test passes for every
        // record and the blobs name is always written.
        if ((Object) instance != instance.blobs) {
            nameConfig.writeName(out, 202);
            Class cls = Blob[].class;
            Blob[] blobs = instance.blobs;
            personalize.HWType(gson, cls, blobs).HWType(out, blobs);
        }
        if ((Object) instance != instance.label) {
            nameConfig.writeName(out, 116);
            Class cls = String.class;
            String label = instance.label;
            personalize.HWType(gson, cls, label).HWType(out, label);
        }
        out.endObject();
    }

    @Override
    public final Object valueOf(JsonInput jsonInput) {
        if (jsonInput.peek() == JsonToken.NULL) {
            jsonInput.nextNull();
            return null;
        }
        Record result = new Record();
        JsonRegistry gson = this.gson;
        FieldReader config = this.fieldReader;
        jsonInput.beginObject();
        while (jsonInput.hasNext()) {
            int fieldId = config.readFieldId(jsonInput);
            // Peeked before the value is read so that a null token can set the field to null
            // without calling an adapter.
            boolean hasValue = jsonInput.peek() != JsonToken.NULL;
            // Read ids 245 and 438 select blobs and label; the write side uses its own ids, 202
            // and 116.
            if (fieldId != 245) {
                if (fieldId != 438) {
                    jsonInput.skipValue();
                    continue;
                } else if (hasValue) {
                    result.label = (String) gson.getAdapter(personalize$lambda$0.get(String.class)).valueOf(jsonInput);
                    continue;
                } else {
                    result.label = null;
                }
            } else if (hasValue) {
                result.blobs = (Blob[])gson.getAdapter(personalize$lambda$0.get(Blob[].class)).valueOf(jsonInput);
                continue;
            } else {
                result.blobs = null;
            }
            // only a null value is left to consume here
            jsonInput.skipValue();
        }
        jsonInput.endObject();
        return result;
    }
}
