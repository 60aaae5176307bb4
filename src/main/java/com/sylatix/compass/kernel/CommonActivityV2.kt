/*
 * Subclasses CpUserProfileActivity with the same layout ID as CommonActivity and differs only in
 * tag.
 */
package com.sylatix.compass.kernel

import androidx.annotation.LayoutRes
import app.CpUserProfileActivity

class CommonActivityV2 : CpUserProfileActivity() {

    override val tag = "CommonActivityV2"
    @LayoutRes override val layoutId = 2131558604


}
