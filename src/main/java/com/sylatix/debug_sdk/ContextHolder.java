/*
 * Holds an Android Context given at construction, rejecting null through NullChecks before storing
 * it.
 */
package com.sylatix.debug_sdk;

import android.content.Context;

import o.NullChecks;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        if (context == null) {
            NullChecks.throwParameterIsNull("context");
        }
        this.context = context;
    }

}
