/*
 * Binds a list of TransactionItem to RecyclerView rows, with mode choosing the layout. Mode 0
 * inflates transaction_adapter_layout and, on bind, also sets the divider and subtitle visibility.
 * Any other mode inflates list_detail2_layout and sets only the title and info texts. The holder
 * looks up all six views whatever the layout.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsafen.xippos.R;

import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter
{
    private List<TransactionItem> items;
    private int mode;
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final ViewHolder holder = (ViewHolder)viewHolder;
        holder.metadata.setText(this.items.get(n).title);
        holder.infoData.setText(this.items.get(n).info);
        // Visibility values follow the View constants: 8 is GONE and 0 is VISIBLE.
        if (this.mode == 0) {
            if (n == 0) {
                // The first row has no divider; every later row shows one above its content.
                holder.divider.setVisibility(8);
            }
            else {
                holder.divider.setVisibility(0);
            }
            // A subtitle row hides the title and info table and shows its title in the subtitle
            // text instead.
            if (this.items.get(n).isSubTitle) {
                holder.tableLayout.setVisibility(8);
                holder.subTitleLayout.setVisibility(0);
                holder.subTitleText.setText(this.items.get(n).title);
            }
            else {
                holder.tableLayout.setVisibility(0);
                holder.subTitleLayout.setVisibility(8);
            }
        }
    }
    
    public TransactionAdapter(final List<TransactionItem> items, final int mode) {
        super();
        this.items = items;
        this.mode = mode;
        final boolean enabled = Debug.ENABLED;
    }
    
    @Override
    public final int getItemCount() {
        return this.items.size();
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final boolean enabled = Debug.ENABLED;
        // The view type argument n is ignored: the layout depends only on mode, so every row in
        // one adapter shares a layout.
        if (this.mode == 0) {
            final ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transaction_adapter_layout, viewGroup, false));
            return viewHolder;
        }
        final ViewHolder viewHolder2 = new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_detail2_layout, viewGroup, false));
        return viewHolder2;
    }
    
    public final class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView metadata;
        TextView infoData;
        View divider;
        TableLayout tableLayout;
        TableLayout subTitleLayout;
        TextView subTitleText;
        
        public ViewHolder(final View view) {
            super(view);
            this.metadata = (TextView)view.findViewById(R.id.metadata);
            this.infoData = (TextView)view.findViewById(R.id.infodata);
            this.divider = view.findViewById(R.id.divider);
            this.tableLayout = (TableLayout)view.findViewById(R.id.table_layout);
            this.subTitleLayout = (TableLayout)view.findViewById(R.id.sub_title_layout);
            this.subTitleText = (TextView)view.findViewById(R.id.sub_title_text);
        }
    }
}
