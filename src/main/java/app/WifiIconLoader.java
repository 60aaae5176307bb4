/*
 * Runnable that loads a wifi icon with Glide into the holder's wifiIcon view. The constructor's
 * int picks the resource, and every case shows wifi1 as the placeholder while loading.
 */
package app;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsafen.xippos.R;

public final class WifiIconLoader implements Runnable {
    private WifiIndicator.Holder holder;
    private int state;

    @Override
    public final void run() {
        // States 1, 2 and 3 load wifi2, wifi3 and wifi4. Any other value, such as 0 or 5, falls to
        // default and loads nowifi. For example, state 2 loads wifi3.
        switch (this.state) {
            case 1:
                // Glide is bound to the application context, so the request follows the
                // application lifecycle rather than that of the holder's context.
                Glide.with(this.holder.context.getApplicationContext()).load(Integer.valueOf(R.raw.wifi2)).apply(new RequestOptions().placeholder((int) R.raw.wifi1)).into(this.holder.wifiIcon);
                return;
            case 2:
                Glide.with(this.holder.context.getApplicationContext()).load(Integer.valueOf(R.raw.wifi3)).apply(new RequestOptions().placeholder((int) R.raw.wifi1)).into(this.holder.wifiIcon);
                return;
            case 3:
                Glide.with(this.holder.context.getApplicationContext()).load(Integer.valueOf(R.raw.wifi4)).apply(new RequestOptions().placeholder((int) R.raw.wifi1)).into(this.holder.wifiIcon);
                return;
            default:
                Glide.with(this.holder.context.getApplicationContext()).load(Integer.valueOf(R.raw.nowifi)).apply(new RequestOptions().placeholder((int) R.raw.wifi1)).into(this.holder.wifiIcon);
                return;
        }
    }

    public WifiIconLoader(WifiIndicator.Holder holder, int i) {
        this.holder = holder;
        this.state = i;
    }
}
