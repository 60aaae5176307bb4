package o;

/** Two encoded parts of a JWE, the second one optional. */
public final class SerializedParts {
    public final String first;
    public final String second;

    public SerializedParts(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
