package o;

/**
 * Runs on the UI thread: calls the Lua callback named callback of the host's running XLA with the
 * outcome ("true" or "false") and the code of a log upload or blacklist request.
 */
final class StatusTask implements Runnable {
    private final AppManager owner;
    private final String callback;
    private final String outcome;
    private final String code;

    StatusTask(AppManager owner, String callback, String outcome, String code) {
        this.owner = owner;
        this.callback = callback;
        this.outcome = outcome;
        this.code = code;
    }

    @Override
    public final void run() {
        owner.writer.callFunction(owner.activity, callback, owner.currentXla, outcome, code, "");
    }
}
