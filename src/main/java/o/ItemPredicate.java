package o;

import io.reactivex.rxjava3.core.FlowableSubscriber;

public interface ItemPredicate<T> extends FlowableSubscriber<T> {
    /**
     * An FlowableSubscriber that can also answer, per item, whether it accepts it.
     */
    boolean accepts(T t);
}
