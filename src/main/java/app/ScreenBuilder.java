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

import o.clearOnScrollListeners;

/**
 * Builds the views of a screen from the widgets of a compiled XLA.
 */
public class ScreenBuilder implements AmountCallback {

    String tag = "XipPOS : " + getClass().getSimpleName();
    private CompiledXLA compiledXla;
    public ScreenCallback callback = null;
    String pageTitle = "";

    private o.RendererCallback progressListener;
    /**
     * Every view that joins the chain takes nextId as its id and is placed BELOW lastId.
     * Afterwards lastId becomes nextId and nextId goes up by one, so widgets stack in the order
     * they are added. Any path that returns before that step leaves the next widget below the
     * previous one.
     */
    private int lastId, nextId, flags;
    private HashMap<String, HashMap<String, String>> styles;
    private ArrayList<XlaNode> items;
    private String text = "", suffix = "";
    public ScreenSettings.Options downgradeValues;
    boolean flagged;
    TaskHandler handler;

    private void addWidget(String id, XlaWidget widget, String labelText, final RelativeLayout layout, Activity activity, CompiledXLA xlaFileData){

        if (widget.type.equals("title")) {

            if (widget.rules != null && widget.rules.equals("horizontal")) {

                TableRow row = new TableRow(activity);
                // The row, not the title or image, takes nextId, so the next widget is placed
                // below the whole row.
                row.setId(nextId);
                // The weights split the row 7 to 3, giving the title 70% and the image cell 30% of
                // the width. 17 is Gravity.CENTER.
                row.setWeightSum(10);
                row.setGravity(17);
                int relative2Id = lastId;
                RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rowParams.addRule(RelativeLayout.BELOW, relative2Id);
                rowParams.setMargins(0, UnitUtils.dpToPx(activity, 45), 0, 0);
                row.setLayoutParams(rowParams);

                WidgetTextView titleView = new WidgetTextView(activity);
                titleView.setText(TextFormatter.format(labelText));
                titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                TableRow.LayoutParams titleParams = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 7f);
                titleView.setLayoutParams(titleParams);

                if (styles!= null && styles.containsKey("title2.default")) {
                    StyleUtils.applyRowTextStyle(activity, styles, "title2.default", titleView, titleParams);
                } else {
                    titleView.setTextSize(R.dimen.titleSize);
                    titleView.setTextAppearance(activity, R.style.TitleStyle);
                    titleView.setLayoutParams(LayoutParamsFactory.titleParams(lastId, activity));
                }


                // The widget's own style is applied after the default, so its values override
                // title2.default.
                if(widget.styleId != null){
                    StyleUtils.applyRowTextStyle(activity, styles, widget.styleId, titleView, titleParams);
                }

                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new TableRow.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                String imageId = widget.imageId;

                // If an image keyed as imageId + "_" + suffix exists, it is preferred. For
                // example, "logo" with suffix "b" looks up "logo_b" first and falls back to
                // "logo".
                if (xlaFileData.getAllImages().containsKey(widget.imageId + "_" + suffix)) {
                    imageId = widget.imageId + "_" + suffix;
                }

                Bitmap logoBitmap = StyleUtils.decodeImage(activity, imageId, xlaFileData.getAllImages().get(imageId));
                imageView.setImageBitmap(logoBitmap);

                if (widget.styleKey!= null) {
                    HashMap<String, String> imageWidgetStyle = styles.get(widget.styleKey);
                    StyleUtils.applyImageTint(imageView, imageWidgetStyle);
                } else {
                    // SRC_IN keeps the image's alpha and replaces its colours with submit_color.
                    int logoColor = clearOnScrollListeners.getColor(activity, R.color.submit_color);
                    imageView.setColorFilter(logoColor, PorterDuff.Mode.SRC_IN);
                }

                TableRow imageRow = new TableRow(activity);
                TableRow.LayoutParams imageRowParams = new TableRow.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 3f);
                // 5 is Gravity.RIGHT, which pushes the image to the right edge of its 30% cell.
                imageRow.setGravity(5);
                imageRow.setLayoutParams(imageRowParams);
                imageRow.addView(imageView);
                // The margin is set after setLayoutParams but still applies, because the view
                // holds this same params object.
                imageRowParams.rightMargin = UnitUtils.dpToPx(activity, 15);
                row.addView(titleView);
                row.addView(imageRow);

                layout.addView(row);

                lastId = nextId;
                nextId++;
                return;
            }

            // The icon and imageId paths add the same header. If building the header throws, the
            // header is skipped without advancing the ids, so the title text below is placed under
            // the previous view.
            if (widget.icon != null) {

                try {

                    layout.addView(createHeaderView(widget, activity, xlaFileData));
                    lastId = nextId;
                    nextId++;

                } catch (Exception e) {

                    // Stack traces are printed only in debug builds. In a release build a failed
                    // header is dropped silently.
                    if (BuildConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }

            } else if (widget.imageId != null) {

                try {

                    layout.addView(createHeaderView(widget, activity, xlaFileData));
                    lastId = nextId;
                    nextId++;

                } catch (Exception e) {

                    if (BuildConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            text = labelText;

            // The text view is added after any header, so it sits below the header when one was
            // created. An empty label adds no text view and consumes no id.
            if (!text.isEmpty()) {

                WidgetTextView textView = new WidgetTextView(activity);
                textView.setText(TextFormatter.format(text));
                textView.setId(nextId);

                if (styles != null && styles.containsKey("title.default")) {
                    HashMap<String, String> titleStyle = styles.get("title.default");
                    StyleUtils.applyTextStyle(activity, titleStyle, textView, lastId, false);
                } else {
                    textView.setTextSize(R.dimen.titleSize);
                    textView.setTextAppearance(activity, R.style.TitleStyle);
                    textView.setLayoutParams(LayoutParamsFactory.titleParams(lastId, activity));
                }

                if(widget.styleId != null){

                    // This cast needs the styling above to have left RelativeLayout parameters on
                    // the view.
                    RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    StyleUtils.applyTextStyleById(activity, styles, widget.styleId, textView, titleLp);
                }

                layout.addView(textView);
                lastId = nextId;
                nextId++;
            }
        } else if (widget.type.equals("label")) {

            // An empty label adds nothing and consumes no id.
            if (labelText.isEmpty()) {
                return;
            }
            String ids = widget.styleId;
            // A styleId can hold several ids separated by "|". For example, "greybox|bold" gives
            // ["greybox", "bold"].
            List <String> idList = StyleUtils.split(ids, "\\|");

            if(idList.contains("greybox")){

                LinearLayout row = new LinearLayout(activity);
                // In the grey box case the row takes nextId, and the text view inside it has no
                // id.
                row.setId(nextId);
                row.setBackgroundColor(Color.parseColor("#CDCDCD"));
                row.setOrientation(LinearLayout.VERTICAL);
                int relative2Id = lastId;
                RelativeLayout.LayoutParams rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rowParams.addRule(RelativeLayout.BELOW, relative2Id);
                // These margins are raw pixels, not dp.
                rowParams.setMargins(0, 5, 0, 5);
                rowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                row.setLayoutParams(rowParams);

                WidgetTextView textView = new WidgetTextView(activity);
                textView.setText(labelText);

                if (styles != null && styles.containsKey("label.graybox.default")) {
                    HashMap<String, String> labelStyle = styles.get("label.graybox.default");
                    StyleUtils.applyTextStyle(activity, labelStyle, textView, lastId, true);
                }else{

                    textView.setPadding(0, 15, 0, 15);
                    textView.setGravity(17);
                    textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                    textView.setTextAppearance(activity, R.style.TextViewStyle);
                }

                row.addView(textView);
                layout.addView(row);

            }else{


                WidgetTextView textView = new WidgetTextView(activity);
                textView.setText(labelText);
                textView.setId(nextId);
                textView.setBackground(new GradientDrawable());

                if (styles!= null && styles.containsKey("label.default")) {
                    HashMap<String, String> labelStyle = styles.get("label.default");
                    StyleUtils.applyTextStyle(activity, labelStyle, textView, lastId, false);
                }else{

                    textView.setTextAppearance(activity, R.style.TextViewStyle);
                    textView.setGravity(17);
                    textView.setLayoutParams(LayoutParamsFactory.labelParams(lastId));
                }

                if(widget.styleId != null){

                    RelativeLayout.LayoutParams textLp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                    StyleUtils.applyTextStyleById(activity, styles, widget.styleId, textView, textLp);
                }

                layout.addView(textView);
            }

            lastId = nextId;
            nextId++;
        } else if (widget.type.equals("image")) {

            ImageView imageView = new ImageView(activity);
            String imageId = widget.imageId;

            if (xlaFileData.getAllImages().containsKey(widget.imageId + "_" + suffix)) {
                imageId = widget.imageId + "_" + suffix;
            }
            // The task found for the action travels on the view's tag as an ImageTag for the click
            // listener.
            ActionSet originOld = findActions(items, xlaFileData);
            if (widget.action != null) {
                String nextTask = findTask(widget.action, originOld);
                ImageTag taskHolder = new ImageTag();
                String name = widget.type;
                taskHolder.text = nextTask;
                imageView.setTag(taskHolder);
                imageView.setOnClickListener(new ImageClickListener(this, activity, xlaFileData));
            }

            Bitmap logoBitmap = StyleUtils.decodeImage(activity, imageId, xlaFileData.getAllImages().get(imageId));
            imageView.setImageBitmap(logoBitmap);
            imageView.setId(nextId);

            if (styles!= null && styles.containsKey("image.default")) {
                HashMap<String, String> imageStyle = styles.get("image.default");
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageParams.addRule(RelativeLayout.BELOW, lastId);
                StyleUtils.applyImageStyle(activity, imageView, imageStyle, imageParams);
            } else {
                imageView.setLayoutParams(LayoutParamsFactory.imageParams(lastId));
            }

            String identifier = widget.styleId;

            // The per-widget style is applied on top of the parameters already set, so it can add
            // to or override image.default.
            if(styles != null && styles.containsKey(identifier)){

                RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                StyleUtils.applyImageStyle(activity, imageView, styles.get(widget.styleId), imageLp);
            }


            layout.addView(imageView);
            lastId = nextId;
            nextId++;
        } else if (widget.type.equals("qrcode")) {

            int bgColor = Color.parseColor("#FFFFFF");
            int imageColor = Color.parseColor("#000000");
            String parentKey = widget.styleKey;
            if(parentKey != null && !parentKey.isEmpty() &&  styles.containsKey(parentKey)){

                // The colours are parsed one at a time. If qr-bg-color parses but qr-image-color
                // does not, the new background stays and the image colour keeps its default.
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

            String qrText = StyleUtils.resolveValue(widget.value, xlaFileData);
            Display display = activity.getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            ImageView imageView = new ImageView(activity);
            net.glxn.qrgen.android.QRCode qrCode = net.glxn.qrgen.android.QRCode.from(qrText).withColor(imageColor, bgColor);
            // The code is square, with each side being the display width divided by 1.1. For
            // example, a 1080 px wide display gives (int) 981.8 = 981 px.
            imageView.setImageBitmap(qrCode.withSize((int)(width / 1.1), (int) (width / 1.1)).bitmap());
            imageView.setBackground(activity.getResources().getDrawable(R.drawable.rounded_bg));
            imageView.setId(nextId);

            if (styles != null && styles.containsKey("image.default")) {

                HashMap<String, String> imageStyle = styles.get("image.default");
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                imageParams.addRule(RelativeLayout.BELOW, lastId);
                StyleUtils.applyImageStyle(activity, imageView, imageStyle, imageParams);
            } else {
                imageView.setLayoutParams(LayoutParamsFactory.imageParams(lastId));
            }


            // These parameters replace whatever the image.default styling set above. The code is
            // always centred below lastId, and only the non-layout effects of that styling remain.
            // The per-widget style below is then applied on top of these new parameters.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            imageParams.addRule(RelativeLayout.BELOW, lastId);
            imageView.setLayoutParams(imageParams);

            String identifier = widget.styleId;

            if(styles != null && styles.containsKey(identifier)){

                RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                StyleUtils.applyImageStyle(activity, imageView, styles.get(widget.styleId), imageLp);
            }


            layout.addView(imageView);
            lastId = nextId;
            nextId++;
        }else if(widget.type.equals("seperator")){

            View v = new View(activity);
            v.setId(nextId);
            RelativeLayout.LayoutParams vParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            vParams.addRule(RelativeLayout.BELOW, lastId);
            if(styles != null && styles.containsKey("separator.default")){

                HashMap<String, String> vStyle = styles.get("separator.default");
                RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lParams.addRule(RelativeLayout.BELOW, lastId);
                // HashMap key order is not defined. If both background-color and gradient-color
                // are present, whichever is visited last sets the background.
                for(String key :  vStyle.keySet()){

                    switch(key){

                        case "hidden":

                            if(vStyle.get("hidden").equals("true")){
                                v.setVisibility(View.GONE);
                            }
                            break;

                        case "background-color" :

                            String color = vStyle.get("background-color");
                            if( color.contains("@")){
                                color = StyleUtils.resolveReference(color);
                            }
                            v.setBackgroundColor(Color.parseColor(color));
                            break;

                        case "gradient-color":
                            List<String> colors = StyleUtils.split(vStyle.get("gradient-color"), "\\|");
                            if(colors != null){
                                GradientDrawable gradient = new GradientDrawable(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        StyleUtils.parseColors(colors));

                                v.setBackground(gradient);
                            }
                            break;

                        // This case has no break and falls into default, which only breaks. A case
                        // added between them would also run for "width".
                        case "width" :
                            String w = vStyle.get("width");
                            if(w.contains("@")){
                                w = StyleUtils.resolveReference(w);
                            }
                            // The width is given in dp as a plain integer, after any "@" reference
                            // is resolved. For example "2" becomes dpToPx(2). A value that is not
                            // a number throws NumberFormatException out of addWidget.
                            int width = UnitUtils.dpToPx(activity, Integer.parseInt(w));
                            lParams.width = width;

                        default:
                            break;
                    }
                }

                StyleUtils.applyMargins(activity, vStyle, lParams);
                v.setLayoutParams(lParams);
            }else{

                // Without separator.default, the fallback is a 4 px high left-to-right gradient
                // line with 15 px side margins.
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

            if(widget.styleId != null) {
                String identifier = widget.styleId;

                if(styles != null && styles.containsKey(identifier)){

                    HashMap<String, String> vWidgetStyle = styles.get(widget.styleId);
                    // The current parameters are reused, so the rules added here build on whatever
                    // the default branch set.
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

                            // A position other than right, center or left adds no alignment rule.
                            case "position" :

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
            lastId = nextId;
            nextId++;
        } else if (widget.type.equals("progress")) {

            // A "json" source shows a looping Lottie loader, 30 dp high and started at its
            // midpoint.
            if (styles != null && styles.containsKey("progress.default") && styles.get("progress.default").containsKey("source") && styles.get("progress.default").get("source").equals("json")) {

                LottieAnimationView animation = new LottieAnimationView(activity);
                animation.setAnimation("raw/blue_loader.json");
                animation.loop(true);
                animation.setProgress(0.5f);
                animation.playAnimation();
                animation.setId(nextId);

                int h = UnitUtils.dpToPx(activity, 30);
                RelativeLayout.LayoutParams animationLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, h);
                animationLP.addRule(RelativeLayout.BELOW, lastId);
                animation.setLayoutParams(animationLP);

                String identifier = widget.styleId;

                if(styles != null && styles.containsKey(identifier)){

                    RelativeLayout.LayoutParams imageLp = (RelativeLayout.LayoutParams) animation.getLayoutParams();
                    StyleUtils.applyAnimationStyle(activity, animation, styles.get(widget.styleId), imageLp);
                }

                layout.addView(animation);
                lastId = nextId;
                nextId++;
                return;
            }


            // A "progressbar" source shows an indeterminate horizontal bar 100 dp wide.
            if (styles != null && styles.containsKey("progress.default") && styles.get("progress.default").containsKey("source") && styles.get("progress.default").get("source").equals("progressbar")) {

                ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(true);
                progressBar.setId(nextId);
                int rw = UnitUtils.dpToPx(activity, 100);
                RelativeLayout.LayoutParams animationLP = new RelativeLayout.LayoutParams(rw, RelativeLayout.LayoutParams.WRAP_CONTENT);
                animationLP.addRule(RelativeLayout.BELOW, lastId);
                progressBar.setLayoutParams(animationLP);

                String identifier = widget.styleId;

                if(styles != null && styles.containsKey(identifier)){

                    StyleUtils.applyProgressStyle(activity, progressBar, styles.get(widget.styleId), animationLP);
                }

                layout.addView(progressBar);
                lastId = nextId;
                nextId++;
                return;
            }

            // If progress.default names neither "json" nor "progressbar", or is missing, no view
            // is added and the ids do not move. The screen controls show their own progress
            // instead.
            progressListener.enableProgress();

        }else if(widget.type.equals("trsk")){

            // A trsk widget whose styleId contains "print" adds no view and moves no id. It only
            // hands a print icon to the screen controls, and only when the icon loads.
            if (widget.styleId != null && widget.styleId.contains("print")) {
                Bitmap printIcon = loadIcon(activity, widget.icon);
                if (printIcon != null) {
                    progressListener.enablePrintIcon(printIcon, "trsk");
                }

                return;
            }

            String ids = widget.styleId;
            List<String> identifiers = StyleUtils.split(ids, "\\|");
            // Without the "submit-box" style id or a trsk.default action, the key comes from
            // createRightKey. The method returns before lastId and nextId move.
            if(!identifiers.contains("submit-box") && !hasAction("trsk.default")){
                layout.addView(createRightKey(id, widget, activity, labelText, xlaFileData));
                return;
            }


            String name = widget.type;
            SubmitButton submitBtn = createSubmitButton(id, activity, StyleUtils.resolveValue(widget.value,xlaFileData), xlaFileData);
            submitBtn.setBackground(new GradientDrawable());
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
            // The size is converted to pixels here and passed as COMPLEX_UNIT_PX, so it is not
            // scaled again. For example, 14 dp is 42 px at density 3.
            submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dpToPx(activity, 14));
            int padding = UnitUtils.dpToPx(activity, 7);
            submitBtn.setPadding(padding, 0 , padding, 0);
            submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastId, true));

            // The type default style is applied first and the widget's own style after it, so the
            // widget's values win wherever both set the same property.
            if(styles.containsKey("trsk.default")) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get("trsk.default"), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }

            if(widget.styleId!= null && styles.containsKey(widget.styleId)) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.styleId), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }
            layout.addView(submitBtn);
            lastId = nextId;
            nextId++;

        }else if(widget.type.equals("blsk")){

            String ids = widget.styleId;
            List<String> identifiers = StyleUtils.split(ids, "\\|");
            // Without "submit-box" or a blsk.default action, the key comes from createLeftKey, and
            // the ids are not advanced.
            if(!identifiers.contains("submit-box") && !hasAction("blsk.default")){
                layout.addView(createLeftKey(id, widget, activity, labelText, xlaFileData));
                return;
            }

            String name = widget.type;
            SubmitButton submitBtn = createSubmitButton(id, activity, StyleUtils.resolveValue(widget.value, xlaFileData), xlaFileData);
            submitBtn.setBackground(new GradientDrawable());
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
            submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dpToPx(activity, 14));
            int padding = UnitUtils.dpToPx(activity, 7);
            submitBtn.setPadding(padding, 0 , padding, 0);
            submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastId, true));

            if(styles.containsKey("blsk.default")) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get("blsk.default"), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }

            if(widget.styleId!= null && styles.containsKey(widget.styleId)) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.styleId), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }
            layout.addView(submitBtn);
            lastId = nextId;
            nextId++;

        }else if (widget.type.equals("tlsk")) {

            String ids = widget.styleId;
            List<String> identifiers = StyleUtils.split(ids, "\\|");
            // With "submit-box" or a tlsk.default action, this key is built like the other submit
            // buttons. Otherwise it becomes a text-style button that shows labelText.
            if((identifiers.contains("submit-box") || hasAction("tlsk.default"))) {
                String name = widget.type;
                SubmitButton submitBtn = createSubmitButton(id, activity, StyleUtils.resolveValue(widget.value, xlaFileData), xlaFileData);
                submitBtn.setBackground(new GradientDrawable());
                submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
                submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dpToPx(activity, 14));
                int padding = UnitUtils.dpToPx(activity, 7);
                submitBtn.setPadding(padding, 0, padding, 0);
                submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastId, true));

                if (styles.containsKey("tlsk.default")) {
                    StyleUtils.applyButtonStyle(activity, submitBtn, styles.get("tlsk.default"), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
                }
                if (widget.styleId != null && styles.containsKey(widget.styleId)) {
                    StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.styleId), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
                }
                layout.addView(submitBtn);
                lastId = nextId;
                nextId++;
            }else{

                String name = widget.type;
                SubmitButton submitBtn = createSubmitButton(id, activity, labelText, xlaFileData);
                submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastId, false));
                RelativeLayout.LayoutParams titlelp = (RelativeLayout.LayoutParams) submitBtn.getLayoutParams();
                // A value of 0 is a fully transparent ARGB colour. This text-style key draws no
                // button background.
                submitBtn.setBackgroundColor(0);
                String rule = widget.rules;
                List<String> rules = StyleUtils.split(rule, "\\|");

                // The widget's rules are used only when no tlsk.default style exists. A rules list
                // with no entries keeps the buttonParams layout.
                if(styles != null && styles.containsKey("tlsk.default")) {

                    StyleUtils.applyLabelButtonStyle(activity, submitBtn, styles.get("tlsk.default"), lastId);

                }else {

                    if(rules.size() > 0){
                        titlelp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        StyleUtils.applyRules(titlelp, rules);
                    }

                    submitBtn.setLayoutParams(titlelp);
                }

                if(widget.styleId!= null && styles.containsKey(widget.styleId)) {
                    StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.styleId), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), lastId);
                }
                layout.addView(submitBtn);
                lastId = nextId;
                nextId++;
            }

        } else if (widget.type.equals("brsk")) {

            String ids = widget.styleId;
            List<String> identifiers = StyleUtils.split(ids, "\\|");
            // Without "submit-box" or a brsk.default action, the key comes from createRightKey,
            // and the ids are not advanced.
            if(!identifiers.contains("submit-box") && !hasAction("brsk.default")){
                layout.addView(createRightKey(id, widget, activity, labelText, xlaFileData));
                return;
            }

            String name = widget.type;
            SubmitButton submitBtn = createSubmitButton(id, activity, StyleUtils.resolveValue(widget.value, xlaFileData), xlaFileData);
            submitBtn.setBackground(new GradientDrawable());
            submitBtn.setTextColor(Color.parseColor("#FFFFFF"));
            submitBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtils.dpToPx(activity, 14));
            int padding = UnitUtils.dpToPx(activity, 7);
            submitBtn.setPadding(padding, 0 , padding, 0);
            submitBtn.setLayoutParams(LayoutParamsFactory.buttonParams(activity, lastId, true));

            if(styles.containsKey("brsk.default")) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get("brsk.default"), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }

            if(widget.styleId!= null && styles.containsKey(widget.styleId)) {
                StyleUtils.applyButtonStyle(activity, submitBtn, styles.get(widget.styleId), (RelativeLayout.LayoutParams) submitBtn.getLayoutParams(), flags);
            }
            layout.addView(submitBtn);
            lastId = nextId;
            nextId++;

        } else if (widget.type.contains("input") ||
                widget.type.contains("alphainput") ||
                widget.type.contains("nfcanim") ||
                widget.type.contains("xipprogress")) {

            // A hidden input adds nothing and consumes no id.
            if(widget.styleId != null && widget.styleId.equals("widget.hidden")){
                return;
            }
            addInputWidget(widget,layout,activity, xlaFileData);
            lastId = nextId;
            nextId++;
        }
    }

    /**
     * The key is looked up in the Actions nodes, and the task is run only when one resolves to a
     * non-null value. An unknown key does nothing.
     */
    public final void performAction(Activity activity, String key) {

        HashMap<String, String> map = new HashMap<>();
        map.put(key, "");
        Map<String, String> taskMap = resolveTasks(map);
        if (taskMap.containsKey(key) && taskMap.get(key) != null) {
            handler.runTask(activity, taskMap.get(key), compiledXla, pageTitle);
        }
    }

    /**
     * Each Actions node overwrites the values left by the one before it, so with several Actions
     * nodes the last one decides every task. Putting to a key that already exists is not a
     * structural change, so doing it inside the entrySet loop does not throw. The map passed in is
     * changed in place and returned.
     */
    private HashMap<String, String> resolveTasks(HashMap<String, String> map){

        for(XlaNode o: items){
            if(o.type.equals("Actions")){

                ActionSet originOld = (ActionSet)o.data;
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
    private HashMap<String, String> markWidgets(HashMap<String, String> map){

        for(int i = 0; i < items.size(); i++) {
            if (items.get(i).type.equals("Widget")) {

                XlaWidget widget = (XlaWidget) items.get(i).data;
                for (Map.Entry<String, String> entry : map.entrySet()) {

                    if (widget.type.equals(entry.getKey())) {

                        // The mark is set on the widget object itself, so it holds even though the
                        // list ends up holding the original node.
                        widget.marked = true;
                        XlaNode o = new XlaNode();
                        o.data = widget;
                        // the inner set returns the previous node, which is put straight back
                        items.set(i, items.set(i, o));
                    }
                }
            }
        }

        return map;

    }

    /**
     * This is set as an image view's tag. text holds the task resolved for the image's action.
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

}
