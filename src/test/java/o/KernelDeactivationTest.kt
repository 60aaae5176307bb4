/*
 * Builds the device security manager from reflective recorders, a workspace in a given directory
 * and an environment whose compromise flag is fixed, then runs its compromise check twice. Both
 * runs append to the same calls list, so their order matters. The uncompromised run must leave the
 * workspace in place and touch no recorder. The compromised run must delete the workspace
 * directory and call status, write and cancelNotifications in that order.
 */
package o

import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.data.datasource.sam.SamStatus
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The kernel's security manager, as AppComponent builds it, deactivates a compromised device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class KernelDeactivationTest {
    private val calls = mutableListOf<String>()

    /**
     * Returns a java.lang.reflect.Proxy implementing T. Each invocation appends the method's name
     * to calls and returns answer(name). The type is reified so that T::class.java is available,
     * and answer is crossinline because it is called inside the handler lambda.
     */
    private inline fun <reified T> recorder(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            calls.add(method.name); answer(method.name)
        } as T

    private fun securityManager(compromised: Boolean, dir: File): SecurityManager {
        // The first recorder answers a method named status with PROVISIONED and every other method
        // with true, so the check sees a provisioned SAM. The configuration recorder answers null
        // to every method.
        val sam = SamRepository(recorder<PersoStatus.Succeeded> { if (it == "status") SamStatus.PROVISIONED else true },
            recorder<KernelConfiguration> { null }, null)
        val workspace = workspace.WorkspaceManagerImpl(dir, null, "prod", SamProtocolConfig())
        val environment = object : KernelEnvironment {
            override fun identifier() = "com.sylatix.compass.kernel"
            override suspend fun isDeviceCompromised() = compromised
        }
        return app.DeviceSecurityManager(environment, WorkspaceResultSource(sam, workspace), recorder<DeviceActivationRepository> { null })
    }

    @Test
    fun aCompromisedDeviceLosesItsSamAndDataAndNotifications() {
        val dir = File(ApplicationProvider.getApplicationContext<android.content.Context>().filesDir, "workspace")
        File(dir, "kernel.log").apply { parentFile!!.mkdirs(); writeText("started") }

        // The uncompromised run must keep kernel.log and record no call, which leaves calls empty
        // for the compromised run below.
        runBlocking { securityManager(false, dir).checkCompromise() }
        assertTrue(File(dir, "kernel.log").exists())
        assertEquals(emptyList<String>(), calls)

        runBlocking { securityManager(true, dir).checkCompromise() }
        assertFalse(dir.exists())
        assertEquals(listOf("status", "write", "cancelNotifications"), calls)
    }
}
