/*
 * JSON null as the screen code imports it: Gson's JsonNull.
 */
package core;

import com.google.gson.JsonNull;

public final class JsonNullValue {
    public static final JsonNull INSTANCE = JsonNull.INSTANCE;

    private JsonNullValue() {
    }
}
