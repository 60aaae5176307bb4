package com.sylatix.compass.kernel.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import androidx.test.core.app.ApplicationProvider;
import com.sylatix.compass.base.KernelAccountServiceInterface;
import com.sylatix.compass.kernel.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.StartProgram;

/**
 * K3: a reliant app binds the kernel's account service (the kernel started from its manifest) and asks, over the binder's transaction, whether the kernel's
 * account (the "Community Pass" account type that device activation creates) exists.
 */
@RunWith(StartProgram.Runner.class)
public class KernelAccountServiceTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** isAccountExist as a caller in another process makes it: the interface token, the first call, an int back. */
    private static boolean isAccountExist(IBinder binder) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(KernelAccountServiceInterface.DESCRIPTOR);
            assertTrue(binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0));
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Test
    public void boundServiceAnswersWhetherTheKernelAccountExists() throws Exception {
        Intent bind = new Intent().setComponent(new ComponentName(context, KernelAccountService.class));
        IBinder binder = Robolectric.buildService(KernelAccountService.class, bind).create().get().onBind(bind);
        assertEquals(KernelAccountServiceInterface.DESCRIPTOR, binder.getInterfaceDescriptor());

        assertFalse(isAccountExist(binder));
        // an account of another type is not the kernel's
        AccountManager accounts = AccountManager.get(context);
        accounts.addAccountExplicitly(new Account("someone", "com.example.other"), null, null);
        assertFalse(isAccountExist(binder));

        accounts.addAccountExplicitly(new Account("device", context.getString(R.string.auth_account_type)), null, null);
        assertTrue(isAccountExist(binder));
    }
}
