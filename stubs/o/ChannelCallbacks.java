/*
 * Stand-in for the Logomotion microSD SDK's callback types (served by no registry): o.MicroSdChannel holds an
 * error callback, which nothing in the tree sets.
 */
package o;

public final class ChannelCallbacks {
    private ChannelCallbacks() {
    }

    public interface ErrorCallback {
    }
}
