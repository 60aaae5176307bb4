package com.sylatix.compass.kernel.instanceid

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.model.ClientPublicKey
import com.sylatix.compass.model.instanceId.ReliantAppInstanceIdRequest
import com.sylatix.compass.model.instanceId.ReliantAppInstanceIdResponse
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.sylatix.compass.kernel.instanceid.ActivatedWallet.WALLET
import start.StartProgram
import start.WithCloudStandIn

/**
 * K5: a reliant app starts the instance id screen (the kernel started from its manifest, pointed at the cloud
 * stand-in) with its request; the screen's use case, as the kernel's start installs it, first runs the device
 * checks (a device not activated is refused with 101), then returns the instance the cloud gave the app.
 */
@RunWith(StartProgram.Runner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the kernel's database outlives a test in the sandbox: the unactivated device first
class InstanceIdActivityTest : WithCloudStandIn() {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the screen with the wallet's request for [raGuid] and waits until it finishes. */
    private fun start(raGuid: String): Activity {
        val key = java.security.KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair().public
        val intent = Intent(context, InstanceIdActivity::class.java)
            .putExtra("request", ReliantAppInstanceIdRequest(raGuid, ClientPublicKey(key)))
            .putExtra("app_id", WALLET)
        val activity = Robolectric.buildActivity(InstanceIdActivity::class.java, intent).setup().get()
        for (i in 0 until 3000) {
            if (activity.isFinishing) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    @Test
    fun aDeviceNotActivatedIsRefusedWith101() {
        val activity = start("ra-guid-1")

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(101, shadowOf(activity).resultIntent.getIntExtra("error_code", 0))
    }

    @Test
    fun anActivatedDeviceGetsTheInstanceTheCloudGivesTheApp() {
        // a device the cloud activated, as the kernel's activation stored it (its configuration and account), with the wallet installed
        ActivatedWallet.activate(cloud, context)
        val data = ServiceLocator.mInstance.dataModule
        shadowOf(AccountManager.get(context)).addAccount(
            Account("user@example.com", context.getString(com.sylatix.compass.base.R.string.auth_account_type)))
        ActivatedWallet.addProgram(cloud, context, "1")

        val activity = start("ra-guid-1")

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val response = shadowOf(activity).resultIntent.getParcelableExtra<ReliantAppInstanceIdResponse>("data")!!
        assertEquals(cloud.instances.keys.single(), response.reliantAppInstanceId)
        // the program the instance came with is stored
        assertEquals("Food", data.getProgramConfigurationsSource().getProgramConfiguration("p1")!!.programName)
    }
}
