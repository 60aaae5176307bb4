package client;

import java.util.Map;

public interface WebSocketListener {
    void wsFailure(String str, String str2);

    void wsKeyValueResponse(Map<Object, Object> map, String str);

    void wsProgressUpdate(String str);

    /**
     * Overloaded with the ResponseResult form below; the argument's compile-time type picks which
     * one is called.
     */
    void wsResponse(ResponseMessage message, String str);

    void wsResponse(ResponseResult result, String str);
}
