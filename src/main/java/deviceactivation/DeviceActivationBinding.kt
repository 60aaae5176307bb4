package deviceactivation

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.sylatix.compass.kernel.R
import o.DeviceActivationViewModel

/**
 * The views of the activation form (layout fragment_device_activation) and what its data binding
 * did: the two fields feed the view model's email and code, the button is its activate click.
 */
internal class DeviceActivationBinding private constructor(val root: View) {
    val progressIndicator: LinearProgressIndicator = root.findViewById<LinearProgressIndicator>(R.id.progress_indicator)!!
    val emailLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.email_layout)!!
    val emailInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.email_input)!!
    val passcodeLayout: TextInputLayout = root.findViewById<TextInputLayout>(R.id.passcode_layout)!!
    val passcodeInput: TextInputEditText = root.findViewById<TextInputEditText>(R.id.passcode_input)!!
    val activateButton: Button = root.findViewById<Button>(R.id.activate_button)!!

    fun setViewModel(viewModel: DeviceActivationViewModel) {
        emailInput.addTextChangedListener(Feed { viewModel.email.set(it) })
        passcodeInput.addTextChangedListener(Feed { viewModel.passcode.set(it) })
        activateButton.setOnClickListener { viewModel.onActivateClicked() }
    }

    /** Data binding's executePendingBindings: the fields are wired directly, so nothing is pending. */
    fun valueOf() = Unit

    private class Feed(private val onText: (String) -> Unit) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) = onText(s?.toString() ?: "")
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): DeviceActivationBinding =
            DeviceActivationBinding(inflater.inflate(R.layout.fragment_device_activation, parent, false))
    }
}
