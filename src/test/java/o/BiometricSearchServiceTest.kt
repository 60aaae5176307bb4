/*
 * Checks that a search-service call fails early when the palm licence server refuses. The licence
 * server runs locally, the client's token URL points at it, and the search source is built through
 * DeviceCinBatchProvider. clearErrors then runs in a coroutine while the test pumps the main
 * looper until a result appears.
 */
package o

import android.content.Context
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.lanvinex.palm.PalmLicenceServer
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.integration.client.IntegrationClient
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J5 through the kernel's search service: each call first starts the integration SDK, whose palm licence decides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class BiometricSearchServiceTest {

    @Test
    fun refusedPalmLicenceStopsTheCallBeforeTheSdk() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        PalmLicenceServer().use { server ->
            IntegrationClient.palmTokenUrl = server.url()
            val build = BuildConfigModel("", SAMMode.MOCK, "", false, "", BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "")
            // The search source as the kernel's data-source hub builds it.
            val search = DeviceCinBatchProvider(context, "Community Pass", build) {}.getBiometricSearchSource()

            var result: ApiResult<Boolean>? = null
            CoroutineScope(Dispatchers.Unconfined).launch { result = search.clearErrors() }
            // Polls at most 500 times with 10 ms sleeps, about 5 seconds, idling the main looper
            // each round; if the call never finishes, result stays null and the assertion fails.
            for (i in 0 until 500) {
                if (result != null) break
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // 107: the SDK's init failed, so the error store is never reached.
            assertEquals(ApiResult.Failure(ValidationResult(107)), result)
            SdkSession.requireSdk().cleanUp()
        }
    }
}
