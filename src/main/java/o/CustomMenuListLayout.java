/*
 * A view that shows menu entries in a vertical RecyclerView. While visible, it also takes
 * local_key_event broadcasts, so a DPAD_CENTER key can pick an entry. Visibility drives the
 * receiver: becoming visible registers it once, while any other visibility, loss of window focus
 * or a selection calls stopListening, which sets dispatching and unregisters it. The entry list is
 * static, so every instance and receiver uses the list given to the latest constructor. A choice
 * stores a menukey preference and passes the activity, the entry's action and xla to
 * amountCallback.
 */
package o;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.ArrayList;
import java.util.List;

public final class CustomMenuListLayout extends RelativeLayout {
    private String action;
    private CompiledXLA xla;
    Activity activity;
    private AmountCallback amountCallback;
    private MenuKeyReceiver receiver;
    static String menuTag = "CustomMenuListLayoutWm09";
    static List<MenuEntry> menuItems = new ArrayList<>();
    public static boolean enabled;
    /**
     * While true, every broadcast is ignored. stopListening sets it, and the key_number path and
     * registering the receiver clear it.
     */
    private boolean dispatching;
    private boolean visible;

    protected CustomMenuListLayout() {
        super(null);
    }

    /**
     * The menu's rows (MenuEntryAdapter), whose selection goes to amountCallback; while shown it
     * listens to the host's key events (local_key_event).
     */
    public CustomMenuListLayout(Activity activity, List<MenuEntry> entries, CompiledXLA xla, AmountCallback amountCallback) {
        super(activity);
        this.activity = activity;
        this.xla = xla;
        this.amountCallback = amountCallback;
        this.action = "local_key_event";
        // The adapter gets this same list, so the rows and the DPAD_CENTER choice read one list
        // until another layout is built.
        menuItems = entries;
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(activity);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(activity));
        list.setAdapter(new MenuEntryAdapter(entries, activity, xla, amountCallback));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        addView(list, new RelativeLayout.LayoutParams(-1, -2));
    }

    // Receives hardware key broadcasts while the menu is visible.
    public final class MenuKeyReceiver extends BroadcastReceiver {
        private CustomMenuListLayout owner;

        public MenuKeyReceiver() {
            owner = CustomMenuListLayout.this;
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            try {
                if (intent != null) {
                    if (!owner.dispatching) {
                        if (intent.hasExtra("key_number")) {
                            owner.dispatching = true;
                            // Only the parse has an effect on this path. A missing or non-numeric
                            // value throws into the catch below.
                            Integer.parseInt(intent.getStringExtra("key_number"));
                            boolean enabled = CustomMenuListLayout.enabled;
                            owner.dispatching = false;
                            String str = CustomMenuListLayout.menuTag;
                            intent.getStringExtra("key_number");
                            boolean z = BuildFlags.debug;
                        } else if (intent.hasExtra("DPAD_CENTER")) {
                            // With an empty list, the key is ignored.
                            if (CustomMenuListLayout.menuItems.size() > 0) {
                                owner.dispatching = true;
                                CustomMenuListLayout callbacks = owner;
                                int size = CustomMenuListLayout.menuItems.size();
                                String str2 = CustomMenuListLayout.menuTag;
                                // The host activity must be a DashboardActivity. Any other type
                                // makes this cast throw, the catch swallows the exception and
                                // nothing is chosen.
                                int position = ((DashboardActivity) callbacks.activity).currentPosition;
                                boolean z1 = BuildFlags.debug;
                                if (CustomMenuListLayout.menuItems.size() > 0) {
                                    String str3 = CustomMenuListLayout.menuTag;
                                    String title = CustomMenuListLayout.menuItems.get(0).title;
                                    boolean z2 = BuildFlags.debug;
                                } else {
                                    String str4 = CustomMenuListLayout.menuTag;
                                    boolean z3 = BuildFlags.debug;
                                }
                                if (size == CustomMenuListLayout.menuItems.size() - 1) {
                                    int position2 = ((DashboardActivity) callbacks.activity).currentPosition;
                                }
                                FastJsonResponse fastJsonResponse = new FastJsonResponse(owner.activity);
                                // Stores the same key that a tap on the last row stores: with 3
                                // entries it is 3 + 1000 = 1003, equal to position 2 + 1001 in
                                // MenuEntryAdapter.
                                int size3 = CustomMenuListLayout.menuItems.size() + 1000;
                                fastJsonResponse.prefs.edit().putInt("menukey", size3).apply();
                                // The receiver is unregistered before the callback runs, so later
                                // broadcasts do not reach it until the view is shown again.
                                owner.stopListening();
                                // DPAD_CENTER always chooses the last entry in the list.
                                owner.amountCallback.onMenuSelected(owner.activity, ((MenuEntry) CustomMenuListLayout.menuItems.get(CustomMenuListLayout.menuItems.size() - 1)).action, owner.xla);
                                intent.getStringExtra("DPAD_CENTER");
                                boolean z4 = BuildFlags.debug;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                String str9 = CustomMenuListLayout.menuTag;
                boolean z5 = BuildFlags.debug;
            }
        }
    }

    @Override // android.view.View
    protected final void onVisibilityChanged(View view, int i) {
        super.onVisibilityChanged(view, i);
        // 0 is View.VISIBLE. The null check keeps a second VISIBLE event from registering a second
        // receiver.
        if (i == 0) {
            if (this.receiver == null) {
                boolean z = BuildFlags.debug;
                this.receiver = new MenuKeyReceiver();
                // Clears the block set by an earlier stopListening, so the new receiver acts on
                // broadcasts.
                this.dispatching = false;
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.activity).registerReceiver(this.receiver, new IntentFilter(this.action));
                return;
            }
            boolean z2 = BuildFlags.debug;
            return;
        }
        stopListening();
    }

    // Blocks further key dispatch and unregisters the key receiver.
    public final void stopListening() {
        this.dispatching = true;
        if (this.receiver != null) {
            // LocalBroadcastManager.getInstance keys on the application context, so this reaches
            // the same manager the activity registered with.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.activity.getApplicationContext()).unregisterReceiver(this.receiver);
            boolean z2 = BuildFlags.debug;
            // Clearing the field lets the next VISIBLE event register a fresh receiver.
            this.receiver = null;
            return;
        }
        boolean z3 = BuildFlags.debug;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Losing window focus, for example when a dialog or another activity comes to the front,
        // stops key handling.
        if (!z) {
            stopListening();
        }
    }
}
