/*
 * JSON null as its callers name it: Gson's JsonNull.
 */
package o;

import com.google.gson.JsonNull;

public final class JsonNullValue {
    public static final JsonNull INSTANCE = JsonNull.INSTANCE;

    private JsonNullValue() {
    }
}
