package core;

/**
 * A JSON model read and written by DescriptorAdapter.
 */
public final class Descriptor {
    public String version;
    public String code;
    public String kind;
    public String reference;
    public String label;
}
