/*
 * Message kinds, each with the integer code kept in value; getInstance maps a code back to its
 * constant.
 */
package com.lanvinex.palm;

public enum PalmMessageEnum
{
    None(0),
    PalmsDetected(1),
    MatchingResult(2),
    CaptureResult(3),
    MatchingStarted(4),
    MatchingFinished(5),
    CaptureStarted(6),
    CaptureFinished(7),
    /**
     * No constant has code 8, so the numbering jumps from 7 to 9.
     */
    AddModel(9),
    RemoveModel(10),
    LivenessResult(11),
    LivenessStarted(12),
    LivenessFinished(13),
    GetModel(14),
    CaptureDebugInfo(15);

    public int value;

    private PalmMessageEnum(int value)
    {
        this.value = value;
    }

    /**
     * Returns null for any code without a constant, such as 8, a negative number or anything above
     * 15, so callers must handle null.
     */
    public static PalmMessageEnum getInstance(int value)
    {
        switch (value)
        {
            case 0:
                return None;
            case 1:
                return PalmsDetected;
            case 2:
                return MatchingResult;
            case 3:
                return CaptureResult;
            case 4:
                return MatchingStarted;
            case 5:
                return MatchingFinished;
            case 6:
                return CaptureStarted;
            case 7:
                return CaptureFinished;
            case 9:
                return AddModel;
            case 10:
                return RemoveModel;
            case 11:
                return LivenessResult;
            case 12:
                return LivenessStarted;
            case 13:
                return LivenessFinished;
            case 14:
                return GetModel;
            case 15:
                return CaptureDebugInfo;
            default:
                return null;
        }
    }
}
