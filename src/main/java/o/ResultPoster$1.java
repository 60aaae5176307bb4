/*
 * Runnable that ResultPoster posts for a successful font load. When run, it hands the stored
 * typeface to the callback's onTypefaceLoaded on the thread that runs it.
 */
package o;

import android.graphics.Typeface;

final class ResultPoster$1 implements Runnable
{
    final Typeface typeface;
    final FontLoader.Callback callback;
    final ResultPoster poster;
    
    ResultPoster$1(final ResultPoster poster, final FontLoader.Callback callback, final Typeface typeface) {
        this.poster = poster;
        this.callback = callback;
        this.typeface = typeface;
    }
    
    @Override
    public final void run() {
        this.callback.onTypefaceLoaded(this.typeface);
    }
}
