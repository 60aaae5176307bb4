/*
 * Final class with no members; it declares only its type.
 */
package com.sylatix.palm_recognition_sdk;

public final class PlaceholderHolder {}
