/*
 * Stand-in for androidx.room.rxjava3.EmptyResultSetException (artifact androidx.room:room-rxjava3,
 * which no registry serves at a version this build can use): the exception that a Room query
 * returning a single row throws when the query matched no row. Only the members callers use.
 */
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {

    public EmptyResultSetException(String message) {
        super(message);
    }
}
