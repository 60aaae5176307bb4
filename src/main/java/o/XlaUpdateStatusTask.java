/*
 * Runs on the UI thread for an accepted update and calls the script's callback with the first
 * value, the second value and the second value's length; handleStatus passes the message first and
 * the code second.
 */
package o;

public final class XlaUpdateStatusTask implements Runnable {
    private XlaUpdate xlaUpdate;
    private String first;
    private String second;

    @Override
    public final void run() {
        XlaUpdate type = this.xlaUpdate;
        String first = this.first;
        String second = this.second;
        type.telemetryConfiguration.dispatch(type.xlaCommand.split(":")[1], new String[]{first, second, String.valueOf(second.length())});
    }

    public XlaUpdateStatusTask(XlaUpdate xlaUpdate, String first, String second) {
        this.xlaUpdate = xlaUpdate;
        this.first = first;
        this.second = second;
    }
}
