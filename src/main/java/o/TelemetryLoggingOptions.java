/*
 * Wraps a single string, and toString returns that string. equals compares the string ignoring
 * case. hashCode folds case per character so values equal in that sense share a hash.
 */
package o;

public final class TelemetryLoggingOptions {
    private String value;

    public TelemetryLoggingOptions(String str) {
        this.value = str;
    }

    @Override
    public final String toString() {
        return this.value;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any other type, including null, gives false.
        if (obj instanceof TelemetryLoggingOptions) {
            return ((TelemetryLoggingOptions) obj).value.equalsIgnoreCase(this.value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the value ignoring case. A null value throws NullPointerException.
        String str = toString();
        int h = 0;
        for (int i = 0; i < str.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(str.charAt(i)));
        }
        return h;
    }
}
