package client;

/**
 * Iterates a LinkedMap view and yields each node's item rather than the node; order and exhaustion
 * come from nextNode.
 */
final class ConverterValueProvider extends LinkedMap.NodeIterator {
    private LinkedMap.NodeView nodeView;

    ConverterValueProvider(LinkedMap.NodeView nodeView) {
        // The iterator is bound to the map that owns the view.
        nodeView.this$0.super();
        this.nodeView = nodeView;
    }

    @Override
    public final Object next() {
        return this.nextNode().item;
    }
}
