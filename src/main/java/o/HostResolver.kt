/*
 * Declares host lookup and resolution, including a suspending variant that requires a result.
 */
package o

public interface HostResolver {

    public fun lookup(host: HostRequest): Any?

    public fun resolve(): Any?

    public suspend fun requireResolve(host: HostRequest): Any?
}
