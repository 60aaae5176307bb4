/*
 * Configures BiometricCaptureActivity with its own screen name and a layout resource ID, adding no
 * behavior.
 */
package com.sylatix.compass.kernel

import androidx.annotation.LayoutRes
import core.BiometricCaptureActivity

class BiometricLandingActivity : BiometricCaptureActivity() {

    override val screenName = "BiometricLandingActivity"
    @LayoutRes override val layoutResId = 2131558461

}
