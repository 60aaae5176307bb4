/*
 * Groups one to three PalmImage objects into the frame that PalmID.ProcessFrame hands to native
 * code; each constructor builds an array sized exactly to its arguments.
 */
package com.lanvinex.palm;

public class PalmFrame
{
    /**
     * Stays null with the no-argument constructor until a caller assigns it.
     */
    public PalmImage[] images = null;

    public PalmFrame()
    {
    }

    public PalmFrame(PalmImage image)
    {
        this.images = new PalmImage[1];
        this.images[0] = image;
    }

    public PalmFrame(PalmImage image0, PalmImage image1)
    {
        this.images = new PalmImage[2];
        this.images[0] = image0;
        this.images[1] = image1;
    }

    public PalmFrame(PalmImage image0, PalmImage image1, PalmImage image2)
    {
        this.images = new PalmImage[3];
        this.images[0] = image0;
        this.images[1] = image1;
        this.images[2] = image2;
    }
}
