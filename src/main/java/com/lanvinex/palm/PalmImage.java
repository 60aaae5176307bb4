/*
 * Plain holder for one image carried inside a PalmFrame: dimensions, depth, raw bytes, lighting
 * and camera-facing flags as ints, a timestamp and a PalmTypeEnum. The overloads add parameters
 * one step at a time; timestamp defaults to 0 and type to PalmTypeEnum.getInstance(0) unless they
 * are passed in.
 */
package com.lanvinex.palm;

public class PalmImage
{
    // Constructors

    // An empty default constructor.
    public PalmImage()
    {
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.data = null;
        this.activeLighting = 0;
        this.rearFacingCamera = 0;
        this.timestamp = 0;
        // Code 0 is the type given by every constructor that takes no type argument.
        this.type = PalmTypeEnum.getInstance(0);
    }

    public PalmImage(int width, int height, int depth, byte[] data, int activation, int rear)
    {
        this.width = width;
        this.height = height;
        this.depth = depth;
        // The array is stored by reference, not copied, so later changes the caller makes to it
        // show through this image.
        this.data = data;
        // The activation and rear parameters land in activeLighting and rearFacingCamera.
        this.activeLighting = activation;
        this.rearFacingCamera = rear;
        this.timestamp = 0;
        this.type = PalmTypeEnum.getInstance(0);
    }

    public PalmImage(int width, int height, int depth, byte[] data, int activation, int rear, long timestamp)
    {
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.data = data;
        this.activeLighting = activation;
        this.rearFacingCamera = rear;
        this.timestamp = timestamp;
        this.type = PalmTypeEnum.getInstance(0);
    }

    public PalmImage(int width, int height, int depth, byte[] data, int activation, int rear, long timestamp, PalmTypeEnum type)
    {
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.data = data;
        this.activeLighting = activation;
        this.rearFacingCamera = rear;
        this.timestamp = timestamp;
        this.type = type;
    }

    public int width;
    public int height;
    public int depth;
    public byte[] data;
    public int activeLighting;
    public int rearFacingCamera;
    public long timestamp;
    public PalmTypeEnum type;
}
