/*
 * Marker interface with no members of its own beyond Parcelable.
 */
package com.sylatix.compass.base

import android.os.Parcelable

interface ParcelableResponse : Parcelable
