/*
 * Lets a SQLite statement or database that Room hands out stand under one of the names the SDKs'
 * generated database code types it with (isValidTarget, SqlStatementTarget, BindableStatement,
 * ...): a dynamic proxy that forwards every call to the object Room gave (to the member of the same
 * name and parameters where the name declares a member again).
 */
package o;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class StatementProxy implements InvocationHandler {
    private final Object target;

    private StatementProxy(Object target) {
        this.target = target;
    }

    /** The target as an instance of the given interface, which must extend the target's type. */
    public static <T> T wrap(Object target, Class<T> type) {
        if (type.isInstance(target)) {
            return type.cast(target);
        }
        java.util.Objects.requireNonNull(target, "target is null");
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new StatementProxy(unwrap(target))));
    }

    /** The object Room gave, when the argument is one of these proxies; else the argument. */
    public static Object unwrap(Object value) {
        if (value != null && Proxy.isProxyClass(value.getClass())) {
            InvocationHandler handler = Proxy.getInvocationHandler(value);
            if (handler instanceof StatementProxy) {
                return ((StatementProxy) handler).target;
            }
        }
        return value;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class && method.getName().equals("equals")) {
            return target.equals(unwrap(args[0]));
        }
        Method own = method;
        if (!method.getDeclaringClass().isInstance(target)) {
            // A member the name declares again (executeInsert, bindLong, ...): the target's own.
            own = target.getClass().getMethod(method.getName(), method.getParameterTypes());
            own.setAccessible(true);
        }
        try {
            return own.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
