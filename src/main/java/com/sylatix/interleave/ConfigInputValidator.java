package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;

/**
 * Checks a transformed token row against the configuration: it must hold exactly dimOut values.
 */
public final class ConfigInputValidator extends ConfigHolder {

    public ConfigInputValidator(IT2ConfigurationData config) {
        super(config);
    }

    public final boolean isValid(Object[] data) {
        return data.length == getConfig().getDimOut();
    }

    /** For example, with dimOut 64 and 60 values the message ends "expected: 64, got: 60". */
    public final String getErrorMessage(Object[] data) {
        return "Output length mismatch, expected: " + getConfig().getDimOut() + ", got: " + data.length;
    }
}
