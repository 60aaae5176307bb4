/*
 * Records face-scan debug events. Each message becomes an EventLog stamped against the current
 * scan attempt's start time. That log is appended to the shared FaceScanDebugLogger.currentScan
 * when one exists and is always echoed to the debug log. The two time helpers create and subtract
 * millisecond-based TimeSpan values, so callers can time a step and pass its length as the
 * duration.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.core.utils.LogManagerKt;
import com.sylatix.debug_sdk.data.model.EventLog;
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData;
import com.sylatix.debug_sdk.util.LogsKt;

import java.util.List;

import kotlin.time.DurationUnit;

import o.TimeSpan;
import o.NullChecks;
import o.TimeSpans;

public abstract class FaceScanLogger {
    public static final void logEvent(Object $this$logEvent, String message, CameraLogTags component, TimeSpan duration) {
        if ($this$logEvent == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("$this$logEvent")), NullChecks.class.getName());
        } else if (message == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("message")), NullChecks.class.getName());
        } else if (component == null) {
            throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("component")), NullChecks.class.getName());
        } else {
            // With no active scan the attempt start is null, but the event is still created and
            // logged.
            FaceScanDebugData currentScan = FaceScanDebugLogger.currentScan;
            Long attemptStart = currentScan != null ? Long.valueOf(currentScan.getAttemptStartTimestamp()) : null;
            EventLog eventLog = LogsKt.createEventLog_Q2Q30fc(attemptStart, message, component, duration != null ? duration.toDuration() : null);
            if (eventLog == null) {
                throw NullChecks.fixStackTrace(new NullPointerException(NullChecks.nullParameterMessage("eventLog")), NullChecks.class.getName());
            } else {
                // currentScan is read again here, so the event joins whichever scan is current
                // now; with no scan or no list it is only logged.
                currentScan = FaceScanDebugLogger.currentScan;
                List<EventLog> eventLogs;
                if (currentScan != null && (eventLogs = currentScan.getEventLogs()) != null) {
                    eventLogs.add(eventLog);
                }

                LogManagerKt.logD($this$logEvent, eventLog.getMessage());
            }
        }
    }

    public static void logEvent(Object $this$logEvent, String message, CameraLogTags component) {
        logEvent($this$logEvent, message, component, null);
    }

    public static final long currentTimeMark() {
        return TimeSpans.toTimeSpan(System.currentTimeMillis(), DurationUnit.MILLISECONDS);
    }

    /**
     * The start value must come from currentTimeMark; a mark taken 40 ms earlier yields a 40 ms
     * span.
     */
    public static final long elapsedSince(long start) {
        return TimeSpan.minus(TimeSpans.toTimeSpan(System.currentTimeMillis(), DurationUnit.MILLISECONDS), start);
    }
}
