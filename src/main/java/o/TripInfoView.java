/*
 * A RelativeLayout that inflates a trip layout into itself, fills two images and five texts from
 * the lists it is given, and sets a click listener on the connect/disconnect area. setActionEvent
 * only stores an event map and a compiled object in package-visible fields; it does not update the
 * views.
 */
package o;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.HashMap;
import java.util.List;

public final class TripInfoView extends RelativeLayout {

    Activity activity;
    private LayoutInflater inflater;
    private List<String> texts;
    private List<Bitmap> bitmaps;
    private ImageView btImage;
    private ImageView tripImage;
    private LinearLayout linConDis;
    private TextView tripNoText;
    private TextView tripNo;
    private TextView startedOnText;
    private TextView startedOnDate;
    AmountCallback callback;
    CompiledXLA compiledXla;
    HashMap<String, String> eventMap;
    TextView tvConnected;

    public TripInfoView(Activity context, List<String> texts,
                        List<Bitmap> bitmaps, AmountCallback callback) {
        super(context);

        this.inflater = LayoutInflater.from(context);
        this.texts = texts;
        this.bitmaps = bitmaps;
        this.activity = context;
        this.callback = callback;

        // attachToRoot is true, so the inflated views become children of this layout, and the
        // findViewById calls that follow find them.
        inflater.inflate(R.layout.activity_btlayout1, this, true);
         btImage= this.findViewById(R.id.bt_image);
         tripImage= this.findViewById(R.id.trip_image);
         linConDis= this.findViewById(R.id.linConDis);
         tripNoText= this.findViewById(R.id.tripNoText);
         tripNo= this.findViewById(R.id.tripNo);
         startedOnText= this.findViewById(R.id.startedOnText);
         startedOnDate= this.findViewById(R.id.startedOnDate);
         tvConnected = this.findViewById(R.id.tvConnected);

        // A non-empty list must hold at least two bitmaps, otherwise get(1) throws
        // IndexOutOfBoundsException; entry 0 is the bluetooth image and entry 1 the trip image.
        if (this.bitmaps!=null && this.bitmaps.size()>0){
            btImage.setImageBitmap(bitmaps.get(0));
            tripImage.setImageBitmap(bitmaps.get(1));
        }

        // A non-empty list needs five entries, in order: trip label, trip number, started-on
        // label, start date, connection status.
        if (this.texts!=null && this.texts.size()>0){
            tripNoText.setText(texts.get(0));
            tripNo.setText(texts.get(1));

            startedOnText.setText(texts.get(2));
            startedOnDate.setText(texts.get(3));

            tvConnected.setText(texts.get(4));
        }

        // The listener is given this view, so it can reach the fields here.
        linConDis.setOnClickListener(new ConnectDisconnectClickListener(this));
    }


    public final void setActionEvent(HashMap<String, String> map, CompiledXLA xla) {
        this.eventMap = map;
        this.compiledXla = xla;
    }

}
