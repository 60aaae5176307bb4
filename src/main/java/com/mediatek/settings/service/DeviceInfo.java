/*
 * Holds a snapshot of device properties as fifteen strings plus a SIM slot count, so it can cross
 * processes as an Android Parcelable and be printed as one line. writeToParcel and
 * CREATOR.createFromParcel must agree on field order. toString builds the readable form and adds
 * the second IMEI only for a count of 2.
 */
package com.mediatek.settings.service;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable {

    /**
     * Reads values back in the order writeToParcel wrote them. Java evaluates constructor
     * arguments left to right, so the fifteen readString calls fill the fifteen string parameters
     * in sequence, and the final readInt restores simCount.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readInt());
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    private String customBuildVersion = null;
    private String buildNumber = null;
    private String kernelVersion = null;
    private String basebandVersion = null;
    private String androidVersion = null;
    private String model = null;
    private String batteryLevel = null;
    private String wifiMacAddress = null;
    private String bluetoothAddress = null;
    private String serialNumber = null;
    private String upTime = null;
    private String ipAddress = null;
    private String apiVersion = null;
    private String sim1Imei = null;
    private String sim2Imei = null;
    /**
     * Only the value 2 has an effect, making toString append the second IMEI. Any other count,
     * including the default 0, omits it from the text, though sim2Imei is still parceled.
     */
    private int simCount = 0;

    /**
     * DeviceInfo Constructor.
     * @param isExist number of SIM slots; the second IMEI is printed only when it is 2
     */
    public DeviceInfo(String custom_build_version, String build_number, String kernel_version,
                      String baseband_version, String android_version, String model,
                      String battery_level, String wifi_address, String bluetooth_address,
                      String serial_number, String up_time, String ip_address, String api_version,
                      String sim1Imei, String sim2Imei, int isExist) {
        customBuildVersion = custom_build_version;
        buildNumber = build_number;
        kernelVersion = kernel_version;
        basebandVersion = baseband_version;
        androidVersion = android_version;
        this.model = model;
        batteryLevel = battery_level;
        wifiMacAddress = wifi_address;
        bluetoothAddress = bluetooth_address;
        serialNumber = serial_number;
        upTime = up_time;
        ipAddress = ip_address;
        apiVersion = api_version;
        this.sim1Imei = sim1Imei;
        this.sim2Imei = sim2Imei;
        simCount = isExist;
    }

    /**
     * Leaves every string null and simCount 0. Parceling such an instance writes fifteen null
     * strings and a 0, and toString prints null for each value with no SIM2 entry.
     */
    public DeviceInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customBuildVersion);
        dest.writeString(buildNumber);
        dest.writeString(kernelVersion);
        dest.writeString(basebandVersion);
        dest.writeString(androidVersion);
        dest.writeString(model);
        dest.writeString(batteryLevel);
        dest.writeString(wifiMacAddress);
        dest.writeString(bluetoothAddress);
        dest.writeString(serialNumber);
        dest.writeString(upTime);
        dest.writeString(ipAddress);
        dest.writeString(apiVersion);
        dest.writeString(sim1Imei);
        dest.writeString(sim2Imei);
        dest.writeInt(simCount);
    }

    @Override
    public String toString() {
        // Each field appears as name='value', and a null field shows as 'null'. For example, with
        // sim1Imei "A", sim2Imei "B" and simCount 2, the result ends
        // ,SIM1_IMEI='A',SIM2_IMEI='B'}.
        String backString =
                "DeviceInformation{" + "Custom_build_version='" + customBuildVersion + '\''
                        + ", Build_number='" + buildNumber + '\''
                        + ", Kernel_version='" + kernelVersion + '\''
                        + ", BaseBand_version='" + basebandVersion + '\''
                        + ", Android_version='" + androidVersion + '\''
                        + ", Model='" + model + '\''
                        + ", Battery_level='" + batteryLevel + '\''
                        + ", WiFi_MAC_address='" + wifiMacAddress + '\''
                        + ", Bluetooth_address='" + bluetoothAddress + '\''
                        + ", Serial_number='" + serialNumber + '\''
                        + ", Up_time='" + upTime + '\''
                        + ", Ip_address='" + ipAddress + '\''
                        + ", API_version='" + apiVersion + '\''
                        + ",SIM1_IMEI='" + sim1Imei + '\'';
        if (simCount == 2) {
            backString += (",SIM2_IMEI='" + sim2Imei + '\'');
        }
        backString += "}";
        return backString;
    }

}
