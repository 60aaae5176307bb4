/*
 * The null checks that Kotlin-compiled code calls (kotlin.jvm.internal.Intrinsics), under the names
 * its callers use. The same helper is called as o.NullChecks, o.Preconditions, o.zzfr and the
 * Preconditions classes of common, app, runtime, shared and lib, which extend this class and add
 * nothing. Each member is one of five kinds, told apart by how it is called:
 *  - a message builder (String from a parameter name) for a NullPointerException;
 *  - a stack-trace cleaner (returns the throwable after dropping the frames of a named class);
 *  - a thrower for a null parameter (the NullPointerException that Kotlin throws);
 *  - a check of a value against null (a parameter, an expression or a plain value);
 *  - the lateinit-property error.
 * Where Intrinsics offers the same public member it is handed on to it; the members that need the
 * caller's frame (Intrinsics finds it at a fixed depth, which a forwarding call would shift) are
 * written here.
 */
package o;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public class NullChecks {

    protected NullChecks() {
    }

    // ---- Message builders -------------------------------------------------------------------

    /** "Parameter specified as non-null is null: method C.m, parameter p", C.m being the caller. */
    private static String parameterNullMessageFor(String paramName) {
        StackTraceElement[] frames = Thread.currentThread().getStackTrace();
        String selfName = NullChecks.class.getName();
        StackTraceElement caller = null;
        boolean seenSelf = false;
        for (StackTraceElement frame : frames) {
            String className = frame.getClassName();
            if (className.equals(selfName)) {
                seenSelf = true;
                continue;
            }
            if (!seenSelf) {
                continue;
            }
            caller = frame;
            break;
        }
        String method = caller == null ? "<unknown>" : caller.getClassName() + "." + caller.getMethodName();
        return "Parameter specified as non-null is null: method " + method + ", parameter " + paramName;
    }

    public static String HWType(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String nullParameterMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String parameterIsNullMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String parameterNullMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String nullMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String paramMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String createParamNullMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String createParameterNullMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String createParameterIsNullExceptionMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String parameterMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String nullPointerMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String nullArgumentMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String nullValueMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String message(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    public static String createMessage(String paramName) {
        return parameterNullMessageFor(paramName);
    }

    // ---- Stack-trace cleaners -----------------------------------------------------------------

    /** Drops every frame up to and including the last one of classNameToDrop; returns throwable. */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
        return throwable;
    }

    public static <T extends Throwable> T values(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T trimStackTrace(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T fixStackTrace(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T stripStackTrace(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T attachCaller(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T throwNpe(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T wrapNpe(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T rethrow(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T withClassName(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T wrap(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    public static <T extends Throwable> T sanitize(T throwable, String classNameToDrop) {
        return sanitizeStackTrace(throwable, classNameToDrop);
    }

    // ---- Throwers for a null parameter ----------------------------------------------------------

    private static void throwParameterNullFor(String paramName) {
        NullPointerException exception = new NullPointerException(parameterNullMessageFor(paramName));
        throw sanitizeStackTrace(exception, NullChecks.class.getName());
    }

    public static void RemoteActionCompatParcelizer(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void throwParameterIsNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void throwParameterIsNullException(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void throwParameterIsNullNpe(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void throwParameterNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void throwNullParameter(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void throwParamNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void throwParamIsNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void throwIfNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void reportNullParameter(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void checkParameterNotNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void checkParameterIsNotNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void checkNotNullParameter(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void checkParamNotNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void checkParam(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void parameterIsNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    public static void failNull(String paramName) {
        throwParameterNullFor(paramName);
    }

    // ---- Checks of a value against null ---------------------------------------------------------

    /** A parameter: throws the parameter NullPointerException when value is null. */
    private static void checkParameterValue(Object value, String paramName) {
        if (value == null) {
            throwParameterNullFor(paramName);
        }
    }

    public static void HWType(Object value, String paramName) {
        checkParameterValue(value, paramName);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        checkParameterValue(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkParameterValue(value, paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        checkParameterValue(value, paramName);
    }

    /** An expression's value: NullPointerException "<expression> must not be null". */
    public static void valueOf(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    /** A plain value: NullPointerException with the given message. */
    public static void checkNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullResult(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkValueNotNull(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkResult(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    public static void checkNotNullElements(Object value, String message) {
        Intrinsics.checkNotNull(value, message);
    }

    // ---- lateinit ---------------------------------------------------------------------------

    /** A lateinit property read before it was set. */
    public static void ReaderException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
