/*
 * Handles a click on a menu row and remembers the choice in preferences under "menukey". When the
 * owner's mode is 0, the stored value is derived from the row position. Otherwise it is the
 * numeric id of the row's entry. Both branches then pass the owner's activity, the entry's action
 * and xla to the owner's amountCallback.
 */
package o;

import android.content.SharedPreferences;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    private MenuEntryAdapter.ViewHolder holder;

    @Override
    public final void onClick(View view) {
        if (this.holder.owner.mode == 0) {
            int adapterPosition = this.holder.getAdapterPosition();
            AppPreferences appPreferences = new AppPreferences(this.holder.owner.activity);
            SharedPreferences.Editor edit = appPreferences.preferences.edit();
            // Example: the row at position 2 stores 1003.
            edit.putInt("menukey", adapterPosition + 1001);
            // apply writes the change to memory at once and to disk in the background.
            edit.apply();
            this.holder.owner.amountCallback.onMenuSelected(this.holder.owner.activity, ((MenuEntry) this.holder.owner.items.get(adapterPosition)).action, this.holder.owner.xla);
            return;
        }
        int adapterPosition2 = this.holder.getAdapterPosition();
        AppPreferences appPreferences2 = new AppPreferences(this.holder.owner.activity);
        // The entry id must be a decimal integer string; otherwise NumberFormatException is thrown
        // before anything is saved or the callback runs.
        int parseInt2 = Integer.parseInt(((MenuEntry) this.holder.owner.items.get(this.holder.getAdapterPosition())).id);
        SharedPreferences.Editor edit2 = appPreferences2.preferences.edit();
        edit2.putInt("menukey", parseInt2);
        edit2.apply();
        Integer.parseInt(((MenuEntry) this.holder.owner.items.get(this.holder.getAdapterPosition())).id);
        boolean debug = DebugConfig.enabled;
        // The position captured at the start of the click selects the entry whose action is passed
        // on.
        this.holder.owner.amountCallback.onMenuSelected(this.holder.owner.activity, ((MenuEntry) this.holder.owner.items.get(adapterPosition2)).action, this.holder.owner.xla);
    }

    public ItemClickListener(MenuEntryAdapter.ViewHolder menuViewHolder) {
        this.holder = menuViewHolder;
    }
}
