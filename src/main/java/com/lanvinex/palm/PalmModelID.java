/*
 * Wraps the raw bytes that identify a model; the array is null until it is set.
 */
package com.lanvinex.palm;

public class PalmModelID
{
    public byte[] id;
}
