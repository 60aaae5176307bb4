/*
 * Palm event carrying a PalmDistance; the constructor refuses a null distance through
 * Preconditions.throwParameterIsNull.
 */
package com.sylatix.palm_recognition_sdk;

import o.Preconditions;

public final class PalmDistanceState extends PalmEvent {
    public final PalmDistance palmDistance;

    public PalmDistanceState(PalmDistance palmPosition) {
        if (palmPosition == null) {
            Preconditions.throwParameterIsNull("palmDistance");
        }
        this.palmDistance = palmPosition;
    }
}
