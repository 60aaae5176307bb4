/*
 * Maps an EnabledRecord's five string fields to and from a JSON object whose member names go
 * through index-based name readers and writers. Writing emits each field in turn after its name
 * index, with the value adapter chosen by RuntimeAdapters.resolve; reading dispatches on the index
 * of each member and fills the matching field. Null maps to null in both directions, and members
 * with unknown indexes are skipped.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public final class EnabledTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Source of the String adapter used when reading, and the context handed to resolve when
     * writing.
     */
    private AdapterRegistry gson;
    /**
     * Supplies the int index for each member name met during read.
     */
    private FieldNameReader config;
    /**
     * Emits member names by index during write.
     */
    private FieldNameWriter errorTypes;

    public EnabledTypeAdapter(AdapterRegistry gson, FieldNameReader config, FieldNameWriter errorTypes) {
        this.gson = gson;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) {
        // Writes a JSON null literal, not an empty object, when there is no record.
        if (obj == null) {
            writer.nullValue();
        } else {
            EnabledRecord record = (EnabledRecord) obj;
            AdapterRegistry context = this.gson;
            FieldNameWriter nameWriter = this.errorTypes;
            writer.beginObject();
            // A record is never the same object as one of its strings, so every field is written, nulls included
            if ((Object) record != record.first) {
                // Fields go out in the order first to fifth, each name index written just before
                // its value.
                nameWriter.writeName(writer, 387);
                Class<String> cls = String.class;
                String str = record.first;
                RuntimeAdapters.resolve(context, cls, str).write(writer, str);
            }
            if ((Object) record != record.second) {
                nameWriter.writeName(writer, 276);
                Class<String> cls2 = String.class;
                String str2 = record.second;
                RuntimeAdapters.resolve(context, cls2, str2).write(writer, str2);
            }
            if ((Object) record != record.third) {
                nameWriter.writeName(writer, 172);
                Class<String> cls3 = String.class;
                String str3 = record.third;
                RuntimeAdapters.resolve(context, cls3, str3).write(writer, str3);
            }
            if ((Object) record != record.fourth) {
                nameWriter.writeName(writer, 171);
                Class<String> cls4 = String.class;
                String str4 = record.fourth;
                RuntimeAdapters.resolve(context, cls4, str4).write(writer, str4);
            }
            if ((Object) record != record.fifth) {
                nameWriter.writeName(writer, 376);
                Class<String> cls5 = String.class;
                String str5 = record.fifth;
                RuntimeAdapters.resolve(context, cls5, str5).write(writer, str5);
            }
            writer.endObject();
        }
    }

    @Override
    public final Object read(JsonInput reader) {
        boolean hasValue;
        // Skipping the top-level null leaves the reader past it, so the caller can go on with the
        // next token.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        EnabledRecord record = new EnabledRecord();
        AdapterRegistry context = this.gson;
        FieldNameReader nameConfig = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            // Reading the name first is what lets the branches below treat the next token as this
            // member's value.
            int key = nameConfig.readNameIndex(reader);
            if (reader.peek() != JsonToken.NULL) {
                hasValue = true;
            } else {
                hasValue = false;
            }
            // Dispatch: 163 fills third, 165 second, 351 fourth, 393 first and 443 fifth; for
            // example, 393 followed by a string sets first to that string.
            if (key != 163) {
                if (key != 165) {
                    if (key != 351) {
                        if (key != 393) {
                            if (key != 443) {
                                // Members with any other index are skipped without changing the
                                // record.
                                reader.skipValue();
                                continue;
                            } else if (hasValue) {
                                record.fifth = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                                continue;
                            } else {
                                // A null for index 443 clears fifth, then falls through to
                                // nextNull to consume the literal.
                                record.fifth = null;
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
                    record.second = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                    continue;
                } else {
                    record.second = null;
                }
            } else if (hasValue) {
                record.third = (String) context.getAdapter(TypeToken.get(String.class)).read(reader);
                continue;
            } else {
                record.third = null;
            }
            // Only reached for a known field whose value is null
            reader.nextNull();
        }
        // The returned record holds only the fields that appeared; absent ones keep their initial
        // values.
        reader.endObject();
        return record;
    }
}
