/*
 * Debug record that pairs a modality name with its it2Token bytes. Both values are checked for
 * null at construction.
 */
package com.sylatix.debug_sdk;

import o.NullChecks;

public final class ModalityToken extends BaseDebugRecord {
    public final byte[] it2Token;
    public final String modality;

    public ModalityToken(String modality, byte[] it2Token) {
        if (modality == null) {
            NullChecks.throwParameterIsNull("modality");
        }
        if (it2Token == null) {
            NullChecks.throwParameterIsNull("it2Token");
        }
        this.modality = modality;
        this.it2Token = it2Token;
    }
}
