package com.sylatix.compass.kernel.auth

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.CompromiseChecker
import com.google.android.material.textfield.TextInputLayout
import com.sylatix.compass.kernel.R
import keystore.AndroidKeyStoreStandIn
import o.ActivationRepositories
import o.AndroidKeyStoreManager
import o.ApiResult
import o.BaseApplication
import o.KernelRepositories
import o.ServiceLocator
import o.ValidationResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** K1: the launcher shows the activation form; what is typed reaches the checks, whose errors show on the fields. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeviceActivationScreenTest {

    /** A collaborator that the form's start does not call. */
    private inline fun <reified T> unused(): T =
        java.lang.reflect.Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw AssertionError(method.name)
        } as T

    @Test
    fun launcherShowsEmailAndCodeFields() {
        val context = ApplicationProvider.getApplicationContext<BaseApplication>()
        AndroidKeyStoreStandIn.install()
        AndroidKeyStoreManager(context).createKeyPairIfAbsent("JWT_KEY", null)
        val refused = ApiResult.Failure(ValidationResult(1))
        ServiceLocator.mInstance = ServiceLocator(context, object : KernelRepositories {
            override fun logFileRepository() = throw AssertionError()
            override fun updateManager() = throw AssertionError()
        })
        ServiceLocator.mInstance.activation = object : ActivationRepositories {
            override val samRepository = unused<o.InstanceStatusSource>()
            override val sessionManager = object : o.SecurityManager {
                override val environmentInfoRepository = object : CompromiseChecker {
                    override suspend fun isDeviceCompromised() = false
                }
                override suspend fun checkCompromise() = Unit
            }
            override val authRepository = object : o.ActivationRepository {
                override suspend fun register(deviceCredentials: o.DeviceCredentials) = refused
            }
            override val deviceRepository = object : o.AliasRepository {
                override suspend fun fetchAlias(deviceId: String) = refused
            }
            override val personalizationRepository = app.DevicePersonalizationUseCase(unused(), unused())
            override val provisioningRepository = o.DeviceProvisioningUseCase(unused(), unused(), unused(), unused(), unused())
            override val deviceConfigurationRepository get() = throw AssertionError()
            override val storageSettings = o.StorageSettings { false }
        }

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
