package o;

/** Runs on the UI thread: calls the Lua callback named by the request id with the error text. */
final class WsErrorTask implements Runnable {
    private final AppManager owner;
    private final String callback;
    private final String error;

    WsErrorTask(AppManager owner, String callback, String error) {
        this.owner = owner;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        owner.writer.callFunction(owner.activity, callback, owner.currentXla, error);
    }
}
