/*
 * Dagger factory that builds a Fernet cipher from the metric key returned by MetricNativeLib. The
 * key is base64url-decoded to a string first. Each get call fetches and decodes the key again and
 * returns a new Fernet instance.
 */
package com.sylatix.metric;

import com.sylatix.core.data.encryption.Fernet;
import com.sylatix.core.extensions.Base64Helper;
import com.sylatix.metric.util.MetricNativeLib;

import dagger.internal.Factory;

public final class FernetFactory implements Factory {
    public final SdkHolder provider;

    public FernetFactory(SdkHolder sdkHolder) {
        this.provider = sdkHolder;
    }

    @Override
    public final Object get() {
        String metricKey = MetricNativeLib.getMetricKey();
        Base64Helper base64Helper = Base64Helper.INSTANCE;
        return new Fernet(base64Helper.b64UrlDecodeToString(metricKey));
    }
}
