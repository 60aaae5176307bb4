/*
 * View click listener that passes its SignInHost to the static SignInHost.handleClick on every
 * click.
 */
package o;

import android.view.View;

public final class SignInClickListener implements View.OnClickListener {
    private SignInHost owner;

    public SignInClickListener(SignInHost host) {
        this.owner = host;
    }

    @Override
    public final void onClick(View view) {
        SignInHost.handleClick(this.owner);
    }
}
