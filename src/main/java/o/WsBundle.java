package o;

/** A reply handed to a WebSocketCallback as a bundle of values rather than as a message. */
public class WsBundle {
}
