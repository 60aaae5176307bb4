/*
 * Sorts a font load result by its code and posts the matching runnable to the handler. The
 * callback therefore runs on the handler's thread, not the caller's.
 */
package o;

import android.graphics.Typeface;
import android.os.Handler;

// Delivers a font load result to the callback on the given handler.
final class ResultPoster
{
    private final FontLoader.Callback callback;
    private final Handler handler;
    
    ResultPoster(final FontLoader.Callback callback, final Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }
    
    final void deliverResult(final FontLoadWorker.Result result) {
        // The double negation reduces to resultCode == 0. Zero posts the typeface, and any other
        // code, for example 1, takes the failure path below.
        if (!(!(result.resultCode == 0))) {
            final Typeface typeface = result.typeface;
            final FontLoader.Callback callback = this.callback;
            this.handler.post(new ResultPoster$1(this, callback, typeface));
            return;
        }
        final int resultCode = result.resultCode;
        final FontLoader.Callback callback = this.callback;
        // Only the code is passed on failure, and the result's typeface is not forwarded.
        this.handler.post(new ResultPoster$5(this, callback, resultCode));
    }
}
