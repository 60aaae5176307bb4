/*
 * RxKotlin's Disposable.addTo(container) under the name the IT2 callback manager calls: the
 * subscription joins the container, to be ended with it.
 */
package o;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;

public final class DisposableBindings {
    private DisposableBindings() {
    }

    public static Disposable values(Disposable disposable, DisposableContainer container) {
        container.add(disposable);
        return disposable;
    }
}
