/*
 * Converts PushProvisioningFailedReason objects to and from JSON objects with three Boolean
 * properties, using the shared Gson context to find each value's adapter. On write, the selector
 * emits each key from a numeric id. On read, the indexer turns each incoming name into a numeric
 * id, and a switch on that id picks the setter. Keys may arrive in any order on read.
 */
package o;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;

public final class PushProvisioningFailedReasonAdapter
        extends JsonTypeAdapter implements GeneratedAdapter {
    private GsonContext context;
    private FieldIndexer indexer;
    private PropertySelector selector;

    public PushProvisioningFailedReasonAdapter(GsonContext context,
            FieldIndexer indexer,
            PropertySelector selector) {
        this.context = context;
        this.indexer = indexer;
        this.selector = selector;
    }

    @Override
    public final void write(TokenWriter writer, Object value) {
        // A null reference is written as JSON null, not as an empty object, and read turns that
        // back into null.
        if (value == null) {
            writer.nullValue();
            return;
        }

        PushProvisioningFailedReason reason = (PushProvisioningFailedReason) value;
        // The fields are copied into locals once, and the same context and selector serve all
        // three properties.
        GsonContext context = this.context;
        PropertySelector selector = this.selector;

        writer.beginObject();

        // property names are emitted through numeric ids
        selector.selectKey(writer, 99);
        // Properties are always written in the order isDataEncrypted, isDataIntegrityProtected,
        // isDataValidationRequired.
        Boolean v1 = reason.isDataEncrypted();
        // The adapter is resolved from the context for each value, with boolean.class as the
        // declared type and v1 as the runtime value.
        RuntimeAdapters.resolve(context, boolean.class, v1).write(writer, v1);

        selector.selectKey(writer, 75);
        Boolean v2 = reason.isDataIntegrityProtected();
        RuntimeAdapters.resolve(context, boolean.class, v2).write(writer, v2);

        selector.selectKey(writer, 107);
        Boolean v3 = reason.isDataValidationRequired();
        RuntimeAdapters.resolve(context, boolean.class, v3).write(writer, v3);

        writer.endObject();
    }

    @Override
    public final Object read(TokenReader reader) {
        // nextNull consumes the null token, so the stream stays aligned for the caller.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        PushProvisioningFailedReason reason = new PushProvisioningFailedReason();
        GsonContext context = this.context;
        FieldIndexer indexer = this.indexer;

        reader.beginObject();
        while (reader.hasNext()) {
            // property names are mapped to numeric ids by the indexer
            int index = indexer.nextIndex(reader);
            // A property whose value is JSON null is skipped, so its setter is never called.
            boolean selected = (reader.peek() != JsonToken.NULL);
            switch (index) {
                case 173: {
                    if (selected) {
                        reason.setDataValidationRequired((Boolean) context
                                .getAdapter(TypeToken.get(Boolean.class)).read(reader));
                        break;
                    }
                    reader.skipValue();
                    break;
                }
                case 384: {
                    if (selected) {
                        reason.setDataEncrypted((Boolean) context
                                .getAdapter(TypeToken.get(Boolean.class)).read(reader));
                        break;
                    }
                    reader.skipValue();
                    break;
                }
                case 441: {
                    if (selected) {
                        reason.setDataIntegrityProtected((Boolean) context
                                .getAdapter(TypeToken.get(Boolean.class)).read(reader));
                        break;
                    }
                    reader.skipValue();
                    break;
                }
                // Any id outside the three cases has its whole value skipped, including nested
                // content.
                default: {
                    reader.skipValue();
                }
            }
        }
        // If a key repeats, its setter runs again, so the last value wins.
        reader.endObject();

        return reason;
    }
}
