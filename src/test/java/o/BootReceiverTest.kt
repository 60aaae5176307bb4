package o

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.kernel.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import start.StartProgram

/**
 * K12: the boot broadcast reaches the manifest's boot receiver (the kernel started from its manifest); on a device
 * that the kernel recorded as blocked it shows the deactivation again and shuts the kernel down (its SAM is
 * terminated, its data cleared, its account goes).
 */
@RunWith(StartProgram.Runner::class)
@Config(instrumentedPackages = ["o.Sam$"], shadows = [BootReceiverTest.SamDevice::class])
class BootReceiverTest {

    /** A device with a provisioned SAM (the kernel's mock SAM): what the SAM detection finds. */
    @Implements(className = "o.Sam\$Factory", isInAndroidSdk = false)
    class SamDevice {
        @Implementation
        protected fun create(factory: Sam.Factory, context: Context): Sam = MockSamCrypto()
    }

    @Test
    fun bootOfABlockedDeviceShowsTheDeactivationAndShutsTheKernelDown() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val accounts = AccountManager.get(context)
        val type = context.getString(R.string.auth_account_type)
        accounts.addAccountExplicitly(Account("device", type), null, null)
        // as the cloud's answer records a blocked device (JweInterceptor)
        ServiceLocator.mInstance.dataModule.getSecureSettings().isDeviceBlocked = true

        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (accounts.getAccountsByType(type).isEmpty()) break
            Thread.sleep(50)
        }

        assertEquals(0, accounts.getAccountsByType(type).size)
        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(context.getString(R.string.cpk_deactivate_notification_title), shown.extras.getString(Notification.EXTRA_TITLE))
    }
}
