/*
 * Ties one camera controller to one palm identity engine. Building a session registers it with
 * PalmCameraController2.INSTANCE so that preview restarts reach it, and a static slot holds
 * whichever session was last passed to setCurrent. Frames and messages reach the engine only while
 * it reports itself valid, and frames also need it to be enrolled.
 */
package com.sylatix.palm_recognition_sdk;

import com.lanvinex.palm.PalmFrame;
import com.lanvinex.palm.PalmID;
import com.lanvinex.palm.PalmLivenessEnum;
import com.lanvinex.palm.PalmMessage;

import java.util.Calendar;

import o.zzfr;

public final class PalmSession {
    public static final ScanSessionFactory sessionHelper = ScanSessionFactory.INSTANCE;
    public PalmLivenessEnum livenessStatus;
    public static PalmSession current;

    public final BaseCameraController camera;
    public final PalmIdentity palmSdk;

    public static final void setCurrent(PalmSession session) {
        current = session;
    }

    public PalmSession(BaseCameraController camera, PalmIdentity palmSdk) {
        // Liveness starts at None until something assigns a status.
        this.livenessStatus = PalmLivenessEnum.None;
        this.camera = camera;
        this.palmSdk = palmSdk;

        PalmCameraController2.INSTANCE.sessions.add(this);
    }

    public final PalmMessage waitMessage() {
        if (!this.palmSdk.isValid()) {
            // Null here means an invalid engine, returned before WaitMessage is ever called.
            return null;
        }
        PalmID opId = this.palmSdk.palmId;
        return opId.WaitMessage();
    }

    public final PalmLivenessEnum getLivenessStatus() {
        return this.livenessStatus;
    }

    public final void processFrame(PalmFrame frame) {
        if (frame == null) {
            zzfr.RemoteActionCompatParcelizer("frame");
        }

        PalmIdentity sdk = this.palmSdk;

        if (frame == null) {
            zzfr.RemoteActionCompatParcelizer("frame");
        }

        if (sdk.isValid() && sdk.isEnrolled) {
            // Stamps the first image with the current wall-clock time in milliseconds, so the
            // frame needs at least one image.
            frame.images[0].timestamp = Calendar.getInstance().getTimeInMillis();
            PalmID palmId = sdk.palmId;
            palmId.ProcessFrame(frame);
        }
    }

}
