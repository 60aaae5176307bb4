package o;

/** The envelope a user-management request travels in: version, the Base64 body and the MSISDN. */
public class RequestPayload {
    public String version;
    public String body;
    public String msisdn;
}
