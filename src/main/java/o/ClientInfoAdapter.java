/*
 * Converts a ClientInfo to and from JSON as an object with two optional fields, a string list of
 * capabilities and a string description. Writing emits each key through the FieldNameWriter and
 * serializes its value with an adapter looked up from the JsonConverter at runtime. Reading maps
 * each key to a numeric id through the FieldNameMapper and fills the matching field. A null object
 * writes as JSON null, and a top-level JSON null reads back as null.
 */
package o;

import com.galmevex.sec.core.models.ClientInfo;
import com.google.gson.stream.JsonToken;

import java.util.List;

public final class ClientInfoAdapter extends JsonTypeAdapter implements JsonCodec {
    private FieldNameMapper config;
    private JsonConverter converter;
    private FieldNameWriter nameWriter;

    public ClientInfoAdapter(JsonConverter converter, FieldNameMapper config, FieldNameWriter nameWriter) {
        this.converter = converter;
        this.config = config;
        this.nameWriter = nameWriter;
    }

    @Override
    public final void write(JsonOutput writer, Object obj) {
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ClientInfo clientInfo = (ClientInfo) obj;
        JsonConverter converter = this.converter;
        FieldNameWriter nameWriter = this.nameWriter;
        writer.beginObject();
        if ((Object) clientInfo != clientInfo.capabilities) {
            nameWriter.writeName(writer, 308);
            RuntimeAdapters.forType(converter, new StringListType(), clientInfo.capabilities).write(writer, clientInfo.capabilities);
        }
        if ((Object) clientInfo != clientInfo.description) {
            nameWriter.writeName(writer, 112);
            RuntimeAdapters.forClass(converter, String.class, clientInfo.description).write(writer, clientInfo.description);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        ClientInfo clientInfo = new ClientInfo();
        JsonConverter converter = this.converter;
        FieldNameMapper config = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            // Id 202 fills description and 332 fills capabilities; any other key has its whole
            // value skipped, so unknown fields are ignored instead of failing the read.
            int fieldId = config.readFieldId(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            if (fieldId != 202) {
                if (fieldId != 332) {
                    reader.skipValue();
                } else if (hasValue) {
                    clientInfo.capabilities = (List) converter.getAdapter(new StringListType()).read(reader);
                } else {
                    clientInfo.capabilities = null;
                    reader.nextNull();
                }
            } else if (hasValue) {
                clientInfo.description = (String) converter.getAdapter(TypeRef.get(String.class)).read(reader);
            } else {
                clientInfo.description = null;
                reader.nextNull();
            }
        }
        reader.endObject();
        return clientInfo;
    }
}
