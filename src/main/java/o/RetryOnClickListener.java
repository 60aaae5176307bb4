/*
 * Dialog click listener that, on any button press, passes its stored verifier to
 * SignatureVerifier.retry.
 */
package o;

import android.content.DialogInterface;

public final class RetryOnClickListener implements DialogInterface.OnClickListener {
    public RetryOnClickListener(SignatureVerifier verifier) {
        this.verifier = verifier;
    }

    private SignatureVerifier verifier;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and the pressed button are ignored.
        SignatureVerifier.retry(this.verifier);
    }
}
