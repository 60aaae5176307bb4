package app;

/**
 * The details of an UpdateCheckResponse, read and written through Gson; none of its members is
 * read by name.
 */
public final class UpdateCheckPayload {
}
