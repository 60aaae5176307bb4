/*
 * Lua-callable function that starts a web request through WebServiceApi and returns at once.
 * Whichever listener callback fires later calls back into the XLA: it dispatches the named Lua
 * function with three strings, a code, a text and that text's length.
 */
package o;

import client.WebSocketListener;

import org.keplerproject.luajava.JavaFunction;
import org.keplerproject.luajava.LuaState;
import app.WebServiceApi;
import java.util.Map;

public final class InvokeApiFunction extends JavaFunction {
    private LuaBindings owner;
    private LuaState luaState;

    public InvokeApiFunction(LuaBindings owner, LuaState state, LuaState luaState) {
        super(state);
        this.owner = owner;
        this.luaState = luaState;
    }

    /**
     * invokeApi(url, body[, callback[, header]]): posts body to url; the reply reaches the Lua
     * function callback of the running XLA as (code, text, length of text): "0000" and the reply's
     * "sc", or "8888" and the error.
     */
    @Override
    public int execute() {
        // host is captured final so the listener, which runs after this method returns, dispatches
        // to the controller present at call time.
        final XlaController host = this.owner.configuration;
        android.app.Activity activity = LuaArgs.activity(host);
        if (activity == null) {
            return 0;
        }
        String url = LuaArgs.text(L, 1);
        String body = LuaArgs.text(L, 2);
        // callback is the name of the Lua function dispatched with the reply.
        final String callback = LuaArgs.text(L, 3);
        String header = LuaArgs.text(L, 4);
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void wsResponse(XmsResponse response, String key) {
                // Only the "sc" field of a parsed reply is forwarded. A reply with no data or no
                // "sc" gives code "0000" with empty text and length "0".
                Object sc = response.data == null ? null : response.data.get("sc");
                String text = sc == null ? "" : String.valueOf(sc);
                reply("0000", text);
            }

            @Override
            public void wsResponse(BinaryResponse response, String key) {
                // Binary replies carry no text to the script, only the success code.
                reply("0000", "");
            }

            @Override
            public void wsFailure(String error, String key) {
                // Failures use code "8888" so the script can tell them from replies. A null error
                // becomes "", whose length is "0".
                reply("8888", error == null ? "" : error);
            }

            @Override
            public void wsProgressUpdate(String message) {
            }

            @Override
            public void wsKeyValueResponse(Map<Object, Object> values, String key) {
                // Key-value replies are sent as the Map's toString form, for example "{a=1}".
                reply("0000", String.valueOf(values));
            }

            private void reply(String code, String text) {
                // Without a controller or a callback name, the reply is dropped and the script
                // never hears of it.
                if (host != null && !callback.isEmpty()) {
                    host.dispatch(callback, new String[]{code, text, String.valueOf(text.length())});
                }
            }
        };
        new WebServiceApi(activity, listener, host).call(url, url, body, header, url.startsWith("https:"));
        return 0;
    }
}
