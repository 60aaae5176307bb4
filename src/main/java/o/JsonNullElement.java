/*
 * JSON null as its callers name it: Gson's JsonNull.
 */
package o;

import com.google.gson.JsonNull;

public final class JsonNullElement {
    public static final JsonNull INSTANCE = JsonNull.INSTANCE;

    private JsonNullElement() {
    }
}
