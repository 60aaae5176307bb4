/*
 * Acts as a type constructor that reports no declaration descriptor and no parameters, and is not
 * denotable. Its supertypes come from the public types list, which getTypes returns directly, so
 * changes by callers show through. getDefaultType needs moduleDescriptor to be set, because it
 * reads the built-ins from it. refine returns the same instance and rejects only a null refiner.
 */
package o;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ProviderInstaller implements TypeConstructor {
    public ArrayList<KotlinType> types;
    private long value;
    private ModuleDescriptor moduleDescriptor;

    @Override
    public final String toString() {
        // The text shows only the stored value and leaves out the types list.
        return new StringBuilder("IntegerValueType(").append(this.value).append(')').toString();
    }

    @Override
    public final ClassifierDescriptor getDeclarationDescriptor() {
        return null;
    }

    @Override
    public final KotlinBuiltIns getDefaultType() {
        return this.moduleDescriptor.getBuiltIns();
    }

    @Override
    public final Collection<KotlinType> getTypes() {
        return this.types;
    }

    @Override
    public final boolean isDenotable() {
        return false;
    }

    @Override
    public final List<ScopeMember> getParameters() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final TypeConstructor refine(KotlinTypeRefiner kotlinTypeRefiner) {
        if (kotlinTypeRefiner == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.message("kotlinTypeRefiner")), NullChecks.class.getName());
        }
        return this;
    }
}
