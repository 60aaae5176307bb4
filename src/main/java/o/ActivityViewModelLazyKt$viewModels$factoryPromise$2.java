/*
 * The check that a generated object graph's builder was given a required value: Dagger's
 * Preconditions.checkBuilderRequirement under the name the SDKs call.
 */
package o;

public final class ActivityViewModelLazyKt$viewModels$factoryPromise$2 {
    private ActivityViewModelLazyKt$viewModels$factoryPromise$2() {
    }

    public static <T> void HWType(T requirement, Class<T> type) {
        dagger.internal.Preconditions.checkBuilderRequirement(requirement, type);
    }
}
