/*
 * Subclasses CardScreenActivity with the same layout ID as CardInteractionActivity and differs
 * only in screenName.
 */
package com.sylatix.compass.kernel

import androidx.annotation.LayoutRes
import common.CardScreenActivity

class CardInteractionActivityV2 : CardScreenActivity() {

    override val screenName = "CardInteractionActivityV2"
    @LayoutRes override val layoutResId = 2131558604


}
