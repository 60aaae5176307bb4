/*
 * Rebuilds an IntegrationScanError from a Parcel in a fixed order: code string, message string,
 * element count, then that many nested parcelables. The writer must use the same order.
 */
package com.sylatix.integration;

import android.os.Parcel;
import android.os.Parcelable;

import com.sylatix.integration.data.exception.IntegrationScanError;

import java.util.ArrayList;

import runtime.Preconditions;

public final class IntegrationScanErrorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        if (parcel == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("parcel")), Preconditions.class.getName());
        }
        String errorCode = parcel.readString();
        String errorMessage = parcel.readString();
        // The count sets both the list capacity and the loop bound; a count of 2 reads exactly two
        // nested parcelables. A negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        int remainder = parcel.readInt();
        ArrayList errors = new ArrayList<>(remainder);
        for (int i = 0; i != remainder; i++) {
            // Nested errors are read with IntegrationScanError's class loader so their creator can
            // be found.
            errors.add(parcel.readParcelable(IntegrationScanError.class.getClassLoader()));
        }
        return new IntegrationScanError(errorCode, errorMessage, errors);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size with every slot null.
        return new IntegrationScanError[size];
    }
}
