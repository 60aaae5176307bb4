package o;

/**
 * A JSON model read and written by ConfigSafeTypeAdapter.
 */
public final class LevelDetail {
    public String value;
    public String label;
    public String key;
    public String type;
}
