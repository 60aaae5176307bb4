/*
 * Maps a type to a replacement argument by position. If the type's classifier is a ScopeMember,
 * its index selects an entry in members, and the argument at that same index in callbacks is
 * returned when the stored member has the same type head. The list constructor copies both lists
 * into new arrays, while the array constructors store the given arrays as they are.
 */
package app;

import java.util.Collection;
import java.util.List;

public final class IndexedSubstitution extends SubstitutionBase {
    /**
     * Parallel to callbacks: members[i] is the parameter whose replacement is callbacks[i].
     */
    public final ScopeMember[] members;
    private final boolean flag;
    public final TypeArgument[] callbacks;

    private IndexedSubstitution(ScopeMember[] scopeMemberArr, TypeArgument[] callbackArr) {
        this(scopeMemberArr, callbackArr, false);
    }

    public IndexedSubstitution(ScopeMember[] scopeMemberArr, TypeArgument[] callbackArr, boolean z) {
        NullChecks.checkParameter(scopeMemberArr, "");
        NullChecks.checkParameter(callbackArr, "");
        this.members = scopeMemberArr;
        this.callbacks = callbackArr;
        this.flag = z;
        int length = scopeMemberArr.length;
        int length2 = callbackArr.length;
    }

    public IndexedSubstitution(List<? extends ScopeMember> list, List<? extends TypeArgument> list2) {
        this((ScopeMember[]) ((Collection) list).toArray(new ScopeMember[0]), (TypeArgument[]) ((Collection) list2).toArray(new TypeArgument[0]));
    }

    @Override
    public final boolean isEmpty() {
        // Emptiness is judged only by callbacks, not by members.
        return this.callbacks.length == 0;
    }

    @Override
    public final boolean isFlagSet() {
        return this.flag;
    }

    @Override
    public final TypeArgument get(TypeModel key) {
        if (key == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("key")), NullChecks.class.getName());
        }
        ClassifierDescriptor descriptor = key.getHead().getDescriptor();
        // A classifier that is not a ScopeMember, such as a plain class, makes get return null.
        if (!(descriptor instanceof ScopeMember)) {
            descriptor = null;
        }
        ScopeMember scopeMember = (ScopeMember) descriptor;
        if (scopeMember == null) {
            return null;
        }
        int index = scopeMember.getIndex();
        ScopeMember[] scopeMemberArr = this.members;
        // An index past the end of members gives null; for example, index 3 with two members.
        if (index >= scopeMemberArr.length) {
            return null;
        }
        TypeHead head = scopeMemberArr[index].getTypeHead();
        TypeHead keyHead = scopeMember.getTypeHead();
        // The heads are compared with equals, and two null heads count as a match; a different
        // parameter that shares the index gives null.
        if (head == null ? keyHead == null : head.equals(keyHead)) {
            return this.callbacks[index];
        }
        return null;
    }
}
