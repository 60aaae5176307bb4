/*
 * Converts an AttributesRecord of eight string fields to and from a JSON object whose member names
 * are handled as integer indexes rather than text. write emits each field under a fixed index
 * through the name writer and lets RuntimeAdapters.resolve pick the adapter for each value from
 * the registry. read walks the object's members, maps each index returned by the name reader to
 * one field, and stores strings through the registry's String adapter. Members with other indexes
 * are skipped, and a JSON null for the whole value maps to a null record and back.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public final class AttributesTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Registry consulted for the String adapter on both the read and the write path.
     */
    private AdapterRegistry gson;
    /**
     * Turns each member name read from the input into the int index that read switches on.
     */
    private FieldNameReader config;
    /**
     * Writes a member name for a given int index before each field value in write.
     */
    private FieldNameWriter errorTypes;

    public AttributesTypeAdapter(AdapterRegistry gson, FieldNameReader config, FieldNameWriter errorTypes) {
        this.gson = gson;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) {
        // A null record becomes a JSON null literal instead of an empty object.
        if (obj == null) {
            writer.nullValue();
        } else {
            AttributesRecord record = (AttributesRecord) obj;
            AdapterRegistry context = this.gson;
            FieldNameWriter nameWriter = this.errorTypes;
            writer.beginObject();
            // A record is never the same object as one of its strings, so every field is written, nulls included
            if ((Object) record != record.first) {
                // writeName with 270 is emitted just before the value of first, so the name and
                // the value stay paired in the object.
                nameWriter.writeName(writer, 270);
                Class<String> cls = String.class;
                String str = record.first;
                // resolve is given the declared type and the value itself, and the adapter it
                // returns writes that value.
                RuntimeAdapters.resolve(context, cls, str).write(writer, str);
            }
            if ((Object) record != record.second) {
                nameWriter.writeName(writer, 468);
                Class<String> cls2 = String.class;
                String str2 = record.second;
                RuntimeAdapters.resolve(context, cls2, str2).write(writer, str2);
            }
            if ((Object) record != record.third) {
                nameWriter.writeName(writer, 127);
                Class<String> cls3 = String.class;
                String str3 = record.third;
                RuntimeAdapters.resolve(context, cls3, str3).write(writer, str3);
            }
            if ((Object) record != record.fourth) {
                nameWriter.writeName(writer, 5);
                Class<String> cls4 = String.class;
                String str4 = record.fourth;
                RuntimeAdapters.resolve(context, cls4, str4).write(writer, str4);
            }
            if ((Object) record != record.fifth) {
                nameWriter.writeName(writer, 450);
                Class<String> cls5 = String.class;
                String str5 = record.fifth;
                RuntimeAdapters.resolve(context, cls5, str5).write(writer, str5);
            }
            if ((Object) record != record.sixth) {
                nameWriter.writeName(writer, 260);
                Class<String> cls6 = String.class;
                String str6 = record.sixth;
                RuntimeAdapters.resolve(context, cls6, str6).write(writer, str6);
            }
            if ((Object) record != record.seventh) {
                nameWriter.writeName(writer, 330);
                Class<String> cls7 = String.class;
                String str7 = record.seventh;
                RuntimeAdapters.resolve(context, cls7, str7).write(writer, str7);
            }
            if ((Object) record != record.eighth) {
                nameWriter.writeName(writer, 247);
                Class<String> cls8 = String.class;
                String str8 = record.eighth;
                RuntimeAdapters.resolve(context, cls8, str8).write(writer, str8);
            }
            // Closes the object opened above; the members appear in the order first to eighth.
            writer.endObject();
        }
    }

    @Override
    public final Object read(JsonInput reader) {
        boolean hasValue;
        // A JSON null at the top level is consumed so the reader stands after it, and no record is
        // created.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields absent from the input keep whatever the AttributesRecord constructor gives them.
        AttributesRecord record = new AttributesRecord();
        AdapterRegistry context = this.gson;
        FieldNameReader nameConfig = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            // The member name is consumed here, so the next token is this member's value whichever
            // branch follows.
            int key = nameConfig.readNameIndex(reader);
            // For a known index, hasValue picks between reading a string and setting the field to
            // null.
            if (reader.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // Index to field mapping: 35 goes to first, 36 to second, 200 to third, 271 to fourth,
            // 171 to fifth, 189 to sixth, 120 to seventh and 7 to eighth.
            if (key != 7) {
                if (key != 120) {
                    if (key != 171) {
                        if (key != 189) {
                            if (key != 200) {
                                if (key != 271) {
                                    if (key != 35) {
                                        if (key != 36) {
                                            // Any index outside those eight, such as 99, has its
                                            // value skipped and the loop moves on with the record
                                            // unchanged.
                                            reader.skipValue();
                                            continue;
                                        } else if (hasValue) {
                                            // Example: index 36 followed by "abc" stores "abc" in
                                            // second; the continue bypasses the nextNull below
                                            // because the string token is already consumed.
                                            record.second = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                                            continue;
                                        } else {
                                            // Example: index 36 followed by null sets second to
                                            // null and falls through to nextNull, which consumes
                                            // that null token.
                                            record.second = null;
                                        }
                                    } else if (hasValue) {
                                        record.first = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                                        continue;
                                    } else {
                                        record.first = null;
                                    }
                                } else if (hasValue) {
                                    record.fourth = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                                    continue;
                                } else {
                                    record.fourth = null;
                                }
                            } else if (hasValue) {
                                record.third = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                                continue;
                            } else {
                                record.third = null;
                            }
                        } else if (hasValue) {
                            record.sixth = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                            continue;
                        } else {
                            record.sixth = null;
                        }
                    } else if (hasValue) {
                        record.fifth = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    } else {
                        record.fifth = null;
                    }
                } else if (hasValue) {
                    record.seventh = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                    continue;
                } else {
                    record.seventh = null;
                }
            } else if (hasValue) {
                record.eighth = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                continue;
            } else {
                record.eighth = null;
            }
            // Only reached for a known field whose value is null
            reader.nextNull();
        }
        // Closes the object once hasNext reports no more members.
        reader.endObject();
        return record;
    }
}
