/*
 * Ends a debug session. It builds a session scan stamped with the current time and serializes it
 * to JSON under a file named after the session id. It then chains the save and update steps into
 * one Completable.
 */
package com.sylatix.debug_sdk

import com.sylatix.debug_sdk.data.model.session.SessionScan
import java.io.IOException
import java.security.cert.CertificateException
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Completable
import org.jose4j.lang.JoseException

class SessionEndFunction(
        private val storage: DebugDataManager) : Function<CertificateData, Completable> {
  @Throws(IOException::class, CertificateException::class, JoseException::class)
  override fun apply(certificateData: CertificateData): Completable {
    // copy leaves the scan from storage untouched and sets only the end timestamp to now.
    val sessionScan: SessionScan = storage.createSessionScan("End debug session")
        .copy(sessionEndTimestamp = System.currentTimeMillis())
    val fileName: String = sessionScan.sessionId + ".json"
    val sessionScanJson: String = storage.getJson().encodeToString(SessionScan.serializer(), sessionScan)
    val saveSessionObservables =
        storage.saveSession(fileName, sessionScanJson, sessionScan, certificateData)
    val updateSession =
        storage.updateSession(sessionScan, certificateData)
    // concatArray subscribes to the update only after the save completes; if the save fails, the
    // update never runs.
    return Completable.concatArray(saveSessionObservables, updateSession)
  }
}
