/*
 * Drives InstanceIdViewModel and InstanceIdActivity over a real ReliantAppInstanceIdUseCase whose
 * repository and device validator are test objects, and checks which error code comes back. The
 * repository counts its calls and answers every call with a Failure of code 600. A 600 result with
 * one call therefore means the request got past both checks, while 201 with zero calls means the
 * use case stopped before the repository. The validator reads deviceResult on each call, so a test
 * that replaces it before fetching changes what the device check returns.
 */
package o

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.kernel.instanceid.InstanceIdActivity
import com.sylatix.compass.model.ClientPublicKey
import com.sylatix.compass.model.Status
import com.sylatix.compass.model.instanceId.ReliantAppInstanceIdRequest
import core.DeviceStateValidator
import core.ProgramConfigurationsDataSource
import core.ReliantAppInstanceIdUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.security.KeyPairGenerator
import java.security.PublicKey

/**
 * K5: the instance id screen, its view model and use case: a request with a blank reliant app GUID comes back to
 * the caller as RESULT_CANCELED with status ERROR and the code's 201; missing extras give 201 too; the device check
 * comes before the request check; a good request reaches the repository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstanceIdViewModelTest {
    /**
     * Incremented by the repository's fetch; tests assert 0 when the use case must stop before the
     * repository, and 1 when it must get there.
     */
    private var repositoryCalls = 0
    /**
     * The default result lets the device check pass, as goodRequestReachesRepository shows by
     * reaching the repository; deviceCheckComesFirst replaces it with code 101.
     */
    private var deviceResult = ValidationResult()

    private val repository = object : ReliantAppInstanceSource {
        // The fixed failure code 600 lets a test tell a repository result apart from the use
        // case's own 201 and 101.
        override suspend fun fetchReliantAppInstanceId(fragment: ReliantAppRequest): ApiResult<ReliantAppInstance> {
            repositoryCalls++
            return ApiResult.Failure(ValidationResult(600))
        }
        override fun getPublicKey(reliantAppGuid: String): PublicKey? = null
        override fun getEncodedDeviceAlias(): String = ""
        override fun getFeature(reliantAppInstanceId: String): Feature? = null
    }

    /**
     * Only the use case's collaborators are test objects, so the order of its own checks is what
     * the tests observe.
     */
    private val useCase = ReliantAppInstanceIdUseCase(
            repository,
            object : ProgramConfigurationsDataSource {
                override fun save(programs: List<com.sylatix.compass.data.model.service.response.ProgramResponse>) = Unit
            },
            object : DeviceStateValidator {
                override suspend fun validate() = deviceResult
            }
        )

    private val viewModel = InstanceIdViewModel(useCase, ViewContext(null))

    /**
     * A 1024-bit RSA public key, wrapped in ClientPublicKey for each request; these tests never
     * check its value.
     */
    private val key = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair().public

    /**
     * Runs fetchInstanceId to completion on the test thread, then idles the main looper so a value
     * posted to instanceIdResult lands before it is read; the cast fails the test if the result is
     * anything but a Failure.
     */
    private fun fetch(guid: String, extras: Bundle?): AppError {
        runBlocking { viewModel.fetchInstanceId(extras, ReliantAppInstanceIdRequest(guid, ClientPublicKey(key))) }
        shadowOf(Looper.getMainLooper()).idle()
        return (viewModel.instanceIdResult.value as InstanceIdResult.Failure).error
    }

    /**
     * Both extras are filled in, so only the guid or the device result decides the outcome.
     */
    private fun extras() = Bundle().apply { putString("app_id", "com.example.wallet"); putInt("app_ver", 3) }

    @Test
    fun missingExtrasGive201() {
        // Null extras with a non-blank guid still give 201 and never reach the repository.
        assertEquals(201, fetch("guid-1", null).code)
        assertEquals(0, repositoryCalls)
    }

    @Test
    fun screenReturnsTheErrorForABlankGuid() {
        // The activity gets its use case through AppContainer.installed, so this must be set
        // before the activity is built.
        AppContainer.installed = AppContainer.Component { useCase }
        val intent = Intent(ApplicationProvider.getApplicationContext(), InstanceIdActivity::class.java)
            .putExtra("request", ReliantAppInstanceIdRequest(" ", ClientPublicKey(key)))
            .putExtra("app_id", "com.example.wallet")
        val activity = Robolectric.buildActivity(InstanceIdActivity::class.java, intent).setup().get()
        // Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper each time until
        // the activity finishes; the result intent is read after the loop whether or not it
        // finished.
        for (i in 0 until 100) {
            if (activity.isFinishing) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(Status.ERROR, result.getSerializableExtra("status"))
        assertEquals(201, result.getIntExtra("error_code", 0))
        assertEquals("Reliant app guid is null or empty", result.getStringExtra("error_msg"))
        assertEquals(0, repositoryCalls)
    }

    @Test
    fun deviceCheckComesFirst() {
        deviceResult = ValidationResult(101, "ComPass Kernel is not activated.")
        assertEquals(101, fetch(" ", extras()).code)
    }

    @Test
    fun goodRequestReachesRepository() {
        assertEquals(600, fetch("guid-1", extras()).code)
        assertEquals(1, repositoryCalls)
    }
}
