/*
 * Declares the internal contract for building a StaticLayout from StaticLayoutParams.
 */
package common

import android.text.StaticLayout

internal interface StaticLayoutFactory {
    fun build(attach: StaticLayoutParams): StaticLayout
    fun enableForward(layout: StaticLayout, b: Boolean): Boolean
}
