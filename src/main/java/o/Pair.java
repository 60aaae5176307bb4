/*
 * Immutable pair whose equality and hash use both components, with two null components counting as
 * equal and hashing as zero.
 */
package o;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return ObjectEquality.areEqual(pair.first, this.first) && ObjectEquality.areEqual(pair.second, this.second);
    }

    @Override
    public int hashCode() {
        F f = this.first;
        int i = 0;
        int hashCode = f == null ? 0 : f.hashCode();
        S s = this.second;
        if (s != null) {
            i = s.hashCode();
        }
        // XOR gives Pair(a,b) and Pair(b,a) the same hash, and equal components cancel to 0.
        return hashCode ^ i;
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }

    public static <A, B> Pair<A, B> of(A a, B b) {
        return new Pair<>(a, b);
    }
}
