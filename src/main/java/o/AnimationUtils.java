/*
 * Abstract package fragment for Kotlin reflection deserialization. The constructor hands the
 * module and package name to PackageFragmentDescriptorImpl, rejects null arguments through
 * NullChecks and keeps the storage manager. Subclasses supply process, which receives the
 * deserialization components, and getResult, which exposes a class data finder.
 */
package o;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public abstract class AnimationUtils extends PackageFragmentDescriptorImpl {
    private final StorageManager animation;

    public abstract void process(DeserializationComponents payload);

    public abstract ClassDataFinder getResult();

    public AnimationUtils(FqName typeRef, StorageManager animation, ModuleDescriptor viewCallbacks) {
        // The superclass takes the module first and the name second, the reverse of this
        // constructor's parameter order.
        super(viewCallbacks, typeRef);
        NullChecks.checkNotNull(typeRef, "");
        NullChecks.checkNotNull(animation, "");
        NullChecks.checkNotNull(viewCallbacks, "");
        this.animation = animation;
    }
}
