package com.sylatix.integration

import androidx.lifecycle.MutableLiveData
import com.sylatix.utils_data.BioData
import com.sylatix.utils_data.BiometricTemplate
import com.sylatix.utils_data.ProcessEvent
import com.sylatix.utils_ui.reactive.Event
import com.sylatix.utils_ui.ui.base.BaseViewModel
import io.reactivex.rxjava3.disposables.Disposable

/**
 * State of one capture flow on the scan screen: the templates scanned so far, the BioData their IT2
 * tokens are gathered into, and the flow's outcome (captureLiveData: the BioData or the error;
 * transformationErrorEvent: a message when a template could not be turned into a token).
 */
class IntegrationViewModel(val resultLiveData: It2ManagerImpl) : BaseViewModel() {
    val items: MutableList<BiometricTemplate> = mutableListOf()
    var bioData: BioData = BioData()
    val captureLiveData = MutableLiveData<Event<ProcessEvent<BioData>>>()
    val transformationErrorEvent = MutableLiveData<Event<String>>()

    /** Keeps the subscription until the view model is cleared. */
    fun collect(disposable: Disposable) {
        disposable.collect()
    }
}
