/*
 * Application subclass that runs AppBootstrap.install on itself right after the base context is
 * attached.
 */
package o;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends common.XipPosApplication {
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        AppBootstrap.install(this);
    }
}
