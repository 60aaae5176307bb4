package com.sylatix.compass.kernel

import androidx.annotation.LayoutRes
import common.CommonScreenActivity

class CommonActivity : CommonScreenActivity() {

    override val screenName = "CommonActivity"
    /**
     * Same layout id as both CardInteraction screens and CommonActivityV2.
     */
    @LayoutRes override val layoutResId = 2131558604

}
