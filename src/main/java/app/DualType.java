/*
 * Type model built from two plain types that forwards every question about arguments, head,
 * annotations, nullability and scope to the plain type returned by the subclass's getDelegate.
 * Subclasses choose the delegate and supply render; toString uses the debug renderer.
 */
package app;

import java.util.List;

public abstract class DualType extends BaseType implements TypeLike {
    public final PlainType primaryType;
    public final PlainType secondaryType;

    @Override
    public final List<TypeArgument> getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public final TypeHead getHead() {
        return getDelegate().getHead();
    }

    public DualType(PlainType primaryType, PlainType secondaryType) {
        super((byte) 0);
        NullChecks.checkParameter(primaryType, "");
        NullChecks.checkParameter(secondaryType, "");
        this.primaryType = primaryType;
        this.secondaryType = secondaryType;
    }

    @Override
    public AnnotationSet getAnnotations() {
        return getDelegate().getAnnotations();
    }

    @Override
    public boolean isNullable() {
        return getDelegate().isNullable();
    }

    @Override
    public TypeScope getScope() {
        return getDelegate().getScope();
    }

    /**
     * Must not return null, because each forwarding method calls straight into its result.
     */
    public abstract PlainType getDelegate();

    public abstract String render(TypeRenderer renderer, RendererOptions rendererOptions);

    @Override
    public String toString() {
        // Casts this to TypeModel, so a subclass that is not a TypeModel throws ClassCastException
        // here.
        return TypeRenderer.DEBUG.renderType((TypeModel) this);
    }
}
