/*
 * Stand-in for room-rxjava3's EmptyResultSetException (androidx.room:room-rxjava3 is not served):
 * the error a Room query made into a single value raises when it finds no row. Only the
 * constructor its callers use.
 */
package androidx.room.rxjava3;

public final class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
