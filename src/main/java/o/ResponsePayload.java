package o;

/**
 * The payload of a ResponseModel, read and written through Gson; none of its members is read by
 * name.
 */
public final class ResponsePayload {
}
