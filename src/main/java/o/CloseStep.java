/*
 * A Step that takes a Sessions' current session and releases it through closeAsync. If that future
 * fails, it falls back to closing the session directly. Reset does nothing.
 */
package o;

final class CloseStep extends Step {
    @Override
    final Session extract(Sessions sessions) {
        return sessions.getSession();
    }

    @Override
    final void release(final Session session) {
        Futures.addCallback(closeAsync(session), new FutureCallback<Void>() {
            @Override
            public final void onSuccess(Void result) {
            }

            @Override
            public final void onFailure(Throwable t) {
                session.close();
            }
        }, ExecutorHolder.directExecutor());
    }

    @Override
    final void onReset() {
    }
}
