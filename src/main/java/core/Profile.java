/*
 * A plain mutable data holder with seventeen public fields: twelve strings, plus Descriptor,
 * Attachment, Options, DeviceInfo objects and a raw Map.
 */
package core;

import java.util.Map;

/**
 * A JSON model read and written by ProfileAdapter.
 */
public final class Profile {
    public String caption;
    public Descriptor descriptor;
    public String summary;
    public String origin;
    public String target;
    public Attachment attachment;
    public String category;
    public String title;
    public String identifier;
    public String remark;
    public String status;
    public String detail;
    public String note;
    /**
     * Raw Map type; StringMapTypeRef gives ProfileAdapter Map<String, String> as the type whose
     * adapter it looks up.
     */
    public Map attributes;
    public String tag;
    public Options options;
    public DeviceInfo deviceInfo;
}
