/*
 * Immutable, parcelable snapshot of the face-scan screen's flags, countdown, capture progress,
 * hint and retry error. Fields are final, so a change means deriving a new state with
 * copy$default, which picks per field, by bit mask, between the old value and a passed one.
 * CounterTimer uses it this way to update counterValue and counterFinished. equals, hashCode and
 * toString cover all sixteen fields, so two snapshots compare by value. writeToParcel flattens
 * them in declaration order for CREATOR to read back.
 */
package com.sylatix.face_recognition_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import o.Preconditions;

public final class ScanFaceViewState implements Parcelable {
    /**
     * Parcelable looks up this static CREATOR; ScanFaceViewStateCreator must read the values back
     * in exactly the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<ScanFaceViewState> CREATOR = new ScanFaceViewStateCreator();
    public final boolean blockFaceDetection;
    /**
     * CounterTimer.onFinish sets this to true and changes no other field.
     */
    public final boolean counterFinished;
    public final boolean counterStarted;
    /**
     * Rounded seconds written by CounterTimer.onTick; onFinish leaves it at its last value.
     */
    public final int counterValue;
    public final float faceCapturingProgress;
    public final boolean faceDetected;
    public final boolean faceProcessingStarted;
    public final boolean flashButtonVisible;
    public final boolean hideControls;
    public final int instructionHint;
    public final boolean isTorchOn;
    /**
     * May be null; it is the only object-typed field, so it alone needs null handling in equals,
     * hashCode and the parcel.
     */
    public final Throwable retryFlowException;
    public final boolean scanInformationVisible;
    public final boolean showCancelDialog;
    public final boolean showInstructionDialog;
    public final boolean startCameraPreview;



    /**
     * 0 declares that no file descriptors are among the written values.
     */
    @Override
    public final int describeContents() {
        return 0;
    }


    /**
     * Arguments follow the same order as copy$default, its mask bits and writeToParcel. No value
     * is validated, and retryFlowException may be null.
     */
    public ScanFaceViewState(boolean faceProcessingStarted, boolean blockFaceDetection, boolean startCameraPreview, boolean faceDetected, boolean hideControls, int counterValue, boolean counterStarted, boolean counterFinished, boolean isTorchOn, float faceCapturingProgress, boolean scanInformationVisible, boolean flashButtonVisible, Throwable retryFlowException, int instructionHint, boolean showCancelDialog, boolean showInstructionDialog) {
        this.faceProcessingStarted = faceProcessingStarted;
        this.blockFaceDetection = blockFaceDetection;
        this.startCameraPreview = startCameraPreview;
        this.faceDetected = faceDetected;
        this.hideControls = hideControls;
        this.counterValue = counterValue;
        this.counterStarted = counterStarted;
        this.counterFinished = counterFinished;
        this.isTorchOn = isTorchOn;
        this.faceCapturingProgress = faceCapturingProgress;
        this.scanInformationVisible = scanInformationVisible;
        this.flashButtonVisible = flashButtonVisible;
        this.retryFlowException = retryFlowException;
        this.instructionHint = instructionHint;
        this.showCancelDialog = showCancelDialog;
        this.showInstructionDialog = showInstructionDialog;
    }

    // Each set bit in the mask keeps the value of the given state instead of the passed argument.
    public static ScanFaceViewState copy$default(ScanFaceViewState state, boolean faceProcessingStarted, boolean blockFaceDetection, boolean startCameraPreview, boolean faceDetected, boolean hideControls, int counterValue, boolean counterStarted, boolean counterFinished, boolean isTorchOn, float faceCapturingProgress, boolean scanInformationVisible, boolean flashButtonVisible, Throwable retryFlowException, int instructionHint, boolean showCancelDialog, boolean showInstructionDialog, int mask) {
        // state is read only for set bits, so with mask 0 a null state is accepted and the result
        // comes purely from the arguments. Any set bit with a null state throws
        // NullPointerException.
        boolean newFaceProcessingStarted;
        boolean newBlockFaceDetection;
        boolean newStartCameraPreview;
        boolean newFaceDetected;
        boolean newHideControls;
        int newCounterValue;
        boolean newCounterStarted;
        boolean newCounterFinished;
        boolean newIsTorchOn;
        float newFaceCapturingProgress;
        boolean newScanInformationVisible;
        boolean newFlashButtonVisible;
        Throwable newRetryFlowException;
        int newInstructionHint;
        boolean newShowCancelDialog;
        boolean newShowInstructionDialog;
        // Bit n (value 1 << n) belongs to the n-th parameter in order: 1 faceProcessingStarted, 2
        // blockFaceDetection, 4 startCameraPreview, 32 counterValue, 128 counterFinished, 512
        // faceCapturingProgress, 4096 retryFlowException, 32768 showInstructionDialog. Example:
        // 65503 is 65535 minus 32, so every field is kept except counterValue.
        if ((mask & 1) != 0) {
            newFaceProcessingStarted = state.faceProcessingStarted;
        } else {
            newFaceProcessingStarted = faceProcessingStarted;
        }
        if ((mask & 2) != 0) {
            newBlockFaceDetection = state.blockFaceDetection;
        } else {
            newBlockFaceDetection = blockFaceDetection;
        }
        if ((mask & 4) != 0) {
            newStartCameraPreview = state.startCameraPreview;
        } else {
            newStartCameraPreview = startCameraPreview;
        }
        if ((mask & 8) != 0) {
            newFaceDetected = state.faceDetected;
        } else {
            newFaceDetected = faceDetected;
        }
        if ((mask & 16) != 0) {
            newHideControls = state.hideControls;
        } else {
            newHideControls = hideControls;
        }
        if ((mask & 32) != 0) {
            newCounterValue = state.counterValue;
        } else {
            newCounterValue = counterValue;
        }
        if ((mask & 64) != 0) {
            newCounterStarted = state.counterStarted;
        } else {
            newCounterStarted = counterStarted;
        }
        if ((mask & 128) != 0) {
            newCounterFinished = state.counterFinished;
        } else {
            newCounterFinished = counterFinished;
        }
        if ((mask & 256) != 0) {
            newIsTorchOn = state.isTorchOn;
        } else {
            newIsTorchOn = isTorchOn;
        }
        if ((mask & 512) != 0) {
            newFaceCapturingProgress = state.faceCapturingProgress;
        } else {
            newFaceCapturingProgress = faceCapturingProgress;
        }
        if ((mask & 1024) != 0) {
            newScanInformationVisible = state.scanInformationVisible;
        } else {
            newScanInformationVisible = scanInformationVisible;
        }
        if ((mask & 2048) != 0) {
            newFlashButtonVisible = state.flashButtonVisible;
        } else {
            newFlashButtonVisible = flashButtonVisible;
        }
        if ((mask & 4096) != 0) {
            newRetryFlowException = state.retryFlowException;
        } else {
            newRetryFlowException = retryFlowException;
        }
        if ((mask & 8192) != 0) {
            newInstructionHint = state.instructionHint;
        } else {
            newInstructionHint = instructionHint;
        }
        if ((mask & 16384) != 0) {
            newShowCancelDialog = state.showCancelDialog;
        } else {
            newShowCancelDialog = showCancelDialog;
        }
        // Bits above 32768 match no field and have no effect.
        if ((mask & 32768) != 0) {
            newShowInstructionDialog = state.showInstructionDialog;
        } else {
            newShowInstructionDialog = showInstructionDialog;
        }
        // Always returns a new instance; the given state is left untouched.
        return new ScanFaceViewState(newFaceProcessingStarted, newBlockFaceDetection, newStartCameraPreview, newFaceDetected, newHideControls, newCounterValue, newCounterStarted, newCounterFinished, newIsTorchOn, newFaceCapturingProgress, newScanInformationVisible, newFlashButtonVisible, newRetryFlowException, newInstructionHint, newShowCancelDialog, newShowInstructionDialog);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScanFaceViewState)) {
            return false;
        }
        ScanFaceViewState scanFaceViewState = (ScanFaceViewState) obj;
        // Float.compare makes a NaN progress equal to NaN and 0.0f unequal to -0.0f, consistent
        // with Float.hashCode. The exception is compared with its own equals. Throwable inherits
        // identity equality, so states holding different exception objects differ unless a
        // subclass overrides equals.
        return this.faceProcessingStarted == scanFaceViewState.faceProcessingStarted && this.blockFaceDetection == scanFaceViewState.blockFaceDetection && this.startCameraPreview == scanFaceViewState.startCameraPreview && this.faceDetected == scanFaceViewState.faceDetected && this.hideControls == scanFaceViewState.hideControls && this.counterValue == scanFaceViewState.counterValue && this.counterStarted == scanFaceViewState.counterStarted && this.counterFinished == scanFaceViewState.counterFinished && this.isTorchOn == scanFaceViewState.isTorchOn && Float.compare(this.faceCapturingProgress, scanFaceViewState.faceCapturingProgress) == 0 && this.scanInformationVisible == scanFaceViewState.scanInformationVisible && this.flashButtonVisible == scanFaceViewState.flashButtonVisible && (this.retryFlowException == null ? scanFaceViewState.retryFlowException == null : this.retryFlowException.equals(scanFaceViewState.retryFlowException)) && this.instructionHint == scanFaceViewState.instructionHint && this.showCancelDialog == scanFaceViewState.showCancelDialog && this.showInstructionDialog == scanFaceViewState.showInstructionDialog;
    }

    @Override
    public final int hashCode() {
        // i stays 0 for a null retryFlowException, so a missing exception adds nothing.
        int i = 0;
        int hashCode = Boolean.hashCode(this.faceProcessingStarted);
        int hashCode2 = Boolean.hashCode(this.blockFaceDetection);
        int hashCode3 = Boolean.hashCode(this.startCameraPreview);
        int hashCode4 = Boolean.hashCode(this.faceDetected);
        int hashCode5 = Boolean.hashCode(this.hideControls);
        int hashCode6 = Integer.hashCode(this.counterValue);
        int hashCode7 = Boolean.hashCode(this.counterStarted);
        int hashCode8 = Boolean.hashCode(this.counterFinished);
        int hashCode9 = Boolean.hashCode(this.isTorchOn);
        int hashCode10 = Float.hashCode(this.faceCapturingProgress);
        int hashCode11 = Boolean.hashCode(this.scanInformationVisible);
        int hashCode12 = Boolean.hashCode(this.flashButtonVisible);
        Throwable exception = this.retryFlowException;
        if (exception != null) {
            i = exception.hashCode();
        }
        // Folds the fields in declaration order as h = h * 31 + next, from faceProcessingStarted
        // to showInstructionDialog, and int overflow wraps. Example for the first two fields, true
        // then false: 1231 * 31 + 1237 = 39398.
        return Boolean.hashCode(this.showInstructionDialog) + ((Boolean.hashCode(this.showCancelDialog) + ((Integer.hashCode(this.instructionHint) + ((i + ((hashCode12 + ((hashCode11 + ((hashCode10 + ((hashCode9 + ((hashCode8 + ((hashCode7 + ((hashCode6 + ((hashCode5 + ((hashCode4 + ((hashCode3 + ((hashCode2 + (hashCode * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Lists fields in declaration order, for example
        // ScanFaceViewState(faceProcessingStarted=false, ..., showInstructionDialog=false). The
        // ',' followed by ' flashButtonVisible' still yields the usual ', ' separator, and a null
        // exception prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("ScanFaceViewState(");
        sb.append("faceProcessingStarted=" + this.faceProcessingStarted + ", ");
        sb.append("blockFaceDetection=" + this.blockFaceDetection + ", ");
        sb.append("startCameraPreview=" + this.startCameraPreview + ", ");
        sb.append("faceDetected=" + this.faceDetected + ", ");
        sb.append("hideControls=" + this.hideControls + ", ");
        sb.append("counterValue=" + this.counterValue + ", ");
        sb.append("counterStarted=" + this.counterStarted + ", ");
        sb.append("counterFinished=" + this.counterFinished + ", ");
        sb.append("isTorchOn=" + this.isTorchOn + ", ");
        sb.append("faceCapturingProgress=" + this.faceCapturingProgress + ", ");
        sb.append("scanInformationVisible=" + this.scanInformationVisible + ",");
        sb.append(" flashButtonVisible=" + this.flashButtonVisible + ", ");
        sb.append("retryFlowException=" + this.retryFlowException + ", ");
        sb.append("instructionHint=" + this.instructionHint + ", ");
        sb.append("showCancelDialog=" + this.showCancelDialog + ", ");
        sb.append("showInstructionDialog=" + this.showInstructionDialog)  ;
        sb.append(")");
        return sb.toString();
    }

    /**
     * This order and these types are the wire format: reading back in any other sequence shifts
     * every later value.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // A null parcel throws NullPointerException naming the parameter out.
        if (parcel == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterNullMessage("out")), Preconditions.class.getName());
        }
        // Booleans are written as int 1 or 0, not with writeBoolean.
        parcel.writeInt(this.faceProcessingStarted ? 1 : 0);
        parcel.writeInt(this.blockFaceDetection ? 1 : 0);
        parcel.writeInt(this.startCameraPreview ? 1 : 0);
        parcel.writeInt(this.faceDetected ? 1 : 0);
        parcel.writeInt(this.hideControls ? 1 : 0);
        parcel.writeInt(this.counterValue);
        parcel.writeInt(this.counterStarted ? 1 : 0);
        parcel.writeInt(this.counterFinished ? 1 : 0);
        parcel.writeInt(this.isTorchOn ? 1 : 0);
        // The only float in the stream, so it must be read back with readFloat.
        parcel.writeFloat(this.faceCapturingProgress);
        parcel.writeInt(this.scanInformationVisible ? 1 : 0);
        parcel.writeInt(this.flashButtonVisible ? 1 : 0);
        // Goes through Java serialization, so anything the Throwable references must be
        // serializable or the write fails with a RuntimeException. A null exception writes a null
        // marker and reads back as null.
        parcel.writeSerializable(this.retryFlowException);
        parcel.writeInt(this.instructionHint);
        parcel.writeInt(this.showCancelDialog ? 1 : 0);
        parcel.writeInt(this.showInstructionDialog ? 1 : 0);
    }
}
