package app;

import fi.iki.elonen.NanoHTTPD;

public final class EmbeddedHttpServer extends NanoHTTPD {
    public EmbeddedHttpServer() {
        // Port 0 lets the system pick a free port at bind time.
        super(0);
    }
}
