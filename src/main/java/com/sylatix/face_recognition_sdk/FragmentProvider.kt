/*
 * Returns the same Fragment given at construction on every invoke and creates nothing.
 */
package com.sylatix.face_recognition_sdk

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(val fragment: Fragment) : Lambda<Fragment>(0), () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
