/*
 * View helpers for null-tolerant visibility setters, dp-to-pixel conversion, layout inflation and
 * click binding.
 */
package com.sylatix.utils_ui.extensions

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun View?.visible() {
    // A null receiver is ignored, and the setter runs only when the visibility actually changes.
    if (this?.visibility != View.VISIBLE) {
        this?.visibility = View.VISIBLE
    }
}

fun View?.invisible() {
    if (this?.visibility != View.INVISIBLE) {
        this?.visibility = View.INVISIBLE
    }
}

fun View?.gone() {
    if (this?.visibility != View.GONE) {
        this?.visibility = View.GONE
    }
}

/**
 * Uses the system display density and truncates the fraction. For example, 10 at density 2.75
 * gives 27.
 */
fun Int.getDpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * The parent supplies layout params, and by default the view is not attached.
 */
fun ViewGroup.inflateLayout(@LayoutRes layoutId: Int, attachToRoot: Boolean = false) =
        LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)!!

fun View.onClick(action: () -> Unit) {
    setOnClickListener {
        action()
    }
}
