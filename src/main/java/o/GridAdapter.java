/*
 * Shows a list of HomeGridPojo entries as grid cells, each with a name and a bitmap. Each cell's
 * height is the parent's measured height divided by the column count. The first height computed is
 * reused for every later cell. Touches on a cell go through TouchListener to the holder's
 * handleTouch. A press highlights the card, and the press point is stored on the adapter. A
 * release near that point calls the adapter's listener with the cell position. Moving too far or
 * cancelling restores the card colour.
 */
package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.uirenderer.model.HomeGridPojo;

import java.util.List;

public final class GridAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Press coordinates are kept on the adapter, so all holders share them and only the latest
     * press is remembered.
     */
    private float downX;
    private float downY;
    public OnItemClickListener listener;
    /**
     * The first height computed for this adapter's cells.
     */
    private int cellHeight = 0;
    /**
     * Set by the constructor; getItemCount and onBindViewHolder need it non-null.
     */
    private List<HomeGridPojo> items = null;
    /**
     * Divisor for the cell height, so it must be non-zero before the first cell is created.
     */
    private int columns = 0;
    /**
     * Maximum movement, in MotionEvent coordinate units, between press and release for the gesture
     * to still count as a click.
     */
    private int touchSlop = 200;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    public final class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private GridAdapter adapter;
        ImageView imageView;
        TextView nameText;
        private RelativeLayout cardLayout;
        private GridItemView gridView;

        @Override
        public final void onClick(View view) {
        }

        GridViewHolder(View view) {
            super(view);
            this.adapter = GridAdapter.this;
            this.nameText = (TextView) view.findViewById(R.id.txt_1);
            this.imageView = (ImageView) view.findViewById(R.id.img_1);
            this.gridView = (GridItemView) view.findViewById(R.id.grid1);
            this.cardLayout = (RelativeLayout) view.findViewById(R.id.bind_home_rl_grid_1);
            // The touch listener sits on the inner grid view rather than the item root, and
            // onClick is empty, so clicks only arrive through handleTouch.
            this.gridView.setOnTouchListener(new TouchListener(this));
        }

        /**
         * Action codes follow MotionEvent: 0 down, 1 up, 2 move, 3 cancel; every other action just
         * returns false.
         */
        final boolean handleTouch(MotionEvent motionEvent) {
            if (motionEvent.getAction() == 0) {
                this.cardLayout.setBackground(this.adapter.context.getResources().getDrawable(R.drawable.shape_corner_primary));
                this.adapter.downX = motionEvent.getX();
                this.adapter.downY = motionEvent.getY();
                // Returning true consumes the down event so the rest of the gesture is delivered
                // to this listener.
                return true;
            } else if (motionEvent.getAction() == 1) {
                RelativeLayout relativeLayout = this.cardLayout;
                Context context = this.adapter.context;
                relativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.home_card_color));
                try {
                    // Example: press at (100,100), release at (250,120): dx 150 and dy 20 are
                    // within 200, so it clicks; a release at (320,100) gives dx 220 and does not.
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // A release within the touch slop of the press counts as a click
                    if (!(Math.abs(this.adapter.downX - x) > this.adapter.touchSlop) && !(Math.abs(this.adapter.downY - y) > this.adapter.touchSlop) && this.adapter.listener != null) {
                        // RecyclerView reports NO_POSITION (-1) here while the item is being
                        // removed or not yet laid out.
                        this.adapter.listener.onItemClick(getAdapterPosition());
                    }
                } catch (Exception e) {
                    if (DebugConfig.enabled) {
                        e.printStackTrace();
                    }
                }
                return false;
            } else if (motionEvent.getAction() == 2) {
                try {
                    float x2 = motionEvent.getX();
                    float y2 = motionEvent.getY();
                    // Only the colour is restored; the stored press point stays, so the later
                    // release still compares against the original press.
                    if ((Math.abs(this.adapter.downX - x2) > this.adapter.touchSlop) || (Math.abs(this.adapter.downY - y2) > this.adapter.touchSlop)) {
                        this.cardLayout.setBackgroundColor(ContextCompat.getColor(this.adapter.context, R.color.home_card_color));
                    }
                } catch (Exception e2) {
                    if (DebugConfig.enabled) {
                        e2.printStackTrace();
                    }
                }
                return false;
            } else {
                if (motionEvent.getAction() == 3) {
                    this.cardLayout.setBackgroundColor(ContextCompat.getColor(this.adapter.context, R.color.home_card_color));
                }
                motionEvent.getAction();
                return false;
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        GridViewHolder gridViewHolder = (GridViewHolder) holder;
        // The text and bitmap come from the entry at the bound position; nothing else in the cell
        // is rebound.
        gridViewHolder.nameText.setText(this.items.get(i).getHomeGridName());
        gridViewHolder.imageView.setImageBitmap(this.items.get(i).getHomeGridImage());
    }

    public GridAdapter(Context context, int i, List<HomeGridPojo> list) {
        this.columns = i;
        this.items = list;
        this.context = context;
        // The context must implement OnItemClickListener, otherwise the cast throws
        // ClassCastException.
        this.listener = (OnItemClickListener) context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout is inflated against the parent but not attached, so RecyclerView can add it
        // itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_adapter_layout, viewGroup, false);
        final int i2 = this.columns;
        // Sizing is posted to the parent's queue so it runs after the current pass, when the
        // parent has a measured height.
        viewGroup.post(new Runnable() {
            @Override
            public final void run() {
                // The cast requires the RecyclerView to use a GridLayoutManager, whose layout
                // params the parent generates during inflation.
                ViewGroup.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) inflate.getLayoutParams();
                // Example: a parent 1200 px tall with 3 columns gives 400 px, which every later
                // cell reuses even if the parent changes size.
                if (GridAdapter.this.cellHeight == 0) {
                    GridAdapter.this.cellHeight = viewGroup.getMeasuredHeight() / i2;
                }
                layoutParams.height = GridAdapter.this.cellHeight;
                inflate.setLayoutParams(layoutParams);
            }
        });
        return new GridViewHolder(inflate);
    }
}
