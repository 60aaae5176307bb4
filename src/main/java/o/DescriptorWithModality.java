package o;

import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

/**
 * Adds modality, visibility and the expect, actual and external flags.
 */
public interface DescriptorWithModality extends SubstitutableElement, VisibilityOwner {
    Modality getModality();

    @Override
    VisibilityRef getVisibility();

    boolean isActual();

    boolean isExpect();

    boolean isExternal();
}
