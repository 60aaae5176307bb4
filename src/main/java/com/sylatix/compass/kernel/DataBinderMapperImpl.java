/*
 * Builds the data-binding object for an inflated layout. The layout id is first turned into a
 * small local index through layoutIds, and the view's tag is checked against the tag expected for
 * that layout before the matching binding class is constructed. getLayoutId goes the other way,
 * from a tag to the same layout ids used as keys in layoutIds, and convertBrIdToString names
 * binding ids. collectDependencies lists the two further mappers this one depends on.
 */
package com.sylatix.compass.kernel;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import databinding.BiometricLandingActivityBindingImpl;
import databinding.DeviceActivationProgressDialogBindingImpl;
import databinding.DeviceProvisionProgressDialogBindingImpl;
import databinding.ProgressViewActivityBindingImpl;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import o.FragmentDeviceActivationBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper
{
    private static final int LAYOUT_BIOMETRICLANDINGACTIVITY = 1;
    
    private static final int LAYOUT_DEVICEACTIVATIONPROGRESSDIALOG = 2;
    
    private static final int LAYOUT_DEVICEPROVISIONPROGRESSDIALOG = 3;
    
    private static final int LAYOUT_FRAGMENTDEVICEACTIVATION = 4;
    
    private static final int LAYOUT_PROGRESSVIEWACTIVITY = 5;
    /**
     * Maps each layout id to one of the five LAYOUT_ constants; the keys match the ids returned by
     * getLayoutId, so the two must change together.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(5);
    
    static {
        layoutIds.put(2131558461, 1);
        layoutIds.put(2131558486, 2);
        layoutIds.put(2131558487, 3);
        layoutIds.put(2131558498, 4);
        layoutIds.put(2131558604, 5);
    }
    
    
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent
     
     component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, and every local index starts at 1, so a
        // layout not listed here fails the test below and the method returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // A listed layout whose view has no tag throws instead of returning null, so callers
            // can tell a missing tag apart from an unknown layout.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_BIOMETRICLANDINGACTIVITY: {
                    // Only the _0 tag is accepted for each layout. For example, layout 2131558461
                    // maps to index 1 and needs the tag "layout/biometric_landing_activity_0"; any
                    // other tag throws IllegalArgumentException naming the layout and the tag
                    // received.
                    if("layout/biometric_landing_activity_0".equals(tag)) {
                        return new BiometricLandingActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for biometric_landing_activity is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVICEACTIVATIONPROGRESSDIALOG: {
                    if("layout/device_activation_progress_dialog_0".equals(tag)) {
                        return new DeviceActivationProgressDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_activation_progress_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_DEVICEPROVISIONPROGRESSDIALOG: {
                    if("layout/device_provision_progress_dialog_0".equals(tag)) {
                        return new DeviceProvisionProgressDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for device_provision_progress_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDEVICEACTIVATION: {
                    if("layout/fragment_device_activation_0".equals(tag)) {
                        return new FragmentDeviceActivationBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_device_activation is invalid. Received: " + tag);
                }
                case  LAYOUT_PROGRESSVIEWACTIVITY: {
                    if("layout/progress_view_activity_0".equals(tag)) {
                        return new ProgressViewActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for progress_view_activity is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // The list is sized for the two mappers added below and keeps them in the order they are
        // added.
        final List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solsafen.xippos.DataBinderMapperImpl());
        return result;
    }

    /** The layout whose root carries [tag] (the tags getDataBinder checks); 0 for any other tag. */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // A null tag, or any tag other than these five, gives 0, which is also what layoutIds
        // returns for an unknown layout.
        switch (tag) {
            case "layout/biometric_landing_activity_0": return 2131558461;
            case "layout/device_activation_progress_dialog_0": return 2131558486;
            case "layout/device_provision_progress_dialog_0": return 2131558487;
            case "layout/fragment_device_activation_0": return 2131558498;
            case "layout/progress_view_activity_0": return 2131558604;
            default: return 0;
        }
    }

    /** The binding ids: BR._all (0) and fragment_device_activation's variable viewModel (1, o.FragmentDeviceActivationBindingImpl). */
    @Override
    public String convertBrIdToString(int localId) {
        // Any id other than 0 or 1 gives null.
        return localId == 0 ? "_all" : localId == 1 ? "viewModel" : null;
    }
}
