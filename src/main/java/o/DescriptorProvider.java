/*
 * Extends TaskExecutors with one method returning a Kotlin reflection ClassDescriptor.
 */
package o;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;

public interface DescriptorProvider extends TaskExecutors {
    ClassDescriptor descriptor();
}
