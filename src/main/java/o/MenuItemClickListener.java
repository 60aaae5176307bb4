/*
 * Click handler for a menu row. It saves a menu key under "menukey" in the preferences held by
 * FastJsonResponse, then reports the row's action and the adapter's payload to the adapter's
 * listener.
 */
package o;

import android.view.View;

public final class MenuItemClickListener implements View.OnClickListener {
    private MenuAdapter.MenuViewHolder holder;

    @Override
    public final void onClick(View view) {
        if (this.holder.outer.mode != 0) {
            int adapterPosition = this.holder.getAdapterPosition();
            FastJsonResponse response = new FastJsonResponse(this.holder.outer.context);
            // When mode is nonzero, the key is the item's menuKey parsed as an int; a non-numeric
            // menuKey throws NumberFormatException before anything is saved.
            int parseInt = Integer.parseInt(this.holder.outer.items.get(this.holder.getAdapterPosition()).menuKey);
            response.preferences.edit().putInt("menukey", parseInt).apply();
            Integer.parseInt(this.holder.outer.items.get(this.holder.getAdapterPosition()).menuKey);
            boolean debug = DebugFlags.enabled;
            this.holder.outer.listener.onMenuItemSelected(this.holder.outer.context, this.holder.outer.items.get(adapterPosition).action, this.holder.outer.payload);
            return;
        }
        int adapterPosition = this.holder.getAdapterPosition();
        // In mode 0 the key comes from the row position, e.g. position 0 saves 1001 and position 4
        // saves 1005.
        new FastJsonResponse(this.holder.outer.context).preferences.edit().putInt("menukey", adapterPosition + 1001).apply();
        this.holder.outer.listener.onMenuItemSelected(this.holder.outer.context, this.holder.outer.items.get(adapterPosition).action, this.holder.outer.payload);
    }

    public MenuItemClickListener(MenuAdapter.MenuViewHolder holder) {
        this.holder = holder;
    }
}
