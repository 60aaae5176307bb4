package app;

public class Request {
    private RequestPayload.Data requestData;
    private String msisdnKey;
    /**
     * The annotation names this field "RequestHeader", the same label toString prints.
     */
    @JsonName(value = "RequestHeader")
    private RequestHeader requestHeader;

    @Override
    public String toString() {
        return "Request{msisdnKey='" + this.msisdnKey + "', RequestHeader=" + this.requestHeader + ", requestData=" + this.requestData + '}';
    }
}
