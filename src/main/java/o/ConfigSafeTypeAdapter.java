/*
 * Converts LevelDetail objects to and from JSON objects with four string members: key, label,
 * value and type. Writing emits each member name as a number through the FieldNameWriter and
 * passes the value to an adapter chosen at run time. Reading turns each incoming name into a
 * number through the FieldNameReader and stores the value in the matching field. Strings go
 * through adapters from the shared AdapterRegistry in both directions.
 */
package o;

import com.google.gson.stream.JsonToken;
import core.TypeKey;

public final class ConfigSafeTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry gson;
    private FieldNameReader config;
    private FieldNameWriter nameWriter;

    public ConfigSafeTypeAdapter(AdapterRegistry gson2, FieldNameReader config2, FieldNameWriter nameWriter2) {
        this.gson = gson2;
        this.config = config2;
        this.nameWriter = nameWriter2;
    }

    /**
     * A null LevelDetail becomes JSON null; otherwise the object is written in the order key,
     * label, value, type.
     */
    @Override
    public final void write(JsonOutput out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        LevelDetail item = (LevelDetail) value;
        AdapterRegistry gson2 = this.gson;
        FieldNameWriter nameWriter2 = this.nameWriter;
        out.beginObject();
        // A String field can never be the same object as the LevelDetail, so this test always
        // passes: every name is written, and a null value is still passed to the adapter.
        if ((Object) item != item.key) {
            // The write codes (130, 473, 384, 188) are not the numbers read() matches for the same
            // fields (335, 392, 423, 303), so each field has two numbers to keep in step.
            nameWriter2.writeName(out, 130);
            Class<String> cls = String.class;
            String str = item.key;
            RuntimeAdapters.forValue(gson2, cls, str).write(out, str);
        }
        if ((Object) item != item.label) {
            nameWriter2.writeName(out, 473);
            Class<String> cls2 = String.class;
            String str2 = item.label;
            RuntimeAdapters.forValue(gson2, cls2, str2).write(out, str2);
        }
        if ((Object) item != item.value) {
            nameWriter2.writeName(out, 384);
            Class<String> cls3 = String.class;
            String str3 = item.value;
            RuntimeAdapters.forValue(gson2, cls3, str3).write(out, str3);
        }
        if ((Object) item != item.type) {
            nameWriter2.writeName(out, 188);
            Class<String> cls4 = String.class;
            String str4 = item.type;
            RuntimeAdapters.forValue(gson2, cls4, str4).write(out, str4);
        }
        out.endObject();
    }

    /**
     * JSON null returns null; otherwise a fresh LevelDetail is filled, and members absent from the
     * JSON leave their fields null.
     */
    @Override
    public final Object read(JsonInput reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        LevelDetail item2 = new LevelDetail();
        AdapterRegistry gson2 = this.gson;
        FieldNameReader config2 = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            // index of the field name in the shared name table
            int nextName = config2.readNameIndex(reader);
            // Peeked after the name has been consumed, so it describes this member's value; an
            // explicit null clears the field and nextNull consumes that token.
            boolean isNextNotNull = reader.peek() != JsonToken.NULL;
            // Example: a name mapping to 392 lands in label. Any other number, such as one for an
            // unknown key, has its whole value skipped, and a repeated key overwrites the earlier
            // value.
            if (nextName != 303) {
                if (nextName != 335) {
                    if (nextName != 392) {
                        if (nextName != 423) {
                            reader.skipValue();
                        } else if (isNextNotNull) {
                            item2.value = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                        } else {
                            item2.value = null;
                            reader.nextNull();
                        }
                    } else if (isNextNotNull) {
                        item2.label = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        item2.label = null;
                        reader.nextNull();
                    }
                } else if (isNextNotNull) {
                    item2.key = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                } else {
                    item2.key = null;
                    reader.nextNull();
                }
            } else if (isNextNotNull) {
                item2.type = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
            } else {
                item2.type = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return item2;
    }
}
