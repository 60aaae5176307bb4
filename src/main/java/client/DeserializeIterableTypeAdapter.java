/*
 * Converts a DetailRecord to and from a JSON object, with one member per field, using the
 * JsonConverter and the two name objects it is built with. write emits all nineteen fields in a
 * fixed order. It names each field by an integer passed to the FieldNameWriter and hands the value
 * to an adapter resolved from the field's declared type and the value itself. read walks the
 * incoming members and asks the FieldNameReader for an integer per name. It then routes each value
 * by that integer into one field of a fresh record and skips integers it has no case for. A JSON
 * null and a Java null stand for each other in both directions.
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

public final class DeserializeIterableTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Supplies the adapters for every nested value: write passes it to RuntimeAdapters.resolve,
     * and read looks adapters up through getAdapter with a TypeKey.
     */
    private JsonConverter mapper;
    /**
     * Turns the integer a field is written under into the member name; write is its only user.
     */
    private FieldNameWriter nameWriter;
    /**
     * Maps each incoming member name to the integer that the switch in read dispatches on; read is
     * its only user.
     */
    private FieldNameReader nameReader;

    /**
     * Stores the three collaborators as given, with no checks; the same instances then serve every
     * later write and read call.
     */
    public DeserializeIterableTypeAdapter(JsonConverter mapper, FieldNameReader nameReader, FieldNameWriter nameWriter) {
        this.mapper = mapper;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) {
        // A null record becomes a JSON null rather than an empty object, and read turns that token
        // back into null.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        // The cast throws ClassCastException for any object that is not a DetailRecord.
        DetailRecord record = (DetailRecord) obj;
        // Both collaborators are copied into locals once, so every field below uses the same
        // instances.
        JsonConverter mapper = this.mapper;
        FieldNameWriter nameWriter = this.nameWriter;
        writer.beginObject();
        // A record is never its own field, so every field is written, null ones included.
        if ((Object) record != record.entries) {
            // Index 50 names entries on output, but read matches entries under 260. Each field's
            // output and input numbers differ like this, so renumbering one side leaves the other
            // unchanged.
            nameWriter.writeName(writer, 50);
            // The array is passed on whole, null included, so how a null or empty array appears in
            // the output is decided by the adapter that resolve returns.
            RuntimeAdapters.resolve(mapper, DetailEntry[].class, record.entries).write(writer, record.entries);
        }
        if ((Object) record != record.options) {
            // options is written under 237 and read back under 279.
            nameWriter.writeName(writer, 237);
            RuntimeAdapters.resolve(mapper, DetailOption[].class, record.options).write(writer, record.options);
        }
        if ((Object) record != record.id) {
            nameWriter.writeName(writer, 12);
            // Strings go through the same resolve call as arrays, with String.class as the
            // declared type.
            RuntimeAdapters.resolve(mapper, String.class, record.id).write(writer, record.id);
        }
        if ((Object) record != record.name) {
            // name is written under 218 and read back under 300.
            nameWriter.writeName(writer, 218);
            RuntimeAdapters.resolve(mapper, String.class, record.name).write(writer, record.name);
        }
        if ((Object) record != record.type) {
            // type is written under 382 here and read back under 5.
            nameWriter.writeName(writer, 382);
            RuntimeAdapters.resolve(mapper, String.class, record.type).write(writer, record.type);
        }
        if ((Object) record != record.status) {
            nameWriter.writeName(writer, 286);
            RuntimeAdapters.resolve(mapper, String.class, record.status).write(writer, record.status);
        }
        if ((Object) record != record.code) {
            nameWriter.writeName(writer, 290);
            RuntimeAdapters.resolve(mapper, String.class, record.code).write(writer, record.code);
        }
        if ((Object) record != record.title) {
            nameWriter.writeName(writer, 213);
            RuntimeAdapters.resolve(mapper, String.class, record.title).write(writer, record.title);
        }
        if ((Object) record != record.description) {
            nameWriter.writeName(writer, 261);
            // description is written under 261 and read back under 13.
            RuntimeAdapters.resolve(mapper, String.class, record.description).write(writer, record.description);
        }
        if ((Object) record != record.category) {
            nameWriter.writeName(writer, 69);
            RuntimeAdapters.resolve(mapper, String.class, record.category).write(writer, record.category);
        }
        if ((Object) record != record.source) {
            nameWriter.writeName(writer, 82);
            RuntimeAdapters.resolve(mapper, String.class, record.source).write(writer, record.source);
        }
        if ((Object) record != record.reference) {
            nameWriter.writeName(writer, 327);
            // reference is written under 327 and read back under 371.
            RuntimeAdapters.resolve(mapper, String.class, record.reference).write(writer, record.reference);
        }
        if ((Object) record != record.label) {
            nameWriter.writeName(writer, 226);
            RuntimeAdapters.resolve(mapper, String.class, record.label).write(writer, record.label);
        }
        if ((Object) record != record.attachments) {
            nameWriter.writeName(writer, 195);
            // attachments is the third array field, written under 195 and read back under 39.
            RuntimeAdapters.resolve(mapper, DetailAttachment[].class, record.attachments).write(writer, record.attachments);
        }
        if ((Object) record != record.message) {
            nameWriter.writeName(writer, 145);
            RuntimeAdapters.resolve(mapper, String.class, record.message).write(writer, record.message);
        }
        if ((Object) record != record.version) {
            nameWriter.writeName(writer, 445);
            RuntimeAdapters.resolve(mapper, String.class, record.version).write(writer, record.version);
        }
        if ((Object) record != record.summary) {
            nameWriter.writeName(writer, 167);
            RuntimeAdapters.resolve(mapper, String.class, record.summary).write(writer, record.summary);
        }
        if ((Object) record != record.remark) {
            nameWriter.writeName(writer, 279);
            RuntimeAdapters.resolve(mapper, String.class, record.remark).write(writer, record.remark);
        }
        if ((Object) record != record.note) {
            nameWriter.writeName(writer, 294);
            // note is the last member written; its input index is 272.
            RuntimeAdapters.resolve(mapper, String.class, record.note).write(writer, record.note);
        }
        // Output member order follows this method, not the indices, and read accepts members in
        // any order.
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        // The null token is consumed with skipValue before returning, so the stream is positioned
        // past this value for the caller.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Any field with no matching member in the input keeps whatever new DetailRecord() gave
        // it.
        DetailRecord record = new DetailRecord();
        JsonConverter mapper = this.mapper;
        FieldNameReader nameReader = this.nameReader;
        reader.beginObject();
        // If the same index arrives twice, the later value overwrites the earlier one in the
        // record.
        while (reader.hasNext()) {
            // The member name is consumed here, which leaves the reader on its value. Every branch
            // below must consume that value exactly once, or the next hasNext and readNameIndex
            // calls fall out of step.
            int fieldIndex = nameReader.readNameIndex(reader);
            // This is checked before dispatch so that each case can consume a null with nextNull
            // instead of passing a null token to an adapter.
            boolean notNull = reader.peek() != JsonToken.NULL;
            // The cases are ordered by input index, not by field; for example, a name mapped to
            // 260 lands in entries and one mapped to 5 lands in type.
            switch (fieldIndex) {
                case 5:
                    if (notNull) {
                        // Adapters are looked up by declared type alone, whereas write also passes
                        // the current value to resolve.
                        record.type = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.type = null;
                        // nextNull consumes the null token that peek reported, and the field is
                        // set to null explicitly rather than left at its default.
                        reader.nextNull();
                    }
                    break;
                case 13:
                    if (notNull) {
                        record.description = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.description = null;
                        reader.nextNull();
                    }
                    break;
                case 39:
                    if (notNull) {
                        // attachments is read with the DetailAttachment[] adapter; an absent
                        // member leaves the field at its default, while an explicit null sets it
                        // to null.
                        record.attachments = (DetailAttachment[]) mapper.getAdapter(TypeKey.get(DetailAttachment[].class)).read(reader);
                    } else {
                        record.attachments = null;
                        reader.nextNull();
                    }
                    break;
                case 136:
                    if (notNull) {
                        record.category = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.category = null;
                        reader.nextNull();
                    }
                    break;
                case 140:
                    if (notNull) {
                        record.version = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.version = null;
                        reader.nextNull();
                    }
                    break;
                case 190:
                    if (notNull) {
                        record.remark = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.remark = null;
                        reader.nextNull();
                    }
                    break;
                case 204:
                    if (notNull) {
                        record.title = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.title = null;
                        reader.nextNull();
                    }
                    break;
                case 260:
                    if (notNull) {
                        // Index 260 fills entries through the DetailEntry[] adapter.
                        record.entries = (DetailEntry[]) mapper.getAdapter(TypeKey.get(DetailEntry[].class)).read(reader);
                    } else {
                        record.entries = null;
                        reader.nextNull();
                    }
                    break;
                case 272:
                    if (notNull) {
                        record.note = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.note = null;
                        reader.nextNull();
                    }
                    break;
                case 279:
                    if (notNull) {
                        // Index 279 fills options through the DetailOption[] adapter.
                        record.options = (DetailOption[]) mapper.getAdapter(TypeKey.get(DetailOption[].class)).read(reader);
                    } else {
                        record.options = null;
                        reader.nextNull();
                    }
                    break;
                case 291:
                    if (notNull) {
                        record.id = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.id = null;
                        reader.nextNull();
                    }
                    break;
                case 300:
                    if (notNull) {
                        record.name = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.name = null;
                        reader.nextNull();
                    }
                    break;
                case 304:
                    if (notNull) {
                        record.status = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.status = null;
                        reader.nextNull();
                    }
                    break;
                case 353:
                    if (notNull) {
                        record.message = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.message = null;
                        reader.nextNull();
                    }
                    break;
                case 371:
                    if (notNull) {
                        record.reference = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.reference = null;
                        reader.nextNull();
                    }
                    break;
                case 380:
                    if (notNull) {
                        record.code = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.code = null;
                        reader.nextNull();
                    }
                    break;
                case 396:
                    if (notNull) {
                        record.label = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.label = null;
                        reader.nextNull();
                    }
                    break;
                case 422:
                    if (notNull) {
                        record.source = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.source = null;
                        reader.nextNull();
                    }
                    break;
                case 427:
                    if (notNull) {
                        record.summary = (String) mapper.getAdapter(TypeKey.get(String.class)).read(reader);
                    } else {
                        record.summary = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Any index without a case, including names the reader does not map to a known
                    // field, has its value skipped, so unknown members do not fail the read.
                    reader.skipValue();
                    break;
            }
        }
        // This is reached only after hasNext reports no more members, so the closing brace is what
        // remains.
        reader.endObject();
        return record;
    }
}
