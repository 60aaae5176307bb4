package render;

/** The renderer's shared settings, one instance for all screen builders. */
final class RenderConfig {
    private static final RenderConfig INSTANCE = new RenderConfig();

    static RenderConfig getInstance() {
        return INSTANCE;
    }
}
