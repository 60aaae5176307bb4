package common;

/**
 * One row of the CIPURSE use cases' tables (CardCommunicationBase creates an empty one).
 */
public final class Row {
    public Row() {
    }
}
