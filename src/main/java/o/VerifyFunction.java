/*
 * Ignores its Boolean input and returns whatever SamConnection.notifyResult gives for the stored
 * connection and listener; a non-Boolean input fails at the cast.
 */
package o;

import java.util.function.Function;

public final class VerifyFunction implements Function {
    private SamConnection connection;
    private ResultListener listener;

    public VerifyFunction(SamConnection samConnection, ResultListener resultListener) {
        this.connection = samConnection;
        this.listener = resultListener;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        SamConnection samConnection = this.connection;
        ResultListener resultListener = this.listener;
        Boolean bool = (Boolean) obj;
        return SamConnection.notifyResult(samConnection, resultListener);
    }
}
