/*
 * CallableDescriptorBase that also reports whether the callable is tailrec.
 */
package o;

public interface ExtendedCallableDescriptor extends CallableDescriptorBase {
    boolean isTailrec();
}
