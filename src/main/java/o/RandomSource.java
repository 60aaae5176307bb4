/*
 * Contract for a random number source that produces booleans, bytes, ints, longs, floats, doubles
 * and Gaussian values, and can be seeded from an int, a long or an int array.
 */
package o;

public interface RandomSource {
    boolean nextBoolean();

    void nextBytes(byte[] bArr);

    double nextDouble();

    float nextFloat();

    double nextGaussian();

    int nextInt();

    int nextInt(int i);

    long nextLong();

    void setSeed(int i);

    void setSeed(long j);

    void setSeed(int[] iArr);
}
