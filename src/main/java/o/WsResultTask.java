package o;

/**
 * Runs on the UI thread: calls the Lua callback named by the request id with the result code, the
 * reply text and its length.
 */
final class WsResultTask implements Runnable {
    private final AppManager owner;
    private final String callback;
    private final String code;
    private final String text;
    private final String length;

    WsResultTask(AppManager owner, String callback, String code, String text, String length) {
        this.owner = owner;
        this.callback = callback;
        this.code = code;
        this.text = text;
        this.length = length;
    }

    @Override
    public final void run() {
        // A request queued without a callback (xip_updateBlackList's GCBL) calls none
        if (!callback.isEmpty())
            owner.writer.callFunction(owner.activity, callback, owner.currentXla, code, text, length);
    }
}
