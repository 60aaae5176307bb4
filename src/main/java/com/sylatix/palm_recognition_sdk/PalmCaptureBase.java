/*
 * Empty abstract base class that declares no fields or methods.
 */
package com.sylatix.palm_recognition_sdk;

public abstract class PalmCaptureBase
{
}
