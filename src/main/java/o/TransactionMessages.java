/*
 * Shared message strings, public static and not final, so any code can reassign them.
 */
package o;

public class TransactionMessages {

    public static String transactionNotFound= "Transaction Not Found";
    public static String transactionCalledBeforeInit = "Transaction Called Before INIT";
}
