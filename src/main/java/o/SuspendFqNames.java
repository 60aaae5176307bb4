/*
 * Holds a zzwq constant for kotlin.suspend; a static block builds and discards a zzwo.
 */
package o;

public final class SuspendFqNames {
    public static final zzwq KOTLIN_SUSPEND_FQ_NAME = new zzwq("kotlin.suspend");

    static {
        new zzwo(zzkn.valueOf, zzwt.HWType("suspend"));
    }
}
