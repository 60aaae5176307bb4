/*
 * Converts Level objects to and from JSON: details is an array of LevelDetail, and createdDate,
 * code, title, description and status are strings. Writing emits six numbered names in a fixed
 * order and gives each value to an adapter picked at run time. Reading turns each member name into
 * a number and assigns the matching field. The details array is converted by whatever adapter the
 * AdapterRegistry supplies for LevelDetail[].
 */
package o;

import com.google.gson.stream.JsonToken;
import core.TypeKey;

public final class LevelTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry gson;
    private FieldNameReader config;
    private FieldNameWriter nameWriter;

    public LevelTypeAdapter(AdapterRegistry gson2, FieldNameReader config2, FieldNameWriter nameWriter2) {
        this.gson = gson2;
        this.config = config2;
        this.nameWriter = nameWriter2;
    }

    /**
     * A null Level becomes JSON null; otherwise the fields are written in the order details,
     * createdDate, code, title, description, status.
     */
    @Override
    public final void write(JsonOutput out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        Level item = (Level) value;
        AdapterRegistry gson2 = this.gson;
        FieldNameWriter nameWriter2 = this.nameWriter;
        out.beginObject();
        // No field can be the same object as the Level itself, so all six names are always
        // written, and a null details array is still handed to the runtime adapter.
        if ((Object) item != item.details) {
            // Code 415 means details here, but in read() 415 selects title, so numbers cannot be
            // copied between the two methods.
            nameWriter2.writeName(out, 415);
            Class<LevelDetail[]> cls = LevelDetail[].class;
            LevelDetail[] details = item.details;
            RuntimeAdapters.forValue(gson2, cls, details).write(out, details);
        }
        if ((Object) item != item.createdDate) {
            // createdDate and status use the same codes as in UserLevelListTypeAdapter: 459 and
            // 260 when writing, 81 and 189 when reading.
            nameWriter2.writeName(out, 459);
            Class<String> cls2 = String.class;
            String str = item.createdDate;
            RuntimeAdapters.forValue(gson2, cls2, str).write(out, str);
        }
        if ((Object) item != item.code) {
            nameWriter2.writeName(out, 35);
            Class<String> cls3 = String.class;
            String str2 = item.code;
            RuntimeAdapters.forValue(gson2, cls3, str2).write(out, str2);
        }
        if ((Object) item != item.title) {
            nameWriter2.writeName(out, 23);
            Class<String> cls4 = String.class;
            String str3 = item.title;
            RuntimeAdapters.forValue(gson2, cls4, str3).write(out, str3);
        }
        if ((Object) item != item.description) {
            nameWriter2.writeName(out, 466);
            Class<String> cls5 = String.class;
            String str4 = item.description;
            RuntimeAdapters.forValue(gson2, cls5, str4).write(out, str4);
        }
        if ((Object) item != item.status) {
            nameWriter2.writeName(out, 260);
            Class<String> cls6 = String.class;
            String str5 = item.status;
            RuntimeAdapters.forValue(gson2, cls6, str5).write(out, str5);
        }
        out.endObject();
    }

    /**
     * JSON null yields null; otherwise a new Level is filled from the object's members, and
     * members that never appear keep the default null.
     */
    @Override
    public final Object read(JsonInput reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        Level item2 = new Level();
        AdapterRegistry gson2 = this.gson;
        FieldNameReader config2 = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            // index of the field name in the shared name table
            int nextName = config2.readNameIndex(reader);
            // Checked after the name is consumed, so it refers to this member's value; an explicit
            // null clears the field and nextNull consumes it.
            boolean isNextNotNull = reader.peek() != JsonToken.NULL;
            // Read codes map as follows: 81 createdDate, 189 status, 411 code, 415 title, 452
            // description, 470 details. Any other code, such as one for an unknown key, has its
            // whole value skipped, and a key repeated in the object overwrites the earlier value.
            if (nextName != 81) {
                if (nextName != 189) {
                    if (nextName != 411) {
                        if (nextName != 415) {
                            if (nextName != 452) {
                                if (nextName != 470) {
                                    reader.skipValue();
                                } else if (isNextNotNull) {
                                    // The adapter for LevelDetail[] is looked up in the registry
                                    // each time this member occurs, and that adapter decides how
                                    // the elements are read.
                                    item2.details = (LevelDetail[]) gson2.getAdapter(TypeKey.get(LevelDetail[].class)).read(reader);
                                } else {
                                    item2.details = null;
                                    reader.nextNull();
                                }
                            } else if (isNextNotNull) {
                                item2.description = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                            } else {
                                item2.description = null;
                                reader.nextNull();
                            }
                        } else if (isNextNotNull) {
                            item2.title = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                        } else {
                            item2.title = null;
                            reader.nextNull();
                        }
                    } else if (isNextNotNull) {
                        item2.code = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        item2.code = null;
                        reader.nextNull();
                    }
                } else if (isNextNotNull) {
                    item2.status = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                } else {
                    item2.status = null;
                    reader.nextNull();
                }
            } else if (isNextNotNull) {
                item2.createdDate = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
            } else {
                item2.createdDate = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return item2;
    }
}
