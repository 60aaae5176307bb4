package com.lanvinex.palm;

/**
 * Liveness mode asked of a capture: none, or the high-resolution check.
 */
public enum PalmLivenessEnum
{
    None(0),
    HiRes(1);

    public int value;

    private PalmLivenessEnum(int value)
    {
        this.value = value;
    }
}
