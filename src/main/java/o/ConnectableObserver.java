package o;

/**
 * Redeclares onSubscribe so that this interface lists its subscription callback.
 */
public interface ConnectableObserver<T> extends getChildButton<T> {
    @Override
    void onSubscribe(getVisibleButtonCount subscription);
}
