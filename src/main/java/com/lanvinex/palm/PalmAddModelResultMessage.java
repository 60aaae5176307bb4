/*
 * Result of adding a model: a success flag and the model's ID, under the AddModel message kind.
 */
package com.lanvinex.palm;

public class PalmAddModelResultMessage extends PalmMessage
{
    public boolean success;
    public PalmModelID id;

    public PalmAddModelResultMessage()
    {
        super(PalmMessageEnum.AddModel);
    }
}
