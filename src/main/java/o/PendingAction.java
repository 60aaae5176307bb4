/*
 * Deferred action: when performed, it puts the given element into the card's element map for the
 * field, sets that field's state to 1, and returns null.
 */
package o;

final class PendingAction implements Actions.Action {
    private final Card card;
    private final RequiredField field;
    private final InstanceElement element;

    PendingAction(Card card, RequiredField field, InstanceElement element) {
        this.card = card;
        this.field = field;
        this.element = element;
    }

    @Override
    public final Object perform() {
        card.elements.put(field, element);
        card.states.put(field, 1);
        return null;
    }
}
