/*
 * Counts down for at most 3,000,000 ms and checks every second whether the converter's shared
 * image sync state reports the images ready. Once they are ready, onTick cancels the converter's
 * timer and finishes it early. onFinish then acts only if nothing has finalized the images yet: it
 * marks them up to date in preferences, sets the converter's flag and dispatches the result and
 * status codes.
 */
package o;

import android.os.CountDownTimer;

final class ImagesSyncTimer extends CountDownTimer
{
    private PendingResultUtil$ResultConverter converter;
    private FastJsonResponse response;
    private String resultCode;
    private String statusCode;
    
    ImagesSyncTimer(final PendingResultUtil$ResultConverter converter, final FastJsonResponse response, final String resultCode, final String statusCode) {
        // The total of 3,000,000 ms with 1,000 ms ticks allows about 3,000 checks, or 50 minutes.
        super(3000000L, 1000L);
        this.converter = converter;
        this.response = response;
        this.resultCode = resultCode;
        this.statusCode = statusCode;
    }
    
    @Override
    public final void onTick(final long n) {
        if (this.converter.syncState.imagesReady) {
            this.converter.countDownTimer.cancel();
            this.converter.countDownTimer.onFinish();
        }
    }
    
    @Override
    public final void onFinish() {
        if (!this.converter.imagesFinalized && this.converter.syncState.imagesReady) {
            this.response.preferences.edit().putBoolean("areImagesUpToDate", true).apply();
            this.converter.imagesFinalized = true;
            this.cancel();
            // The key is the second ":"-separated part of requestKey. The third value is the
            // status code's length, so "0000" sends "4".
            this.converter.connectionConfig.dispatch(this.converter.requestKey.split(":")[1], new String[] { this.resultCode, this.statusCode, String.valueOf(this.statusCode.length()) });
        }
    }
}
