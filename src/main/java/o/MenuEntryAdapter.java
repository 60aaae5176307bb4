/*
 * Binds MenuEntry labels into rows and turns a tap on a row into a selection. Each ViewHolder's
 * handleTouch highlights the row on press and records the press point on the adapter. On release
 * it checks the release point against touchSlop; if it is close enough, it saves a menukey
 * preference and calls amountCallback with the entry's action. Moving past the slop and cancelling
 * only restore the row's color. The press point is shared by all rows, so the latest press on any
 * row is the one measured.
 */
package o;

import androidx.core.content.ContextCompat;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.List;

/**
 * RecyclerView adapter for menu entries. A tap is a press and release within touchSlop on both
 * axes, or a click (o.ItemClickListener). It stores a menu key and invokes amountCallback.
 */
public final class MenuEntryAdapter extends RecyclerView.Adapter {
    AmountCallback amountCallback;
    Activity activity;
    List<MenuEntry> items;
    CompiledXLA xla;
    /** 0: a chosen row's menu key is its position plus 1001 (else the entry's id, o.ItemClickListener). */
    int mode;
    /**
     * Distance in pixels from the press point, on each axis, within which a release still counts
     * as a tap.
     */
    private int touchSlop = 200;
    /**
     * The press point, set on each ACTION_DOWN by any row and read on move and release.
     */
    private float startX;
    private float startY;

    public MenuEntryAdapter(List<MenuEntry> list, Activity activity, CompiledXLA compiledXLA, AmountCallback amountCallback) {
        this.items = list;
        this.activity = activity;
        this.xla = compiledXLA;
        this.amountCallback = amountCallback;
        // A null list fails here at once rather than at first layout.
        list.size();
        boolean z = BuildFlags.debug;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    // True when the pointer stayed within the touch slop of the press position on both axes.
    static boolean isWithinTouchSlop(MenuEntryAdapter client, float x1, float x2, float y1, float y2) {
        // Each axis is compared on its own, not the straight-line distance. A press at (10,10) and
        // a release at (150,260) give dx 140, within 200, but dy 250, beyond it, so the result is
        // false.
        float dx = Math.abs(x1 - x2);
        float dy = Math.abs(y1 - y2);
        float slop = client.touchSlop;
        // A distance equal to the slop still counts as within.
        return !(dx > slop) && !(dy > slop);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.menu_list_adapter_layout, viewGroup, false);
        return new ViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        MenuEntry entry = this.items.get(i);
        viewHolder.textView.setText(entry.label);
        // The last row's divider is INVISIBLE (4), which keeps its space, while other rows show
        // theirs with VISIBLE (0).
        if (i == this.items.size() - 1) {
            viewHolder.divider.setVisibility(4);
        } else {
            viewHolder.divider.setVisibility(0);
        }
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private View divider;
        private LinearLayout parentLayout;
        private TextView textView;
        MenuEntryAdapter owner;

        public ViewHolder(View view) {
            super(view);
            owner = MenuEntryAdapter.this;
            textView = (TextView) view.findViewById(R.id.list_item);
            parentLayout = (LinearLayout) view.findViewById(R.id.parent_layout);
            divider = view.findViewById(R.id.divide_menu);
            parentLayout.setOnTouchListener(new ViewTouchListener(this));
            // A click that is not a touch (keys, accessibility) chooses the row too.
            parentLayout.setOnClickListener(new ItemClickListener(this));
        }

        final boolean handleTouch(MotionEvent motionEvent) {
            // Actions: 0 is DOWN, 1 is UP, 2 is MOVE, 3 is CANCEL.
            if (motionEvent.getAction() != 0) {
                if (motionEvent.getAction() == 1) {
                    // Release always restores the normal color, whether or not it selects.
                    parentLayout.setBackgroundColor(ContextCompat.getColor(owner.activity, R.color.home_card_color));
                    try {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        MenuEntryAdapter baseGmsClient = owner;
                        if (MenuEntryAdapter.isWithinTouchSlop(baseGmsClient, baseGmsClient.startX, x, owner.startY, y)) {
                            int adapterPosition = getAdapterPosition();
                            // NO_POSITION means the row is no longer bound to an item, so the
                            // release is ignored.
                            if (adapterPosition == RecyclerView.NO_POSITION) {
                                return false;
                            }
                            FastJsonResponse fastJsonResponse = new FastJsonResponse(owner.activity);
                            // For the second row, position 1, the stored key is 1002.
                            fastJsonResponse.prefs.edit().putInt("menukey", adapterPosition + 1001).apply();
                            // If the callback throws, the exception is
                            // caught and only printed in debug builds.
                            owner.amountCallback.onMenuSelected(owner.activity, ((MenuEntry) owner.items.get(adapterPosition)).action, owner.xla);
                        }
                    } catch (Exception e) {
                        if (BuildFlags.debug) {
                            e.printStackTrace();
                        }
                    }
                } else if (motionEvent.getAction() == 2) {
                    try {
                        float x2 = motionEvent.getX();
                        float y2 = motionEvent.getY();
                        MenuEntryAdapter baseGmsClient2 = owner;
                        if (!MenuEntryAdapter.isWithinTouchSlop(baseGmsClient2, baseGmsClient2.startX, x2, owner.startY, y2)) {
                            // Leaving the slop only removes the highlight. The release is still
                            // measured from the press point, so a release back within the slop
                            // still selects.
                            parentLayout.setBackgroundColor(ContextCompat.getColor(owner.activity, R.color.home_card_color));
                        }
                    } catch (Exception e2) {
                        if (BuildFlags.debug) {
                            e2.printStackTrace();
                        }
                    }
                } else if (motionEvent.getAction() == 3) {
                    motionEvent.getAction();
                    parentLayout.setBackgroundColor(ContextCompat.getColor(owner.activity, R.color.home_card_color));
                }
                // Every action other than DOWN returns false.
                return false;
            }
            // Only DOWN reaches this point. It sets the start point, so the UP
            // check measures from the press position.
            parentLayout.setBackground(owner.activity.getResources().getDrawable(R.drawable.shape_corner_primary));
            owner.startX = motionEvent.getX();
            owner.startY = motionEvent.getY();
            return true;
        }
    }
}
