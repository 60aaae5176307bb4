/*
 * Feeds frames to analyze() one at a time. While a frame is being analyzed, later frames wait in a
 * single pending slot: a newer frame replaces and closes the one waiting there, and a frame no
 * newer than the one in progress is closed at once. Closing the in-progress CachedFrame queues
 * analyzePending on the executor, which clears current and passes the pending frame back into
 * onFrame. The lock guards current and pending across onFrame, analyzePending and clearPending.
 */
package app;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/** Analyzes one frame at a time and keeps only the newest frame that arrives meanwhile. */
public final class LatestFrameAnalyzer extends FrameAnalyzer {
    private final Object lock = new Object();

    /**
     * Set while a frame is being analyzed; onFrame uses it to choose between starting analysis and
     * queuing.
     */
    private CachedFrame current;

    public final Executor executor;

    /**
     * Holds at most one waiting frame, which is either handed on to onFrame or closed.
     */
    private ImageFrame pending;

    /** Wraps the frame that is currently being analyzed. */
    public static final class CachedFrame extends FrameWrapper {
        /**
         * Weak, so a frame still held elsewhere does not keep the analyzer reachable; once the
         * analyzer is collected, closing the frame does nothing.
         */
        public final WeakReference<LatestFrameAnalyzer> analyzerRef;

        CachedFrame(ImageFrame frame, LatestFrameAnalyzer analyzer) {
            super(frame);
            this.analyzerRef = new WeakReference<>(analyzer);
            synchronized (this.listenerLock) {
                this.closeListeners.add(closed -> {
                    LatestFrameAnalyzer a = analyzerRef.get();
                    if (a != null) {
                        // Runs on the executor rather than the thread that closed the frame, so
                        // the next analysis does not start inside close().
                        a.executor.execute(() -> processNext(a));
                    }
                });
            }
        }

        public static void processNext(LatestFrameAnalyzer analyzer) {
            analyzer.analyzePending();
        }
    }

    LatestFrameAnalyzer(Executor executor) {
        this.executor = executor;
    }

    @Override
    final ImageFrame acquireFrame(FrameSource source) {
        return source.acquireLatestFrame();
    }

    @Override
    final void onFrame(ImageFrame frame) {
        synchronized (this.lock) {
            if (this.attached) {
                CachedFrame cached = this.current;
                if (cached != null) {
                    // A frame that is not newer than the one in progress is dropped; a newer one replaces the pending frame.
                    if (frame.getInfo().getTimestamp() <= cached.getInfo().getTimestamp()) {
                        frame.close();
                    } else {
                        // Example: with t=100 in progress, a frame at t=90 or t=100 is closed, and
                        // t=120 closes a waiting t=110 frame and takes its place.
                        ImageFrame previous = this.pending;
                        if (previous != null) {
                            previous.close();
                        }
                        this.pending = frame;
                    }
                } else {
                    // No analysis is running, so the frame is wrapped, and closing that wrapper
                    // will trigger the pending frame.
                    CachedFrame newCached = new CachedFrame(frame, this);
                    this.current = newCached;
                    FutureUtils.addCallback(analyze(newCached), new ResultCallback() {
                        @Override
                        public final void onFailure(Throwable th) {
                            // On failure the wrapper is closed so the waiting frame still gets
                            // processed; onSuccess does nothing here.
                            newCached.close();
                        }

                        @Override
                        public final void onSuccess(Object obj) {
                        }
                    }, ExecutorUtils.defaultExecutor());
                }
            } else {
                // A detached analyzer closes every incoming frame right away.
                frame.close();
            }
        }
    }

    @Override
    final void clearPending() {
        synchronized (this.lock) {
            // Only the waiting frame is dropped; the frame in progress is left alone.
            ImageFrame frame = this.pending;
            if (frame != null) {
                frame.close();
                this.pending = null;
            }
        }
    }

    final void analyzePending() {
        synchronized (this.lock) {
            // Clearing current first makes the nested onFrame start a new analysis instead of
            // queuing the frame again.
            this.current = null;
            ImageFrame frame = this.pending;
            if (frame != null) {
                this.pending = null;
                // Java monitors are reentrant, so calling onFrame while holding lock is allowed.
                onFrame(frame);
            }
        }
    }
}
