/*
 * Member container that reports whether a class name is present and stores a collection of members
 * under a qualified name.
 */
package o;

import java.util.Collection;

public interface MemberRegistry extends MemberContainer {
    boolean containsClass(QualifiedName fqName);

    void putMembers(QualifiedName fqName, Collection<CallableMemberHolder> collection);
}
