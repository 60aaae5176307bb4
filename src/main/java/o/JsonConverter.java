package o;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;

/** Gson under the name the XMS client uses: hands each call on to Gson. */
public class JsonConverter {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromReader(Reader reader, TypeToken<T> type) {
        return gson.fromJson(reader, type);
    }
}
