package com.sylatix.compass.kernel.auth

import android.accounts.Account
import android.accounts.AccountManager
import android.os.Looper
import cloud.CloudServer
import delivery.SeDeliveryServer
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.sylatix.compass.kernel.R
import o.KernelApplication
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.StartProgram

/**
 * K1: the manifest's Application (o.KernelApplication) starts the kernel and the launcher shows the activation form;
 * what is typed reaches the checks, whose errors show on the fields; an email and code typed in activate the device
 * against the cloud stand-in (the account exists and the device reads as activated), and a wrong code shows the code's
 * own error.
 */
@RunWith(StartProgram.Runner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the kernel's database outlives a test in the sandbox: the refused code first
class DeviceActivationScreenTest {

    companion object {
        private lateinit var cloud: CloudServer
        private lateinit var delivery: SeDeliveryServer

        /** The kernel's start reads the cloud's address, so the stand-ins (and the SE delivery server behind the cloud) run before it. */
        @BeforeClass @JvmStatic
        fun startCloud() {
            cloud = CloudServer().begin()
            System.setProperty("compass.cloud.url", cloud.url())
            delivery = SeDeliveryServer()
            cloud.deliveryUrl = delivery.url().removeSuffix("/")
            System.setProperty("galmevex.service.url", delivery.url())
        }

        @AfterClass @JvmStatic
        fun stopCloud() {
            cloud.stop()
            delivery.close()
            System.clearProperty("compass.cloud.url")
            System.clearProperty("galmevex.service.url")
        }
    }

    /** Opens the launcher on a device with NFC on and online, types [email] and [code], presses Activate and waits until [done]. */
    private fun activate(email: String, code: String, done: (DeviceActivationActivity) -> Boolean): DeviceActivationActivity {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true)
        shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        val connectivity = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val screen = Robolectric.buildActivity(DeviceActivationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        screen.findViewById<EditText>(R.id.email_input)!!.setText(email)
        screen.findViewById<EditText>(R.id.passcode_input)!!.setText(code)
        screen.findViewById<View>(R.id.activate_button)!!.performClick()
        val deadline = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < deadline && !done(screen)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return screen
    }

    /**
     * The release build reaches its SAM on a secure element: here a Logomotion microSD card, which the SAM's detection
     * finds first. The cloud registers the device, the card counts as personalised, the delivery server's install
     * script (passed on by the cloud) goes to the card's secure element, and the account is added.
     */
    @Test
    fun emailAndCodeTypedInActivateTheDeviceOnItsMicroSdSecureElement() {
        val cplc = "479051672B00" + "00".repeat(36)
        val cin = "00029B00000001"
        val se = lgm.SecureElement(cplc, cin)
        val card = lgm.MicroSdCard.insert(java.io.File(System.getenv("SECONDARY_STORAGE")), se)
        try {
            delivery.addDevice(cplc, cin, 7, "Logomotion microSD")
            val samAppId = o.AppComponent.instance.appConfig.getBuildInfoSource().buildConfigModel.samAppId
            val samAid = "A00000061702000900010101"
            val install = "0C${samAid.dropLast(2)}00" + "0C${samAid.dropLast(2)}01" + "0C$samAid" + "0100" + "02C900" + "00"
            delivery.addService(samAppId, "install", listOf("00A4040008" + lgm.SecureElement.ISD), listOf("80E60C00%02X%s00".format(install.length / 2, install)))
            cloud.addIt2Configuration(com.google.gson.JsonParser.parseString("""{"configId":"face-1","modality":"FACE","vendor":"V1","version":1}""").asJsonObject, "token-1", "data-1")
            cloud.addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP")
            val screen = activate("user@example.com", "ABCDEFGHIJKLMNOP") {
                line(it, R.id.step_four_text)?.rootView?.findViewById<View>(R.id.step_four_icon)?.visibility == View.VISIBLE // the last step's end
            }

            assertEquals(setOf(samAid), se.applications)
            assertEquals(screen.getString(R.string.account_created), line(screen, R.id.step_four_text)!!.text.toString())
            val type = screen.getString(com.sylatix.compass.base.R.string.auth_account_type)
            assertEquals(listOf(Account("user@example.com", type)), AccountManager.get(screen).getAccountsByType(type).toList())
            assertTrue(common.ActivationState.get().status.activated)
        } finally {
            core.LgmSession.create().stop() // the session the kernel left open ends before the card is taken out
            card.close()
        }
    }

    @Test
    fun aWrongCodeShowsItsOwnError() {
        cloud.addActivationCode("other@example.com", "ABCDEFGHIJKLMNOP")
        // The cloud refuses it with CP0005, which the screen shows as the mismatch error with the code's own number
        // (in place of the step's "Activating the device").
        val mismatch = ApplicationProvider.getApplicationContext<android.app.Application>().getString(R.string.error_email_code_mismatch, "111")
        val screen = activate("other@example.com", "ZZZZZZZZZZZZZZZZ") { line(it, R.id.step_one_text)?.text?.toString() == mismatch }

        assertEquals(mismatch, line(screen, R.id.step_one_text)!!.text.toString())
        assertTrue(cloud.devices().none { it.email == "other@example.com" })
    }

    /** The form's second button (its binding's click 1) goes back: the launcher closes without activating. */
    @Test
    fun cancelLeavesTheForm() {
        val screen = Robolectric.buildActivity(DeviceActivationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val calls = cloud.received.size

        screen.findViewById<View>(R.id.back_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        assertEquals(calls, cloud.received.size)
    }

    /** A step's line ([id]) of the activation's progress dialog. */
    private fun line(screen: DeviceActivationActivity, id: Int) = screen.supportFragmentManager.fragments
        .firstOrNull { it is androidx.fragment.app.DialogFragment }?.view?.findViewById<android.widget.TextView>(id)

    @Test
    fun launcherShowsEmailAndCodeFields() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(context is KernelApplication)

        val screen = Robolectric.buildActivity(DeviceActivationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val email = screen.findViewById<EditText>(R.id.email_input)!!
        val code = screen.findViewById<EditText>(R.id.passcode_input)!!
        assertEquals(View.VISIBLE, email.visibility)
        assertEquals(View.VISIBLE, code.visibility)

        email.setText("user@example")
        code.setText("ABCDEFGHIJKLMNOP")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(com.sylatix.compass.base.R.string.error_invalid_email),
            screen.findViewById<TextInputLayout>(R.id.device_email_layout)!!.error)
        assertEquals(null, screen.findViewById<TextInputLayout>(R.id.device_passcode_layout)!!.error)
    }
}
