/*
 * Data-binding holder for a device activation screen. It keeps typed references to two text inputs
 * and their layouts, two buttons, a progress indicator and three labels, plus the view model they
 * are bound to. The static inflate method inflates the layout through the data-binding runtime and
 * casts the result to this type. The layout must therefore be generated with a subclass such as
 * FragmentDeviceActivationBindingImpl, which implements setViewModel.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDeviceActivationBinding extends ViewDataBinding {
    public final com.google.android.material.button.MaterialButton actionButton;
    public final TextInputEditText firstInput;
    public final TextInputLayout firstInputLayout;
    /**
     * The three labels are private and are not read anywhere in this class.
     */
    private TextView firstLabel;
    public final LinearProgressIndicator progressIndicator;
    /**
     * Set through setViewModel in the subclass. Its text watchers and click callbacks read it, and
     * each does nothing while it is null.
     */
    protected DeviceActivationViewModel viewModel;
    public final TextInputEditText secondInput;
    public final TextInputLayout secondInputLayout;
    public final com.google.android.material.button.MaterialButton secondaryButton;
    private TextView secondLabel;
    private TextView thirdLabel;

    protected FragmentDeviceActivationBinding(Object obj, View view, com.google.android.material.button.MaterialButton materialButton, LinearProgressIndicator linearProgressIndicator, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextInputEditText textInputEditText2, TextInputLayout textInputLayout2, com.google.android.material.button.MaterialButton materialButton2, TextView textView, TextView textView2, TextView textView3) {
        // The 2 matches the two field ids, 0 and 1, that FragmentDeviceActivationBindingImpl registers.
        super(obj, view, 2);
        this.actionButton = materialButton;
        this.progressIndicator = linearProgressIndicator;
        this.firstInput = textInputEditText;
        this.firstInputLayout = textInputLayout;
        this.secondInput = textInputEditText2;
        this.secondInputLayout = textInputLayout2;
        this.secondaryButton = materialButton2;
        this.firstLabel = textView;
        this.secondLabel = textView2;
        this.thirdLabel = textView3;
    }

    public static FragmentDeviceActivationBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToParent is false, so the caller must add the returned root view itself. The cast
        // fails if the layout's generated binding is not this type.
        return (FragmentDeviceActivationBinding) ViewDataBinding.inflateInternal(layoutInflater, 2131558498, parent, false, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind.
     */
    public abstract void setViewModel(DeviceActivationViewModel viewModel);
}
