/*
 * A Kotlin function of no arguments (kotlin.jvm.functions.Function0) under the name the SDKs'
 * compiled code types such lambdas with.
 */
package o;

@FunctionalInterface
public interface zzea<R> extends kotlin.jvm.functions.Function0<R> {
}
