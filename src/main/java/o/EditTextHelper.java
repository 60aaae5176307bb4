/*
 * Adds behaviour to an EditText by registering a text watcher, replacing its editable factory, and
 * wrapping its key listener and input connection. The constructor always builds an EnabledHelper,
 * and callers reach these hooks through the helper field, while the base Helper passes everything
 * through and reports disabled. The host view is expected to route its key listener and input
 * connection creation through the helper. setEnabled toggles a flag that lives on the watcher, so
 * the watcher and isEnabled share that state.
 */
package o;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public final class EditTextHelper {

    public final Helper helper;

    private int maxLength = Integer.MAX_VALUE;
    private int minLength = 0;

    public EditTextHelper(EditText editText) {
        if (editText == null) {
            throw new NullPointerException("editText cannot be null");
        }
        // Passing false as postprocessOnInitialConfig hands that setting straight to the getHeight
        // watcher.
        this.helper = new EnabledHelper(editText, false);
    }

    static class EnabledHelper extends Helper {
        private final EditText editText;
        private final getHeight watcher;

        /**
         * Registering the watcher and replacing the editable factory happen as side effects here,
         * so building two helpers on one EditText adds two watchers.
         */
        EnabledHelper(EditText editText, boolean postprocessOnInitialConfig) {
            this.editText = editText;
            this.watcher = new getHeight(editText, postprocessOnInitialConfig);
            editText.addTextChangedListener(this.watcher);
            editText.setEditableFactory(getDecoratedLeft.RemoteActionCompatParcelizer());
        }

        @Override
        public KeyListener getKeyListener(KeyListener keyListener) {
            // An already wrapped listener is returned as is, so repeated calls never nest
            // wrappers; null stays null, and NumberKeyListener instances are left unwrapped.
            if (keyListener instanceof getDecoratedRight) {
                return keyListener;
            }
            if (keyListener == null) {
                return null;
            }
            if (keyListener instanceof NumberKeyListener) {
                return keyListener;
            }
            return new getDecoratedRight(keyListener);
        }

        @Override
        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            // The same check applies here: an existing getDecoratedMeasuredHeight is returned
            // rather than wrapped again.
            if (inputConnection instanceof getDecoratedMeasuredHeight) {
                return inputConnection;
            }
            return new getDecoratedMeasuredHeight(this.editText, inputConnection, outAttrs);
        }

        @Override
        public void setEnabled(boolean enabled) {
            // This acts only on a real change of state. Before the flag flips, any
            // RemoteActionCompatParcelizer held by the watcher goes to
            // getChildMeasureSpec.valueOf().HWType. When turning on, getHeight.HWType then
            // receives the watcher's HWType and getChildMeasureSpec.valueOf().HWType().
            if (this.watcher.valueOf != enabled) {
                if (this.watcher.RemoteActionCompatParcelizer != null) {
                    getChildMeasureSpec.valueOf().HWType(this.watcher.RemoteActionCompatParcelizer);
                }
                this.watcher.valueOf = enabled;
                if (this.watcher.valueOf) {
                    getHeight.HWType(this.watcher.HWType, getChildMeasureSpec.valueOf().HWType());
                }
            }
        }

        @Override
        public boolean isEnabled() {
            return this.watcher.valueOf;
        }
    }

    public static class Helper {
        Helper() {
        }

        /**
         * The base behaviour passes the connection through untouched.
         */
        public InputConnection onCreateInputConnection(InputConnection inputConnection, EditorInfo outAttrs) {
            return inputConnection;
        }

        public boolean isEnabled() {
            return false;
        }

        public KeyListener getKeyListener(KeyListener keyListener) {
            return keyListener;
        }

        public void setEnabled(boolean enabled) {
        }
    }
}
