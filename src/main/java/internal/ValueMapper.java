/*
 * A function from T to R as some of the SDKs' mapping stages and assembly hooks are typed: RxJava
 * 3's Function (through DefaultClock) under that name.
 */
package internal;

import o.DefaultClock;

@FunctionalInterface
public interface ValueMapper<T, R> extends DefaultClock<T, R> {
}
