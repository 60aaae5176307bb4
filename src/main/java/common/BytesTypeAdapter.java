/*
 * Converts a BytesRecord holding five strings to and from a JSON object through the streaming
 * JsonOutput and JsonInput wrappers. write emits each field as a name id passed to
 * FieldNameWriter, then the value, written by the adapter that RuntimeAdapters.resolve picks. read
 * asks FieldNameReader for an id per key and routes the value into the matching field. The only
 * state is the three collaborators given to the constructor, which are set once and not changed
 * afterwards.
 */
package common;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import o.RuntimeAdapters;
import o.JsonTypeAdapter;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.AdapterRegistry;
import o.JsonInput;
import o.JsonOutput;
import o.GeneratedAdapter;

public final class BytesTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry clientInfo;
    private FieldNameReader config;
    private FieldNameWriter errorTypes;

    /**
     * clientInfo serves both directions, config is used only by read and errorTypes only by write.
     */
    public BytesTypeAdapter(AdapterRegistry clientInfo, FieldNameReader config, FieldNameWriter errorTypes) {
        this.clientInfo = clientInfo;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void write(JsonOutput systemFacade, Object obj) {
        if (obj == null) {
            systemFacade.nullValue();
            return;
        }
        BytesRecord record = (BytesRecord) obj;
        AdapterRegistry clientInfo = this.clientInfo;
        FieldNameWriter errorTypes = this.errorTypes;
        systemFacade.beginObject();
        // The object is never identical to one of its strings, so every field is written; numbers are field name ids
        if (record != (Object) record.firstValue) {
            errorTypes.writeName(systemFacade, 387);
            Class<String> cls = String.class;
            String str = record.firstValue;
            // resolve is given both the declared type and the value, and the adapter it returns
            // writes the value right after its name; the four blocks below repeat this shape with
            // their own ids.
            RuntimeAdapters.resolve(clientInfo, cls, str).write(systemFacade, str);
        }
        if (record != (Object) record.secondValue) {
            errorTypes.writeName(systemFacade, 276);
            Class<String> cls2 = String.class;
            String str2 = record.secondValue;
            RuntimeAdapters.resolve(clientInfo, cls2, str2).write(systemFacade, str2);
        }
        if (record != (Object) record.thirdValue) {
            errorTypes.writeName(systemFacade, 172);
            Class<String> cls3 = String.class;
            String str3 = record.thirdValue;
            RuntimeAdapters.resolve(clientInfo, cls3, str3).write(systemFacade, str3);
        }
        if (record != (Object) record.fourthValue) {
            errorTypes.writeName(systemFacade, 171);
            Class<String> cls4 = String.class;
            String str4 = record.fourthValue;
            RuntimeAdapters.resolve(clientInfo, cls4, str4).write(systemFacade, str4);
        }
        if (record != (Object) record.fifthValue) {
            errorTypes.writeName(systemFacade, 376);
            Class<String> cls5 = String.class;
            String str5 = record.fifthValue;
            RuntimeAdapters.resolve(clientInfo, cls5, str5).write(systemFacade, str5);
        }
        systemFacade.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        // A top-level JSON null yields null without creating a record; skipValue consumes the null
        // token so the stream is left just past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        BytesRecord record = new BytesRecord();
        AdapterRegistry clientInfo = this.clientInfo;
        FieldNameReader config = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            // readNameIndex consumes the key and returns its id; the value token is still pending,
            // so the peek that follows classifies the value, not the key.
            int fieldId = config.readNameIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Present values are read; a JSON null is consumed at the end of the loop body
            if (fieldId != 163) {
                if (fieldId != 165) {
                    if (fieldId != 351) {
                        if (fieldId != 393) {
                            if (fieldId != 443) {
                                // An unknown id loses its whole value, nested objects or arrays
                                // included, and the loop moves on; a key repeated in the input is
                                // read twice, so the later value wins.
                                reader.skipValue();
                                continue;
                            }
                            if (hasValue) {
                                record.fifthValue = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                                continue;
                            }
                            record.fifthValue = null;
                        } else {
                            if (hasValue) {
                                record.firstValue = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                                continue;
                            }
                            record.firstValue = null;
                        }
                    } else {
                        if (hasValue) {
                            record.fourthValue = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                            continue;
                        }
                        record.fourthValue = null;
                    }
                } else {
                    if (hasValue) {
                        record.secondValue = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    record.secondValue = null;
                }
            } else {
                if (hasValue) {
                    record.thirdValue = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                    continue;
                }
                record.thirdValue = null;
            }
            // Reached only for a null value: the field was set to null above, and nextNull
            // consumes the token so the next hasNext sees the following key or the closing brace.
            reader.nextNull();
        }
        // Fields whose keys never appear keep whatever the new BytesRecord starts with.
        reader.endObject();
        return record;
    }
}
