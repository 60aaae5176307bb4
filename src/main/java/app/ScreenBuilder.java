/*
 * Turns the widget entries of a compiled XLA screen into Android views inside one RelativeLayout,
 * and runs the tasks that a screen's keys map to. addWidget picks a branch by widget.name and
 * builds a view from the styles map, applying a default key such as "label.default" first and the
 * widget's own style after it. It then chains the view below the previous one through lastViewId
 * and nextViewId. Tasks reach the handler through performAction, which looks a key up in the
 * Actions entries of items, and through the AmountCallback methods, which forward a task or action
 * they are given. Subclasses supply the abstract parts: actions and task lookup, keys, submit
 * buttons, header images and input widgets.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.airbnb.lottie.LottieAnimationView;
import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.XmlTagHandler.ScreenCallback;
import common.Actions;
import common.ScreenEntry;
import o.AmountCallback;
import o.CursorAtEndEditText;
import androidx.core.content.ContextCompat;

/**
 * Builds the views of a screen from the widgets of a compiled XLA.
 */
public abstract class ScreenBuilder implements AmountCallback {

    /**
     * Log tag built from the runtime class, so each subclass logs under its own simple name.
     */
    String tag = "XipPOS : " + getClass().getSimpleName();
    /**
     * The XLA passed to handler.runTask by performAction; addWidget works from its own xlaFileData
     * argument instead.
     */
    protected CompiledXLA compiledXla;
    public ScreenCallback callback = null;
    String pageTitle = "";

    /**
     * Receives the progress fallback and the trsk print icon. It must be set before addWidget
     * reaches either case, because both call it without a null check.
     */
    protected o.RendererCallback progressListener;
    /**
     * Every view that joins the chain takes nextViewId as its id and is placed BELOW lastViewId.
     * Afterwards lastViewId becomes nextViewId and nextViewId goes up by one, so widgets stack in the order
     * they are added. Any path that returns before that step leaves the next widget below the
     * previous one.
     */
    protected int lastViewId, nextViewId, flags;
    /**
     * Style properties by style key, either a fixed key such as "title.default" or "trsk.default",
     * or a key named by a widget's style or imageStyle. Most branches test for null first. The
     * submit-button paths of trsk, blsk, tlsk and brsk and the qrcode imageStyle lookup call
     * containsKey directly, so styles must be non-null when those run.
     */
    protected HashMap<String, HashMap<String, String>> styles;
    /**
     * Entries of the current screen. Entries typed "Actions" hold an Actions value and entries
     * typed "Widget" hold a Widget; resolveTasks and markWidgets cast by that type string.
     */
    protected ArrayList<ScreenEntry> items;
    /**
     * text keeps the last title label handled. suffix picks an image variant: with imageId "logo"
     * and suffix "night", an image stored as "logo_night" is used in place of "logo" when the XLA
     * holds it.
     */
    protected String text = "", suffix = "";
    public ScreenSettings.Options downgradeValues;
    boolean flagged;
    /**
     * Runs a task with an XLA and a value; performAction and both callback methods go through it.
     */
    protected TaskHandler handler;

    /**
     * Builds the view for one widget and adds it to layout; a widget.name that matches no branch
     * adds nothing. id goes only to the key and submit-button factories. labelText is shown by
     * title, label, the key factories and the tlsk label button, while submit buttons and QR codes
     * use widget.text resolved through StyleUtils.resolveValue. Each branch that adds a chained
     * view advances lastViewId and nextViewId after addView, and a branch that returns early
     * leaves both unchanged.
     */
    protected void addWidget(String id, Widget widget, String labelText, final RelativeLayout layout, Activity activity, CompiledXLA xlaFileData){

        if (widget.name.equals("title")) {

            // A horizontal title puts the title text and the image side by side in one TableRow
            // and then returns, so no header view and no separate title text are added.
            if (widget.align != null && widget.align.equals("horizontal")) {

                TableRow row = new TableRow(activity);
                // The row, not the title or image, takes nextViewId, so the next widget is placed
                // below the whole row.
                row.setId(nextViewId);
                // With a weight sum of 10, the title's weight 7 and the image cell's weight 3
                // split the row width 70 to 30. Gravity 17 is Gravity.CENTER.
                row.setWeightSum(10);
                row.setGravity(17);
                int relative2Id = lastViewId;
                RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rowParams.addRule(RelativeLayout.BELOW, relative2Id);
                // The row sits 45 dp below the previous chained view.
                rowParams.setMargins(0, UnitUtils.dpToPx(activity, 45), 0, 0);
                row.setLayoutParams(rowParams);

                WidgetTextView titleView = new WidgetTextView(activity);
                titleView.setText(TextFormatter.format(labelText));
                titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                TableRow.LayoutParams titleParams = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 7f);
                titleView.setLayoutParams(titleParams);

                // When the title2.default style is present, it styles the title through the row's
                // TableRow params; otherwise fixed title resources are used.
                if (styles!= null && styles.containsKey("title2.default")) {
                    StyleUtils.applyRowTextStyle(activity, styles, "title2.default", titleView, titleParams);
                } else {
                    titleView.setTextSize(R.dimen.titleSize);
                    titleView.setTextAppearance(activity, R.style.TitleStyle);
                    titleView.setLayoutParams(LayoutParamsFactory.titleParams(lastViewId, activity));
                }


                // The widget's own style runs after the default, so its properties win where both
                // set the same one.
                if(widget.style != null){
                    StyleUtils.applyRowTextStyle(activity, styles, widget.style, titleView, titleParams);
                }

                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new TableRow.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                // Image lookup prefers the suffix variant and falls back to the plain imageId.
                String imageId = widget.imageId;

                if (xlaFileData.getAllImages().containsKey(widget.imageId + "_" + suffix)) {
                    imageId = widget.imageId + "_" + suffix;
                }

                Bitmap logoBitmap = StyleUtils.decodeImage(activity, imageId, xlaFileData.getAllImages().get(imageId));
                imageView.setImageBitmap(logoBitmap);

                // An imageStyle names a style entry used to tint the image. Without one, the image
                // is tinted with submit_color in SRC_IN mode, which paints the colour only where
                // the bitmap is opaque and so keeps its shape.
                if (widget.imageStyle!= null) {
                    HashMap<String, String> imageWidgetStyle = styles.get(widget.imageStyle);
                    StyleUtils.applyImageTint(imageView, imageWidgetStyle);
                } else {
                    int logoColor = ContextCompat.getColor(activity, R.color.submit_color);
                    imageView.setColorFilter(logoColor, PorterDuff.Mode.SRC_IN);
                }

                // The image sits in its own TableRow cell of weight 3, right-aligned by gravity 5
                // (Gravity.RIGHT), with a 15 dp right margin. The margin is set on the params
                // object already attached to the cell, so it still takes effect.
                TableRow imageRow = new TableRow(activity);
                TableRow.LayoutParams imageRowParams = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 3f);
                imageRow.setGravity(5);
                imageRow.setLayoutParams(imageRowParams);
                imageRow.addView(imageView);
                imageRowParams.rightMargin = UnitUtils.dpToPx(activity, 15);
                row.addView(titleView);
                row.addView(imageRow);

                layout.addView(row);

                // The chain advances to the row, and the return skips the plain title text further
                // down.
                lastViewId = nextViewId;
                nextViewId++;
                return;
            }

            // Without horizontal alignment, a header view is added first when the title has an
            // image or an imageId; both cases call createHeaderView the same way. If it throws,
            // the exception is printed only in debug builds and the chain does not move, so the
            // title text goes below the previous view.
            if (widget.image != null) {

                try {

                    layout.addView(createHeaderView(widget, activity, xlaFileData));
                    // The chain moves to nextViewId although this method sets no id on the header
                    // view, so the title text is placed below whichever view carries that id.
                    lastViewId = nextViewId;
                    nextViewId++;

                } catch (Exception e) {

                    if (BuildConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }

            } else if (widget.imageId != null) {

                try {

                    layout.addView(createHeaderView(widget, activity, xlaFileData));
                    lastViewId = nextViewId;
                    nextViewId++;

                } catch (Exception e) {

                    if (BuildConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            // The label is kept in the text field. An empty label ends the title with only the
            // header, if there is one.
            text = labelText;

            if (!text.isEmpty()) {

                WidgetTextView textView = new WidgetTextView(activity);
                textView.setText(TextFormatter.format(text));
                textView.setId(nextViewId);

                // title.default places the text below lastViewId through applyTextStyle. The
                // fallback uses fixed title resources and LayoutParamsFactory.titleParams.
                if (styles != null && styles.containsKey("title.default")) {
                    HashMap<String, String> titleStyle = styles.get("title.default");
                    StyleUtils.applyTextStyle(activity, titleStyle, textView, lastViewId, false);
                } else {
                    textView.setTextSize(R.dimen.titleSize);
                    textView.setTextAppearance(activity, R.style.TitleStyle);
                    textView.setLayoutParams(LayoutParamsFactory.titleParams(lastViewId, activity));
                }

                if(widget.style != null){

                    // The cast requires the params left by the branch above to be
                    // RelativeLayout.LayoutParams.
                    RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    StyleUtils.applyTextStyleById(activity, styles, widget.style, textView, titleLp);
                }

                layout.addView(textView);
                lastViewId = nextViewId;
                nextViewId++;
            }
        } else if (widget.name.equals("label")) {

            // An empty label adds nothing and leaves the chain unchanged.
            if (labelText.isEmpty()) {
                return;
            }
            String ids = widget.style;
            // widget.style may list several style ids separated by "|", so "greybox|big" gives
            // ["greybox", "big"]; only whether "greybox" is in the list is tested here.
            List <String> idList = StyleUtils.split(ids, "\\|");

            if(idList.contains("greybox")){

                // A greybox label sits in a full-width vertical LinearLayout with a #CDCDCD
                // background, centred horizontally. Its top and bottom margins are 5 raw pixels,
                // not dp.
                LinearLayout row = new LinearLayout(activity);
                // In the grey box case the row takes nextViewId, and the text view inside it has no
                // id.
                row.setId(nextViewId);
                row.setBackgroundColor(Color.parseColor("#CDCDCD"));
                row.setOrientation(LinearLayout.VERTICAL);
                int relative2Id = lastViewId;
                RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rowParams.addRule(RelativeLayout.BELOW, relative2Id);
                rowParams.setMargins(0, 5, 0, 5);
                rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                row.setLayoutParams(rowParams);

                WidgetTextView textView = new WidgetTextView(activity);
                textView.setText(labelText);

                // The default style key here is spelled "label.graybox.default". Without it, the
                // text gets 15 px vertical padding, centred gravity and TextViewStyle.
                if (styles != null && styles.containsKey("label.graybox.default")) {
                    HashMap<String, String> labelStyle = styles.get("label.graybox.default");
                    StyleUtils.applyTextStyle(activity, labelStyle, textView, lastViewId, true);
                }else{

                    textView.setPadding(0, 15, 0, 15);
                    textView.setGravity(17);
                    textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    textView.setTextAppearance(activity, R.style.TextViewStyle);
                }

                row.addView(textView);
                layout.addView(row);

            }else{


                // A plain label carries nextViewId itself and gets an empty GradientDrawable
                // background before any styling.
                WidgetTextView textView = new WidgetTextView(activity);
                textView.setText(labelText);
                textView.setId(nextViewId);
                textView.setBackground(new GradientDrawable());

                // When label.default is present, it styles the text and places it below
                // lastViewId; otherwise LayoutParamsFactory.labelParams places it.
                if (styles!= null && styles.containsKey("label.default")) {
                    HashMap<String, String> labelStyle = styles.get("label.default");
                    StyleUtils.applyTextStyle(activity, labelStyle, textView, lastViewId, false);
                }else{

                    textView.setTextAppearance(activity, R.style.TextViewStyle);
                    textView.setGravity(17);
                    textView.setLayoutParams(LayoutParamsFactory.labelParams(lastViewId));
                }

                // The whole style string goes to applyTextStyleById here, unlike the split list
                // used for the greybox test.
                if(widget.style != null){

                    RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    StyleUtils.applyTextStyleById(activity, styles, widget.style, textView, textLp);
                }

                layout.addView(textView);
            }

            // Both label forms advance the chain here, after their own branch.
            lastViewId = nextViewId;
            nextViewId++;
        } else if (widget.name.equals("image")) {

            // An image widget can be clickable. When actionClick is set, its task is looked up
            // through the screen's Actions and stored in an ImageTag on the view, and
            // ImageClickListener is given this builder, the activity and the XLA. findActions is
            // called even when actionClick is null.
            ImageView imageView = new ImageView(activity);
            String imageId = widget.imageId;

            if (xlaFileData.getAllImages().containsKey(widget.imageId + "_" + suffix)) {
                imageId = widget.imageId + "_" + suffix;
            }
            Actions originOld = findActions(items, xlaFileData);
            if (widget.actionClick != null) {
                String nextTask = findTask(widget.actionClick, originOld);
                ImageTag taskHolder = new ImageTag();
                String name = widget.name;
                taskHolder.text = nextTask;
                imageView.setTag(taskHolder);
                imageView.setOnClickListener(new ImageClickListener(this, activity, xlaFileData));
            }

            Bitmap logoBitmap = StyleUtils.decodeImage(activity, imageId, xlaFileData.getAllImages().get(imageId));
            imageView.setImageBitmap(logoBitmap);
            // The image takes nextViewId. When image.default is present, applyImageStyle places
            // the image using fresh params that already hold the rule placing it below lastViewId;
            // otherwise LayoutParamsFactory.imageParams places it.
            imageView.setId(nextViewId);

            if (styles!= null && styles.containsKey("image.default")) {
                HashMap<String, String> imageStyle = styles.get("image.default");
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageParams.addRule(RelativeLayout.BELOW, lastViewId);
                StyleUtils.applyImageStyle(activity, imageView, imageStyle, imageParams);
            } else {
                imageView.setLayoutParams(LayoutParamsFactory.imageParams(lastViewId));
            }

            // A widget style is applied only when styles has an entry for it. A null widget.style
            // matches only if styles holds a null key, which HashMap allows.
            String identifier = widget.style;

            if(styles != null && styles.containsKey(identifier)){

                RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                StyleUtils.applyImageStyle(activity, imageView, styles.get(widget.style), imageLp);
            }


            layout.addView(imageView);
            lastViewId = nextViewId;
            nextViewId++;
        } else if (widget.name.equals("qrcode")) {

            // QR colours default to a white background and black modules, and an imageStyle entry
            // may override them with qr-bg-color and qr-image-color. A colour that
            // Color.parseColor rejects ends the try block early. So if the background parses and
            // the module colour does not, the new background is kept and the modules stay black.
            int bgColor = Color.parseColor("#FFFFFF");
            int imageColor = Color.parseColor("#000000");
            String parentKey = widget.imageStyle;
            if(parentKey != null && !parentKey.isEmpty() &&  styles.containsKey(parentKey)){

                try{

                    HashMap<String, String> swmap = styles.get(parentKey);
                    String bgColorS = swmap.get("qr-bg-color");
                    if(bgColorS != null){
                        bgColor = Color.parseColor(bgColorS);
                    }

                    String imColorS = swmap.get("qr-image-color");
                    if(imColorS != null){
                        imageColor = Color.parseColor(imColorS);
                    }

                }catch(Exception e){
                    // unreadable colors keep the defaults
                }
            }

            // The QR payload is widget.text resolved through StyleUtils.resolveValue.
            String qrText = StyleUtils.resolveValue(widget.text, xlaFileData);
            Display display = activity.getWindowManager().getDefaultDisplay();
            // width is the default display's width in pixels. The code is drawn as a square of
            // width / 1.1, truncated to an int, so a 1080 px display gives a 981 px square.
            int width = display.getWidth();
            ImageView imageView = new ImageView(activity);
            net.glxn.qrgen.android.QRCode qrCode = net.glxn.qrgen.android.QRCode.from(qrText).withColor(imageColor, bgColor);
            imageView.setImageBitmap(qrCode.withSize((int)(width / 1.1), (int) (width / 1.1)).bitmap());
            // rounded_bg is drawn behind the QR bitmap as the view's background.
            imageView.setBackground(activity.getResources().getDrawable(R.drawable.rounded_bg));
            imageView.setId(nextViewId);

            // The image.default styling mirrors the image branch, but the layout params it sets
            // are replaced just after.
            if (styles != null && styles.containsKey("image.default")) {

                HashMap<String, String> imageStyle = styles.get("image.default");
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageParams.addRule(RelativeLayout.BELOW, lastViewId);
                StyleUtils.applyImageStyle(activity, imageView, imageStyle, imageParams);
            } else {
                imageView.setLayoutParams(LayoutParamsFactory.imageParams(lastViewId));
            }


            // These parameters replace whatever the image.default styling set above. The code is
            // always centred below lastViewId, and only the non-layout effects of that styling remain.
            // The per-widget style below is then applied on top of these new parameters.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageParams.addRule(RelativeLayout.BELOW, lastViewId);
            imageView.setLayoutParams(imageParams);

            String identifier = widget.style;

            if(styles != null && styles.containsKey(identifier)){

                RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                StyleUtils.applyImageStyle(activity, imageView, styles.get(widget.style), imageLp);
            }


            layout.addView(imageView);
            lastViewId = nextViewId;
            nextViewId++;
        }else if(widget.name.equals("seperator")){

            // The name must be spelled "seperator" to match this branch. The view takes nextViewId
            // and is chained below lastViewId.
            View v = new View(activity);
            v.setId(nextViewId);
            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            vParams.addRule(RelativeLayout.BELOW, lastViewId);
            // With separator.default, a fresh WRAP_CONTENT params object placed below lastViewId
            // is filled from the style, and vParams is left unused. Keys are read in HashMap
            // order, so when a style has both background-color and gradient-color, whichever is
            // handled last sets the background.
            if(styles != null && styles.containsKey("separator.default")){

                HashMap<String, String> vStyle = styles.get("separator.default");
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lParams.addRule(RelativeLayout.BELOW, lastViewId);
                for(String key :  vStyle.keySet()){

                    switch(key){

                        case "hidden":

                            // Only the exact value "true" hides the separator. The view is still
                            // added and still advances the chain.
                            if(vStyle.get("hidden").equals("true")){
                                v.setVisibility(View.GONE);
                            }
                            break;

                        case "background-color" :

                            // A colour containing "@" is a reference, resolved by
                            // StyleUtils.resolveReference before parsing. Color.parseColor throws
                            // IllegalArgumentException on an unreadable colour, and nothing here
                            // catches it.
                            String color = vStyle.get("background-color");
                            if( color.contains("@")){
                                color = StyleUtils.resolveReference(color);
                            }
                            v.setBackgroundColor(Color.parseColor(color));
                            break;

                        case "gradient-color":
                            // gradient-color lists colours separated by "|", drawn left to right.
                            // A null split result leaves the background as it was.
                            List<String> colors = StyleUtils.split(vStyle.get("gradient-color"), "\\|");
                            if(colors != null){
                                GradientDrawable gradient = new GradientDrawable(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        StyleUtils.parseColors(colors));

                                v.setBackground(gradient);
                            }
                            break;

                        case "width" :
                            // width is a whole number of dp, converted to pixels. A value that
                            // Integer.parseInt rejects throws NumberFormatException out of
                            // addWidget.
                            String w = vStyle.get("width");
                            if(w.contains("@")){
                                w = StyleUtils.resolveReference(w);
                            }
                            int width = UnitUtils.dpToPx(activity, Integer.parseInt(w));
                            lParams.width = width;

                        default:
                            break;
                    }
                }

                // Margins from the style go onto the same params before they are attached to the
                // view.
                StyleUtils.applyMargins(activity, vStyle, lParams);
                v.setLayoutParams(lParams);
            }else{

                // Without separator.default, the line is 4 px high with 15 px side margins and a 5
                // px top margin, painted with a fixed two-colour gradient from left to right.
                vParams.height = 4;
                vParams.setMargins(15,5, 15, 0);
                v.setLayoutParams(vParams);
                GradientDrawable gradient = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[] {
                                0xFF255779,
                                0xFFA6C0CD
                        });
                v.setBackground(gradient);
            }

            // The widget's own style is read key by key like the default, adds a position key, and
            // edits the params already on the view.
            if(widget.style != null) {
                String identifier = widget.style;

                if(styles != null && styles.containsKey(identifier)){

                    HashMap<String, String> vWidgetStyle = styles.get(widget.style);
                    RelativeLayout.LayoutParams pParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    for(String key :  vWidgetStyle.keySet()){

                        switch(key){

                            case "hidden":

                                if(vWidgetStyle.get("hidden").equals("true")){
                                    v.setVisibility(View.GONE);
                                }
                                break;

                            case "background-color" :

                                String color = vWidgetStyle.get("background-color");
                                if( color.contains("@")){
                                    color = StyleUtils.resolveReference(color);
                                }
                                v.setBackgroundColor(Color.parseColor(color));
                                break;

                            case "gradient-color":
                                List<String> colors = StyleUtils.split(vWidgetStyle.get("gradient-color"), "\\|");
                                GradientDrawable gradient = new GradientDrawable(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        StyleUtils.parseColors(colors));
                                v.setBackground(gradient);
                                break;

                            case "width":

                                String w = vWidgetStyle.get("width");
                                if(w.contains("@")){
                                    w = StyleUtils.resolveReference(w);
                                }
                                int width = UnitUtils.dpToPx(activity, Integer.parseInt(w));
                                pParams.width = width;
                                break;

                            case "position" :

                                // position maps right, center and left to the matching
                                // RelativeLayout rules. Any other value adds no rule.
                                String pos = vWidgetStyle.get("position");
                                if(pos.contains("@")){
                                    pos = StyleUtils.resolveReference(pos);
                                }

                                if(pos.equals("right")){
                                    pParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                }else if(pos.equals("center")){
                                    pParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                }else if(pos.equals("left")){
                                    pParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                }
                                break;

                            default:
                                break;

                        }
                    }

                    StyleUtils.applyMargins(activity, vWidgetStyle, pParams);
                    v.setLayoutParams(pParams);
                }
            }

            layout.addView(v);
            lastViewId = nextViewId;
            nextViewId++;
        } else if (widget.name.equals("progress")) {

            // A progress widget has three forms, chosen by the source value in progress.default.
            // "json" shows a looping Lottie animation, "progressbar" shows an indeterminate
            // horizontal bar, and anything else adds no view.
            if (styles != null && styles.containsKey("progress.default") && styles.get("progress.default").containsKey("source") && styles.get("progress.default").get("source").equals("json")) {

                // The Lottie asset loops and starts at its halfway point. Its height is fixed at
                // 30 dp and its width wraps.
                LottieAnimationView animation = new LottieAnimationView(activity);
                animation.setAnimation("raw/blue_loader.json");
                animation.loop(true);
                animation.setProgress(0.5f);
                animation.playAnimation();
                animation.setId(nextViewId);

                int h = UnitUtils.dpToPx(activity, 30);
                RelativeLayout.LayoutParams animationLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, h);
                animationLP.addRule(RelativeLayout.BELOW, lastViewId);
                animation.setLayoutParams(animationLP);

                String identifier = widget.style;

                if(styles != null && styles.containsKey(identifier)){

                    RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) animation.getLayoutParams();
                    StyleUtils.applyAnimationStyle(activity, animation, styles.get(widget.style), imageLp);
                }

                layout.addView(animation);
                lastViewId = nextViewId;
                nextViewId++;
                return;
            }


            if (styles != null && styles.containsKey("progress.default") && styles.get("progress.default").containsKey("source") && styles.get("progress.default").get("source").equals("progressbar")) {

                // The horizontal-style bar is indeterminate and 100 dp wide, and only the widget's
                // own style is applied on top.
                ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(true);
                progressBar.setId(nextViewId);
                int rw = UnitUtils.dpToPx(activity, 100);
                RelativeLayout.LayoutParams animationLP = new RelativeLayout.LayoutParams(rw, RelativeLayout.LayoutParams.WRAP_CONTENT);
                animationLP.addRule(RelativeLayout.BELOW, lastViewId);
                progressBar.setLayoutParams(animationLP);

                String identifier = widget.style;

                if(styles != null && styles.containsKey(identifier)){

                    StyleUtils.applyProgressStyle(activity, progressBar, styles.get(widget.style), animationLP);
                }

                layout.addView(progressBar);
                lastViewId = nextViewId;
                nextViewId++;
                return;
            }

            // Without a json or progressbar source, showing progress is handed to progressListener
            // and the chain stays put.
            progressListener.enableProgress();

        }else if(widget.name.equals("trsk")){

            // A trsk whose style contains the substring "print" becomes a print icon, handed to
            // progressListener under the name "trsk", instead of a view. A null icon from loadIcon
            // is skipped, and the chain does not move either way.
            if (widget.style != null && widget.style.contains("print")) {
                Bitmap printIcon = loadIcon(activity, widget.image);
                if (printIcon != null) {
                    progressListener.enablePrintIcon(printIcon, "trsk");
                }

                return;
            }

            String ids = widget.style;
            List<String> identifiers = StyleUtils.split(ids, "\\|");
            // Without the "submit-box" style id or a trsk.default action, the key comes from
            // createRightKey. The method returns before lastViewId and nextViewId move.
            if(!identifiers.contains("submit-box") && !hasAction("trsk.default")){
                layout.addView(createRightKey(id, widget, activity, labelText, xlaFileData));
                return;
            }


            String name = widget.name;
            // The submit button shows widget.text resolved through the XLA, with an empty
            // GradientDrawable background, white text of 14 dp given in pixel units and 7 dp side
            // padding. buttonParams places it below lastViewId. trsk.default and then the widget's
            // style are applied, each receiving flags, so the widget's style wins on shared
            // properties.
            SubmitButton submitBtn = createSubmitButton(id, activity, StyleUtils.resolveValue(widget.text,xlaFileData), xlaFileData);
            submitBtn.setBackground(new GradientDrawable());
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
            submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dpToPx(activity, 14));
            int padding = UnitUtils.dpToPx(activity, 7);
            submitBtn.setPadding(padding, 0 , padding, 0);
            submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastViewId, true));

            if(styles.containsKey("trsk.default")) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get("trsk.default"), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }

            if(widget.style!= null && styles.containsKey(widget.style)) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.style), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }
            layout.addView(submitBtn);
            lastViewId = nextViewId;
            nextViewId++;

        }else if(widget.name.equals("blsk")){

            // blsk follows the trsk pattern without the print case. It uses createLeftKey when the
            // key is not a submit box, and blsk.default for styling.
            String ids = widget.style;
            List<String> identifiers = StyleUtils.split(ids, "\\|");
            if(!identifiers.contains("submit-box") && !hasAction("blsk.default")){
                layout.addView(createLeftKey(id, widget, activity, labelText, xlaFileData));
                return;
            }

            String name = widget.name;
            SubmitButton submitBtn = createSubmitButton(id, activity, StyleUtils.resolveValue(widget.text, xlaFileData), xlaFileData);
            submitBtn.setBackground(new GradientDrawable());
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
            submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dpToPx(activity, 14));
            int padding = UnitUtils.dpToPx(activity, 7);
            submitBtn.setPadding(padding, 0 , padding, 0);
            submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastViewId, true));

            if(styles.containsKey("blsk.default")) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get("blsk.default"), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }

            if(widget.style!= null && styles.containsKey(widget.style)) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.style), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }
            layout.addView(submitBtn);
            lastViewId = nextViewId;
            nextViewId++;

        }else if (widget.name.equals("tlsk")) {

            String ids = widget.style;
            List<String> identifiers = StyleUtils.split(ids, "\\|");
            // tlsk tests the same submit-box condition the other way round. Both of its forms
            // advance the chain, unlike the key fallbacks of trsk, blsk and brsk.
            if((identifiers.contains("submit-box") || hasAction("tlsk.default"))) {
                String name = widget.name;
                SubmitButton submitBtn = createSubmitButton(id, activity, StyleUtils.resolveValue(widget.text, xlaFileData), xlaFileData);
                submitBtn.setBackground(new GradientDrawable());
                submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
                submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dpToPx(activity, 14));
                int padding = UnitUtils.dpToPx(activity, 7);
                submitBtn.setPadding(padding, 0, padding, 0);
                submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastViewId, true));

                if (styles.containsKey("tlsk.default")) {
                    StyleUtils.applyButtonStyle(activity, submitBtn, styles.get("tlsk.default"), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
                }
                if (widget.style != null && styles.containsKey(widget.style)) {
                    StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.style), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
                }
                layout.addView(submitBtn);
                lastViewId = nextViewId;
                nextViewId++;
            }else{

                String name = widget.name;
                // When tlsk is not a submit box, it becomes a transparent button showing labelText
                // rather than widget.text, placed by buttonParams with false.
                SubmitButton submitBtn = createSubmitButton(id, activity, labelText, xlaFileData);
                submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastViewId, false));
                RelativeLayout.LayoutParams titlelp = (RelativeLayout.LayoutParams) submitBtn.getLayoutParams();
                submitBtn.setBackgroundColor(0);
                // widget.align may list placement rules separated by "|", which go to
                // StyleUtils.applyRules. They are used only when tlsk.default is absent and the
                // list is non-empty; they then replace the buttonParams placement with fresh
                // WRAP_CONTENT params that carry only what applyRules adds.
                String rule = widget.align;
                List<String> rules = StyleUtils.split(rule, "\\|");

                if(styles != null && styles.containsKey("tlsk.default")) {

                    // With tlsk.default, applyLabelButtonStyle both styles and places the label
                    // button, given lastViewId.
                    StyleUtils.applyLabelButtonStyle(activity, submitBtn, styles.get("tlsk.default"), lastViewId);

                }else {

                    if(rules.size() > 0){
                        titlelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        StyleUtils.applyRules(titlelp, rules);
                    }

                    submitBtn.setLayoutParams(titlelp);
                }

                if(widget.style!= null && styles.containsKey(widget.style)) {
                    StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.style), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
                }
                layout.addView(submitBtn);
                lastViewId = nextViewId;
                nextViewId++;
            }

        } else if (widget.name.equals("brsk")) {

            // brsk mirrors trsk without the print case. It uses createRightKey when the key is not
            // a submit box; otherwise it builds a submit button styled with brsk.default and then
            // the widget's style.
            String ids = widget.style;
            List<String> identifiers = StyleUtils.split(ids, "\\|");
            if(!identifiers.contains("submit-box") && !hasAction("brsk.default")){
                layout.addView(createRightKey(id, widget, activity, labelText, xlaFileData));
                return;
            }

            String name = widget.name;
            SubmitButton submitBtn = createSubmitButton(id, activity, StyleUtils.resolveValue(widget.text, xlaFileData), xlaFileData);
            submitBtn.setBackground(new GradientDrawable());
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
            submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dpToPx(activity, 14));
            int padding = UnitUtils.dpToPx(activity, 7);
            submitBtn.setPadding(padding, 0 , padding, 0);
            submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastViewId, true));

            if(styles.containsKey("brsk.default")) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get("brsk.default"), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }

            if(widget.style!= null && styles.containsKey(widget.style)) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.style), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }
            layout.addView(submitBtn);
            lastViewId = nextViewId;
            nextViewId++;

        } else if (widget.name.contains("input") ||
                widget.name.contains("alphainput") ||
                widget.name.contains("nfcanim") ||
                widget.name.contains("xipprogress")) {

            // Input-like widgets match by substring, so any name containing "input", "nfcanim" or
            // "xipprogress" lands here. The exact style "widget.hidden" skips the widget without
            // moving the chain.
            if(widget.style != null && widget.style.equals("widget.hidden")){
                return;
            }
            // The chain advances after addInputWidget returns. For the next widget to stack below
            // the input, addInputWidget has to give its view the nextViewId of that moment.
            addInputWidget(widget,layout,activity, xlaFileData);
            lastViewId = nextViewId;
            nextViewId++;
        }
    }

    /**
     * Runs the task bound to key, such as "blsk", with the current inputText(). The key is wrapped
     * in a one-entry map so resolveTasks can replace its empty value with the task found in the
     * screen's Actions. With no Actions entry in items, the value stays the empty string, which is
     * non-null, so runTask is still called with it.
     */
    public final void performAction(Activity activity, String key) {

        HashMap<String, String> map = new HashMap<>();
        map.put(key, "");
        Map<String, String> taskMap = resolveTasks(map);
        if (taskMap.containsKey(key) && taskMap.get(key) != null) {
            handler.runTask(activity, taskMap.get(key), compiledXla, inputText());
        }
    }

    /**
     * Replaces each key's value in the given map with findTask(key, actions) for every Actions
     * entry in items, and returns the same map; with several Actions entries, the last one in
     * items wins. Replacing the value of an existing key during entrySet iteration is not a
     * structural change, so the loop does not throw ConcurrentModificationException. Example:
     * {"blsk": ""} with one Actions entry becomes {"blsk": findTask("blsk", actions)}.
     */
    protected HashMap<String, String> resolveTasks(HashMap<String, String> map){

        for(ScreenEntry o: items){
            if(o.type.equals("Actions")){

                Actions originOld = (Actions)o.value;
                for(Map.Entry<String, String> entry : map.entrySet()){

                    String key = entry.getKey();
                    String task = findTask(key, originOld);
                    map.put(key, task);
                }
            }
        }

        return map;
    }

    // Marks every widget whose type is one of the map's keys.
    protected HashMap<String, String> markWidgets(HashMap<String, String> map){

        // Only the map keys are compared, against widget.name; the values are ignored and the same
        // map is returned.
        for(int i = 0; i < items.size(); i++) {
            if (items.get(i).type.equals("Widget")) {

                Widget widget = (Widget) items.get(i).value;
                for (Map.Entry<String, String> entry : map.entrySet()) {

                    if (widget.name.equals(entry.getKey())) {

                        // isRendered is set on the Widget object that items already holds. The two
                        // set calls leave the original entry at index i, so the flag is the only
                        // change made to items.
                        widget.isRendered = true;
                        ScreenEntry o = new ScreenEntry();
                        o.value = widget;
                        // the inner set returns the previous node, which is put straight back
                        items.set(i, items.set(i, o));
                    }
                }
            }
        }

        return map;

    }

    /**
     * Tag object on a clickable image; text holds the task found for its actionClick.
     */
    final class ImageTag {
        String text;

        private ImageTag() {}
    }

    final class TaskEntry {
        TaskData data;
        int start, end;

        private TaskEntry() {}
    }


    /**
     * The value that the screen's Send key submits: typed into its input field, picked in its
     * date field or chosen; valueView is the field that shows it.
     */
    public String selectedValue = "";
    public CursorAtEndEditText valueView;

    /**
     * Returns selectedValue, the value sent with the tasks run by performAction and
     * onMenuSelected.
     */
    public String inputText() {
        return selectedValue;
    }

    /** The screen's Actions element: which script function each key runs. */
    protected abstract Actions findActions(ArrayList<ScreenEntry> items, CompiledXLA xla);

    /** The task of a key ("brsk" gives key_brsk). */
    protected abstract String findTask(String key, Actions actions);

    /** Whether the named style makes a key a submit box. */
    protected abstract boolean hasAction(String name);

    /**
     * Loads the trsk print icon named by widget.image. A null result makes addWidget skip the
     * icon.
     */
    protected abstract Bitmap loadIcon(Activity activity, String name);

    /** A title's header image. */
    protected abstract View createHeaderView(Widget widget, Activity activity, CompiledXLA xla);

    /** A button that runs the task given as id with the screen's value. */
    protected abstract SubmitButton createSubmitButton(String id, Activity activity, String text, CompiledXLA xla);

    /**
     * Builds the view used by trsk and brsk when they are not submit boxes. addWidget adds it
     * without advancing the chain.
     */
    protected abstract View createRightKey(String id, Widget widget, Activity activity, String labelText, CompiledXLA xla);

    /**
     * Builds the view used by blsk when it is not a submit box. Like createRightKey, its view is
     * added without advancing the chain.
     */
    protected abstract View createLeftKey(String id, Widget widget, Activity activity, String labelText, CompiledXLA xla);

    /** An input widget: masked or PIN entry, choice box, option list, date field, progress ring. */
    protected abstract void addInputWidget(Widget widget, RelativeLayout layout, Activity activity, CompiledXLA xla);

    /**
     * Runs the given task with the entered amount rather than inputText(). A null or empty task is
     * ignored.
     */
    @Override
    public void onAmountEntered(Activity activity, String task, CompiledXLA xla, String amount) {
        // The widgets hand over the task that their key's action gives.
        if (task != null && !task.isEmpty()) {
            handler.runTask(activity, task, xla, amount);
        }
    }

    /**
     * Runs the chosen menu action with inputText(). Only null is ignored, so an empty action
     * string still reaches runTask.
     */
    @Override
    public void onMenuSelected(Activity activity, String action, CompiledXLA xla) {
        if (action != null) {
            handler.runTask(activity, action, xla, inputText());
        }
    }

    /**
     * Back runs whatever task the screen's Actions bind to blsk, through the same lookup as
     * performAction.
     */
    @Override
    public void onBackPressed(Activity activity) {
        performAction(activity, "blsk");
    }
}
