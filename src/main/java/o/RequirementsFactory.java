/*
 * Supplies a new Requirements on each get(), built from the Context and RequiredFields that the
 * two providers give at that moment.
 */
package o;

import android.content.Context;

public final class RequirementsFactory implements ServiceRequirements<Requirements> {
    private final Provider2<Context> contextProvider;
    private final Provider2<RequiredFields> fieldsProvider;

    @Override
    public final Object get() {
        // The providers are queried on every call, not at construction, so each call yields a
        // fresh instance.
        return new Requirements((Context)this.contextProvider.get(), (RequiredFields)this.fieldsProvider.get());
    }

    public RequirementsFactory(Provider2<Context> contextProvider, Provider2<RequiredFields> fieldsProvider) {
        this.contextProvider = contextProvider;
        this.fieldsProvider = fieldsProvider;
    }

}
