/*
 * Collects identifying details of the running Android device and app as strings, taken from
 * android.os.Build by the two-argument constructor. A lazily created shared instance holds the
 * device's own details with empty type and subtype. A reflective lookup reads system properties
 * and falls back to an empty string. The device id comes from DeviceIdentifier.
 */
package o;

public class DeviceInfo {
    String deviceType;
    String deviceSubType;
    String deviceName;
    String appVersion;
    String hardwareVersion;
    String model;
    String osVersion;
    String appName;

    public DeviceInfo (String deviceType, String deviceSubType){
        this.deviceName=android.os.Build.DEVICE;
        this.appVersion="00001";
        // Joins manufacturer and model with one space, so maker "X" and model "Y" give "X Y".
        this.hardwareVersion=new StringBuilder().append(android.os.Build.MANUFACTURER).append(" ").append(android.os.Build.MODEL).toString();
        this.model=android.os.Build.MODEL;
        // Stores the SDK level as a decimal string, for example 33 becomes "33", not the release
        // name.
        this.osVersion=String.valueOf(android.os.Build.VERSION.SDK_INT);
        this.appName="Commerce Pass";
        this.deviceType = deviceType;
        this.deviceSubType = deviceSubType;

    }

    @Override
    public String toString() {
        // Keys printed here differ from the field names (device_name, app_ver, hw_ver and so on).
        // After the no-argument constructor every field prints as "null".
        return "DeviceInfo{" +
                "model='" + model + '\'' +
                ", device_name='" + deviceName + '\'' +
                ", app_ver='" + appVersion + '\'' +
                ", hw_ver='" + hardwareVersion+ '\'' +
                ", os_ver='" + osVersion + '\'' +
                ", device_sub_type='" + deviceSubType + '\'' +
                ", device_type='" + deviceType+ '\'' +
                ", app_name='" + appName + '\'' +
                '}';
    }

    public DeviceInfo() {}

    /**
     * A system property of the device (the terminal's product id is "prodid"), or "" when the
     * device has none.
     */
    public static String getProperty(String name) {
        try {
            // The class is reached by reflection, and any failure, such as a missing class or
            // method, is caught below and yields "".
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Object value = properties.getMethod("get", String.class, String.class).invoke(null, name, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static DeviceInfo instance;

    /** The device's own details, made once. */
    public static synchronized DeviceInfo getInstance() {
        // Because the method is synchronized, concurrent first calls build only one instance.
        if (instance == null) {
            instance = new DeviceInfo("", "");
        }
        return instance;
    }

    public static String getDeviceId(android.app.Activity activity) {
        return o.DeviceIdentifier.deviceId(activity);
    }
}
