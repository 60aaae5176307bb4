/*
 * RxJava 3's ObjectHelper.verifyPositive (an operator's size argument must be above zero) under
 * the name the SDKs call.
 */
package o;

import io.reactivex.rxjava3.internal.functions.ObjectHelper;

public final class isLatchsky {
    private isLatchsky() {
    }

    public static int valueOf(int value, String paramName) {
        return ObjectHelper.verifyPositive(value, paramName);
    }
}
