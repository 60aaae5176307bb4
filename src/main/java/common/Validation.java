/*
 * RxJava 3's ObjectHelper.verifyPositive under the name the similarity-search result mapper calls: the value must be above
 * zero.
 */
package common;

import io.reactivex.rxjava3.internal.functions.ObjectHelper;

public final class Validation {
    private Validation() {
    }

    public static int verifyPositive(int value, String paramName) {
        return ObjectHelper.verifyPositive(value, paramName);
    }
}
