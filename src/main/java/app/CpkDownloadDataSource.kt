/*
 * Enqueues a file download with the system DownloadManager and suspends the caller until a
 * completion broadcast for that download arrives; a separate method hands a file to the system for
 * opening through a content URI. download returns an error result at once for a blank URL or an
 * IllegalStateException. Otherwise it registers a private receiver on the application context, and
 * that receiver resumes the suspended call. The receiver keeps the enqueued id and ignores
 * completion broadcasts for other downloads. install does not depend on download; it only needs a
 * file that the provider authority built from the package name can serve.
 */
package app

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import androidx.core.content.FileProvider as ContentUriProvider
import o.ApiResult
import o.AppErrorWithException
import org.apache.commons.lang3.StringUtils

class CpkDownloadDataSource(private val context: Context) {

    var downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    suspend fun download(fileTitle: String?, destDir: File?, url: String?): ApiResult<Long> {
        var downloadId = -1L
        try {
            if (!StringUtils.isBlank(url)) {
                val parse = Uri.parse(url)
                val createRequest = DownloadManager.Request(parse)
                // When the URL yields no extension known to MimeTypeMap, mimeType ends up null and
                // the request is built with a null type.
                val fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(parse.toString())
                
                val mimeType = if (fileExtensionFromUrl != null) {
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl)
                } else null

                createRequest.setMimeType(mimeType)
                    .setTitle(fileTitle)
                    .setDescription("Downloading please wait....")
                    .setNotificationVisibility(1)
                    .setDestinationUri(Uri.fromFile(destDir))
                
                // The returned id is the only link between this request and the later completion
                // broadcast.
                downloadId = downloadManager.enqueue(createRequest)
            } else {
                Logger.error("CPKDownloadDataSource", "CPK download url is blank")
                return ApiResult.Error(ValidationResult())
            }
        } catch (e: IllegalStateException) {
            Logger.error("CPKDownloadDataSource", "Exception downloading file", e)
            return ApiResult.Error(AppErrorWithException(e))
        }

        // The id is set before the receiver is registered, so the first broadcast it sees can
        // already be compared against it.
        return suspendCoroutine { continuation: Continuation<ApiResult<Long>> ->
            val downloadCompleteReceiver = DownloadCompleteReceiver(continuation)
            downloadCompleteReceiver.downloadId = downloadId
            context.applicationContext.registerReceiver(downloadCompleteReceiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"))
        }
    }

    fun install(cpkFile: File) {
        val intent = Intent("android.intent.action.VIEW").apply {
            // The authority is the package name followed by ".provider".
            val contentUri = ContentUriProvider.getUriForFile(context, context.applicationInfo.packageName + ".provider", cpkFile)
            setData(contentUri)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(1)
            addFlags(64)
            putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
        }
        try {
            // A missing handler is only logged, so install returns normally whether or not
            // anything opened the file.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.error("CPKDownloadDataSource", "Exception in installing cpk", e)
        }
    }

    /**
     * Bridges the broadcast back into the suspended download call. After an error action or its
     * own completion it resumes the continuation and unregisters itself. A completion broadcast
     * for another id returns early and leaves it registered.
     */
    private class DownloadCompleteReceiver(private val continuation: Continuation<ApiResult<Long>>) : BroadcastReceiver() {
        var downloadId: Long = -1L

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Any of these actions ends the wait with an error
            if (action != null && (action == "1000" || action == "1002" || action == "1004" || action == "1006" || action == "1009")) {
                continuation.resume(ApiResult.Error(ValidationResult()))
            } else if (action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                // A broadcast without the extra reads as 0.
                val longExtra = intent.getLongExtra("extra_download_id", 0)
                if (longExtra != downloadId) return
                continuation.resume(ApiResult.Success(longExtra))
            }
            context.unregisterReceiver(this)
        }
    }

    companion object
}
