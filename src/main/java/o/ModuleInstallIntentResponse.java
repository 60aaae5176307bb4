/*
 * Shows a caller-supplied RelativeLayout as a bottom sheet inside a Dialog styled with
 * Dialog_Style. onCreate and setContent both run attachContent, which inflates the sheet layout,
 * detaches the content from any earlier parent and adds it to the base layout, pinned to the
 * bottom and stretched to full width. A back press goes to the AmountCallback with the owning
 * activity, and the default Dialog back handling is not called.
 */
package o;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solsafen.xippos.R;

public final class ModuleInstallIntentResponse extends Dialog implements
        android.view.View.OnClickListener {

    private Activity activity;
    private RelativeLayout contentLayout;
    private RelativeLayout baseLayout;
    private AmountCallback callback;
    private RelativeLayout.LayoutParams layoutParams;


    public ModuleInstallIntentResponse(Activity activity, RelativeLayout layout, AmountCallback callback) {
        super(activity, R.style.Dialog_Style);
        this.activity = activity;
        this.contentLayout = layout;
        this.callback = callback;
    }

    @Override
    public final void onBackPressed() {
        callback.onBackPressed(activity);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attachContent();
    }

    private void setupLayout() {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int screenWidth = metrics.widthPixels;

        // The width starts at two thirds of the screen width (1080 px gives 720), but
        // attachContent sets it to MATCH_PARENT right after this.
        layoutParams = new RelativeLayout.LayoutParams((int) (screenWidth / 1.5), ViewGroup.LayoutParams.WRAP_CONTENT);


        contentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // This runs on every attachContent call, so each content swap re-inflates the sheet, and
        // baseLayout then points at the fresh view.
        setContentView(R.layout.custom_dialog_layout_sheet);
        baseLayout = findViewById(R.id.base_layout_dialog);
    }

    /**
     * Empties the previous content layout before switching to the new one. If the same layout is
     * passed again, its children are removed as well.
     */
    public final void setContent(RelativeLayout layout) {
        if (contentLayout != null) {
            if (contentLayout.getChildCount() > 0) {
                contentLayout.removeAllViews();
            }
        }

        this.contentLayout = layout;
        attachContent();

    }

    private void attachContent() {
        setupLayout();
        // align to the bottom of the parent
        layoutParams.addRule(12);
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The params built in setupLayout go to the content view, so the bottom rule and full
        // width apply to it inside baseLayout.
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setBackgroundResource(R.drawable.left_right_cornor_radius);

        try {
            // addView throws if the layout already has a parent, so it is detached from any earlier
            // base layout first. Any other failure is only logged, and only when debugging is on.
            ViewGroup oldParent = (ViewGroup) contentLayout.getParent();
            if (oldParent != null) {
                oldParent.removeView(contentLayout);
            }
            baseLayout.addView(contentLayout);
        } catch (Exception e) {
            if (DebugConfig.enabled)
                e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {

    }
}
