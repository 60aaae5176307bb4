package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout device_activation_progress_dialog (root tagged layout/device_activation_progress_dialog_0). */
public class DeviceActivationProgressDialogBindingImpl extends LayoutBinding {
    public DeviceActivationProgressDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
