/*
 * Collects face and palm scan debug data, camera specs, tokens and custom records for one session
 * at a time, and stores them as encrypted files for later upload. Each public DataManager call
 * only pushes an event onto debugDataSubject. The subscription built in startSession observes
 * those events on the io scheduler and maps each one to a Completable. Encrypted saves first get
 * certificate data, which is cached after the first fetch. They then serialize an UploadApiData
 * payload to JSON, encrypt it as a compact JWE with the certificate's public key, and write it
 * under the session directory. currentSession is shared mutable state: createSession sets it,
 * later events read or extend it, and the end-of-session event clears it.
 */
package com.sylatix.debug_sdk

import android.content.Context
import com.sylatix.core.extensions.Base64Helper
import com.sylatix.core.extensions.toHexString
import com.sylatix.debug_sdk.data.exception.SessionLengthException
import com.sylatix.debug_sdk.data.model.CameraSpecs
import com.sylatix.debug_sdk.data.model.IT2Token
import com.sylatix.debug_sdk.data.model.ImageData
import com.sylatix.debug_sdk.data.model.SubjectMetadata
import com.sylatix.debug_sdk.data.model.UploadAPIFileData
import com.sylatix.debug_sdk.data.model.UploadApiData
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData
import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData
import com.sylatix.debug_sdk.data.model.session.SessionScan
import com.sylatix.debug_sdk.domain.manager.DataManager
import com.sylatix.debug_sdk.util.logMessage
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.serialization.json.Json
import org.jose4j.jwe.JsonWebEncryption
import java.io.File
import java.security.cert.Certificate
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DebugDataManager(
    internal val getDebugDataDirectoryUseCase: GetDirectoryUseCase,
    private val getCertificateUseCase: CertificateExistsUseCase,
    private val saveDebugFileUseCase: CompletableDebugUseCase,
    private val createSessionUseCase: CreateSessionUseCase,
    private val updateSessionStatusUseCase: UpdateSessionStatusUseCase,
    private val deleteDebugDataUseCase: ClearStorageUseCase,
    private val uploadManager: UploadManager,
    private val context: Context,
) : DataManager {

    /**
     * Resolved on first use through SessionDebugDataFileProvider, which is given this manager. It
     * is the root under which each session id gets its own directory and files.
     */
    private val debugDataDirectory: Lazy<File> = lazy(SessionDebugDataFileProvider(this))

    /**
     * A single default Json built lazily and shared by the payload encoding here and, through
     * getJson, by the session-end steps.
     */
    private val json: Lazy<Json> = lazy { Json { } }

    /**
     * Assigned only on a successful fetch in getCertificateClock and never reset in this class, so
     * one certificate serves every later session of this instance.
     */
    @JvmField
    internal var cachedCertificate: CertificateData? = null

    /**
     * Typed Any so events of mixed types share one stream; startSession's when routes them by
     * runtime type. Being a PublishSubject it keeps nothing, so events emitted while no
     * subscription is active are lost.
     */
    private val debugDataSubject = PublishSubject.create<Any>()

    /**
     * Holds the currently running session for which debug data is being collected.
     */
    private var currentSession: SessionScan? = null

    /**
     * The live subscription to debugDataSubject: startSession creates it when it is null or
     * disposed, and clean disposes it.
     */
    private var uploadDisposable: Disposable? = null

    init {
        // A failure to schedule the periodic worker is logged and swallowed, so building the
        // manager does not throw for that reason.
        try {
            uploadManager.startPeriodicUpload()
            logMessage("DataManager: periodic debug data upload worker initialized")
        } catch (t: Throwable) {
            logMessage("Unexpected exception was thrown with a comment: Trying to start periodic upload worker\nException: ${t.message}")
            t.printStackTrace()
        }
    }

    override fun startSession(
        subjectMetadata: SubjectMetadata,
        errorCallback: (Throwable) -> Unit
    ) {
        // Session ids longer than 36 characters are reported through errorCallback, and no session
        // is started.
        if (subjectMetadata.sessionId.length > 36) {
            val e = SessionLengthException("SESSION ID TOO LONG")
            logMessage("DataManager: error in actionTypeSubjectStream: $e")
            errorCallback(e)
            return
        }

        // isDisposed != false is true both for null (never subscribed) and after clean, so a
        // second startSession on a live stream reuses it rather than subscribing twice.
        if (uploadDisposable?.isDisposed != false) {
            // flatMapCompletable subscribes each event's Completable as it arrives, so slow ones
            // may overlap later events. Any error, including a throw while mapping, is logged by
            // doOnError, and retry then resubscribes to the subject. The failing event is dropped
            // and the stream stays up. Types the when does not know become an error as well.
            uploadDisposable = debugDataSubject
                .observeOn(Schedulers.io())
                .flatMapCompletable { action ->
                    when (action) {
                        is SubjectMetadataRequest -> createSession(action.subjectMetadata)

                        is ImageUploadData -> getCertificateClock()
                            .map(ImageEncryptionHandler(action.imageData, this, action.filesInfo))
                            .ignoreElement()

                        is DataTypeRecord -> {
                            // Looked up while the event is mapped, not when the Completable runs.
                            // With no session the throw becomes a stream error that retry answers,
                            // and this record is lost.
                            val session = getSessionOrThrow("Save custom debug data ${action.type}")
                            getCertificateClock().flatMapCompletable { certificateData ->
                                encryptAndSaveCustomData(action.type, action.data, session, certificateData)
                            }
                        }

                        is CameraSpecs -> Completable.fromAction {
                            // With no current session the copy is skipped and the action completes
                            // normally, so camera specs sent then are dropped without an error.
                            currentSession = currentSession?.copy(cameraSpecs = action)
                        }

                        is FaceScanEvent -> saveFaceScanDebugData(action.scanData)

                        is PalmScanDebugWrapper -> savePalmScanDebugData(action.palmScanDebugData)

                        is ModalityToken -> saveIT2Token(action.modality, action.it2Token)

                        is EmptyEvent -> uploadSessionOnce()

                        else -> Completable.error(Throwable("Unrecognized type for session upload"))
                    }
                }
                .doOnError { logMessage("DataManager: error in actionTypeSubjectStream: $it") }
                .retry()
                .subscribeBy(
                    onError = { t -> logMessage("DataManager: debug data stream failed (${t.message})") },
                    onComplete = { logMessage("DataManager: debug data stream completed") },
                )
        }

        // Emitted after the subscription is ensured above, so the hot subject delivers it.
        // createSession then replaces any previous currentSession.
        debugDataSubject.onNext(SubjectMetadataRequest(subjectMetadata))
    }

    override fun saveSession() {
        // Ending is only an event: the session file, status update and one-time upload happen
        // later on the stream, in uploadSessionOnce.
        debugDataSubject.onNext(EmptyEvent.INSTANCE)
    }

    override fun clean() {
        // Stops event handling but leaves currentSession as it is; a later startSession builds a
        // new subscription.
        uploadDisposable?.dispose()
    }

    override fun addCameraSpecs(cameraSpecs: CameraSpecs) {
        debugDataSubject.onNext(cameraSpecs)
    }

    override fun addIT2Token(modality: String, it2Token: ByteArray) {
        debugDataSubject.onNext(ModalityToken(modality, it2Token))
    }

    override fun saveImage(imageData: ImageData, filesInfo: List<Pair<String, String>>) {
        debugDataSubject.onNext(ImageUploadData(imageData, filesInfo))
    }

    override fun saveCustomDebugData(data: String, type: String) {
        // DataTypeRecord takes the data first. The handler uses its type as the file name.
        debugDataSubject.onNext(DataTypeRecord(data, type))
    }

    override fun addFaceScanDebugData(faceScanDebugData: FaceScanDebugData) {
        debugDataSubject.onNext(FaceScanEvent(faceScanDebugData))
    }

    override fun addPalmScanDebugData(palmScanDebugData: PalmScanDebugData) {
        debugDataSubject.onNext(PalmScanDebugWrapper(palmScanDebugData))
    }

    override fun deleteScanDebugData(): Boolean {
        // Runs synchronously on the caller's thread, outside the event stream, and casts the use
        // case's result to Boolean.
        return deleteDebugDataUseCase(
            DirectoryParam2(
                SESSION_DEBUG_DATA_DIR,
                true,
            )
        ) as Boolean
    }

    private fun uploadSessionInBackground() {
        // Cleared before scheduling, so events after the end-of-session event find no session. A
        // scheduling failure is only logged.
        currentSession = null
        try {
            uploadManager.startOneTimeUpload()
        } catch (t: Throwable) {
            logMessage("Unexpected exception was thrown with a comment: Scheduling session upload in background thread\nException: ${t.message}")
            t.printStackTrace()
        }
    }

    private fun getCertificateClock(): Single<CertificateData> {
        // Once a certificate is cached, it is emitted without calling the use case. Otherwise the
        // use case's Single is used and its value cached on success, so two fetches started before
        // the first one succeeds both call the use case.
        return cachedCertificate
            ?.let { Single.just(it) }
            ?: (getCertificateUseCase() as Single<CertificateData>).doOnSuccess { cachedCertificate = it }
    }

    private fun createSession(subjectMetadata: SubjectMetadata): Completable {
        val packageName = context.packageName
        val subjectId = subjectMetadata.subjectId
        val sessionId = subjectMetadata.sessionId
        // The stored id is the caller's id, an underscore and a random UUID: "s1" becomes "s1_"
        // plus 36 UUID characters. With startSession's 36-character limit the id is at most 73
        // characters, and repeated starts with one caller id get distinct directories.
        val uuid = UUID.randomUUID()

        val scan = SessionScan(
            "${sessionId}_$uuid",
            System.currentTimeMillis(),
            packageName,
            subjectId,
            subjectMetadata.metadata,
        )

        // Resolved through FileUtils when this method runs on the io thread, before the returned
        // Completable is subscribed.
        val filePath = getSessionDirectory(
            debugDataDirectory.value,
            scan.sessionId,
        ).absolutePath

        // Set before the use case's Completable runs, so events handled right after already see
        // the session even if that Completable later fails.
        currentSession = scan

        return createSessionUseCase(
            SessionDirectoryParam(
                scan.sessionId,
                filePath,
            )
        )
    }

    private fun getSessionOrThrow(logTag: String): SessionScan {
        // The tag names the caller, so the log shows which event arrived with no session.
        return currentSession ?: throw IllegalStateException("Session scan is null: $logTag")
    }

    /* The steps SessionEndFunction ends a session with: the current scan, its JSON, saving the scan
     * as an encrypted session file, and the final status update. */
    internal fun createSessionScan(logTag: String): SessionScan = getSessionOrThrow(logTag)

    internal fun getJson(): Json = json.value

    /**
     * The scan file goes through the same path as custom data: encrypted, written, then registered
     * with saveDebugFiles.
     */
    internal fun saveSession(fileName: String, sessionScanJson: String, sessionScan: SessionScan, certificateData: CertificateData): Completable =
        encryptAndSaveCustomData(fileName, sessionScanJson, sessionScan, certificateData)

    internal fun updateSession(sessionScan: SessionScan, certificateData: CertificateData): Completable =
        updateSessionStatus(sessionScan, certificateData)

    // Encrypts the payload as a JWE (RSA-OAEP-256 key wrapping, A256GCM content encryption)
    private fun encryptPayload(certificate: Certificate, payloadData: String): String {
        val jwe = JsonWebEncryption()
        jwe.key = certificate.publicKey
        jwe.setPlaintext(payloadData)
        jwe.algorithmHeaderValue = "RSA-OAEP-256"
        jwe.encryptionMethodHeaderParameter = "A256GCM"
        return jwe.compactSerialization
    }

    /**
     * Truncates to whole seconds, e.g. 12345 ms becomes 12.
     */
    private fun currentTimestamp(): Long =
        System.currentTimeMillis().toDuration(DurationUnit.MILLISECONDS).inWholeSeconds

    private fun saveImageFile(
        type: String,
        imageData: ByteArray,
        certificateData: CertificateData,
    ): Pair<String, String> {
        val session = getSessionOrThrow("Save image $type")
        // Only adds a log line with the stack trace; the exception is rethrown unchanged.
        try {
            return session.encryptAndSaveImage(type, imageData, certificateData)
        } catch (e: Exception) {
            logMessage("DataManager: saveImage error: ${e.message}; stack trace:\n${e.stackTraceToString()}")
            throw e
        }
    }

    /**
     * The image bytes become the single file entry, and the flag is false where
     * updateSessionStatus passes true. Returns (hex checksum of the encrypted text, absolute
     * path); unlike custom data, no registration happens here.
     */
    private fun SessionScan.encryptAndSaveImage(
        type: String,
        imageData: ByteArray,
        certificateData: CertificateData,
    ): Pair<String, String> {
        val certificate = parseCertificate(certificateData.certificate)
        val timestamp = currentTimestamp()
        // The byte overload of b64Encode returns bytes, decoded as UTF-8; the String overload in
        // encryptAndSaveCustomData is used directly.
        val encodedImage = String(Base64Helper.b64Encode(imageData), Charsets.UTF_8)
        val uploadData = UploadApiData(
            sessionId,
            false,
            timestamp,
            mutableListOf(UploadAPIFileData(type, encodedImage)),
        )
        val payloadData = json.value.encodeToString(UploadApiData.serializer(), uploadData)
        val encryptedData = encryptPayload(certificate, payloadData)

        val file = getSessionFile(debugDataDirectory.value, sessionId, type)
        // writeText replaces an existing file, so a second save of one type in a session
        // overwrites the first.
        file.writeText(encryptedData, Charsets.UTF_8)
        return Pair(computeHash(encryptedData).toHexString(), file.absolutePath)
    }

    /**
     * Encryption and the file write happen as soon as this method runs. Only the saveDebugFiles
     * registration waits for subscription. The entry is tagged UploadDestination.INSTANCE, while
     * face and palm files use ImageType2.INSTANCE.
     */
    private fun encryptAndSaveCustomData(
        fileName: String,
        data: String,
        session: SessionScan,
        certificateData: CertificateData,
    ): Completable {
        val certificate = parseCertificate(certificateData.certificate)
        val timestamp = currentTimestamp()
        val encodedData = Base64Helper.b64Encode(data)
        val uploadData = UploadApiData(
            session.sessionId,
            false,
            timestamp,
            mutableListOf(UploadAPIFileData(fileName, encodedData)),
        )
        val payloadData = json.value.encodeToString(UploadApiData.serializer(), uploadData)
        val encryptedData = encryptPayload(certificate, payloadData)

        val file = getSessionFile(debugDataDirectory.value, session.sessionId, fileName)
        file.writeText(encryptedData, Charsets.UTF_8)

        return (saveDebugFileUseCase as SaveDebugFileUseCase).saveDebugFiles(
            SessionParam2(
                session.sessionId,
                listOf(computeHash(encryptedData).toHexString() to file.absolutePath),
                UploadDestination.INSTANCE,
            )
        )
    }

    /**
     * Writes no file. The payload has an empty file list and the flag set to true, and the
     * encrypted text goes straight to the use case.
     */
    private fun updateSessionStatus(session: SessionScan, certificateData: CertificateData): Completable {
        val certificate = parseCertificate(certificateData.certificate)
        val timestamp = currentTimestamp()
        val uploadData = UploadApiData(
            session.sessionId,
            true,
            timestamp,
            ArrayList<UploadAPIFileData>(),
        )
        val payloadData = json.value.encodeToString(UploadApiData.serializer(), uploadData)
        val encryptedData = encryptPayload(certificate, payloadData)

        return updateSessionStatusUseCase(
            SessionParam(
                session.sessionId,
                encryptedData,
            )
        )
    }

    /**
     * Clearing the session and scheduling the one-time upload wait for SessionEndFunction's
     * Completable to complete. If it fails, currentSession stays set and the error reaches the
     * stream's retry.
     */
    private fun uploadSessionOnce(): Completable =
        getCertificateClock()
            .flatMapCompletable(SessionEndFunction(this))
            .doOnComplete { uploadSessionInBackground() }

    /**
     * Links the token to the first passed attempt of its modality. "face" searches face data,
     * "palm_1" searches palms with isRightPalm false, and "palm_0" searches right palms; passed ==
     * true skips both false and null. An unknown modality, no session or no passed attempt only
     * logs, and the Completable still completes.
     */
    private fun saveIT2Token(modality: String, it2Token: ByteArray): Completable =
        Completable.fromCallable {
            val attemptId = when (modality) {
                "face" -> currentSession?.debugFaceData
                    ?.firstOrNull { d -> d.passed == true }?.attemptId

                "palm_1" -> currentSession?.debugPalmData
                    ?.firstOrNull { d -> !d.isRightPalm && d.passed == true }?.attemptId

                "palm_0" -> currentSession?.debugPalmData
                    ?.firstOrNull { d -> d.isRightPalm && d.passed == true }?.attemptId

                else -> null
            }

            if (attemptId != null) {
                currentSession?.it2Tokens?.add(IT2Token(modality, attemptId, it2Token))
            } else {
                logMessage("Can't add IT2 token, attempt ID not found for modality $modality")
            }
        }

    /*------------------------- Scan face/palm save functions -------------------------*/

    private fun saveFaceScanDebugData(faceScanDebugData: FaceScanDebugData): Completable {
        // The data is added to the in-memory session before its files are registered, so it stays
        // in the scan even if saveDebugFiles fails.
        val session = getSessionOrThrow("Save face scan debug data")

        session.debugFaceData.add(faceScanDebugData)
        return (saveDebugFileUseCase as SaveDebugFileUseCase).saveDebugFiles(
            SessionParam2(
                session.sessionId,
                faceScanDebugData.filesInfo,
                ImageType2.INSTANCE,
            )
        )
            .doOnSubscribe { logMessage("DataManager: saving face scan debug data") }
            .doOnComplete { }
            .doOnError { logMessage("DataManager: error while saving face scan debug data: $it") }
    }

    private fun savePalmScanDebugData(palmScanDebugData: PalmScanDebugData): Completable {
        // Same flow as the face variant: session lookup, in-memory add, then registration of the
        // attempt's files tagged ImageType2.INSTANCE.
        val session = getSessionOrThrow("Save palm scan debug data")

        session.debugPalmData.add(palmScanDebugData)
        return (saveDebugFileUseCase as SaveDebugFileUseCase).saveDebugFiles(
            SessionParam2(
                session.sessionId,
                palmScanDebugData.filesInfo,
                ImageType2.INSTANCE,
            )
        )
            .doOnSubscribe { logMessage("DataManager: saving palm scan debug data") }
            .doOnComplete { }
            .doOnError { logMessage("DataManager: error while saving palm scan debug data: $it") }
    }

    /**
     * Per-session directory under the debug data root, named by the full session id.
     */
    private fun getSessionDirectory(root: File, sessionId: String): File = FileUtils.ensureDirectories(root, sessionId)

    private fun getSessionFile(root: File, sessionId: String, fileName: String): File = FileUtils.resolveFile(root, sessionId, fileName)

    /** The MD5 digest of the stored text: the checksum DebugSessionManager checks before an upload. */
    private fun computeHash(text: String): ByteArray = text.md5Digest()

    /**
     * encryptImage gives code outside the class a static entry to the private saveImageFile, so it
     * needs a current session and rethrows its failures.
     */
    companion object {
        /** Encrypts and saves one image of the current session; the saved file's (checksum, path). */
        @JvmStatic
        fun encryptImage(manager: DebugDataManager, name: String, imageData: ByteArray, certificateData: CertificateData): Pair<String, String> =
            manager.saveImageFile(name, imageData, certificateData)

        // Directory holding the session debug data
        private const val SESSION_DEBUG_DATA_DIR = "SessionDebugData"
    }
}
