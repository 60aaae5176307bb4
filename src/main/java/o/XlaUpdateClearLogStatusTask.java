/*
 * Empties SessionStore.entries when the list exists, then dispatches the command named by the part
 * of xlaCommand after its first colon, with text, suffix and the suffix length as arguments.
 */
package o;

public final class XlaUpdateClearLogStatusTask implements Runnable {
    private XlaUpdate xlaUpdate;
    private String text;
    private String suffix;

    @Override // java.lang.Runnable
    public final void run() {
        XlaUpdate xlaUpdate = this.xlaUpdate;
        String text = this.text;
        String suffix = this.suffix;
        if (SessionStore.entries != null) {
            SessionStore.entries.clear();
        }
        // With xlaCommand "a:b:c" and suffix "xyz", this dispatches "b" with {text, "xyz", "3"}. A
        // command without a colon throws here.
        xlaUpdate.telemetryConfiguration.dispatch(xlaUpdate.xlaCommand.split(":")[1], new String[]{text, suffix, String.valueOf(suffix.length())});
    }

    public XlaUpdateClearLogStatusTask(XlaUpdate xlaUpdate, String text, String suffix) {
        this.xlaUpdate = xlaUpdate;
        this.text = text;
        this.suffix = suffix;
    }
}
