package o;

/**
 * A reply of the XMS server that is not JSON text. No transport of this build produces one (the
 * HTTP transport o.ViewUtils reads text); the listeners' binary callbacks only mark the reply as
 * received.
 */
public class BinaryResponse {
}
