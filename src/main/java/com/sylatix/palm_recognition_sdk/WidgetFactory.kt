/*
 * Creates a new DefaultWidget on each call and passes it WidgetDefaults.create() before returning
 * it.
 */
package com.sylatix.palm_recognition_sdk

import o.DefaultWidget
import o.Widget
import o.WidgetDefaults

object WidgetFactory:()-> Widget{
    override fun invoke(): Widget = DefaultWidget().also { chain->
        chain.valueOf(WidgetDefaults.create())
    }
}
