package com.sylatix.compass.kernel.auth

import android.os.Looper
import cloud.CloudServer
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
 * what is typed reaches the checks, whose errors show on the fields; an email and code typed in go to the cloud
 * stand-in, which registers the device, and a wrong code shows the code's own error.
 */
@RunWith(StartProgram.Runner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the kernel's database outlives a test in the sandbox: the refused code first
class DeviceActivationScreenTest {

    companion object {
        private lateinit var cloud: CloudServer

        /** The kernel's start reads the cloud's address, so the stand-in runs before it. */
        @BeforeClass @JvmStatic
        fun startCloud() {
            cloud = CloudServer().begin()
            System.setProperty("compass.cloud.url", cloud.url())
        }

        @AfterClass @JvmStatic
        fun stopCloud() {
            cloud.stop()
            System.clearProperty("compass.cloud.url")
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
     * The release build's SAM is on the embedded secure element: the cloud registers the device and its alias is
     * stored, then personalisation finds no secure element here, so the chain stops and no account is added.
     */
    @Test
    fun emailAndCodeTypedInRegisterTheDeviceWhichWithoutASecureElementIsNotActivated() {
        cloud.addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP")
        val screen = activate("user@example.com", "ABCDEFGHIJKLMNOP") { line(it, R.id.step_two_text)?.text?.isNotEmpty() == true }

        val device = cloud.devices().single { it.email == "user@example.com" }
        assertEquals(device.aliasDeviceId, o.ServiceLocator.mInstance.activation.deviceConfigurationRepository.dao.getEntity()!!.aliasDeviceId)
        assertEquals(screen.getString(R.string.device_activated), line(screen, R.id.step_one_text)!!.text.toString())
        assertTrue(line(screen, R.id.step_two_text)!!.text.endsWith(screen.getString(com.sylatix.compass.base.R.string.sam_personalize_device_error)))
        assertEquals(0, android.accounts.AccountManager.get(screen).getAccountsByType(
            screen.getString(com.sylatix.compass.base.R.string.auth_account_type)).size)
        assertTrue(!common.ActivationState.get().status.activated)
    }

    @Test
    fun aWrongCodeShowsItsOwnError() {
        cloud.addActivationCode("other@example.com", "ABCDEFGHIJKLMNOP")
        val screen = activate("other@example.com", "ZZZZZZZZZZZZZZZZ") { line(it, R.id.step_one_text)?.text?.isNotEmpty() == true }

        // The cloud refuses it with CP0005, which the screen shows as the mismatch error with the code's own number.
        assertEquals(screen.getString(R.string.error_email_code_mismatch, "111"), line(screen, R.id.step_one_text)!!.text.toString())
        assertTrue(cloud.devices().none { it.email == "other@example.com" })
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
            screen.findViewById<TextInputLayout>(R.id.email_layout)!!.error)
        assertEquals(null, screen.findViewById<TextInputLayout>(R.id.passcode_layout)!!.error)
    }
}
