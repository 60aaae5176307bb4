/*
 * Log event whose text goes through requireEventText before it reaches LogEvent, while the code
 * may still be null.
 */
package com.sylatix.face_recognition_sdk;

import o.Preconditions;

public final class TextLogEvent extends LogEvent {
    public TextLogEvent(Integer faceScanCode, String logEventText) {
        super(faceScanCode, requireEventText(logEventText));
    }

    // Checks the text before the superclass constructor runs
    private static String requireEventText(String logEventText) {
        if (logEventText == null) {
            Preconditions.RemoteActionCompatParcelizer("logEventText");
        }
        return logEventText;
    }
}
