/*
 * Runnable that, when run, passes the this$0 field of the listener (cast to ButtonCheckedCallback)
 * and the stored Throwable to the handler's report method.
 */
package o;

public final class ButtonCheckedRunnable implements Runnable {

    /**
     * Read only through a cast to ButtonCheckedCallback, so run fails with a ClassCastException
     * unless the listener passed in is also a ButtonCheckedCallback.
     */
    private OnButtonCheckedListener listener;
    private ButtonCheckedCallback handler;
    private Throwable error;

    public ButtonCheckedRunnable(OnButtonCheckedListener onButtonCheckedListener, ButtonCheckedCallback buttonCheckedCallback, Throwable th) {
        this.listener = onButtonCheckedListener;
        this.handler = buttonCheckedCallback;
        this.error = th;
    }

    @Override
    public final void run() {
        this.handler.report(((ButtonCheckedCallback) this.listener).this$0, this.error);
    }
}
