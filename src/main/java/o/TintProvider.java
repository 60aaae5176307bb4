package o;

public interface TintProvider  {

    int getFlags();

    TintMode getTintMode();

    /**
     * Reports no flags and returns the same default-built TintMode on every call.
     */
    public final class Default implements TintProvider {

        private final TintMode tintMode;

        public Default() {
            super();
            tintMode = new TintMode.Builder().build();
        }

        @Override
        public int getFlags() {
            return 0;
        }

        @Override
        public TintMode getTintMode() {
            return this.tintMode;
        }
    }
}
