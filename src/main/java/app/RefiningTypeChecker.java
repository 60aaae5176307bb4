/*
 * Type checker contract that adds a type refiner and Kotlin's OverridingUtil to the base checker.
 * A shared default implementation, built from TypeRefiner's default, lives in a nested singleton
 * holder.
 */
package app;

import kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil;

public interface RefiningTypeChecker extends BaseTypeChecker {
    public static final Holder DEFAULTS = Holder.INSTANCE;

    TypeRefiner getTypeRefiner();

    OverridingUtil getOverridingUtil();

    final class Holder {
        static final Holder INSTANCE = new Holder();
        /**
         * Built once when Holder is initialized and returned by every getDefault call.
         */
        private static final RefiningTypeCheckerImpl provider = new RefiningTypeCheckerImpl((TypeRefiner) TypeRefiner.Defaults.DEFAULT);

        private Holder() {
        }

        public static RefiningTypeCheckerImpl getDefault() {
            return provider;
        }
    }
}
