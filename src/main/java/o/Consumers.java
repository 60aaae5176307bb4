/*
 * Takes in any of the one-value callbacks the SDKs pass to their side-effect stages
 * (DeviceProperties, common.ValueConsumer or RxJava's Consumer) as
 * RxJava's Consumer.
 */
package o;

import io.reactivex.rxjava3.functions.Consumer;

public final class Consumers {
    private Consumers() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Consumer<Object> of(Object callback) {
        if (callback instanceof Consumer) {
            return (Consumer<Object>) callback;
        }
        if (callback instanceof DeviceProperties) {
            return ((DeviceProperties) callback)::accept;
        }
        if (callback instanceof common.ValueConsumer) {
            return ((common.ValueConsumer) callback)::accept;
        }
        throw new IllegalArgumentException("Not a consumer: " + callback);
    }
}
