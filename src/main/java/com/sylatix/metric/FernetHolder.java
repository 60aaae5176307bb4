/*
 * Holds one Fernet in a final field, passing a null argument to NullChecks.throwParameterNull
 * before storing it.
 */
package com.sylatix.metric;

import com.sylatix.core.data.encryption.Fernet;

import o.NullChecks;

public final class FernetHolder {
    public final Fernet fernet;

    public FernetHolder(Fernet fernet) {
        if (fernet == null) {
            NullChecks.throwParameterNull("fernet");
        }
        this.fernet = fernet;
    }
}
