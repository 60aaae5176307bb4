/*
 * Dagger's Preconditions.checkBuilderRequirement under the name the SDKs' hand-wired graphs call:
 * a required graph input must not be null.
 */
package lib;

public final class BuilderRequirements {
    private BuilderRequirements() {
    }

    public static <T> void check(T requirement, Class<T> type) {
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
