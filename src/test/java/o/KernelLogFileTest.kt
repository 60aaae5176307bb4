/*
 * Points the global Log facade at the logger implementation at INFO level and gives it the
 * channels the kernel utilities create for the FILE type over a production workspace. It then logs
 * two INFO messages. The workspace's log directory must then hold exactly one file with one line
 * per message, the first line carrying its message. The channels are reset to an empty list in
 * finally, because Log is global and would otherwise keep writing into this workspace during later
 * tests.
 */
package o

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.data.channel.ChannelType
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.BuildType
import com.sylatix.compass.domain.models.SAMMode
import com.sylatix.dxp.logger.LogLevel
import com.sylatix.dxp.loggerimpl.LoggerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import workspace.WorkspaceManagerImpl

/** K1: the kernel's logger set-up with the FILE channel writes what is logged into the workspace's log directory. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class KernelLogFileTest {

    @Test
    fun fileChannelWritesLogsIntoTheWorkspace() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val workspace = WorkspaceManagerImpl(context.filesDir, context.getExternalFilesDir(null), "prod", SamProtocolConfig())
        val settings = SecureSettingsStoreImpl(
            EncryptedPreferenceStore(context.getSharedPreferences("vault", Context.MODE_PRIVATE), PreferenceBundle()))
        val model = BuildConfigModel("app", SAMMode.MOCK, "cin", false, "compass-prod",
            BuildVariant(BuildEnvironment.PROD, BuildType.RELEASE), "https://data-collector.example/")
        Log.setWriter(LoggerImpl.getInstance())
        Log.setLogLevel(LogLevel.INFO)
        Log.setEnabled(true)
        try {
            Log.setLogChannels(
                Utils(workspace, object : CryptoDataSource {}, settings, model).createChannels(ChannelType.FILE))
            Log.i("KernelApplication", "initAppLogger")
            Log.i("KernelApplication", "second")

            // Both messages must land in one file, so a second call must not start a new log. The
            // !! operators fail the test if the directory or its listing is missing.
            val files = workspace.logsDirectory()!!.listFiles()!!
            assertEquals(1, files.size)
            val lines = files[0].readLines()
            assertEquals(2, lines.size)
            assertTrue(lines[0], lines[0].contains("initAppLogger"))
        } finally {
            Log.setLogChannels(emptyList())
        }
    }
}
