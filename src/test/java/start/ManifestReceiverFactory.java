package start;

import android.app.AppComponentFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Android's part in creating the manifest's receivers. Android creates a manifest receiver when a broadcast reaches it,
 * after the Application's onCreate; Robolectric creates each one once, with the Application, before its onCreate. A
 * receiver that reads what the Application's start installs (o.BootReceiver reads the kernel's locator) cannot be
 * created then: it is created, as on Android, for each broadcast that reaches it. The others are created as the
 * platform creates them.
 */
@Implements(value = AppComponentFactory.class, minSdk = 28)
public class ManifestReceiverFactory {

    @Implementation
    protected BroadcastReceiver instantiateReceiver(ClassLoader loader, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        Class<?> type = loader.loadClass(className);
        try {
            return (BroadcastReceiver) type.newInstance();
        } catch (RuntimeException beforeStart) {
            return new OnEachBroadcast(type);
        }
    }

    /** A receiver created for each broadcast that reaches it. */
    static final class OnEachBroadcast extends BroadcastReceiver {
        private final Class<?> type;

        OnEachBroadcast(Class<?> type) {
            this.type = type;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ((BroadcastReceiver) type.getDeclaredConstructor().newInstance()).onReceive(context, intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName() + " cannot be created", e);
            }
        }
    }
}
