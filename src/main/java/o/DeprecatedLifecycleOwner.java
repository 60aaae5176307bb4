package o;

import androidx.lifecycle.Lifecycle;

@Deprecated
public interface DeprecatedLifecycleOwner extends LifecycleSource
{
    /**
     * Implementers supply only lifecycleRef; its result serves as the Lifecycle.
     */
    @Override
    default Lifecycle getLifecycle() {
        return lifecycleRef();
    }
    
    LifecycleRef lifecycleRef();
}
