package com.lanvinex.palm;

/**
 * Outcome of a liveness check.
 */
public enum PalmLivenessStatus
{
    Fail(0),
    Pass(1);

    public int value;

    private PalmLivenessStatus(int value)
    {
        this.value = value;
    }
}
