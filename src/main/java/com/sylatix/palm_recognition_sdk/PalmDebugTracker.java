/*
 * Tracks one palm scan attempt for the debug SDK in a single static record shared by every caller.
 * startAttempt turns the palm library's "enable_test" config on or off depending on whether a
 * DebugSDK instance exists, and it creates a new record only when one does. saveImage and
 * addImageData attach data to that record. finishAttempt stamps its end time, marks it passed or
 * failed, hands it to the debug data manager and clears it. When no record is open, saveImage and
 * addImageData do nothing.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.debug_sdk.client.DebugSDK;
import com.sylatix.debug_sdk.data.model.ImageData;
import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData;
import com.sylatix.debug_sdk.data.model.palm.PalmScanImageData;
import com.sylatix.debug_sdk.domain.manager.DataManager;
import com.sylatix.debug_sdk.util.AttemptResult;
import com.sylatix.palm_recognition_sdk.data.PalmSide;
import com.lanvinex.palm.PalmID;

import java.util.UUID;

public final class PalmDebugTracker {
    /**
     * Null until a debug attempt starts, and set to null again by finishAttempt.
     */
    public static PalmScanDebugData currentScan;
    public static final PalmDebugTracker instance = new PalmDebugTracker();

    public final void startAttempt(boolean isAuthFlow, PalmSide currentPalmSide) {
        // Without a debug SDK, test mode is switched off and no record is created, but a missing
        // session still throws because PalmSDK.init() must run first.
        if (DebugSDK.Companion.getInstance() == null) {
            PalmSession session = PalmSession.current;
            if (session == null) {
                throw new IllegalStateException("Need to call PalmSDK.init() before use".toString());
            }
            PalmID palmID = session.palmSdk.palmId;
            // An absent or invalid PalmID skips the config change instead of failing.
            if (palmID == null || !palmID.IsValid()) {
                return;
            }
            palmID.SetConfig("enable_test", "false");
            return;
        }
        PalmSession activeSession = PalmSession.current;
        if (activeSession == null) {
            throw new IllegalStateException("Need to call PalmSDK.init() before use".toString());
        }
        PalmID activePalmId = activeSession.palmSdk.palmId;
        if (activePalmId != null && activePalmId.IsValid()) {
            activePalmId.SetConfig("enable_test", "true");
        }
        // A random UUID identifies the attempt. The boolean records whether the right palm is
        // being scanned, and the lists start empty so data can be appended later.
        String string = UUID.randomUUID().toString();
        currentScan = new PalmScanDebugData(string, System.currentTimeMillis(), currentPalmSide.equals(PalmSide.Right.INSTANCE), isAuthFlow, null, null, null, new java.util.ArrayList<>(), null, new java.util.ArrayList<>(), new java.util.ArrayList<>());
        PalmDebugLog.logDebug(this, "Starting new palm scan attempt with id: " + string, PalmFlowComponent.ORCHESTRATOR);
    }

    public static PalmScanDebugData getCurrentScan() {
        return currentScan;
    }

    public static void saveImage(ImageData data) {
        PalmScanDebugData scan = getCurrentScan();
        if (scan != null) {
            DebugSDK debugSdk = DebugSDK.Companion.getInstance();
            if (debugSdk != null) {
                DataManager dataManager = debugSdk.getDataManager();
                if (dataManager != null) {
                    dataManager.saveImage(data, scan.getFilesInfo());
                }
            }
        }
    }

    public static void addImageData(PalmScanImageData imageData) {
        PalmScanDebugData scan = getCurrentScan();
        // Image data is appended only when an attempt is open and its list is present.
        if (scan != null && scan.getPalmScanImageData() != null) {
            scan.getPalmScanImageData().add(imageData);
        }
    }

    public static void finishAttempt(AttemptResult attemptResult) {
        PalmScanDebugData scan = getCurrentScan();
        if (scan != null) {
            scan.setAttemptEndTimestamp(System.currentTimeMillis());
            // Any result other than Passed counts as a failure, and its message is stored as the
            // fail reason.
            if (attemptResult instanceof AttemptResult.Passed) {
                PalmDebugLog.logDebug(scan, "Palm scan finished, adding attempt data to session, result: PASSED", PalmFlowComponent.ORCHESTRATOR);
                scan.setPassed(true);
            } else {
                PalmDebugLog.logDebug(scan, "Palm scan failed, adding attempt data to session, result: " + attemptResult.getMessage(), PalmFlowComponent.ORCHESTRATOR);
                scan.setFailReason(attemptResult.getMessage());
                scan.setPassed(false);
            }
            DebugSDK debugSdk = DebugSDK.Companion.getInstance();
            if (debugSdk != null) {
                DataManager dataManager = debugSdk.getDataManager();
                if (dataManager != null) {
                    dataManager.addPalmScanDebugData(scan);
                }
            }
        }
        // Cleared even when no record was open or no data manager took it, so the next attempt
        // starts from null.
        currentScan = null;
    }
}
