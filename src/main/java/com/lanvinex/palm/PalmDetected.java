/*
 * Plain data record for one detected palm: its quad, a readiness level, four float scores and a
 * timestamp.
 */
package com.lanvinex.palm;

public class PalmDetected
{
    public PalmQuad quad;
    public PalmStrictnessEnum readiness;
    public float sidedness;
    public float brightness;
    public float centerness;
    public float quality;
    public long timestamp;
}
