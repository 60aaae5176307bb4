package com.lanvinex.palm;

/**
 * Message of kind LivenessResult, carrying a liveness status and a model ID.
 */
public class PalmLivenessResultMessage extends PalmMessage
{
    public PalmLivenessResultMessage()
    {
        super(PalmMessageEnum.LivenessResult);
    }

    /**
     * Hides the inherited status field, so code holding a PalmMessage reference, as
     * PalmID.WaitMessage does, reads the superclass field, not this one.
     */
    public PalmLivenessStatus status;
    public PalmModelID id;
}
