/*
 * Custom card view that inflates its layout into itself, themes that layout by a color name, and
 * fills four text views from a list of strings. The constructor inflates the layout, looks up the
 * child views, applies the color and only then calls setValues, so the views exist before any text
 * is set.
 */
package o;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsafen.xippos.R;

import java.util.List;

public final class StatCardView extends RelativeLayout {
    private String colorName;
    private TextView soldHeadView,amountView,amountHeadView,totalSoldView;
    private LinearLayout layout1,linearLayout,layout3;
    private LayoutInflater inflater;
    private List<String> items;

    public StatCardView(Activity activity, List<String> items, String color){
        super(activity);
        this.items = items;
        inflater = LayoutInflater.from(activity);
        colorName = color;
        inflater.inflate(R.layout.activity_btlayout2, this, true);
        soldHeadView = findViewById(R.id.tvSoldHed);
        amountView = findViewById(R.id.tv_Amount);
        amountHeadView = findViewById(R.id.tvAmountHed);
        totalSoldView = findViewById(R.id.total_sold);
        layout1 = findViewById(R.id.linear1);
        linearLayout = findViewById(R.id.linear_layout);
        layout3 = findViewById(R.id.layout3);
        // Only "red" and "green" get gradient backgrounds and hide layout3; any other name keeps
        // the default backgrounds and shows layout3. A null color throws NullPointerException
        // here.
        if(colorName.equals("red")){
            Drawable layout1Drawable = this.getResources().getDrawable(R.drawable.red_grad_rev);
            Drawable linearLayoutDrawable = this.getResources().getDrawable(R.drawable.red_grad);
            layout1.setBackground(layout1Drawable);
            linearLayout.setBackground(linearLayoutDrawable);
            layout3.setVisibility(View.GONE);
        }else if(colorName.equals("green")){
            Drawable layout1Drawable = this.getResources().getDrawable(R.drawable.green_grad_rev);
            Drawable linearLayoutDrawable = this.getResources().getDrawable(R.drawable.green_grad);
            layout1.setBackground(layout1Drawable);
            linearLayout.setBackground(linearLayoutDrawable);
            layout3.setVisibility(View.GONE);
        }else {
            layout3.setVisibility(View.VISIBLE);
        }
        setValues();
    }

    /**
     * Reads items by position, so the list needs at least four entries or get throws. Because the
     * list reference is kept, calling this again after the list is changed refreshes the texts.
     */
    public final void setValues(){
        soldHeadView.setText(items.get(0));
        amountView.setText(items.get(1));
        amountHeadView.setText(items.get(2));
        totalSoldView.setText(items.get(3));
    }

}
