/*
 * Message of kind GetModel, returning a model's ID and its data bytes.
 */
package com.lanvinex.palm;

public class PalmGetModelResultMessage extends PalmMessage
{
    public PalmGetModelResultMessage()
    {
        super(PalmMessageEnum.GetModel);
    }

    public PalmModelID id;
    public byte[] data;
}
