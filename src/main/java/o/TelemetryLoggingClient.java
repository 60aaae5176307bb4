/*
 * Key-value pair compared without regard to case. equals matches the key and the value
 * case-insensitively. hashCode folds case per character over the same "key: value" text that
 * toString builds, so pairs that are equal also hash alike.
 */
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

    @Override
    public final boolean equals(Object obj) {
        // Any other type, including null, gives false.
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
        // Hashes the "key: value" text, folding case per character to match equals.
        String text = toString();
        int h = 0;
        for (int i = 0; i < text.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(text.charAt(i)));
        }
        return h;
    }
}
