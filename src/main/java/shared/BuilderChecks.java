/*
 * Dagger's Preconditions.checkBuilderRequirement (a required graph input was given) under the
 * name the SDKs' object graphs call.
 */
package shared;

public final class BuilderChecks {
    private BuilderChecks() {
    }

    public static <T> void requireSet(T requirement, Class<T> type) {
        dagger.internal.Preconditions.checkBuilderRequirement(requirement, type);
    }
}
