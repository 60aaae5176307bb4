package o;

public interface ItemPredicate<T> extends ItemSubscriber<T> {
    /**
     * An ItemSubscriber that can also answer, per item, whether it accepts it.
     */
    boolean accepts(T t);
}
