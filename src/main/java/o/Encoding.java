/*
 * Immutable value wrapper around a non-null name, with equality, hashing and text form all based
 * on that name alone.
 */
package o;

public final class Encoding {
    public final String name;

    public static Encoding of(String str) {
        return new Encoding(str);
    }

    /**
     * Null is rejected at construction, so equals and hashCode can dereference name without
     * checks.
     */
    public Encoding(String str) {
        if (str != null) {
            this.name = str;
            return;
        }
        throw new NullPointerException("name is null");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) obj).name);
    }

    public final int hashCode() {
        // Equal names give equal hashes, which keeps hashCode consistent with equals.
        return this.name.hashCode() ^ 1000003;
    }

    public final String toString() {
        return "Encoding{name=\"" + this.name + "\"}";
    }
}
