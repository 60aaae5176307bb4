package com.lanvinex.palm;

/**
 * How strict a capture is; the SDK captures for enrollment.
 */
public enum PalmStrictnessEnum
{
    Enrollment(0);

    public int value;

    private PalmStrictnessEnum(int value)
    {
        this.value = value;
    }
}
