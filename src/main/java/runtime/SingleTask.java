/*
 * A reactive source of exactly one value or an error (RxJava 3's Single) under the name the
 * integration managers type their single-value pipelines with; every o.Clock$_CC is one.
 */
package runtime;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;

public interface SingleTask<T> extends SingleSource<T> {

    /** Single.defer: the callable is asked for the source anew on each subscription. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> SingleTask<T> defer(SourceCallable<? extends SingleSource> supplier) {
        return o.Clock$_CC.wrap(Single.defer(() -> (SingleSource<T>) supplier.call()));
    }
}
