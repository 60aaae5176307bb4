package o;

import java.util.Map;

/**
 * Receives the results of one XMS or HTTPS request (o.ViewUtils through app.WebServiceApi, and
 * o.XmsRequestManager which hands them on): a JSON reply, a binary reply, a form reply (key=value
 * pairs), a failure, and progress texts. key is the request's key or its call_back name.
 */
public interface SafeParcelReader {

    void wsResponse(XmsResponse response, String key);

    void wsResponse(BinaryResponse response, String key);

    void wsFailure(String error, String key);

    void wsProgressUpdate(String message);

    void wsKeyValueResponse(Map<Object, Object> values, String key);
}
