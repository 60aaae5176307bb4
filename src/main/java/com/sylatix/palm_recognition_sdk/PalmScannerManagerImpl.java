/*
 * Entry points through which a host app starts a palm scan. One method builds a PalmScanFragment
 * whose argument bundle carries the liveness flag, palm side and flow orchestrator. Three
 * overloads instead start ScanPalmActivity with the same values as intent extras, through an
 * ActivityResultLauncher, through an Activity with a request code, or through a Fragment with a
 * request code. Each method checks its object parameters first and throws a wrapped
 * NullPointerException naming the parameter before anything is built. The fragment path and the
 * activity path store palm side and liveness under different keys.
 */
package com.sylatix.palm_recognition_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sylatix.palm_recognition_sdk.data.PalmSide;
import com.sylatix.palm_recognition_sdk.data.manager.PalmScannerManager;
import com.sylatix.palm_recognition_sdk.ui.scan.ScanPalmActivity;
import com.sylatix.utils_data.FlowOrchestrator;

import o.Preconditions;
import androidx.activity.result.ActivityResultLauncher;

/**
 * SDK's palm scan manager implementation.
 */
public final class PalmScannerManagerImpl implements PalmScannerManager {

    /**
     * Creates a palm scan fragment for a right or left palm (side).
     *
     * @param palmSide left or right palm
     * @param palmLivenessRequired whether liveness is checked
     * @param flowOrchestrator orchestrator passed to the fragment
     * @return right/left palm scan fragment.
     */
    @Override
    public final Fragment getScanFragment(PalmSide palmSide,
                                          boolean palmLivenessRequired, FlowOrchestrator flowOrchestrator) {
        // Both palmSide and flowOrchestrator are stored in the argument bundle as parcelables, so
        // each must be non-null.
        if (palmSide == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("palmSide")),
                    Preconditions.class.getName());
        }
        if (flowOrchestrator == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("flowOrchestrator")),
                    Preconditions.class.getName());
        }
        if (palmSide == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("palmSide")),
                    Preconditions.class.getName());
        }
        if (flowOrchestrator == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("flowOrchestrator")),
                    Preconditions.class.getName());
        }
        Fragment fragment = new PalmScanFragment();
        Bundle bundle = new Bundle();
        // The fragment uses the keys USE_LIVENESS_KEY and PALM_SIDE_KEY, not the scanPalmSide and
        // useLiveness extras of the activity overloads; only FLOW_ORCHESTRATOR_KEY is common to
        // both paths.
        bundle.putBoolean("USE_LIVENESS_KEY", palmLivenessRequired);
        bundle.putParcelable("PALM_SIDE_KEY", palmSide);
        bundle.putParcelable("FLOW_ORCHESTRATOR_KEY", flowOrchestrator);
        // The arguments are attached before the fragment is returned, so they are already in place
        // when the caller adds it to a fragment manager.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void startActivityDetection(Context context,
                                             ActivityResultLauncher scanResultLauncher,
                                             PalmSide palmSide,
                                             boolean palmLivenessRequired,
                                             FlowOrchestrator flowOrchestrator) {
        // The boolean liveness flag needs no check; each object parameter is checked in turn, and
        // the first null one stops the call.
        if (context == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("context")),
                    Preconditions.class.getName());
        }
        if (scanResultLauncher == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("resultLauncher")),
                    Preconditions.class.getName());
        }
        if (palmSide == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("palmSide")),
                    Preconditions.class.getName());
        }
        if (flowOrchestrator == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("flowOrchestrator")),
                    Preconditions.class.getName());
        }

        // All three activity overloads write the same three extras under scanPalmSide, useLiveness
        // and FLOW_ORCHESTRATOR_KEY, so the activity sees identical input whichever route starts
        // it.
        Intent intent = new Intent(context, ScanPalmActivity.class);
        intent.putExtra("scanPalmSide", palmSide);
        intent.putExtra("useLiveness", palmLivenessRequired);
        intent.putExtra("FLOW_ORCHESTRATOR_KEY", flowOrchestrator);
        // The result goes to the callback registered with this launcher; null means no launch
        // options.
        scanResultLauncher.launch(intent,null);
    }

    /**
     * Starts the scan palm activity for a result.
     *
     * @param activity activity that receives the result
     */
    @Override
    public final void startActivityDetection(Activity activity,
                                             int requestCode,
                                             PalmSide palmSide,
                                             boolean palmLivenessRequired,
                                             FlowOrchestrator flowOrchestrator) {
        if (activity == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("activity")),
                    Preconditions.class.getName());
        }
        if (palmSide == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("palmSide")),
                    Preconditions.class.getName());
        }
        if (flowOrchestrator == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("flowOrchestrator")),
                    Preconditions.class.getName());
        }
        // Here the activity itself is the Context for the explicit intent.
        Intent intent = new Intent(activity, ScanPalmActivity.class);
        intent.putExtra("scanPalmSide", palmSide);
        intent.putExtra("useLiveness", palmLivenessRequired);
        intent.putExtra("FLOW_ORCHESTRATOR_KEY", flowOrchestrator);
        // The result comes back to this activity's onActivityResult tagged with requestCode, which
        // the caller uses to recognise it.
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Starts the scan palm activity for a result.
     *
     * @param fragment fragment that receives the result
     */
    @Override
    public final void startActivityDetection(Fragment fragment,
                                             int requestCode,
                                             PalmSide palmSide,
                                             boolean palmLivenessRequired,
                                             FlowOrchestrator flowOrchestrator) {
        if (fragment == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("fragment")),
                    Preconditions.class.getName());
        }
        if (palmSide == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("palmSide")),
                    Preconditions.class.getName());
        }
        if (flowOrchestrator == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("flowOrchestrator")),
                    Preconditions.class.getName());
        }
        // getContext() is null while the fragment is not attached, so this overload needs an
        // attached fragment to build a usable intent.
        Intent intent = new Intent(fragment.getContext(), ScanPalmActivity.class);
        intent.putExtra("scanPalmSide", palmSide);
        intent.putExtra("useLiveness", palmLivenessRequired);
        intent.putExtra("FLOW_ORCHESTRATOR_KEY", flowOrchestrator);
        // Starting through the fragment delivers the result to the fragment's own onActivityResult
        // with requestCode, not to its host activity.
        fragment.startActivityForResult(intent,requestCode);
    }
}
