/*
 * Runnable that, when run, cancels the request with cancel(true) if the CardInfoData's future has
 * been cancelled. Otherwise it does nothing.
 */
package o;

public final class TrackData implements Runnable {
    public final CardInfoData cardInfo;
    public final CancellableRequest request;

    public TrackData(CardInfoData cardInfoData, CancellableRequest request) {
        this.cardInfo = cardInfoData;
        this.request = request;
    }

    @Override
    public final void run() {
        CardInfoData cardInfoData = this.cardInfo;
        CancellableRequest request = this.request;
        if (cardInfoData.future.isCancelled()) {
            request.cancel(true);
        }
    }
}
