package start

import android.content.Context
import androidx.room.Room
import cloud.CloudServer
import com.sylatix.compass.data.CompassDB
import o.ContentCryptoService
import o.Converters
import o.It2ConfigConverter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.BeforeClass

/** A test class of the kernel's start against the cloud stand-in ([cloud]), one for the class: the start reads its address. */
abstract class WithCloudStandIn {
    companion object {
        lateinit var cloud: CloudServer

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
}

/** Activates a device at the cloud stand-in as the kernel's activation asks it (user@example.com's code); answers the device. */
fun CloudServer.activateDevice(): CloudServer.Device {
    addActivationCode("user@example.com", "ABCDEFGHIJKLMNOP")
    OkHttpClient().newCall(Request.Builder().url(url() + "devices/activations").post(
        """{"deviceActivation":{"emailId":"user@example.com","deviceActivationCode":"ABCDEFGHIJKLMNOP"}}"""
            .toRequestBody("application/json".toMediaType())).build()).execute().close()
    return devices().single()
}

/** The kernel's database in memory, with its type converters. */
fun inMemoryCompassDb(context: Context): CompassDB = Room.inMemoryDatabaseBuilder(context, CompassDB::class.java)
    .addTypeConverter(Converters).addTypeConverter(It2ConfigConverter()).allowMainThreadQueries().build()

/** Content crypto that hands every content back as it is. */
open class PlainContentCrypto : ContentCryptoService {
    override fun encryptContent(content: String) = content
    override fun decryptContent(content: String) = content
    override fun encryptAes(data: String) = data
    override fun decryptAes(data: String) = data
    override fun encryptData(data: ByteArray) = data
    override fun decryptData(data: ByteArray) = data
}
