/*
 * Shows a sub-home screen of up to six tiles built from the MenuDetails list passed in the
 * launching intent under "home_key". On each resume the list is filtered against the user
 * profile's permitted XLA names, per-user active and inactive name strings are kept in preferences
 * as Gson JSON, the tiles get labels and Base64 icons from the application object, and pending
 * idle tasks are handled. Tapping a non-category tile starts o.DashboardActivity with that tile's
 * XLA key, while the home menu item clears the shared back stack and restarts at the home XLA.
 * Network callbacks clear the keep-screen-on flag. The XmsResponse callback passes a code or error
 * text into the Lua function named by the application's callbackId, using the CompiledXLA stored
 * by onXlaParsed.
 */
package com.solsafen.xippos.uirenderer.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.user_management.interfaces.UserMngResponseInterface;
import com.solsafen.xippos.uirenderer.uiset.MenuDetails;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import core.XlaSessionManager;
import common.BaseActivity;
import o.BinaryResponse;
import shared.WsResponse;
import o.XlaPackage;
import common.LogConfig;
import core.LuaBridge;
import common.PackageInfoForHandler;
import common.PreferenceHelper;
import o.BatteryInfoHelper;
import client.WebSocketListener;
import o.RendererCallback;
import o.XmsResponse;
import core.UserProfile;
import core.ActivityLogger;
import common.XipPosApplication;
import common.ScreenEntry;
import o.XlaLoader;
import androidx.core.content.ContextCompat;
import o.GridItemView;
import com.google.gson.Gson;
import com.google.gson.JsonNull;

/**
 * Acts as renderer, XLA loader, user-management and socket listener at once; many of these
 * interface methods have empty bodies here because this screen draws its own fixed grid.
 */
public class InnerHomeScreens extends BaseActivity implements RendererCallback, XlaLoader.XlaListener, UserMngResponseInterface, WebSocketListener {
    XipPosApplication xipPosApplication;
    /**
     * Null until onXlaParsed stores it through setCompiledXla; invokeLuaMethod hands whatever is
     * here to the Lua bridge.
     */
    private CompiledXLA compiledXla;
    /**
     * Static, so it is shared by all instances: the no-profile branch of getUserPermittedXlas sets
     * it when shouldSave is true, and the next call with shouldSave false clears it.
     */
    private static boolean isFirstLaunch;
    Intent intent;
    /**
     * Rebuilt on every onResume; entry i feeds tile i + 1, so index 0 is the first tile and index
     * 5 the sixth.
     */
    private List<MenuDetails> homeDetails;
    /**
     * Each of the four view groups holds one view per tile, with suffix 1 to 6 matching grid index
     * 0 to 5.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
    TextView textView1, textView2, textView3, textView4, textView5, textView6;
    GridItemView tableLayout1, tableLayout2, tableLayout3, tableLayout4, tableLayout5, tableLayout6;
    RelativeLayout rlHomeGrid1, rlHomeGrid2, rlHomeGrid3, rlHomeGrid4, rlHomeGrid5, rlHomeGrid6;
    /**
     * Set to true on every resume and to false by the first tile tap that opens a screen, so only one XLA screen is
     * launched per visible period even if taps repeat quickly.
     */
    private boolean isFlagClicked = true;
    private LuaBridge luaBridge;
    /**
     * Holds the joined body of the last SMS the receiver saw; a body equal to it, ignoring case,
     * leaves it unchanged.
     */
    private String message = "";
    /**
     * Registered in onResume and unregistered in onStop, so it hears broadcasts only while the
     * screen is between those calls; the IntentFilter matches intents whose action is exactly
     * "SMS_RECEIVED".
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("SMS_RECEIVED")) {
                boolean errorEnabled = LogConfig.errorEnabled;
                final Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    SmsMessage[] sms = null;
                    String smsBody = "";
                    try {
                        // Each "pdus" element is one raw PDU byte array; parts are parsed in order
                        // and their bodies concatenated, so parts "Hel" and "lo" give "Hello". A
                        // missing extra throws inside the try and is caught, leaving sms null and
                        // smsBody empty.
                        final Object[] pdu = (Object[]) bundle.get("pdus");
                        sms = new SmsMessage[pdu.length];
                        for (int i = 0; i < sms.length; i++) {
                            sms[i] = SmsMessage
                                    .createFromPdu((byte[]) pdu[i]);
                            smsBody += sms[i].getMessageBody();
                        }
                    } catch (Exception e) {
                        boolean errorEnabled1 = LogConfig.errorEnabled;
                    }
                    if (sms != null) {
                        sms[0].getOriginatingAddress();
                    }
                    PreferenceHelper preferenceHelper = new PreferenceHelper(InnerHomeScreens.this);

                    new ArrayList<String>(Arrays.asList(TextUtils.split(preferenceHelper.preferences.getString("whiteListNos", ""), "‚‗‚")));
                    boolean errorEnabled2 = LogConfig.errorEnabled;
                    // A new body replaces the stored one; a repeat of the same text falls through
                    // without changing state.
                    if (!message.equalsIgnoreCase(smsBody)) {
                        message = smsBody;
                        return;
                    }
                    boolean errorEnabled3 = LogConfig.errorEnabled;
                }
            }
        }
    };


    /**
     * The renderer's toolbar hooks are ignored; the title comes from the shared back stack in
     * onResume instead.
     */
    @Override
    public void addToToolbar(View view) {

    }

    @Override
    public void setTitleText(String title) {

    }

    @Override
    public void menuVisible(boolean visible) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before init, because init and the lookups below find views in
        // this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        luaBridge = new LuaBridge();
        // The launching intent is kept so onResume can reread its "home_key" list each time the
        // screen returns.
        intent = getIntent();

        xipPosApplication = (XipPosApplication) getApplication();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView userName = findViewById(R.id.userName);
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final ImageView logo = findViewById(R.id.bind_iv_toolbar_logo);
        final ScrollView scrollView = findViewById(R.id.bind_sv_active_content_layout);
        final RelativeLayout rlNotification = findViewById(R.id.bind_rl_notification_layout);

        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Routing the navigation icon through onBackPressed makes it pop the back-stack entry as
        // the system back key does.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // A drawer locked closed cannot be swiped open, so the screen shows just the toolbar and
        // the tile grid.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The user name, logo, scrolling content and notification areas of the shared dashboard
        // layout are hidden here.
        userName.setVisibility(View.GONE);

        logo.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        rlNotification.setVisibility(View.GONE);

        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        // Marks the app as shown in preferences each time this screen comes to the front.
        preferenceHelper.preferences.edit().putBoolean("app_shown", true).apply();
        xipPosApplication = (XipPosApplication) getApplication();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The last back-stack entry is the title of the screen being shown; an empty stack leaves
        // the action bar title as it was.
        ArrayList<String> backStack = xipPosApplication.backStack;
        if (backStack.size() > 0) {
            getSupportActionBar().setTitle(backStack.get(backStack.size() - 1));
        }

        // Reopens the tap gate that onClickGrid closes when it launches a screen, so returning
        // here allows one new launch.
        isFlagClicked = true;
        // A null extra gives an empty list. With shouldSave false the final save step is skipped,
        // though a user with no stored entry still gets both maps seeded.
        homeDetails = getUserPermittedXlas((List<MenuDetails>) intent.getSerializableExtra("home_key"), false);

        // setGridItem sets tiles visible but never hides one, so tiles past the list's length keep
        // the visibility the layout gives them.
        setGridItem();
        // Paired with unregisterReceiver in onStop.
        registerReceiver(broadcastReceiver, new IntentFilter("SMS_RECEIVED"));

        // runOnUiThread runs the window flag change on the UI thread when called elsewhere and at
        // once when already on it.
        runOnUiThread(() -> {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });

        final boolean isDeviceBusy = preferenceHelper.preferences.getBoolean("device_busy", false);
        final String applicationStateStr = preferenceHelper.preferences.getString("perStatus", "");
        // "perStatus" is stored as text; an empty value counts as 0, and a non-numeric value makes
        // Integer.parseInt throw.
        final int applicationState = !applicationStateStr.isEmpty() ? Integer.parseInt(applicationStateStr) : 0;
        boolean errorEnabled = LogConfig.errorEnabled;
        // Tasks are handled just when the state is above 3 and the device is not busy, e.g. "4"
        // with device_busy false proceeds, while "3" or a busy device skips the block.
        if (applicationState > 3 && !isDeviceBusy) {
            boolean errorEnabled1 = LogConfig.errorEnabled;
            // The stored list is split on its separator into a set, so duplicate task names
            // collapse; an empty preference splits to no tasks.
            final Set<String> pendingTasks = new HashSet(new ArrayList(Arrays.asList(TextUtils.split(preferenceHelper.preferences.getString("pending_idle_tasks", ""), "‚‗‚"))));
            final Set<String> tasksToRemove = new HashSet();
            if (!pendingTasks.isEmpty()) {
                final Iterator iterator = pendingTasks.iterator();
                while (iterator.hasNext()) {
                    final String task = (String) iterator.next();
                    // FACTORYRESET and tasks containing DPINRESET are handled here and removed;
                    // every other task is kept. For example {FACTORYRESET, DPINRESET_1, SYNC}
                    // keeps only SYNC.
                    if (!task.equalsIgnoreCase("FACTORYRESET") && !task.contains("DPINRESET")) {
                        boolean errorEnabled2 = LogConfig.errorEnabled;
                    } else {
                        tasksToRemove.add(task);
                        if (task.equalsIgnoreCase("FACTORYRESET")) {
                            // finish() does not end this method, so the loop continues and the
                            // remaining task list is still written back below.
                            XlaSessionManager.factoryReset(this);
                            finish();
                        }
                    }
                }
                // Handled tasks are removed after the loop rather than inside it, since changing
                // the set while iterating it would throw ConcurrentModificationException.
                pendingTasks.removeAll(tasksToRemove);
                // An empty remainder deletes the key instead of storing an empty list.
                if (pendingTasks.isEmpty()) {
                    preferenceHelper.preferences.edit().remove("pending_idle_tasks").apply();
                } else {
                    preferenceHelper.putList("pending_idle_tasks", new ArrayList(pendingTasks));
                }

            }
        }
    }

    /**
     * Binds the six tiles' views and gives tile n the grid index n - 1 used by onClickGrid.
     */
    private void init() {

        imageView1 = findViewById(R.id.img_1);
        imageView2 = findViewById(R.id.img_2);
        imageView3 = findViewById(R.id.img_3);
        imageView4 = findViewById(R.id.img_4);
        imageView5 = findViewById(R.id.img_5);
        imageView6 = findViewById(R.id.img_6);

        textView1 = findViewById(R.id.txt_1);
        textView2 = findViewById(R.id.txt_2);
        textView3 = findViewById(R.id.txt_3);
        textView4 = findViewById(R.id.txt_4);
        textView5 = findViewById(R.id.txt_5);
        textView6 = findViewById(R.id.txt_6);

        tableLayout1 = findViewById(R.id.grid1);
        tableLayout2 = findViewById(R.id.grid2);
        tableLayout3 = findViewById(R.id.grid3);
        tableLayout4 = findViewById(R.id.grid4);
        tableLayout5 = findViewById(R.id.grid5);
        tableLayout6 = findViewById(R.id.grid6);

        rlHomeGrid1 = findViewById(R.id.bind_home_rl_grid_1);
        rlHomeGrid2 = findViewById(R.id.bind_home_rl_grid_2);
        rlHomeGrid3 = findViewById(R.id.bind_home_rl_grid_3);
        rlHomeGrid4 = findViewById(R.id.bind_home_rl_grid_4);
        rlHomeGrid5 = findViewById(R.id.bind_home_rl_grid_5);
        rlHomeGrid6 = findViewById(R.id.bind_home_rl_grid_6);

        setBgColorOnTouch(tableLayout1, rlHomeGrid1, 0);
        setBgColorOnTouch(tableLayout2, rlHomeGrid2, 1);
        setBgColorOnTouch(tableLayout3, rlHomeGrid3, 2);
        setBgColorOnTouch(tableLayout4, rlHomeGrid4, 3);
        setBgColorOnTouch(tableLayout5, rlHomeGrid5, 4);
        setBgColorOnTouch(tableLayout6, rlHomeGrid6, 5);

    }

    /**
     * ACTION_DOWN shows the pressed background and returns true so the view keeps receiving the
     * gesture. Other events, such as ACTION_MOVE or ACTION_CANCEL, restore the card colour, and
     * ACTION_UP opens the tile if the gate is open. Those events return false.
     */
    private void setBgColorOnTouch(GridItemView tableLayout, RelativeLayout rlGrid1, final int index) {
        tableLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                rlGrid1.setBackground(getResources().getDrawable(R.drawable.shape_corner_primary));
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (isFlagClicked) {
                    isFlagClicked = false;
                    rlGrid1.setBackgroundColor(ContextCompat.getColor(
                            getApplicationContext(), R.color.home_card_color));
                    onClickGrid(index);
                }
            } else {
                rlGrid1.setBackgroundColor(ContextCompat.getColor(
                        getApplicationContext(), R.color.home_card_color));
            }
            return false;
        });

    }

    /**
     * Index past the list, e.g. the fifth tile (index 4) with three entries, reopens the gate and
     * does nothing. A category entry opens nothing. Any other entry leaves the gate closed until
     * the next onResume and starts the dashboard with its XLA key.
     */
    private void onClickGrid(int index) {
        if (index >= homeDetails.size()) {
            isFlagClicked = true;
            return;
        }
        boolean isCategory = homeDetails.get(index).isCategory();
        // A tap that opens nothing leaves the next tap free to open a screen.
        isFlagClicked = isCategory;
        if (!isCategory) {
            new ActivityLogger(
                    this
            ).record("");
            // The text before ".xla" is the key for both the label map and the screen to launch,
            // e.g. "Pay.xla" gives "Pay".
            String key = homeDetails.get(index).getMenuItemName().split("\\.xla")[0];
            XipPosApplication xipPosApplication1 = xipPosApplication;
            Map mapOfXlas = xipPosApplication1.getLabels(this);
            Object xlaLabelNeeded = mapOfXlas.get(key);
            // A key missing from the label map passes null as the screen title.
            xipPosApplication1.setScreenTitle((String) xlaLabelNeeded);
            Intent intent = new Intent(this, o.DashboardActivity.class);
            intent.putExtra("xla", key);
            // The static dashboardActive flag is cleared before the dashboard activity starts.
            XipPosApplication.dashboardActive = false;
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.sub_home_menu, menu);
        return true;
    }

    /**
     * Returns true for any item, but only menu_home acts.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.menu_home) {
            // Clearing the shared back stack first means the home screen starts with no inherited
            // titles; finishAffinity then closes this activity and those below it in the task.
            xipPosApplication.backStack.clear();
            Intent intent = new Intent(this, o.DashboardActivity.class);
            String str = xipPosApplication.homeXlaName;
            if (str == null) {
                // Fallback home XLA when the application has no home name set.
                str = "AgentMerHomeScreens";
            }
            intent.putExtra("xla", str);
            XipPosApplication.setDashboardActive(false);
            startActivity(intent);
            finishAffinity();
        }

        return true;
    }

    /**
     * Pops the last back-stack title so the screen returned to, if it reads the stack as onResume
     * here does, shows its own title.
     */
    @Override
    public void onBackPressed() {
        ArrayList<String> backStack = xipPosApplication.backStack;

        if (backStack != null) {
            if (backStack.size() > 0) {
                backStack.remove(backStack.size() - 1);
            }
        }

        super.onBackPressed();
    }

    /**
     * Null input gives an empty list. With a profile and a permittedXlas map, native, category,
     * submenu and submenu-head entries pass through, while other entries stay only if their name,
     * with ".xla" appended when missing, is a key; "Pay" is checked as "Pay.xla". A profile
     * without that map gives an empty list, and no profile returns the input unfiltered.
     */
    private List<MenuDetails> getUserPermittedXlas(List<MenuDetails> filteredXlas, boolean shouldSave) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(InnerHomeScreens.this);
        StringBuilder cso_curCsoActions = new StringBuilder("");

        if (filteredXlas == null) {
            return new ArrayList<>();
        }
        UserProfile sharedTransactionDetails = xipPosApplication.userProfile;
        if (sharedTransactionDetails != null) {
            AbstractMap userRights = sharedTransactionDetails.permittedXlas;
            if (userRights != null) {
                // Starts as " " and collects "|Name" for each permitted entry, e.g. " |Pay|Topup".
                StringBuilder disabledActionsOnDevice = new StringBuilder(" ");
                List<MenuDetails> newXlaList = new ArrayList<>();
                for (MenuDetails obj : filteredXlas) {
                    if (!obj.isNative() && !obj.isCategory()
                            && !obj.isSubMenu() && !obj.isSubmenuHead()) {
                        String actionName = obj.getMenuItemName();
                        if (!actionName.contains(".xla")) {
                            actionName = actionName + ".xla";
                        }
                        if (userRights.containsKey(actionName)) {
                            newXlaList.add(obj);
                            disabledActionsOnDevice.append("|").append(obj.getMenuItemName().replace(".xla", ""));
                        }
                    } else {
                        newXlaList.add(obj);
                    }
                }
                HashMap<String, String> activeActions = getActiveHashMap(preferenceHelper, "ACTIVE_XLA_MAP");
                HashMap<String, String> inactiveActions = getActiveHashMap(preferenceHelper, "IN_ACTIVE_XLA_MAP");
                String dat = xipPosApplication.userProfile.userName;
                // With no entry for this user name, both preference maps are seeded: active with
                // the permitted-names string and inactive with " ".
                if (activeActions == null || activeActions.get(dat) == null) {
                    activeActions = new HashMap<>();

                    activeActions.put(dat, disabledActionsOnDevice.toString());

                    Gson gson = new Gson();

                    preferenceHelper.preferences.edit().putString("ACTIVE_XLA_MAP",
                            gson.toJson(activeActions, activeActions.getClass())).apply();

                    inactiveActions = new HashMap<>();
                    inactiveActions.put(dat, " ");
                    preferenceHelper.preferences.edit().putString("IN_ACTIVE_XLA_MAP",
                            gson.toJson(inactiveActions, inactiveActions.getClass())).apply();
                }


                List<String> prevActiveXlaList = new ArrayList<String>();
                List<String> prevInactiveXlaList = new ArrayList<String>();
                String prevActiveMapValues = activeActions.get(dat);
                String prevInactiveMapValues = inactiveActions.get(dat);
                // Splitting " |Pay|Topup" on "|" gives " ", "Pay" and "Topup"; the leading " "
                // element is skipped in the loop below.
                if (prevActiveMapValues != null && !prevActiveMapValues.isEmpty()) {
                    Collections.addAll(prevActiveXlaList, prevActiveMapValues.split("\\|"));
                    if (prevInactiveMapValues != null && prevInactiveMapValues.contains("\\|")) {
                        Collections.addAll(prevInactiveXlaList, prevInactiveMapValues.split("\\|"));
                    } else {
                        prevInactiveXlaList.add(" ");
                    }
                }

                // Holds "|Name" for each kept entry whose name contains ".xla", e.g. "Pay.xla" and
                // "Topup.xla" give "|Pay|Topup".
                StringBuilder tempString = new StringBuilder();

                // Find Enabled actions of Device
                for (int i = 0; i < newXlaList.size(); i++) {
                    String xlaName = newXlaList.get(i).getMenuItemName();
                    if (xlaName.contains(".xla")) {
                        tempString.append("|")
                                .append(xlaName.replace(".xla", ""));
                    }
                }

                StringBuilder newActiveXlaLtist = new StringBuilder(" ");
                StringBuilder newInactiveXlaList = new StringBuilder(" ");
                // A previously active name stays active if tempString contains it as a substring,
                // and otherwise moves to the inactive string.
                for (String val : prevActiveXlaList) {
                    if (!val.equals(" ")) {
                        if (tempString.toString().contains(val)) {
                            newActiveXlaLtist.append("|").append(val);
                        } else {
                            newInactiveXlaList.append("|").append(val);
                        }
                    }
                }

                // Find Disabled actions of Non-Empty Device
                for (MenuDetails obj : newXlaList) {
                    String xlaName = obj.getMenuItemName();
                    if (xlaName.contains(".xla")) {
                        String xlaNameWithoutExt = xlaName.replace(".xla", "");
                        if (!newActiveXlaLtist.toString().contains(xlaNameWithoutExt)) {
                            newInactiveXlaList.append("|").append(xlaNameWithoutExt);
                        }
                    }
                }

                // The merged strings reach preferences only when shouldSave is true; the call in
                // onResume passes false.
                if (shouldSave) {
                    activeActions.put(xipPosApplication.userProfile.userName, newActiveXlaLtist.toString());
                    inactiveActions.put(xipPosApplication.userProfile.userName, newInactiveXlaList.toString());
                    // Setting active and inactive actions
                    setActiveHashMap(preferenceHelper, "ACTIVE_XLA_MAP", activeActions);
                    setActiveHashMap(preferenceHelper, "IN_ACTIVE_XLA_MAP", inactiveActions);
                }

                return newXlaList;
            }
            return new ArrayList<>();
        } else if (cso_curCsoActions.length() == 0 && shouldSave) {
            isFirstLaunch = true;

            for (MenuDetails obj : filteredXlas) {
                if (!obj.isNative() && !obj.isCategory()
                        && !obj.isSubMenu() && !obj.isSubmenuHead()) {
                    String xlaName = obj.getMenuItemName();
                    if (xlaName != null) {
                        xlaName.contains(".xla");
                    }
                }
            }
        } else if (isFirstLaunch && !shouldSave) {
            // Clears the static flag, so this branch runs once after the branch above sets it.
            isFirstLaunch = false;
            String cso_actionsToBePushed = cso_curCsoActions.toString();
            StringBuilder currActiveXlas = new StringBuilder(" ");
            for (MenuDetails obj : filteredXlas) {
                if (!obj.isNative() && !obj.isCategory()
                        && !obj.isSubMenu() && !obj.isSubmenuHead()) {
                    String xlaName = obj.getMenuItemName();
                    currActiveXlas.append("|")
                            .append(xlaName);
                }
            }
            String[] disabledActionsOnDevice = cso_actionsToBePushed.split("\\|");
            for (String str : disabledActionsOnDevice) {
                if (currActiveXlas.toString().contains("|" + str)) {
                    if (str != null) {
                        str.contains(".xla");
                    }
                } else {
                    if (!str.equals(" ")) {
                        str.contains(".xla");
                    }
                }
            }
        }
        // Reached when there is no user profile; the input list is returned unfiltered.
        return filteredXlas;
    }

    /**
     * Gson returns null for an empty stored string, which is replaced by an empty map, so callers
     * get a non-null map.
     */
    private HashMap<String, String> getActiveHashMap(PreferenceHelper preferenceHelper, String key) {
        final String activeMapString = preferenceHelper.preferences.getString(key, "");
        HashMap<String, String> activeMap = new Gson().fromJson(activeMapString, HashMap.class);
        if (activeMap == null) {
            activeMap = new HashMap<>();
        }
        return activeMap;
    }

    /**
     * Writes the given entries over the stored map before saving, so entries for other user names
     * already in preferences are kept.
     */
    private void setActiveHashMap(PreferenceHelper preferenceHelper, String key, HashMap<String, String> hashMap) {
        final String previous_csoActiveMapString = preferenceHelper.preferences.getString(key, "");
        HashMap<String, String> previousMap = new Gson().fromJson(previous_csoActiveMapString, HashMap.class);

        for (String k : hashMap.keySet()) {
            previousMap.put(k, hashMap.get(k));
        }

        Gson gson = new Gson();
        String new_disabledActiveXlaList = "";
        if (previousMap != null) {
            new_disabledActiveXlaList = gson.toJson(
                    previousMap, previousMap.getClass());
        } else {
            new_disabledActiveXlaList =  gson.toJson(JsonNull.INSTANCE);
        }

        preferenceHelper.preferences.edit().putString(key, new_disabledActiveXlaList).apply();
    }

    /**
     * Fills tiles in list order. "Pay.xla" is looked up as "Pay" in the label map, falling back to
     * "Pay" itself. Entries past index 5 have no matching case and get no tile.
     */
    private void setGridItem() {
        for (int i = 0; i < homeDetails.size(); i++) {
            String menuItemName = homeDetails.get(i).getMenuItemName().replaceAll("\\.xla", "");
            String menuLabel = (String) xipPosApplication.getLabels(this).get(menuItemName);

            if (menuLabel == null)
                menuLabel = menuItemName;

            // Each case makes its tile visible once the labels or icons map exists, and sets the
            // icon only when the icons map has this name.
            switch (i) {
                case 0:
                    if (xipPosApplication.labels != null) {
                        textView1.setText(menuLabel);
                        tableLayout1.setVisibility(View.VISIBLE);
                    }

                    if (xipPosApplication.icons != null) {
                        String imgStr = xipPosApplication.icons.get(menuItemName);
                        if (imgStr != null) {
                            Bitmap bitmap = getBitmapFromString(imgStr);
                            imageView1.setImageBitmap(bitmap);
                        }
                        tableLayout1.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (xipPosApplication.labels != null) {
                        textView2.setText(menuLabel);
                        tableLayout2.setVisibility(View.VISIBLE);
                    }

                    if (xipPosApplication.icons != null) {
                        String imgStr = xipPosApplication.icons.get(menuItemName);
                        if (imgStr != null) {
                            Bitmap bitmap = getBitmapFromString(imgStr);
                            imageView2.setImageBitmap(bitmap);
                        }
                        tableLayout2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (xipPosApplication.labels != null) {
                        textView3.setText(menuLabel);
                        tableLayout3.setVisibility(View.VISIBLE);
                    }

                    if (xipPosApplication.icons != null) {
                        String imgStr = xipPosApplication.icons.get(menuItemName);
                        if (imgStr != null) {
                            Bitmap bitmap = getBitmapFromString(imgStr);
                            imageView3.setImageBitmap(bitmap);
                        }
                        tableLayout3.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (xipPosApplication.labels != null) {
                        textView4.setText(menuLabel);
                        tableLayout4.setVisibility(View.VISIBLE);
                    }

                    if (xipPosApplication.icons != null) {
                        String imgStr = xipPosApplication.icons.get(menuItemName);
                        if (imgStr != null) {
                            Bitmap bitmap = getBitmapFromString(imgStr);
                            imageView4.setImageBitmap(bitmap);
                        }
                        tableLayout4.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (xipPosApplication.labels != null) {
                        textView5.setText(menuLabel);
                        tableLayout5.setVisibility(View.VISIBLE);
                    }

                    if (xipPosApplication.icons != null) {
                        String imgStr = xipPosApplication.icons.get(menuItemName);
                        if (imgStr != null) {
                            Bitmap bitmap = getBitmapFromString(imgStr);
                            imageView5.setImageBitmap(bitmap);
                        }
                        tableLayout5.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    if (xipPosApplication.labels != null) {
                        textView6.setText(menuLabel);
                        tableLayout6.setVisibility(View.VISIBLE);
                    }

                    if (xipPosApplication.icons != null) {
                        String imgStr = xipPosApplication.icons.get(menuItemName);
                        if (imgStr != null) {
                            Bitmap bitmap = getBitmapFromString(imgStr);
                            imageView6.setImageBitmap(bitmap);
                        }
                        tableLayout6.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input; bytes that are not an
     * image make BitmapFactory return null, which clears the ImageView.
     */
    private Bitmap getBitmapFromString(String bitmapStr) {
        byte[] decodedString = Base64.decode(bitmapStr, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return decodedByte;
    }

    /**
     * Success with an "sc" value sends "200", the first "|" field and its length, e.g. "AB12|x"
     * gives "AB12" and "4". Success without "sc" sends nothing. An error sends "8888" with the
     * text after the first "|", e.g. "T1|Timeout" gives "Timeout" and "7", or the whole error when
     * it has no "|".
     */
    @Override
    public void wsResponse(XmsResponse keyValue, String methodName) {
        runOnUiThread(() -> {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });
        if (keyValue.error == null) {
            if (keyValue.data != null && keyValue.data.containsKey("sc")) {
                String strCode = ((String) keyValue.data.get("sc")).split("\\|")[0];
                invokeLuaMethod(xipPosApplication.callbackId, "200", strCode, String.valueOf(strCode.length()));
                return;
            }
            boolean errorEnabled = LogConfig.errorEnabled;
            return;
        }
        String messageAfterRemovingTID = (keyValue.error.contains("|") ? keyValue.error.split("\\|", -1)[1] : keyValue.error);
        invokeLuaMethod(xipPosApplication.callbackId, "8888", messageAfterRemovingTID, String.valueOf(messageAfterRemovingTID.length()));
    }

    /**
     * Binary responses are ignored on this screen.
     */
    @Override
    public void wsResponse(BinaryResponse response, String method) {

    }


    /**
     * Like the other socket callbacks below, it only clears the keep-screen-on flag on the UI
     * thread.
     */
    @Override
    public void wsResponse(WsResponse response) {
        runOnUiThread(() -> {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });
    }


    @Override
    public void wsFailure(String error) {
        runOnUiThread(() -> {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });
    }

    /**
     * Failures reported with a method name are ignored here.
     */
    @Override
    public void wsFailure(String error, String method) {

    }

    @Override
    public void wsProgressUpdate(String message) {
        runOnUiThread(() -> {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });
    }

    @Override
    public void wsKeyValueResponse(Map<Object, Object> response, String method) {
        runOnUiThread(() -> {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });
    }

    /**
     * A null callback id skips the call; compiledXla is still null if onXlaParsed has not run yet.
     */
    private void invokeLuaMethod(String xlaId, String resCode, String responseMessage, String responseMessageLength) {
        if (xlaId != null) {
            luaBridge.callFunction(this, xlaId, compiledXla, resCode, responseMessage, responseMessageLength);
        }
    }

    /**
     * The renderer's background, drawer, back-arrow, print and progress hooks have no effect on
     * this fixed grid screen.
     */
    @Override
    public void changeBackground(String background) {

    }

    @Override
    public void enableDrawerBackgroundImage(String image, RelativeLayout.LayoutParams params) {

    }

    @Override
    public void enableBackgroundImage(String image, RelativeLayout.LayoutParams params) {

    }

    @Override
    public void homeGridOrientation(String orientation) {

    }

    @Override
    public void addHomeDrawer(XlaPackage drawer) {

    }

    @Override
    public void addDrawerContent(int layoutId) {

    }

    @Override
    public void enableBackArrow(String backAction) {

    }

    @Override
    public void enablePrintIcon(Bitmap icon, String action) {

    }

    @Override
    public void showContent(String title, String content) {

    }

    @Override
    public void enableProgress() {

    }

    /**
     * Stores the package later handed to Lua callbacks by invokeLuaMethod.
     */
    public void setCompiledXla(CompiledXLA compiledXla) {
        this.compiledXla = compiledXla;
    }

    @Override
    public void onXlaParsed(ArrayList<ScreenEntry> components, CompiledXLA compiledXLA) {
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        // Clearing device_busy lets the next onResume handle pending idle tasks.
        preferenceHelper.preferences.edit().putBoolean("device_busy", false).apply();
        // The session gets this XLA's name and the package name and version from its meta file,
        // then is stored back before any script runs.
        PackageInfoForHandler packageInfoForHandler = XlaSessionManager.getSession();
        packageInfoForHandler.xlaName = compiledXLA.getXlaName();
        packageInfoForHandler.packageId = compiledXLA.getMetaFile().meta.packages.info.name;
        packageInfoForHandler.packageVersion = compiledXLA.getMetaFile().meta.packages.info.ver;
        XlaSessionManager.setSession(packageInfoForHandler);
        o.XlaSession.currentXlaName = compiledXLA.getXlaName();
        String mainMethodName = compiledXLA.getMetaFile().meta.entry.mainScript;
        // The Lua state is loaded before the main script is called, so that call runs against this
        // package; no main script name means nothing is called.
        luaBridge.loadState(this, compiledXLA);
        setCompiledXla(compiledXLA);
        if (mainMethodName != null)
            luaBridge.callFunction(this, mainMethodName, compiledXLA, new Object[0]);
    }

    @Override
    public void onXlaParsedByScreenName(ArrayList<ScreenEntry> components, CompiledXLA compiledXLA) {

    }

    public void visibleView() {

    }

    /**
     * Both receivers are unregistered; the IllegalArgumentException raised for a receiver that is
     * not registered is swallowed so the other cleanup and stop still complete.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (broadcastReceiver != null) {
                unregisterReceiver(broadcastReceiver);
            }
            if (BatteryInfoHelper.batteryReceiver != null) {
                unregisterReceiver(BatteryInfoHelper.batteryReceiver);
            }

        } catch (IllegalArgumentException e) {
        }
    }
}
