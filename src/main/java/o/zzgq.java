/*
 * Kotlin's math constants (kotlin.math) under the name the interleave code reads: values is ln 2,
 * by which a natural logarithm is divided to give a base-2 one.
 */
package o;

public final class zzgq {
    public static final double values = Math.log(2.0);

    private zzgq() {
    }
}
