/*
 * Holds a width and a height as ints, exposed both as public final fields and through getters.
 */
package com.sylatix.palm_recognition_sdk;

public final class PalmSizePair
{
  public final int getWidth()
  {
    return width;
  }
  public final int getHeight() {
    return height;
  }
  public final int width;
  public final int height;

  public PalmSizePair(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
