package o

/**
 * Collects the interactions of this source and keeps [isPressed] `true` while any press is active.
 *
 * @param isPressed Pressed state holder
 */
suspend fun onCaptureProcessStarted.collectPressedState(isPressed: HandleState<Boolean>) {
    // A fresh list per call, so each collection tracks only the presses it has seen.
    val pressedIds = ArrayList<notifyCaptureResult.valueOf>()
    values().collect(PreviewProcessorValuesCollector(pressedIds, isPressed))
}
