/*
 * Base for log events, pairing a nullable Integer code with a text; both are fixed at
 * construction.
 */
package com.sylatix.face_recognition_sdk;

public abstract class LogEvent {
    public final Integer eventCode;
    public final String eventText;

    public LogEvent(Integer eventCode, String eventText) {
        this.eventCode = eventCode;
        this.eventText = eventText;
    }

    public final String getEventText() {
        return eventText;
    }
}
