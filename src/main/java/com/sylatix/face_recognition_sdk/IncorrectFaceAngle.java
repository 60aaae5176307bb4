package com.sylatix.face_recognition_sdk;

/**
 * The head is turned too far on one axis: the hint's string id and the reason as text.
 */
public final class IncorrectFaceAngle extends FacePose {
    public IncorrectFaceAngle(Integer eventCode, String eventText) {
        super(eventCode, eventText);
    }
}
