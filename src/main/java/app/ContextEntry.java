/*
 * A named context node that passes its parent and task executors to the base class, keeps type
 * tokens and a name, and shows the type tokens in toString.
 */
package app;

public final class ContextEntry extends ContextBase implements Named {
    private final TypeTokens typeTokens;
    private final Name name;

    public ContextEntry(TypeTokens typeTokens, ContextParent parent, Name name, TaskExecutors taskExecutors) {
        super(parent, taskExecutors);
        // These checks run after super has already received the parent. The name is not checked
        // and may be null.
        Preconditions.checkNotNull(typeTokens, "");
        Preconditions.checkNotNull(parent, "");
        this.typeTokens = typeTokens;
        this.name = name;
    }

    @Override // app.Named
    public final Name name() {
        return this.name;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Cxt { " + this.typeTokens + " }";
    }
}
