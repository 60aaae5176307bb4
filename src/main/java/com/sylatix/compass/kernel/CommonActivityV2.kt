package com.sylatix.compass.kernel

import androidx.annotation.LayoutRes
import common.CommonScreenActivity

class CommonActivityV2 : CommonScreenActivity() {

    override val screenName = "CommonActivityV2"
    /**
     * Same layout as CommonActivity; only screenName tells the two apart.
     */
    @LayoutRes override val layoutResId = 2131558604


}
