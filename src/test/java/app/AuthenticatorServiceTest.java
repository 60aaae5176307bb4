/*
 * Checks that binding the account-authenticator service through the system's bind action gives a
 * binder whose addAccount call, for the kernel's account type, answers with an intent for the
 * device activation screen. The test builds the service with Robolectric, calls onBind directly,
 * wraps the binder in the IAccountAuthenticator interface, and catches the response's result
 * bundle in a one-element array.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.compass.kernel.R;
import com.sylatix.compass.kernel.auth.DeviceActivationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.StartProgram;

/** K11: the system binds the kernel's account authenticator; adding a kernel account opens the activation screen. */
@RunWith(StartProgram.Runner.class)
public class AuthenticatorServiceTest {

    @Test
    public void addingAnAccountOpensTheActivationScreen() throws Exception {
        Application context = ApplicationProvider.getApplicationContext();
        // Granted before binding, so any check of the account-manager permission during the
        // addAccount call finds it held.
        shadowOf(context).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Intent bind = new Intent("android.accounts.AccountAuthenticator").setClassName(context, AuthenticatorService.class.getName());
        IBinder binder = Robolectric.buildService(AuthenticatorService.class, bind).create().get().onBind(bind);

        // A one-element array lets the anonymous stub store its result where the test can read it
        // afterwards. The assertions rely on onResult running inside addAccount, before they read
        // answer[0].
        Bundle[] answer = new Bundle[1];
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            @Override public void onResult(Bundle value) { answer[0] = value; }
            @Override public void onRequestContinued() { }
            @Override public void onError(int errorCode, String errorMessage) { }
        };
        IAccountAuthenticator.Stub.asInterface(binder)
                .addAccount(response, context.getString(R.string.auth_account_type), null, null, new Bundle());

        // The result bundle carries the launch intent under the "intent" key. The test also
        // requires the authenticator response to travel with that intent as an extra.
        Intent activation = answer[0].getParcelable("intent");
        assertEquals(DeviceActivationActivity.class.getName(), activation.getComponent().getClassName());
        assertNotNull(activation.getParcelableExtra("accountAuthenticatorResponse"));
    }
}
