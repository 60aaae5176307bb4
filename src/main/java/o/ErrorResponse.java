package o;

/**
 * A JSON model read and written by ErrorResponseAdapter.
 */
public final class ErrorResponse {
    public Boolean enabled;
    public String summary;
    public String kind;
    public String name;
    public String url;
}
