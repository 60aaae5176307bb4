package o;

public final class TelemetryLoggingClient {
    public String key;
    public String value;

    public TelemetryLoggingClient(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    @Override
    public final String toString() {
        return this.key + ": " + this.value;
    }

    /**
     * Key and value compare ignoring case. A null key or value in obj throws NullPointerException.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TelemetryLoggingClient) {
            TelemetryLoggingClient helpApiClient = (TelemetryLoggingClient) obj;
            if (helpApiClient.key.equalsIgnoreCase(this.key) && helpApiClient.value.equalsIgnoreCase(this.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the "key: value" text.
        return toString().hashCode();
    }
}
