package com.sylatix.compass.kernel.instanceid

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import com.sylatix.compass.jwt.CompassEncodedKeySpec
import java.security.KeyPairGenerator
import o.CompassDriver
import o.RegisterDeviceRequest
import o.RegisterDeviceResponse
import o.Result2
import o.ValidationResult
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * K4: a reliant app binds the instance-id service and sends its register request (what 102) to the Messenger;
 * the reply (what 101) carries the registration the kernel's register-device use case answered, as JSON.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReliantAppInstanceIdServiceTest {

    private fun register(): Pair<Int, Intent> {
        val service = Robolectric.buildService(ReliantAppInstanceIdService::class.java).create().get()
        val replies = mutableListOf<Pair<Int, Intent>>()
        val replyTo = Messenger(Handler(Looper.getMainLooper()) { replies += it.what to it.obj as Intent; true })
        val request = Intent("com.sylatix.compass.intent.REGISTER")
            .putExtra("compass.messenger", replyTo)
            .putExtra("request_id", 7)
            .putExtra("data", """{"ra_guid":"ra-guid-1","ra_public_key":"ra-key"}""")
            .putExtra("app_id", "com.example.reliant")
            .putExtra("app_ver_name", "1.4")
            .putExtra("app_ver", 14)
        Messenger(service.onBind(Intent())).send(Message.obtain(null, 102, request))
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (replies.isNotEmpty()) break
            Thread.sleep(50)
        }
        return replies.single()
    }

    @Test
    fun registerRequestGetsTheInstanceAsJson() {
        val serverKey = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair().public
        val svaKey = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair().public
        var asked: RegisterDeviceRequest? = null
        CompassDriver.install { request ->
            asked = request
            Result2.Success(RegisterDeviceResponse("instance-9", "ma-guid", serverKey, svaKey, "poi-device"))
        }

        val (what, reply) = register()

        assertEquals(RegisterDeviceRequest("ra-guid-1", "ra-key", "com.example.reliant", "1.4", 14), asked)
        assertEquals(101, what)
        assertEquals(7, reply.getIntExtra("request_id", 0))
        val data = JSONObject(reply.getStringExtra("data")!!)
        assertEquals("instance-9", data.getString("instanceId"))
        assertEquals(CompassEncodedKeySpec.encodeToString(svaKey), data.getString("svaEncodedPublicKey"))
        assertEquals(0, data.getInt("errorCode"))
    }

    @Test
    fun refusedRegistrationAnswersItsErrorCode() {
        CompassDriver.install { Result2.Failure(ValidationResult(601)) }

        val data = JSONObject(register().second.getStringExtra("data")!!)

        assertEquals(601, data.getInt("errorCode"))
        assertEquals(false, data.has("instanceId"))
    }
}
