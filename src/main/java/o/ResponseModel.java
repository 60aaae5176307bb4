package o;

/**
 * A JSON model read and written by ResponseTypeAdapter.
 */
public final class ResponseModel {
    public ResponsePayload payload;
}
