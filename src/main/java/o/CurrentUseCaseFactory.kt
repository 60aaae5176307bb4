package o

import router.UseCaseFactory

/** The kernel's use cases ([UseCaseFactory.getInstance]), reached at each call: the one installed when the call is made. */
object CurrentUseCaseFactory {
    @JvmStatic
    val instance: UseCaseFactory = java.lang.reflect.Proxy.newProxyInstance(
        UseCaseFactory::class.java.classLoader, arrayOf(UseCaseFactory::class.java)
    ) { _, method, args ->
        try {
            method.invoke(UseCaseFactory.getInstance(), *(args ?: emptyArray()))
        } catch (e: java.lang.reflect.InvocationTargetException) {
            throw e.targetException ?: e
        }
    } as UseCaseFactory
}
