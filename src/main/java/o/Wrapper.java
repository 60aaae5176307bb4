package o;

/**
 * A JSON model read and written by WrapperTypeAdapter.
 */
public final class Wrapper {
    public ConfigData data;
    public WrapperInfo info;
}
