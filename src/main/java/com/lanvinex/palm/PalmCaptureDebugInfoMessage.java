/*
 * Message of kind CaptureDebugInfo, holding per-image debug metrics and the related model ID.
 */
package com.lanvinex.palm;

public class PalmCaptureDebugInfoMessage extends PalmMessage
{
    public PalmCaptureDebugInfoMessage()
    {
        super(PalmMessageEnum.CaptureDebugInfo);
    }

    public PalmImageDebugInfo[] images;
    public PalmModelID id;
}
