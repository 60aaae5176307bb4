/*
 * Holds one immutable snapshot of the palm scan screen. Its thirteen fields are set once by the
 * constructor, with value-based equals, hashCode and toString over all of them, and Parcelable
 * support so the state can be written to a Parcel. copy builds a new state in which a bit mask
 * decides, field by field, whether to keep the old value or take the given one. The constructor's
 * parameter order is the field order that copy, equals, hashCode, toString and writeToParcel all
 * follow, so an added field must be added to each of them.
 */
package com.sylatix.palm_recognition_sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.palm_recognition_sdk.data.PalmSide;

public final class ScanPalmViewState implements Parcelable {
    /**
     * Parcelable requires a static field named CREATOR. Its reader must read values in exactly the
     * order writeToParcel writes them, or later fields come back shifted.
     */
    public static final Parcelable.Creator<ScanPalmViewState> CREATOR = new PalmAttemptCreator();
    /**
     * A plain int that is compared, hashed and parceled as a number.
     */
    public final int palmDistanceText;
    public final boolean holdVisible;
    public final boolean hideControls;
    public final boolean isRightPalm;
    public final boolean palmDetected;
    public final boolean palmProcessingStarted;
    
    /**
     * May be null; equals and hashCode treat null explicitly. It is written with writeParcelable,
     * so PalmSide must be Parcelable.
     */
    public final PalmSide palmSide;
    
    /**
     * May be null. Throwable does not override equals, so two states match here only when they
     * hold the same exception instance or both hold null, unless a subclass overrides equals.
     */
    public final Throwable retryFlowException;
    public final boolean showCancelDialog;
    public final boolean showInstructionDialog;
    public final boolean startCameraPreview;
    
    public final boolean useLiveness;
    public final boolean ignoreResults;
    
    @Override
    public final int describeContents() {
        return 0;
    }
    
    /**
     * Field declaration order differs from this parameter order. Follow the parameter order when
     * passing arguments positionally, since most of them are booleans that would compile in any
     * order.
     */
    public ScanPalmViewState(boolean useLiveness, PalmSide palmSide, boolean ignoreResults, boolean startCameraPreview, boolean palmProcessingStarted, boolean palmDetected, boolean isRightPalm, boolean hideControls, boolean holdVisible, Throwable retryFlowException, int palmDistanceText, boolean showCancelDialog, boolean showInstructionDialog) {
        this.useLiveness = useLiveness;
        this.palmSide = palmSide;
        this.ignoreResults = ignoreResults;
        this.startCameraPreview = startCameraPreview;
        this.palmProcessingStarted = palmProcessingStarted;
        this.palmDetected = palmDetected;
        this.isRightPalm = isRightPalm;
        this.hideControls = hideControls;
        this.holdVisible = holdVisible;
        this.retryFlowException = retryFlowException;
        this.palmDistanceText = palmDistanceText;
        this.showCancelDialog = showCancelDialog;
        this.showInstructionDialog = showInstructionDialog;
    }
    
    /**
     * Each bit of mask, from 1 for useLiveness up to 4096 for showInstructionDialog in constructor
     * order, keeps the value from state when set and takes the argument when clear. For example,
     * mask 8159 (all thirteen bits except 32) changes only palmDetected, and mask 0 takes every
     * argument and never reads state.
     */
    public static ScanPalmViewState copy(ScanPalmViewState state, boolean useLiveness, PalmSide palmSide, boolean ignoreResults, boolean startCameraPreview, boolean palmProcessingStarted, boolean palmDetected, boolean isRightPalm, boolean hideControls, boolean holdVisible, Throwable retryFlowException, int palmDistanceText, boolean showCancelDialog, boolean showInstructionDialog, int mask) {
        boolean newUseLiveness = (mask & 1) != 0 ? state.useLiveness : useLiveness;
        PalmSide newPalmSide = (mask & 2) != 0 ? state.palmSide : palmSide;
        boolean newIgnoreResults = (mask & 4) != 0 ? state.ignoreResults : ignoreResults;
        boolean newStartCameraPreview = (mask & 8) != 0 ? state.startCameraPreview : startCameraPreview;
        boolean newPalmProcessingStarted = (mask & 16) != 0 ? state.palmProcessingStarted : palmProcessingStarted;
        boolean newPalmDetected = (mask & 32) != 0 ? state.palmDetected : palmDetected;
        boolean newIsRightPalm = (mask & 64) != 0 ? state.isRightPalm : isRightPalm;
        boolean newHideControls = (mask & 128) != 0 ? state.hideControls : hideControls;
        boolean newHoldVisible = (mask & 256) != 0 ? state.holdVisible : holdVisible;
        Throwable newRetryFlowException = (mask & 512) != 0 ? state.retryFlowException : retryFlowException;
        int newPalmDistanceText = (mask & 1024) != 0 ? state.palmDistanceText : palmDistanceText;
        boolean newShowCancelDialog = (mask & 2048) != 0 ? state.showCancelDialog : showCancelDialog;
        boolean newShowInstructionDialog = (mask & 4096) != 0 ? state.showInstructionDialog : showInstructionDialog;
        
        return new ScanPalmViewState(newUseLiveness, newPalmSide, newIgnoreResults, newStartCameraPreview, newPalmProcessingStarted, newPalmDetected, newIsRightPalm, newHideControls, newHoldVisible, newRetryFlowException, newPalmDistanceText, newShowCancelDialog, newShowInstructionDialog);
    }
    
    /**
     * component1 and component2 return the first two constructor fields, useLiveness and palmSide.
     */
    public final boolean component1() {
        return this.useLiveness;
    }
    
    public final PalmSide component2() {
        return this.palmSide;
    }
    
    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true. Otherwise the other object must be a ScanPalmViewState
        // whose thirteen fields all match, with palmSide and retryFlowException compared
        // null-safely.
        if (this != obj) {
            if (obj instanceof ScanPalmViewState) {
                ScanPalmViewState scanPalmViewState = (ScanPalmViewState) obj;
                if (this.useLiveness == scanPalmViewState.useLiveness 
                 && (this.palmSide == null ? scanPalmViewState.palmSide == null : this.palmSide.equals(scanPalmViewState.palmSide))) {
                    if (this.ignoreResults == scanPalmViewState.ignoreResults){
                        if ( this.startCameraPreview == scanPalmViewState.startCameraPreview){
                            if (this.palmProcessingStarted == scanPalmViewState.palmProcessingStarted){
                                
                                if (this.palmDetected == scanPalmViewState.palmDetected){
                                    if (this.isRightPalm == scanPalmViewState.isRightPalm){
                                        if(this.hideControls == scanPalmViewState.hideControls) {
                                            if (this.holdVisible == scanPalmViewState.holdVisible) {
                                                if (this.retryFlowException == null ? scanPalmViewState.retryFlowException == null : this.retryFlowException.equals(scanPalmViewState.retryFlowException)) {
                                                    if (this.palmDistanceText == scanPalmViewState.palmDistanceText) {
                                                        if (this.showCancelDialog == scanPalmViewState.showCancelDialog) {
                                                            if (this.showInstructionDialog == scanPalmViewState.showInstructionDialog) {
                                                                return true;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        // Folds the fields in constructor order with multiplier 31, using 0 for a null palmSide or
        // retryFlowException, so states equal under equals get the same hash. Boolean.hashCode
        // contributes 1231 for true and 1237 for false.
        int n = Boolean.hashCode(this.useLiveness) * 31;
        PalmSide palmSide = this.palmSide;
        return (((((((((((n + (palmSide != null ? palmSide.hashCode() : 0)) * 31 + Boolean.hashCode(this.ignoreResults)) * 31 + Boolean.hashCode(this.startCameraPreview)) * 31 + Boolean.hashCode(this.palmProcessingStarted)) * 31 + Boolean.hashCode(this.palmDetected)) * 31 + Boolean.hashCode(isRightPalm)) * 31 + Boolean.hashCode(this.hideControls)) * 31 + Boolean.hashCode(this.holdVisible)) * 31 + (retryFlowException != null ? retryFlowException.hashCode() : 0)) * 31 + Integer.hashCode(palmDistanceText)) * 31 + Boolean.hashCode(this.showCancelDialog)) * 31 + Boolean.hashCode(this.showInstructionDialog);
    }
    
    @Override
    public final String toString() {
        // Lists every field in constructor order and prints null for a missing palmSide or
        // exception.
        return "ScanPalmViewState(useLiveness=" + this.useLiveness 
                                               + ", palmSide=" + this.palmSide 
                                               + ", ignoreResults=" + this.ignoreResults 
                                               + ", startCameraPreview=" + this.startCameraPreview 
                                               + ", palmProcessingStarted=" + this.palmProcessingStarted 
                                               + ", palmDetected=" + this.palmDetected 
                                               + ", isRightPalm=" + this.isRightPalm 
                                               + ", hideControls=" + this.hideControls 
                                               + ", holdVisible=" + this.holdVisible 
                                               + ", retryFlowException=" + this.retryFlowException 
                                               + ", palmDistanceText=" + this.palmDistanceText 
                                               + ", showCancelDialog=" + this.showCancelDialog 
                                               + ", showInstructionDialog=" + this.showInstructionDialog 
                                               + ")";
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Writes in constructor order: booleans as int 1 or 0, palmSide through writeParcelable
        // with the caller's flags, and the exception through writeSerializable, which Throwable
        // supports.
        int i = 1;
        parcel.writeInt(this.useLiveness ? 1 : 0);
        parcel.writeParcelable(this.palmSide, flags);
        int m_ignoreResults = ( this.ignoreResults ? 1 : 0 );
        parcel.writeInt(m_ignoreResults);
        parcel.writeInt(this.startCameraPreview ? 1 : 0);
        parcel.writeInt(this.palmProcessingStarted ? 1 : 0);
        parcel.writeInt(this.palmDetected ? 1 : 0);
        parcel.writeInt(this.isRightPalm ? 1 : 0);
        parcel.writeInt(this.hideControls ? 1 : 0);
        parcel.writeInt(this.holdVisible ? 1 : 0);
        parcel.writeSerializable(this.retryFlowException);
        parcel.writeInt(this.palmDistanceText);
        parcel.writeInt(this.showCancelDialog ? 1 : 0);
        // i starts at 1 and drops to 0 when showInstructionDialog is false, matching the 1/0
        // encoding of the other booleans.
        if (!this.showInstructionDialog) {
            i = 0;
        }
        parcel.writeInt(i);
    }
}
