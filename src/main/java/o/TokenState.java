/*
 * Mutable scratch state for one token: its kind, the collected characters and two pending flags;
 * toString prints the kind, then the buffer.
 */
package o;

final class TokenState {
    boolean pendingCr;
    boolean pendingEscape;
    State state = State.INVALID;
    final StringBuilder buffer = new StringBuilder(50);

    TokenState() {
    }

    @Override
    public final String toString() {
        return this.state.name() + " [" + this.buffer.toString() + "]";
    }

    enum State {
        INVALID,
        TOKEN,
        EOF,
        EORECORD,
        COMMENT
    }
}
