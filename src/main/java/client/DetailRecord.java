/*
 * Plain holder of nineteen public fields, sixteen of them strings and three arrays of
 * DetailAttachment, DetailEntry and DetailOption, with no logic of its own.
 */
package client;

/**
 * A JSON model read and written by DeserializeIterableTypeAdapter.
 */
public final class DetailRecord {
    public String type;
    public String description;
    /**
     * Each element is a DetailAttachment, a class that declares no fields.
     */
    public DetailAttachment[] attachments;
    public String category;
    public String version;
    public String remark;
    public String title;
    public DetailEntry[] entries;
    public String note;
    public DetailOption[] options;
    public String id;
    public String name;
    public String status;
    public String message;
    public String reference;
    public String code;
    public String label;
    public String source;
    public String summary;
}
