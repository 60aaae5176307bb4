/*
 * Dialog that shows a content layout supplied by the caller inside a white panel, with a round
 * close button centred below it and a powered-by view below that. The whole view tree is built in
 * onCreate and attached to the base layout of custom_dialog_layout. Back presses go to the
 * ContentController, and close clicks go to CloseButtonClickListener.
 */
package o;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.solsafen.xippos.R;

public final class ContentDialog extends Dialog implements View.OnClickListener {
    Activity activity;
    ContentController listener;
    private int baseId;
    private boolean showPoweredBy;
    private RelativeLayout contentLayout;


    public ContentDialog(Activity activity, RelativeLayout relativeLayout, int baseId, ContentController galmevexSoftActivity) {
        super(activity, R.style.Dialog_Style);
        this.activity = activity;
        this.contentLayout = relativeLayout;
        this.baseId = baseId;
        this.showPoweredBy = true;
        this.listener = galmevexSoftActivity;
    }

    @Override
    public final void onBackPressed() {
        // The back press is passed to the controller instead of calling super, so the dialog does
        // not dismiss itself and the controller decides.
        this.listener.onDialogBackPressed(this.activity);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Removes dimming on the host activity's window, not on this dialog's window.
        this.activity.getWindow().setDimAmount(0.0f);
        // The panel is two thirds of the screen width, e.g. 1080 px gives 720; -2 is WRAP_CONTENT
        // for the height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ((double) displayMetrics.widthPixels / 1.5d), -2);
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen._35sdp);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
        final Button button = new Button(this.activity);
        button.setLayoutParams(layoutParams2);
        button.setBackgroundResource(R.drawable.ic_circle);
        // If tinting the circle background fails, the error is swallowed and the drawable stays
        // untinted.
        try {
            button.getBackground().setColorFilter(ContextCompat.getColor(this.activity, R.color.white), PorterDuff.Mode.SRC_IN);
        } catch (Exception e) {
            boolean debug = DebugFlags.enabled;
        }

        button.setOnClickListener(new CloseButtonClickListener(this));
        final RelativeLayout relativeLayout2 = new RelativeLayout(this.activity);
        this.contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        RelativeLayout relativeLayout4 = this.contentLayout;
        // The relative rules below resolve against ids baseId + 1 and baseId + 2, so these must
        // not clash with other ids in this container.
        relativeLayout4.setId(this.baseId + 1);
        this.contentLayout.setPadding(0, 0, 0, this.activity.getResources().getDimensionPixelSize(R.dimen._25sdp));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 14 is CENTER_HORIZONTAL and rule 3 is BELOW in RelativeLayout, as used for every
        // child here.
        layoutParams3.addRule(14);
        relativeLayout2.setLayoutParams(layoutParams3);
        relativeLayout2.addView(this.contentLayout);
        RelativeLayout relativeLayout5 = new RelativeLayout(this.activity);
        relativeLayout5.setBackgroundResource(android.R.color.transparent);
        // The button row is placed below the content via the content's id
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams4.addRule(3, this.baseId + 1);
        layoutParams4.addRule(14);
        int dimensionPixelSize2 = this.activity.getResources().getDimensionPixelSize(R.dimen._20sdp);
        layoutParams4.setMargins(0, dimensionPixelSize2, 0, dimensionPixelSize2);
        relativeLayout5.setLayoutParams(layoutParams4);
        relativeLayout5.addView(button);
        RelativeLayout relativeLayout6 = relativeLayout5;
        relativeLayout6.setId(this.baseId + 2);
        relativeLayout5.setLayoutParams(layoutParams4);
        // The button row is attached only inside this branch, so with showPoweredBy false the
        // close button would not appear either.
        if (this.showPoweredBy) {
            relativeLayout2.addView(relativeLayout5);
            View poweredByView = LayoutInflater.from(this.activity).inflate(R.layout.progress_powby, null, false);
            RelativeLayout relativeLayout7 = (RelativeLayout) poweredByView.findViewById(R.id.rev_parent);
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-2, -2);
            // The powered-by view is placed below the button row through its id, baseId + 2.
            layoutParams5.addRule(3, relativeLayout5.getId());
            layoutParams5.addRule(14);
            relativeLayout7.setLayoutParams(layoutParams5);
            relativeLayout2.addView(poweredByView);
        }
        // setContentView must run before findViewById, or the base layout cannot be found.
        setContentView(R.layout.custom_dialog_layout);
        ((RelativeLayout) findViewById(R.id.base_layout_dialog)).addView(relativeLayout2, layoutParams);
    }

    @Override
    public final void onClick(View view) {
    }
}
