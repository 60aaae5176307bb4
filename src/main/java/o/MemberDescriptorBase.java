/*
 * Marker interface that adds no members to ClassifierDescriptorWrapper.
 */
package o;

public interface MemberDescriptorBase extends ClassifierDescriptorWrapper {
}
