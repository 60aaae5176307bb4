package com.sylatix.compass.kernel

import androidx.annotation.LayoutRes
import common.ScreenActivity

class BiometricLandingActivityV2 : ScreenActivity() {

    override val screenName = "BiometricLandingActivityV2"
    /**
     * Same layout as BiometricLandingActivity; only screenName tells the two apart.
     */
    @LayoutRes override val layoutResId = 2131558461


}
