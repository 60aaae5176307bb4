package o;

import android.content.SharedPreferences;
import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
    private MenuAdapter.MenuViewHolder holder;

    @Override
    public final void onClick(View view) {
        // In mode 0 the stored key is the position plus 1001. For example, position 2 stores 1003.
        if (this.holder.adapter.mode == 0) {
            int adapterPosition = this.holder.getAdapterPosition();
            AppPreferences appPreferences = new AppPreferences(this.holder.adapter.context);
            SharedPreferences.Editor edit = appPreferences.preferences.edit();
            edit.putInt("menukey", adapterPosition + 1001);
            edit.apply();
            // A position of -1 from an unbound holder makes this lookup throw.
            this.holder.adapter.menuHandler.onMenuSelected(this.holder.adapter.context, ((MenuEntry) this.holder.adapter.items.get(adapterPosition)).action, this.holder.adapter.menuTag);
            return;
        }
        // In any other mode the key is the entry id parsed as an int. A non-numeric id throws
        // NumberFormatException before anything is saved.
        int adapterPosition2 = this.holder.getAdapterPosition();
        AppPreferences appPreferences2 = new AppPreferences(this.holder.adapter.context);
        int parseInt2 = Integer.parseInt(((MenuEntry) this.holder.adapter.items.get(this.holder.getAdapterPosition())).id);
        SharedPreferences.Editor edit2 = appPreferences2.preferences.edit();
        edit2.putInt("menukey", parseInt2);
        edit2.apply();
        Integer.parseInt(((MenuEntry) this.holder.adapter.items.get(this.holder.getAdapterPosition())).id);
        boolean debug = DebugConfig.enabled;
        this.holder.adapter.menuHandler.onMenuSelected(this.holder.adapter.context, ((MenuEntry) this.holder.adapter.items.get(adapterPosition2)).action, this.holder.adapter.menuTag);
    }

    public ItemClickListener(MenuAdapter.MenuViewHolder menuViewHolder) {
        this.holder = menuViewHolder;
    }
}
