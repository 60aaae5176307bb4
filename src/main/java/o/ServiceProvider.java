/*
 * Type-keyed lookup: callers give a Class and get back an instance, a set of instances, or a
 * provider of either.
 */
package o;

import java.util.Set;

public interface ServiceProvider {
    <T> Set<T> getSet(Class<T> cls);

    <T> InstanceProvider<T> getBuilder(Class<T> cls);

    <T> InstanceProvider<Set<T>> getSetBuilder(Class<T> cls);

    <T> T get(Class<T> cls);
}
