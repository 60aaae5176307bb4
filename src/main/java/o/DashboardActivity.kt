/*
 * Hosts the main screen: it loads two key stores, reads the launch extras, then opens or reuses
 * the shared AppManager session and starts an XLA, unless deepLinkCheck handles the intent first.
 * Three engines feed it screens: the main one, the drawer engine started when the drawer opens,
 * and the home-active engine. Each screen arrives through onXlaParsedByScreenName and is built on
 * the UI thread by a builder kept per screen tag. The drawer list and home grid are filled from
 * MenuRegistry and narrowed by the user's permitted XLAs, and their split is saved in preferences.
 * Hardware keys become local broadcasts, and onDestroy tears down receivers, timers and Lua
 * states.
 */
package o

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import client.WebSocketListener
import com.google.gson.Gson
import com.google.gson.JsonNull

import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.GoogleApiAvailability
import com.solsafen.xippos.R
import common.BaseActivity
import common.ScreenEntry
import common.GridPagerFragment
import core.LuaBridge
import core.LuaStatePool
import com.solsafen.xippos.XipUtils
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA
import com.solsafen.xippos.uirenderer.model.HomeGridPojo
import com.solsafen.xippos.uirenderer.uiset.MenuDetails
import com.solsafen.xippos.uirenderer.uiset.WidgetTextView

import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.security.KeyStore
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Timer

/**
 * Acts as RendererCallback and ScreenListener for its engines, as the home grid's click listener
 * and as the SMS receiver's listener.
 */
class DashboardActivity : DeepLinkActivity(), RendererCallback, ScreenListener, GridAdapter.OnItemClickListener,
    WebSocketListener, SmsBroadcastReceiver.SmsListener {
    /**
     * Shown by enableProgress; onCreate tints its spinner with colorPrimaryDark.
     */
    @JvmField internal var progressBar: ProgressBar? = null
    internal lateinit var titleText: TextView
    internal lateinit var parentLayout: RelativeLayout
    /** The screen builders of the main, drawer ("dashboard") and home-active engines, each made on its first screen. */
    @JvmField internal var layoutRenderer: render.XlaScreenBuilder? = null
    @JvmField internal var dashboardRenderer: render.XlaScreenBuilder? = null
    @JvmField internal var homeRenderer: render.XlaScreenBuilder? = null
    /** Views that ViewStateUpdater hides or clears when a screen comes; this host's layout has none of them. */
    @JvmField internal var soundMenu: View? = null
    @JvmField internal var scanMenu: View? = null
    @JvmField internal var headerImage: ImageView? = null
    @JvmField internal var iabInstallment: View? = null
    @JvmField internal var iabCvmQuery: View? = null
    @JvmField internal var dynamicContainer: ViewGroup? = null
    /** The row of the menu shown that the keypad is on. */
    @JvmField var currentPosition = 0
    /**
     * The lateinit views below are bound in onCreate, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var rightBackgroundImage: ImageView
    internal lateinit var toobarLay: RelativeLayout
    internal lateinit var toolbarArrow: Toolbar
    internal var alertDialogManager: DialogManager? = null
    internal var popupDialogManager: DialogManager? = null
    internal var contentLayout: RelativeLayout? = null
    /**
     * Hidden in onCreate and shown again when addDrawerContent (page type 4) or addHomeDrawer
     * switches to the home grid.
     */
    internal lateinit var menuHomeLayout: TableLayout
    internal lateinit var initialProgressBar: ProgressBar
    internal lateinit var scrollView: ScrollView
    /**
     * The process-wide session engine from AppManager.getInstance. It stays null when onCreate
     * returns early for a deep link, which onResume checks.
     */
    var xlaEngine: AppManager? = null
    /**
     * The key code of the latest onKeyDown.
     */
    var lastKeyCode = 0
    @JvmField internal var activeFragment: RelativeLayout? = null
    /**
     * This manager also owns the exit and loading dialogs that onDestroy cancels, and the input
     * target that the key timer reads.
     */
    internal var scanResultLauncher: DialogManager? = null
    internal var parentToolbar: Toolbar? = null
    /**
     * Made once by startDashboardEngine and reused each later time the drawer opens.
     */
    private var dashboardEngine: AppManager? = null
    /**
     * Holds at most one pending 200 ms check after a pound key press; each new press replaces it.
     */
    private var keyTimer: Timer? = null
    internal var drawerAdapter: MenuAdapter? = null
    /**
     * Made lazily on a background thread the first time the home XLA is started.
     */
    private var homeActiveEngine: AppManager? = null
    /**
     * Index-aligned with homeGridItems, so a grid position also indexes this list.
     */
    private lateinit var homeMenuItems: MutableList<MenuDetails>
    private lateinit var drawerBackArrow: Toolbar
    /**
     * Set by onKeyUp and cleared by KeyEventTimerTask, so it tells whether a key was released
     * within the timer's 200 ms.
     */
    internal var keyUpReceived = false
    /**
     * Taken from the "len" extra and passed to every AppManager this host creates.
     */
    private var lengthParam: String? = null
    private lateinit var listView: ListView
    private var drawerLayout: DrawerLayout? = null
    private var floatingWindow: FloatingViewHelper.FloatingWindow? = null
    /**
     * Saved by onNewIntent so that onResume can run the deep-link check on it once, then cleared.
     */
    private var lastNewIntent: Intent? = null
    private lateinit var homeGridFragment: GridPagerFragment
    /**
     * The list the drawer adapter shows. On entering a submenu it becomes the submenu list, and
     * the top-level list moves to parentMenuItems.
     */
    private var drawerMenuItems: MutableList<MenuDetails>? = null
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * The "params" map of an SDK launch, also saved as JSON under "sdkParams".
     */
    private var getInitialExtras: HashMap<String, String>? = null
    private var screenName: String? = null
    private var scParam: String? = null
    private var smsReceiver: SmsBroadcastReceiver? = null
    private var processor: Processor? = null
    internal lateinit var drawerBackgroundImage: ImageView
    private lateinit var homeGridItems: MutableList<HomeGridPojo>
    /**
     * The list swapped out of the drawer on entering a submenu; closeSubMenu swaps it back.
     */
    private var parentMenuItems: MutableList<MenuDetails>? = null
    /**
     * Submenu lists keyed by the menuItemName of their head item, filled by addDrawerContent.
     */
    private lateinit var subMenus: MutableMap<String, MutableList<MenuDetails>>
    /**
     * Filled from the "status" extra, then overwritten by "link_param" when that extra is present.
     */
    private var statusParam: String? = null
    private var appConfig: XipApp? = null
    internal var divider: View? = null
    internal lateinit var activeDrawerFragment: RelativeLayout
    internal val tag: String = DashboardActivity::class.java.name
    /**
     * True for an intent with "SdkLaunch", or while a pending launch intent carries
     * "invokeMethod".
     */
    private var sdkLaunch = false
    private var batteryUpdateAction = "local_battery_update"
    private var signalUpdateAction = "local_signal_update"
    /**
     * True while the drawer shows a submenu. It makes back and drawer-close return to the parent
     * list.
     */
    private var inSubMenu = false
    internal var preferences: AppPreferences? = null
    internal var dashboardContentTag = "dashboard_content"
    internal var mainContentTag = "main_content"
    private var dashboardUrl = "http://demo.vendor.example:4433/XipAPP_Dashboard/index.php"
    /**
     * Picks one of the offer hints in loadHomeGrid.
     */
    private val random = SecureRandom()
    /**
     * Action of the local broadcasts that carry digit, enter and delete keys.
     */
    private var keyEventAction = "local_key_event"
    /**
     * Counts F3 and F4 down events since the last release of that key; onKeyDown opens settings
     * past four.
     */
    private var f3PressCount = 0
    private var f4PressCount = 0
    /**
     * Moves the floating overlay window when it fires.
     */
    private var wifiStateReceiver: BroadcastReceiver

    /**
     * The receiver does nothing unless an overlay exists and its view is attached to a window
     * manager.
     */
    init {
        this.wifiStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (floatingWindow != null) {
                    val overlay = floatingWindow!!
                    val view = overlay.view
                    if (view != null && overlay.windowManager != null) {
                        // The overlay view, added to the window manager, carries its window's params.
                        val layoutParams = view.layoutParams
                        val offset = ScreenUtils.getScreenOffset(overlay.activity)
                        // onReceive runs on the main thread here, so runOnUiThread runs the
                        // updater at once; it applies the params itself, and updateViewLayout again.
                        overlay.activity.runOnUiThread(FloatingWindowUpdater(overlay, offset))
                        overlay.windowManager.updateViewLayout(overlay.view, layoutParams)
                    }
                }
            }
        }
    }

    /**
     * Order matters here: views and dialog managers are bound before the intent is read. The
     * engine is made only after deepLinkCheck declines the intent, because a handled link returns
     * early and leaves xlaEngine null.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Published to the companion so the key handler and result handler reach the current host.
        // onDestroy clears it only if it still points here.
        instance = this
        this.setContentView(R.layout.activity_base_nfc)
        this.preferences = AppPreferences(this)
        this.processor = Processor()
        // The !! makes a layout that lacks any of these views fail at once with a
        // NullPointerException.
        this.parentLayout = this.findViewById<RelativeLayout>(R.id.parent_layout)!!
        this.initialProgressBar = this.findViewById<ProgressBar>(R.id.progressBar1)!!
        this.activeDrawerFragment = this.findViewById<RelativeLayout>(R.id.active_drawer_fragment)!!
        this.drawerBackArrow = this.findViewById<Toolbar>(R.id.drawer_back_arrow)!!
        this.menuHomeLayout = this.findViewById<TableLayout>(R.id.menu_home_layout)!!
        this.drawerBackArrow.setOnClickListener(DrawerBackClickListener(this))
        // Both BKS key stores are loaded once and kept for the whole process.
        try {
            // A failed open or load leaves the store null, so the next host's onCreate tries
            // again.
            if (XipApp.keyStore == null) {
                var stream: InputStream? = null
                try {
                    stream = this.assets.open("keystore.bks")
                    stream.reset()
                    XipApp.keyStore = KeyStore.getInstance("BKS")
                    XipApp.keyStore.load(stream, XipUtils.decodeSecret("KEYSTORE_PASSWORD").toCharArray())
                } catch (e: Exception) {
                    XipApp.keyStore = null
                } finally {
                    stream?.close()
                }
            }

            if (XipApp.p2pKeyStore == null) {
                var stream: InputStream? = null
                try {
                    stream = this.assets.open("p2pkeystore.bks")
                    stream.reset()
                    XipApp.p2pKeyStore = KeyStore.getInstance("BKS")
                    XipApp.p2pKeyStore.load(stream, XipUtils.decodeSecret("KEYSTORE_PASSWORD").toCharArray())
                } catch (e: Exception) {
                    XipApp.p2pKeyStore = null
                } finally {
                    stream?.close()
                }
            }
        } catch (e: IOException) {
            if (DebugConfig.enabled) {
                e.printStackTrace()
            }
        }

        // scanResultLauncher is the manager that the back key, the key timer and onDestroy use.
        this.scanResultLauncher = DialogManager(this)
        this.alertDialogManager = DialogManager(this)
        this.popupDialogManager = DialogManager(this)
        this.appConfig = XipApp.getInstance()
        // Reset for each new host; it is set again only by a drawer item that opens a native
        // screen whose name contains "xla".
        XlaSession.xlaLaunchedFromMenu = false
        // Kept so that onResume can check for the "SplashLaunch" extra.
        this.childIntent = this.intent
        // Each extra is read only when present, so a plain launch leaves these fields null.
        if (this.intent.hasExtra("xla")) {
            this.xlaName = this.intent.extras!!.get("xla")!!.toString()
        }
        if (this.intent.hasExtra("screen")) {
            // The screen name and its params list are read as a pair.
            this.screenName = this.intent.extras!!.get("screen") as String?
            this.params = this.intent.getSerializableExtra("params") as List<String>?
        }
        if (this.intent.hasExtra("methodName")) {
            this.methodName = this.intent.extras!!.get("methodName")!!.toString()
        }
        if (this.intent.hasExtra("sc")) {
            this.scParam = this.intent.extras!!.get("sc")!!.toString()
        }
        if (this.intent.hasExtra("status")) {
            this.statusParam = this.intent.extras!!.get("status")!!.toString()
        }
        if (this.intent.hasExtra("len")) {
            this.lengthParam = this.intent.extras!!.get("len")!!.toString()
        }
        // Read after "status", so a link_param extra replaces the status value in statusParam.
        if (this.intent.hasExtra("link_param")) {
            this.statusParam = this.intent.extras!!.get("link_param")!!.toString()
        }
        // An SDK launch keeps its params map and also saves it as JSON under "sdkParams". A
        // missing map is saved as the JSON null literal.
        if (this.intent.hasExtra("SdkLaunch")) {
            this.sdkLaunch = true
            this.getInitialExtras = this.intent.extras!!.get("params") as HashMap<String, String>?
            val sdkPreferences = AppPreferences(this)
            val sdkParams = this.getInitialExtras
            val gson = Gson()
            val json = if (sdkParams == null) gson.toJson(JsonNull.INSTANCE) else gson.toJson(sdkParams, sdkParams.javaClass)
            sdkPreferences.prefs.edit().putString("sdkParams", json).apply()
        }
        // A pending launch intent that asks for a method to invoke also counts as an SDK launch.
        if (XipApp.getLaunchIntent() != null && XipApp.getLaunchIntent().getStringExtra("invokeMethod") != null) {
            this.sdkLaunch = true
        }
        // The launch intent is handed to this host under the "intent" extra and then cleared, so
        // only one host consumes it.
        this.intent.putExtra("intent", XipApp.getLaunchIntent())
        XipApp.setLaunchIntent(null)
        this.rightBackgroundImage = this.findViewById<ImageView>(R.id.right_background_image)!!
        this.drawerBackgroundImage = this.findViewById<ImageView>(R.id.drawer_background)!!
        this.parentToolbar = this.findViewById<Toolbar>(R.id.parent_toolbar)!!
        this.toobarLay = this.findViewById<RelativeLayout>(R.id.toobar_lay)!!
        this.toolbarArrow = this.findViewById<Toolbar>(R.id.toolbar_arrow_layout)!!
        this.toolbarArrow.setNavigationOnClickListener(ToolbarBackClickListener(this))
        this.drawerMenuItems = ArrayList()
        this.subMenus = HashMap()
        this.drawerLayout = this.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        this.drawerToggle = ActionBarDrawerToggle(this, this.drawerLayout, this.parentToolbar, R.string.app_name, R.string.app_name)
        this.drawerLayout!!.setDrawerListener(this.drawerToggle)
        this.drawerToggle!!.syncState()
        this.drawerToggle!!.syncState()
        this.listView = this.findViewById<ListView>(R.id.listView)!!
        this.inSubMenu = false
        this.activeDrawerFragment.setVisibility(View.VISIBLE)
        this.drawerBackArrow.setVisibility(View.GONE)
        // Mode "2" is the top-level drawer list; the item listener switches the adapter to mode
        // "3" for a submenu.
        val adapter = MenuAdapter("2", this, R.layout.list_view_item_row, R.layout.drawer_layout_category, this.drawerMenuItems)
        this.drawerAdapter = adapter
        this.listView.setAdapter(adapter)
        this.listView.setOnItemClickListener(DrawerItemClickListener())
        this.listView.setItemChecked(0, true)
        this.listView.setSelection(0)
        // This listener is added next to the toggle. It starts the drawer XLA when the drawer
        // opens and resets the list when it closes.
        this.drawerLayout!!.addDrawerListener(DrawerListenerAdapter(this))
        val layout = this.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        this.drawerLayout = layout
        if (layout != null) {
            // Lock mode 1 keeps the drawer closed and unswipeable until menuVisible(true) unlocks
            // it.
            layout.setDrawerLockMode(1)
        }
        this.parentToolbar?.setVisibility(View.GONE)
        this.homeMenuItems = ArrayList()
        this.homeGridItems = ArrayList()
        this.findViewById<FrameLayout>(R.id.fragment_grid)!!.setVisibility(View.VISIBLE)
        this.homeGridFragment = GridPagerFragment()
        // Starts as a 4-column, 3-row grid over an empty list; loadHomeGrid later sizes it from
        // MenuRegistry.gridColumns and gridRows.
        this.homeGridFragment.setGridData(4, 3, this.homeGridItems)
        val fragmentManager: FragmentManager = this.supportFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.add(R.id.fragment_grid, this.homeGridFragment)
        transaction.commit()
        this.menuHomeLayout.setVisibility(View.GONE)
        this.progressBar = this.findViewById<ProgressBar>(R.id.progressBar)!!
        this.progressBar!!.indeterminateDrawable.setColorFilter(this.resources.getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN)
        this.titleText = this.findViewById<TextView>(R.id.title_text)!!
        this.divider = this.findViewById<View>(R.id.divider)!!
        this.scrollView = this.findViewById<ScrollView>(R.id.scrollView)!!
        this.scrollView.setAlpha(0f)
        XipApp.screenActive = true
        if (deepLinkCheck(this.xlaEngine, this.intent)) {
            this.lastNewIntent = null
            return
        }

        // Reuses the engine that an earlier host of this process left, when there is one.
        this.xlaEngine = AppManager.getInstance()
        // The first host of the process, and each host asked for an XLA, opens the session and starts it.
        if (this.xlaEngine == null || this.xlaName != null) {
            PosApplication.setXlaStarted(false)
            RegistrationState.firstRun = true
            AppManager.setInstance(AppManager(this, methodName, params, getInitialExtras, statusParam, sdkLaunch, scParam, lengthParam, false))
            this.xlaEngine = AppManager.getInstance()
            // the device activation XLA runs through the first commit's step for it
            if (this.xlaName == "ActivateDev") ActivateDevTask(this).run() else this.xlaEngine!!.startXla(this.xlaName ?: "", "", "")
        }
        o.DeviceIdentifier.deviceId(this) as String
        // 0 is ConnectionResult.SUCCESS, so the SMS listener starts only when Play services are
        // usable.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == 0) {
            this.startSmsListener()
        }
    }

    /**
     * Registers a fresh receiver for SMS_RETRIEVED and asks the SMS Retriever API to listen. Each
     * call makes a new receiver, so the old one must be unregistered first, as onSmsReceived and
     * onSmsTimeout do. An exception is printed, and the host goes on without SMS retrieval.
     */
    private fun startSmsListener() {
        try {
            val receiver = SmsBroadcastReceiver()
            this.smsReceiver = receiver
            receiver.listener = this
            val filter = IntentFilter()
            filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            this.registerReceiver(this.smsReceiver, filter)
            val task = SmsRetriever.getClient(this).startSmsRetriever()
            task.addOnSuccessListener { }
            task.addOnFailureListener { }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each receiver handles one message: it is unregistered, the SMS is handled, and a new
     * listener is armed for the next one.
     */
    override fun onSmsReceived() {
        val receiver = this.smsReceiver
        if (receiver != null) {
            this.unregisterReceiver(receiver)
            this.handleSms()
            this.startSmsListener()
        }
    }

    /**
     * A timeout re-arms the listener the same way without handling a message.
     */
    override fun onSmsTimeout() {
        this.unregisterReceiver(this.smsReceiver)
        this.startSmsListener()
    }

    /**
     * Only "horizontal" is applied; any other value leaves the fragment's orientation as it was.
     */
    override fun homeGridOrientation(orientation: String) {
        if (orientation == "horizontal") {
            val fragment = this.homeGridFragment
            fragment.orientation = orientation
            val adapter = fragment.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds homeMenuItems and homeGridItems side by side from MenuRegistry.preferredItems, so
     * grid tile i is menu item i, which onItemClick relies on. It does nothing while
     * preferredItems is null. It also picks an offer hint and starts the home-active XLA on a new
     * thread.
     */
    private fun loadHomeGrid() {
        if (MenuRegistry.preferredItems != null) {
            this.homeMenuItems.clear()
            this.homeGridItems.clear()
            if (MenuRegistry.preferredItems != null) {
                // As in the drawer, a logged-in user's XLA tiles stay only if their group permits them.
                val permitted = this.appConfig!!.userProfile?.permittedXlas
                this.homeMenuItems.addAll(MenuRegistry.preferredItems.filter {
                    // A tile named "Pay" stays only if the permitted map has the key "Pay.xla".
                    // Non-XLA items, and users without a permission map, keep every tile.
                    permitted == null || !MenuUtils.isXlaItem(it) || permitted.containsKey(if (it.menuItemName.contains(".xla")) it.menuItemName else it.menuItemName + ".xla")
                })
            }

            for (i in this.homeMenuItems.indices) {
                // The label is looked up by the name without ".xla", and the bare name is the
                // fallback: "Pay.xla" shows the label for "Pay", or "Pay" itself.
                val name = this.homeMenuItems[i].menuItemName.replace(Regex("\\.xla"), "")
                var label = this.appConfig!!.getLabels(this)[name] as String?
                if (label == null) {
                    label = name
                }

                val pojo = HomeGridPojo()
                // A missing or undecodable icon gives a null bitmap.
                pojo.setHomeGridImage(toBitmap(this.appConfig!!.icons?.get(name)))
                pojo.setHomeGridName(label)
                this.homeGridItems.add(pojo)
            }

            this.homeGridFragment.setGridData(MenuRegistry.gridColumns, MenuRegistry.gridRows, this.homeGridItems)
            this.activeFragment = this.findViewById<RelativeLayout>(R.id.active_fragment)!!
            val offersText = this.findViewById<TextView>(R.id.tvOffersText)!!
            offersText.setOnClickListener(OffersClickListener(this))
            val config = this.appConfig!!
            // nextInt(3) gives 0, 1 or 2, an index into the three hints added below.
            val nextInt = this.random.nextInt(3)
            // The hint list is rebuilt on each call, so earlier hints are replaced.
            config.offerHints = ArrayList()
            val hint = app.NotificationLink()
            hint.title = config.applicationContext.getString(R.string.notification_hint)
            hint.url = "http://www.vendor.example/usecases"
            config.offerHints.add(hint)
            val hint1 = app.NotificationLink()
            hint1.title = config.applicationContext.getString(R.string.notification_hint)
            hint1.url = "http://www.vendor.example/usecases"
            config.offerHints.add(hint1)
            val hint2 = app.NotificationLink()
            hint2.title = config.applicationContext.getString(R.string.notification_hint)
            hint2.url = "http://www.vendor.example/usecases"
            config.offerHints.add(hint2)
            config.currentOfferHint = config.offerHints[nextInt]
            offersText.text = this.appConfig!!.currentOfferHint.title
            // Runs off the UI thread. The engine is made on the first run and reused after that,
            // and nothing starts while MenuRegistry has no home XLA.
            val runnable = Runnable {
                if (homeActiveEngine == null) {
                    homeActiveEngine = AppManager(this, methodName, params, getInitialExtras, statusParam, sdkLaunch, scParam, lengthParam, true)
                }
                if (MenuRegistry.homeXla != null) {
                    homeActiveEngine!!.startXla(MenuRegistry.homeXla.name, "", "homeactive")
                }
            }
            Thread(runnable).start()
        }
    }

    /**
     * Swaps the current and parent lists back. drawerMenuItems becomes the top-level list again,
     * parentMenuItems holds the submenu just left, and the adapter redraws in mode "2".
     */
    private fun closeSubMenu() {
        val items = this.drawerMenuItems
        this.drawerMenuItems = this.parentMenuItems
        this.parentMenuItems = items
        this.activeDrawerFragment.setVisibility(View.VISIBLE)
        this.drawerBackArrow.setVisibility(View.GONE)
        this.drawerAdapter!!.refresh("2", this, R.layout.list_view_item_row, R.layout.drawer_layout_category, this.drawerMenuItems)
        this.inSubMenu = false
    }

    /**
     * Publishes this host's XLA name to the session on every start, so the name is restored when
     * the host comes back to the front.
     */
    public override fun onStart() {
        super.onStart()
        XlaSession.currentXlaName = this.xlaName
        XlaSession.getStatus().xlaName = this.xlaName
    }

    public override fun onResume() {
        super.onResume()
        // Android calls onNewIntent before onResume, so a link that arrived while the host was
        // running is checked here.
        if (deepLinkCheck(this.xlaEngine, this.lastNewIntent)) {
            this.lastNewIntent = null
            return
        }
        this.lastNewIntent = null
        // A link refused in onCreate leaves the host without an engine: it only shows why.
        val engine = this.xlaEngine ?: return
        engine.checkNfcEnabled("onResume")
        // The first resume after a splash launch only clears the flag. Later resumes run the sync
        // and the saved-SMS check.
        if (XipApp.splashPending && this.childIntent?.hasExtra("SplashLaunch") == true) {
            XipApp.splashPending = false
            return
        }
        XipApp.splashPending = false
        // The sync runs on a new thread on each resume.
        Thread(ResumeSyncTask(this)).start()
        checkSavedSms(engine)
        // Set last, so from here on the engine calls back into this host.
        engine.uiCallback = this
    }

    /**
     * Runs on the thread that startDashboard creates. The drawer engine is made once and keeps the
     * first call's params. Each call restarts the drawer XLA with the page tag "dashboard", which
     * routes its screens to dashboardRenderer.
     */
    internal fun startDashboardEngine() {
        XipApp.dashboardLoaded = true
        val name = MenuRegistry.drawerXla.name
        if (this.dashboardEngine == null) {
            XipApp.screenActive = true
            this.dashboardEngine = AppManager(this, name, this.params, this.getInitialExtras, this.statusParam, this.sdkLaunch, this.scParam, this.lengthParam, false)
        }

        this.dashboardEngine!!.startXla(name, "", "dashboard")
    }

    /**
     * The engine's processDetectedTap is looked up by name and called reflectively with this host
     * and the new intent. With no engine yet, the intent is only kept for onResume.
     */
    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val engine = this.xlaEngine
        if (engine != null) {
            val invoker = engine.invoker
            invoker.call(invoker.findMethod("processDetectedTap", Activity::class.java, Intent::class.java), this, intent)
        }
        this.lastNewIntent = intent
    }

    /**
     * Tells the engine to deactivate unless the drawer is open. Then the first matching step
     * applies: leave a submenu, close an open drawer, finish when the host was started from a
     * service, or else ask before exiting.
     */
    override fun onBackPressed() {
        // 8388611 is Gravity.START, the side the navigation drawer opens from.
        try {
            val drawerOpen = this.drawerLayout!!.isDrawerOpen(8388611)
            if (!drawerOpen) {
                val engine = this.xlaEngine!!
                val invoker = engine.invoker
                invoker.call(invoker.findMethod("deActivate"))
            }
        } catch (e: Exception) {
        }
        // The app is marked as not in the foreground even when the press only closes the drawer or
        // a submenu.
        XipApp.setForeground(false)
        try {
            if (!this.inSubMenu) {
                val drawerOpen = this.drawerLayout!!.isDrawerOpen(8388611)
                if (drawerOpen) {
                    this.drawerLayout!!.closeDrawer(8388611)
                    return
                }

                if (this.intent.getBooleanExtra("isFromService", false)) {
                    this.finish()
                    return
                }
                this.scanResultLauncher!!.showExitDialog(this)
                return
            }
            this.closeSubMenu()
        } catch (e: Exception) {
        }
    }

    /**
     * Resources are released on both pause and stop; onStop ignores an IllegalArgumentException
     * from the release.
     */
    public override fun onPause() {
        super.onPause()
        this.xlaEngine?.releaseResources()
    }

    public override fun onStop() {
        super.onStop()
        try {
            this.xlaEngine?.releaseResources()
        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Tears down in order: the static instance, the key timer, the SMS receiver, the builders' key
     * receivers, the Bluetooth module and overlay, the dialogs, the shared timers, and last the
     * Lua states and the session. Several steps have their own catch, so a failure there does not
     * skip the ones after it.
     */
    public override fun onDestroy() {
        super.onDestroy()
        // Cleared only if it still points here, so a newer host that was created before this one
        // is destroyed keeps its reference.
        if (instance === this) instance = null
        this.keyTimer?.cancel()
        this.keyTimer = null
        try {
            // Unregistering a receiver that is no longer registered throws
            // IllegalArgumentException, which is ignored.
            this.smsReceiver?.let { this.unregisterReceiver(it) }
        } catch (e: IllegalArgumentException) {
        }
        this.smsReceiver = null
        // Each screen builder's key receiver holds this host, so it goes with it.
        for (renderer in arrayOf<CustomViewController?>(this.dashboardRenderer, this.homeRenderer, this.layoutRenderer)) {
            renderer?.let { LocalBroadcastManager.getInstance(this).unregisterReceiver(it.receiver) }
        }
        try {
            val engine = this.xlaEngine
            if (engine != null) {
                // The Bluetooth module is stopped, and its receiver is unregistered from the
                // activity it was built with. A failure there is printed only in debug.
                val modules = engine.modules
                if (modules != null) {
                    val bluetooth = modules.bluetoothModule
                    if (bluetooth != null) {
                        bluetooth.stop()
                        val context = bluetooth.activity
                        try {
                            context.unregisterReceiver(bluetooth.receiver)
                        } catch (e: Exception) {
                            if (DebugConfig.enabled) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                val overlay = engine.floatingWindow
                overlay?.dismiss()
            }
        } catch (e: Exception) {
            if (DebugConfig.enabled) {
                e.printStackTrace()
            }
        }

        try {
            SavedXlaState(this)
            if (!SavedXlaState.status.equals("0")) {
                SavedXlaState.status.equals("3")
            }
        } catch (e: Exception) {
            e.message
        }

        val dialogManager = this.scanResultLauncher!!
        dialogManager.loadingDialog?.cancel()
        dialogManager.exitDialog?.cancel()
        // Every timer in the shared registry is cancelled, then the map is emptied.
        if (TimerRegistry.timers != null) {
            for (entry in TimerRegistry.timers.entries) {
                System.out.println("${entry.key} = ${entry.value}")
                val timer = TimerRegistry.timers[entry.key]
                timer!!.cancel()
            }
            TimerRegistry.timers.clear()
        }

        try {
            val engine = this.xlaEngine
            if (engine != null) {
                val runner = engine.writer
                if (runner != null) {
                    val states = runner.luaStates
                    if (states != null) {
                        // Each of the runner's Lua states is removed from the process-wide pool at
                        // its first match. The pool's size is read on every pass because a removal
                        // shrinks it.
                        for (entry in states.entries) {
                            val state = runner.luaStates[entry.key]
                            var i = 0
                            while (i < LuaStatePool.all().size) {
                                val registered = LuaStatePool.get(i)
                                if (registered != null && registered.equals(state)) {
                                    LuaStatePool.remove(registered)
                                    break
                                }
                                i++
                            }
                        }
                        // The runner's own map is cleared only after the pool is purged, because
                        // the loop reads from it.
                        runner.luaStates.clear()
                    }
                }
            }
            XlaSession.reset()
        } catch (e: Exception) {
            if (DebugConfig.enabled) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The divider and the progress bar take turns; setTitleText shows the divider again.
     */
    override fun enableProgress() {
        this.divider?.setVisibility(View.GONE)
        this.progressBar?.setVisibility(View.VISIBLE)
    }

    override fun setTitleText(text: String) {
        this.divider!!.visibility = View.VISIBLE
        this.titleText.visibility = View.VISIBLE
        this.titleText.text = text
    }

    /**
     * A click on the icon hands the given number to PrintClickListener.
     */
    override fun enablePrintIcon(bitmap: Bitmap, number: String) {
        val printImageView = this.findViewById<ImageView>(R.id.print_image)!!
        printImageView.visibility = View.VISIBLE
        printImageView.setImageBitmap(bitmap)
        printImageView.setOnClickListener(PrintClickListener(this, number))
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on a
     * string it cannot parse.
     */
    override fun changeBackground(color: String) {
        this.parentLayout.setBackgroundColor(Color.parseColor(color))
    }

    /**
     * The task is posted to the UI thread, so this callback may come from any thread.
     */
    override fun enableBackgroundImage(value: String, params: RelativeLayout.LayoutParams) {
        this.runOnUiThread(BackgroundImageTask(this, params, value))
    }

    /**
     * Only "dashboard" and "main" are handled. Each is shown 15000 ms (15 s) later through a
     * Handler on the calling thread's looper; other tags are ignored.
     */
    override fun showContent(methodName: String, pageTag: String) {
        if (pageTag == "dashboard") {
            Handler().postDelayed(ShowDashboardTask(this), 15000L)
            return
        }

        if (pageTag == "main") {
            Handler().postDelayed(ShowMainContentTask(this), 15000L)
        }
    }

    /**
     * Lock mode 0 unlocks the drawer while the toolbar shows. Mode 1 locks it closed and hides the
     * toolbar.
     */
    override fun menuVisible(visible: Boolean) {
        if (visible) {
            this.parentToolbar!!.setVisibility(View.VISIBLE)
            this.drawerLayout?.setDrawerLockMode(0)
            this.parentToolbar!!.setVisibility(View.VISIBLE)
            return
        }
        this.drawerLayout?.setDrawerLockMode(1)
        this.parentToolbar!!.setVisibility(View.GONE)
    }

    /**
     * Entry page type 6 fills the drawer from the main menus and type 4 from the regular menus;
     * any other type leaves it empty. With a permission map, the list is narrowed and the
     * home/menu split is saved per user. With no profile and nothing stored, every XLA item goes
     * to home. Type 4 then shows the home grid.
     */
    override fun addDrawerContent(entryPagetype: Int) {
        if (MenuRegistry.menuItemsMain != null) {
            this.drawerMenuItems!!.clear()
            this.subMenus.clear()
            if (entryPagetype == 6) {
                if (MenuRegistry.menuItemsMain != null) {
                    this.drawerMenuItems!!.addAll(MenuRegistry.menuItemsMain)
                }

                if (MenuRegistry.submenusMain != null) {
                    this.subMenus.putAll(MenuRegistry.submenusMain)
                }
            } else if (entryPagetype == 4) {
                if (MenuRegistry.menuItems != null) {
                    this.drawerMenuItems!!.addAll(MenuRegistry.menuItems)
                }

                if (MenuRegistry.submenus != null) {
                    this.subMenus.putAll(MenuRegistry.submenus)
                }
            }

            val items = this.drawerMenuItems
            if (items != null) {
                val response = AppPreferences(this)
                // Only its emptiness is used: a stored home list keeps the no-profile default
                // below from overwriting it.
                val builder = StringBuilder(response.prefs.getString("PreferredHomeItems", "")!!)
                val profile = this.appConfig!!.userProfile
                if (profile != null) {
                    val map = profile.permittedXlas
                    if (map != null) {
                        // Starts with a space, so for permitted items Pay and Topup the value is "
                        // |Pay|Topup".
                        val enabledNames = StringBuilder(" ")
                        val visibleItems = ArrayList<MenuDetails>()
                        for (details in items) {
                            if (MenuUtils.isXlaItem(details)) {
                                var menuItemName = details.menuItemName
                                if (!menuItemName.contains(".xla")) {
                                    menuItemName = "$menuItemName.xla"
                                }
                                if (map.containsKey(menuItemName)) {
                                    visibleItems.add(details)
                                    enabledNames.append("|")
                                    enabledNames.append(details.menuItemName.replace(".xla", ""))
                                }
                                continue
                            }
                            visibleItems.add(details)
                        }
                        // The drawer shows only the items that stay.
                        items.retainAll(visibleItems)

                        // Both maps are keyed by user name and hold the same pipe-joined form.
                        var activeMap = readMap(response, "ACTIVE_XLA_MAP")
                        var inactiveMap = readMap(response, "IN_ACTIVE_XLA_MAP")
                        val profileId = this.appConfig!!.userProfile.userName
                        // A user seen for the first time gets every enabled item as active and
                        // none as inactive, saved before the split below.
                        if (activeMap[profileId] == null) {
                            activeMap = HashMap(activeMap)
                            activeMap[profileId] = enabledNames.toString()
                            val activeJson = Gson().toJson(activeMap, activeMap.javaClass)
                            response.prefs.edit().putString("ACTIVE_XLA_MAP", activeJson).apply()
                            inactiveMap = HashMap(inactiveMap)
                            inactiveMap[profileId] = " "
                            val inactiveJson = Gson().toJson(inactiveMap, inactiveMap.javaClass)
                            response.prefs.edit().putString("IN_ACTIVE_XLA_MAP", inactiveJson).apply()
                        }

                        val activeNames = ArrayList<String>()
                        val inactiveNames = ArrayList<String>()
                        val activeValue = activeMap[profileId]
                        val inactiveValue = inactiveMap[profileId]
                        if (activeValue != null && !activeValue.isEmpty()) {
                            // Splitting " |Pay|Topup" on the pipe gives " ", "Pay" and "Topup".
                            // The lone space is skipped further down.
                            Collections.addAll(activeNames, *activeValue.split(Regex("\\|")).dropLastWhile { it.isEmpty() }.toTypedArray())
                            if (inactiveValue != null && inactiveValue.contains("\\|")) {
                                Collections.addAll(inactiveNames, *inactiveValue.split(Regex("\\|")).dropLastWhile { it.isEmpty() }.toTypedArray())
                            } else {
                                inactiveNames.add(" ")
                            }
                        }

                        // Collects every visible XLA name, for example "|Pay|Topup|Bills". Active
                        // names are tested against it as substrings.
                        val xlaNames = StringBuilder()
                        for (i in visibleItems.indices) {
                            val menuItemName = visibleItems[i].menuItemName
                            if (menuItemName.contains(".xla")) {
                                xlaNames.append("|")
                                xlaNames.append(menuItemName.replace(".xla", ""))
                            }
                        }

                        val homeItems = StringBuilder(" ")
                        val menuItems = StringBuilder(" ")
                        // An active name that is still offered goes to home; one that is no longer
                        // offered goes to the menu list.
                        for (name in activeNames) {
                            if (name != " ") {
                                if (xlaNames.toString().contains(name)) {
                                    homeItems.append("|")
                                    homeItems.append(name)
                                } else {
                                    menuItems.append("|")
                                    menuItems.append(name)
                                }
                            }
                        }

                        // Every visible XLA that is not already on home is added to the menu list,
                        // so each offered XLA ends up on one side.
                        for (details in visibleItems) {
                            val menuItemName = details.menuItemName
                            if (menuItemName.contains(".xla")) {
                                val name = menuItemName.replace(".xla", "")
                                if (!homeItems.toString().contains(name)) {
                                    menuItems.append("|")
                                    menuItems.append(name)
                                }
                            }
                        }

                        // Saved both as the current preference keys and as this user's entries in
                        // the per-user maps.
                        response.prefs.edit().putString("PreferredHomeItems", homeItems.toString()).apply()
                        response.prefs.edit().putString("PreferredMenuItems", menuItems.toString()).apply()
                        activeMap[this.appConfig!!.userProfile.userName] = homeItems.toString()
                        inactiveMap[this.appConfig!!.userProfile.userName] = menuItems.toString()
                        mergeMap(response, "ACTIVE_XLA_MAP", activeMap)
                        mergeMap(response, "IN_ACTIVE_XLA_MAP", inactiveMap)
                    }
                } else if (builder.length == 0) {
                    // With no profile and nothing stored yet, every XLA drawer item goes to home.
                    val homeItems = StringBuilder(" ")
                    for (details in items) {
                        if (MenuUtils.isXlaItem(details)) {
                            var menuItemName: String? = details.menuItemName
                            if (menuItemName != null && menuItemName.contains(".xla")) {
                                menuItemName = menuItemName.replace(Regex("\\.xla"), "")
                            }
                            homeItems.append("|")
                            homeItems.append(menuItemName)
                        }
                    }

                    response.prefs.edit().putString("PreferredHomeItems", homeItems.toString()).apply()
                }
            }
            this.drawerAdapter!!.notifyDataSetChanged()
        }

        // Page type 4 swaps the content layout for the home grid and unlocks the drawer.
        if (entryPagetype == 4) {
            this.menuHomeLayout.setVisibility(View.VISIBLE)
            this.parentLayout.setVisibility(View.GONE)
            this.menuVisible(true)
            this.loadHomeGrid()
        }

        val runnable = Runnable {
            if (homeActiveEngine == null) {
                homeActiveEngine = AppManager(this, methodName, params, getInitialExtras, statusParam, sdkLaunch, scParam, lengthParam, true)
            }
            if (MenuRegistry.homeXla != null) {
                homeActiveEngine!!.startXla(MenuRegistry.homeXla.name, "", "homeactive")
            }
        }
        // loadHomeGrid already starts the home XLA when type 4 finds preferredItems set. This
        // starts it in all other cases, so each call starts it exactly once.
        if (entryPagetype != 4 || MenuRegistry.preferredItems == null) Thread(runnable).start()
        this.activeFragment = this.findViewById<RelativeLayout>(R.id.active_fragment)!!
    }

    override fun enableDrawerBackgroundImage(value: String, params: RelativeLayout.LayoutParams) {
        this.runOnUiThread(DrawerBackgroundImageTask(this, params, value))
    }

    /**
     * toolbarArrow must already have a navigation icon, or the !! throws. The icon is tinted
     * black, and the title is set in bold OpenSans.
     */
    override fun enableBackArrow(toolbarTitle: String) {
        this.toolbarArrow.setVisibility(View.VISIBLE)
        this.toolbarArrow.getNavigationIcon()!!.setColorFilter(this.resources.getColor(R.color.color_black), PorterDuff.Mode.SRC_ATOP)
        val titleView = this.findViewById<WidgetTextView>(R.id.toolbar_title_text)!!
        titleView.text = toolbarTitle
        FontLoader.applyFont(this.applicationContext, titleView, "OpenSans-Bold.ttf")
    }

    /**
     * Only a WidgetTextView is added, and each call adds another one; other views and null are
     * ignored.
     */
    override fun addToToolbar(context: View?) {
        if (context is WidgetTextView) {
            this.toobarLay.visibility = View.VISIBLE
            this.toobarLay.addView(context)
        }
    }

    /**
     * Replaces MenuRegistry.preferredItems with the XLAs of the package's first app that have no
     * cid, then switches to the home layout. A null package gives an empty list. Errors, such as
     * an empty apps list, are caught and printed only in debug.
     */
    override fun addHomeDrawer(xlaPackage: XlaPackage?) {
        try {
            val list = ArrayList<MenuDetails>()
            if (xlaPackage != null) {
                val xlas = xlaPackage.apps[0].manifest.xlas
                for (i in xlas.indices) {
                    if (xlas[i].cid == null) {
                        val details = MenuDetails()
                        details.setCategory(false)
                        details.setMenuIconName(MenuRegistry.getIconName(xlas[i].name))
                        details.setMenuItemName(xlas[i].name)
                        list.add(details)
                    }
                }
            }
            MenuRegistry.preferredItems = ArrayList()
            MenuRegistry.preferredItems.addAll(list)
            this.menuHomeLayout.setVisibility(View.VISIBLE)
            this.parentLayout.setVisibility(View.GONE)
            // loadHomeGrid starts the home-active XLA.
            this.loadHomeGrid()
            this.activeFragment = this.findViewById<RelativeLayout>(R.id.active_fragment)!!
        } catch (e: Exception) {
            if (DebugConfig.enabled) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A resultCode of -1 is Activity.RESULT_OK throughout this method.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var granted = 1
        // An accepted request 1 finishes this host.
        if (requestCode == 1) {
            if (resultCode == -1) {
                this.finish()
                return
            }
        } else if (requestCode == 2) {
            if (resultCode == -1) {
                // Creating the state and writing its saved fields back keeps their values while
                // the state now points at this host.
                val state = SavedXlaState(this)
                val compiledXla = SavedXlaState.compiledXla
                val xlaName = SavedXlaState.xlaName
                val screenName = SavedXlaState.screenName
                val pending = SavedXlaState.pending
                val status = SavedXlaState.status
                state.activity = this
                SavedXlaState.compiledXla = compiledXla
                SavedXlaState.screenName = screenName
                SavedXlaState.xlaName = xlaName
                SavedXlaState.pending = pending
                SavedXlaState.status = status
                return
            }
        } else if (requestCode == 1000) {
            val engine = this.xlaEngine
            if (engine != null) {
                val modules = engine.modules
                if (modules != null) {
                    val bluetooth = modules.bluetoothModule
                    if (bluetooth != null) {
                        if (resultCode == -1) {
                            val name = BluetoothAdapter.getDefaultAdapter().name
                            val deviceId = o.DeviceIdentifier.deviceId(bluetooth.activity)
                            // The Bluetooth name is "XIP" plus the device id from its sixth
                            // character, so "ABCDE12345" gives "XIP12345". The adapter is renamed
                            // only when its name differs.
                            val bluetoothName = StringBuilder("XIP").append(deviceId.substring(5, deviceId.length)).toString()
                            if (name != bluetoothName) {
                                BluetoothAdapter.getDefaultAdapter().setName(bluetoothName)
                                BluetoothAdapter.getDefaultAdapter().name
                            }
                            bluetooth.start()
                            bluetooth.callback.onResult("0")
                            return
                        }
                        // On refusal, a module without an adapter reports an error; otherwise the
                        // enable request is shown again under the same request code.
                        if (bluetooth.adapter == null) {
                            granted = 0
                        } else {
                            val enableIntent = Intent("android.bluetooth.adapter.action.REQUEST_ENABLE")
                            bluetooth.activity.startActivityForResult(enableIntent, 1000)
                        }
                        if (granted == 0) {
                            bluetooth.callback.onError("-1", "Bluetooth permission not givven by user")
                        }
                    }
                }
                return
            }
        } else if (requestCode == 1001) {
            val engine = this.xlaEngine
            if (engine != null) {
                val modules = engine.modules
                if (modules != null) {
                    val bluetooth = modules.bluetoothModule
                    if (bluetooth != null) {
                        // A result code of 120 starts discovery; any other code reports the
                        // discovery as cancelled.
                        if (resultCode == 120) {
                            bluetooth.adapter.startDiscovery()
                            return
                        }
                        bluetooth.callback.onDiscoveryCancelled()
                    }
                }
                return
            }
        } else if (requestCode == 1111 && this.xlaEngine != null) {
            try {
                val extras = data!!.extras
                val result = Intent()
                if (extras != null) {
                    for (key in extras.keySet()) {
                        result.putExtra(key, extras.get(key)!!.toString())
                    }
                    instance!!.intent.putExtra("intent", result)
                }
                val engine = this.xlaEngine!!
                engine.xlaName = engine.currentXla.xlaName
                engine.xlaLoading = false
                val defaultCallback = engine.currentXla.metaFile.meta.run.callback
                // A "callback" extra on the engine activity's intent overrides the callback from
                // the XLA's run metadata.
                val callback = if (engine.activity.intent.hasExtra("callback")) engine.activity.intent.getStringExtra("callback") else defaultCallback
                engine.writer.callFunction(engine.activity, callback, engine.currentXla, engine.extraFirst, engine.extraSecond, engine.sourceTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A release resets the F3 (133) or F4 (134) count. The count therefore passes four only
     * through five down events without a release, as when the key is held and repeats.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == 133) {
            this.f3PressCount = 0
        }

        if (keyCode == 134) {
            this.f4PressCount = 0
        }
        // KeyEventTimerTask reads this flag 200 ms after a pound press.
        this.keyUpReceived = true
        return super.onKeyUp(keyCode, event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Read first, from the event's own meta state; the digit keys give '0' to '9'.
        val keyChar = event.getUnicodeChar(event.metaState).toChar()
        event.startTracking()
        // Pressing F3 or F4 more than four times leaves the app for the system settings.
        if (KioskConfig.hiddenKeysEnabled) {
            if (keyCode == 133) {
                this.f3PressCount++
            }

            if (keyCode == 134) {
                this.f4PressCount++
            }

            if (this.f3PressCount > 4) {
                XlaSession.reset()
                instance!!.finishAffinity()
                // finishAffinity closes this task before the settings screen opens.
                instance!!.startActivityForResult(Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS"), 0)
            }

            if (this.f4PressCount > 4) {
                XlaSession.reset()
                instance!!.finishAffinity()
                instance!!.startActivityForResult(Intent("android.settings.SETTINGS"), 0)
            }
        }

        // Volume down (25), back (4), F3 and F4 never start the timer. Of the other keys, only
        // pound (18) does, and only while scanResultLauncher exists.
        if (keyCode != 25 && keyCode != 4 && keyCode != 133 && keyCode != 134) {
            val dialogManager = this.scanResultLauncher
            if (dialogManager != null && keyCode == 18) {
                this.keyUpReceived = false
                val timer = this.keyTimer
                if (timer != null) {
                    timer.cancel()
                    this.keyTimer = null
                }
                // A new press cancels any pending check. A release within 200 ms leaves
                // keyUpReceived true when the task runs.
                this.keyTimer = Timer()
                this.keyTimer!!.schedule(KeyEventTimerTask(this, event), 200L)
            }
        }

        this.lastKeyCode = keyCode
        event.startTracking()

        when (keyCode) {
            // Key codes 7 to 16 are the digits 0 to 9, and 18 is pound. Each is sent as its
            // character under "key_number" in a local broadcast.
            7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18 -> {
                val text = keyChar.toString()
                val keyIntent = Intent(this.keyEventAction)
                keyIntent.putExtra("key_number", text)
                LocalBroadcastManager.getInstance(this).sendBroadcast(keyIntent)
            }
            else -> {}
        }

        // Call (5) and Enter (66) send "key_enter", and Delete (67) sends "key_delete", each with
        // whatever character getUnicodeChar gave.
        if (keyCode != 5 && keyCode != 66) {
            if (keyCode == 67) {
                val text = keyChar.toString()
                val keyIntent = Intent(this.keyEventAction)
                keyIntent.putExtra("key_delete", text)
                LocalBroadcastManager.getInstance(this).sendBroadcast(keyIntent)
            }
        } else {
            val text = keyChar.toString()
            val keyIntent = Intent(this.keyEventAction)
            keyIntent.putExtra("key_enter", text)
            LocalBroadcastManager.getInstance(this).sendBroadcast(keyIntent)
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Any of the three engines can call this, so the work moves to the UI thread. The screen tag
     * is "dashboard" for the drawer engine, "homeactive" for the home engine, and anything else
     * for the main one.
     */
    override fun onXlaParsedByScreenName(elements: ArrayList<ScreenEntry>, xla: CompiledXLA, runner: LuaBridge, screen: String) {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(Calendar.getInstance().time)
        this.runOnUiThread {
            // Each engine's screens go through their own builder, made with that engine's runner.
            when (screen) {
                "dashboard" -> if (dashboardRenderer == null) dashboardRenderer = render.XlaScreenBuilder(this, this, runner)
                "homeactive" -> if (homeRenderer == null) homeRenderer = render.XlaScreenBuilder(this, this, runner)
                else -> if (layoutRenderer == null) layoutRenderer = render.XlaScreenBuilder(this, this, runner)
            }
            val before = scrollView.getChildAt(0)
            // Runs synchronously here, so the check below sees the scroll view after the update.
            ViewStateUpdater(this, screen, elements, xla, this).run()
            // A screen that went into the scroll view (not a home, drawer or popup screen) is shown in place of the
            // home grid, as showContent's "main" does.
            if (screen == "" && scrollView.getChildAt(0) !== before) ShowMainContentTask(this).run()
        }
    }

    /**
     * The grid position indexes homeMenuItems, which loadHomeGrid fills in grid order; "Pay.xla"
     * loads the XLA "Pay". A category tile or a missing engine does nothing.
     */
    override fun onItemClick(position: Int) {
        if (!this.homeMenuItems[position].isCategory) {
            val engine = this.xlaEngine
            if (engine != null) {
                engine.resetLoading()
                val name = this.homeMenuItems[position].menuItemName.split(Regex("\\.xla"))[0]
                XipApp.reloadScreen = false
                this.xlaEngine!!.loadXla(name, "", null)
            }
        }
    }

    /**
     * This host takes no action on web socket events.
     */
    override fun wsFailure(retryMode: String?, error: String?) {
    }

    override fun wsKeyValueResponse(responseData: MutableMap<Any?, Any?>?, callback: String?) {
    }

    override fun wsProgressUpdate(progress: String?) {
    }

    override fun wsResponse(response: XmsResponse?, callback: String?) {
    }

    override fun wsResponse(response: BinaryResponse?, callback: String?) {
    }

    /**
     * Resolves the tapped row, then acts by its kind. About Us opens its activity, a plain XLA
     * item loads that XLA, a native item starts the activity that WidgetRegistry names, and a
     * submenu head swaps in its child list.
     */
    inner class DrawerItemClickListener : AdapterView.OnItemClickListener {
        private val activity: DashboardActivity = this@DashboardActivity

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            var details: MenuDetails?
            if (position < getDrawerMenuItems(this.activity)!!.size) {
                details = getDrawerMenuItems(this.activity)!![position]
            } else {
                details = null
            }

            if (this.activity.drawerAdapter != null) {
                val adapter = this.activity.drawerAdapter!!
                if (adapter.mode == "3") {
                    details = adapter.expandedItems[position]
                } else {
                    details = adapter.menuItems[position]
                }
            }

            if (details == null) {
                return
            }

            if (details.menuItemName == "About Us") {
                this.activity.drawerLayout!!.closeDrawer(8388611)
                this.activity.startActivity(Intent(this.activity.applicationContext, AboutUsActivity::class.java))
                return
            }

            val category = details.isCategory
            if (!category && !details.isNative && !details.isSubmenuHead) {
                this.activity.drawerLayout!!.closeDrawer(8388611)
                XipApp.reloadScreen = false
                // The drawer closes first, then the part of the name before ".xla" is loaded, so
                // "Pay.xla" loads "Pay".
                this.activity.xlaEngine!!.loadXla(details.menuItemName.split(Regex("\\.xla"))[0], "", null)
                return
            }

            if (details.isNative && !details.isSubmenuHead) {
                val activityClass = common.WidgetRegistry.classFor(details.menuName)
                val extras = common.WidgetRegistry.getParams(details.menuName)
                val intent = Intent(this.activity, activityClass)
                // Each registered param is passed as a Serializable extra.
                if (!extras.isEmpty()) {
                    for (key in extras.keys) {
                        intent.putExtra(key, extras[key] as Serializable?)
                    }
                }

                if (details.menuName.contains("xla")) {
                    XlaSession.xlaLaunchedFromMenu = true
                }

                this.activity.startActivity(intent)
                val drawerOpen = this.activity.drawerLayout!!.isDrawerOpen(8388611)
                if (drawerOpen) {
                    this.activity.drawerLayout!!.closeDrawer(8388611)
                    return
                }
            } else if (details.isSubmenuHead) {
                // The child list is found by the head's menuItemName. The current list is kept as
                // the parent so that closeSubMenu can swap it back.
                val list = this.activity.subMenus[details.menuItemName]
                this.activity.activeDrawerFragment.visibility = View.GONE
                getDrawerBackArrow(this.activity).setVisibility(View.VISIBLE)
                this.activity.drawerAdapter!!.refresh("3", this.activity, R.layout.list_view_item_row, R.layout.drawer_layout_category, list)
                this.activity.parentMenuItems = getDrawerMenuItems(this.activity)
                this.activity.drawerMenuItems = list
                this.activity.drawerAdapter!!.notifyDataSetChanged()
                markInSubMenu(this.activity)
            }
        }
    }

    interface InputTarget {
        fun getFields(): List<FormModel.Field>
        fun getSelectedIndex(): Int
        fun getFieldCount(): Int
    }

    companion object {
        private var wifiTag: String = "wifiStateReceiver"

        @Volatile
        private var instance: Activity? = null

        /**
         * These accessors let DrawerListenerAdapter and the item listener reach the host's private
         * drawer and key state.
         */
        @JvmStatic
        internal fun restoreParentMenu(activity: DashboardActivity) {
            activity.closeSubMenu()
        }

        @JvmStatic
        internal fun markInSubMenu(activity: DashboardActivity): Boolean {
            activity.inSubMenu = true
            return true
        }

        @JvmStatic
        internal fun getDrawerBackArrow(activity: DashboardActivity): Toolbar {
            return activity.drawerBackArrow
        }

        @JvmStatic
        internal fun isInSubMenu(activity: DashboardActivity): Boolean {
            return activity.inSubMenu
        }

        @JvmStatic
        internal fun getDrawerMenuItems(activity: DashboardActivity): MutableList<MenuDetails>? {
            return activity.drawerMenuItems
        }

        @JvmStatic
        internal fun clearKeyUpFlag(activity: DashboardActivity): Boolean {
            activity.keyUpReceived = false
            return false
        }

        /**
         * Base64 flag 0 is DEFAULT. A string or image that cannot be decoded gives null instead of
         * an exception.
         */
        private fun toBitmap(encoded: String?): Bitmap? {
            try {
                val bytes = Base64.decode(encoded, 0)
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: Exception) {
                return null
            }
        }

        /**
         * Same decoding as toBitmap, but callable from other classes in the module.
         */
        @JvmStatic
        internal fun decodeBitmap(encoded: String?): Bitmap? {
            try {
                val bytes = Base64.decode(encoded, 0)
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            } catch (e: Exception) {
                e.message
                return null
            }
        }

        /**
         * Overlays the given entries on the map stored under the key and writes it back, so other
         * users' entries stay. A stored {a=" |X"} merged with {b=" |Y"} saves both entries.
         */
        private fun mergeMap(response: AppPreferences, key: String, map: HashMap<String, String>) {
            val json = response.prefs.getString(key, "")
            val stored = Gson().fromJson(json, HashMap::class.java) as HashMap<String, String?>?
            for (entryKey in map.keys) {
                stored!![entryKey] = map[entryKey]
            }

            val gson = Gson()
            val merged = if (stored == null) gson.toJson(JsonNull.INSTANCE) else gson.toJson(stored, stored.javaClass)
            response.prefs.edit().putString(key, merged).apply()
        }

        /**
         * An absent key reads as "", which Gson parses to null, so the result is an empty map.
         */
        private fun readMap(response: AppPreferences, key: String): HashMap<String, String> {
            val json = response.prefs.getString(key, "")
            val map = Gson().fromJson(json, HashMap::class.java) as HashMap<String, String>?
            return map ?: HashMap()
        }

        /**
         * Called each time the drawer opens. The drawer XLA starts on a new thread, and only when
         * MenuRegistry names one.
         */
        @JvmStatic
        internal fun startDashboard(activity: DashboardActivity) {
            if (MenuRegistry.drawerXla != null && MenuRegistry.drawerXla.name != null) {
                val runnable = Runnable { activity.startDashboardEngine() }
                Thread(runnable).start()
            }
        }

        /**
         * Looks the name up among this package's drawables. An unknown name yields id 0, for which
         * getDrawable throws Resources.NotFoundException.
         */
        @JvmStatic
        fun getDrawableByName(context: Context, name: String): Drawable {
            return context.resources.getDrawable(context.resources.getIdentifier(name, "drawable", context.packageName))
        }
    }
}
