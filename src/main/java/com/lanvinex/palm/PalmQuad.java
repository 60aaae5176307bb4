package com.lanvinex.palm;

/**
 * Corners of a detected palm in frame coordinates; a and c are the ends of one diagonal.
 */
public class PalmQuad
{
    public float ax;
    public float ay;
    public float cx;
    public float cy;
}
