/*
 * Checks that an input array has exactly the configured input dimension, and builds the message
 * reported when it does not.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;

import o.zzfr;

public final class InputShapeValidator extends ConfigHolder {
    public InputShapeValidator(IT2ConfigurationData config) {
        super(config);
        if (config == null) {
            zzfr.RemoteActionCompatParcelizer("config");
        }
    }

    public final String mismatchMessage(Object[] data) {
        if (data == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("data")), zzfr.class.getName());
        }
        // For example, getDimIn() of 4 and a three-element array give "Input length mismatch,
        // expected: 4, got: 3".
        StringBuilder append = new StringBuilder("Input length mismatch, expected: ").append(getConfig().getDimIn()).append(", got: ");
        int length = data.length;
        return append.append(length).toString();
    }

    public final boolean hasExpectedLength(Object[] data) {
        if (data == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("data")), zzfr.class.getName());
        }
        // Only the length is compared; element values, including null elements, are not inspected.
        return data.length == config.getDimIn();
    }
}
