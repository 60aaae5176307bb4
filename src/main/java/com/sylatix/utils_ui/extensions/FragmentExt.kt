/*
 * Works like the activity version, but the ViewModel is scoped to this fragment's own store.
 */
package com.sylatix.utils_ui.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> Fragment.getViewModel(type: ViewModelProvider.Factory, body: T.() -> Unit): T {
    val vm = ViewModelProvider(this, type).get(T::class.java)
    vm.body()
    return vm
}
