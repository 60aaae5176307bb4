package o;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** Gson's builder under the name the XMS client uses: the two switches it sets, then gson(). */
public final class JsonSerializerConfig {
    public boolean serializeNulls;
    public boolean enableComplexMapKeys;

    public Gson gson() {
        GsonBuilder builder = new GsonBuilder();
        if (serializeNulls) {
            builder.serializeNulls();
        }
        if (enableComplexMapKeys) {
            builder.enableComplexMapKeySerialization();
        }
        return builder.create();
    }
}
