/*
 * Stateless class; only a public no-argument constructor is declared.
 */
package com.sylatix.metric;

public final class SdkHolder {

    public SdkHolder() {}
}
