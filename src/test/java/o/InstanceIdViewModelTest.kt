package o

import android.app.Application
import android.os.Bundle
import android.os.Looper
import com.sylatix.compass.model.ClientPublicKey
import com.sylatix.compass.model.instanceId.ReliantAppInstanceIdRequest
import core.DeviceStateValidator
import core.ProgramConfigurationsDataSource
import core.ReliantAppInstanceIdUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.security.KeyPairGenerator
import java.security.PublicKey

/**
 * K5: the instance id screen's view model and use case: a request without its extras and a request with a blank
 * reliant app GUID end in the code's 201 error; the device check comes before the request check. The cloud
 * repository is not reached in either case.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstanceIdViewModelTest {
    private var repositoryCalls = 0
    private var deviceResult = ValidationResult()

    private val repository = object : ReliantAppInstanceSource {
        override suspend fun fetchReliantAppInstanceId(fragment: ReliantAppRequest): ApiResult<ReliantAppInstance> {
            repositoryCalls++
            return ApiResult.Failure(ValidationResult(600))
        }
        override fun getPublicKey(reliantAppGuid: String): PublicKey? = null
        override fun getEncodedDeviceAlias(): String = ""
        override fun getFeature(reliantAppInstanceId: String): Feature? = null
    }

    private val viewModel = InstanceIdViewModel(
        ReliantAppInstanceIdUseCase(
            repository,
            object : ProgramConfigurationsDataSource {
                override fun save(programs: List<com.sylatix.compass.data.model.service.response.ProgramResponse>) = Unit
            },
            object : DeviceStateValidator {
                override suspend fun validate() = deviceResult
            }
        ),
        ViewContext(null)
    )

    private val key = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair().public

    private fun fetch(guid: String, extras: Bundle?): AppError {
        runBlocking { viewModel.fetchInstanceId(extras, ReliantAppInstanceIdRequest(guid, ClientPublicKey(key))) }
        shadowOf(Looper.getMainLooper()).idle()
        return (viewModel.instanceIdResult.value as InstanceIdResult.Failure).error
    }

    private fun extras() = Bundle().apply { putString("app_id", "com.example.wallet"); putInt("app_ver", 3) }

    @Test
    fun missingExtrasGive201() {
        assertEquals(201, fetch("guid-1", null).code)
        assertEquals(0, repositoryCalls)
    }

    @Test
    fun blankGuidGives201() {
        val error = fetch(" ", extras())
        assertEquals(201, error.code)
        assertEquals("Reliant app guid is null or empty", error.message)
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
