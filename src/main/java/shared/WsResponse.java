package shared;

import java.io.Serializable;

import core.ResponseData;

/**
 * A reply of the user-management server (actions MLWP, CPPU, GUL, GAUL, GAUD, UNCHECK, MERCU,
 * MERUU, FAUP, MERLOGOUT). The reply's body is read both as {@code data} and as {@code result}
 * (the screens use either name), and its status text "code|message" both as
 * {@code statusMessage} and as {@code message}; {@link #normalize()} makes each pair hold the same
 * value whichever one the server filled.
 */
public class WsResponse implements Serializable {
    public ResponseMeta meta;
    public ResponseData data;
    public ResponseData result;

    /** Session details the server returns beside the body (the login's session id). */
    public static class ResponseMeta implements Serializable {
        public String sessionId;
    }

    /** Makes data/result and statusMessage/message name the same values; returns this. */
    public WsResponse normalize() {
        if (data == null) {
            data = result;
        }
        if (result == null) {
            result = data;
        }
        if (meta == null) {
            meta = new ResponseMeta();
        }
        if (data != null) {
            if (data.message == null) {
                data.message = data.statusMessage;
            }
            if (data.statusMessage == null) {
                data.statusMessage = data.message;
            }
        }
        return this;
    }
}
