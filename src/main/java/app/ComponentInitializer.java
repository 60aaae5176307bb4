/*
 * Declares dependency initializer classes and builds a component from a Context.
 */
package app;

import android.content.Context;

import java.util.List;

public interface ComponentInitializer<T> {
    List<Class<? extends ComponentInitializer<?>>> dependencies();

    T create(Context context);
}
