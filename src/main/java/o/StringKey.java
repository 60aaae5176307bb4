/*
 * A TypedKey over a string that must not be null. resolve looks up the "String" binding in the
 * registry of the given ViewCallbacks and casts the component it provides to ModuleBinding.
 * toString puts the value in double quotes.
 */
package o;

public final class StringKey extends TypedKey<String>
{
    public StringKey(final String s) {
        super(s);
        Preconditions.checkNotNull(s, "");
    }
    
    @Override
    public final ModuleBinding resolve(final ViewCallbacks viewCallbacks) {
        if (viewCallbacks != null) {
            final ComponentRegistry registry = viewCallbacks.registry();
            final String s = "String";
            final Binding lookup = registry.lookup(s);
            final ComponentProvider provide = lookup.provide();
            // A null component is reported through ErrorReporter before the not-null check below
            // rejects it.
            if (provide == null) {
                ErrorReporter.report(66);
            }
            Preconditions.checkNotNullResult(provide, "");
            return (ModuleBinding)provide;
        }
        // A null viewCallbacks yields a NullPointerException naming "module", passed through
        // Preconditions.wrap with the Preconditions class name.
        throw Preconditions.wrap(new NullPointerException(Preconditions.nullMessage("module")), Preconditions.class.getName());
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append('\"');
        sb.append(this.getValue());
        sb.append('\"');
        return sb.toString();
    }
}
