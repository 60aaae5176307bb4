/*
 * Drives the update download data source against Robolectric's DownloadManager shadow. Each test
 * starts download inside an async coroutine on the Unconfined dispatcher with UNDISPATCHED start.
 * The call therefore runs on the test thread up to its first suspension, and the test can inspect
 * the queued request before completing it with a broadcast. A blank URL must finish the deferred
 * with a failure, with no broadcast sent.
 */
package app

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import o.ApiResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import start.StartProgram

/** K12: the kernel-update download waits for the system's download-complete broadcast, which its run-time receiver gets. */
@RunWith(StartProgram.Runner::class)
class CpkDownloadDataSourceTest {

    @Test
    fun downloadCompleteBroadcastEndsTheUpdateDownloadWithItsId() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val target = File(context.filesDir, "cpk/update.apk")
        // Unconfined with UNDISPATCHED runs the body at once on the current thread, so the request
        // is already queued when async returns.
        val download = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            CpkDownloadDataSource(context).download("Kernel update", target, "https://updates.example/cpk/update.apk")
        }

        val manager = context.getSystemService(DownloadManager::class.java)!!
        assertEquals(1, shadowOf(manager).requestCount)
        // The unfiltered query returns every queued request; exactly one was queued, so the first
        // row's id is the download's.
        val id = manager.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndexOrThrow(DownloadManager.COLUMN_ID)) }
        assertEquals("Kernel update", shadowOf(shadowOf(manager).getRequest(id)).title)

        context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra("extra_download_id", id))
        // Idling the main looper delivers the broadcast to the run-time receiver. Without it the
        // deferred stays active and getCompleted throws.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ApiResult.Success(id), download.getCompleted())
    }

    @Test
    fun blankUrlEndsTheDownloadWithAFailure() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val download = GlobalScope.async(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            CpkDownloadDataSource(context).download("Kernel update", File(context.filesDir, "cpk/update.apk"), "")
        }

        // getCompleted succeeds only if the deferred has already finished, so this also shows that
        // the blank URL ends the download without waiting for a broadcast.
        assertTrue(download.getCompleted() is ApiResult.Failure)
    }
}
