/*
 * Runnable that carries one event code and payload and, when run, forwards both unchanged to the
 * target dispatcher's listener.onEvent.
 */
package o;

public final class DispatchTask implements Runnable {
    public final Object argument;
    public final Dispatcher target;
    public final int what;

    @Override
    public final void run() {
        this.target.listener.onEvent(this.what, this.argument);
    }

    public DispatchTask(Dispatcher dispatcher, int i, Object obj) {
        this.target = dispatcher;
        this.what = i;
        this.argument = obj;
    }
}
