/*
 * Generated-style binding that keeps an email input and a passcode input in two-way sync with
 * ObservableField properties of DeviceActivationViewModel, and routes two button clicks into the
 * model. Pending work is tracked as bits in mDirtyFlags. setViewModel, field change notifications
 * and invalidateAll set bits and request a rebind. executeBindings takes and clears the bits under
 * the lock, re-registers the observed fields and writes their text into the inputs. Text the user
 * types flows back through the two InverseBindingListeners. Clicks pass through ClickCallback to
 * onCallbackClick, which sets 1 or 2 on the model's click event.
 */
package o;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Dirty bits: 1 is the passcode, 2 is the email, 4 is the view model, and 8 is one-time listener
 * setup.
 */
public final class FragmentDeviceActivationBindingImpl extends FragmentDeviceActivationBinding implements ClickCallback.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to indexes in the bindings array that mapBindings fills. The indexes must
     * agree with the casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private InverseBindingListener firstInputWatcher;
    private long mDirtyFlags;
    private InverseBindingListener secondInputWatcher;
    /**
     * Click listener for actionButton, carrying callback id 2.
     */
    private final View.OnClickListener OnContextAvailableSource;
    /**
     * Click listener for secondaryButton, carrying callback id 1.
     */
    private final View.OnClickListener secondaryButtonListener;
    private final ScrollView scrollView;

    // View ids mapped to their slots in the bindings array.
    static {
        sViewsWithIds.put(2131362561, 5);
        sViewsWithIds.put(2131362559, 6);
        sViewsWithIds.put(2131362560, 7);
        sViewsWithIds.put(2131362107, 8);
        sViewsWithIds.put(2131362109, 9);
        sViewsWithIds.put(2131361862, 10);
    }

    private FragmentDeviceActivationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ScrollView, slots 1 to 4 are the views whose tags are cleared below,
        // and slots 5 to 10 come from sViewsWithIds. Slots 6, 7 and 5 become the first, second and
        // third labels in that order.
        super(bindingComponent, root, (com.google.android.material.button.MaterialButton) bindings[4], (LinearProgressIndicator) bindings[10], (TextInputEditText) bindings[2], (TextInputLayout) bindings[8], (TextInputEditText) bindings[3], (TextInputLayout) bindings[9], (com.google.android.material.button.MaterialButton) bindings[1], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[5]);
        final FragmentDeviceActivationBindingImpl self = this;
        this.firstInputWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                // Copies the edited text into the model's email field. If the model or the field
                // is null, the edit stays only in the view.
                String text = self.firstInput.getText().toString();
                DeviceActivationViewModel viewModel = self.viewModel;
                if (viewModel != null) {
                    ObservableField<String> observableField = viewModel.getEmail();
                    if (observableField != null) {
                        observableField.set(text);
                    }
                }
            }
        };
        this.secondInputWatcher = new InverseBindingListener() {
            @Override
            public final void onChange() {
                // Same as the email watcher, but it writes into the passcode field.
                String text = self.secondInput.getText().toString();
                DeviceActivationViewModel viewModel = self.viewModel;
                if (viewModel != null) {
                    ObservableField<String> observableField = viewModel.getPasscode();
                    if (observableField != null) {
                        observableField.set(text);
                    }
                }
            }
        };
        // Marks every bit during construction. It is narrowed to the setup bit before the first
        // rebind.
        this.mDirtyFlags = -1;
        this.actionButton.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);
        this.secondaryButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        // Lets the data-binding runtime find this binding again from the root view.
        root.setTag(R.id.dataBinding, this);
        this.secondaryButtonListener = new ClickCallback(this, 1);
        this.OnContextAvailableSource = new ClickCallback(this, 2);
        synchronized (this) {
            // Bit 8 belongs to both masks, 13 (1|4|8) and 14 (2|4|8). This one bit therefore makes
            // the first pass install the listeners and also register and write both fields.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    public FragmentDeviceActivationBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough, because it falls inside masks 13 and 14. The next pass
            // re-reads both fields and reattaches every listener.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the view model. Returning false for any other id tells the runtime this
        // binding has no such variable.
        if (variableId != 1) {
            return false;
        }
        setViewModel((DeviceActivationViewModel) variable);
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // A nonzero value means some bit is still waiting for executeBindings.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void setViewModel(DeviceActivationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is inside masks 13 and 14, so a new model refreshes both fields without
            // reattaching the listeners, which needs bit 8.
            this.mDirtyFlags |= 4;
        }
        // Tells observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int i2) {
        // Field id 0 is the passcode and 1 is the email, matching the updateRegistration calls in
        // executeBindings.
        switch (i) {
            case 0:
                return onSecondValueChanged((ObservableField) obj, i2);
            case 1:
                return onFirstValueChanged((ObservableField) obj, i2);
            default:
                return false;
        }
    }

    private boolean onSecondValueChanged(ObservableField<String> observableField, int i) {
        // Property id 0 means the whole field value changed. Any other id returns false, so no
        // rebind follows.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onFirstValueChanged(ObservableField<String> observableField, int i) {
        // As for the passcode, but it sets bit 2, which only mask 14 (the email path) tests.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long j;
        String str;
        String str2;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DeviceActivationViewModel viewModel = this.viewModel;
        String str3 = null;
        // Example: an email edit alone gives j = 2. 2 & 13 is 0, so the passcode is neither
        // re-registered nor rewritten. 2 & 14 is 2, so only firstInput gets new text.
        if ((j & 15) != 0) {
            if ((j & 13) != 0) {
                ObservableField<String> observableField = viewModel != null ? viewModel.getPasscode() : null;
                // Field id 0 moves the change listener from any earlier passcode field to this
                // one, or drops it when the value is null.
                updateRegistration(0, observableField);
                if (observableField != null) {
                    str2 = observableField.get();
                } else {
                    str3 = null;
                    str2 = null;
                }
            } else {
                str3 = null;
                str2 = null;
            }
            if ((j & 14) != 0) {
                ObservableField<String> observableField2 = viewModel != null ? viewModel.getEmail() : null;
                // Field id 1 does the same for the email field.
                updateRegistration(1, observableField2);
                if (observableField2 != null) {
                    str3 = observableField2.get();
                }
            }
            // After this swap, str holds the email and str3 holds the passcode for the setText
            // calls below.
            str = str3;
            str3 = str2;
        } else {
            str = null;
        }
        if ((j & 8) != 0) {
            // Listeners are attached only when bit 8 is set, which happens at construction and in
            // invalidateAll.
            this.actionButton.setOnClickListener(this.OnContextAvailableSource);
            // Only the after-change slot gets a listener, and that listener writes the text back
            // to the model.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, null, null, this.firstInputWatcher);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, null, null, this.secondInputWatcher);
            this.secondaryButton.setOnClickListener(this.secondaryButtonListener);
        }
        if ((j & 14) != 0) {
            TextViewBindingAdapter.setText(this.firstInput, str);
        }
        if ((j & 13) != 0) {
            TextViewBindingAdapter.setText(this.secondInput, str3);
        }
    }

    @Override
    public final void onCallbackClick(int i) {
        boolean z = true;
        switch (i) {
            case 1:
                // Id 1 is the secondary button. It sets click event 2 with no validation.
                DeviceActivationViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.getClickEvent().setValue(Integer.valueOf(2));
                    return;
                }
                return;
            case 2:
                // Id 2 is the action button. It validates both inputs first.
                DeviceActivationViewModel viewModel2 = this.viewModel;
                if (viewModel2 != null) {
                    // Both checks always run.
                    boolean firstValid = viewModel2.validateEmail();
                    boolean secondValid = viewModel2.validatePasscode();
                    if (!firstValid || !secondValid) {
                        z = false;
                    }
                    // Click event 1 is set only when the email and the passcode both passed.
                    if (z) {
                        viewModel2.getClickEvent().setValue(Integer.valueOf(1));
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
