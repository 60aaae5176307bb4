/*
 * Reads and writes a PropertiesContainer as a JSON object with one member that holds its
 * PropertiesData. The member name is written as index 431 by FieldNameWriter and recognised on
 * reading as index 148 from FieldNameReader. The nested value goes through the JsonConverter's
 * PropertiesData adapter. A JSON null for the whole value maps to a null container and back.
 */
package o;

import com.google.gson.stream.JsonToken;

public final class PropertiesTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private JsonConverter clientInfo;

    private FieldNameReader config;

    private FieldNameWriter errorTypes;

    public PropertiesTypeAdapter(JsonConverter mapper, FieldNameReader keyReader, FieldNameWriter keyWriter) {
        this.clientInfo = mapper;
        this.config = keyReader;
        this.errorTypes = keyWriter;
    }

    @Override
    public final void write(JsonOutput writer, Object object) {
        if (object == null) {
            writer.writeNull();
            return;
        }
        PropertiesContainer container = (PropertiesContainer) object;
        JsonConverter clientInfo = this.clientInfo;
        FieldNameWriter errorTypes = this.errorTypes;
        writer.beginObject();
        // This test always holds, since a container is never its own properties, so the member is
        // written even when properties is null.
        if ((Object) container != container.properties) {
            errorTypes.writeName(writer, 431);
            RuntimeAdapters.forValue(clientInfo, PropertiesData.class, container.properties).write(writer, container.properties);
        }
        writer.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        String str;
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        PropertiesContainer container = new PropertiesContainer();
        JsonConverter clientInfo = this.clientInfo;
        FieldNameReader config = this.config;
        reader.beginObject();
        while (reader.hasNext()) {
            int key = config.readNameIndex(reader);
            // Null flag for the value ahead, "1" for a non-null token and "0" for a JSON null.
            if (reader.peek() != JsonToken.NULL) {
                str = "1";
            } else {
                str = "0";
            }
            // Example: a member with index 148 holding an object is read into properties, while a
            // member with any other index is skipped and leaves properties untouched.
            if (key != 148) {
                reader.skipValue();
                continue;
            } else if (Integer.parseInt(str) != 0) {
                container.properties = (PropertiesData) clientInfo.getAdapter(TypeRef.get(PropertiesData.class)).read(reader);
                continue;
            } else {
                // An explicit JSON null clears properties, and nextNull below consumes the null
                // token.
                container.properties = null;
            }
            reader.nextNull();
        }
        reader.endObject();
        return container;
    }
}
