/*
 * Shows each AmountEntry in items as a centered, padded WidgetTextView built in code; binding
 * reads the entry at the row's position and writes its displayValue.
 */
package o;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solsafen.xippos.uirenderer.uiset.WidgetTextView;

import java.util.ArrayList;

/**
 * The row of amounts above the keypad (o.AmountEntryView): one "+ amount" cell per entry, in the
 * order they were added.
 */
public final class EntryAdapter extends RecyclerView.Adapter<EntryAdapter.Holder> {
    /**
     * Filled by other code in the package; the adapter reads it as it stands, so changes show only
     * after the adapter is notified.
     */
    final ArrayList<AmountEntry> items = new ArrayList<>();
    private final Context context;

    public EntryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        WidgetTextView text = new WidgetTextView(this.context);
        text.setGravity(Gravity.CENTER);
        // Eight density-independent pixels converted to pixels and truncated: density 2.625 gives
        // 21.0, so 21.
        int padding = (int) (8 * this.context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AmountEntry entry = this.items.get(position);
        // Only the first cell lacks the prefix: values 5 and 10 show "5" and "+ 10".
        holder.text.setText((position == 0 ? "" : "+ ") + entry.displayValue);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final WidgetTextView text;

        Holder(WidgetTextView text) {
            super(text);
            this.text = text;
        }
    }
}
