/*
 * Declaration element exposing its qualified name, its declaring class and its member kind.
 */
package o;

public interface CallableMemberHolder extends DeclarationElement {
    QualifiedName getFqName();

    ClassDescriptor2 getDeclaringClass();

    DeclarationKind getMemberType();
}
