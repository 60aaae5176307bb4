/*
 * Declares encoding a BioDataModel into bytes and rendering it as text. It also has a listener
 * that, when attached, gives its FutureAdapter completer to a SurfaceOutput.
 */
package o

import com.sylatix.compass.data.model.BioDataModel

interface BioEncoder {
    fun encode(dataModel: BioDataModel, sdid: String, flag: Boolean): ByteArray

    class CloseFutureResolver(
        val surfaceOutput: SurfaceOutput
    ) : FutureAdapter.Listener {

        override fun attachCompleter(completer: FutureAdapter.Completer): Any {
            surfaceOutput.completer = completer
            return "SurfaceOutputImpl close future complete"
        }
    }

    fun display(
        dataModel: BioDataModel,
        showBinary: Boolean
    ): String
}
