/*
 * Corrects a camera's reported output sizes for one format: a device quirk may add fixed extra
 * sizes, then sizes excluded for this camera id are removed.
 */
package app

import android.util.Size

class OutputSizeCorrector(private val cameraId: String) {
    /**
     * Null when the device has no such quirk, which skips adding extra sizes entirely.
     */
    private val extraSizeQuirk: ExtraOutputSizeQuirk?

    init {
        this.extraSizeQuirk = DeviceQuirks.get(
            ExtraOutputSizeQuirk::class.java
        )
    }

    private val excludedSizes: ExcludedOutputSizes = ExcludedOutputSizes(cameraId)


    fun filterSizes(output: Array<Size>, format: Int): Array<Size> {
        // Copied into a mutable list so the input array is left unchanged.
        val filteredList: MutableList<Size> = ArrayList(output.asList())
        if (extraSizeQuirk != null) {
            // Extra sizes are only reported for format 34 (ImageFormat.PRIVATE) on affected devices
            val extraSizes: Array<Size> =
                if (format == 34 && ExtraOutputSizeQuirk.isAffectedDevice()) {
                    arrayOf(
                        Size(1920, 1080), Size(1440, 1080),
                        Size(1280, 720), Size(960, 720),
                        Size(864, 480), Size(720, 480)
                    )
                } else {
                    emptyArray()
                }
            if (extraSizes.isNotEmpty()) {
                filteredList.addAll(listOf(*extraSizes))
            }
        }
        val removeSizes: List<Size> = excludedSizes.getExcludedSizes(format)
        if (removeSizes.isNotEmpty()) {
            // Runs after the additions, so an excluded size is dropped even when the quirk
            // supplied it.
            filteredList.removeAll(removeSizes)
        }
        filteredList.isEmpty()
        return filteredList.toTypedArray()
    }
}
