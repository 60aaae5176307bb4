/*
 * Subclasses BiometricCaptureActivity with the same layout ID as BiometricLandingActivity and
 * differs only in screenName.
 */
package com.sylatix.compass.kernel

import androidx.annotation.LayoutRes
import core.BiometricCaptureActivity

class BiometricLandingActivityV2 : BiometricCaptureActivity() {

    override val screenName = "BiometricLandingActivityV2"
    @LayoutRes override val layoutResId = 2131558461


}
