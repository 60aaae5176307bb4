package com.sylatix.compass.kernel.auth

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.textfield.TextInputLayout
import com.sylatix.compass.kernel.R
import o.KernelApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import start.StartProgram

/**
 * K1: the manifest's Application (o.KernelApplication) starts the kernel and the launcher shows the activation form;
 * what is typed reaches the checks, whose errors show on the fields.
 */
@RunWith(StartProgram.Runner::class)
class DeviceActivationScreenTest {

    @Test
    fun launcherShowsEmailAndCodeFields() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertTrue(context is KernelApplication)

        val screen = Robolectric.buildActivity(DeviceActivationActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val email = screen.findViewById<EditText>(R.id.email_input)!!
        val code = screen.findViewById<EditText>(R.id.passcode_input)!!
        assertEquals(View.VISIBLE, email.visibility)
        assertEquals(View.VISIBLE, code.visibility)

        email.setText("user@example")
        code.setText("ABCDEFGHIJKLMNOP")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(context.getString(com.sylatix.compass.base.R.string.error_invalid_email),
            screen.findViewById<TextInputLayout>(R.id.email_layout)!!.error)
        assertEquals(null, screen.findViewById<TextInputLayout>(R.id.passcode_layout)!!.error)
    }
}
