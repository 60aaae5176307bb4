package o;

/** The calling client as the request header carries it: its id and name. */
public class ClientIdentity {
    public String clientId;
    public String clientName;

    public ClientIdentity(String clientId, String clientName) {
        this.clientId = clientId;
        this.clientName = clientName;
    }
}
