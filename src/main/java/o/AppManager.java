/*
 * Loads, caches and runs compiled XLA scripts for one activity, and receives the callbacks of the
 * XLA loader, the web-socket request manager and triggers. A request from startXla,
 * startXlaWithOptions, trigger, smsTrigger, loadXla or reloadXla sets xlaName, screenPath and
 * mode, then calls revalidateXlaOrigin. That method either reuses an entry of xlaRegistry or has
 * the XlaLoader load or compile the XLA. The parse callbacks then choose a script by mode,
 * autoLaunch and the process-wide started flag, and run it through the LuaBridge writer.
 * xlaLoading stops a second start while one is running; the parse callbacks, wsFailure and
 * resetLoading clear it. Web-socket results become UI-thread tasks keyed by the load request id,
 * and the XlaController methods at the end delegate to these methods under other names.
 */
package o;

import client.WebSocketListener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.Toast;

import com.solsafen.XipTagUtils;
import common.NameHolder;
import common.ScreenEntry;
import core.LuaBridge;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One object serves as the engine controller, the loader listener and the web-socket listener, so
 * loader parse results and request responses both come back to the same session fields.
 */
public class AppManager implements XlaController, XlaLoader.XlaListener,
        WebSocketListener,
        TriggerListener, RequestListener {
    private static final String TAG;

    static {
        TAG = "AppManager";
    }

    /**
     * Static, so it is shared by every session. It records whether FLAG_KEEP_SCREEN_ON has been
     * added, so keepScreenOn adds the flag once and releaseKeepScreenOn clears it only after it
     * was set.
     */
    private static boolean screenKeptOn;
    /**
     * While true, releaseKeepScreenOn leaves the keep-screen-on flag in place.
     */
    public static boolean keepScreenLocked;
    /**
     * Chooses the branch in onXlaParsed: "dashboard" and "homeactive" run the dashboard script,
     * "trigger" and "sms_trigger" run scriptName, and any other value takes the normal start path.
     */
    private String mode = "";
    /**
     * Comes from the constructor's fetchXlaFromServer; xlaRetrieved is set in notifyScreen only
     * while this is true.
     */
    private boolean requireXla;
    /**
     * refreshXlaName reports "2003" until this becomes true, and only then reads the XLA name.
     */
    private boolean xlaRetrieved;
    public Activity activity;
    /**
     * Arguments passed to scriptName when a trigger-mode parse runs it.
     */
    public String[] pendingArgs;
    private List<Object> pendingList;
    private String reportTag;
    /**
     * A script name that replaces the boot script for one autoLaunch start only; onXlaParsed sets
     * it back to null after reading it.
     */
    private String overrideValue;
    /**
     * When true, the saved "<xlaName>-state" chunk is run again at boot. When false, the saved
     * chunk is removed.
     */
    private boolean restoreState;
    /**
     * Empty means the whole XLA is loaded. Non-empty names a screen, either "name" or
     * "prefix:name", and only the part after the colon is used.
     */
    private String screenPath;
    public String scriptName;
    public String xlaName;
    public HashMap<String, Object> globalValues;
    public HashMap<String, Object> localValues;
    public LuaBridge writer;
    public CompiledXLA currentXla;
    /**
     * Maps an XLA name to its CompiledXLA. A hit in revalidateXlaOrigin skips loading completely.
     */
    private HashMap<String, Object> xlaRegistry;
    private boolean taskReady = true;
    private boolean initialized = true;
    public boolean xlaLoading;
    public String logTag = "XipPOS : " + getClass().getSimpleName();
    public String extraFirst;
    public String extraSecond;
    public String sourceTag;
    /**
     * Set from the constructor's boot flag. On the first start in the process, true runs the boot
     * script and false runs scriptName or the required XLAs.
     */
    private boolean autoLaunch;
    private XlaLoader xlaLoader;
    /**
     * True while executeRequiredXla walks the required XLAs. Once the process has started,
     * onXlaParsed continues into executeRequiredXla only while this is set.
     */
    private boolean processingRequired = false;
    /**
     * The last value given to onStateChanged. loadXla loads at once only while this is 0, and
     * otherwise defers the load.
     */
    private int lastState = 0;
    /**
     * Set by setInstance so that the next dispatched result goes to onTriggerResult, once.
     */
    public boolean useSecondCallback = false;
    public String placeholder = "";
    private ErrorReporter errorReporter;
    public ResultHandler resultHandler;
    public ProgressView.Controller progressHandler;
    private HashMap<String, ButtonHelper> xlaMap = new HashMap<>();
    private HashMap<String, String> stringMap = new HashMap<>();
    private static AppManager instance;
    private XmsRequestManager fullyDrawnReporter;
    private XlaStatus statusInfo;
    private ImageSaver imageSaver;
    public CustomDialog.Listener statusListener;
    public CustomDialog.Title dialogTitle;
    private AlertDialog nfcDialog;
    /**
     * Set when loadXla defers a load. onStateChanged(0) resumes the load and clears the flag, and
     * so does XlaLoadCallback.
     */
    public boolean blackListPending = false;
    /**
     * The item list held back by a deferred loadXla until onStateChanged(0) puts it into the
     * loader.
     */
    private List<Object> pendingListeners;
    /**
     * Non-null only when the activity implements ScreenListener, or when it is assigned from
     * outside. While null, screen results wait in notifyScreen.
     */
    public ScreenListener screenListener;
    public PosApplication telemetry;
    private IntentHandler intentHandler;
    /** The screen host that renders what the scripts ask for (title, progress, drawer, home grid). */
    public RendererCallback uiCallback;
    /** The device modules the scripts set up, and the reflective caller of the NFC module. */
    public DeviceModules modules = new DeviceModules();
    public ModuleBridge.Invoker invoker;
    public FloatingViewHelper.FloatingWindow floatingWindow;

    /**
     * fetchXlaFromServer feeds requireXla. boot feeds autoLaunch. The three strings become
     * extraFirst, extraSecond and sourceTag, which go to scriptName and the direct-call main
     * script.
     */
    public AppManager(Activity activity, String name,
                      List<Object> list, HashMap<String, String> map,
                      String simCondition1, boolean boot,
                      String condition, String fromTrigger, boolean fetchXlaFromServer) {
        this.activity = activity;
        this.scriptName = name;
        this.pendingList = list;
        // pendingList keeps the caller's list only when map is non-null; otherwise it starts as a
        // new empty list.
        this.pendingList = new ArrayList<>();

        if (map != null) {
            pendingList = list;
        }
        extraFirst = simCondition1;
        this.autoLaunch = boot;
        extraSecond = condition;
        sourceTag = fromTrigger;
        globalValues = new HashMap<>();
        localValues = new HashMap<>();

        try {
            // If the activity does not implement ScreenListener, the cast throws
            // ClassCastException, which is caught here. screenListener then stays null, and
            // onXlaParsedByScreenName opens DashboardActivity instead.
            screenListener = (ScreenListener) activity;
        } catch (Exception e) {

        }
        xlaRegistry = new HashMap<>();
        xlaLoading = false;
        requireXla = fetchXlaFromServer;
        statusInfo = new XlaStatus();
        // The bridge gets this session, so scripts it runs can call back into it through
        // XlaController.
        writer = new LuaBridge(this);
        currentXla = new CompiledXLA();
        telemetry = PosApplication.getInstance();
        // Needs activity to be assigned first, because the new XmsRequestManager is built from it.
        initReporter();

        boolean debug = DebugConfig.DEBUG;
        boolean verbose = DebugConfig.DEBUG;

        intentHandler = new IntentHandler(activity);
        invoker = new ModuleBridge.Invoker(activity, com.solsafen.xipnfclib.XipNfcLib.getInstance());
    }

    /**
     * Besides publishing the session, this routes the next dispatch to onTriggerResult.
     */
    public static void setInstance(AppManager executor) {
        instance = executor;
        executor.useSecondCallback = true;
    }

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * useSecondCallback is one-shot. After setInstance, the first dispatch goes to onTriggerResult
     * and clears the flag, and every later one goes to onResult.
     */
    private void dispatch(String errorCode, String status) {
        if (!useSecondCallback) {
            resultHandler.onResult(errorCode, status);
        } else {
            useSecondCallback = false;
            resultHandler.onTriggerResult(errorCode, status);
        }
    }

    @Override
    public final void onUploadLoggerResult(boolean success, String errorCode,
                                           String status) {
        // A null status falls back to the application's callbackId. If that is also null, no
        // StatusTask is posted.
        if (status == null) {
            status = ((PosApplication) activity.getApplication()).callbackId;
        }
        String logTag = "invoke uploadLogger " + success + " - "
                + status + " - " + errorCode;
        boolean debug = DebugConfig.DEBUG;

        if (success) {
            boolean verbose = DebugConfig.DEBUG;

            if (status != null) {
                // The StatusTask runs on the UI thread and carries "true" or "false" as text,
                // together with the error code.
                activity.runOnUiThread(
                        new StatusTask(this, status, "true",
                                errorCode));
            }
        } else {
            boolean verbose = DebugConfig.DEBUG;

            if (status != null) {
                activity.runOnUiThread(
                        new StatusTask(this, status, "false",
                                errorCode));
            }
        }
    }

    public final void onStateChanged(int state) {
        boolean debug = DebugConfig.DEBUG;

        // State 0 resumes a load that loadXla deferred. It puts the held item list into the
        // loader, clearing the old list first, and re-enters revalidateXlaOrigin with the xlaName
        // and screenPath that loadXla set.
        if (state == 0 && blackListPending) {
            blackListPending = false;

            if (pendingList != null) {
                XlaLoader loader = this.xlaLoader;
                List<Object> listeners = pendingListeners;
                List<Object> current = loader.items;
                if (current != null) {
                    current.clear();
                }
                loader.items = listeners;
            }
            revalidateXlaOrigin();
        }
        // Any other state is only recorded, so a following loadXla defers its load.
        lastState = state;
    }

    @Override
    public final void refreshXlaName() {
        if (!xlaRetrieved) {
            // Until a screen result has set xlaRetrieved, the code "2003" is reported with an
            // empty status.
            dispatch("2003", "");
        } else {
            xlaName = currentXla.getXlaName();
        }
    }

    /**
     * Empties both this session's registry and the static XlaStore cache, so the next request of
     * any XLA loads it again.
     */
    public final void clearCache() {
        if (xlaRegistry != null) {
            xlaRegistry.clear();
        }
        if (XlaStore.xlaCache != null) {
            XlaStore.xlaCache.clear();
        }
    }

    public final void onSdkNotConfigured(Activity activity,
                                         XlaStore.Listener listener) {
        Intent callerIntent;
        String callerActivitypackage = activity.getIntent().getStringExtra("CallingActivitypackage");
        boolean debug = DebugConfig.DEBUG;

        // When another app started this activity, it reads the "returnIntent" extra the caller
        // supplied, sends status "1008" back through it as the result, and closes.
        if (activity.getIntent().getStringExtra("CallingActivitypackage") != null) {
            callerIntent = activity.getIntent().getParcelableExtra(
                    "returnIntent");
            callerIntent.putExtra("statusCode", "1008");
            callerIntent.putExtra("statusTxt",
                    "SDK is not configured");
            activity.setResult(Activity.RESULT_OK, callerIntent);
            activity.finish();
        } else {
            // Without a calling package, the listener's onLoaded runs on the UI thread instead.
            activity.runOnUiThread(listener::onLoaded);
        }
    }

    /**
     * Thu về xla. Nếu đã có cache cục bộ thì trục xuất ra handler ngay lập tức
     */
    public final void startXla(String xlaName, String xlaSecret,
                               String mode) {
        this.xlaName = xlaName;
        this.screenPath = xlaSecret;
        this.mode = mode;

        // While a load is running, only the fields change. The running load's callbacks read mode
        // and xlaName when they fire, so they see these new values.
        if(!xlaLoading){
            xlaLoading = true;
            this.revalidateXlaOrigin();
        }
        boolean debug = DebugConfig.DEBUG;
    }

    /**
     * Works like startXla, but also sets a one-time boot-script override (loadRequestId) and
     * whether saved state is restored at boot (allowExit).
     */
    public final void startXlaWithOptions(String xlaName, String xlaSecret,
                                          String loadRequestId, boolean allowExit,
                                          String mode) {
        this.xlaName = xlaName;
        this.screenPath = xlaSecret;
        this.overrideValue = loadRequestId;
        this.restoreState = allowExit;
        this.mode = mode;

        if(!xlaLoading){
            xlaLoading = true;
            this.revalidateXlaOrigin();
        }
        boolean debug = DebugConfig.DEBUG;
    }

    public final void initReporter() {
        // A new request manager each time, with this session as both of its listeners.
        fullyDrawnReporter = new XmsRequestManager(activity, this,
                this);
        reportTag = "";
        boolean debug = DebugConfig.DEBUG;
    }

    /**
     * A registry hit goes straight to onXlaParsed with a null element list, or with a screen path
     * to onXlaParsedByScreenName with that screen's elements. Otherwise an empty
     * screenPath loads through the loader, a non-empty one compiles inline and prepares a printer
     * template, and an empty xlaName finishes the activity.
     */
    private void revalidateXlaOrigin() {
        if (xlaRegistry.containsKey(xlaName) && screenPath != null && !screenPath.isEmpty()) {
            // A screen named in a cached XLA (DisplayScreenFromRes) goes to the screen listener.
            CompiledXLA cached = (CompiledXLA) xlaRegistry.get(xlaName);
            // Its texts "@1", "@2", ... take the loader's params after the first (the screen).
            List<Object> args = xlaLoader == null ? null : xlaLoader.items;
            // For example, loader items ["home", "10", "abc"] give "@1" = "10" and "@2" = "abc".
            // With no loader, or a single item, no text is set.
            for (int i = 1; args != null && i < args.size(); i++) {
                cached.getAllTexts().put("@" + i, String.valueOf(args.get(i)));
            }
            // For example, a screenPath of "shop:home" looks up the screen "home".
            onXlaParsedByScreenName(cached.getScreenObject(screenPath.contains(":")
                    ? screenPath.split(":")[1] : screenPath), cached);
        } else if (xlaRegistry.containsKey(xlaName)) {
            onXlaParsed(null, (CompiledXLA) xlaRegistry.get(xlaName));
        } else {
            // The loader is created lazily, once, and then reused. It reports back through this
            // session's listener callbacks.
            if(xlaLoader == null){
                xlaLoader = new XlaLoader(activity, this, this);
            }
            String logTag = scriptName
                    + " and xlaName = " + xlaName;
            boolean debug = DebugConfig.DEBUG;

            if (!xlaName.equals("")) {
                if (screenPath == null || screenPath.isEmpty()) {
                    // An empty screenPath loads the whole XLA; the result arrives through
                    // onXlaParsed.
                    xlaLoader.load(xlaName);
                }else{
                    XlaLoader loader = this.xlaLoader;
                    List<Object> current = loader.items;
                    // The old item list is cleared unless it is pendingList itself, because
                    // clearing it would then empty the parameters about to be installed.
                    if (current != null && current != pendingList) {
                        current.clear();
                    }
                    loader.items = pendingList;

                    String name = xlaName;
                    String screen = this.screenPath;
                    // XlaStore returns the XLA source text that the compiler parses below.
                    String source = XlaStore.loadXla(loader.activity, name,
                            loader, loader.telemetry);

                    // Positional parameters "@1", "@2", ... skip the first element
                    Map<String, String> params = new HashMap<>();
                    if (loader.items != null && !loader.items.isEmpty()) {
                        if (loader.items != null && !loader.items.isEmpty()
                                && loader.items.size() > 1) {
                            // Index 0 is the screen, so items ["home", "7"] give only "@1" = "7".
                            for (int i = 1; i < loader.items.size(); i++) {
                                params.put("@".concat(String.valueOf(i)),
                                        String.valueOf(loader.items.get(i)));
                            }
                        }
                    }
                    ZenvoRio compiler = loader.loader;
                    Activity loaderActivity = loader.activity;
                    // loadingGlobals is true only while the "Global" and "XipCore" string sets are
                    // read, and is reset before parsing.
                    XlaLoader.loadingGlobals = true;
                    HashMap<String, String> variables = loader.getStrings("Global", loaderActivity);
                    // putAll lays XipCore over Global, so on a shared key the XipCore value wins.
                    variables.putAll(loader.getStrings("XipCore", loaderActivity));
                    int count = 0;
                    XlaLoader.loadingGlobals = false;
                    CompiledXLA compiled = compiler.parse(source, variables, params, name);

                    if (compiled != null) {
                        PrinterTemplates templates = new PrinterTemplates();
                        // The saved language becomes the template key prefix. For example, "en"
                        // gives "EN.", and an unset language gives just ".".
                        String language = new AppPreferences(compiler.activity).prefs
                                .getString("LANG", "");
                        String prefix = language.toUpperCase() + ".";
                        templates.printerSettings = compiler.stringMap;
                        templates.languagePrefix = prefix;
                        templates.selectedTemplate = null;
                        templates.previewMode = false;

                        if (screen.contains(":")) {
                            screen = screen.split(":")[1];
                        }
                        String screenDetails = compiled.getScreenDetails();
                        // Counts the '[' characters in the screen details. For example, "[A][B]"
                        // counts 2, and 0 skips all printer template handling.
                        for (int index = screenDetails.indexOf("["); index >= 0;
                                index = screenDetails.indexOf("[", index + 1)) {
                            count++;
                        }
                        if (count != 0) {
                            templates.templates = PrinterTemplates.parse(count, screenDetails);
                            // The parsed templates are static and shared. A copy is put into a new
                            // map and added to this compiled XLA.
                            Set<String> keys = PrinterTemplates.parsedTemplates.keySet();
                            HashMap<String, String> printerTemplates = new HashMap<>();
                            for (String key : keys) {
                                printerTemplates.put(key, PrinterTemplates.parsedTemplates.get(key));
                            }
                            compiled.addPrinterTemplates(printerTemplates);

                            if (templates.templates.size() > 0) {
                                // With no screen named, the first template in the map's iteration
                                // order is prepared but not printed.
                                if (screen.equals("")) {
                                    try {
                                        AbstractMap templateMap = templates.templates;
                                        if (templateMap != null) {
                                            String key = (String) ((Map.Entry) templateMap.entrySet()
                                                    .iterator().next()).getKey();
                                            if (key != null) {
                                                new TemplatePrinter(templates.templates.get(key),
                                                        templates, compiled).prepare();
                                            }
                                        }
                                    } catch (Exception e) {
                                        if (DebugConfig.DEBUG) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        // With a screen named, the template stored under that
                                        // screen is prepared and printed, but only when find
                                        // locates it under the language prefix.
                                        if (PrinterTemplates.find(templates.templates, prefix,
                                                screen) != null) {
                                            TemplatePrinter printer = new TemplatePrinter(
                                                    templates.templates.get(screen), templates, compiled);
                                            printer.prepare();
                                            printer.print();
                                            boolean verbose = DebugConfig.DEBUG;
                                        }
                                    } catch (Exception e) {
                                        if (DebugConfig.DEBUG) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                boolean verbose = DebugConfig.DEBUG;

                // An empty xlaName has nothing to load, so the activity closes.
                activity.finish();
            }
        }
        boolean debug = DebugConfig.DEBUG;
    }

    private void postResult(String loadRequestId, String transCode,
                            String convertedAmount, String errorCode) {
        boolean debug = DebugConfig.DEBUG;
        boolean verbose = DebugConfig.DEBUG;

        // Results without a load request id are dropped; the others post a WsResultTask on the UI
        // thread.
        if (loadRequestId != null) {
            activity.runOnUiThread(
                    new WsResultTask(this, loadRequestId, transCode,
                            convertedAmount, errorCode));
        }
    }

    public static void keepScreenOn(Activity activity) {
        // screenKeptOn becomes true even when activity is null; in that case no flag is added and
        // later calls do nothing.
        if (!screenKeptOn) {
            screenKeptOn = true;

            if (activity != null) {
                activity.getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    public  static void releaseKeepScreenOn(Activity activity) {
        // The flag is cleared through runOnUiThread, because window flags are changed on the UI
        // thread.
        if (screenKeptOn && !keepScreenLocked) {
            screenKeptOn = false;
            activity.runOnUiThread(
                    () -> activity.getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));
            boolean debug = DebugConfig.DEBUG;
        }
    }

    @Override
    public void wsResponse(XmsResponse result, String loadRequestId) {
        boolean debug = DebugConfig.DEBUG;
        releaseKeepScreenOn(activity);

        // On success, the text before the first '|' of "sc" is posted with code "200", and the
        // fourth argument is that text's length. For example, "AB|CD" posts "AB" and "2". A
        // success without "sc" posts nothing.
        if (result.error == null) {
            if (result.data != null
                    && result.data.containsKey("sc")) {
                String convertedAmount = ((String) result.data
                        .get("sc")).split("\\|")[0];
                postResult(loadRequestId, "200", convertedAmount,
                        String.valueOf(convertedAmount.length()));
            } else {
                boolean verbose = DebugConfig.DEBUG;
            }
        } else {
            // On error, the text after the first '|' is posted with code "8888". For example,
            // "X|Fail" posts "Fail" and "4". An error without '|' is posted whole.
            if (result.error.contains("|")) {
                String convertedAmount = result.error.split("\\|")[1];
                postResult(loadRequestId, "8888", convertedAmount,
                        String.valueOf(convertedAmount.length()));
            } else {
                postResult(loadRequestId, "8888", result.error,
                        String.valueOf(result.error.length()));
            }
        }
    }

    @Override
    public void wsResponse(BinaryResponse response,
                           String loadRequestId) {
        releaseKeepScreenOn(activity);
    }

    @Override
    public void wsFailure(String errorCode, String loadRequestId) {
        try {
            boolean debug = DebugConfig.DEBUG;
            releaseKeepScreenOn(activity);

            // Builds a response in the same "sc" form as a server reply, so failures go through
            // the same text split. "8888|Internet connectivity failed" gives "8888" and "4",
            // posted with code "-1".
            HashMap<Object, Object> map = new HashMap<>();
            map.put("sc", "8888|Internet connectivity failed");
            XmsResponse result = new XmsResponse();
            result.data = map;

            Toast.makeText(activity, "Fail:" + errorCode,
                    Toast.LENGTH_SHORT).show();

            String convertedAmount = ((String) result.data
                    .get("sc")).split("\\|")[0];
            postResult(loadRequestId, "-1", convertedAmount,
                    String.valueOf(convertedAmount.length()));
            // The load guard is cleared, so a later startXla can begin a new load.
            xlaLoading = false;
        } catch (Exception e) {
            e.getStackTrace();
            boolean debug = DebugConfig.DEBUG;

            String logTag = TAG + " wsFailure "
                    + e.getStackTrace();

            // The error reporter is created on first use and then reused by every catch in this
            // class.
            if (errorReporter == null) {
                errorReporter = new ErrorReporter(
                        activity);
            }
            errorReporter.report("Android", logTag);
        }
    }

    @Override
    public void wsKeyValueResponse(
            Map<Object, Object> result, String loadRequestId) {
        releaseKeepScreenOn(activity);
    }

    @Override
    public void wsProgressUpdate(String value) {
        boolean debug = DebugConfig.DEBUG;
    }

    /*
     * CALLBACK(S) OF LOADER
     */
    @Override
    public void onXlaParsed(ArrayList<ScreenEntry> response, CompiledXLA xla) {
        xla.getXlaName();
        boolean debug = DebugConfig.DEBUG;

        // Unless mode is "dashboard" or "homeactive", trigger modes run first. They run scriptName
        // with pendingArgs and return without caching the XLA.
        if (!mode.equals("dashboard") && !mode.equals("homeactive")){
            if (mode.equals("trigger")){

                currentXla = xla;
                mode = "";
                xlaLoading = false;
                writer.invokeVarargs(activity,
                        scriptName, xla,
                        (Object[]) pendingArgs);

                mode = "";
                return;

            }else if (mode.equals("sms_trigger")){
                currentXla = xla;
                mode = "";
                xlaLoading = false;
                writer.invokeVarargs(activity,
                        scriptName, xla,
                        (Object[]) pendingArgs);
                return;
            }

            // Normal loads are cached both in this session's registry and in the XlaSession cache,
            // so a repeat request is served by revalidateXlaOrigin without loading.
            xlaRegistry.put(xla.getXlaName(), xla);
            XlaSession.xlaCache.put(xla.getXlaName(), xla);
            xlaLoading = false;
            // The process-wide started flag separates the first start from later parses. reloadXla
            // and smsTrigger clear it to force a first start again.
            if(!PosApplication.isXlaStarted()){
                if(autoLaunch){
                    PosApplication.setXlaStarted(true);
                    xla.getXlaName();
                    xlaName = xla.getXlaName();
                    currentXla = xla;
                    AppPreferences response2 = new AppPreferences(activity);
                    // The state saved earlier for this XLA under "<name>-state"; it is empty when
                    // nothing was saved.
                    String err = response2.prefs.getString(xlaName.concat("-state"), "");
                    // The boot script falls back to the main script, and overrideValue replaces
                    // both. For example, bootScript "" with mainScript "main" runs "main".
                    String bootXlaScript = xla.getMetaFile().meta.entry.bootScript;

                    if(bootXlaScript == null || bootXlaScript.isEmpty()){
                        bootXlaScript = xla.getMetaFile().meta.entry.mainScript;
                    }
                    if(overrideValue!= null && !overrideValue.isEmpty()){
                        bootXlaScript = overrideValue;
                    }
                    overrideValue = null;
                    // State is loaded before any chunk runs. The _ENV line comes next, so the
                    // restored state chunk and the boot script both see the xla variable.
                    writer.loadState(activity, xla);
                    /*
                     * force xla env variable
                     */
                    String script_env = "_ENV[\"xla\"]=\"" + this.xlaName + "\"";
                    writer.currentXla = xla;
                    writer.runChunk(activity, xla.getXlaName(), script_env);
                    if(restoreState){
                        if(err != null && err.length() != 0){
                            writer.currentXla = xla;
                            writer.runChunk(activity, xla.getXlaName(), err);
                        }
                    }else{
                        String var = this.xlaName.concat("-state");
                        response2.prefs.edit().remove(var).apply();
                    }
                    if(bootXlaScript != null && bootXlaScript.length() != 0){
                        Object result;
                        // The boot script receives pendingList. A null return reports "2003"
                        // through dispatch.
                        result = writer.callFunction(activity, bootXlaScript, xla,
                                pendingList);
                        if (result == null) {
                            dispatch("2003", "");
                        }
                    }
                    PosApplication.xlaReady = true;

                }else{
                    // Without autoLaunch, a set scriptName is called with the three extras. It
                    // returns early, so required XLAs are not processed on this path.
                    if(scriptName != null && !scriptName.isEmpty()){
                        PosApplication.setXlaStarted(true);
                        xla.getXlaName();
                        this.xlaName = xla.getXlaName();
                        this.currentXla = xla;
                        writer.callFunction(activity, scriptName,
                                xla, extraFirst, extraSecond, sourceTag);
                        return;
                    }
                    PosApplication.setXlaStarted(true);
                    xla.getXlaName();
                    this.xlaName = xla.getXlaName();
                    // The session status and this session's statusInfo both take the XLA name and
                    // the primary and secondary device settings from its meta.
                    XlaStatus ref = XlaSession.getStatus();
                    ref.xlaName = xla.getXlaName();
                    ref.primarySetting = xla.getMetaFile().meta.device.primary;
                    ref.secondarySetting = xla.getMetaFile().meta.device.secondary;
                    XlaSession.setStatus(ref);

                    XlaSession.currentXlaName = xla.getXlaName();
                    this.statusInfo.xlaName = xla.getXlaName();
                    this.statusInfo.primarySetting = xla.getMetaFile().meta.device.primary;
                    this.statusInfo.secondarySetting = xla.getMetaFile().meta.device.secondary;

                    PosApplication.xlaReady = true;

                    executeRequiredXla(xla);
                }
            }else{
                // After the process has started, a parse continues only while executeRequiredXla
                // is running. It then processes that XLA's own required list and main script.
                if(processingRequired){
                    executeRequiredXla(xla);
                }
            }
        }else{
            AppPreferences response2 = new AppPreferences(activity);
            // The dashboard path first clears the "device_busy" preference.
            response2.prefs.edit().putBoolean("device_busy", false).apply();

            XlaStatus ref = XlaSession.getStatus();
            ref.xlaName = xla.getXlaName();
            ref.primarySetting = xla.getMetaFile().meta.device.primary;
            ref.secondarySetting = xla.getMetaFile().meta.device.secondary;
            XlaSession.setStatus(ref);

            this.xlaName = xla.getXlaName();
            currentXla = xla;
            // Cached as in the other modes, so the screens its script shows are found by name.
            xlaRegistry.put(xla.getXlaName(), xla);
            xlaLoading = false;
            XlaSession.currentXlaName = xla.getXlaName();
            String script = xla.getMetaFile().meta.entry.dashboardScript;

            writer.loadState(activity, xla);
            // Only the dashboard script runs here, not the main script; when the meta has no
            // dashboard script, only state is loaded.
            if(script != null){
                writer.invokeVarargs(activity, script, xla);
            }
        }
    }

    /**
     * Loads each XLA listed in the meta's require items, then runs this XLA's main script. If
     * there is nothing to require, the main script runs at once.
     */
    private void executeRequiredXla(CompiledXLA xla){
        try{
            ArrayList<NameHolder> requiredXlaElement = null;
            try{
                if (xla.getMetaFile().meta
                        .require != null) {
                    requiredXlaElement = xla.getMetaFile().meta
                            .require.items;
                }
            }catch (NullPointerException e){
                if(DebugConfig.DEBUG){
                    e.printStackTrace();
                }
                String logTag = TAG + " executeRequiredXla "
                        + e.getStackTrace();

                if (errorReporter == null) {
                    errorReporter = new ErrorReporter(
                            activity);
                }
                errorReporter.report("Android", logTag);
            }

            if (requiredXlaElement != null && requiredXlaElement.size() != 0) {
                PosApplication.xlaReady = true;
                requiredXlaElement.size();
                boolean debug = DebugConfig.DEBUG;

                for (int i = 0; i < requiredXlaElement.size(); i++) {
                    this.processingRequired = true;

                    // Assigning xlaName here is what points revalidateXlaOrigin at the required
                    // XLA. A cached one goes straight back into onXlaParsed, and the others are
                    // loaded.
                    String requiredXlaElementScript = this.xlaName = requiredXlaElement
                            .get(i).name;

                    if (requiredXlaElementScript != null) {
                        String requiredXlaName = requiredXlaElement
                                .get(i).name;

                        boolean verbose = DebugConfig.DEBUG;
                        revalidateXlaOrigin();
                    }
                }
                xla.getXlaName();
                boolean trace = DebugConfig.DEBUG;
                // The loop overwrote xlaName with the last required name, so it is set back before
                // this XLA's main script runs.
                this.xlaName = xla.getXlaName();
                executeAfterLoad(xla);
                this.processingRequired = false;

                boolean logging = DebugConfig.DEBUG;
            } else {
                PosApplication.xlaReady = true;

                executeAfterLoad(xla);
                boolean debug = DebugConfig.DEBUG;
            }
        }catch (Exception e){
            xla.getXlaName();
            boolean debug = DebugConfig.DEBUG;

            String logTag2 = TAG + "executeRequiredXla "
                    + xla.getXlaName() + " - "
                    + e.getStackTrace();

            if (errorReporter == null) {
                errorReporter = new ErrorReporter(
                        activity);
            }
            errorReporter.report("Android", logTag2);
        }
    }
    /**
     * Marks the engine ready, loads the saved state, then runs the meta's main script without
     * arguments.
     */
    private void executeAfterLoad(CompiledXLA xla){
        PosApplication.xlaReady = true;

        xla.getXlaName();
        boolean debug = DebugConfig.DEBUG;

        currentXla = xla;
        String script = xla.getMetaFile().meta.entry.mainScript;
        writer.loadState(activity, xla);
        writer.invokeVarargs(activity, script, xla);
    }

    @Override
    public void onXlaParsedByScreenName(ArrayList<ScreenEntry> response, CompiledXLA xla) {
        // Without a screen listener, DashboardActivity is opened so that a listener can appear;
        // notifyScreen then waits for it.
        if (screenListener == null) {
            Intent intent = new Intent(activity, DashboardActivity.class);
            activity.startActivity(intent);
        }
        notifyScreen(response, xla);
    }
    private void notifyScreen(final ArrayList<ScreenEntry> response,
                              final CompiledXLA xla) {
        if (screenListener == null) {
            // Retries every 100 ms until screenListener is set. new Handler() binds to the calling
            // thread's Looper, so this must run on a Looper thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyScreen(response, xla);
                }
            },100);
        }else{
            xla.getXlaName();
            boolean debug = DebugConfig.DEBUG;

            // The XLA is cached and the load guard cleared only once a listener takes the screen.
            xlaRegistry.put(xla.getXlaName(), xla);
            currentXla = xla;
            xlaLoading = false;

            screenListener.onXlaParsedByScreenName(response, xla,
                    writer, mode);
            // xlaRetrieved becomes true only when requireXla is set, and it unblocks
            // refreshXlaName.
            if(requireXla){
                if(!xlaRetrieved){
                    xlaRetrieved = true;
                }
            }
        }
    }

    @Override
    public final void onBlackListResult(boolean status, String transCode, String message) {
        // Works like onUploadLoggerResult: a null message falls back to callbackId, and a
        // StatusTask carries "true" or "false" with the transaction code.
        if (message == null) {
            message = ((PosApplication) activity.getApplication()).callbackId;
        }
        String logTag = "invoke blackListResult " + status + " - "
                + message + " - " + transCode;
        boolean debug = DebugConfig.DEBUG;

        if (status) {
            boolean verbose = DebugConfig.DEBUG;

            if (message != null) {
                activity.runOnUiThread(
                        new StatusTask(this, message, "true",
                                transCode));
            }
        } else {
            boolean verbose = DebugConfig.DEBUG;

            if (message != null) {
                activity.runOnUiThread(
                        new StatusTask(this, message, "false",
                                transCode));
            }
        }
    }

    @Override
    public final void reloadXla() {
        // Clearing the started flag makes the next parse take the first-start path again. The
        // empty screenPath and mode give a normal whole-XLA start.
        PosApplication.setXlaStarted(false);
        startXla(xlaName, "", "");
    }

    public final boolean checkNfcEnabled(String value) {
        try {
            // The adapter is read before the model check. A "wizarPOS" model reports NFC as
            // enabled whatever the adapter says.
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);

            if(PosApplication.getDeviceModel() != null && PosApplication.getDeviceModel().equalsIgnoreCase("wizarPOS")){
                return true;
            }
            if (adapter == null) {
                // "onResume" shows the settings dialog; any other caller gets a toast. In both
                // cases the method ends up returning false.
                if (value.equals("onResume")) {
                    this.showNfcDialog();
                } else {
                    Toast.makeText(activity,
                            "NFC is turned off, Please turn on from settings",
                            Toast.LENGTH_LONG).show();
                }
            } else if (!adapter.isEnabled()) {
                if (value.equals("onResume")) {
                    this.showNfcDialog();
                } else {
                    Toast.makeText(activity,
                            "NFC is turned off, Please turn on from settings",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            String logTag = TAG + "checkNfcEnabled "
                    + Arrays.toString(e.getStackTrace());

            if (errorReporter == null) {
                errorReporter = new ErrorReporter(
                        activity);
            }
            errorReporter.report("Android", logTag);
        }
        return false;
    }

    public final void releaseResources() {
        boolean debug = DebugConfig.DEBUG;

        if (imageSaver != null) {
            imageSaver.valueOf();
            imageSaver.values();
        }
        if (progressHandler != null) {
            progressHandler.dismiss();
        }
    }

    private void showNfcDialog() {
        // The dialog is built once and reused. The red span covers characters 0 to 17, the whole
        // 17-character title.
        if (nfcDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    activity);
            ForegroundColorSpan fgcspan = new ForegroundColorSpan(
                    Color.RED);
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(
                    "NFC is turned off");
            ssbuilder.setSpan(fgcspan, 0, 17,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setTitle(ssbuilder)
                    .setMessage("Please, turn on NFC from settings")
                    .setPositiveButton("Settings", new NfcSettingsListener(this));
            nfcDialog = builder.create();
        }
        if (!nfcDialog.isShowing()) {
            nfcDialog.show();
        }
    }

    public final void trigger(String sms, String scriptName, String... params) {
        this.pendingArgs = params;
        this.scriptName = scriptName;
        // scriptName also becomes the screen path, so revalidateXlaOrigin treats the request as a
        // named screen of the XLA named by sms.
        this.startXla(sms, scriptName, "trigger");
    }

    public final void resetLoading() {
        xlaLoading = false;
    }

    public final void callFunction(String scriptName,String ... params) {
        // Runs the function against whatever currentXla holds, without loading anything.
        this.writer.invokeVarargs(activity, scriptName, currentXla, (Object[]) params);
    }

    public final String getXlaName() {
        return xlaName;
    }

    public final CompiledXLA getXla(String xlaName) {
        return (CompiledXLA) xlaRegistry.get(xlaName);
    }

    public final void putXla(String xlaName, CompiledXLA xla) {
        xlaRegistry.put(xlaName, xla);
    }

    @Override
    public final XmsRequestManager createReporter() {
        // Each call replaces the stored request manager with a new one.
        fullyDrawnReporter = new XmsRequestManager(activity,
                this, this);
        return fullyDrawnReporter;
    }

    public final void loadXla(String scriptName, String xlaName,
                              List<Object> list) {
        boolean debug = DebugConfig.DEBUG;
        boolean ready = PosApplication.xlaReady;
        boolean verbose = DebugConfig.DEBUG;
        PosApplication.xlaReady = true;

        // The parameters are shifted: scriptName names the XLA and xlaName names the screen.
        // scriptName is emptied so a later normal parse does not take the scriptName branch.
        this.xlaName = scriptName;
        this.screenPath = xlaName;
        this.scriptName = "";
        // With state 0 the load happens now. A non-null list replaces the loader's items, which
        // needs xlaLoader to exist from an earlier load.
        if(lastState == 0){
            if(list!=null){
                pendingList = list;
                XlaLoader loader = this.xlaLoader;
                List<Object> current = loader.items;
                if (current != null) {
                    current.clear();
                }
                loader.items = list;
            }
            revalidateXlaOrigin();
        }else{
            // Otherwise the list is held and the XLA is loaded through a separate loader whose
            // results go to XlaLoadCallback. onStateChanged(0) later resumes the normal path.
            pendingListeners = list;
            blackListPending = true;
            new XlaLoader(activity, new XlaLoadCallback(this), this).load(scriptName);
        }
    }

    @Override
    public final void smsTrigger(String sms, String xlaName) {
        // Works like trigger but passes no arguments, so pendingArgs keeps whatever the last
        // trigger set.
        PosApplication.setXlaStarted(false);
        this.scriptName = xlaName;
        startXla(sms, xlaName, "sms_trigger");
        return;
    }
    @Override
    public final void writeTag(String xlaName) {
        XlaTask task = new XlaTask();
        task.execute(new String[]{xlaName});
    }

    final class XlaTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // The first name is used as a preference key. The stored string's bytes, in the
            // platform default charset, are saved through XipTagUtils; a missing key saves an
            // empty array.
            String[] xlaNames = (String[]) objects;
            if(xlaNames.length > 0){
                AppPreferences preferenceStore = new AppPreferences(activity);
                return XipTagUtils
                        .saveKey(activity, preferenceStore.prefs.getString(xlaNames[0], "")
                                .getBytes());
            }
            // Without a name the task returns false, and onPostExecute casts that result to
            // Boolean.
            return Boolean.FALSE;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute((Boolean) o);
            /*
             * Reset the state of @taskReady
             */
            taskReady = true;
        }
    }

    public final void reportError(String error, String exception) {
        if (errorReporter == null) {
            errorReporter = new ErrorReporter(
                    activity);
        }
        errorReporter.report(error, exception);
    }

    @Override
    public final void onRequestSent(String code, String message) {

        boolean debug = DebugConfig.DEBUG;
    }

    @Override
    public final void onMessage(String message) {
        boolean debug = DebugConfig.DEBUG;
    }

    @Override
    public final void onRequestResult(String errorCode, String message) {
        boolean debug = DebugConfig.DEBUG;
    }

    @Override
    public final void onWsError(String loadRequestId, String error) {
        boolean debug = DebugConfig.DEBUG;
        boolean verbose = DebugConfig.DEBUG;

        if (loadRequestId != null) {
            // Errors without a load request id are dropped; the others post a WsErrorTask on the
            // UI thread.
            activity.runOnUiThread(new WsErrorTask(this, loadRequestId, error));
        }
    }

    @Override
    public final ActivityBridge getActivityBridge() {
        // A new bridge on every call.
        return new ActivityBridge(activity);
    }

    /*
     * The engine interface (XlaController) that the loader, the parser, the Lua bridge and the
     * function groups reach the session through, on the session's own methods.
     */
    @Override
    public final ActivityLogger getLogger() {
        return new ActivityLogger(activity);
    }

    @Override
    public final WebSocketListener getCallback() {
        return this;
    }

    @Override
    public final void configure(boolean enabled, String name, String value) {
        onUploadLoggerResult(enabled, name, value);
    }

    @Override
    public final void dispatch(boolean sso, String mcTxn, String appName) {
        onBlackListResult(sso, mcTxn, appName);
    }

    @Override
    public final void dispatch(String name, String value, List<Object> items) {
        loadXla(name, value, items);
    }

    @Override
    public final void dispatch(String name, String value, String... args) {
        trigger(name, value, args);
    }

    @Override
    public final void dispatch(String category, String... params) {
        callFunction(category, params);
    }

    @Override
    public final void subscribe(String name) {
        writeTag(name);
    }

    @Override
    public final void subscribe(String name, String value) {
        reportError(name, value);
    }

    @Override
    public final void init(Activity activity, XlaStore.Listener mode) {
        onSdkNotConfigured(activity, mode);
    }

    @Override
    public final void setRetryCount(int retryCount) {
        // The value goes to onStateChanged as the state, so 0 resumes a deferred loadXla.
        onStateChanged(retryCount);
    }

    @Override
    public final void read() {
        // Only clears the load guard.
        resetLoading();
    }

    @Override
    public final void write() {
        // Restarts the current XLA as a first start.
        reloadXla();
    }

    @Override
    public final void load(String name, CompiledXLA compiledXLA) {
        putXla(name, compiledXLA);
    }

    @Override
    public final void load(String identifier, String type) {
        smsTrigger(identifier, type);
    }

    @Override
    public final CompiledXLA compileXla(String source) {
        // Returns the cached XLA under that name and does not compile; it returns null when
        // nothing is cached.
        return getXla(source);
    }

    @Override
    public final String getToken() {
        return getXlaName();
    }

    @Override
    public final void clear() {
        releaseResources();
    }

    @Override
    public final void flush() {
        // Clears both this session's registry and the static XlaStore cache.
        clearCache();
    }
}
