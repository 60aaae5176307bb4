/*
 * Holds event holders for a card flow: done signals completion with no payload, and batches
 * carries each data string handed to a Receiver. The companion turns ApiError objects into JSON.
 */
package o

import com.google.gson.Gson
import com.sylatix.compass.kernel.core.util.ApiError
import com.sylatix.utils_ui.ui.base.BaseViewModel
import router.UseCaseFactory
import kotlin.Unit

class CardViewModel(
    val instance: JsBridge?,
    private val cardUseCaseFactory: CardUseCaseFactory,
    private val useCaseFactory: UseCaseFactory,
    private val metadata: MetadataSource?,
    private val dispatchProvider: DispatchProvider,
    private val encodingUtils: EncodingUtils
) : BaseViewModel() {
    val done = SingleLiveEvent<Unit>()
    val batches = SingleLiveEvent<Batch>()

    /**
     * Forwards received data to [batches].
     */
    inner class Receiver : DataCallback {
        override fun onDataReceived(data: String) {
            // Each string is wrapped in Batch.Data and posted. Because Receiver is an inner class,
            // it writes to the enclosing view model's batches.
            batches.post(Batch.Data(data))
        }
    }

    companion object {
        /**
         * Serializes [error] to JSON using its runtime class.
         */
        @JvmStatic
        fun toJson(error: ApiError): String = Gson().toJson(error, error.javaClass)
    }
}
