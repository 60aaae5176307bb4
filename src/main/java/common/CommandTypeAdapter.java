/*
 * Serializes and parses WebSocketMessage.Command values for Gson. It does this by calling the
 * command's own write and read methods, which receive the Gson instance from the held converter
 * together with a field-name writer or reader. Null values map to JSON null in both directions.
 */
package common;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import o.FieldNameReader;
import o.FieldNameWriter;
import o.GeneratedAdapter;
import o.JsonConverter;

public final class CommandTypeAdapter extends TypeAdapter<Object> implements GeneratedAdapter {


    private JsonConverter adapter;
    private FieldNameWriter errorTypes;
    private FieldNameReader config;

    public CommandTypeAdapter(JsonConverter typeAdapter, FieldNameReader config, FieldNameWriter errorTypes) {
        this.adapter = typeAdapter;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    public final void write(JsonWriter writer ,Object value) throws IOException {
        // A null value is written as JSON null, and any other value must be a Command or the cast
        // throws.
        if (value == null) {
            writer.nullValue();
        } else {
            ((com.galmevex.sec.local.models.WebSocketMessage.Command)value).write(this.adapter.gson(), writer, this.errorTypes);
        }
    }

    @Override
    public final Object read( JsonReader reader) throws IOException {
        // The null token is consumed so the reader moves past it, and null is returned instead of
        // a command.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        com.galmevex.sec.local.models.WebSocketMessage.Command command = new com.galmevex.sec.local.models.WebSocketMessage.Command();
        command.read(this.adapter.gson(), reader, this.config);
        return command;
    }
}
