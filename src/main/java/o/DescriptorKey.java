/*
 * Gives classifier owners equality and hashing based on their descriptor. Regular descriptors hash
 * by qualified name and compare through the subclass's matchesOther, while error or local
 * descriptors fall back to identity.
 */
package o;

public abstract class DescriptorKey implements ClassifierOwner {
    /**
     * Zero means not yet computed, so a real hash of zero is recomputed on every call.
     */
    private int cachedHash;

    @Override
    public abstract ClassifierDescriptor getDescriptor();

    protected abstract boolean matchesOther(ClassifierDescriptor classifierDescriptor);

    @Override
    public int hashCode() {
        int i = this.cachedHash;
        if (i != 0) {
            return i;
        }
        DeclarationDescriptor declarationDescriptor = (DeclarationDescriptor) getDescriptor();
        // An identity hash for error or local descriptors means such keys match only themselves.
        this.cachedHash = (!ErrorDescriptors.isError(declarationDescriptor) && !KeyUtils.isLocal(declarationDescriptor)) ? KeyUtils.qualifiedNameOf(declarationDescriptor).hashCode() : System.identityHashCode(this);
        return this.cachedHash;
    }

    @Override
    public boolean equals(Object obj) {
        ClassifierDescriptor otherDescriptor;
        boolean ownIsSpecial;
        boolean bothRegular;
        if (this == obj) {
            return true;
        }
        // Cheap checks come first: type, hash and parameter count must all agree before
        // descriptors are compared.
        if (!(obj instanceof ClassifierOwner) || obj.hashCode() != hashCode() || ((ClassifierOwner) obj).getParameters().size() != getParameters().size()) {
            return false;
        }
        ClassifierDescriptor descriptor = getDescriptor();
        ClassifierOwner owner = (ClassifierOwner) obj;
        otherDescriptor = owner.getDescriptor();
        if (otherDescriptor == null) {
            return false;
        }
        DeclarationDescriptor declarationDescriptor = (DeclarationDescriptor) descriptor;
        if (!ErrorDescriptors.isError(declarationDescriptor) && !KeyUtils.isLocal(declarationDescriptor)) {
            ownIsSpecial = false;
        } else {
            ownIsSpecial = true;
        }
        // If either side is an error or local descriptor, the objects are unequal unless they are
        // the same instance.
        if (ownIsSpecial || ErrorDescriptors.isError((DeclarationDescriptor) otherDescriptor) || KeyUtils.isLocal((DeclarationDescriptor) otherDescriptor)) {
            bothRegular = false;
        } else {
            bothRegular = true;
        }
        if (bothRegular) {
            return matchesOther(otherDescriptor);
        }
        return false;
    }
}
