/*
 * A Flowable that, when subscribed, wraps the subscriber in isAtLeastLollipop.HWType and
 * subscribes that wrapper to the delegate source.
 */
package o;

import io.reactivex.rxjava3.core.Flowable;

public final class NumberUtils<T> extends Flowable<T> {

    private toWrapperArray delegate;

    public NumberUtils(toWrapperArray delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void HWType(getChildButton<? super T> s) {
        delegate.HWType(new isAtLeastLollipop.HWType<T>(s));
    }
}
