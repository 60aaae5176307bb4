/*
 * A reactive source of at most one value: RxJava 3's Maybe under the name the SDKs' use cases
 * return it as.
 */
package o;

import io.reactivex.rxjava3.core.Maybe;

public abstract class encodeUrlSafeNoPadding<T> extends Maybe<T> {
}
