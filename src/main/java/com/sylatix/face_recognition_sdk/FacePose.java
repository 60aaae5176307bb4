package com.sylatix.face_recognition_sdk;

/**
 * Base of the head pose states: the string resource shown for the pose (null when the face is
 * frontal) and the pose's text.
 */
public abstract class FacePose {
    public final Integer eventCode;
    public final String eventText;

    public FacePose(Integer eventCode, String eventText) {
        this.eventCode = eventCode;
        this.eventText = eventText;
    }

    public final String getEventText() {
        return this.eventText;
    }
}
