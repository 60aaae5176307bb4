/*
 * Carries one recipient's header map and encrypted key. Envelopes hold these in a list, and the
 * compact and flattened paths use only the first entry.
 */
package com.sylatix.jose.jwe.envelope;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RecipientInfo {

    /**
     * Starts as an empty map; fromCompact never fills it.
     */
    public Map header = new HashMap();

    public byte[] encrypted_key;

    public Map getHeader() {
        return header;
    }

    public void setHeader(Map header) {
        this.header = header;
    }

    public byte[] getEncrypted_key() {
        return (encrypted_key != null) ? Arrays.copyOf(encrypted_key, encrypted_key.length) : null;
    }

    public void setEncrypted_key(byte[] encrypted_key) {
        this.encrypted_key = (encrypted_key != null) ? Arrays.copyOf(encrypted_key, encrypted_key.length) : null;
    }
}
