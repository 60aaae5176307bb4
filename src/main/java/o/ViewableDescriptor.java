package o;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotated;

/**
 * Marker that adds nothing to Annotated.
 */
public interface ViewableDescriptor extends Annotated {
}
