/*
 * A provider of T (get()), as the IT2 database and metric factories type the dependencies they
 * hold: the javax.inject Provider under that name.
 */
package lib;

import o.Provider2;

public interface ValueSource<T> extends Provider2<T> {
}
