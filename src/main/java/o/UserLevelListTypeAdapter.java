/*
 * Converts UserLevelList objects to and from JSON objects whose seven members are all strings,
 * weight included. Writing emits the fields in a fixed order, with numeric name codes through the
 * FieldNameWriter, and gives each value to an adapter chosen at run time. Reading converts each
 * member name to a number through the FieldNameReader and stores the value in the matching field.
 * All string conversion goes through the shared AdapterRegistry.
 */
package o;

import com.google.gson.stream.JsonToken;
import core.TypeKey;

public final class UserLevelListTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry gson;
    private FieldNameReader config;
    private FieldNameWriter nameWriter;

    public UserLevelListTypeAdapter(AdapterRegistry gson2, FieldNameReader config2, FieldNameWriter nameWriter2) {
        this.gson = gson2;
        this.config = config2;
        this.nameWriter = nameWriter2;
    }

    /**
     * A null entry becomes JSON null; otherwise members go out in the order createdDate,
     * levelDesc, levelId, levelKey, levelName, status, weight.
     */
    @Override
    public final void write(JsonOutput out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        UserLevelList item = (UserLevelList) value;
        AdapterRegistry gson2 = this.gson;
        FieldNameWriter nameWriter2 = this.nameWriter;
        out.beginObject();
        // A field can never be the same object as the UserLevelList, so this test always passes:
        // every name is written, and null values still go to the adapter.
        if ((Object) item != item.createdDate) {
            // The write codes (459, 162, 325, 235, 56, 260, 18) differ from the read codes for the
            // same fields, so each field has two numbers that must change together.
            nameWriter2.writeName(out, 459);
            Class<String> cls = String.class;
            String str = item.createdDate;
            RuntimeAdapters.forValue(gson2, cls, str).write(out, str);
        }
        if ((Object) item != item.levelDesc) {
            nameWriter2.writeName(out, 162);
            Class<String> cls2 = String.class;
            String str2 = item.levelDesc;
            RuntimeAdapters.forValue(gson2, cls2, str2).write(out, str2);
        }
        if ((Object) item != item.levelId) {
            nameWriter2.writeName(out, 325);
            Class<String> cls3 = String.class;
            String str3 = item.levelId;
            RuntimeAdapters.forValue(gson2, cls3, str3).write(out, str3);
        }
        if ((Object) item != item.levelKey) {
            nameWriter2.writeName(out, 235);
            Class<String> cls4 = String.class;
            String str4 = item.levelKey;
            RuntimeAdapters.forValue(gson2, cls4, str4).write(out, str4);
        }
        if ((Object) item != item.levelName) {
            nameWriter2.writeName(out, 56);
            Class<String> cls5 = String.class;
            String str5 = item.levelName;
            RuntimeAdapters.forValue(gson2, cls5, str5).write(out, str5);
        }
        if ((Object) item != item.status) {
            nameWriter2.writeName(out, 260);
            Class<String> cls6 = String.class;
            String str6 = item.status;
            RuntimeAdapters.forValue(gson2, cls6, str6).write(out, str6);
        }
        if ((Object) item != item.weight) {
            nameWriter2.writeName(out, 18);
            Class<String> cls7 = String.class;
            String str7 = item.weight;
            RuntimeAdapters.forValue(gson2, cls7, str7).write(out, str7);
        }
        out.endObject();
    }

    /**
     * JSON null gives null; for an object, members that are not present leave their fields null,
     * and package-private fields such as levelDesc are assigned directly.
     */
    @Override
    public final Object read(JsonInput reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        UserLevelList item2 = new UserLevelList();
        AdapterRegistry gson2 = this.gson;
        FieldNameReader config2 = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            // index of the field name in the shared name table
            int nextName = config2.readNameIndex(reader);
            // Peeked after the name is consumed, so it tests this member's value; a JSON null sets
            // the field to null and nextNull consumes it.
            boolean isNextNotNull = reader.peek() != JsonToken.NULL;
            // Read codes: 37 levelDesc, 75 levelId, 81 createdDate, 189 status, 242 weight, 333
            // levelName, 369 levelKey. Example: a member mapping to 242 sets weight. Any other
            // code, such as one for an unknown key, has its whole value skipped, and a repeated
            // key keeps the last value.
            if (nextName != 37) {
                if (nextName != 75) {
                    if (nextName != 81) {
                        if (nextName != 189) {
                            if (nextName != 242) {
                                if (nextName != 333) {
                                    if (nextName != 369) {
                                        reader.skipValue();
                                    } else if (isNextNotNull) {
                                        item2.levelKey = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                                    } else {
                                        item2.levelKey = null;
                                        reader.nextNull();
                                    }
                                } else if (isNextNotNull) {
                                    item2.levelName = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                                } else {
                                    item2.levelName = null;
                                    reader.nextNull();
                                }
                            } else if (isNextNotNull) {
                                item2.weight = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                            } else {
                                item2.weight = null;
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
                } else if (isNextNotNull) {
                    item2.levelId = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
                } else {
                    item2.levelId = null;
                    reader.nextNull();
                }
            } else if (isNextNotNull) {
                item2.levelDesc = (String) gson2.getAdapter(TypeKey.get(String.class)).read(reader);
            } else {
                item2.levelDesc = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return item2;
    }
}
