/*
 * Binds the activation progress dialog's views. A static table maps each view id to a slot,
 * mapBindings fills an array of 21 views from the layout, and the constructor casts each slot and
 * hands it to ActionPanelBinding. The dirty flag starts with every bit set, invalidateAll sets it
 * to 1 and executeBindings clears it to 0. No variables or fields are bound, so that flag is all
 * the state a rebind changes.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;

import com.sylatix.compass.kernel.R;

import o.ActionPanelBinding;

/**
 * The binding of layout device_activation_progress_dialog (root tagged layout/device_activation_progress_dialog_0):
 * its views by id, in the order ActionPanelBinding takes them. The layout binds no expressions.
 */
public class DeviceActivationProgressDialogBindingImpl extends ActionPanelBinding {
    /**
     * Maps a view id to its slot in the array mapBindings returns; slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 20 run in order, so step_one_icon, for example, lands at bindings[6] and is
        // cast to ImageView.
        sViewsWithIds.put(R.id.close_button, 1);
        sViewsWithIds.put(R.id.report_button, 2);
        sViewsWithIds.put(R.id.step_two_divider, 3);
        sViewsWithIds.put(R.id.step_three_divider, 4);
        sViewsWithIds.put(R.id.step_four_divider, 5);
        sViewsWithIds.put(R.id.step_one_icon, 6);
        sViewsWithIds.put(R.id.step_two_icon, 7);
        sViewsWithIds.put(R.id.step_three_icon, 8);
        sViewsWithIds.put(R.id.step_four_icon, 9);
        sViewsWithIds.put(R.id.step_one_progress, 10);
        sViewsWithIds.put(R.id.step_two_progress, 11);
        sViewsWithIds.put(R.id.step_three_progress, 12);
        sViewsWithIds.put(R.id.step_four_progress, 13);
        sViewsWithIds.put(R.id.step_two_row, 14);
        sViewsWithIds.put(R.id.step_three_row, 15);
        sViewsWithIds.put(R.id.step_four_row, 16);
        sViewsWithIds.put(R.id.step_one_text, 17);
        sViewsWithIds.put(R.id.step_two_text, 18);
        sViewsWithIds.put(R.id.step_three_text, 19);
        sViewsWithIds.put(R.id.step_four_text, 20);
    }

    /**
     * Every bit is set at first, so hasPendingBindings reports true even before invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1;

    public DeviceActivationProgressDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 21 slots hold the root at 0 plus the 20 ids in the table; null means no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }

    private DeviceActivationProgressDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[1], (Button) bindings[2], (View) bindings[3],
                (View) bindings[4], (View) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7],
                (ImageView) bindings[8], (ImageView) bindings[9], (ProgressBar) bindings[10],
                (ProgressBar) bindings[11], (ProgressBar) bindings[12], (ProgressBar) bindings[13],
                (RelativeLayout) bindings[14], (RelativeLayout) bindings[15], (RelativeLayout) bindings[16],
                (NestedScrollView) bindings[0], (TextView) bindings[17], (TextView) bindings[19],
                (TextView) bindings[18], (TextView) bindings[20]);
        // Clears the tag of the rangeUpdate view, then tags the root with this binding.
        this.rangeUpdate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to apply, so a rebind only clears the flag that
            // hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
}
