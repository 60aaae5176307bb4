/*
 * Turns telemetry off, then reports a download error for the request.
 */
package o;

public final class XlaDownloadErrorTask implements Runnable
{
    private XlaDownloadRequest request;
    
    @Override
    public final void run() {
        final XlaDownloadRequest request = this.request;
        final TelemetryConfiguration configuration = request.telemetryConfiguration;
        TelemetryConfiguration.setEnabled(false);
        // Sends the text between the first and second colon, so "a:b:c" gives "b". An xlaUrl with
        // no colon throws here.
        request.errorReporter.report(request.xlaUrl.split(":")[1], new String[] { "8000", "Xla Download Error" });
    }
    
    public XlaDownloadErrorTask(final XlaDownloadRequest request) {
        this.request = request;
    }
}
