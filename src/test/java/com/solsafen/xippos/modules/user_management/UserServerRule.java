package com.solsafen.xippos.modules.user_management;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import android.widget.EditText;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.user_management.activity.LoginActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import org.junit.rules.ExternalResource;

import o.ApiConfig;
import o.AppPreferences;
import xms.XmsServer;

/**
 * The XMS stand-in with a merchant's levels and its admin user, and the point of sale pointed at it (SERVER_URL)
 * with the keys of a provisioned device; waitFor runs the main looper until a reply was handled.
 */
public class UserServerRule extends ExternalResource {
    public XmsServer server;
    public final Context context = ApplicationProvider.getApplicationContext();

    @Override
    protected void before() throws Throwable {
        server = new XmsServer("Start123").begin();
        server.addLevel("1", "Cashier", "1");
        server.addLevel("2", "Supervisor", "2");
        server.addLevel("3", "Admin", "3", "Sales.XipPOSApp.xla");
        server.addUser("admin", "Secret1", "Ada", "Min", "3", "-na-");
        // a device provisioned with the server's key, whose first login loads its configuration (GCON)
        byte[] commKey = new byte[16];
        new java.security.SecureRandom().nextBytes(commKey);
        new AppPreferences(context).prefs.edit().putString("SERVER_URL", server.url()).putString("muactflag", "2")
                .putString("BSK-PUB", server.publicKey()).putString("imei", "356000000000001")
                .putString("COMMKEY", android.util.Base64.encodeToString(commKey, android.util.Base64.NO_WRAP)).commit();
        ApiConfig.load(context);
    }

    @Override
    protected void after() {
        // the login's settings load may still be queued (AsyncTask's serial executor): it ends with this test
        java.util.concurrent.FutureTask<Void> drained = new java.util.concurrent.FutureTask<>(() -> null);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(drained);
        try {
            drained.get(60, java.util.concurrent.TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        server.stop();
    }

    /** Logs in through the login screen; returns once it has moved on to the home screens. */
    public void logIn(String user, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.bind_edit_till_id)).setText(user);
        ((EditText) login.findViewById(R.id.bind_edit_dpin)).setText(password);
        login.findViewById(R.id.bind_btn_login).performClick();
        waitFor(login::isFinishing);
    }

    public void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("no reply from the XMS stand-in; it received " + server.received);
        }
    }
}
