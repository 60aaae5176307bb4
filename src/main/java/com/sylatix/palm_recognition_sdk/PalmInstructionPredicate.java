/*
 * RxJava mapping step that ignores its Unit input and reads the SCAN_PALM_INSTRUCTION_KEY flag
 * from the view model's settings, returning false when the flag was never written.
 */
package com.sylatix.palm_recognition_sdk;

import android.content.SharedPreferences;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Function;

/**
 * Returns whether the palm scan instructions have already been shown.
 */
public final class PalmInstructionPredicate implements Function {
    public final PalmScanViewModel owner;

    public PalmInstructionPredicate(PalmScanViewModel palmScanViewModel) {
        this.owner = palmScanViewModel;
    }

    @Override
    public final Object apply(Object obj) {
        Unit unused = (Unit) obj;
        // palmSettings must be a PalmSessionHandleImpl or the cast throws; reading the lazy
        // preferences opens them on first use.
        return ((SharedPreferences) ((PalmSessionHandleImpl) this.owner.palmSettings).prefsLazy.getValue()).getBoolean("SCAN_PALM_INSTRUCTION_KEY", false);
    }
}
