/*
 * A request made of request data, an msisdnKey string and a header, with a toString that prints
 * all three. Only the header carries a Gson name annotation.
 */
package app;

import com.google.gson.annotations.SerializedName;
import common.RequestData;

public class Request {
    private RequestData requestData;
    private String msisdnKey;
    /**
     * Gson reads and writes this field under the key "RequestHeader". The other fields use their
     * field names under Gson's naming policy.
     */
    @SerializedName(value = "RequestHeader")
    private RequestHeader requestHeader;

    @Override
    public String toString() {
        return "Request{msisdnKey='" + this.msisdnKey + "', RequestHeader=" + this.requestHeader + ", requestData=" + this.requestData + '}';
    }
}
