/*
 * MatchEntry with a class symbol and its declared and erased simple types.
 */
package o;

public interface ClassifierNode extends MatchEntry {
    ClassSymbol getClassDescriptor();

    SimpleTypeRef getDeclaredType();

    SimpleTypeRef getErasedType();
}
