/*
 * Abstract type that keeps a SingleType delegate and rebuilds itself when attributes or
 * nullability change. An attribute change wraps this object in a TypeWithAttributes. A nullability
 * change is applied to the delegate, and this type's annotations are then reapplied. Both return
 * this when nothing would change.
 */
package app;

public abstract class DelegatingTypeImpl extends DelegatingType {
    private final SingleType actions;

    public DelegatingTypeImpl(SingleType delegate) {
        super();
        Preconditions.checkNotNull(delegate, "");
        this.actions = delegate;
    }

    @Override
    public final ResolvedType withAttributes(TypeAttributes attributes) {
        return (ResolvedType) replaceAttributes(attributes);
    }

    @Override
    public final ResolvedType withNullability(boolean z) {
        // Example: if isNullable() is false and z is true, the result is the delegate made
        // nullable, carrying getAnnotations(), not a wrapper around this.
        return (ResolvedType) (z == isNullable() ? this : this.actions.markNullable(z).replaceAttributes(getAnnotations()));
    }

    @Override
    protected final SingleType getDelegate() {
        return this.actions;
    }

    @Override
    public final SingleType replaceAttributes(TypeAttributes attributes) {
        if (attributes == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("newAttributes")), Preconditions.class.getName());
        }
        return attributes != getAnnotations() ? new TypeWithAttributes(this, attributes) : this;
    }

    @Override
    public final SingleType markNullable(boolean z) {
        return z == isNullable() ? this : this.actions.markNullable(z).replaceAttributes(getAnnotations());
    }
}
