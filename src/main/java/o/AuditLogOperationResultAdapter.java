/*
 * Gson adapter that writes an AuditLogOperationResult as a JSON object of four string properties
 * and reads it back. On writing, a null value becomes a JSON null; otherwise each property name is
 * emitted through FieldNameWriter by a numeric id, and the string goes to an adapter taken from
 * the registry. On reading, FieldSelector turns each property name into a numeric index, matching
 * strings are stored, other names are skipped, and the four values are passed to the result's
 * constructor. The write ids and read indices are separate numberings, so each side is changed on
 * its own.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class AuditLogOperationResultAdapter extends JsonTypeAdapter
        implements JsonTypeAdapterFactory {
    /**
     * Supplies the String adapters used for both writing and reading values.
     */
    private AdapterRegistry registry;
    /**
     * Used only by read, to map an incoming property name to a case index.
     */
    private FieldSelector fieldSelector;
    /**
     * Used only by write, to emit a property name from its numeric id.
     */
    private FieldNameWriter fieldWriter;

    public AuditLogOperationResultAdapter(
            final AdapterRegistry registry,
            final FieldSelector fieldSelector,
            final FieldNameWriter fieldWriter) {
        super();
        this.registry = registry;
        this.fieldSelector = fieldSelector;
        this.fieldWriter = fieldWriter;
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object value) {
        if (value == null) {
            jsonWriter.nullValue();
        } else {
            AuditLogOperationResult auditLogoperationResult = (AuditLogOperationResult) value;
            AdapterRegistry adapterRegistry = this.registry;
            FieldNameWriter writer = this.fieldWriter;

            jsonWriter.beginObject();

            // the result object is compared with its own field, so every field is written
            if (auditLogoperationResult != (Object) auditLogoperationResult.getAdditionalData1()) {
                // Write ids such as 92 belong to the writer's numbering; they do not match the
                // case indices that read uses for the same property.
                writer.writeName(jsonWriter, 92 /*additionalData1*/);
                Class<String> c = String.class;
                String s = auditLogoperationResult.getAdditionalData1();
                // The adapter is chosen from both the declared class and the value itself, and is
                // looked up again for each property.
                AdapterFactory.adapterFor(adapterRegistry, c, s).write(jsonWriter, s);
            }

            if (auditLogoperationResult != (Object) auditLogoperationResult.getAdditionalData2()) {
                writer.writeName(jsonWriter, 44 /*additionalData2*/);
                Class<String> c = String.class;
                String s = auditLogoperationResult.getAdditionalData2();
                AdapterFactory.adapterFor(adapterRegistry, c, s).write(jsonWriter, s);
            }

            if (auditLogoperationResult != (Object) auditLogoperationResult.getMessage()) {
                writer.writeName(jsonWriter, 433 /*message*/);
                Class<String> c = String.class;
                String s = auditLogoperationResult.getMessage();
                AdapterFactory.adapterFor(adapterRegistry, c, s).write(jsonWriter, s);
            }

            if (auditLogoperationResult != (Object) auditLogoperationResult.getStatus()) {
                writer.writeName(jsonWriter, 260 /*status*/);
                Class<String> c = String.class;
                String s = auditLogoperationResult.getStatus();
                AdapterFactory.adapterFor(adapterRegistry, c, s).write(jsonWriter, s);
            }

            jsonWriter.endObject();
        }
    }

    @Override
    public final Object read(final JsonReader jsonReader) {
        // A top-level JSON null becomes a null result; skipValue consumes the token so the reader
        // stays in step.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        } else {
            String status = null, message = null, additionalData1 = null, additionalData2 = null;
            AdapterRegistry registry = this.registry;
            FieldSelector fieldSelector = this.fieldSelector;
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                // Reads the property name and returns its index; a name with no case here falls
                // through to default.
                int fieldIndex = fieldSelector.selectIndex(jsonReader);
                // Checked before the switch so a null value is taken with nextNull rather than
                // handed to the String adapter.
                boolean z = jsonReader.peek() != JsonToken.NULL;

                switch (fieldIndex) {
                    case 364 /*additionalData1*/:
                        if (z) {
                            additionalData1 = (String) registry.getAdapter(TypeToken.get(String.class)).read
                                    (jsonReader);
                        } else {
                            // An explicit null clears the value, and nextNull consumes the token
                            // so hasNext can move to the next name.
                            additionalData1 = null;
                            jsonReader.nextNull();
                        }
                        // Returns to the hasNext loop; if a property appears twice, the later
                        // value overwrites the earlier one.
                        continue;
                    case 82 /*message*/:
                        if (z) {
                            message = (String) registry.getAdapter(TypeToken.get(String.class)).read
                                    (jsonReader);
                        } else {
                            message = null;
                            jsonReader.nextNull();
                        }
                        continue;
                    case 70 /*additionalData2*/:
                        if (z) {
                            additionalData2 = (String) registry.getAdapter(TypeToken.get(String.class)).read
                                    (jsonReader);
                        } else {
                            additionalData2 = null;
                            jsonReader.nextNull();
                        }
                        continue;
                    case 189 /*status*/:
                        if (z) {
                            status = (String) registry.getAdapter(TypeToken.get(String.class)).read
                                    (jsonReader);
                        } else {
                            status = null;
                            jsonReader.nextNull();
                        }
                        continue;
                    default:
                        // Skips the whole value of an unknown property, including any nested
                        // object or array.
                        jsonReader.skipValue();
                }
            }
            // Properties absent from the input are passed as null; the constructor rejects a null
            // status or message.
            jsonReader.endObject();
            // Arguments go in the order status, message, additionalData1, additionalData2, which
            // differs from both switch orders.
            return new AuditLogOperationResult(status, message, additionalData1, additionalData2);
        }
    }
}
