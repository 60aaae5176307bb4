package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout biometric_landing_activity (root tagged layout/biometric_landing_activity_0). */
public class BiometricLandingActivityBindingImpl extends LayoutBinding {
    public BiometricLandingActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
