package o;

import org.apache.commons.math3.geometry.Space;
import org.apache.commons.math3.geometry.partitioning.Region;

/**
 * The size given at construction is stored as is and is never recomputed from the tree.
 */
public abstract class AbstractRegion<S extends Space, T extends Space> implements Region<S> {
    /**
     * Size property.
     * @see #getSize()
     */
    private final double size;
    /**
     * Tree representing the region.
     */
    public PartitionTree<S> tree;

    /**
     * Delegates to wrap, so the subclass decides the concrete region built from partitionTree.
     */
    @Override
    public Region RemoteActionCompatParcelizer(PartitionTree partitionTree) {
        return wrap(partitionTree);
    }

    /**
     * Build a region from its tree.
     * @param boundary tree representing the region
     * @param size the size property of the region
     */
    public AbstractRegion(final PartitionTree<S> boundary, final double size) {
        this.tree = boundary;
        this.size = size;
    }

    /**
     * Get the size property.
     * @return the size property
     */
    public final double getSize() {
        return size;
    }

    /**
     * Build a region whose tree is a single leaf with the attribute {@code true}.
     * @param size the size property of the region
     */
    public AbstractRegion(final double size) {
        // A single true leaf, so the emptiness check reports this region as non-empty.
        this.tree = new PartitionTree<>(Boolean.TRUE);
        this.size = size;
    }

    /**
     * Check if the instance represents an empty region.
     * @return true if the region is empty
     */
    @Override
    public final boolean RemoteActionCompatParcelizer() {
        return ReaderException(tree);
    }

    /**
     * Check if a sub-tree represents an empty region.
     * @param node top node of the sub-tree
     * @return true is the sub-tree represents an empty region
     */
    @Override
    public final boolean ReaderException(final PartitionTree<S> node) {
        // A leaf is empty when its attribute is false, and an inner node only if both children
        // are. Leaf attributes must be non-null Boolean values, or the cast or unboxing throws.
        if (node.cut == null) {
            return !(Boolean) node.attribute;
        } else {
            return ReaderException(node.firstChild) && ReaderException(node.secondChild);
        }
    }

    /** Get the tree of this region.
     * @return the tree
     */
    @Override
    public final PartitionTree<S> ReaderException() {
        return tree;
    }

    /** Create a region from a tree.
     * @param tree tree representing the region
     * @return built region
     */
    public abstract AbstractRegion<S, T> wrap(PartitionTree<S> tree);

}
