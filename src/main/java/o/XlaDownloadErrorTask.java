/*
 * Marks the XLA update session inactive, then tells the script that started it that a download failed.
 */
package o;

public final class XlaDownloadErrorTask implements Runnable
{
    private XlaUpdate request;
    
    @Override
    public final void run() {
        final XlaUpdate request = this.request;
        final XlaController configuration = request.telemetryConfiguration;
        PosSession.setActive(false);
        // Sends the text between the first and second colon, so "a:b:c" gives "b". An xlaCommand with
        // no colon throws here.
        configuration.dispatch(request.xlaCommand.split(":")[1], new String[] { "8000", "Xla Download Error" });
    }
    
    public XlaDownloadErrorTask(final XlaUpdate request) {
        this.request = request;
    }
}
