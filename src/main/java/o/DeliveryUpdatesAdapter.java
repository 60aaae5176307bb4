/*
 * Converts DeliveryUpdates objects to and from JSON as a generated-style adapter. write emits each
 * field name through a numeric id given to the name writer, then hands the value to an adapter
 * resolved for its runtime type. read maps each incoming name to an id with the name reader and
 * switches on it, storing Java null for JSON null. The write ids and read ids differ for the same
 * field (title is 31 when writing and 63 when reading), so a change on one side says nothing about
 * the other.
 */
package o;

import com.google.gson.stream.JsonToken;
import com.sylatix.compass.domain.models.ConsentType;
import com.sylatix.compass.domain.models.ConsentValue;

public final class DeliveryUpdatesAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    /**
     * Maps each incoming field name to the integer id that read's switch matches on.
     */
    private FieldNameReader config;
    /**
     * Writes a field name given its integer id; only write uses it.
     */
    private FieldNameWriter errorTypes;
    /**
     * Supplies the per-type adapters for field values in both directions.
     */
    private JsonConverter adapters;

    public DeliveryUpdatesAdapter(JsonConverter adapters, FieldNameReader config, FieldNameWriter errorTypes) {
        this.adapters = adapters;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) {
        // A null object becomes a JSON null rather than an empty object.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        DeliveryUpdates deliveryUpdates = (DeliveryUpdates) obj;
        JsonConverter adapters = this.adapters;
        FieldNameWriter errorTypes = this.errorTypes;
        writer.beginObject();
        // An instance is never one of its own fields, so these checks always pass and null values are written too.
        if ((Object) deliveryUpdates != deliveryUpdates.deliveryId) {
            errorTypes.writeName(writer, 32);
            String deliveryId = deliveryUpdates.deliveryId;
            RuntimeAdapters.resolve(adapters, String.class, deliveryId).write(writer, deliveryId);
        }
        if ((Object) deliveryUpdates != deliveryUpdates.consentType) {
            errorTypes.writeName(writer, 139);
            ConsentType consentType = deliveryUpdates.consentType;
            RuntimeAdapters.resolve(adapters, ConsentType.class, consentType).write(writer, consentType);
        }
        if ((Object) deliveryUpdates != deliveryUpdates.consentValue) {
            errorTypes.writeName(writer, 297);
            ConsentValue consentValue = deliveryUpdates.consentValue;
            RuntimeAdapters.resolve(adapters, ConsentValue.class, consentValue).write(writer, consentValue);
        }
        if ((Object) deliveryUpdates != deliveryUpdates.timestamp) {
            errorTypes.writeName(writer, 189);
            Long timestamp = deliveryUpdates.timestamp;
            RuntimeAdapters.resolve(adapters, Long.class, timestamp).write(writer, timestamp);
        }
        // sequence has no guard and is boxed, then written through the adapter resolved for
        // primitive long.
        errorTypes.writeName(writer, 130);
        Long sequence = deliveryUpdates.sequence;
        RuntimeAdapters.resolve(adapters, long.class, sequence).write(writer, sequence);
        if ((Object) deliveryUpdates != deliveryUpdates.title) {
            errorTypes.writeName(writer, 31);
            String title = deliveryUpdates.title;
            RuntimeAdapters.resolve(adapters, String.class, title).write(writer, title);
        }
        if ((Object) deliveryUpdates != deliveryUpdates.message) {
            errorTypes.writeName(writer, 140);
            String message = deliveryUpdates.message;
            RuntimeAdapters.resolve(adapters, String.class, message).write(writer, message);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        // A top-level JSON null yields null rather than an empty DeliveryUpdates.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields absent from the JSON keep whatever the no-argument constructor leaves in them.
        DeliveryUpdates deliveryUpdates = new DeliveryUpdates();
        JsonConverter adapters = this.adapters;
        FieldNameReader config = this.config;
        reader.beginObject();
        // If a name appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // Any id not matched below reaches default, which skips that value whatever its type.
            int fieldId = config.readNameIndex(reader);
            // Checked before reading, so a JSON null can be stored as a Java null instead of being
            // passed to the value adapter.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 63:
                    // continue skips the nextNull call at the end of the loop, because the adapter
                    // has already consumed the value.
                    if (hasValue) {
                        deliveryUpdates.title = (String) adapters.getAdapter(TypeRef.get(String.class)).read(reader);
                        continue;
                    }
                    deliveryUpdates.title = null;
                    break;
                case 203:
                    if (hasValue) {
                        deliveryUpdates.timestamp = (Long) adapters.getAdapter(TypeRef.get(Long.class)).read(reader);
                        continue;
                    }
                    deliveryUpdates.timestamp = null;
                    break;
                case 205:
                    if (hasValue) {
                        deliveryUpdates.message = (String) adapters.getAdapter(TypeRef.get(String.class)).read(reader);
                        continue;
                    }
                    deliveryUpdates.message = null;
                    break;
                case 248:
                    if (hasValue) {
                        deliveryUpdates.consentValue = (ConsentValue) adapters.getAdapter(TypeRef.get(ConsentValue.class)).read(reader);
                        continue;
                    }
                    deliveryUpdates.consentValue = null;
                    break;
                // sequence is a primitive: for {"sequence": null} no assignment happens and it
                // keeps its earlier value, while break still consumes the null.
                case 335:
                    if (hasValue) {
                        deliveryUpdates.sequence = ((Long) adapters.getAdapter(TypeRef.get(Long.class)).read(reader)).longValue();
                        continue;
                    }
                    break;
                case 407:
                    if (hasValue) {
                        deliveryUpdates.deliveryId = (String) adapters.getAdapter(TypeRef.get(String.class)).read(reader);
                        continue;
                    }
                    deliveryUpdates.deliveryId = null;
                    break;
                case 464:
                    if (hasValue) {
                        deliveryUpdates.consentType = (ConsentType) adapters.getAdapter(TypeRef.get(ConsentType.class)).read(reader);
                        continue;
                    }
                    deliveryUpdates.consentType = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            // The value was a JSON null; consume it.
            reader.nextNull();
        }
        // Consumes the closing brace, which requires that the loop has consumed every member.
        reader.endObject();
        return deliveryUpdates;
    }
}
