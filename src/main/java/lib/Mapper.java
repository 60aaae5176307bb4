/*
 * A function from T to R as the SDKs' mapping stages implement it: RxJava 3's Function (through
 * DefaultClock) under that name.
 */
package lib;

import o.DefaultClock;

@FunctionalInterface
public interface Mapper<T, R> extends DefaultClock<T, R> {
}
