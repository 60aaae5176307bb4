/*
 * A RelativeLayout that inflates the transaction details layout into itself and shows the given
 * items in a vertical list through TransactionAdapter, passing mode on unchanged.
 */
package o;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsafen.xippos.R;

import java.util.List;

public final class TransactionListLayout extends RelativeLayout {
    private Activity hostActivity;
    private List<TransactionItem> items;
    private TransactionAdapter adapter;
    private LayoutInflater inflater;
    private int mode = 0;
    private RecyclerView recyclerView;

    public TransactionListLayout(Activity activity, List<TransactionItem> list, int i) {
        super(activity);
        this.inflater = LayoutInflater.from(activity);
        this.hostActivity = activity;
        this.items = list;
        this.mode = i;
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById below searches them.
        this.inflater.inflate(R.layout.fragment_transation_details, this, true);
        // The layout must contain a RecyclerView with id recycler_view; otherwise this is null and
        // the next line throws.
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.hostActivity));
        this.adapter = new TransactionAdapter(this.items, this.mode);
        this.recyclerView.setAdapter(this.adapter);
        boolean z = BuildFlags.debug;
    }
}
