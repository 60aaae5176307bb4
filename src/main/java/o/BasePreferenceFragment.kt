package o

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

/** The kernel's settings pages: an AndroidX preference fragment that builds its screen from an XML resource. */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    final override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) =
        onCreatePreferenceScreen(savedInstanceState, rootKey)

    abstract fun onCreatePreferenceScreen(bundle: Bundle?, rootKey: String?)

    fun loadPreferences(preferencesResId: Int, rootKey: String?) = setPreferencesFromResource(preferencesResId, rootKey)

    fun findPreferenceByKey(key: String): Preference? = findPreference(key)
}
