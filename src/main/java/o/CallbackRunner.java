/*
 * Runs a call on a RemoteCallback's service: when a service is present, it stores the call's
 * result on the callback and then passes the callback's built state to its listener.
 */
package o;

import android.os.RemoteException;

public final class CallbackRunner implements Runnable {
    @Override
    public final void run() {
        // A null callback fails fast with a sanitized NullPointerException.
        if (callback == null) throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullMessage("this$0")), NullChecks.class.getName());
        RemoteException error;
        try {
            // With no service, nothing is called and the listener hears nothing.
            if (callback.service != null) {
                callback.result = callback.service.call(callback.request, callback.options);
                callback.listener.onResult(callback.buildState());
            }
            return;
        } catch (RemoteException e) {
            error = e;
            return;
        }
    }

    public CallbackRunner(RemoteCallback remoteCallback) {
        super();
        callback = remoteCallback;
    }

    public final RemoteCallback callback;
}
