package com.lanvinex.palm;

/**
 * Which hand a captured palm is.
 */
public enum PalmSidednessEnum
{
    Left(0),
    Right(1);

    public int value;

    private PalmSidednessEnum(int value)
    {
        this.value = value;
    }
}
