/*
 * Supplies the shared BuildTypeLabel singleton through a javax.inject Provider.
 */
package com.sylatix.report_sdk;

import javax.inject.Provider;

public final class BuildTypeLabelProvider implements Provider {
    @Override // javax.inject.Provider
    public final Object get() {
        return BuildTypeLabel.INSTANCE;
    }
}
