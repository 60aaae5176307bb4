/*
 * Gson-style adapter that converts a WebSocket message Id to and from JSON. A JSON null reads as a
 * null Id, and a null Id is written as JSON null; otherwise the Id reads and writes its own
 * fields. The registry is passed on in both directions, the config only when reading and the write
 * options only when writing.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class MessageTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry clientInfo;
    private AdapterConfig config;
    private WriteOptions errorTypes;

    public MessageTypeAdapter(AdapterRegistry clientInfo, AdapterConfig config, WriteOptions errorTypes) {
        super();
        this.clientInfo = clientInfo;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void write(JsonOutput jsonWriter, Object obj) {
        // Casting null does not throw, so the null check after the cast still works.
        com.galmevex.sec.local.models.WebSocketMessage.Id id = (com.galmevex.sec.local.models.WebSocketMessage.Id) obj;
        if (obj == null) {
            jsonWriter.writeNull();
        } else {
            id.writeJson(this.clientInfo, jsonWriter, this.errorTypes);
        }
    }

    @Override
    public final Object read(JsonInput jsonReader) {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token must be consumed, or the next read would start at it.
            jsonReader.skipNull();
            return null;
        }
        // Starts from an empty Id that readJson fills from the reader.
        com.galmevex.sec.local.models.WebSocketMessage.Id id = new com.galmevex.sec.local.models.WebSocketMessage.Id();
        id.readJson(this.clientInfo, jsonReader, this.config);
        return id;
    }
}
