/*
 * RxJava 3's ObjectHelper.verifyPositive under the name the similarity-search pipeline calls: the value must be above
 * zero.
 */
package shared;

import io.reactivex.rxjava3.internal.functions.ObjectHelper;

public final class Checks {
    private Checks() {
    }

    public static int checkPositive(int value, String paramName) {
        return ObjectHelper.verifyPositive(value, paramName);
    }
}
