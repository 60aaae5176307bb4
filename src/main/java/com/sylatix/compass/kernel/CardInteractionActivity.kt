/*
 * Configures CardScreenActivity with its own screen name and a layout resource ID, adding no
 * behavior.
 */
package com.sylatix.compass.kernel

import androidx.annotation.LayoutRes
import common.CardScreenActivity

class CardInteractionActivity : CardScreenActivity() {

    override val screenName = "CardInteractionActivity"
    @LayoutRes override val layoutResId = 2131558604

}
