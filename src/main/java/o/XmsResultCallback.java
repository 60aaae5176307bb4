package o;

/** What o.ApiClient reports while it reads an XMS reply. */
public interface XmsResultCallback {

    /** A version reply (GV) stored its fields; name is the field holding the tag key. */
    void onCheck(String name);

    /** A download reply (SDL) with its status "code|message" and the raw reply. */
    void onSuccess(boolean success, String status, String reply);

    /** A blacklist reply (GCBL) with its status "code|message" and the raw reply. */
    void onStatus(boolean success, String status, String reply);
}
