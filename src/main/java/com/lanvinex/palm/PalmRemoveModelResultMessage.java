/*
 * Message of kind RemoveModel, with a success flag and the model ID.
 */
package com.lanvinex.palm;

public class PalmRemoveModelResultMessage extends PalmMessage
{
    public boolean success;
    public PalmModelID id;

    public PalmRemoveModelResultMessage()
    {
        super(PalmMessageEnum.RemoveModel);
    }
}
