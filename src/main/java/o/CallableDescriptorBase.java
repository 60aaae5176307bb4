/*
 * Callable declaration contract giving a dispatch receiver and the external, lateinit and mutable
 * flags, with substitution that yields another CallableDescriptorBase.
 */
package o;

public interface CallableDescriptorBase extends ClassifierDescriptorWrapper {
    ArgumentValue<?> getDispatchReceiverParameter();

    boolean isExternal();

    boolean isLateInit();

    boolean isMutable();

    CallableDescriptorBase substituteCallable(Substitutor substitutor);
}
