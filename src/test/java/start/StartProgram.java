package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.Menu;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts a program of the manifest under Robolectric, doing Android's part and no more: Robolectric creates the
 * manifest's Application, then this starts one component with an Intent, prints what a person would see and
 * saves a screenshot under target/start/.
 *
 * <pre>
 * mvn -B test -Dtest=StartProgram                                      the launcher Activity
 * mvn -B test -Dtest=StartProgram -Dcloud=cloud.json -Dactivate=user@example.com/ABCDEFGHIJKLMNOP
 * mvn -B test -Dtest=StartProgram -Dcomponent=.instanceid.ReliantAppInstanceIdService -Dmessage=102
 * mvn -B test -Dtest=StartProgram -Dcomponent=o.UploadLogFileReceiver -Daction=UploadLogFile
 * mvn -B test -Dtest=StartProgram -Dbroadcast=android.intent.action.BOOT_COMPLETED
 * </pre>
 *
 * Properties: component (class name; a leading dot means the app package), action, data (a URI), extras
 * ("name=value;name:int=1;name:long=2;name:bool=true;name:double=1.5;name=@file" reads the value from a file),
 * message (for a bound Service: the what of a Message sent to its Messenger, with the extras as data; replies
 * are printed), broadcast (an action delivered to the manifest's enabled receivers that match it), qualifiers (Robolectric's
 * device qualifiers, default w411dp-h891dp-port); the kernel's cloud, activate, nfc, network, caller, register, work,
 * call, args, obj and notification (start.KernelDevice). The README's section on starting the programs shows them.
 */
@RunWith(StartProgram.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartProgram {

    /** Robolectric's runner, with the platform's parts that a device has before any app starts. */
    public static class Runner extends RobolectricTestRunner {
        static {
            System.setProperty("robolectric.logging", "stdout");
            // A device's platform registers its AndroidKeyStore provider before any app starts.
            keystore.AndroidKeyStoreStandIn.install();
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
        }

        private static Config globalConfig() {
            return new Config.Builder()
                    .setQualifiers(System.getProperty("qualifiers", "w411dp-h891dp-port"))
                    .setShadows(DeviceSettings.class, AccountVisibility.class, MediaImages.class,
                            com.dramevik.compass.sdk.CardInFieldIsoDep.class).build();
        }

        /** A device has its ANDROID_ID from the first boot on; Robolectric's settings start without one. */
        @org.robolectric.annotation.Implements(android.provider.Settings.Secure.class)
        public static class DeviceSettings extends org.robolectric.shadows.ShadowSettings.ShadowSecure {
            @org.robolectric.annotation.Implementation
            protected static String getString(android.content.ContentResolver resolver, String name) {
                String value = org.robolectric.shadows.ShadowSettings.ShadowSecure.getString(resolver, name);
                if (value != null || !android.provider.Settings.Secure.ANDROID_ID.equals(name)) return value;
                putString(resolver, name, Long.toHexString(new java.util.Random().nextLong() | Long.MIN_VALUE));
                return org.robolectric.shadows.ShadowSettings.ShadowSecure.getString(resolver, name);
            }
        }

        /** Robolectric's AccountManager lacks setAccountVisibility, which the activation screen calls as the account is added. */
        @org.robolectric.annotation.Implements(android.accounts.AccountManager.class)
        public static class AccountVisibility extends org.robolectric.shadows.ShadowAccountManager {
            private final java.util.Map<String, Integer> visibilities = new java.util.HashMap<>();

            @org.robolectric.annotation.Implementation
            protected boolean setAccountVisibility(android.accounts.Account account, String packageName, int visibility) {
                if (!java.util.Arrays.asList(getAccounts()).contains(account)) return false;
                visibilities.put(account.type + "/" + account.name + "/" + packageName, visibility);
                return true;
            }
        }

        /**
         * The platform's MediaStore.Images.Media.getBitmap decodes what the content resolver serves for the URI;
         * Robolectric's gives a blank 100x100 bitmap.
         */
        @org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
        public static class MediaImages {
            @org.robolectric.annotation.Implementation
            protected static Bitmap getBitmap(android.content.ContentResolver resolver, Uri uri) throws java.io.IOException {
                try (java.io.InputStream in = resolver.openInputStream(uri)) {
                    return android.graphics.BitmapFactory.decodeStream(in);
                }
            }
        }
    }

    private final File out = new File(System.getProperty("basedir", "."), "target/start");

    /** The servers the kernel's start reads the addresses of run before the Application starts (-Dcloud). */
    @org.junit.BeforeClass
    public static void servers() throws Exception {
        KernelDevice.emptySlot();
        KernelDevice.startCloud();
    }

    /** The card the run inserted is taken out after it, as the tests take theirs out. */
    @org.junit.AfterClass
    public static void takeCardOut() throws Exception {
        KernelDevice.emptySlot();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        batteryFromBoot(app);
        idle();
        System.out.println("start: application " + app.getClass().getName() + " (" + app.getPackageName() + ")");
        KernelDevice.device(app);

        startXms(app);
        Intent intent;
        String component = System.getProperty("component", "");
        String broadcast = System.getProperty("broadcast", "");
        ActivityController<? extends Activity> activation = KernelDevice.activate(app);
        if (activation != null) {
            // the launcher on which the person activated: printed and followed; then the component named, if any
            show(app, activation);
        }
        if (!broadcast.isEmpty() && component.isEmpty()) {
            KernelDevice.work(app);
            broadcast(app, broadcast);
            afterwards(app, null);
            return;
        }
        if (activation != null && component.isEmpty()) return;
        KernelDevice.register(app);
        if (component.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (intent == null) throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
            intent.setPackage(null);
        } else {
            String name = component.startsWith(".") ? app.getPackageName() + component : component;
            intent = new Intent().setClassName(app.getPackageName(), name);
        }
        intent = intent(intent);
        ComponentName name = intent.getComponent();
        Class<?> type;
        try {
            type = Class.forName(name.getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name.getClassName() + " is not in the build (see left-out.txt)");
        }
        if (!declared(app.getPackageManager(), name)) {
            System.out.println("start: " + name.getClassName() + " is not declared in the manifest");
        }
        System.out.println("start: " + intent);
        if (!Service.class.isAssignableFrom(type)) KernelDevice.work(app);

        if (Activity.class.isAssignableFrom(type)) {
            startActivity(app, type.asSubclass(Activity.class), intent);
            link(app);
            KernelDevice.notification(app);
        } else if (Service.class.isAssignableFrom(type)) {
            bindService(app, type.asSubclass(Service.class), intent);
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            receive(app, type, intent);
            afterwards(app, null);
        } else {
            throw new AssertionError(type.getName() + " is not an Activity, a Service or a BroadcastReceiver");
        }
        if (!broadcast.isEmpty()) {
            broadcast(app, broadcast);
            afterwards(app, null);
        }
    }

    /**
     * -Dbroadcast=action: as Android delivers a broadcast to the manifest's receivers: each enabled receiver whose filter
     * matches gets a new instance and onReceive (after the component, when one is named).
     */
    private static void broadcast(Application app, String broadcast) throws Exception {
        Intent intent = intent(new Intent(broadcast));
        System.out.println("start: broadcast " + intent);
        PackageManager pm = app.getPackageManager();
        for (ResolveInfo match : pm.queryBroadcastReceivers(intent, 0)) {
            ComponentName receiverName = new ComponentName(match.activityInfo.packageName, match.activityInfo.name);
            int setting = pm.getComponentEnabledSetting(receiverName);
            boolean enabled = setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                    ? match.activityInfo.enabled : setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
            if (!enabled) {
                System.out.println("start: " + receiverName.getClassName() + " is disabled");
                continue;
            }
            Class<?> receiverType;
            try {
                receiverType = Class.forName(receiverName.getClassName());
            } catch (ClassNotFoundException e) {
                System.out.println("start: " + receiverName.getClassName() + " is not in the build (see left-out.txt)");
                continue;
            }
            receive(app, receiverType, new Intent(intent).setComponent(receiverName));
        }
    }

    private void startActivity(Application app, Class<? extends Activity> type, Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        KernelDevice.calledBy(app, controller.get());
        controller.setup();
        idle();
        KernelDevice.tapCard(controller.get());
        show(app, controller);
    }

    /** The screen shown last (the one in front when the flow ends). */
    private static ActivityController<? extends Activity> front;

    /**
     * -Dlink=uri: afterwards the person follows a link on the same device (from a message or a browser): the screen in
     * front is paused and stopped, and the VIEW intent goes to the manifest's activity whose filter takes it, shown and
     * followed as above.
     */
    private void link(Application app) throws Exception {
        String uri = System.getProperty("link", "");
        if (uri.isEmpty()) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo match = app.getPackageManager().resolveActivity(intent, 0);
        if (match == null) throw new AssertionError("no activity of the manifest takes " + uri);
        if (front != null && !front.get().isFinishing()) front.pause().stop();
        intent.setClassName(match.activityInfo.packageName, match.activityInfo.name);
        screen++;
        System.out.println("start: link " + intent);
        startActivity(app, Class.forName(match.activityInfo.name).asSubclass(Activity.class), intent);
    }

    /**
     * Types, clicks and prints one screen, then goes on as a person would (-Dconfirm, -Dfollow). A followed screen
     * that finishes gives its result to this one when this one asked for it, and this one, if still open, is shown
     * again with the next part of -Dinput/-Dclick (Android's back stack). Returns whether this screen finished.
     */
    private boolean show(Application app, ActivityController<? extends Activity> controller) throws Exception {
        Activity activity = controller.get();
        Class<? extends Activity> type = activity.getClass();
        front = controller;
        pick(activity);
        KernelDevice.allow(activity);
        typeAndClick(activity);
        System.out.println("== screen " + type.getName() + (activity.getTitle() != null ? " \"" + activity.getTitle() + "\"" : ""));
        View decor = activity.getWindow().getDecorView();
        print(decor);
        Menu menu = optionsMenu(activity);
        if (menu != null && menu.size() > 0) {
            StringBuilder items = new StringBuilder("   menu:");
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) items.append(" [").append(menu.getItem(i).getTitle()).append(']');
            }
            System.out.println(items);
        }
        screenshot(decor, type.getSimpleName());
        Intent followed = shadowOf(activity).peekNextStartedActivity() != null
                ? shadowOf(activity).peekNextStartedActivity() : shadowOf(app).peekNextStartedActivity();
        afterwards(app, activity);
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        Intent confirmed = null;
        if (Boolean.getBoolean("confirm") && dialog != null && dialog.isShowing()) {
            // -Dconfirm: the dialog's positive button is pressed, and the screen it opens is started in turn
            System.out.println("start: confirm");
            dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            settle();
            Intent next = shadowOf(activity).peekNextStartedActivity();
            if (next != null && next.getComponent() != null) confirmed = shadowOf(activity).getNextStartedActivity();
        }
        if (confirmed != null) {
            followed = confirmed;
            screen++;
        } else if (followed != null && followed.getComponent() != null && screen < Integer.getInteger("follow", 0)) {
            // -Dfollow=n: the screen the last one started is started in turn, as a person goes on, up to n times
            screen++;
            System.out.println("start: follow");
        } else {
            followed = null;
        }
        if (followed != null && followed.getComponent() != null) {
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
            boolean forResult = asked != null && asked.intent.filterEquals(followed);
            if (!activity.isFinishing()) controller.pause();
            ActivityController<? extends Activity> next = Robolectric.buildActivity(
                    Class.forName(followed.getComponent().getClassName()).asSubclass(Activity.class), followed).setup();
            idle();
            // the flow ends where a screen stays open; a screen that finished leaves the one below it in front
            if (!show(app, next)) return false;
            if (activity.isFinishing()) return true;
            if (screen >= Integer.getInteger("follow", 0)) return false;
            Activity child = next.get();
            next.pause().stop().destroy();
            if (forResult) {
                shadowOf(activity).getNextStartedActivityForResult();
                shadowOf(activity).receiveResult(followed, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
            }
            controller.resume();
            screen++;
            System.out.println("start: back to " + type.getName());
            idle();
            return show(app, controller);
        }
        if (activity.isFinishing()) {
            Intent result = shadowOf(activity).getResultIntent();
            System.out.println("start: the activity finished with result " + shadowOf(activity).getResultCode()
                    + (result != null ? " " + result + " " + extrasOf(result) : ""));
        }
        return activity.isFinishing();
    }

    /**
     * -Dpick=file: a picker the screen opened for its result (ACTION_GET_CONTENT, ACTION_PICK, or a chooser of
     * them) is answered with the file, as the system's picker gives a chosen picture.
     */
    private static void pick(Activity activity) throws Exception {
        String file = System.getProperty("pick", "");
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
        if (file.isEmpty() || asked == null || asked.intent.getComponent() != null) return;
        Intent picker = Intent.ACTION_CHOOSER.equals(asked.intent.getAction())
                ? asked.intent.getParcelableExtra(Intent.EXTRA_INTENT) : asked.intent;
        if (picker == null || !(Intent.ACTION_GET_CONTENT.equals(picker.getAction()) || Intent.ACTION_PICK.equals(picker.getAction()))) return;
        shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("start: picked " + file);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked(activity, file)));
        settle();
    }

    /**
     * A device draws the window's frames as it changes; Robolectric draws none. Views that settle while they are drawn
     * need them: a closing drawer updates its scrim, which takes the taps on the screen below it, only then.
     */
    private static void frames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 10 && (i == 0 || decor.isDirty()); i++) {
            decor.draw(frame);
        }
    }

    /** The picked file under a content URI of the media store, whose bytes the content resolver serves as a device's does. */
    private static Uri picked(Activity activity, String file) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(file).toPath());
        Uri uri = Uri.parse("content://media/external/images/media/" + Math.abs(file.hashCode()));
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new java.io.ByteArrayInputStream(bytes));
        return uri;
    }

    /** A device's system keeps a sticky battery broadcast from boot on (level, scale, status, plug), which screens read. */
    private static void batteryFromBoot(Application app) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_PRESENT, true)
                .putExtra(android.os.BatteryManager.EXTRA_LEVEL, 80).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100)
                .putExtra(android.os.BatteryManager.EXTRA_STATUS, android.os.BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(android.os.BatteryManager.EXTRA_PLUGGED, android.os.BatteryManager.BATTERY_PLUGGED_USB));
    }

    static void receive(Application app, Class<?> type, Intent intent) throws Exception {
        Constructor<? extends BroadcastReceiver> constructor = type.asSubclass(BroadcastReceiver.class).getDeclaredConstructor();
        constructor.setAccessible(true);
        BroadcastReceiver receiver = constructor.newInstance();
        // as Android delivers it: with a pending result, which a receiver that goes async (goAsync) finishes later
        receiver.setPendingResult(new BroadcastReceiver.PendingResult(0, null, null, 0, false, false, null, 0, 0));
        receiver.onReceive(app, intent);
        idle();
        System.out.println("start: " + type.getName() + " received the broadcast");
    }

    private void bindService(Application app, Class<? extends Service> type, Intent intent) throws Exception {
        ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
        Service service = controller.get();
        IBinder binder = onBind(service, intent);
        if (KernelDevice.work(app) && binder == null) {
            // the jobs that the binding scheduled ran: the caller binds again, as a reliant app retries later
            service.onUnbind(intent);
            controller.destroy();
            controller = Robolectric.buildService(type, intent).create();
            service = controller.get();
            binder = onBind(service, intent);
        }
        KernelDevice.notification(app);
        String message = System.getProperty("message", "");
        if (!message.isEmpty() && binder != null) KernelDevice.message(binder, intent);
        Intent answered = binder != null ? KernelDevice.call(binder) : null;
        afterwards(app, null);
        service.onUnbind(intent);
        controller.destroy();
        idle();
        if (answered != null && Integer.getInteger("follow", 0) > screen) {
            // -Dfollow: the screen whose intent the call answered is started, as the reliant app starts it
            System.out.println("start: follow");
            screen++;
            startActivity(app, Class.forName(answered.getComponent().getClassName()).asSubclass(Activity.class), answered);
        }
    }

    /** The dialog printed last (a dialog still showing is printed once). */
    private static Dialog printedDialog;

    private static IBinder onBind(Service service, Intent intent) throws Exception {
        IBinder binder = service.onBind(intent);
        idle();
        System.out.println("== service " + service.getClass().getName() + ": onBind gave "
                + (binder == null ? "null" : binder.getClass().getName() + " (interface " + binder.getInterfaceDescriptor() + ")"));
        return binder;
    }

    /** What else the start did: dialogs, toasts and the activities it started. */
    private void afterwards(Application app, Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null && dialog != printedDialog) {
            printedDialog = dialog;
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
            screenshot(dialog.getWindow().getDecorView(), (activity != null ? activity.getClass().getSimpleName() : "start") + "-dialog");
        }
        if (ShadowToast.getLatestToast() != null) System.out.println("   toast: " + toastText(ShadowToast.getLatestToast()));
        receipts();
        Intent next;
        while ((next = activity != null ? shadowOf(activity).getNextStartedActivity() : null) != null
                || (next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("start: started " + next + " " + extrasOf(next));
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("start: started service " + service);
        }
        if (xmsServer != null) System.out.println("start: XMS stand-in received " + xmsServer.received);
        KernelDevice.report();
        long errors = ShadowLog.getLogs().stream().filter(l -> l.throwable != null).count();
        System.out.println("start: log entries with an exception: " + errors);
    }

    private static int receiptsShown;

    /** What the receipt printer (its stand-in, o.ReceiptPrinter) printed since the last screen. */
    private static void receipts() {
        List<String> printed = o.ReceiptPrinter.printed();
        for (; receiptsShown < printed.size(); receiptsShown++) System.out.println("   printed: " + printed.get(receiptsShown));
    }

    /** The intent with the action, data and extras that the properties give. */
    private static Intent intent(Intent intent) throws Exception {
        String action = System.getProperty("action", "");
        if (!action.isEmpty()) intent.setAction(action);
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        String extras = System.getProperty("extras", "");
        for (String extra : extras.isEmpty() ? new String[0] : extras.split(";")) {
            int eq = extra.indexOf('=');
            if (eq < 0) throw new IllegalArgumentException("extra without '=': " + extra);
            String key = extra.substring(0, eq).trim();
            String value = extra.substring(eq + 1);
            if (value.startsWith("@")) value = Files.readString(new File(value.substring(1)).toPath(), StandardCharsets.UTF_8);
            value = KernelDevice.expand(value);
            String kind = "string";
            int colon = key.indexOf(':');
            if (colon >= 0) {
                kind = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (kind) {
                case "int": intent.putExtra(key, Integer.parseInt(value.trim())); break;
                case "long": intent.putExtra(key, Long.parseLong(value.trim())); break;
                case "bool": intent.putExtra(key, Boolean.parseBoolean(value.trim())); break;
                case "double": intent.putExtra(key, Double.parseDouble(value.trim())); break;
                case "string": intent.putExtra(key, value); break;
                case "messenger": KernelDevice.replyExtras.add(key); break;
                case "receiver": intent.putExtra(key, KernelDevice.printingReceiver(key)); break;
                default:
                    if (!kind.contains(".")) throw new IllegalArgumentException("extra type " + kind + " (int, long, bool, double, string, messenger, a class)");
                    KernelDevice.putJsonExtra(intent, key, kind, value);
            }
        }
        return intent;
    }

    private static boolean declared(PackageManager pm, ComponentName name) {
        try { pm.getActivityInfo(name, 0); return true; } catch (PackageManager.NameNotFoundException ignored) { }
        try { pm.getServiceInfo(name, 0); return true; } catch (PackageManager.NameNotFoundException ignored) { }
        try { pm.getReceiverInfo(name, 0); return true; } catch (PackageManager.NameNotFoundException ignored) { }
        return false;
    }

    static String extrasOf(Intent intent) {
        return extrasOf(intent.getExtras());
    }

    static String extrasOf(Bundle bundle) {
        if (bundle == null || bundle.isEmpty()) return "";
        StringBuilder text = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(bundle.get(key));
        }
        return text.append('}').toString();
    }

    /** The visible text of a view tree, one line a view: fields as [hint] text, buttons as (text). */
    static void print(View root) {
        List<String> lines = new ArrayList<>();
        collect(root, lines);
        for (String line : lines) System.out.println("   " + line);
    }

    private static void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextInputLayout) {
            TextInputLayout layout = (TextInputLayout) view;
            EditText edit = layout.getEditText();
            lines.add("[" + (layout.getHint() != null ? layout.getHint() : "") + "] " + (edit != null ? edit.getText() : "")
                    + (layout.getError() != null ? "  ! " + layout.getError() : ""));
            return;
        }
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            lines.add("[" + (edit.getHint() != null ? edit.getHint() : "") + "] " + edit.getText());
        } else if (view instanceof CompoundButton) {
            CompoundButton box = (CompoundButton) view;
            lines.add((box.isChecked() ? "[x] " : "[ ] ") + box.getText());
        } else if (view instanceof Button) {
            lines.add("(" + ((Button) view).getText() + ")" + (view.isEnabled() ? "" : " disabled"));
        } else if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) lines.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), lines);
        }
    }

    private void screenshot(View view, String name) throws Exception {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            System.out.println("start: no screenshot, the view has no size");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        out.mkdirs();
        File file = new File(out, name + ".png");
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("start: screenshot " + file.getPath());
    }

    /**
     * -Dxms=file: starts the point of sale's XMS stand-in (xms.XmsServer) with the file's JSON ({"password": the
     * password of users it creates, "levels": [[id, name, rank, xla...]], "users": [[userName, password, firstName,
     * lastName, levelId, reportingTo]], "settings": {POS setting: value}, "packages": [[xla, xpkg, xver, file]] the
     * screen packages it serves, "device": the imei of a device provisioned as at the factory: its "XPK" key pair in
     * the key store, known to the server, and the settings COMMKEY, BSK-PUB, WIFI_URL, GPRS_URL, "blacklist": [tag UIDs]) and points the POS at
     * it (SERVER_URL).
     */
    private static xms.XmsServer xmsServer;

    private static void startXms(Application app) throws Exception {
        String file = System.getProperty("xms", "");
        if (file.isEmpty()) return;
        com.google.gson.JsonObject seed = com.google.gson.JsonParser.parseString(
                Files.readString(new File(file).toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        xms.XmsServer server = new xms.XmsServer(seed.get("password").getAsString()).begin();
        xmsServer = server;
        for (com.google.gson.JsonElement level : seed.getAsJsonArray("levels")) {
            String[] l = new com.google.gson.Gson().fromJson(level, String[].class);
            server.addLevel(l[0], l[1], l[2], java.util.Arrays.copyOfRange(l, 3, l.length));
        }
        for (com.google.gson.JsonElement user : seed.getAsJsonArray("users")) {
            String[] u = new com.google.gson.Gson().fromJson(user, String[].class);
            server.addUser(u[0], u[1], u[2], u[3], u[4], u[5]);
        }
        android.content.SharedPreferences.Editor settings = new o.AppPreferences(app).prefs.edit().putString("SERVER_URL", server.url());
        for (com.google.gson.JsonElement item : seed.has("packages") ? seed.getAsJsonArray("packages") : new com.google.gson.JsonArray()) {
            String[] p = new com.google.gson.Gson().fromJson(item, String[].class);
            server.addPackage(p[0], p[1], p[2], Files.readString(new File(p[3]).toPath(), StandardCharsets.UTF_8));
        }
        if (seed.has("device")) {
            keystore.AndroidKeyStoreStandIn.install();
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(new android.security.keystore.KeyGenParameterSpec.Builder("XPK",
                    android.security.keystore.KeyProperties.PURPOSE_DECRYPT).setKeySize(2048).build());
            server.provision(seed.get("device").getAsString(), generator.generateKeyPair().getPublic());
            byte[] commKey = new byte[16];
            new java.security.SecureRandom().nextBytes(commKey);
            settings.putString("imei", seed.get("device").getAsString()).putString("BSK-PUB", server.publicKey())
                    .putString("COMMKEY", android.util.Base64.encodeToString(commKey, android.util.Base64.NO_WRAP))
                    .putString("WIFI_URL", server.url()).putString("GPRS_URL", server.url());
        }
        if (seed.has("settings")) {
            for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : seed.getAsJsonObject("settings").entrySet()) {
                settings.putString(e.getKey(), e.getValue().getAsString());
            }
        }
        blacklist(server, seed);
        settings.commit();
        o.ApiConfig.load(app);
        System.out.println("start: XMS stand-in at " + server.url());
    }

    /** The seed's "blacklist": the tag UIDs (7 bytes in hex) the stand-in's GCBL answers with. */
    private static void blacklist(xms.XmsServer server, com.google.gson.JsonObject seed) {
        for (com.google.gson.JsonElement uid : seed.has("blacklist") ? seed.getAsJsonArray("blacklist") : new com.google.gson.JsonArray()) {
            server.blacklist(uid.getAsString());
        }
    }

    /** The number of screens followed so far: the screen's part of -Dinput and -Dclick. */
    private static int screen;

    /**
     * -Dinput='viewId=text;...' types into the screen's fields, -Dclick=viewId clicks a view (several: a comma between;
     * a name that is no view id clicks the view showing that text; key:N presses a keypad key, ok the positive button
     * of the dialog showing); then the main looper runs for -Dwait milliseconds
     * (default 3000) so that replies of servers are handled. With -Dfollow, '|' parts the input and clicks of the
     * screens in turn.
     */
    private static void typeAndClick(Activity activity) throws Exception {
        String input = part(System.getProperty("input", ""));
        String click = part(System.getProperty("click", ""));
        if (input.isEmpty() && click.isEmpty() && System.getProperty("xms", "").isEmpty() && System.getProperty("cloud", "").isEmpty()) return;
        if (!input.isEmpty() || !click.isEmpty()) settle();
        for (String field : input.isEmpty() ? new String[0] : input.split(";")) {
            int eq = field.indexOf('=');
            View target = activity.findViewById(viewId(activity, field.substring(0, eq)));
            if (target instanceof android.widget.AdapterView) {
                // a list to choose from (a Spinner): the item showing the text is chosen
                android.widget.AdapterView<?> choices = (android.widget.AdapterView<?>) target;
                for (int i = 0; i < choices.getCount(); i++) {
                    if (String.valueOf(choices.getItemAtPosition(i)).equals(field.substring(eq + 1))) choices.setSelection(i);
                }
                idle();
            } else {
                ((TextView) target).setText(field.substring(eq + 1));
            }
        }
        for (String name : click.isEmpty() ? new String[0] : click.split(",")) {
            System.out.println("start: click " + name);
            if (name.equals("back")) {
                // the Back key
                activity.onBackPressed();
                settle();
                continue;
            }
            if (name.startsWith("key:")) {
                // a key of the terminal's keypad (key:0 ... key:9, key:enter), as the screen host gets it
                int code = name.equals("key:enter") ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + Integer.parseInt(name.substring(4));
                activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
                settle();
                continue;
            }
            if (name.equals("ok") && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                // the positive button of the dialog showing (a date picker's OK)
                ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                settle();
                continue;
            }
            int id = name.matches("\\d+") ? Integer.parseInt(name) : activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = id != 0 ? activity.findViewById(id) : null;
            if (view == null) settle();
            if (view == null) view = withText(activity.getWindow().getDecorView(), name);
            if (view == null) view = inDrawer(activity.getWindow().getDecorView(), name);
            if (view == null) view = inDialog(name);
            if (view == null && clickMenuItem(activity, name)) {
                settle();
                continue;
            }
            if (view == null) {
                System.out.println("start: no view " + name + " on the screen");
                continue;
            }
            View item = view;
            while (!item.isClickable() && item.getParent() instanceof View && !(item.getParent() instanceof android.widget.AdapterView)) item = (View) item.getParent();
            if (!item.isClickable() && item.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
            } else {
                View clickable = view;
                while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
                if (!clickable.isEnabled()) {
                    // a person cannot press a disabled view
                    System.out.println("start: " + name + " is disabled, not clicked");
                    continue;
                } else if (clickable.isClickable()) {
                    clickable.performClick();
                } else {
                    // a view that reads touches: a tap on the middle of the text, delivered to the window
                    frames(activity);
                    int[] at = new int[2];
                    view.getLocationInWindow(at);
                    float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                    long now = android.os.SystemClock.uptimeMillis();
                    activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    activity.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
                }
            }
            settle();
        }
        if (click.isEmpty()) settle();
    }

    private static void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 3000); System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            // the device's clock goes on as the person waits, so the screens' timers run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    private static String part(String value) {
        String[] parts = value.split("\\|", -1);
        return screen < parts.length ? parts[screen] : "";
    }

    /** The view showing the text in the dialog showing (a button, or an item of its list). */
    private static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.getWindow() != null ? withText(dialog.getWindow().getDecorView(), text) : null;
    }

    /** The options menu as a person opening the overflow sees it; null: the screen has none. */
    private static Menu optionsMenu(Activity activity) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (menu == null) {
            // AppCompat's action bar builds its menu by itself: ask the activity for the items
            menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
            if (!activity.onCreateOptionsMenu(menu) || !activity.onPrepareOptionsMenu(menu)) menu = null;
        }
        return menu;
    }

    /** Selects the options-menu item whose title is the text, as a person picks it in the overflow; whether there was one. */
    private static boolean clickMenuItem(Activity activity, String title) {
        Menu menu = optionsMenu(activity);
        for (int i = 0; menu != null && i < menu.size(); i++) {
            android.view.MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                if (item.isEnabled()) activity.onOptionsItemSelected(item);
                else System.out.println("start: menu item " + title + " is disabled, not clicked");
                return true;
            }
        }
        return false;
    }

    /** A toast's text: its own, or the text of the custom view it shows. */
    private static String toastText(android.widget.Toast toast) {
        if (toast.getView() == null) return ShadowToast.getTextOfLatestToast();
        List<String> lines = new ArrayList<>();
        collect(toast.getView(), lines);
        return String.join(" ", lines);
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view showing the text in a closed drawer, which is opened first as a person would swipe it open. */
    private static View inDrawer(View view, String text) throws InterruptedException {
        if (view instanceof androidx.drawerlayout.widget.DrawerLayout) {
            androidx.drawerlayout.widget.DrawerLayout drawers = (androidx.drawerlayout.widget.DrawerLayout) view;
            for (int gravity : new int[]{android.view.Gravity.START, android.view.Gravity.END}) {
                try {
                    drawers.openDrawer(gravity, false);
                } catch (IllegalArgumentException noDrawer) {
                    continue;
                }
                settle(); // a drawer may fill itself as it opens (the POS host runs its drawer XLA)
                View found = withText(drawers, text);
                if (found != null) return found;
                drawers.closeDrawer(gravity, false);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = inDrawer(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int viewId(Activity activity, String name) {
        if (name.matches("\\d+")) return Integer.parseInt(name); // a view id that a screen builder gave as a number
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        if (id == 0) throw new IllegalArgumentException("no view id " + name);
        return id;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
