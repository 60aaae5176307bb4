/*
 * Plain holder of public fields: Boolean fields may stay null, while the float and int fields
 * default to zero when absent.
 */
package o;

/**
 * A JSON model read and written by DisplaySettingsAdapter.
 */
public final class DisplaySettings {
    public Boolean visible;
    public String caption;
    public String title;
    public String hint;
    public Boolean active;
    public String label;
    public String subtitle;
    public String footer;
    public String tag;
    public float scaleY;
    public float ratio;
    public int count;
    public float alpha;
    public float scaleX;
    public int offset;
    public int limit;
    public int priority;
}
