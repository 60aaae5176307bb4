package o;

/** Hands events (what, argument) on to its listener; DispatchTask runs one such call. */
public final class Dispatcher {
    public Listener listener;

    public interface Listener {
        void onEvent(int what, Object argument);
    }
}
