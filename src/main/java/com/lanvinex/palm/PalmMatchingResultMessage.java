package com.lanvinex.palm;

/**
 * Message of kind MatchingResult, listing match results with a type and the live model ID.
 */
public class PalmMatchingResultMessage extends PalmMessage
{
    public PalmMatchingResultMessage()
    {
        super(PalmMessageEnum.MatchingResult);
    }
    public PalmMatch[] results;
    public PalmTypeEnum type;
    public PalmModelID liveID;
}
