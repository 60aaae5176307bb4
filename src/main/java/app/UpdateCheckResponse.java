package app;

/**
 * The kernel-update check's answer as UpdateCheckResponseAdapter reads and writes it: whether an
 * update is on offer, and its details.
 */
public final class UpdateCheckResponse {
    public boolean enabled;
    public UpdateCheckPayload payload;
}
