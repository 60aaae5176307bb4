package o;

/** The XLA the engine runs and the device settings its meta data asks for. */
public class XlaStatus {
    public String xlaName;
    public String primarySetting;
    public String secondarySetting;
}
