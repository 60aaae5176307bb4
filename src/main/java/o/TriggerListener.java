package o;

/**
 * What the XLA host (o.AppManager) does for the trigger functions of the Lua groups: restart its
 * XLA, take the running XLA's name, start an XLA for a received SMS, write a stored value to a tag.
 */
public interface TriggerListener {

    void reloadXla();

    void refreshXlaName();

    void smsTrigger(String sms, String xlaName);

    void writeTag(String xlaName);
}
