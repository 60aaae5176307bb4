package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout fragment_device_activation (root tagged layout/fragment_device_activation_0). */
public class FragmentDeviceActivationBindingImpl extends LayoutBinding {
    public FragmentDeviceActivationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
