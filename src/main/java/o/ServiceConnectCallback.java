/*
 * Callback for an Open Mobile API SEService; when the service connects, it hands the stored
 * connection, listener and future to OmapiSEConnection.values, and the service argument itself is
 * not used.
 */
package o;

import com.sylatix.compass.sam.sdk.OmapiSEConnection;

import java.util.concurrent.CompletableFuture;

public final class ServiceConnectCallback implements org.simalliance.openmobileapi.SEService.CallBack {
    private OmapiSEConnection connection;
    private ResultListener listener;
    private CompletableFuture future;

    public ServiceConnectCallback(OmapiSEConnection connection, ResultListener listener, CompletableFuture future) {
        this.connection = connection;
        this.listener = listener;
        this.future = future;
    }

    @Override // org.simalliance.openmobileapi.SEService.CallBack
    public final void serviceConnected(org.simalliance.openmobileapi.SEService sEService) {
        OmapiSEConnection.values(this.connection, this.listener, this.future);
    }
}
