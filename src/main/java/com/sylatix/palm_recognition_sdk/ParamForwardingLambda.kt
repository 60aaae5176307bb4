package com.sylatix.palm_recognition_sdk

import o.`LazyGridDslKt$items$7`

/** Re-runs [PalmScanScreen] with the stored arguments on the given composer. */
class ParamForwardingLambda(
    val content: (Any?) -> Unit,
    val param1: ScanPalmViewState,
    val param2: PalmSession,
    val changed: Int
) : (`LazyGridDslKt$items$7`, Int) -> Unit {
    override fun invoke(composer: `LazyGridDslKt$items$7`, ignoredChanged: Int) {
        // Forces the first changed bit and moves each "same" bit onto its "different" position
        val flags = changed or 1
        // Masks pick bits 1, 4, 7… and 2, 5, 8… of each 3-bit group.
        val lowBits = 0x12492492 and flags
        val highBits = 0x24924924 and flags
        // Example: group 0b100 becomes 0b010, while 0b010 and 0b110 keep their value.
        PalmScanScreen.ScanScreen(
            content as o.zzeb<Any?, Unit>,
            param1,
            param2,
            composer,
            (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
        )
    }
}
