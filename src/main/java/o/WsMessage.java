package o;

/** A user-management server reply as HttpRequestTask hands it to its client. */
public class WsMessage extends shared.WsResponse {
}
