/*
 * Builds timestamped debug EventLog entries and records them. logDebug takes the start time of the
 * scan attempt held in PalmDebugTracker.currentScan, if there is one, and has createEventLog build
 * an entry. It appends that entry to the scan's event list and writes its message to the debug
 * log. createEventLog stamps the current time, works out the time since the attempt start and an
 * optional operation duration, and puts both into the entry's text and numeric fields.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.core.utils.LogManagerKt;
import com.sylatix.debug_sdk.data.model.EventLog;
import com.sylatix.debug_sdk.data.model.FlowComponent;
import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.time.DurationUnit;

import o.Preconditions;
import o.TimeSpan;
import o.TimeSpans;

public abstract class PalmDebugLog {
    /**
     * The pattern ends in SS, so milliseconds print with at least two digits: 7 ms shows as 07 and
     * 123 ms as 123.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SS", Locale.getDefault());

    public static final void logDebug(Object source, String str, PalmFlowComponent scenarioFlowComponent) {
        if (source == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("<this>")), Preconditions.class.getName());
        }

        if (str == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("message")), Preconditions.class.getName());
        }
        if (scenarioFlowComponent == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("component")), Preconditions.class.getName());
        }
        // Without a current scan the start time stays null, so the entry carries no elapsed time.
        PalmScanDebugData palmStart = PalmDebugTracker.currentScan;
        Long scan;
        if (palmStart != null) {
            scan = Long.valueOf(palmStart.getAttemptStartTimestamp());
        } else {
            scan = null;
        }

        EventLog log = createEventLog(source, scan, str, scenarioFlowComponent, null);
        if (log == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("eventLog")), Preconditions.class.getName());
        }
        PalmScanDebugData palmDebugStore = PalmDebugTracker.currentScan;
        // The entry is kept only when a scan is active and has an event list; the message is
        // logged either way.
        if (palmDebugStore != null) {
            List<EventLog> palmDebugData = palmDebugStore.getEventLogs();
            if (palmDebugData != null) {
                palmDebugData.add(log);
            }
        }

        LogManagerKt.logD(source, log.getMessage());
    }

    public static final EventLog createEventLog(Object source, Long palmLong, String s, FlowComponent flowComponent, TimeSpan operationDuration) {
        TimeSpan sinceAttemptStart;
        TimeSpan.Companion palmDuration = TimeSpan.Companion;
        long tsP = System.currentTimeMillis();
        DurationUnit unit = DurationUnit.MILLISECONDS;
        long now = TimeSpans.toTimeSpan(tsP, unit);
        if (palmLong != null) {
            // Elapsed time is now minus the attempt start: an attempt started at 1000 ms and
            // logged at 4500 ms gives 3500 ms.
            long elapsed = TimeSpan.minus(now, TimeSpans.toTimeSpan(palmLong.longValue(), unit));
            sinceAttemptStart = TimeSpan.of(elapsed);
        } else {
            sinceAttemptStart = null;
        }

        String format = timestampFormat.format(new Date(TimeSpan.toMillis(now)));
        String str = "Logged on " + format + ": " + s;
        // When a duration is given the text gets a suffix; for example, a 250 ms operation adds ",
        // operation took: 250 ms".
        if (operationDuration != null) {
            long opTime = operationDuration.rawValue;
            long opTimeMS = TimeSpan.toMillis(operationDuration.rawValue);
            String message = str + ", operation took: " + opTimeMS + " ms";
            if (message != null) {
                str = message;
            }
        }

        String name = source.getClass().getName();
        Long l = null;
        Long l2 = sinceAttemptStart != null ? Long.valueOf(TimeSpan.toMillis(sinceAttemptStart.rawValue)) : null;
        if (operationDuration != null) {
            l = Long.valueOf(TimeSpan.toMillis(operationDuration.rawValue));
        }

        Long l3 = l;
        long timestampMillis = TimeSpan.toMillis(now);
        // String.valueOf turns a null component into the text null rather than failing.
        String componentName = String.valueOf(flowComponent);
        if (name != null) {
            return new EventLog(name, str, timestampMillis, l2, l3, componentName);
        }
        throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
    }
}
