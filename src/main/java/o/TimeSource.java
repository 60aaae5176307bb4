/*
 * Supplies a current time as a long through now; each implementation decides what the value
 * measures.
 */
package o;

public interface TimeSource {
    long now();
}
