/*
 * Member descriptor carrying a MemberSource, whose substitution returns an
 * ExtendedMemberDescriptor.
 */
package o;

public interface ExtendedMemberDescriptor extends MemberDescriptorBase {
    MemberSource getMemberSource();

    ExtendedMemberDescriptor substituteMember(Substitutor substitutor);
}
