package client;

import java.util.Map;

import o.BinaryResponse;
import o.XmsResponse;

public interface WebSocketListener {
    void wsFailure(String str, String str2);

    void wsKeyValueResponse(Map<Object, Object> map, String str);

    void wsProgressUpdate(String str);

    /**
     * Overloaded with the BinaryResponse form below; the argument's compile-time type picks which
     * one is called.
     */
    void wsResponse(XmsResponse message, String str);

    void wsResponse(BinaryResponse result, String str);
}
