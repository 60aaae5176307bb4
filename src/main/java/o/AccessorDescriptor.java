/*
 * Marker interface that adds no members to PropertyDescriptorHolder;
 * PropertyLikeDescriptor.getAccessor returns this type.
 */
package o;

public interface AccessorDescriptor extends PropertyDescriptorHolder {
}
