package o;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * Reaches the optional device modules of the POS (the NFC card module) by reflection, so the host
 * runs without them: a method the module lacks is found as null and calling it does nothing.
 */
public final class ModuleBridge {

    /** Calls methods of one module object; activity is the host the module works for. */
    public static final class Invoker {
        public Activity activity;
        public Object module;

        public Invoker(Activity host, Object module) {
            this.activity = host;
            this.module = module;
        }

        public Method findMethod(String name, Class<?>... types) {
            if (module == null) {
                return null;
            }
            try {
                return module.getClass().getMethod(name, types);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public Object call(Method method, Object... args) {
            if (method == null) {
                return null;
            }
            try {
                return method.invoke(module, args);
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    e.printStackTrace();
                }
                return null;
            }
        }
    }
}
