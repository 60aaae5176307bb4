/*
 * Message of kind PalmsDetected; palms stays null until something assigns it.
 */
package com.lanvinex.palm;

public class PalmsDetectedMessage extends PalmMessage
{
    public PalmsDetectedMessage()
    {
        super(PalmMessageEnum.PalmsDetected);
    }

    public PalmDetected[] palms;
}
