/*
 * Converts an InfoRecord of seven string fields to and from a JSON object. Like the other adapters
 * here, write names each field by an integer through the FieldNameWriter, and read maps each
 * member name back to an integer through the FieldNameReader. read picks the target field with a
 * nested chain of inequality tests instead of a switch, and each index still reaches exactly one
 * field. Null records and null field values map to JSON null in both directions.
 */
package client;

import com.google.gson.stream.JsonToken;
import o.JsonTypeAdapter;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonConverter;
import o.JsonInput;
import o.JsonOutput;
import o.RuntimeAdapters;
import core.TypeKey;

public final class ReadListTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private JsonConverter mapper;
    private FieldNameWriter nameWriter;
    private FieldNameReader nameReader;

    public ReadListTypeAdapter(JsonConverter mapper, FieldNameReader nameReader, FieldNameWriter nameWriter) {
        this.mapper = mapper;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        InfoRecord record = (InfoRecord) obj;
        JsonConverter mapper = this.mapper;
        FieldNameWriter nameWriter = this.nameWriter;
        writer.beginObject();
        // A record is never its own field, so every field is written, null ones included.
        if ((Object) record != record.primary) {
            // Output indices here (249 for primary, 436 for secondary) differ from the input
            // indices read tests (188 and 105).
            nameWriter.writeName(writer, 249);
            RuntimeAdapters.resolve(mapper, String.class, record.primary).write(writer, record.primary);
        }
        if ((Object) record != record.secondary) {
            nameWriter.writeName(writer, 436);
            RuntimeAdapters.resolve(mapper, String.class, record.secondary).write(writer, record.secondary);
        }
        if ((Object) record != record.type) {
            nameWriter.writeName(writer, 435);
            RuntimeAdapters.resolve(mapper, String.class, record.type).write(writer, record.type);
        }
        if ((Object) record != record.value) {
            nameWriter.writeName(writer, 204);
            RuntimeAdapters.resolve(mapper, String.class, record.value).write(writer, record.value);
        }
        if ((Object) record != record.text) {
            // text is written under 116 here, as in the ItemGroup adapter, and read under 438 in
            // both.
            nameWriter.writeName(writer, 116);
            RuntimeAdapters.resolve(mapper, String.class, record.text).write(writer, record.text);
        }
        if ((Object) record != record.result) {
            nameWriter.writeName(writer, 306);
            RuntimeAdapters.resolve(mapper, String.class, record.result).write(writer, record.result);
        }
        if ((Object) record != record.extra) {
            nameWriter.writeName(writer, 384);
            RuntimeAdapters.resolve(mapper, String.class, record.extra).write(writer, record.extra);
        }
        // All seven fields have been written, including null ones.
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields absent from the input keep whatever new InfoRecord() gave them.
        InfoRecord record = new InfoRecord();
        JsonConverter mapper = this.mapper;
        FieldNameReader nameReader = this.nameReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // This consumes the member name; each branch below must then consume the value exactly
            // once.
            int fieldIndex = nameReader.readNameIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Index 20 is matched by equality. Every other known index falls through the != tests
            // until one fails, and the else branch paired with that test handles it.
            if (fieldIndex == 20) {
                if (notNull) {
                    record.result = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                } else {
                    record.result = null;
                    reader.nextNull();
                }
            } else if (fieldIndex != 59) {
                // Worked case: index 105 passes the != 59 test, then fails != 105, so its value
                // lands in secondary at the matching else branch below.
                if (fieldIndex != 105) {
                    if (fieldIndex != 188) {
                        if (fieldIndex != 251) {
                            if (fieldIndex != 423) {
                                if (fieldIndex != 438) {
                                    // Any index other than 20, 59, 105, 188, 251, 423 or 438 has
                                    // its value skipped.
                                    reader.skipValue();
                                } else if (notNull) {
                                    record.text = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                                } else {
                                    record.text = null;
                                    reader.nextNull();
                                }
                            } else if (notNull) {
                                // Index 423 fills extra.
                                record.extra = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                            } else {
                                record.extra = null;
                                reader.nextNull();
                            }
                        } else if (notNull) {
                            // Index 251 fills type.
                            record.type = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                        } else {
                            record.type = null;
                            reader.nextNull();
                        }
                    } else if (notNull) {
                        // Index 188 fills primary.
                        record.primary = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.primary = null;
                        reader.nextNull();
                    }
                } else if (notNull) {
                    record.secondary = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                } else {
                    record.secondary = null;
                    reader.nextNull();
                }
            } else if (notNull) {
                // Only index 59 reaches this branch, and it fills value.
                record.value = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
            } else {
                record.value = null;
                reader.nextNull();
            }
        }
        // This is reached after the last member, when hasNext is false.
        reader.endObject();
        return record;
    }
}
