/*
 * Opens the settings activity the way the launcher's menu and an explicit intent open it, under
 * the program's own Robolectric runner. The first test reads the logger's level by attaching a
 * recording channel and sending a DEBUG line. It then picks DEBUG in the level list, and attaches
 * and creates a second application object on the same base context, so the choice has to survive
 * into a fresh start. The second test makes the network look validated and writes a log file. It
 * then opens the screen on the upload action, clicks the upload button, and checks the unique work
 * and the toast.
 */
package o

import android.content.Context
import android.os.Looper
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import com.sylatix.dxp.loggerimpl.LoggerImpl
import com.sylatix.compass.kernel.R
import com.sylatix.compass.kernel.auth.DeviceActivationActivity
import logging.LogChannel
import logging.LogMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import start.StartProgram

/**
 * K10: the settings screen from the kernel's start: the log level chosen (the screen opened from the launcher's menu) is
 * the one the kernel's next start sets; an upload request enqueues the log upload.
 */
@RunWith(StartProgram.Runner::class)
class SettingsFromStartTest {
    /**
     * The application object the runner created; its base context is reused below so that the
     * second start sees the same stored preferences.
     */
    private val context = ApplicationProvider.getApplicationContext<KernelApplication>()

    /** Whether a DEBUG line reaches the kernel logger's channels. */
    private fun debugLineIsLogged(): Boolean {
        val published = mutableListOf<LogMessage>()
        // Every channel on the shared logger is replaced with one that records what it gets, so
        // the result reflects only this call. A line filtered out by level never reaches publish,
        // and the list stays empty.
        LoggerImpl.getInstance().setLogChannels(listOf(object : LogChannel {
            override fun publish(logMessage: LogMessage) { published.add(logMessage) }
            override fun notifyBufferOverflow(logMessages: List<LogMessage>) = Unit
        }))
        // Sent through d, so it is published only when the logger's current level admits DEBUG
        // lines.
        LoggerImpl.getInstance().d(GservicesValue.Builder("t", "", "DEBUG", "SettingsFromStartTest", "a debug line").build())
        return published.isNotEmpty()
    }

    @Test
    fun levelChosenInSettingsIsWhatTheNextStartSets() {
        assertFalse(debugLineIsLogged()) // a release build starts at INFO

        val launcher = Robolectric.buildActivity(DeviceActivationActivity::class.java).setup().get()
        // The shadow records the intent the menu click starts instead of launching it, and
        // nextStartedActivity hands that intent to the settings activity below.
        shadowOf(launcher).clickMenuItem(R.id.cp_config)
        val settings = Robolectric.buildActivity(NonNullApi::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        // Drains pending main-looper work so the preference fragment is attached before it is
        // looked up in the container.
        shadowOf(Looper.getMainLooper()).idle()
        val level = (settings.supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat)
            .findPreference<ListPreference>("log_level_list")!!
        // If the change listener refuses DEBUG, the stored value stays as it was and the final
        // assertion fails.
        if (level.callChangeListener("DEBUG")) level.value = "DEBUG" // what the list dialog does with the pick

        // The kernel's next start, on the same device.
        val next = KernelApplication()
        // attach is not public, so reflection calls it with the first application's base context.
        // The new instance therefore reads the same storage without the runner creating another
        // application.
        ReflectionHelpers.callInstanceMethod<Any>(next, "attach",
            ReflectionHelpers.ClassParameter.from(Context::class.java, context.baseContext))
        // Runs the startup path whose resulting log level the next assertion checks.
        next.onCreate()
        assertTrue(debugLineIsLogged())
    }

    @Test
    fun uploadRequestEnqueuesTheLogUpload() {
        val connectivity = context.getSystemService(android.net.ConnectivityManager::class.java)!!
        val online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Gives the active network validated internet, so a connectivity check on the upload path
        // sees the device as online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Gives the upload a log file that has content to send.
        ServiceLocator.mWorkspaceManager.createLogFile("kernel.log").writeText("started")

        // The intent is explicit, so the activity is picked by class, and the action is left for
        // the screen itself to read.
        val start = android.content.Intent("com.sylatix.compass.kernel.auth.CpUploadLogFile").setClass(context, NonNullApi::class.java)
        val settings = Robolectric.buildActivity(NonNullApi::class.java, start).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val page = settings.supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat
        page.findPreference<androidx.preference.EditTextPreference>(context.getString(R.string.upload_log_file_user_comments))!!
            .callChangeListener("screen froze at noon")
        // performClick runs the button preference's click handling, which the assertions expect to
        // enqueue the upload and show a toast.
        page.findPreference<androidx.preference.Preference>(context.getString(R.string.cp_upload_log_file_button))!!.performClick()

        // Unique work is looked up by name; exactly one entry means the click enqueued the upload
        // once under that name.
        val work = androidx.work.WorkManager.getInstance(context).getWorkInfosForUniqueWork("UploadFileLogWorker").get()
        assertEquals(1, work.size)
        assertEquals(context.getString(R.string.upload_log_file_started), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
