package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sylatix.compass.kernel.R;

/**
 * The binding of layout biometric_landing_activity (root tagged layout/biometric_landing_activity_0): its status
 * text, where the screen shows the registration's state (o.collectRegistrationStates), and its progress.
 */
public class BiometricLandingActivityBindingImpl extends LayoutBinding {
    public final TextView view;
    public final View progressView;

    public BiometricLandingActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        view = root.findViewById(R.id.view);
        progressView = root.findViewById(R.id.progressView);
    }
}
