/*
 * Property-shaped callable member that combines CallableMemberDescriptor with
 * ExtendedCallableDescriptor. It exposes the accessor, setter, properties, dispatch receiver and
 * delegate fields, and substitution returns the same type.
 */
package o;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

public interface PropertyLikeDescriptor extends CallableMemberDescriptor, ExtendedCallableDescriptor {
    AccessorDescriptor getAccessor();

    /**
     * Narrows overridden descriptors to PropertyLikeDescriptor so callers need no cast.
     */
    @Override
    Collection<? extends PropertyLikeDescriptor> getOverriddenDescriptors();

    List<PropertyDescriptorHolder> getProperties();

    PropertyLikeDescriptor getOriginal();

    PropertyField getDispatchReceiver();

    SetterDescriptor getSetter();

    PropertyField getDelegateField();

    PropertyLikeDescriptor substitute(Substitutor substitutor);
}
