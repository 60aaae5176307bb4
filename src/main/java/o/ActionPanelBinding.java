package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of one inflated layout. Every field is final and set once by the constructor, so
 * these references never change after binding.
 */
public abstract class ActionPanelBinding extends ViewDataBinding {
    public final Button primaryButton;
    public final Button secondaryButton;
    public final View divider;
    public final View shadow;
    public final View footer;
    public final ImageView statusIcon;
    public final ImageView arrowIcon;
    public final ImageView closeIcon;
    public final ImageView checkIcon;
    public final ProgressBar spinner;
    public final ProgressBar smallSpinner;
    public final ProgressBar loadingBar;
    public final ProgressBar progressBar;
    public final RelativeLayout topRow;
    public final RelativeLayout bottomRow;
    public final RelativeLayout actionRow;
    /**
     * The layout's scrolling root.
     */
    public final NestedScrollView rangeUpdate;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView statusText;

    protected ActionPanelBinding(Object object, View root, Button primaryButton, Button secondaryButton, View divider,
                         View shadow, View footer, ImageView statusIcon, ImageView arrowIcon,
                         ImageView closeIcon, ImageView checkIcon, ProgressBar spinner,
                         ProgressBar smallSpinner, ProgressBar loadingBar, ProgressBar progressBar,
                         RelativeLayout topRow, RelativeLayout bottomRow, RelativeLayout actionRow,
                         NestedScrollView rangeUpdate, TextView titleText, TextView subtitleText,
                         TextView detailText, TextView statusText) {
        super(object, root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.divider = divider;
        this.shadow = shadow;
        this.footer = footer;
        this.statusIcon = statusIcon;
        this.arrowIcon = arrowIcon;
        this.closeIcon = closeIcon;
        this.checkIcon = checkIcon;
        this.spinner = spinner;
        this.smallSpinner = smallSpinner;
        this.loadingBar = loadingBar;
        this.progressBar = progressBar;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.actionRow = actionRow;
        this.rangeUpdate = rangeUpdate;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
    }

    /**
     * The resource id picks the layout. The cast succeeds only if that layout produces an
     * ActionPanelBinding; any other binding type throws ClassCastException here.
     */
    public static ActionPanelBinding inflate(LayoutInflater inflater, ViewGroup container) {
        return (ActionPanelBinding) ViewDataBinding.inflateInternal(inflater, 2131558486, container, false, DataBindingUtil.getDefaultComponent());
    }

}
