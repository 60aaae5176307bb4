package com.lanvinex.palm;

/**
 * Base of every message that PalmID.WaitMessage hands back: the kind of message and the status
 * the native side reported with it.
 */
public class PalmMessage
{
    public PalmMessage(PalmMessageEnum type)
    {
        this.type = type;
        this.status = PalmStatus.Success;
    }

    public PalmMessageEnum type;
    public PalmStatus status;
}
