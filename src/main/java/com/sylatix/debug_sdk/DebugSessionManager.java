/*
 * Builds reactive chains that upload debug session files and keep their stored status in step with
 * the outcome. uploadSessionFile checks the file on disk and compares an MD5 hex digest of its
 * text with the stored checksum. If they match, it uploads the text through uploadChallengeDataRx
 * and then marks the file as sent. Every failure path goes through reportFileFailureRx, which
 * raises the retry counter, saves issue info and ends either in completion (fatal) or in an error
 * (retryable). Each public ...Rx method hands a lambda to Completable.defer, and that
 * lambda calls a static worker. The worker repeats the null checks and reaches the use cases only
 * when the lambda runs.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.extensions.ExtensionsKt;
import com.sylatix.debug_sdk.data.model.error.NetworkException;

import java.io.File;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.time.DurationUnit;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import kotlin.io.FilesKt;
import o.HeaderScrollingViewBehavior;
import io.reactivex.rxjava3.internal.operators.completable.CompletableAndThenCompletable;
import o.NullChecks;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.core.Completable;
import o.values;

/**
 * Coordinates the upload of debug session files.
 * <p>
 * Covers uploading file contents, tracking the upload status of each file, saving issue info
 * for failed uploads and deleting sessions, debug files and expired sessions.
 * The work itself is delegated to use cases.
 * </p>
 */
public final class DebugSessionManager {
    
    /**
     * Use cases set once by the constructor and shared by every chain this manager builds; none is
     * replaced later.
     */
    public final ChallengeSessionExistsUseCase challengeUseCase;
    public final GetFilesToUploadUseCase sessionFilesDataUseCase;
    public final IssueSubmitUseCase issueSubmitUseCase;
    public final ChallengeEncryptionUseCase uploadDataUseCase;
    public final CertificateExistsUseCase certificateUseCase;
    public final GetFinishedSessionsUseCase finishedSessionsUseCase;
    public final DeleteSessionUseCase deleteSessionUseCase;
    public final UpdateFileStatusUseCase updateSessionFileStatusUseCase;
    public final CompletableDebugUseCase deleteDebugFileUseCase;
    public final StaleSessionsUseCase deleteExpiredSessionsUseCase;
    public final IssueSessionUseCase serializedIssueInfoUseCase;
    /**
     * Built on first access by SessionLazyInitializer.instance through Kotlin's lazy, not in the
     * constructor.
     */
    public final Lazy sessionLazy = LazyKt.lazy(SingleThreadExecutorProviderKt.getSingleThreadExecutorProvider());
    
    /**
     * The null checks all run before any field is assigned. Parameter and field names differ in
     * places: getChallengeUseCase goes to challengeUseCase, saveIssueInfoUseCase to
     * issueSubmitUseCase, getSerializedIssueInfoUseCase to serializedIssueInfoUseCase and
     * getCertificateUseCase to certificateUseCase.
     */
    public DebugSessionManager(
            ChallengeSessionExistsUseCase getChallengeUseCase,
            ChallengeEncryptionUseCase uploadDataUseCase,
            GetFinishedSessionsUseCase getFinishedSessionsUseCase,
            DeleteSessionUseCase deleteSessionUseCase,
            GetFilesToUploadUseCase getSessionFilesDataUseCase,
            UpdateFileStatusUseCase updateSessionFileStatusUseCase,
            CompletableDebugUseCase deleteDebugFileUseCase,
            StaleSessionsUseCase deleteExpiredSessionsUseCase,
            IssueSubmitUseCase saveIssueInfoUseCase,
            IssueSessionUseCase getSerializedIssueInfoUseCase,
            CertificateExistsUseCase getCertificateUseCase
    ) {
        if (getChallengeUseCase == null) NullChecks.throwParameterIsNull("getChallengeUseCase");
        if (uploadDataUseCase == null) NullChecks.throwParameterIsNull("uploadDataUseCase");
        if (getFinishedSessionsUseCase == null) NullChecks.throwParameterIsNull("getFinishedSessionsUseCase");
        if (deleteSessionUseCase == null) NullChecks.throwParameterIsNull("deleteSessionUseCase");
        if (getSessionFilesDataUseCase == null) NullChecks.throwParameterIsNull("getSessionFilesDataUseCase");
        if (updateSessionFileStatusUseCase == null) NullChecks.throwParameterIsNull("updateSessionFileStatusUseCase");
        if (deleteDebugFileUseCase == null) NullChecks.throwParameterIsNull("deleteDebugFileUseCase");
        if (deleteExpiredSessionsUseCase == null) NullChecks.throwParameterIsNull("deleteExpiredSessionsUseCase");
        if (saveIssueInfoUseCase == null) NullChecks.throwParameterIsNull("saveIssueInfoUseCase");
        if (getSerializedIssueInfoUseCase == null) NullChecks.throwParameterIsNull("getSerializedIssueInfoUseCase");
        if (getCertificateUseCase == null) NullChecks.throwParameterIsNull("getCertificateUseCase");
        
        this.challengeUseCase = getChallengeUseCase;
        this.uploadDataUseCase = uploadDataUseCase;
        this.finishedSessionsUseCase = getFinishedSessionsUseCase;
        this.deleteSessionUseCase = deleteSessionUseCase;
        this.sessionFilesDataUseCase = getSessionFilesDataUseCase;
        this.updateSessionFileStatusUseCase = updateSessionFileStatusUseCase;
        this.deleteDebugFileUseCase = deleteDebugFileUseCase;
        this.deleteExpiredSessionsUseCase = deleteExpiredSessionsUseCase;
        this.issueSubmitUseCase = saveIssueInfoUseCase;
        this.serializedIssueInfoUseCase = getSerializedIssueInfoUseCase;
        this.certificateUseCase = getCertificateUseCase;
    }
    
    /**
     * The single-thread scheduler the upload workers run their chain on, built on first use.
     */
    public final io.reactivex.rxjava3.core.Scheduler getSessionScheduler() {
        return (io.reactivex.rxjava3.core.Scheduler) sessionLazy.getValue();
    }

    /**
     * Marks the given file as sent, keeping its upload retry counter.
     *
     * @param sessionFileData The file that was uploaded
     * @return A Completable that completes when the status is stored
     */
    public final Completable updateSessionFileStatusRx(final SessionFileData sessionFileData) {
        // The lambda captures this and the file data and passes both to the static worker below,
        // so a null sessionFileData is only rejected when the lambda runs.
        Completable completable = Completable.defer(() -> updateSessionFileStatus(this, sessionFileData));
        NullChecks.checkNotNullExpressionValue(completable, "");
        return completable;
    }
    
    /**
     * Writes the success state: isSent true and fatalErrorOccurred false. A null manager or file
     * throws NullPointerException with a message naming this$0 or $sessionFileData.
     */
    public static final Completable updateSessionFileStatus(DebugSessionManager manager, SessionFileData sessionFileData) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("this$0")), NullChecks.class.getName());
        } else if (sessionFileData == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$sessionFileData")), NullChecks.class.getName());
        } else {
            UpdateFileStatusUseCase useCase = manager.updateSessionFileStatusUseCase;
            long id = sessionFileData.id;
            boolean isSent = true;
            boolean fatalErrorOccurred = false;
            // The retry counter is stored unchanged, so a success after two failures keeps the
            // value 2 instead of resetting it; reportFileFailureStatus is the only place here that
            // raises it.
            int uploadRetryCounter = sessionFileData.uploadRetryCounter;
            return useCase.invoke(new UploadRetryState(id, isSent, fatalErrorOccurred, uploadRetryCounter));
        }
    }

    /**
     * Tells whether an upload error is a network error flagged as fatal.
     */
    public static final boolean isFatalError(DebugSessionManager manager, Throwable error) {
        // Any other Throwable gives false, and so does null, because instanceof is false for null;
        // the manager argument is not read.
        return error instanceof NetworkException ? ((NetworkException) error).retryable : false;
    }

    /**
     * Forwards all three values unchanged to the instance method reportFileFailureRx of the given
     * manager.
     */
    public static final Completable reportFileFailure(
            DebugSessionManager manager,
            SessionFileData sessionFileData,
            boolean fatalError,
            String errorMessage
    ) {
        return manager.reportFileFailureRx(sessionFileData, fatalError, errorMessage);
    }

    /**
     * Static access to buildFileErrorMessage with the same arguments and result.
     */
    public static final String fileErrorMessage(SessionFileData fileData, File file, String reason) {
        return buildFileErrorMessage(fileData, file, reason);
    }
    
    /**
     * Deletes the given session.
     *
     * @param session The session to delete
     * @return A Completable that completes when the session is deleted
     */
    public final Completable deleteSessionRx(final SessionDataParams session) {
        Completable completable = Completable.defer(() -> deleteSession(this, session));
        NullChecks.checkNotNullExpressionValue(completable, "");
        return completable;
    }
    
    /**
     * The entity is wrapped in a SessionHolder because deleteSession on the use case takes that
     * type, not the raw SessionEntity.
     */
    public static final Completable deleteSession(DebugSessionManager manager, SessionDataParams session) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("this$0")), NullChecks.class.getName());
        } else if (session == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$session")), NullChecks.class.getName());
        } else {
            DeleteSessionUseCase deleteUseCase = manager.deleteSessionUseCase;
            SessionHolder sessionHolder = new SessionHolder(session);
            return deleteUseCase.deleteSession(sessionHolder);
        }
    }
    
    /**
     * Deletes expired sessions.
     *
     * @return A Completable that completes when the expired sessions are deleted
     */
    public final Completable deleteExpiredSessionsRx() {
        Completable completable = Completable.defer(() -> deleteExpiredSessions(this));
        NullChecks.checkNotNullExpressionValue(completable, "");
        return completable;
    }
    
    /**
     * Needs no data besides the manager; the use case itself decides which sessions count as
     * expired.
     */
    public static final Completable deleteExpiredSessions(DebugSessionManager manager) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("this$0")), NullChecks.class.getName());
        } else {
            return manager.deleteExpiredSessionsUseCase.invoke();
        }
    }

    /**
     * Records a failed upload attempt for a session file and saves issue info about it.
     * Completes when the failure is fatal, otherwise fails with the error message.
     */
    public final Completable reportFileFailureRx(final SessionFileData sessionFileData, final boolean fatalError, final String errorMessage) {
        // fatalError and errorMessage are captured as given; a null errorMessage is rejected only
        // inside reportFileFailureStatus.
        Completable completable = Completable.defer(() -> reportFileFailureStatus(this, sessionFileData, fatalError, errorMessage));
        NullChecks.checkNotNullExpressionValue(completable, "");
        return completable;
    }

    /**
     * Deletes the debug file of the given session file from disk.
     */
    public final Completable deleteDebugFileRx(final SessionFileData sessionFileData) {
        Completable completable = Completable.defer(() -> deleteDebugFile(this, sessionFileData));
        NullChecks.checkNotNullExpressionValue(completable, "");
        return completable;
    }

    /**
     * Only filePath is taken from the file data. The deleteDebugFileUseCase field must hold a
     * FileDeleter, or the cast throws ClassCastException. The deletion itself is
     * done by the static deleteFile with the new params.
     */
    public static final Completable deleteDebugFile(DebugSessionManager manager, SessionFileData sessionFileData) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("this$0")), NullChecks.class.getName());
        }
        if (sessionFileData == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$sessionFileData")), NullChecks.class.getName());
        }
        CompletableDebugUseCase useCase = manager.deleteDebugFileUseCase;
        String filePath = sessionFileData.filePath;
        FilePath params = new FilePath(filePath);
        FileDeleter useCaseImpl = (FileDeleter) useCase;
        return FileDeleter.deleteFileAsync(params);
    }

    /**
     * Builds the failure chain in three joined steps. First it stores the failed status with the
     * retry counter raised by one. Then it saves issue info with session id, file name, time and
     * message. Last it ends in completion or in an error, depending on fatalError.
     */
    public static final Completable reportFileFailureStatus(
            DebugSessionManager manager,
            SessionFileData sessionFileData,
            boolean fatalError,
            String errorMessage
    ) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("this$0")), NullChecks.class.getName());
        }
        if (sessionFileData == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$sessionFileData")), NullChecks.class.getName());
        }
        if (errorMessage == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$errorMessage")), NullChecks.class.getName());
        }

        UpdateFileStatusUseCase statusUseCase = manager.updateSessionFileStatusUseCase;
        long id = sessionFileData.id;
        int uploadRetryCounter = sessionFileData.uploadRetryCounter;
        boolean isSent = false;
        // isSent is false and fatalError is stored as given. The counter grows by one per failure:
        // a file with uploadRetryCounter 2 is written back with 3.
        Completable statusResult = statusUseCase.invoke(
                new UploadRetryState(
                        id,
                        isSent,
                        fatalError,
                        uploadRetryCounter + 1
                )
        );

        IssueSubmitUseCase issueSubmitUseCase = manager.issueSubmitUseCase;
        String sessionId = sessionFileData.sessionId;
        String filePath = sessionFileData.filePath;
        // Only the last path element goes into the issue info; for example, /data/s1/scan.bin
        // gives scan.bin.
        String fileName = new File(filePath).getName();
        NullChecks.checkNotNullExpressionValue(fileName, "");

        // The current wall-clock time in milliseconds is wrapped as a Kotlin Duration in
        // DurationUnit.MILLISECONDS.
        // setDefaultAppBarLayoutStateListAnimator.RemoteActionCompatParcelizer turns it back into
        // a long.
        long millis = TimeUtils.currentTimeMillis();

        Completable issueResult = issueSubmitUseCase.invoke(
                new SessionFileInfo(
                        sessionId,
                        fileName,
                        millis,
                        errorMessage,
                        fatalError
                )
        );

        Objects.requireNonNull(issueResult, "next is null");
        // statusResult is placed first and issueResult second in CompletableAndThenCompletable; issueResult was
        // checked for null just before.
        Completable zipResult = new CompletableAndThenCompletable(statusResult, issueResult);
        // When the static hook in values.valueOf.ActivityViewModelLazyKt$viewModels$1 is set, the
        // new chain is passed through it; when it is null, the chain is kept as built. Every chain
        // in this class repeats this step.
        Function onAssemblyFn = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
        if (onAssemblyFn != null) {
            zipResult = (Completable) values.valueOf.values(onAssemblyFn, zipResult);
        }

        Completable outerCompletable;
        // Fatal failures end in plain completion and retryable ones in an IllegalStateException
        // carrying errorMessage, so a subscriber sees an error only for failures that may be tried
        // again.
        if (fatalError) {
            outerCompletable = Completable.complete();
        } else {
            outerCompletable = Completable.error(new IllegalStateException(errorMessage));
        }

        Objects.requireNonNull(outerCompletable, "next is null");
        // The outcome step is joined after zipResult, so it comes after both the status update and
        // the issue info.
        Completable finalChain = new CompletableAndThenCompletable(zipResult, outerCompletable);
        Function onAssemblyFn2 = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
        return onAssemblyFn2 != null ? (Completable) values.valueOf.values(onAssemblyFn2, finalChain) : finalChain;
    }

    /**
     * Checks that the file exists, is readable and matches its checksum, then uploads its
     * contents and marks it as sent. Any failure is reported for the file.
     */
    public final Completable uploadSessionFile(final SessionFileData fileData, final ChallengeData challengeData) {
        // getFilePath() must not return null, since File's constructor throws NullPointerException
        // on a null path.
        File file = new File(fileData.getFilePath());
        Completable resultCompletable;

        // Missing and unreadable files are reported as fatal, so their chains end in completion
        // rather than an error.
        if (!file.exists()) {
            String errorMsg = buildFileErrorMessage(fileData, file, "does not exists");
            resultCompletable = reportFileFailureRx(fileData, true, errorMsg);
        } else if (!file.canRead()) {
            String errorMsg = buildFileErrorMessage(fileData, file, "can't be read");
            resultCompletable = reportFileFailureRx(fileData, true, errorMsg);
        } else {
            // The file is read into a String using HeaderScrollingViewBehavior.valueOf, and the
            // MD5 digest is taken of that String, then turned into hex text.
            String fileContents = FilesKt.readText(file, HeaderScrollingViewBehavior.valueOf);
            byte[] digestBytes = CryptoUtils.md5Digest(fileContents);
            String checksumHex = ExtensionsKt.toHexString(digestBytes);
            String expectedChecksum = fileData.getChecksum();
            // Null-safe equality: a null stored checksum matches only a null hex string.
            // String.equals is case-sensitive, so "AB" and "ab" do not match.
            boolean matches = expectedChecksum == null ? checksumHex == null : expectedChecksum.equals(checksumHex);

            if (!matches) {
                // For example: In session: 's1', file: 'scan.bin' checksum mismatch, expected:
                // ab12, received: cd34.
                String msg = buildFileErrorMessage(fileData, file,
                        "checksum mismatch, expected: " + expectedChecksum + ", received: " + checksumHex);
                resultCompletable = reportFileFailureRx(fileData, true, msg);
            } else {
                String fileContentsStr = FilesKt.readText(file, HeaderScrollingViewBehavior.valueOf);
                Completable uploadCompletable = uploadChallengeDataRx(fileContentsStr, challengeData);
                Completable updateStatusCompletable = updateSessionFileStatusRx(fileData);

                Objects.requireNonNull(updateStatusCompletable, "next is null");
                // The upload chain is placed first and the status update second in CompletableAndThenCompletable;
                // the status update was checked for null before joining.
                Completable sequentialChain = new CompletableAndThenCompletable(uploadCompletable, updateStatusCompletable);

                Function onAssemblyFn = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
                if (onAssemblyFn != null) {
                    sequentialChain = (Completable) values.valueOf.values(onAssemblyFn, sequentialChain);
                }

                // UploadErrorMapper gets the manager, the file data and the File, and is given to
                // MurmurHash3 as the fallback supplier for errors from the joined chain.
                UploadErrorMapper errorMapper = new UploadErrorMapper(this, fileData, file);
                Objects.requireNonNull(errorMapper, "fallbackSupplier is null");
                resultCompletable = Completable.wrap(sequentialChain.onErrorResumeNext(errorMapper));

                Function onAssemblyFn2 = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
                if (onAssemblyFn2 != null) {
                    resultCompletable = (Completable) values.valueOf.values(onAssemblyFn2, resultCompletable);
                }
                NullChecks.checkNotNullExpressionValue(resultCompletable, "");
            }
        }

        return resultCompletable;
    }

    /**
     * For session s1, file /data/s1/scan.bin and reason "can't be read", this gives: In session:
     * 's1', file: 'scan.bin' can't be read.
     */
    public static final String buildFileErrorMessage(SessionFileData fileData, File file, String reason) {
        String sessionId = fileData.getSessionId();
        String fileName = file.getName();
        return "In session: '" + sessionId + "', file: '" + fileName + "' " + reason;
    }

    /**
     * Same pattern as the other ...Rx methods: the lambda forwards this, the session id and the
     * challenge data to the static worker below.
     */
    public final Completable fetchCertificateForChallengeRx(final String sessionId, final ChallengeData challengeData) {
        Completable completable = Completable.defer(() -> fetchCertificateForChallenge(this, sessionId, challengeData));
        NullChecks.checkNotNullExpressionValue(completable, "");
        return completable;
    }

    /**
     * Loads the certificate, maps it together with the session id and uploads the result
     * using the challenge data.
     */
    public static final Completable fetchCertificateForChallenge(
            DebugSessionManager manager,
            String sessionId,
            ChallengeData challengeData
    ) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("this$0")), NullChecks.class.getName());
        }
        if (sessionId == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$sessionId")), NullChecks.class.getName());
        }
        if (challengeData == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$challengeData")), NullChecks.class.getName());
        }

        // certificateUseCase yields a Single. CertificateDataMapper, built from the manager
        // and the session id, is applied to it through SingleFlatMap.
        Single certSingle = Single.wrap(manager.certificateUseCase.invoke());
        CertificateDataMapper dataMapper = new CertificateDataMapper(manager, sessionId);
        Objects.requireNonNull(dataMapper, "mapper is null");
        Single certWithSession = new SingleFlatMap<>(certSingle, dataMapper);

        // This step reads the hook in _init_$lambda$3, which is used for Single chains, not
        // the ActivityViewModelLazyKt$viewModels$1 hook used for Completable chains.
        Function onAssemblyFn = values.valueOf._init_$lambda$3;
        Single assembledCert = certWithSession;
        if (onAssemblyFn != null) {
            assembledCert = (Single) values.valueOf.values(onAssemblyFn, certWithSession);
        }

        IssuesInfoMapper issuesMapper = new IssuesInfoMapper(manager, challengeData);
        Objects.requireNonNull(issuesMapper, "mapper is null");
        // IssuesInfoMapper holds the challenge data and is applied to the mapped single's value;
        // SingleFlatMapCompletable makes the result a Completable.
        Completable result = new SingleFlatMapCompletable<>(assembledCert, issuesMapper);

        Function finalAssemblyFn = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
        Completable finalResult = result;
        if (finalAssemblyFn != null) {
            finalResult = (Completable) values.valueOf.values(finalAssemblyFn, result);
        }

        return finalResult;
    }

    public final Completable uploadChallengeDataRx(final String payload, final ChallengeData challengeData) {
        Completable completable = Completable.defer(() -> uploadChallengeData(this, payload, challengeData));
        NullChecks.checkNotNullExpressionValue(completable, "");
        return completable;
    }

    /**
     * payload and challengeData are bundled in a ChallengeBundle for encryptPayloadAsync on
     * uploadDataUseCase. A null payload is reported under the name $data.
     */
    public static final Completable uploadChallengeData(
            DebugSessionManager manager,
            String payload,
            ChallengeData challengeData
    ) {
        if (manager == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("this$0")), NullChecks.class.getName());
        }
        if (payload == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$data")), NullChecks.class.getName());
        }
        if (challengeData == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$challengeData")), NullChecks.class.getName());
        }

        ChallengeBundle bundle = new ChallengeBundle(payload, challengeData);
        return manager.uploadDataUseCase.encryptPayloadAsync(bundle);
    }

}
