/*
 * Parcelable creator for ScanFaceViewState. createFromParcel reads sixteen values and passes them
 * by position to the constructor. The read order here, the writer's order and the constructor's
 * parameter order must therefore change together, or values land in the wrong fields without any
 * error.
 */
package com.sylatix.face_recognition_sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a ScanFaceViewState from a parcel, reading the fields back in the order
 * ScanFaceViewState.writeToParcel writes them (booleans as ints, nonzero for true).
 */
public final class ScanFaceViewStateCreator implements Parcelable.Creator<ScanFaceViewState> {
    @Override
    public final ScanFaceViewState createFromParcel(Parcel parcel) {
        // A null parcel fails at once with "parcel" as the message, instead of failing on the
        // first read.
        if (parcel == null) {
            throw new NullPointerException("parcel");
        }
        boolean faceProcessingStarted = parcel.readInt() != 0;
        boolean blockFaceDetection = parcel.readInt() != 0;
        boolean startCameraPreview = parcel.readInt() != 0;
        boolean faceDetected = parcel.readInt() != 0;
        boolean hideControls = parcel.readInt() != 0;
        // counterValue and instructionHint are read as raw ints and faceCapturingProgress as a
        // float, with no range check. A progress outside 0 to 360 therefore passes straight into
        // the state.
        int counterValue = parcel.readInt();
        boolean counterStarted = parcel.readInt() != 0;
        boolean counterFinished = parcel.readInt() != 0;
        boolean isTorchOn = parcel.readInt() != 0;
        float faceCapturingProgress = parcel.readFloat();
        boolean scanInformationVisible = parcel.readInt() != 0;
        boolean flashButtonVisible = parcel.readInt() != 0;
        // readSerializable returns null when null was written. A value that is not a Throwable
        // fails this cast with ClassCastException.
        Throwable retryFlowException = (Throwable) parcel.readSerializable();
        int instructionHint = parcel.readInt();
        boolean showCancelDialog = parcel.readInt() != 0;
        boolean showInstructionDialog = parcel.readInt() != 0;
        return new ScanFaceViewState(faceProcessingStarted, blockFaceDetection, startCameraPreview, faceDetected,
                hideControls, counterValue, counterStarted, counterFinished, isTorchOn, faceCapturingProgress,
                scanInformationVisible, flashButtonVisible, retryFlowException, instructionHint, showCancelDialog,
                showInstructionDialog);
    }

    @Override
    public final ScanFaceViewState[] newArray(int size) {
        // Returns an array of nulls of the requested size, as Parcelable arrays need.
        return new ScanFaceViewState[size];
    }
}
