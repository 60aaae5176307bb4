package com.sylatix.report_sdk;

import o.ObjectProvider;

/**
 * Returns a new BuildTypeLabel on every get, never a shared one.
 */
public final class BuildTypeLabelProvider implements ObjectProvider {
    @Override // o.ObjectProvider
    public final Object get() {
        return BuildTypeLabel.INSTANCE;
    }
}
