package o;

public final class NumberUtils<T> extends toPrimitiveArray<T> {

    private toWrapperArray delegate;

    public NumberUtils(toWrapperArray delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void HWType(getChildButton<? super T> s) {
        // Each subscription wraps its own subscriber before subscribing the delegate.
        delegate.HWType(new isAtLeastLollipop.HWType<T>(s));
    }
}
