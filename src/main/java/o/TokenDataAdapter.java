/*
 * Maps TokenData to and from a JSON object through the registry's String adapters, with KeyWriter
 * and KeyIndex translating between field names and integer key ids. write emits config under id
 * 335 and data under id 409, while read walks the object's names, filling config for id 15 and
 * data for id 468. A JSON null at top level reads and writes as a null object.
 */
package o;

import com.google.gson.stream.JsonToken;
import com.sylatix.compass.model.programspace.TokenData;
import core.TypeKey;

// JSON adapter for com.sylatix.compass.model.programspace.TokenData
public final class TokenDataAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private KeyIndex config;
    private AdapterRegistry clientInfo;
    private KeyWriter errorTypes;

    public TokenDataAdapter(AdapterRegistry gson, KeyIndex config, KeyWriter errorTypes) {
        this.clientInfo = gson;
        this.config = config;
        this.errorTypes = errorTypes;
    }

/**
 * Writes a {@code TokenData} as a JSON object.
 */
    @Override
    public final void write(JsonOutput out, Object value) {
        if (value == null) {
            out.nullValue();
            return;
        }
        TokenData in = (TokenData) value;
        AdapterRegistry gson = this.clientInfo;
        KeyWriter keyWriter = this.errorTypes;
        out.beginObject();
        if ((Object) in != in.config) {
            keyWriter.writeKey(out, 335);
            String configValue = in.config;
            RuntimeAdapters.forValue(gson, String.class, configValue).write(out, configValue);
        }
        if ((Object) in != in.data) {
            keyWriter.writeKey(out, 409);
            String dataValue = in.data;
            RuntimeAdapters.forValue(gson, String.class, dataValue).write(out, dataValue);
        }
        out.endObject();
    }

/**
 * Reads a {@code TokenData} from a JSON object.
 */
    @Override
    public final Object read(JsonInput input) {
        if (input.peek() == JsonToken.NULL) {
            // The null token is consumed so the reader is left just past it for the caller.
            input.skipValue();
            return null;
        }
        // Fields absent from the input keep whatever value a new TokenData gives them.
        TokenData instance = new TokenData();
        AdapterRegistry gson = this.clientInfo;
        KeyIndex keyIndex = this.config;
        input.beginObject();
        while (input.hasNext()) {
            int nextKey = keyIndex.nextKey(input);
            // Peeked before dispatch so that an explicit JSON null is consumed with nextNull and
            // stored as null, instead of being handed to the String adapter.
            boolean hasValue = input.peek() != JsonToken.NULL;
            if (nextKey != 15) {
                if (nextKey != 468) {
                    // Any other key id is skipped, so extra fields in the input are ignored.
                    input.skipValue();
                } else {
                    if (hasValue) {
                        instance.data = (String) gson.getAdapter(TypeKey.get(String.class)).read(input);
                    } else {
                        instance.data = null;
                        input.nextNull();
                    }
                }
            } else if (hasValue) {
                instance.config = (String) gson.getAdapter(TypeKey.get(String.class)).read(input);
            } else {
                instance.config = null;
                input.nextNull();
            }
        }
        input.endObject();
        return instance;
    }
}
