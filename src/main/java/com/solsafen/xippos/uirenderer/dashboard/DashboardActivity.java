/*
 * Runs the home dashboard of an XLA launcher: a side drawer menu, up to six home tiles and an
 * active-content area, all built from menu lists passed as intent extras. onResume reads those
 * extras, filters them by the signed-in user's permitted and active XLAs, and stores the resulting
 * home and drawer split in PreferenceStore under PreferredHomeItems and PreferredMenuItems.
 * Tapping a tile, a drawer item or the active content starts o.DashboardActivity with an "xla"
 * extra holding the name without its ".xla" suffix. XLA parsing and network callbacks arrive
 * through the implemented listener interfaces, and results are forwarded to Lua through luaBridge
 * using the CompiledXLA stored by onXlaParsed. onResume also runs pending idle tasks and restores
 * a saved snapshot of the active content.
 */
package com.solsafen.xippos.uirenderer.dashboard;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solsafen.xippos.R;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;
import com.solsafen.xippos.modules.user_management.activity.LoginActivity;
import com.solsafen.xippos.modules.user_management.interfaces.UserMngResponseInterface;
import com.solsafen.xippos.uirenderer.uiset.MenuDetails;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.AboutUsActivity;
import core.ActiveContentLoader;
import core.ActivityLogger;
import o.AppManager;
import core.BaseActivity;
import o.Common;
import core.DebugConfig;
import o.SavedXlaState;
import o.MenuAdapter;
import core.ExitCancelListener;
import core.ExitConfirmListener;
import core.ExitDialogHelper;
import o.XlaPackage;
import o.GridItemView;
import com.google.gson.Gson;
import com.google.gson.JsonNull;
import core.LocaleHelper;
import core.LuaBridge;
import common.WidgetRegistry;
import app.NotificationWebViewActivity;
import core.PreferenceStore;
import o.BatteryInfoHelper;
import common.RequestEnvelope;
import core.RequestFactory;
import core.RequestBody;
import o.XmsResponse;
import o.ScreenListener;
import o.RendererCallback;
import common.ScreenEntry;
import o.BinaryResponse;
import shared.WsResponse;
import core.UserProfile;
import core.WidgetRenderer;
import core.XipPosApplication;
import client.WebSocketListener;
import o.XlaLoader;
import common.PackageInfoForHandler;
import core.XlaSessionManager;
import core.AppPermission;
import o.MenuUtils;

public class DashboardActivity
        extends BaseActivity implements RendererCallback, ActiveContentLoader.Callback, UserMngResponseInterface,
        XlaLoader.XlaListener, ScreenListener {
    /**
     * Request code matched in onActivityResult; a cancelled result that carries data finishes this
     * screen.
     */
    private static final int CODE_UPDATE_XLA = 99;
    private static final String TAG = "DashboardActivity";
    public RelativeLayout activeFragment;
    private NativeWidget activeWidget;
    private Xla activeXla;
    MenuAdapter adapter;
    private AppManager appManagerDashboard;
    private CompiledXLA compiledXla;
    private WidgetRenderer dashboardUIWidget;
    private WidgetRenderer utilityWidget;
    private List<MenuDetails> homeDetails;
    Intent intent;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    ImageView logout;
    ActionBarDrawerToggle mDrawerToggle;
    ScrollView mSvActiveContent;
    GridItemView tableLayout1;
    GridItemView tableLayout2;
    GridItemView tableLayout3;
    GridItemView tableLayout4;
    GridItemView tableLayout5;
    GridItemView tableLayout6;
    TextView textView1;
    TextView textView2;
    TextView textView3;
    TextView textView4;
    TextView textView5;
    TextView textView6;
    Toolbar toolbar;
    private RelativeLayout activeDrawerLayout;
    /**
     * True while the drawer shows a submenu list in place of the main menu; back presses and
     * drawer closing then restore the parent list.
     */
    private boolean isSubMenuOpen = false;
    private List<MenuDetails> menuDetails;
    /**
     * Holds the list that is not on screen, which is the parent menu while a submenu is open;
     * closeSubMenu swaps it with menuDetails.
     */
    private List<MenuDetails> tempMenuDetails;
    /**
     * Submenu lists keyed by the item name of their submenu-head entry, read from the "sub_menu"
     * extra.
     */
    private Map<String, List<MenuDetails>> subMenu;
    private CharSequence mTitle;
    private DrawerLayout mDrawerLayout;
    private ListView listView;
    private LinearLayout mDrawerList;
    private LuaBridge luaBridge;
    RelativeLayout rlHomeGrid1;
    RelativeLayout rlHomeGrid2;
    RelativeLayout rlHomeGrid3;
    RelativeLayout rlHomeGrid4;
    RelativeLayout rlHomeGrid5;
    RelativeLayout rlHomeGrid6;
    /**
     * Static, so it carries state from the drawer-menu call of getUserPermittedXlas to the
     * home-list call that follows it in onResume.
     */
    static boolean isFirstLaunch;
    /**
     * Preference key under which enableActiveContent stores the snapshot that
     * setActiveContentSetBitMap shows on the next resume.
     */
    private String db_last_trans_keyname = "active_content";
    static XipPosApplication xipPosApplication;
    private String db_dashboard_keyname = "dashboard_content";
    /**
     * Lets a home tile open at most one XLA per resume: the first ACTION_UP clears it and onResume
     * sets it again.
     */
    private boolean isFlagClicked = true;
    /**
     * Kept so onResume can remove the previous listener before adding a new one, which stops
     * listeners piling up over repeated resumes.
     */
    private DrawerLayout.DrawerListener drawerContentListener;
    /**
     * Null until the end of onCreate; onResume and the snapshot code rely on it being set by then.
     */
    PreferenceStore db = null;
    Common userHttp;

    /**
     * Builds the views, toolbar and drawer toggle, binds the six home tiles through init, and
     * creates the preference store and AppManager that onResume and the drawer listener use.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DashboardActivity activity = this;
        setContentView(R.layout.activity_dashboard);
        utilityWidget =
                new WidgetRenderer(this);
        dashboardUIWidget =
                new WidgetRenderer(this);
        activeDrawerLayout = ((RelativeLayout) findViewById(R.id.active_drawer_fragment));
        activeDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // Starts the active XLA only when one passed the permission filter and the
                // "enableActiveContent" preference is not "false" in any letter case; an unset
                // preference reads as "" and so counts as enabled.
                if (activeXla != null && !new PreferenceStore(activity).prefs.getString("enableActiveContent", "").equalsIgnoreCase("false")) {
                    String xlaName = activeXla.getName();
                    if (xlaName.contains(".xla")) {
                        // Keeps the text before the first ".xla", so "Offers.xla" becomes
                        // "Offers".
                        xlaName = xlaName.substring(0, xlaName.indexOf(".xla"));
                    }
                    // Clears the dashboard-active flag and finishes this screen, so the launched
                    // XLA replaces the dashboard instead of stacking on it.
                    final Intent xlaIntent = new Intent(activity, o.DashboardActivity.class);
                    xlaIntent.putExtra("xla", xlaName);
                    XipPosApplication.setDashboardActive(false);

                    activity.startActivity(xlaIntent);
                    activity.finish();
                }
            }
        });
        luaBridge =
                new LuaBridge();
        ((TextView) findViewById(R.id.userName)).setText(
                ((XipPosApplication) getApplication()).userProfile != null ? ((XipPosApplication) getApplication()).userProfile.displayName : "");
        xipPosApplication = (XipPosApplication) getApplication();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        listView = (ListView) findViewById(R.id.listView);
        mDrawerList = (LinearLayout) findViewById(R.id.drawer_list);
        activeFragment = (RelativeLayout) findViewById(R.id.active_fragment);
        mSvActiveContent = (ScrollView) findViewById(R.id.bind_sv_active_content_layout);
        logout = ((ImageView) findViewById(R.id.logout));
        // Kept in a field because onResume reads every menu extra from it, and onNewIntent
        // replaces it.
        intent = activity.getIntent();
        // Opened without its menus (a script's DisplayNativeScreen), it shows those the home
        // screen built (MenuRegistry).
        if (!intent.hasExtra("home_key") && o.MenuRegistry.dashboardIntent != null) {
            intent.putExtras(o.MenuRegistry.dashboardIntent);
        }
        setupToolbar();
        mDrawerLayout = (DrawerLayout)
                findViewById(R.id.drawer_layout);
        setupDrawerToggle();
        mDrawerLayout.setDrawerListener(activity.mDrawerToggle);
        final DrawerArrowDrawable arrowDrawable =
                new DrawerArrowDrawable(activity);
        final int colorId =
                ContextCompat.getColor(this, R.color.toolbar_menu_color);
        // Tints the drawer arrow with the toolbar menu colour, and invalidates it only when the
        // colour actually differs.
        if (colorId != arrowDrawable.getPaint().getColor()) {
            arrowDrawable.getPaint().setColor(colorId);
            arrowDrawable.invalidateSelf();
        }
        mDrawerToggle.setDrawerArrowDrawable(arrowDrawable);
        mDrawerToggle.syncState();
        // Must run before onResume, since setGridItem and the tile touch handlers use the views
        // that init looks up.
        init();
        mDrawerLayout.closeDrawer(mDrawerList, true);
        toolbar.setNavigationIcon(R.drawable.bg_card);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar();
        mDrawerToggle.syncState();
        db = new PreferenceStore(activity);
        // AppManager with no XLA set; onDrawerOpened replaces it with a fresh instance each time
        // the drawer opens.
        appManagerDashboard =
                new AppManager(activity, null, null, null, "", false, "", "", false);
    }

    /**
     * Only swaps the stored intent; the new extras take effect because the following onResume
     * rereads every value from this.intent.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        this.intent = intent;
    }

    /**
     * Rebuilds menus, tiles, click handlers and the active content from the current intent each
     * time the screen returns, then runs pending idle tasks.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Needs db, which onCreate sets before the first resume.
        setActiveContentSetBitMap();
        DashboardActivity activity = this;
        LocaleHelper.setLocale(activity, db.prefs.getString("LANG", "").toLowerCase());
        isFlagClicked = true;
        // The drawer menu (flag true) is filtered before the home list (flag false): with no user
        // profile the first call may set isFirstLaunch and seed PreferredHomeItems, and the second
        // call consumes both.
        menuDetails = getUserPermittedXlas(((List<MenuDetails>) (intent.getSerializableExtra("menu_key"))), true);
        homeDetails = getUserPermittedXlas(((List<MenuDetails>) (intent.getSerializableExtra("home_key"))), false);
        // Runs after the permission step because that step may rewrite PreferredHomeItems, which
        // this filter reads to drop items already shown as home tiles.
        menuDetails = getInActiveMenuXlaNames(menuDetails);
        // Becomes null unless the user's permissions enable it, so both active-content click
        // handlers and the loader below then do nothing for it.
        activeXla = getFilteredActiveXla(((Xla) (intent.getSerializableExtra("active_xla"))));
        activeWidget = getFilteredNativeWidget(((NativeWidget) (intent.getSerializableExtra("active_native"))));
        subMenu = (Map<java.lang.String, java.util.List<MenuDetails>>) intent.getSerializableExtra("sub_menu");
        adapter = new MenuAdapter(activity, R.layout.list_view_item_row, R.layout.drawer_layout_category, menuDetails);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener());
        // Marks and scrolls to the first row of the newly set adapter.
        listView.setItemChecked(0, true);
        listView.setSelection(0);

        final RelativeLayout bindRlNotificationLayout =
                (RelativeLayout) findViewById(R.id.bind_rl_notification_layout);
        final TextView tvOffersText = (TextView) findViewById(R.id.tvOffersText);

        bindRlNotificationLayout.setOnClickListener(view ->
                startActivity(new Intent(getApplicationContext(), NotificationWebViewActivity.class)));

        // Has an empty body, so the offer title shown below comes only from currentOfferHint.
        setRandomNotification();
        tvOffersText.setText(xipPosApplication.currentOfferHint.title);
        isSubMenuOpen = false;


        // onResume runs many times per instance, so the old listener goes before the new one is
        // added.
        if (drawerContentListener != null) {
            mDrawerLayout.removeDrawerListener(drawerContentListener);
        }
        drawerContentListener = new DrawerLayout.SimpleDrawerListener() {
            @Override
            public final void onDrawerOpened(View drawerView) {
                // A new AppManager each time the drawer opens, then FooterLTS.xla is started for
                // the drawer content.
                appManagerDashboard = new AppManager(activity, null, null, null, "", false, "", "", false);
                loadDrawerActiveContent();
            }

            @Override
            public final void onDrawerClosed(View drawerView) {
                // Closing the drawer while a submenu shows returns to the parent list; otherwise
                // the main menu adapter is rebuilt so the drawer reopens at its top level.
                if (activity.isSubMenuOpen) {
                    closeSubMenu();
                } else {
                    adapter = new MenuAdapter(activity, R.layout.list_view_item_row, R.layout.drawer_layout_category, menuDetails);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public final void onDrawerSlide(View drawerView, float slideOffset) {
            }
        };
        mDrawerLayout.addDrawerListener(drawerContentListener);
        // Records that the dashboard has been shown at least once.
        db.prefs.edit().putBoolean("app_shown", true).apply();
        // Same behaviour as the drawer's active-content area set up in onCreate.
        activeFragment.setOnClickListener(view -> {
            if (activeXla != null && !new PreferenceStore(activity).prefs.getString("enableActiveContent", "").equalsIgnoreCase("false")) {
                String xlaName = activeXla.getName();
                if (xlaName.contains(".xla")) {
                    xlaName = xlaName.substring(0, xlaName.indexOf(".xla"));
                }
                final Intent xlaIntent = new Intent(activity, o.DashboardActivity.class);
                xlaIntent.putExtra("xla", xlaName);
                XipPosApplication.setDashboardActive(false);

                startActivity(xlaIntent);
                finish();
            }
        });
        logout.setOnClickListener(view -> {
            final PreferenceStore response = new PreferenceStore(activity);
            // Three logout paths: muactflag "2" sends a server logout first; an empty isLogin
            // value opens the ActivateDev XLA; any other case goes straight to the local logout.
            if (response.prefs.getString("muactflag", "").equals("2")) {
                wsLogOut();
            } else if (response.prefs.getString("isLogin", "") != null && response.prefs.getString("isLogin", "").isEmpty()) {
                XipPosApplication.dashboardActive = false;
                Intent intent = new Intent(activity, o.DashboardActivity.class);
                final boolean isTablet =
                        XipPosApplication.isTablet;
                intent.putExtra("xla", isTablet ? "ActivateDev" : "ActivateDev");
                startActivity(intent);
                finish();
            } else {
                logOut();
            }
        });
        // Runs after homeDetails is set above, since tiles are filled from it.
        setGridItem();
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

        final ActiveContentLoader instance =
                new ActiveContentLoader(activity);
        // The loader runs only when the filtered active XLA exists and its active-content flag is
        // "true"; in every other case the scroll area is hidden.
        if (activeXla != null && activeXla.getActiveContent() != null && activeXla.getActiveContent().equalsIgnoreCase("true")) {
            instance.load(activeXla.getName());
        } else {
            mSvActiveContent.setVisibility(View.GONE);
        }
        final boolean isKeepDeviceBusy = db.prefs.getBoolean("device_busy", false);
        final String sstatus = db.prefs.getString("perStatus", "");
        // perStatus must be empty, which counts as 0, or hold a decimal integer, since parseInt
        // throws on anything else.
        final int status = (!sstatus.isEmpty()) ? Integer.parseInt(sstatus) : 0;
        // Idle tasks run only when the status is above 3 and the device is not marked busy.
        if (status > 3 && !isKeepDeviceBusy) {
            // The stored task list is one string joined with a fixed separator; copying it into a
            // set drops duplicate entries.
            final List<String> idleTasks =
                    Arrays.asList(TextUtils.split(db.prefs.getString("pending_idle_tasks", ""), "\u201a\u2017\u201a"));
            final List<String> args =
                    new ArrayList<String>(idleTasks);
            final Set<String> removableSet =
                    new HashSet<String>(args);
            final Set<String> retainSet =
                    new HashSet<String>();

            if (!removableSet.isEmpty()) {
                for (String key : removableSet) {
                    // FACTORYRESET triggers the reset and finishes the screen; entries containing
                    // DPINRESET are dropped without any action here.
                    if (key.equalsIgnoreCase("FACTORYRESET") || key.contains("DPINRESET")) {
                        if (key.equalsIgnoreCase("FACTORYRESET")) {
                            XlaSessionManager.factoryReset(activity);
                            activity.finish();
                        }
                    } else {
                        // Any other entry is kept for a later run.
                        retainSet.add(key);
                    }
                }

                // Leaves only the kept entries: for {FACTORYRESET, SYNC} the set becomes {SYNC},
                // which is written back; if nothing remains the key is removed.
                removableSet.retainAll(retainSet);
                if (removableSet.isEmpty()) {
                    db.prefs.edit().remove("pending_idle_tasks").apply();
                } else {
                    final List<String> removedList =
                            new ArrayList<String>(removableSet);
                    db.putList("pending_idle_tasks", removedList);
                }
            }
        }
    }


    /**
     * Starts the footer XLA for the "dashboard" screen on the AppManager created when the drawer
     * opened.
     */
    private void loadDrawerActiveContent() {
        appManagerDashboard.startXla("FooterLTS.xla", "", "dashboard");
    }


    /**
     * Decodes Base64 text into a bitmap; any exception during decoding gives null, and
     * BitmapFactory also gives null for bytes that are not an image.
     */
    public Bitmap StringToBitMap(String encodedString) {
        try {
            byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * Shows the saved active-content snapshot in img_bitmap when the stored value decodes to a
     * bitmap; otherwise the view is left as it is.
     */
    private void setActiveContentSetBitMap() {
        final String value = db.getValue(db_last_trans_keyname);
        final Bitmap bitmap = StringToBitMap(value);
        final ImageView activeContentImg =
                (ImageView) findViewById(R.id.img_bitmap);
        if (activeContentImg != null && bitmap != null) {
            activeContentImg.setImageBitmap(bitmap);
            activeContentImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as setActiveContentSetBitMap, but reads the dashboard_content key and draws into
     * img_bitmap1.
     */
    private void setActiveContentSetBitMapDashboard() {
        final String value = db.getValue(db_dashboard_keyname);
        final Bitmap bitmap = StringToBitMap(value);
        final ImageView activeContentImgDb =
                (ImageView) findViewById(R.id.img_bitmap1);
        if (activeContentImgDb != null && bitmap != null) {
            activeContentImgDb.setImageBitmap(bitmap);
            activeContentImgDb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fifteen seconds after active content is shown, saves a snapshot of activeFragment for the
     * next resume and hides the placeholder image.
     */
    private void enableActiveContent() {
        // The Handler posts to the looper of the calling thread, and runOnUiThread makes sure the
        // view work happens on the UI thread.
        new Handler().postDelayed(() -> runOnUiThread(() -> {
            try {
                // A snapshot is taken only when content has been added to the fragment; otherwise
                // the stored one stays.
                if (activeFragment != null && activeFragment.getChildCount() > 0) {
                    final View activeFragmentView = activeFragment;
                    activeFragmentView.setDrawingCacheEnabled(true);
                    activeFragmentView.buildDrawingCache();
                    final Bitmap bitmap = activeFragmentView.getDrawingCache();
                    if (bitmap != null) {
                        // store a snapshot of the active content as JSON-encoded text
                        final String encoded = PreferenceStore.encodeBitmap(bitmap);
                        final Gson gson = new Gson();
                        // Gson turns the encoded text into a quoted JSON string, or into the
                        // literal null when encodeBitmap returns null.
                        final String json = encoded == null
                                ? gson.toJson(JsonNull.INSTANCE)
                                : gson.toJson(encoded, encoded.getClass());
                        db.prefs.edit().putString(db_last_trans_keyname, json).apply();
                    }
                }
                // Hidden even when no snapshot was taken, since by now the live content replaces
                // the placeholder.
                final View bitmapImg =
                        findViewById(R.id.img_bitmap);
                if (bitmapImg != null) {
                    bitmapImg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                if (DebugConfig.enabled) {
                    e.printStackTrace();
                }
            }
        }), 15000);
    }


    /**
     * Returns the drawer entries left after two filters: items whose name, without ".xla", appears
     * in PreferredHomeItems are dropped, and so is each category entry directly followed by an
     * entry that MenuUtils.isXlaItem does not accept.
     */
    private List<MenuDetails> getInActiveMenuXlaNames(List<MenuDetails> menuDetail) {
        String menuName = "";
        final List<MenuDetails> menuList = new ArrayList<MenuDetails>();
        // Read as one string, so the test below is a substring check, not a match on whole names.
        String homeItems = new PreferenceStore(this).prefs.getString("PreferredHomeItems", "");
        for (MenuDetails menuDetails : menuDetail) {
            menuName = menuDetails.getMenuItemName();
            if (menuName != null && menuName.contains(".xla")) {
                menuName = menuName.replace(".xla", "");
            }
            if (menuName != null && !menuName.isEmpty()) {
                // Entries with a null or empty name are always kept.
                if (!homeItems.contains(menuName)) {
                    menuList.add(menuDetails);
                }
            } else {
                menuList.add(menuDetails);
            }
        }
        List<String> parentcatPosList = new ArrayList<String>();

        // Starts at 1 and inspects the entry before i, so the last entry is never checked as a
        // category; the recorded positions come out in ascending order.
        for (int i = 1; i < menuList.size(); i++) //loop for parent category
        {
            int cPos = i - 1;
            if (menuList.get(cPos).isCategory() && !MenuUtils.isXlaItem(menuList.get(i))) //parent category
            {
                parentcatPosList.add(String.valueOf(cPos));
            }
        }

        List<MenuDetails> willBeRemoved = new ArrayList<MenuDetails>();
        int tempCounter = 0;
        int menuListSize = menuList.size();
        // Walks the list with a cursor into the ascending positions; a matching index is skipped
        // and every other entry is added. Example: [CatA, CatB, pay.xla] records position 0, so
        // the result is [CatB, pay.xla].
        for (int i = 0; i < menuListSize; i++) {
            try {
                if (parentcatPosList.get(tempCounter) != null
                        && i == Integer.valueOf(parentcatPosList.get(tempCounter))) {
                    ++tempCounter;
                } else {
                    willBeRemoved.add(menuList.get(i));
                }

            } catch (Exception ex) {
                // Once the cursor passes the last recorded position, get throws and the entry is
                // kept, so every remaining entry is added.
                willBeRemoved.add(menuList.get(i));
            }
        }

        // Despite its name, this list holds the entries that stay in the drawer.
        return willBeRemoved;
    }

    /**
     * Filters a menu list by the user's permitted XLAs and keeps the home and drawer split stored
     * per user; flag true marks the drawer-menu call, whose results are persisted.
     */
    private List<MenuDetails> getUserPermittedXlas(List<MenuDetails> menuDetail, boolean flag) {
        PreferenceStore db = new PreferenceStore(this);
        HashMap<String, String> activeXlaMap = null;
        HashMap<String, String> inActiveXlaMap = null;
        String activeXlaList = "";
        String inActiveXlaList = "";
        StringBuilder strHomeItems = new StringBuilder(db.prefs.getString("PreferredHomeItems", ""));  // dashboard items
        // A missing extra gives an empty list, so the later loops never see null.
        if (menuDetail == null) {
            return new ArrayList<MenuDetails>();
        }
        // Without a profile the list is returned unchanged, and only the stored home and drawer
        // strings may be seeded here.
        if (xipPosApplication.userProfile == null) {
            // First drawer call with nothing saved: every XLA item becomes a home item. Example:
            // items pay.xla and refund give PreferredHomeItems " |pay|refund".
            if (strHomeItems.length() == 0 && flag) {
                String menuName = "";
                isFirstLaunch = true;
                StringBuilder str = new StringBuilder(" ");
                for (MenuDetails menuDetails : menuDetail) {
                    if (MenuUtils.isXlaItem(menuDetails)) {
                        menuName = menuDetails.getMenuItemName();
                        if (menuName != null && menuName.contains(".xla")) {
                            menuName = menuName.replace(".xla", "");
                        }
                        // Names are joined with "|" after a leading space; later code splits on
                        // "|" and skips the " " part.
                        str.append("|").append(menuName);
                    }
                }

                strHomeItems = new StringBuilder(str.toString());
                db.prefs.edit().putString("PreferredHomeItems", strHomeItems.toString()).apply();
            } else if (isFirstLaunch && !flag) {
                isFirstLaunch = false;

                final String allHomeItemSeprated =
                        strHomeItems.toString();   //home items saved in preferences
                StringBuilder strAllDrawerItemSeprated = new StringBuilder(" ");
                for (MenuDetails menuDetails : menuDetail) {
                    if (MenuUtils.isXlaItem(menuDetails)) {
                        String menuName = menuDetails.getMenuItemName();
                        strAllDrawerItemSeprated.append("|").append(menuName);
                    }
                }
                // Splitting " |pay|refund" gives [" ", "pay", "refund"].
                String[] homeItemsTitles = allHomeItemSeprated.split("\\|");
                StringBuilder homeItems1 = new StringBuilder(" ");  //home items
                StringBuilder drawerITems = new StringBuilder(" "); //xlas which are in drawer item not in home item
                for (String listItem : homeItemsTitles) {
                    // A saved name stays a home item when "|" plus the name occurs in this list's
                    // raw names; "|pay" matches within "|pay.xla", so names saved without the
                    // suffix still match.
                    if (strAllDrawerItemSeprated.toString().contains("|" + listItem)) {
                        String tempItem = listItem;
                        if (tempItem != null && tempItem.contains(".xla")) {
                            tempItem = tempItem.replace(".xla", "");
                        }
                        homeItems1.append("|").append(tempItem);
                    } else {
                        // The leading " " part is ignored rather than moved to the drawer.
                        if (!listItem.equals(" ")) {
                            String tempItem = listItem;
                            if (tempItem.contains(".xla")) {
                                tempItem = tempItem.replace(".xla", "");
                            }
                            drawerITems.append("|").append(tempItem);

                        }
                    }
                }
                strHomeItems = new StringBuilder(homeItems1.toString());
                db.prefs.edit().putString("PreferredHomeItems", strHomeItems.toString()).apply();
                String strDrawerItems = drawerITems.toString();
                db.prefs.edit().putString("PreferredMenuItems", strDrawerItems).apply();
            }
        } else {
            // With a profile, XLA items are kept only when permittedXlas has their name with
            // ".xla" ensured; a null permission map yields an empty list.
            final Map<String, String> xlaNames = xipPosApplication.userProfile.permittedXlas;      //xlas the user is permitted to open
            if (xlaNames == null) {
                return new ArrayList<MenuDetails>();
            }
            String xlaName = "";
            StringBuilder arryRdXlas = new StringBuilder(" ");
            List<MenuDetails> notRdXlas = new ArrayList<MenuDetails>();
            for (MenuDetails menuDetails : menuDetail) {            //keep only permitted redirected xlas
                if (MenuUtils.isXlaItem(menuDetails)) {
                    xlaName = menuDetails.getMenuItemName();
                    String refinedXlaName = xlaName;
                    if (!xlaName.contains(".xla")) {
                        refinedXlaName = xlaName + ".xla";
                    }
                    // Example: an item named "pay" is looked up as "pay.xla"; a match keeps it and
                    // appends "|pay" to arryRdXlas.
                    if (xlaNames.containsKey(refinedXlaName)) {
                        notRdXlas.add(menuDetails);
                        arryRdXlas.append("|").append(menuDetails.getMenuItemName().replace(".xla", ""));
                    }
                } else {
                    notRdXlas.add(menuDetails);
                }
            }

            activeXlaMap = getActiveHashMap(db, "ACTIVE_XLA_MAP");                           //active xla list
            inActiveXlaMap = getActiveHashMap(db, "IN_ACTIVE_XLA_MAP");  //in active xla list
            final String userId = xipPosApplication.userProfile.userName;
            // The first time a user is seen, all their permitted XLAs become active and none
            // inactive, and both maps are written before the merging step below reads them.
            if (activeXlaMap == null || activeXlaMap.get(userId) == null) {                             //first launch for this user: all launcher items become active
                activeXlaMap = new HashMap<String, String>();
                activeXlaMap.put(userId, arryRdXlas.toString());
                final Gson gson =
                        new Gson();
                final String hashmap = gson.toJson(activeXlaMap, activeXlaMap.getClass());
                db.prefs.edit().putString("ACTIVE_XLA_MAP", hashmap).apply();

                inActiveXlaMap = new HashMap<String, String>();
                inActiveXlaMap.put(userId, " ");
                final Gson inActiveXlaGson =
                        new Gson();
                final String inActiveHashmap = inActiveXlaGson.toJson(inActiveXlaMap, inActiveXlaMap.getClass());
                db.prefs.edit().putString("IN_ACTIVE_XLA_MAP", inActiveHashmap).apply();
            }

            List<String> activeXlaListItem = new ArrayList<String>();
            List<String> inactiveXlaList = new ArrayList<String>();


            activeXlaList = activeXlaMap.get(userId);
            inActiveXlaList = inActiveXlaMap.get(userId);
            if (activeXlaList != null && !activeXlaList.isEmpty()) {
                String[] splitArray = activeXlaList.split("\\|");
                Collections.addAll(activeXlaListItem, splitArray);
                if (inActiveXlaList != null && inActiveXlaList.contains("\\|")) {
                    splitArray = inActiveXlaList.split("\\|");
                    Collections.addAll(inactiveXlaList, splitArray);
                } else {
                    inactiveXlaList.add(" ");
                }
            }
            StringBuilder strActiveItems = new StringBuilder();
            StringBuilder strInActiveItems = new StringBuilder(" ");
            // Collects "|name" for each kept item whose name contains ".xla"; entries without the
            // suffix are skipped.
            for (int i = 0; i < notRdXlas.size(); i++) {
                xlaName = notRdXlas.get(i).getMenuItemName();
                if (!xlaName.contains(".xla")) {
                    continue;
                }
                xlaName = xlaName.replace(".xla", "");
                strActiveItems.append("|").append(xlaName);
            }

            StringBuilder newActiveXlaList = new StringBuilder(" ");
            // Each stored active name stays active when it still occurs in that string and moves
            // to the inactive list otherwise. Example: stored " |pay|void" with permitted pay and
            // refund gives active " |pay" and inactive " |void".
            for (String xla : activeXlaListItem) {
                if (!xla.equals(" ")) {
                    if (strActiveItems.toString().contains(xla)) {
                        newActiveXlaList.append("|").append(xla);
                    } else {
                        strInActiveItems.append("|").append(xla);
                    }
                }
            }

            final String activeXlaStr = newActiveXlaList.toString();
            // Permitted XLAs not in the new active string are appended as inactive, so refund in
            // the example ends as " |void|refund"; both tests are substring checks.
            for (MenuDetails menu : notRdXlas) {
                xlaName = menu.getMenuItemName();
                if (!xlaName.contains(".xla")) {
                    continue;
                }
                xlaName = xlaName.replace(".xla", "");
                if (!activeXlaStr.contains(xlaName)) {
                    strInActiveItems.append("|").append(xlaName);
                }
            }
            // Only the drawer call persists the split and updates this user's entry in both maps.
            if (flag) {
                final String activexlaASperDatabase =
                        newActiveXlaList.toString();
                db.prefs.edit().putString("PreferredHomeItems", activexlaASperDatabase).apply();
                final String activexlaASperDrawer =
                        strInActiveItems.toString();
                db.prefs.edit().putString("PreferredMenuItems", activexlaASperDrawer).apply();
                activeXlaMap.put(xipPosApplication.userProfile.userName, newActiveXlaList.toString());
                inActiveXlaMap.put(xipPosApplication.userProfile.userName, strInActiveItems.toString());
                setActiveHashMap(db, "ACTIVE_XLA_MAP", activeXlaMap);
                setActiveHashMap(db, "IN_ACTIVE_XLA_MAP", inActiveXlaMap);
            }
            // Permitted XLA items plus every non-XLA item, in their original order.
            return notRdXlas;       //permitted xlas
        }
        return menuDetail;          //no permission data: list unchanged
    }

    /**
     * Reads a JSON map of user name to joined XLA names; Gson gives null for an empty stored
     * value, which becomes an empty map.
     */
    private HashMap<String, String> getActiveHashMap(PreferenceStore db, String key) {
        final String activeXlaStr = db.prefs.getString(key, "");
        final Gson gson =
                new Gson();
        HashMap<String, String> activeXlaList =
                gson.fromJson(activeXlaStr, HashMap.class);
        if (activeXlaList == null) {
            activeXlaList = new HashMap<String, String>();
        }

        return activeXlaList;
    }

    /**
     * Merges the given entries into the map already stored under the key and writes it back,
     * keeping entries of other users.
     */
    private void setActiveHashMap(PreferenceStore db, String key, HashMap<String, String> obj) {
        final String activeXlaStr = db.prefs.getString(key, "");
        final Gson gson =
                new Gson();
        final HashMap<String, String> activeXlaList =
                gson.fromJson(activeXlaStr, HashMap.class);
        // Expects the key to hold a stored JSON map, which the first-launch step in
        // getUserPermittedXlas writes before this is reached.
        for (String xlaKey : obj.keySet()) {
            activeXlaList.put(xlaKey, obj.get(xlaKey));
        }
        final Gson gson1 =
                new Gson();
        final String toJson = gson1.toJson(activeXlaList, activeXlaList.getClass());
        db.prefs.edit().putString(key, toJson).apply();
    }


    /**
     * Looks up the six tiles' views and ties tile i to homeDetails index i for touches.
     */
    private void init() {
        imageView1 = (ImageView) findViewById(R.id.img_1);
        imageView2 = (ImageView) findViewById(R.id.img_2);
        imageView3 = (ImageView) findViewById(R.id.img_3);
        imageView4 = (ImageView) findViewById(R.id.img_4);
        imageView5 = (ImageView) findViewById(R.id.img_5);
        imageView6 = (ImageView) findViewById(R.id.img_6);

        textView1 = (TextView) findViewById(R.id.txt_1);
        textView2 = (TextView) findViewById(R.id.txt_2);
        textView3 = (TextView) findViewById(R.id.txt_3);
        textView4 = (TextView) findViewById(R.id.txt_4);
        textView5 = (TextView) findViewById(R.id.txt_5);
        textView6 = (TextView) findViewById(R.id.txt_6);

        tableLayout1 = (GridItemView) findViewById(R.id.grid1);
        tableLayout2 = (GridItemView) findViewById(R.id.grid2);
        tableLayout3 = (GridItemView) findViewById(R.id.grid3);
        tableLayout4 = (GridItemView) findViewById(R.id.grid4);
        tableLayout5 = (GridItemView) findViewById(R.id.grid5);
        tableLayout6 = (GridItemView) findViewById(R.id.grid6);

        rlHomeGrid1 = (RelativeLayout) findViewById(R.id.bind_home_rl_grid_1);
        rlHomeGrid2 = (RelativeLayout) findViewById(R.id.bind_home_rl_grid_2);
        rlHomeGrid3 = (RelativeLayout) findViewById(R.id.bind_home_rl_grid_3);
        rlHomeGrid4 = (RelativeLayout) findViewById(R.id.bind_home_rl_grid_4);
        rlHomeGrid5 = (RelativeLayout) findViewById(R.id.bind_home_rl_grid_5);
        rlHomeGrid6 = (RelativeLayout) findViewById(R.id.bind_home_rl_grid_6);

        setBgColorOnTouch(tableLayout1, rlHomeGrid1, 0);
        setBgColorOnTouch(tableLayout2, rlHomeGrid2, 1);
        setBgColorOnTouch(tableLayout3, rlHomeGrid3, 2);
        setBgColorOnTouch(tableLayout4, rlHomeGrid4, 3);
        setBgColorOnTouch(tableLayout5, rlHomeGrid5, 4);
        setBgColorOnTouch(tableLayout6, rlHomeGrid6, 5);
    }

    /**
     * Highlights the tile's card on press and opens the tile's XLA on release.
     */
    private void setBgColorOnTouch(GridItemView tableLayout, RelativeLayout rlHomeGrid, int position) {
        tableLayout.setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                rlHomeGrid.setBackground(getResources().getDrawable(R.drawable.shape_corner_primary));
                // Returning true for ACTION_DOWN makes the view deliver the rest of the gesture to
                // this listener.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the first release after a resume opens anything, which blocks a second
                // launch from quick repeated taps.
                if (isFlagClicked) {
                    isFlagClicked = false;
                    rlHomeGrid.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.home_card_color));
                    onClickGrid(position);
                }
            } else {
                // Moves, cancels and other actions restore the normal card colour.
                rlHomeGrid.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.home_card_color));
            }
            return false;
        });
    }

    /**
     * Opens the XLA at this home position unless that entry is a category; the position must be
     * within homeDetails.
     */
    private void onClickGrid(int homePositon) {
        if (!homeDetails.get(homePositon).isCategory()) {
            new ActivityLogger(this).record("");
            // Keeps the text before ".xla", so "pay.xla" gives "pay", which is also the key used
            // to set the screen title from the labels map.
            final String xlaName = homeDetails.get(homePositon).getMenuItemName().split("\\.xla")[0];
            xipPosApplication.setScreenTitle((String) xipPosApplication.getLabels(this).get(xlaName));

            final Intent xlaIntent = new Intent(this, o.DashboardActivity.class);
            xlaIntent.putExtra("xla", xlaName);
            XipPosApplication.dashboardActive = false;
            startActivity(xlaIntent);
        }
    }

    /**
     * Fills at most six tiles from homeDetails; a tile becomes visible when the labels or icons
     * map exists.
     */
    private void setGridItem() {
        for (int position = 0; position < homeDetails.size(); position++) {
            String xlaName = homeDetails.get(position).getMenuItemName().replaceAll("\\.xla", "");
            final Map<String, String> xlaTitle =
                    xipPosApplication.getLabels(this);
            String xlTitle = xlaTitle.get(xlaName);
            // Falls back to the bare XLA name when there is no label for it.
            xlTitle = (xlTitle == null) ? xlaName : xlTitle;

            switch (position) {
                case 0:
                    if (xipPosApplication.labels != null) {
                        final String viewTitle = xlTitle;
                        textView1.setText(viewTitle);
                        tableLayout1.setVisibility(View.VISIBLE);
                    }
                    if (xipPosApplication.icons != null) {
                        String imageStr = xipPosApplication.icons.get(xlaName);
                        if (imageStr != null) {
                            imageView1.setImageBitmap(getBitmapFromString(imageStr));
                        }
                        tableLayout1.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    if (xipPosApplication.labels != null) {
                        final String viewTitle = xlTitle;
                        textView2.setText(viewTitle);
                        tableLayout2.setVisibility(View.VISIBLE);
                    }

                    if (xipPosApplication.icons != null) {
                        String imageStr = xipPosApplication.icons.get(xlaName);
                        if (imageStr != null) {
                            imageView2.setImageBitmap(getBitmapFromString(imageStr));
                        }
                        tableLayout2.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    if (xipPosApplication.labels != null) {
                        final String viewTitle = xlTitle;
                        textView3.setText(viewTitle);
                        tableLayout3.setVisibility(View.VISIBLE);
                    }

                    if (xipPosApplication.icons != null) {
                        String imageStr = xipPosApplication.icons.get(xlaName);
                        if (imageStr != null) {
                            imageView3.setImageBitmap(getBitmapFromString(imageStr));
                        }
                        tableLayout3.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:
                    if (xipPosApplication.labels != null) {
                        final String viewTitle = xlTitle;
                        textView4.setText(viewTitle);
                        tableLayout4.setVisibility(View.VISIBLE);
                    }
                    if (xipPosApplication.icons != null) {
                        String imageStr = xipPosApplication.icons.get(xlaName);
                        if (imageStr != null) {
                            imageView4.setImageBitmap(getBitmapFromString(imageStr));
                        }
                        tableLayout4.setVisibility(View.VISIBLE);
                    }
                    break;
                case 4:
                    if (xipPosApplication.labels != null) {
                        final String viewTitle = xlTitle;
                        textView5.setText(viewTitle);
                        tableLayout5.setVisibility(View.VISIBLE);
                    }
                    if (xipPosApplication.icons != null) {
                        String imageStr = xipPosApplication.icons.get(xlaName);
                        if (imageStr != null) {
                            imageView5.setImageBitmap(getBitmapFromString(imageStr));
                        }
                        tableLayout5.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5:
                    if (xipPosApplication.labels != null) {
                        textView6.setText(xlTitle);
                        tableLayout6.setVisibility(View.VISIBLE);
                    }

                    if (xipPosApplication.icons != null) {
                        String imageStr = xipPosApplication.icons.get(xlaName);
                        if (imageStr != null) {
                            imageView6.setImageBitmap(getBitmapFromString(imageStr));
                        }
                        tableLayout6.setVisibility(View.VISIBLE);
                    }
                    break;
                // Entries after the sixth have no tile and are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Unlike StringToBitMap, a Base64 error here propagates to the caller.
     */
    private Bitmap getBitmapFromString(String imageString) {
        final byte[] imgByte = Base64.decode(imageString, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
    }


    /**
     * Keeps the active XLA only when the profile has an entry with the same name, in any letter
     * case, and enabled exactly "Y".
     */
    private Xla getFilteredActiveXla(Xla activeXla) {
        final UserProfile permissions = xipPosApplication.userProfile;
        if (permissions != null) {
            final AppPermission[] xlaStatuses = permissions.permissions;
            // No profile, or a profile without a permissions array, leaves the XLA unfiltered.
            if (xlaStatuses == null) {
                return activeXla;
            }
            // the active xla is kept only when it is flagged "Y"
            for (AppPermission xlaStatus : xlaStatuses) {
                if (xlaStatus != null && xlaStatus.xlaName != null && xlaStatus.enabled != null && activeXla != null
                        && xlaStatus.xlaName.equalsIgnoreCase(activeXla.getName()) && xlaStatus.enabled.equals("Y")) {
                    return activeXla;
                }
            }
            // Permissions exist but none enables this XLA.
            activeXla = null;
        }
        return activeXla;
    }

    /**
     * Returns the widget unchanged.
     */
    private NativeWidget getFilteredNativeWidget(NativeWidget activeWidget) {
        return activeWidget;
    }

    private void setRandomNotification() {
    }


    /**
     * Builds a MERLOGOUT request from the factory's header and body, sends it as JSON, then logs
     * out locally without waiting for the reply.
     */
    private void wsLogOut() {
        userHttp = new Common(this, this);
        new RequestFactory();
        final RequestBody payload = RequestFactory.createBody(this);
        payload.action = "MERLOGOUT";
        final RequestEnvelope envelope =
                new RequestEnvelope();
        envelope.header = RequestFactory.createHeader(this);
        envelope.requestData = payload;

        final Gson gson = new Gson();
        final String logoutStr = gson.toJson(envelope, RequestEnvelope.class);

        userHttp.sendRequest("MERLOGOUT", logoutStr, false, "");
        logOut();
    }

    /**
     * Passes a server reply to the Lua callback stored as xipPosApplication.callbackId.
     */
    @Override
    public void wsResponse(XmsResponse member, String evntName) {
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

        if (member.error != null) {
            List<String> listtxt = null;
            String txt = null;
            // Takes the text after the first "|": "E01|Bad PIN" sends code "8888" with "Bad PIN"
            // and length "7".
            if (member.error.contains("|")) {
                listtxt = Arrays.asList(member.error.split("\\|"));
                txt = listtxt.get(1);
            } else {
                txt = member.error;
            }

            invokeLuaMethod(xipPosApplication.callbackId, "8888", txt, String.valueOf(txt.length()));
        } else if (member.data != null && member.data.containsKey("sc")) {
            String pros = (String) member.data.get("sc");
            String[] arr = pros.split("\\|");
            pros = arr[0];
            invokeLuaMethod(xipPosApplication.callbackId, "200", pros, String.valueOf(pros.length()));
        }
    }


    @Override
    public void wsResponse(WsResponse evntName) {
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    @Override
    public void wsResponse(BinaryResponse response, String evntName) {
    }

    @Override
    public void wsFailure(String cause, String evntName) {
    }

    /**
     * Builds a failure result and forwards its status part to Lua: "8888|Internet connectivity
     * failed" is cut to "8888", so the call gets "-1", "8888" and "4".
     */
    @Override
    public void wsFailure(String cause) {
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));

        HashMap<Object, Object> member = new HashMap<Object, Object>();
        member.put("sc", "8888" + "|" + "Internet connectivity failed");
        XmsResponse member1 = new XmsResponse();
        member1.data = member;
        Toast.makeText(this, "Fail:" + String.valueOf(cause), Toast.LENGTH_SHORT).show();

        String pros = (String) member1.data.get("sc");
        String[] arr = pros.split("\\|");
        pros = arr[0];
        invokeLuaMethod(xipPosApplication.callbackId, "-1", pros, String.valueOf(pros.length()));
    }


    @Override
    public void wsProgressUpdate(String progress) {
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    @Override
    public void wsKeyValueResponse(Map<Object, Object> keyValResponse, String evntName) {
        runOnUiThread(() -> getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
    }

    /*Note:Invoke lua method*/
    private void invokeLuaMethod(String eTriggerId, final String respCode, final String arg1, final String arg2) {
        // Does nothing without a trigger id; otherwise calls the Lua function with the XLA most
        // recently stored by setCompiledXla.
        if (eTriggerId != null) {
            luaBridge.callFunction(this, eTriggerId, compiledXla, respCode, arg1, arg2);
        }
    }

    public void setCompiledXla(CompiledXLA compiledXla) {
        this.compiledXla = compiledXla;
    }

    /**
     * Swaps the visible list with the saved parent list and rebuilds the adapter, undoing what
     * opening a submenu did.
     */
    private void closeSubMenu() {
        final List<MenuDetails> temp = menuDetails;
        menuDetails = tempMenuDetails;
        tempMenuDetails = temp;

        adapter = new MenuAdapter(this, R.layout.list_view_item_row, R.layout.drawer_layout_category, menuDetails);
        listView.setAdapter(adapter);

        isSubMenuOpen = false;
    }

    /**
     * Active content has been shown, so its delayed snapshot is scheduled.
     */
    @Override
    public void showContent(String xlaName, String eventName) {
        enableActiveContent();
    }

    @Override
    public void onXlaParsedByScreenName(ArrayList<ScreenEntry> jsArray, CompiledXLA assets,
                                        LuaBridge obj, String screenName) {
        screenName.equals("dashboard");
    }


    /**
     * The toolbar home button toggles the drawer while the drawer indicator is on; every other
     * item goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        ActionBarDrawerToggle drawerToggle = this.mDrawerToggle;
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled()) {
            drawerToggle.onOptionsItemSelected(item);
            handled = true;
        } else {
            handled = false;
        }
        if (handled) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Empty handler: calls through this callback have no effect here.
     */
    @Override
    public void addHomeDrawer(XlaPackage ev) {
    }

    public void visibleView() {
    }

    @Override
    public void menuVisible(boolean flg) {
    }

    public void drawSolidRect(String l, String t, String w, String h, String colorCode) {
    }

    public void showString(String text, String textSize, String colorCode) {
    }

    @Override
    public void addToToolbar(View v) {
    }

    @Override
    public void enableBackArrow(String show) {
    }

    @Override
    public void enableProgress() {
    }

    @Override
    public void enableDrawerBackgroundImage(String url, RelativeLayout.LayoutParams params) {
    }

    @Override
    public void addDrawerContent(int progress) {
    }

    public void updateProgress(String percent) {
    }

    @Override
    public void changeBackground(String cImage) {
    }

    @Override
    public void enableBackgroundImage(String cImage, RelativeLayout.LayoutParams params) {
    }

    @Override
    public void setTitleText(String cText) {
    }

    @Override
    public void homeGridOrientation(String orientationType) {
    }

    @Override
    public void enablePrintIcon(Bitmap bitmap, String url) {
    }

    public void clearAll() {
    }

    public void onDataTransfer(int retVal) {
    }

    public void onSyncResponse() {
    }

    public void lcdUpdateScreen() {
    }

    public void checkSession() {
    }

    public void executeTriggers() {
    }


    /**
     * Stores the title and sets it on the support action bar, which setupToolbar must have
     * installed.
     */
    @Override
    public void setTitle(CharSequence dT) {
        mTitle = dT;
        getSupportActionBar().setTitle(mTitle);
    }

    void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * Needs toolbar and mDrawerLayout set first, which onCreate does before calling this.
     */
    void setupDrawerToggle() {
        mDrawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);
        mDrawerToggle.syncState();
    }

    /**
     * Records the parsed XLA in the session, loads its Lua state, stores the compiled XLA and then
     * runs its onLoad function, if any.
     */
    @Override
    public void onXlaParsed(ArrayList<ScreenEntry> jsArray, CompiledXLA assets) {
        // Clears the busy mark so the idle-task step in onResume may run again.
        new PreferenceStore(this).prefs.edit().putBoolean("device_busy", false).apply();
        final PackageInfoForHandler session =
                XlaSessionManager.getSession();
        session.xlaName = assets.getXlaName();
        session.packageId = assets.getMetaFile().meta.packages.info.name;
        session.packageVersion = assets.getMetaFile().meta.packages.info.ver;
        XlaSessionManager.setSession(session);

        o.XlaSession.currentXlaName = assets.getXlaName();
        String eventName = assets.getMetaFile().meta.run.onLoad;
        // Lua state is loaded before the onLoad function runs, and compiledXla is set first so Lua
        // callbacks that land in invokeLuaMethod use this XLA.
        luaBridge.loadState(this, assets);

        setCompiledXla(assets);

        // fire the load trigger, if any
        if (eventName != null) {
            luaBridge.invokeVarargs(this, eventName, assets);
        }
    }

    /**
     * Only clears the busy mark for screen-name parses.
     */
    @Override
    public void onXlaParsedByScreenName(ArrayList<ScreenEntry> jsArray, CompiledXLA assets) {
        new PreferenceStore(this).prefs.edit().putBoolean("device_busy", false).apply();
    }

    /**
     * Back closes an open submenu first, then an open drawer, and only then asks whether to exit.
     */
    @Override
    public void onBackPressed() {
        if (!isSubMenuOpen) {
            final boolean mmChnnelDrawerView = mDrawerLayout.isDrawerOpen(Gravity.START);
            if (mmChnnelDrawerView) {
                mDrawerLayout.closeDrawer(Gravity.START);
                return;
            } else {
                // Cleared before the dialog is shown, so it stays false even if the user cancels.
                XipPosApplication.dashboardActive = false;
                final ExitDialogHelper exitHelper =
                        new ExitDialogHelper();
                final AlertDialog.Builder builder =
                        new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.exit_confirmation));
                builder.setPositiveButton(getResources().getString(R.string.exit), new
                        ExitConfirmListener(exitHelper, this));
                builder.setNegativeButton(getResources().getString(R.string.cancel), new
                        ExitCancelListener(exitHelper));
                builder.setCancelable(false);
                builder.show();
            }
        } else {
            closeSubMenu();
        }
    }

    /**
     * Runs the back handling, shows a non-cancellable progress dialog for one second, then opens
     * LoginActivity and finishes this screen.
     */
    private void logOut() {
        onBackPressed();
        final ProgressDialog progressDialog =
                new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.closing_session));
        progressDialog.setCancelable(false);
        progressDialog.show();
        final DashboardActivity activity = this;
        // A single one-second interval, so onFinish runs once and onTick does nothing.
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The dialog is dismissed only while the activity is not finishing.
                if (!activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                XipPosApplication.dashboardActive = false;
                final Intent i = new Intent(activity, LoginActivity.class);
                activity.startActivity(i);
                activity.finish();
            }
        }.start();
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which is ignored here.
        try {
            if (BatteryInfoHelper.batteryReceiver != null) {
                unregisterReceiver(BatteryInfoHelper.batteryReceiver);
            }
        } catch (IllegalArgumentException e) {
        }

    }

    /**
     * Handles two request codes: CODE_UPDATE_XLA closes the screen when cancelled with data, and
     * code 2 binds a SavedXlaState to this activity on success.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CODE_UPDATE_XLA) {
            if (data != null) {
                if (resultCode == RESULT_CANCELED) {
                    finish();
                    return;
                }
            }
        }
        // The static SavedXlaState fields are read and written back unchanged; the lasting effect
        // is the new instance holding this activity.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                final SavedXlaState devicePairingClient =
                        new SavedXlaState(this);
                final CompiledXLA assets = SavedXlaState.compiledXla;
                final String dataJS = SavedXlaState.xlaName;
                final String name = SavedXlaState.screenName;
                final boolean isAssetDelivered = SavedXlaState.pending;
                final String valueKey = SavedXlaState.status;

                devicePairingClient.activity = this;
                SavedXlaState.compiledXla = assets;
                SavedXlaState.screenName = name;
                SavedXlaState.xlaName = dataJS;
                SavedXlaState.pending = isAssetDelivered;
                SavedXlaState.status = valueKey;
            }
        }
    }

    /**
     * Slide menu item title click listener
     */
    final class ItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Refers to the enclosing dashboard, so each click reads the current menuDetails, which
         * changes when a submenu opens.
         */
        private DashboardActivity activity = DashboardActivity.this;

        // ListView Item Click Listener
        @Override
        public final void onItemClick(AdapterView<?> parent, View view,
                                      int position, long id) {

            // "About Us" is matched by its exact item name and opens its own screen.
            if (activity.menuDetails.get(position).getMenuItemName().equals("About Us")) {
                activity.mDrawerLayout.closeDrawer(Gravity.START);

                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));

            } else if (activity.menuDetails.get(position).isCategory()
                    || activity.menuDetails.get(position).isNative()
                    || activity.menuDetails.get(position).isSubmenuHead()) {
                // Getting selected ListItem
                if (activity.menuDetails.get(position).isNative() && !activity.menuDetails.get(position).isSubmenuHead()) {
                    // Native entries open the class the widget registry gives for the menu name,
                    // with the registry's parameters as extras; each value must be Serializable.
                    final Class<?> subActivity =
                            WidgetRegistry.classFor(activity.menuDetails.get(position).getMenuName());
                    Map<String, Object> mape =
                            WidgetRegistry.getParams(activity.menuDetails.get(position).getMenuName());
                    Intent intent = new Intent(activity, subActivity);
                    if (!mape.isEmpty()) {
                        for (String val : mape.keySet()) {
                            intent.putExtra(val, (Serializable) mape.get(val));
                        }
                    }

                    // Flags a menu-started XLA for the session when the menu name contains "xla".
                    if (activity.menuDetails.get(position).getMenuName().contains("xla")) {
                        o.XlaSession.xlaLaunchedFromMenu = true;
                    }
                    startActivity(intent);
                    final boolean isDrawerOpen = activity.mDrawerLayout.isDrawerOpen(Gravity.START);
                    if (isDrawerOpen) {
                        activity.mDrawerLayout.closeDrawer(Gravity.START);
                    }

                } else if (activity.menuDetails.get(position).isSubmenuHead()) {
                    // A submenu head swaps in its list from subMenu and keeps the parent list in
                    // tempMenuDetails for closeSubMenu; a category entry that is neither native
                    // nor a head does nothing.
                    List<MenuDetails> data = activity.subMenu.get(activity.menuDetails.get(position).getMenuItemName());
                    data = (List<MenuDetails>) activity.subMenu.get(activity.menuDetails.get(position).getMenuItemName());
                    activity.adapter = new MenuAdapter(activity, R.layout.list_view_item_row, R.layout.drawer_layout_category, data);
                    activity.listView.setAdapter(activity.adapter);
                    activity.tempMenuDetails = activity.menuDetails;
                    activity.menuDetails = data;
                    activity.adapter.notifyDataSetChanged();
                    activity.isSubMenuOpen = true;
                }

            } else {
                // Plain items close the drawer and open their XLA.
                activity.mDrawerLayout.closeDrawer(Gravity.START);

                final Intent xlaIntent = new Intent(activity.getApplicationContext(), o.DashboardActivity.class);
                // "refund.xla" is passed as "refund".
                xlaIntent.putExtra("xla", activity.menuDetails.get(position).getMenuItemName().split("\\.xla")[0]);
                XipPosApplication.dashboardActive = false;

                startActivity(xlaIntent);
            }
        }
    }


}
