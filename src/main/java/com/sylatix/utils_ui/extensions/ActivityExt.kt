/*
 * Fetches this activity's ViewModel of type T through the given factory, applies body, then
 * returns it.
 */
package com.sylatix.utils_ui.extensions

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> ComponentActivity.getViewModel(type: ViewModelProvider.Factory, body: T.() -> Unit): T {
    val vm = ViewModelProvider(this, type).get(T::class.java)
    vm.body()
    return vm
}
