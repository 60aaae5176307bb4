/*
 * A SimpleQueue that also accepts requestFusion, taking and returning an int.
 */
package o;

import io.reactivex.rxjava3.operators.SimpleQueue;

public interface FusionSource<T> extends SimpleQueue<T> {
    int requestFusion(int i);
}
