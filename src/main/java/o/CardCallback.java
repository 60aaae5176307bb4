/*
 * Abstract receiver of SamState card events, with one shared instance kept in a public static
 * field.
 */
package o;

public abstract class CardCallback {
    public static CardCallback instance;

    public abstract void onCardEvent(final SamState state);

}
