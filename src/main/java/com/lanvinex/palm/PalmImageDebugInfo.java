/*
 * Plain record of one image's debug bytes and quality metrics, carried in
 * PalmCaptureDebugInfoMessage.images.
 */
package com.lanvinex.palm;

public class PalmImageDebugInfo
{
    public PalmImageDebugInfo()
    {
        // The float metrics are left at Java's default of 0.0f here.
        this.type = 0;
        this.data = null;
    }

    public PalmImageDebugInfo(
        int type,
        byte[] data,
        float intensity,
        float sharpness,
        float contrast,
        float background_brightness_ratio,
        float angle_x,
        float angle_y)
    {
        this.type = type;
        // Kept by reference, not copied.
        this.data = data;
        this.intensity = intensity;
        this.sharpness = sharpness;
        this.contrast = contrast;
        this.background_brightness_ratio = background_brightness_ratio;
        this.angle_x = angle_x;
        this.angle_y = angle_y;
    }

    public int type;
    public byte[] data;   
    public float intensity;
    public float sharpness;
    public float contrast;
    public float background_brightness_ratio;
    public float angle_x;
    public float angle_y;
}
