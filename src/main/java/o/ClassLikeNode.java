/*
 * Class-like declaration node giving its inner flag, its members, its outer class, its origin kind
 * and its qualified name.
 */
package o;

import java.util.List;

public interface ClassLikeNode extends DeclarationNode {
    boolean isInner();

    List<CallableMemberHolder> getMembers();

    ClassDescriptor2 getOuterClass();

    DeclarationKind getOrigin();

    QualifiedName getFqName();
}
