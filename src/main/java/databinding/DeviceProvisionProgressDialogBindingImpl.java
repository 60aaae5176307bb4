/*
 * A binding for the device provision progress dialog that adds nothing to LayoutBinding, which
 * keeps the root and its dirty flag.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout device_provision_progress_dialog (root tagged layout/device_provision_progress_dialog_0). */
public class DeviceProvisionProgressDialogBindingImpl extends LayoutBinding {
    public DeviceProvisionProgressDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
