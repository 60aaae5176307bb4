/*
 * Marker interface that adds no members to PropertyDescriptorHolder;
 * PropertyLikeDescriptor.getSetter returns this type.
 */
package o;

public interface SetterDescriptor extends PropertyDescriptorHolder {
}
