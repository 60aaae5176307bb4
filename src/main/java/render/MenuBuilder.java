package render;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.List;

import o.AmountCallback;
import o.BaseGmsClient;
import o.MenuEntry;

/**
 * A screen's menu list (o.BaseGmsClient rows) below the view belowId. While it is shown, a digit
 * typed on the host's keypad (the host's local key event, extra key_number) selects that entry.
 */
final class MenuBuilder {
    private final AmountCallback owner;
    ProgressBroadcaster broadcaster;

    MenuBuilder(AmountCallback owner) {
        this.owner = owner;
    }

    RelativeLayout build(final Activity activity, int id, int belowId, final List<MenuEntry> entries, final CompiledXLA xla) {
        RelativeLayout layout = new RelativeLayout(activity);
        layout.setId(id);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(RelativeLayout.BELOW, belowId);
        layout.setLayoutParams(params);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new BaseGmsClient(entries, activity, xla, this.owner));
        layout.addView(list, new RelativeLayout.LayoutParams(-1, -2));
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String key = intent.getStringExtra("key_number");
                if (key != null && key.matches("[1-9]") && Integer.parseInt(key) <= entries.size()) {
                    owner.onMenuSelected(activity, entries.get(Integer.parseInt(key) - 1).action, xla);
                }
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
                new IntentFilter("local_key_event"));
        this.broadcaster = new ProgressBroadcaster(activity, receiver);
        return layout;
    }
}
