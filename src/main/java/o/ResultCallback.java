package o;

/**
 * Callback that receives the result of an operation.
 */
@FunctionalInterface
public interface ResultCallback {
    /**
     * Result of an operation has been returned.
     *
     * @param result The completed result.
     */
    void onResult(OperationResult result);
}
