/*
 * Builds views for one XLA layout model. buildRow makes a RelativeLayout holding at most one text
 * view and one image view, and buildLabel makes a single label from the first qualifying image
 * item. The three public fields form a cursor shared across calls: nextId is the id the next view
 * receives, lastId is the id most recently handed out, and index moves on as model items are
 * consumed. Each new row is anchored to lastId, and styles come from the optional map of style
 * name to attribute map.
 */
package o;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.HashMap;

public final class LayoutFactory
{
    /**
     * Moves on once per non-filler text item passed over and once per image item passed over. The
     * item that is finally used does not move it in buildRow.
     */
    public int index;
    public int lastId;
    public int nextId;
    
    public final RelativeLayout buildRow(final Activity activity, final CompiledXLA compiledXLA, final HashMap<String, HashMap<String, String>> hashMap, final common.Group layoutModel) {
        final RelativeLayout relativeLayout = new RelativeLayout(activity);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        // Anchors the row to the view that last received an id, before this row adds its own
        // children.
        layoutParams.addRule(3, this.lastId);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setGravity(14);
        relativeLayout.setGravity(17);
        final WidgetTextView widgetTextView = new WidgetTextView(activity);
        // Stops at the first non-filler item whose resolved text is non-blank, so the row holds
        // only one text view. Null or blank text just moves index on.
        for (int i = 0; i < layoutModel.stringRes.length; ++i) {
            final StringRes textItem = layoutModel.stringRes[i];
            if (!textItem.text.equals("temp_filler")) {
                final String s = app.StyleUtils.resolveText(textItem.text, compiledXLA);
                if (s != null && !s.trim().isEmpty()) {
                    widgetTextView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
                    final String format = app.TextFormatter.format(s);
                    widgetTextView.setId(this.nextId);
                    // Example: with nextId 10 the view gets id 10, then lastId becomes 10 and
                    // nextId becomes 11.
                    this.nextId = (this.lastId = this.nextId) + 1;
                    widgetTextView.setText(format);
                    int labelStyle = 0;
                    // labelStyle ends as 1 only when hashMap is non-null and has a label.default
                    // entry. A null map or a missing key leaves it at 0.
                    Label_0237: {
                        if (hashMap != null) {
                            final boolean containsKey = hashMap.containsKey("label.default");
                            labelStyle = 1;
                            if (containsKey) {
                                break Label_0237;
                            }
                        }
                        labelStyle = 0;
                    }
                    if (labelStyle != 0) {
                        // lastId here is the text view's own id, assigned just above.
                        app.StyleUtils.applyTextStyle(activity, hashMap.get("label.default"), widgetTextView, this.lastId, false);
                    }
                    if (textItem.style != null) {
                        final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)widgetTextView.getLayoutParams();
                        // A per-item style key is applied after the default label style, so its
                        // layout settings are applied last.
                        app.StyleUtils.applyTextStyle(activity, hashMap, textItem.style, widgetTextView, layoutParams2);
                    }
                    relativeLayout.addView(widgetTextView);
                    break;
                }
            }
            else {
                // Filler entries do not advance the index
                --this.index;
            }
            // Example: items filler, blank and text, starting at index 0. The filler gives -1 then
            // +1, the blank item gives 1, and the text item breaks out before this increment,
            // leaving index at 1.
            ++this.index;
        }
        final ImageView imageView = new ImageView(activity);
        // Unlike the text loop, filler entries here do move index on. The first item whose type is
        // non-empty and not filler is used, and then the loop stops.
        for (int j = 0; j < layoutModel.widget.length; ++j) {
            final app.Widget imageItem = layoutModel.widget[j];
            if (!imageItem.name.equals("temp_filler") && !imageItem.name.isEmpty()) {
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
                imageView.setId(this.nextId);
                this.nextId = (this.lastId = this.nextId) + 1;
                // The bitmap is loaded using the item's imageKey and the image entry that
                // compiledXLA maps under that key.
                imageView.setImageBitmap(app.StyleUtils.loadImage(activity, imageItem.imageId, (String)compiledXLA.getAllImages().get(imageItem.imageId)));
                final String styleKey = imageItem.style;
                int applyImageLayout = 0;
                Label_0501: {
                    if (hashMap != null) {
                        final boolean containsKey2 = hashMap.containsKey(styleKey);
                        applyImageLayout = 1;
                        if (containsKey2) {
                            break Label_0501;
                        }
                    }
                    applyImageLayout = 0;
                }
                if (applyImageLayout != 0) {
                    app.StyleUtils.applyImageStyle(activity, imageView, hashMap.get(imageItem.style), (RelativeLayout.LayoutParams)imageView.getLayoutParams());
                }
                relativeLayout.addView(imageView);
                break;
            }
            ++this.index;
        }
        relativeLayout.setId(this.nextId);
        return relativeLayout;
    }
    
    public final WidgetTextView buildLabel(final Activity activity, final CompiledXLA compiledXLA, final HashMap<String, HashMap<String, String>> hashMap, final common.Group layoutModel) {
        // Returns null when imageItems is null or no item qualifies. An item qualifies when it is
        // not filler, has type label, resolves its valueKey to non-empty text, and its styleKey
        // split on "|" has no greybox part.
        for (int i = 0; layoutModel.widget != null && i < layoutModel.widget.length; ++i) {
            if (!layoutModel.widget[i].name.equals("temp_filler")) {
                final app.Widget imageItem = layoutModel.widget[i];
                final String resolveText = app.StyleUtils.resolveText(imageItem.text, compiledXLA);
                if (!resolveText.isEmpty() && imageItem.name.equals("label") && !app.StyleUtils.split(imageItem.style, "\\|").contains("greybox")) {
                    final WidgetTextView label = this.createLabel(activity, resolveText, imageItem, hashMap);
                    // The matched item moves index on once here. Non-filler items that are passed
                    // over move it at the bottom of the loop, and fillers cancel out.
                    ++this.index;
                    return label;
                }
            }
            else {
                --this.index;
            }
            ++this.index;
        }
        return null;
    }
    
    /**
     * The label gets nextId as its id and a fresh GradientDrawable background. It then gets either
     * the label.default style or a fixed fallback style positioned from lastId.
     */
    private WidgetTextView createLabel(final Activity activity, final String text, final app.Widget imageItem, final HashMap<String, HashMap<String, String>> hashMap) {
        final WidgetTextView widgetTextView = new WidgetTextView(activity);
        widgetTextView.setText(text);
        widgetTextView.setId(this.nextId);
        widgetTextView.setBackground(new GradientDrawable());
        int labelStyle = 0;
        Label_0100: {
            if (hashMap != null) {
                final boolean containsKey = hashMap.containsKey("label.default");
                labelStyle = 1;
                if (containsKey) {
                    break Label_0100;
                }
            }
            labelStyle = 0;
        }
        if (labelStyle != 0) {
            app.StyleUtils.applyTextStyle(activity, hashMap.get("label.default"), widgetTextView, this.lastId, false);
        }
        else {
            // Without label.default, the label uses TextViewStyle, gravity 17 and layout params
            // built from lastId.
            widgetTextView.setTextAppearance(activity, R.style.TextViewStyle);
            widgetTextView.setGravity(17);
            widgetTextView.setLayoutParams(app.LayoutParamsFactory.labelParams(this.lastId));
        }
        if (imageItem.style != null) {
            final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams)widgetTextView.getLayoutParams();
            // The item's styleKey layout is applied last in both branches, over whichever params
            // were set above.
            app.StyleUtils.applyTextStyle(activity, hashMap, imageItem.style, widgetTextView, layoutParams2);
        }
        return widgetTextView;
    }
}
