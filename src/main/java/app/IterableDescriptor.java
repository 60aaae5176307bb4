/*
 * Stores an iterable of items together with the mapping obtained from a MappingSource; both
 * arguments pass a null check before anything is stored.
 */
package app;

public final class IterableDescriptor {
    private final Iterable<Object> items;
    private final KeyedMapping<DescriptorKey, MappingValue> descriptor;

    public IterableDescriptor(MappingSource source, Iterable<? extends Object> iterable) {
        ParameterChecks.checkNotNull(source, "");
        ParameterChecks.checkNotNull(iterable, "");
        this.items = (Iterable<Object>) iterable;
        this.descriptor = source.mapping();
    }
}
