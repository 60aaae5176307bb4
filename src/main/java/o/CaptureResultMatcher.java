package o;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.LongSparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Pairs images with capture results by sensor timestamp; every map and the callback field are read
 * and written under lock.
 */
public class CaptureResultMatcher {
    // Matches the TotalCaptureResult and Image for a single request.
    // This class is thread safe to use.
    public interface Callback {
        // Called when an image and a capture result with the same timestamp have been matched.
        void onImageReferenceIncoming(ImageReference image,
                TotalCaptureResult result, int frameNumber);
    }

    public CaptureResultMatcher() {
        lock = new Object();
        pendingResults = new LongSparseArray<>();
        resultIndices = new HashMap<>();
        pendingImages = new LongSparseArray<>();
    }

    /**
     * Java monitors are reentrant, so the nested synchronized blocks below do not deadlock.
     */
    public final Object lock;

    // { Timestamp, TotalCaptureResult }
    private final LongSparseArray<TotalCaptureResult> pendingResults;
    private Map<TotalCaptureResult, Integer> resultIndices;
    private final LongSparseArray<ImageReference> pendingImages;
    public Callback callback;

    // Releases all pending images and drops all pending results.
    public final void flush() {
        synchronized (lock) {
            pendingResults.clear();
            for (int i = 0; i < pendingImages.size(); i++) {
                long ts = pendingImages.keyAt(i);
                // Pending images hold buffers and are released here, not just dropped from the
                // map.
                pendingImages.get(ts).release();
            }
            pendingImages.clear();
            resultIndices.clear();
        }
    }

    // Add a new Image to the matcher and try to match it with a pending result.
    public final void addImage(ImageReference image) {
        synchronized (lock) {
            pendingImages.put(image.getImage().getTimestamp(), image);
        }
        // Matching takes the lock again on its own and may invoke the callback outside it.
        matchAndDispatch();
    }

    // Add a new TotalCaptureResult to the matcher and try to match it with a pending image.
    // Results without a sensor timestamp are ignored.
    public final void addResult(TotalCaptureResult result, int frameNumber) {
        synchronized (lock) {
            // A missing sensor timestamp becomes -1, and such results are never stored.
            long ts = (Long) result.get(CaptureResult.SENSOR_TIMESTAMP) != null ?
                    (Long) result.get(CaptureResult.SENSOR_TIMESTAMP) :
                    -1L;
            if (ts == -1L) {
                return;
            }
            pendingResults.put(ts, result);
            resultIndices.put(result, frameNumber);
        }
        matchAndDispatch();
    }

    private void matchAndDispatch() {
        ImageReference image = null;
        TotalCaptureResult result = null;
        Callback cbDispatch = null;
        Integer frameNumber = null;

        synchronized (lock) {
            // Walks backward so removeAt(i) does not shift entries still to be visited.
            for (int i = pendingResults.size() - 1; i >= 0; i--) {
                TotalCaptureResult candidateResult = pendingResults.valueAt(i);
                long candidateTs = (Long) candidateResult.get(CaptureResult.SENSOR_TIMESTAMP)
                        != null ?
                        (Long) candidateResult.get(CaptureResult.SENSOR_TIMESTAMP) :
                        -1L;
                ImageReference candidateImage = pendingImages.get(candidateTs);
                if (candidateImage != null) {
                    pendingImages.remove(candidateTs);
                    pendingResults.removeAt(i);
                    image = candidateImage;
                    result = candidateResult;
                }
            }

            // Drop entries older than the oldest timestamp on the other side; they can no
            // longer be matched.
            synchronized (lock) {
                if (pendingImages.size() != 0 && pendingResults.size() != 0) {
                    // LongSparseArray keeps keys sorted, so index 0 holds the oldest timestamp on
                    // each side.
                    Long firstResultTs = pendingResults.keyAt(0);
                    Long firstImageTs = pendingImages.keyAt(0);
                    if (!firstResultTs.equals(firstImageTs)) {
                        // With results starting at 200 and images at 100, every image below 200 is
                        // released and removed.
                        if (firstResultTs > firstImageTs) {
                            for (int i = pendingImages.size() - 1; i >= 0; i--) {
                                if (pendingImages.keyAt(i) < firstResultTs) {
                                    ImageReference imageToClose =
                                            pendingImages.valueAt(i);
                                    imageToClose.release();
                                    pendingImages.removeAt(i);
                                }
                            }
                        } else {
                            for (int i = pendingResults.size() - 1; i >= 0; i--) {
                                if (pendingResults.keyAt(i) < firstImageTs) {
                                    resultIndices.remove(pendingResults.valueAt(i));
                                    pendingResults.removeAt(i);
                                }
                            }
                        }
                    } else {
                        throw new IllegalArgumentException();
                    }
                }
            }
        }

        if (image != null && result != null) {
            synchronized (lock) {
                // The callback is copied under the lock; with none set, the matched image is
                // released.
                Callback currentCallback = callback;
                if (currentCallback != null) {
                    cbDispatch = currentCallback;
                    frameNumber = resultIndices.remove(result);
                } else {
                    resultIndices.remove(result);
                    image.release();
                }
            }
            // The callback is invoked outside the lock.
            if (cbDispatch != null) {
                cbDispatch.onImageReferenceIncoming(image, result, frameNumber);
            }
        }
    }
}
