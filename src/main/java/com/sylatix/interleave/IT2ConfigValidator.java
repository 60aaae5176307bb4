package com.sylatix.interleave;

import com.sylatix.it2.data.exception.IT2ValidationError;
import com.sylatix.it2.data.model.IT2ConfigurationData;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.Vendor;

import io.reactivex.rxjava3.functions.Function;

/**
 * Lets a stored configuration through only when it belongs to the requested modality and vendor
 * (compared by name, ignoring case); any other configuration ends the chain with an
 * IT2ValidationError.
 */
public final class IT2ConfigValidator implements Function {
    public final TransformationManagerImpl manager;
    public final Modality modality;
    public final Vendor vendor;

    public IT2ConfigValidator(TransformationManagerImpl manager, Modality modality, Vendor vendor) {
        this.manager = manager;
        this.modality = modality;
        this.vendor = vendor;
    }

    @Override
    public final Object apply(Object value) {
        IT2ConfigurationData config = (IT2ConfigurationData) value;
        if (TransformationManagerImpl.matchesConfiguration(this.manager, config, this.modality, this.vendor)) {
            return config;
        }
        throw new IT2ValidationError("Configuration " + config.getConfigId() + " is for modality " + config.getModality()
                + " and vendor " + config.getVendor() + ", not " + this.modality.getName() + " and " + this.vendor.getName());
    }
}
