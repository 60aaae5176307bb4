/*
 * Message of kind CaptureResult, holding the captured data bytes, its sidedness, an integer type
 * and the model ID.
 */
package com.lanvinex.palm;

public class PalmCaptureResultMessage extends PalmMessage
{
    public PalmCaptureResultMessage()
    {
        super(PalmMessageEnum.CaptureResult);
    }

    public PalmSidednessEnum sidedness;
    public byte[] data;
    public int type;
    public PalmModelID id;
}
