/*
 * Runs one delivery pass for a RequiredField. Under SyncGuard it cleans up stored events, checks
 * connectivity, loads pending events, sends them to the backend named by the field, and hands the
 * response to UploadResultHandler. Being offline or a SynchronizationException reschedules the
 * field with attempt + 1. Through finally, onFinished runs at the end of every pass, including
 * failed ones.
 */
package o;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import java.util.ArrayList;
import java.util.List;

public final class BankEligibility$Companion implements Runnable {
    private final VersionInfo versionInfo;
    private final RequiredField requiredField;
    private final int attempt;
    private final Runnable onFinished;

    @Override // java.lang.Runnable
    public final void run() {
        VersionInfo versionInfo = this.versionInfo;
        RequiredField requiredField = this.requiredField;
        int i = this.attempt;
        Runnable runnable = this.onFinished;
        try {
            SyncGuard guard = versionInfo.guard;
            EventPersistence store = versionInfo.store;
            // Cleanup runs under the guard before the connectivity check, so it happens even on an
            // offline pass.
            guard.runCritical(() -> store.cleanUp());
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) versionInfo.context.getSystemService("connectivity")).getActiveNetworkInfo();
            boolean z = true;
            // No active network, or one that is not connected, counts as offline.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                z = false;
            }
            if (!z) {
                // Offline: reschedule with the next attempt number.
                versionInfo.guard.runCritical(new BankEligibility$Companion$checkEligibility$1(versionInfo, requiredField, i));
            } else {
                ServiceDescription description = versionInfo.backends.get(requiredField.getBackendName());
                Iterable iterable = (Iterable) versionInfo.guard.runCritical(new PendingEventsLoader(versionInfo, requiredField));
                // With no pending events, nothing is sent and no result handler runs.
                if (iterable.iterator().hasNext()) {
                    BackendResponse response;
                    if (description == null) {
                        // An unknown backend name yields a fatal response with -1 instead of a
                        // send, and the loaded events still go to the result handler.
                        response = new FixedBackendResponse(BackendResponse.Status.FATAL_ERROR, -1L);
                    } else {
                        List<InstanceElement> list = new ArrayList<>();
                        for (StoredEvent event : (Iterable<StoredEvent>) iterable) {
                            list.add(event.getEvent());
                        }
                        response = description.send(new UploadRequest.Builder().setEvents(list)
                                .setExtras(requiredField.getExtras()).build());
                    }
                    // The result handler gets the unchanged attempt number, the loaded events and
                    // the response.
                    versionInfo.guard.runCritical(new UploadResultHandler(versionInfo, response, iterable, requiredField, i));
                }
            }
        } catch (com.google.android.datatransport.runtime.synchronization.SynchronizationException e) {
            // A guard failure in any critical step reschedules the field with attempt + 1.
            versionInfo.scheduler.schedule(requiredField, i + 1);
        } finally {
            runnable.run();
        }
    }

    public BankEligibility$Companion(VersionInfo versionInfo, RequiredField requiredField, int i, Runnable runnable) {
        this.versionInfo = versionInfo;
        this.requiredField = requiredField;
        this.attempt = i;
        this.onFinished = runnable;
    }
}
