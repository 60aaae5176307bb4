/*
 * Extends TypeTokens, narrowing getDescriptor to DeclarationNode and adding a TypeRef type.
 */
package o;

public interface ClassifierDescriptorWrapper extends TypeTokens {
    @Override
    DeclarationNode getDescriptor();

    TypeRef getType();
}
