/*
 * Configures CpUserProfileActivity with a tag and the layout ID also used by
 * CardInteractionActivity.
 */
package com.sylatix.compass.kernel

import androidx.annotation.LayoutRes
import app.CpUserProfileActivity

class CommonActivity : CpUserProfileActivity() {

    override val tag = "CommonActivity"
    @LayoutRes override val layoutId = 2131558604

}
