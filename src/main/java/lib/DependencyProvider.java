/*
 * A provider of T (get()), as the palm SDK's object graph types its scoped providers: the
 * javax.inject Provider under that name. It can stand wherever the graph's factories take a
 * provider (ValueProvider, AndroidUtilsLight).
 */
package lib;

import o.AndroidUtilsLight;

public interface DependencyProvider<T> extends ValueProvider<T>, AndroidUtilsLight<T> {
}
