/*
 * Stand-in for the SIMalliance Open Mobile API's SEService (org.simalliance.openmobileapi, served by no registry;
 * on a device it is the system's smart-card service): here a service on a device without a secure element.
 * Like the real one it reports its connection later, through CallBack.serviceConnected on the main thread;
 * it then is connected and has no readers. shutdown() disconnects it.
 */
package org.simalliance.openmobileapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SEService {

    public interface CallBack {
        void serviceConnected(SEService service);
    }

    private volatile boolean connected;

    public SEService(Context context, final CallBack listener) {
        if (context == null) {
            throw new NullPointerException("context must not be null");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                if (listener != null) {
                    listener.serviceConnected(SEService.this);
                }
            }
        });
    }

    public boolean isConnected() {
        return connected;
    }

    /** The secure-element readers of the device: none here. */
    public Reader[] getReaders() {
        if (!connected) {
            throw new IllegalStateException("service not connected to system");
        }
        return new Reader[0];
    }

    public void shutdown() {
        connected = false;
    }
}
