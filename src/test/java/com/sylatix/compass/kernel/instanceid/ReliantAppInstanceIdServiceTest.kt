package com.sylatix.compass.kernel.instanceid

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.test.core.app.ApplicationProvider
import o.ServiceLocator
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.sylatix.compass.kernel.instanceid.ActivatedWallet.WALLET
import start.StartProgram
import start.WithCloudStandIn

/**
 * K4: a reliant app binds the instance-id service (the kernel started from its manifest, pointed at the cloud
 * stand-in) and sends its register request (what 102) to the Messenger; the reply (what 101) carries, as JSON, the
 * instance the cloud gave the app for the device, or the code of the refusal (600: the cloud refused it; 601: the app is
 * not installed).
 */
@RunWith(StartProgram.Runner::class)
class ReliantAppInstanceIdServiceTest : WithCloudStandIn() {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun register(appId: String = WALLET): Pair<Int, Intent> {
        val service = Robolectric.buildService(ReliantAppInstanceIdService::class.java).create().get()
        val replies = mutableListOf<Pair<Int, Intent>>()
        val replyTo = Messenger(Handler(Looper.getMainLooper()) { replies += it.what to it.obj as Intent; true })
        val request = Intent("com.sylatix.compass.intent.REGISTER")
            .putExtra("compass.messenger", replyTo)
            .putExtra("request_id", 7)
            .putExtra("data", """{"ra_guid":"ra-guid-1","ra_public_key":"ra-key"}""")
            .putExtra("app_id", appId)
            .putExtra("app_ver_name", "1.4")
            .putExtra("app_ver", 14)
        Messenger(service.onBind(Intent())).send(Message.obtain(null, 102, request))
        for (i in 0 until 1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (replies.isNotEmpty()) break
            Thread.sleep(50)
        }
        return replies.single()
    }

    @Test
    fun registerRequestGetsTheInstanceTheCloudGivesTheApp() {
        // a device the cloud activated, as the kernel's activation stored it, with the wallet installed
        val device = ActivatedWallet.activate(cloud, context)

        // in no program yet: the cloud refuses it
        val refused = JSONObject(register().second.getStringExtra("data")!!)
        assertEquals(600, refused.getInt("errorCode"))
        assertEquals(false, refused.has("instanceId"))

        ActivatedWallet.addProgram(cloud, context, "c1")

        val (what, reply) = register()

        assertEquals(101, what)
        assertEquals(7, reply.getIntExtra("request_id", 0))
        val data = JSONObject(reply.getStringExtra("data")!!)
        assertEquals(0, data.getInt("errorCode"))
        assertEquals(cloud.instances.keys.single(), data.getString("instanceId"))
        assertEquals(device.maCompassGuid, data.getString("maCompassGuid"))
        // the instance is stored with the app's key
        assertEquals("ra-key", ServiceLocator.mInstance.dataModule.getAppInstanceSource()
            .getByInstanceId(data.getString("instanceId"))!!.value)
    }

    @Test
    fun registerRequestOfAnAppNotInstalledIsAnswered601() {
        val (what, reply) = register("com.example.none")

        assertEquals(101, what)
        assertEquals(7, reply.getIntExtra("request_id", 0))
        assertEquals(601, JSONObject(reply.getStringExtra("data")!!).getInt("errorCode"))
    }
}
