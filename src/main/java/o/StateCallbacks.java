/*
 * Deprecated callback pair for start and stop events, which implementers receive with no
 * arguments.
 */
package o;

@Deprecated
public interface StateCallbacks {
    void onStart();

    void onStop();
}
