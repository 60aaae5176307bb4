/*
 * Turns a reported Throwable into stored error report rows. invoke picks an SDK label by matching
 * known package prefixes, first against the throwable's toString text and then against its
 * stack-frame class names; if neither matches, nothing is stored. A CompositeException is split so
 * that each inner throwable becomes its own row. saveError builds the entity with a fresh UUID,
 * the joined stack trace, a timestamp and the version name. It then inserts the entity through the
 * DAO's adapter inside a Room transaction, synchronously on the calling thread.
 */
package com.sylatix.report_sdk;

import androidx.room.RoomDatabase;

import com.sylatix.core.utils.LogManagerKt;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import o.Preconditions;
import o.TimestampSource;

public final class ErrorReporter implements ErrorReportSyncUseCase {
    public final BuildTypeLabel versionProvider;
    public final ErrorReportRepository errorReportRepository;

    public ErrorReporter(ErrorReportRepository errorReportRepository, BuildTypeLabel buildTypeLabel) {
        if (errorReportRepository == null) {
            Preconditions.throwParameterIsNull("errorReportRepository");
        }
        if (buildTypeLabel == null) {
            Preconditions.throwParameterIsNull("versionProvider");
        }
        this.errorReportRepository = errorReportRepository;
        this.versionProvider = buildTypeLabel;
    }

    /**
     * Appends the capitalized build type to a fixed prefix; for example, if it returned "Release",
     * the result would be "2.3.0-prodRelease".
     */
    public final String getVersionName() {
        return "2.3.0-prod".concat(String.valueOf(BuildTypeLabel.getCapitalizedBuildType()));
    }

    /**
     * Stores one throwable as a report row, where str is the SDK label and z the fatal flag. If
     * the insert throws, the exception propagates after the transaction ends without being marked
     * successful.
     */
    public final void saveError(Throwable th, String str, boolean z) {
        String uuid = UUID.randomUUID().toString();
        Preconditions.checkNotNullExpressionValue(uuid, "");
        StackTraceElement[] stackTrace = th.getStackTrace();
        Preconditions.checkNotNullExpressionValue(stackTrace, "");
        // Frames are formatted by StackTraceLineFormatter and joined with newline-tab, with empty
        // prefix and suffix and no limit (-1), so the "..." truncation text never appears.
        String stacktrace = ArraysKt.joinToString(stackTrace, "\n\t", "", "", -1, "...", StackTraceLineFormatter.INSTANCE);
        String name = th.getClass().getName();
        String message = th.getMessage();
        kotlin.time.Duration.Companion converter = kotlin.time.Duration.Companion;
        long currentTimeMillis = System.currentTimeMillis();
        DurationUnit durationUnit = DurationUnit.MILLISECONDS;
        // The current wall-clock milliseconds are wrapped in a Duration and converted back through
        // TimestampSource.toMillis to give the stored timestamp.
        long timestamp = TimestampSource.toMillis(DurationKt.toDuration(currentTimeMillis, durationUnit));
        String versionName = getVersionName();
        new ErrorReportData(uuid, name, message, stacktrace, z, timestamp, str, versionName);
        ErrorReportRepository errorReportRepository = this.errorReportRepository;
        // The id of 0L turns into NULL in the insert query, so SQLite assigns a new row id.
        ErrorReportEntity errorReportEntity = new ErrorReportEntity(uuid, name, message, stacktrace, z, timestamp, str, versionName, 0L);
        // The cast requires the repository's DAO to be the Room implementation; any other
        // ErrorReportDao subclass throws ClassCastException here.
        ErrorReportDaoImpl errorReportDaoImpl = (ErrorReportDaoImpl) errorReportRepository.errorReportDao;
        RoomDatabase roomDatabase = errorReportDaoImpl.database;
        // Room refuses to open a blocking transaction inside a suspending one on this thread, so
        // this throws in that case.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            errorReportDaoImpl.insertAdapter.insertAndReturnId(errorReportEntity);
            // Without this mark, endTransaction rolls the insert back, which is what happens when
            // insertAndReturnId throws.
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // A null parameter skips the whole body and reaches the NullPointerException at the end.
        ThrowableParam throwableParam = (ThrowableParam) obj;
        if (throwableParam != null) {
            Throwable th = throwableParam.throwable;
            boolean z = throwableParam.isFatal;
            // Logging happens before any matching, so a throwable is logged even when no label is
            // found and nothing gets stored.
            LogManagerKt.logE(th);
            String throwableText = th.toString();
            // Package prefixes mapped to the SDK name stored with the report
            List<Pair> listOf = CollectionsKt.listOf(new Pair[]{TuplesKt.to("com.sylatix.report_sdk", "REPORT-SDK"), TuplesKt.to("com.sylatix.debug_sdk", "DEBUG-SDK"), TuplesKt.to("com.sylatix.metric", "METRIC-SDK"), TuplesKt.to("com.sylatix.face_recognition_sdk", "FACE-SDK"), TuplesKt.to("com.sylatix.palm_recognition_sdk", "PALM-SDK"), TuplesKt.to("com.sylatix.it2", "IT2-SDK"), TuplesKt.to("com.sylatix.similarity_search_sdk", "SIMILARITY-SEARCH-SDK"), TuplesKt.to("com.sylatix.integration_sdk", "INTEGRATION-SDK")});
            // The first prefix found in the toString text wins, so list order sets priority; text
            // containing both com.sylatix.metric and com.sylatix.it2 yields METRIC-SDK. The match
            // is case-sensitive.
            String str = null;
            for (Pair pair : listOf) {
                if (StringsKt.contains(throwableText, (String) pair.component1(), false)) {
                    str = (String) pair.getSecond();
                    break;
                }
            }
            if (str == null) {
                // Fall back to the class names in the stack trace
                StackTraceElement[] stackTrace = th.getStackTrace();
                Preconditions.checkNotNullExpressionValue(stackTrace, "");
                // Each frame's declaring class name is collected so that the prefixes can be
                // searched frame by frame.
                ArrayList arrayList = new ArrayList(stackTrace.length);
                for (StackTraceElement stackTraceElement : stackTrace) {
                    arrayList.add(stackTraceElement.getClassName());
                }
                List<Pair> listOf2 = CollectionsKt.listOf(new Pair[]{TuplesKt.to("com.sylatix.report_sdk", "REPORT-SDK"), TuplesKt.to("com.sylatix.debug_sdk", "DEBUG-SDK"), TuplesKt.to("com.sylatix.metric", "METRIC-SDK"), TuplesKt.to("com.sylatix.face_recognition_sdk", "FACE-SDK"), TuplesKt.to("com.sylatix.palm_recognition_sdk", "PALM-SDK"), TuplesKt.to("com.sylatix.it2", "IT2-SDK"), TuplesKt.to("com.sylatix.similarity_search_sdk", "SIMILARITY-SEARCH-SDK"), TuplesKt.to("com.sylatix.integration_sdk", "INTEGRATION-SDK")});
                String str2 = null;
                // The outer loop runs over prefixes and the inner one over frames, so prefix order
                // decides again: frames from both report_sdk and metric give REPORT-SDK, whichever
                // frame comes first.
                for (Pair pair2 : listOf2) {
                    String str3 = (String) pair2.component1();
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String str4 = (String) it.next();
                            if (str4 == null) {
                                throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
                            }
                            if (StringsKt.contains(str4, str3, false)) {
                                str2 = str4;
                                break;
                            }
                        } else {
                            // Running out of frames resets str2, so only a frame found for the
                            // current prefix stops the outer loop.
                            str2 = null;
                            break;
                        }
                    }
                    if (str2 != null) {
                        str = (String) pair2.getSecond();
                        break;
                    }
                }
            }
            // Throwables with no listed package in their text or frames are dropped without being
            // stored.
            if (str != null) {
                boolean z2 = th instanceof CompositeException;
                String str5 = str;
                // Each inner exception of a CompositeException is saved separately, with the label
                // and fatal flag of the outer one; the composite itself is never stored.
                if (z2) {
                    List<Throwable> exceptions = ((CompositeException) th).getExceptions();
                    Preconditions.checkNotNullExpressionValue(exceptions, "");
                    Iterator<Throwable> it2 = exceptions.iterator();
                    while (it2.hasNext()) {
                        Throwable next = it2.next();
                        if (next != null) {
                            saveError(next, str5, z);
                        } else {
                            throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
                        }
                    }
                } else {
                    saveError(th, str5, z);
                }
            }
            // Unit is returned whether or not anything was stored.
            return Unit.INSTANCE;
        }
        throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterIsNullExceptionMessage("param")), Preconditions.class.getName());
    }
}
