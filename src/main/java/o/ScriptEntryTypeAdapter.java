/*
 * Reads and writes a TextRecord, whose seven String fields form a flat JSON object with integer
 * indices as member names. Writing uses FieldNameWriter indices 370, 77, 443, 143, 132, 225 and
 * 391 for firstValue through seventhValue, in that order. Reading starts from a new TextRecord and
 * maps FieldNameReader indices 254, 50, 124, 55, 22, 195 and 170 to firstValue through
 * seventhValue; any other index is skipped. Every string goes through the JsonConverter's String
 * adapter. A JSON null for the whole value maps to a null record and back.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class ScriptEntryTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private JsonConverter clientInfo;

    private FieldNameReader config;

    private FieldNameWriter errorTypes;

    public ScriptEntryTypeAdapter(JsonConverter mapper, FieldNameReader keyReader, FieldNameWriter keyWriter) {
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
        TextRecord record = (TextRecord) object;
        JsonConverter clientInfo = this.clientInfo;
        FieldNameWriter errorTypes = this.errorTypes;
        writer.beginObject();
        // None of these identity tests can hold between a record and one of its Strings, so all
        // seven members are written in the fixed order below, nulls included.
        if ((Object) record != record.firstValue) {
            errorTypes.writeName(writer, 370);
            RuntimeAdapters.forValue(clientInfo, String.class, record.firstValue).write(writer, record.firstValue);
        }
        if ((Object) record != record.secondValue) {
            errorTypes.writeName(writer, 77);
            RuntimeAdapters.forValue(clientInfo, String.class, record.secondValue).write(writer, record.secondValue);
        }
        if ((Object) record != record.thirdValue) {
            errorTypes.writeName(writer, 443);
            RuntimeAdapters.forValue(clientInfo, String.class, record.thirdValue).write(writer, record.thirdValue);
        }
        if ((Object) record != record.fourthValue) {
            errorTypes.writeName(writer, 143);
            RuntimeAdapters.forValue(clientInfo, String.class, record.fourthValue).write(writer, record.fourthValue);
        }
        if ((Object) record != record.fifthValue) {
            errorTypes.writeName(writer, 132);
            RuntimeAdapters.forValue(clientInfo, String.class, record.fifthValue).write(writer, record.fifthValue);
        }
        if ((Object) record != record.sixthValue) {
            errorTypes.writeName(writer, 225);
            RuntimeAdapters.forValue(clientInfo, String.class, record.sixthValue).write(writer, record.sixthValue);
        }
        if ((Object) record != record.seventhValue) {
            errorTypes.writeName(writer, 391);
            RuntimeAdapters.forValue(clientInfo, String.class, record.seventhValue).write(writer, record.seventhValue);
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
        TextRecord record = new TextRecord();
        JsonConverter clientInfo = this.clientInfo;
        FieldNameReader config = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            int key = config.readNameIndex(reader);
            // Null flag for the value ahead, "1" or "0", parsed in whichever branch the index
            // selects.
            if (reader.peek() != JsonToken.NULL) {
                str = "1";
            } else {
                str = "0";
            }
            // Nested tests over the index. Example: index 124 with value "x" fails the tests for
            // 22, 50 and 55, matches 124 and sets thirdValue to "x".
            if (key != 22) {
                if (key != 50) {
                    if (key != 55) {
                        if (key != 124) {
                            if (key != 170) {
                                if (key != 195) {
                                    if (key != 254) {
                                        // Unknown indices have their value skipped without
                                        // touching the record.
                                        reader.skipValue();
                                        continue;
                                    } else if (Integer.parseInt(str) != 0) {
                                        // Index 254 fills firstValue; the continue skips the
                                        // nextNull that is meant only for JSON nulls.
                                        record.firstValue = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(reader);
                                        continue;
                                    } else {
                                        // A JSON null clears the matching field and drops to
                                        // nextNull below, the same pattern every branch uses.
                                        record.firstValue = null;
                                    }
                                } else if (Integer.parseInt(str) != 0) {
                                    record.sixthValue = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(reader);
                                    continue;
                                } else {
                                    record.sixthValue = null;
                                }
                            } else if (Integer.parseInt(str) != 0) {
                                record.seventhValue = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(reader);
                                continue;
                            } else {
                                record.seventhValue = null;
                            }
                        } else if (Integer.parseInt(str) != 0) {
                            record.thirdValue = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(reader);
                            continue;
                        } else {
                            record.thirdValue = null;
                        }
                    } else if (Integer.parseInt(str) != 0) {
                        record.fourthValue = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(reader);
                        continue;
                    } else {
                        record.fourthValue = null;
                    }
                } else if (Integer.parseInt(str) != 0) {
                    record.secondValue = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(reader);
                    continue;
                } else {
                    record.secondValue = null;
                }
            } else if (Integer.parseInt(str) != 0) {
                record.fifthValue = (String) clientInfo.getAdapter(TypeRef.get(String.class)).read(reader);
                continue;
            } else {
                record.fifthValue = null;
            }
            // Consumes the null token left by whichever branch cleared a field; a repeated index
            // overwrites the earlier value.
            reader.nextNull();
        }
        // Closes the object once hasNext reports no more members, then returns the filled record.
        reader.endObject();
        return record;
    }
}
