package o;

import android.content.Context;

import app.EmbeddedHttpServer;

/**
 * The local service the XMS function group runs beside its requests: the embedded HTTP server of
 * the Wi-Fi hotspot exchange (app.EmbeddedHttpServer). Closing an XMS request stops it.
 */
public final class ServiceState {
    public static boolean running;
    public static EmbeddedHttpServer server;

    private ServiceState() {
    }

    public static synchronized void stop(Context context) {
        if (server != null) {
            server.stop();
            server = null;
        }
        running = false;
    }
}
