/*
 * Runnable that ResultPoster posts for a failed font load. It passes the stored non-zero result
 * code to the callback's onLoadFailed on the running thread.
 */
package o;

final class ResultPoster$5 implements Runnable
{
    final int resultCode;
    final FontLoader.Callback callback;
    final ResultPoster poster;
    
    ResultPoster$5(final ResultPoster poster, final FontLoader.Callback callback, final int resultCode) {
        this.poster = poster;
        this.callback = callback;
        this.resultCode = resultCode;
    }
    
    @Override
    public final void run() {
        this.callback.onLoadFailed(this.resultCode);
    }
}
