package com.sylatix.face_recognition_sdk

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * The face scan screen: the camera preview (whose view starts the camera while the state asks for
 * it), the capture progress (0 to 360 degrees), the countdown while it runs, the current hint and
 * the error of the last attempt. A null state draws nothing.
 */
@Composable
internal fun ScanFaceScreen(
    interactions: (ScanFaceEvent) -> Unit,
    viewState: ScanFaceViewState?,
    scanner: CameraSessionManager?
) {
    if (viewState == null) return
    Column {
        AndroidView(
            factory = PreviewViewFactory,
            modifier = Modifier.fillMaxWidth().height(320.dp),
            update = PreviewReadyHandler(scanner, viewState.startCameraPreview, CallbackInvoker(interactions))
        )
        LinearProgressIndicator(viewState.faceCapturingProgress / 360f, Modifier.fillMaxWidth())
        if (viewState.counterStarted && !viewState.counterFinished) {
            Text(viewState.counterValue.toString())
        }
        if (viewState.instructionHint != 0) {
            Text(stringResource(viewState.instructionHint))
        }
        viewState.retryFlowException?.let { Text(it.message ?: it.toString()) }
    }
}
