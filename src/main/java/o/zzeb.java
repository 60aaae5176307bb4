/*
 * A Kotlin function of one argument (kotlin.jvm.functions.Function1) under the name the SDKs'
 * compiled code types such lambdas with.
 */
package o;

@FunctionalInterface
public interface zzeb<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
