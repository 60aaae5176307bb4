/*
 * Viewable descriptor exposing a property getter and whether the property is var.
 */
package o;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyGetterDescriptor;

public interface PropertyDescriptorHolder extends ViewableDescriptor {
    PropertyGetterDescriptor getGetter();

    boolean isVar();
}
