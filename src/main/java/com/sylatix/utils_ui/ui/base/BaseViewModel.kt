/*
 * onCleared disposes every Disposable that subclasses registered through collect.
 */
package com.sylatix.utils_ui.ui.base

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class BaseViewModel : ViewModel() {
    private val compositeDisposable = CompositeDisposable()

    fun Disposable.collect() = compositeDisposable.add(this)

    /**
     * Uses clear, not dispose, so later collect calls are still accepted.
     */
    public override fun onCleared() = compositeDisposable.clear()
}
