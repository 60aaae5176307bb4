/*
 * Base type that keeps one configuration object, fixed at construction and readable through the
 * public field or through getConfig.
 */
package com.sylatix.interleave;

import com.sylatix.it2.data.model.IT2ConfigurationData;

public abstract class ConfigHolder {
    public final IT2ConfigurationData config;

    public ConfigHolder(IT2ConfigurationData config) {
        this.config = config;
    }

    public final IT2ConfigurationData getConfig() {
        return this.config;
    }
}
