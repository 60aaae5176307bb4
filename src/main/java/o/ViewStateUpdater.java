/*
 * A Runnable that applies one screen update to a DashboardActivity, choosing the rendering path
 * from a state string fixed at construction. An empty state hides the activity's progress, menu,
 * image, header, installment, query, arrow and dynamic views and shows the toolbar. It then paints
 * the toolbar and scroll view with the default background, renders the items and compiled layout
 * into the scroll view, and makes that view fully opaque. The states dashboard and homeactive pass
 * the same items, layout and callback to the dashboard or home renderer, targeting the active
 * drawer fragment or the active fragment. Any other state does nothing.
 */
package o;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.ArrayList;

public final class ViewStateUpdater implements Runnable {
    private DashboardActivity activity;
    private String state;
    private ArrayList items;
    private CompiledXLA xla;
    private RendererCallback callback;

    @Override
    public final void run() {
        DashboardActivity activity = this.activity;
        // A null state throws on the first equals call, because the comparisons are made on the
        // state itself.
        String currentState = this.state;
        ArrayList arrayList = this.items;
        CompiledXLA compiledXLA = this.xla;
        RendererCallback driverCallback = this.callback;
        // An empty state resets the toolbar and renders the layout into the main scroll view
        if (currentState.equals("")) {
            View progressContainer = activity.progressBar;
            if (progressContainer != null) {
                // Visibility 8 is View.GONE, so the view also stops taking up layout space. Each
                // view is tested for null because the activity may not have it.
                progressContainer.setVisibility(8);
            }
            View soundMenu = activity.soundMenu;
            if (soundMenu != null) {
                soundMenu.setVisibility(8);
            }
            View scanMenu = activity.scanMenu;
            if (scanMenu != null) {
                scanMenu.setVisibility(8);
            }
            ImageView imageView = (ImageView) activity.findViewById(R.id.print_image);
            if (imageView != null) {
                imageView.setVisibility(8);
            }
            ImageView imageView2 = activity.headerImage;
            if (imageView2 != null) {
                imageView2.setVisibility(8);
            }
            // The toolbar has no null check, unlike the views around it, so it must exist whenever
            // the state is empty. Visibility 0 is View.VISIBLE.
            activity.toobarLay.setVisibility(0);
            View iabInstallment = activity.iabInstallment;
            if (iabInstallment != null) {
                iabInstallment.setVisibility(8);
            }
            View iabCvmQuery = activity.iabCvmQuery;
            if (iabCvmQuery != null) {
                iabCvmQuery.setVisibility(8);
            }
            activity.toobarLay.setBackgroundColor(activity.getResources().getColor(R.color.default_background));
            View view3 = activity.scrollView;
            if (view3 != null) {
                view3.setBackgroundColor(activity.getResources().getColor(R.color.default_background));
            }
            View view = activity.toolbarArrow;
            if (view != null) {
                view.setVisibility(8);
            }
            View view4 = activity.dynamicContainer;
            if (view4 != null) {
                try {
                    // The container is hidden and emptied so that earlier dynamic content does not
                    // stay on screen. Any exception is swallowed, and its stack trace is printed
                    // only when DebugFlags.enabled is set.
                    view4.setVisibility(8);
                    activity.dynamicContainer.removeAllViews();
                } catch (Exception exception) {
                    if (DebugFlags.enabled) {
                        exception.printStackTrace();
                    }
                }
            }
            render.XlaScreenBuilder builder2 = activity.layoutRenderer;
            ScrollView scrollView = activity.scrollView;
            RelativeLayout rootLayout = activity.parentLayout;
            // The scroll view may be null here because it was only null-checked above. The
            // renderer receives it as the target as it is.
            builder2.renderScreen(arrayList, compiledXLA, scrollView, driverCallback);
            ScrollView scrollView2 = activity.scrollView;
            if (scrollView2 != null) {
                // Restores full opacity after rendering, so the content is fully visible whatever
                // alpha the view had before.
                scrollView2.setAlpha(1.0F);
            }
        } else if (currentState.equals("dashboard")) {
            activity.dashboardRenderer.renderScreen(arrayList, compiledXLA, activity.activeDrawerFragment, driverCallback);
        } else if (currentState.equals("homeactive")) {
            activity.homeRenderer.renderScreen(arrayList, compiledXLA, activity.activeFragment, driverCallback);
        }
    }

    public ViewStateUpdater(DashboardActivity activity, String state, ArrayList items, CompiledXLA xla, RendererCallback callback) {
        this.activity = activity;
        this.state = state;
        this.items = items;
        this.xla = xla;
        this.callback = callback;
    }
}
