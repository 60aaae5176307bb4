/*
 * Supplies the fragment it was built with; every call returns that instance.
 */
package com.sylatix.palm_recognition_sdk

import androidx.fragment.app.Fragment

class PalmScanFragmentArgs(val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment
}
