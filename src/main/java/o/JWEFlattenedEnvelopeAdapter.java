/*
 * Converts flattened JWE envelopes to and from JSON through stream-style JsonOutput and JsonInput.
 * Writing emits one object: each property name is produced by passing a numeric id to the
 * FieldNameWriter, and each value is written by an adapter that RuntimeAdapters picks from the
 * shared AdapterRegistry. Reading turns each property name into an id through the FieldNameReader,
 * fetches the adapter for the field's type from the same registry, and fills a new envelope.
 * Properties with unknown ids are skipped. A JSON null maps to a null envelope in both directions.
 */
package o;

import com.google.gson.stream.JsonToken;
import com.sylatix.jose.jwe.envelope.JWEFlattenedEnvelope;

import java.util.Map;
import core.TypeKey;

public final class JWEFlattenedEnvelopeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Supplies the adapters for the String, byte[] and Map fields, both when writing and when
     * reading.
     */
    private AdapterRegistry registry;
    /**
     * Turns a numeric field id into the property name that is written.
     */
    private FieldNameWriter fieldNameWriter;
    /**
     * Turns a property name that is read into the numeric id that the switch in read tests.
     */
    private FieldNameReader fieldNameReader;

    public JWEFlattenedEnvelopeAdapter(AdapterRegistry registry, FieldNameReader fieldNameReader, FieldNameWriter fieldNameWriter) {
        this.registry = registry;
        this.fieldNameReader = fieldNameReader;
        this.fieldNameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) {
        if (obj == null) {
            writer.writeNull();
            return;
        }
        JWEFlattenedEnvelope envelope = (JWEFlattenedEnvelope) obj;
        AdapterRegistry registry = this.registry;
        FieldNameWriter nameWriter = this.fieldNameWriter;
        writer.beginObject();
        if ((Object) envelope != envelope.aad) {
            nameWriter.writeName(writer, 222);
            // RuntimeAdapters receives both the declared class and the value, so the adapter it
            // returns can depend on the value as well as the field type.
            RuntimeAdapters.forValue(registry, String.class, envelope.aad).write(writer, envelope.aad);
        }
        nameWriter.writeName(writer, 137);
        RuntimeAdapters.forValue(registry, byte[].class, envelope.ciphertext).write(writer, envelope.ciphertext);
        nameWriter.writeName(writer, 244);
        RuntimeAdapters.forValue(registry, byte[].class, envelope.encrypted_key).write(writer, envelope.encrypted_key);
        if ((Object) envelope != envelope.header) {
            nameWriter.writeName(writer, 158);
            RuntimeAdapters.forValue(registry, Map.class, envelope.header).write(writer, envelope.header);
        }
        nameWriter.writeName(writer, 234);
        RuntimeAdapters.forValue(registry, byte[].class, envelope.iv).write(writer, envelope.iv);
        if ((Object) envelope != envelope.protectedHeader) {
            nameWriter.writeName(writer, 209);
            RuntimeAdapters.forValue(registry, String.class, envelope.protectedHeader).write(writer, envelope.protectedHeader);
        }
        nameWriter.writeName(writer, 272);
        RuntimeAdapters.forValue(registry, byte[].class, envelope.tag).write(writer, envelope.tag);
        if ((Object) envelope != envelope.unprotected) {
            nameWriter.writeName(writer, 395);
            RuntimeAdapters.forValue(registry, Map.class, envelope.unprotected).write(writer, envelope.unprotected);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        JWEFlattenedEnvelope envelope = new JWEFlattenedEnvelope();
        AdapterRegistry registry = this.registry;
        FieldNameReader nameReader = this.fieldNameReader;
        reader.beginObject();
        while (reader.hasNext()) {
            // Field names are encoded as numeric ids
            int fieldId = nameReader.readNameIndex(reader);
            // The null test comes before the switch because a known field holding JSON null is set
            // to null without calling its adapter.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 27:
                    if (!hasValue) {
                        envelope.unprotected = null;
                        // After break, the nextNull call below the switch consumes the null token.
                        // For example, "tag": null matches id 68, sets tag to null, breaks, and
                        // nextNull then reads the null.
                        break;
                    } else {
                        envelope.unprotected = (Map) registry.adapterFor(TypeKey.get(Map.class)).read(reader);
                        // continue skips nextNull, because the adapter has already consumed the
                        // whole value.
                        continue;
                    }
                case 350:
                    if (!hasValue) {
                        envelope.encrypted_key = null;
                        break;
                    } else {
                        envelope.encrypted_key = (byte[]) registry.adapterFor(TypeKey.get(byte[].class)).read(reader);
                        continue;
                    }
                case 68:
                    if (!hasValue) {
                        envelope.tag = null;
                        break;
                    } else {
                        envelope.tag = (byte[]) registry.adapterFor(TypeKey.get(byte[].class)).read(reader);
                        continue;
                    }
                case 69:
                    if (!hasValue) {
                        envelope.header = null;
                        break;
                    } else {
                        envelope.header = (Map) registry.adapterFor(TypeKey.get(Map.class)).read(reader);
                        continue;
                    }
                case 346:
                    if (!hasValue) {
                        envelope.aad = null;
                        break;
                    } else {
                        envelope.aad = (String) registry.adapterFor(TypeKey.get(String.class)).read(reader);
                        continue;
                    }
                case 142:
                    if (!hasValue) {
                        envelope.ciphertext = null;
                        break;
                    } else {
                        envelope.ciphertext = (byte[]) registry.adapterFor(TypeKey.get(byte[].class)).read(reader);
                        continue;
                    }
                case 385:
                    if (!hasValue) {
                        envelope.iv = null;
                        break;
                    } else {
                        envelope.iv = (byte[]) registry.adapterFor(TypeKey.get(byte[].class)).read(reader);
                        continue;
                    }
                case 405:
                    if (!hasValue) {
                        envelope.protectedHeader = null;
                        break;
                    } else {
                        envelope.protectedHeader = (String) registry.adapterFor(TypeKey.get(String.class)).read(reader);
                        continue;
                    }
                default:
                    // An unknown id has its value skipped, whatever its type, so unexpected
                    // properties do not stop the read.
                    reader.skipValue();
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
        return envelope;
    }
}
