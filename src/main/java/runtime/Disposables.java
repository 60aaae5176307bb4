/*
 * RxKotlin's addTo under the name the integration managers call: the subscription joins the group.
 */
package runtime;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.disposables.DisposableContainer;

public final class Disposables {
    private Disposables() {
    }

    public static Disposable add(Disposable disposable, DisposableContainer container) {
        container.add(disposable);
        return disposable;
    }
}
