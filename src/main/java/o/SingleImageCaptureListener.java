/*
 * Takes a result that must be an ImageRequest and binds it to a shared CaptureState. On the main
 * thread, it accepts only a single-image request while no request is pending. It stores the
 * request, then attaches a CaptureStateCallback to the request's future.
 */
package o;

public final class SingleImageCaptureListener implements ResultListener {
    public final CaptureState state;

    @Override
    public final void onResult(Object data) {
        CaptureState state = this.state;
        ImageRequest request = (ImageRequest) data;
        // Checked before the state is read or written, so the pending-request check and the
        // assignment happen on one thread.
        ThreadChecks.checkMainThread();
        if (request.images.size() != 1) {
            throw new IllegalStateException("Cannot handle multi-image capture.");
        }
        if (state.request != null) {
            throw new IllegalStateException("Already has an existing request.");
        }
        state.request = request;
        Futures.addCallback(request.future, new CaptureStateCallback(state, request), ExecutorHolder.directExecutor());
    }

    public SingleImageCaptureListener(CaptureState state) {
        this.state = state;
    }
}
