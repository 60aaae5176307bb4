/*
 * Reports device identity and capability details through the DeviceInfoProvider interface.
 * Identity comes from the secure Android ID, read once at construction, and from Build fields.
 * isSupported suspends on a status check invoked by reflection and may fall back to a second
 * reflective call. Storage reporting inspects the app's external files directories.
 */
package o

import android.content.Context
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import java.io.File
import kotlin.coroutines.suspendCoroutine
import androidx.core.content.ContextCompat

class DeviceDescription(private val context: Context) : DeviceInfoProvider {
    /**
     * Read once when the object is built, so every androidId call on this instance returns the
     * same value.
     */
    private val deviceId: String = Settings.Secure.getString(context.contentResolver, "android_id")

    override fun androidId() = deviceId
    override fun manufacturer(): String = Build.MANUFACTURER
    override fun model(): String = Build.MODEL
    override fun brand(): String = Build.BRAND
    override fun release(): String = Build.VERSION.RELEASE

    /**
     * Returns true as soon as the first check's listener reports true. Only otherwise does the
     * second check run, and its Int result counts as supported unless it equals 1.
     */
    override suspend fun isSupported(): Boolean {
        // Both checks are called reflectively; a failed invocation rethrows its cause.
        val supported = suspendCoroutine<Boolean> { cont ->
            try {
                (ClassLookup.lookup(
                    TextUtils.indexOf("", "", 0) + 3,
                    KeyEvent.normalizeMetaState(0).toChar(),
                    Process.getGidForName("") + 443,
                ) as Class<*>)
                    .getMethod(
                        "RemoteActionCompatParcelizer",
                        Context::class.java,
                        StatusCheck.Listener::class.java,
                    )
                    .invoke(null, context, DeviceDescriptionCallback(cont))
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Suspension ends only when DeviceDescriptionCallback resumes the continuation, so a
        // listener that never reports leaves this call suspended.
        if (supported) return true
        val result = try {
            (ClassLookup.lookup(
                10 - (ViewConfiguration.getPressedStateDuration() shr 16),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                View.combineMeasuredStates(0, 0) + 397,
            ) as Class<*>)
                .getMethod(
                    "valueOf",
                    Context::class.java,
                    Int::class.java,
                    Int::class.java,
                )
                .invoke(null, context, 1, 4) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // For example, a result of 0 or 2 yields true, and 1 yields false.
        return result != 1
    }

    override fun hasExternalStorageDirs(): Boolean {
        val dirs: Array<File?> = ContextCompat.getExternalFilesDirs(context, null)
        // Entries can be null when a volume is unavailable. A device with only primary storage
        // gives one entry, so the result is false.
        return dirs.size > 1 && dirs[0] != null && dirs[1] != null
    }
}
