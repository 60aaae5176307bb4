/*
 * An action that takes nothing and returns nothing: RxJava 3's Action under the name the SDKs type
 * their completion callbacks with, so any setOf stands wherever RxJava takes an Action.
 */
package o;

import io.reactivex.rxjava3.functions.Action;

@FunctionalInterface
public interface setOf extends Action {
}
