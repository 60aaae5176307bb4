package common;

import com.google.gson.stream.JsonToken;

public final class CommandTypeAdapter extends ValueTypeAdapter implements GeneratedAdapter {


    private JsonMapper adapter;
    private WriteConfig errorTypes;
    private ReadConfig config;

    public CommandTypeAdapter(JsonMapper typeAdapter, ReadConfig config, WriteConfig errorTypes) {
        this.adapter = typeAdapter;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    /**
     * A null value is written as JSON null. Otherwise the Command serializes itself using the
     * write config.
     */
    public final void write(JsonValueWriter writer ,Object value) {
        if (value == null) {
            writer.nullValue();
        } else {
            ((com.galmevex.sec.local.models.WebSocketMessage.Command)value).writeTo(this.adapter, writer, this.errorTypes);
        }
    }

    @Override
    public final Object read( JsonValueReader reader) {
        // A JSON null token is consumed and gives null. Anything else fills a fresh Command using
        // the read config.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        com.galmevex.sec.local.models.WebSocketMessage.Command command = new com.galmevex.sec.local.models.WebSocketMessage.Command();
        command.readFrom(this.adapter, reader, this.config);
        return command;
    }
}
