/*
 * Supplies the neighbours of a node for a depth-first search over callable member descriptors. It
 * delegates to a helper and passes the useOriginal flag along.
 */
package app;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

final class OverriddenNeighbors implements DepthFirstSearch.Neighbors {
    private final boolean useOriginal;

    @Override // app.DepthFirstSearch.Neighbors
    public final Iterable getNeighbors(Object node) {
        // Every node must be a CallableMemberDescriptor, or the cast throws ClassCastException.
        return CancellationTokenSource.access$3300(this.useOriginal, (CallableMemberDescriptor) node);
    }

    public OverriddenNeighbors(boolean useOriginal) {
        this.useOriginal = useOriginal;
    }
}
