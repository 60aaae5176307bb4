package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding of layout progress_view_activity (root tagged layout/progress_view_activity_0). */
public class ProgressViewActivityBindingImpl extends LayoutBinding {
    public ProgressViewActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
