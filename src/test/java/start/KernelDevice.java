package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The kernel's side of the start runner (StartProgram): the cloud stand-in and the servers behind it, the device as a
 * person has it, activation as a person does it, and the reliant app that calls the kernel. Each part does the
 * device's or the calling app's part and no more.
 */
final class KernelDevice {
    private KernelDevice() { }

    static cloud.CloudServer cloud;
    static delivery.SeDeliveryServer delivery;
    static com.lanvinex.palm.PalmLicenceServer palmLicence;
    private static JsonObject seed = new JsonObject();
    private static lgm.SecureElement secureElement;

    /**
     * Before the Application starts: the microSD slot is empty until device() inserts the seed's card, so a card that
     * an earlier run left (its directory under SECONDARY_STORAGE) is taken out; the kernel's start would find it and
     * wait for answers that no card gives. After the run, the card it inserted is taken out.
     */
    static void emptySlot() throws Exception {
        File slot = new File(System.getenv("SECONDARY_STORAGE"));
        if (!slot.exists()) return;
        try (java.util.stream.Stream<java.nio.file.Path> left = Files.walk(slot.toPath())) {
            left.sorted(java.util.Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        }
    }

    /**
     * -Dcloud=file.json, before the Application starts (its start reads the cloud's address): starts the cloud stand-in
     * (cloud.CloudServer) with what the file gives it, the SE delivery server behind it and the palm licence server
     * that the integration SDK asks. The file: {"activationCodes": [[email, code]], "programs": [ProgramResponse],
     * "it2Configurations": [[configuration, auxiliary token, auxiliary data]], "blacklists": [[form factor, file name,
     * content]], "dataSchemas": [[program id, name, version, type, content]], "kernelUpdate": CPKUpdateCheckResponse
     * ("{cloud}" in it: the cloud's url), "secureElement": {"cplc", "cin", "batchId", "name"} the device's microSD
     * secure element as the delivery server knows it (with "applications": AIDs it came with, and "samKeys": the master
     * keys of the SAM applet that the delivery installs, lgm.SamApplet), "services": [[app id, service id, [command batch]...]] the
     * delivery server's scripts}.
     */
    static void startCloud() throws Exception {
        String file = System.getProperty("cloud", "");
        if (file.isEmpty()) return;
        cloud = new cloud.CloudServer().begin();
        String text = Files.readString(new File(file).toPath(), StandardCharsets.UTF_8).replace("{cloud}", cloud.url());
        seed = JsonParser.parseString(text).getAsJsonObject();
        System.setProperty("compass.cloud.url", cloud.url());
        delivery = new delivery.SeDeliveryServer();
        cloud.deliveryUrl = delivery.url().replaceAll("/$", "");
        System.setProperty("galmevex.service.url", delivery.url());
        palmLicence = new com.lanvinex.palm.PalmLicenceServer();
        com.sylatix.integration.client.IntegrationClient.Companion.setPalmTokenUrl(palmLicence.url());

        for (JsonElement code : array("activationCodes")) {
            cloud.addActivationCode(code.getAsJsonArray().get(0).getAsString(), code.getAsJsonArray().get(1).getAsString());
        }
        for (JsonElement program : array("programs")) cloud.programs.add(program.getAsJsonObject());
        for (JsonElement it2 : array("it2Configurations")) {
            JsonArray c = it2.getAsJsonArray();
            cloud.addIt2Configuration(c.get(0).getAsJsonObject(), c.get(1).getAsString(), c.get(2).getAsString());
        }
        for (JsonElement blacklist : array("blacklists")) {
            JsonArray b = blacklist.getAsJsonArray();
            cloud.addBlacklistFile(b.get(0).getAsString(), b.get(1).getAsString(), b.get(2).toString());
        }
        for (JsonElement schema : array("dataSchemas")) {
            JsonArray s = schema.getAsJsonArray();
            cloud.addDataSchema(s.get(0).getAsString(), s.get(1).getAsString(), s.get(2).getAsString(), s.get(3).getAsString(), s.get(4).toString());
        }
        if (seed.has("kernelUpdate")) cloud.kernelUpdate = seed.getAsJsonObject("kernelUpdate");
        for (JsonElement service : array("services")) {
            JsonArray s = service.getAsJsonArray();
            List<List<String>> batches = new ArrayList<>();
            for (int i = 2; i < s.size(); i++) batches.add(List.of(new Gson().fromJson(s.get(i), String[].class)));
            delivery.addService(s.get(0).getAsString(), s.get(1).getAsString(), batches.toArray(new List[0]));
        }
        System.out.println("start: cloud stand-in at " + cloud.url() + ", SE delivery server at " + delivery.url()
                + ", palm licence server at " + palmLicence.url());
    }

    private static JsonArray array(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    /**
     * The device as a person has it: NFC present and on, the network online and validated (-Dnfc=off, -Dnetwork=off
     * turn them off), and the Logomotion microSD card with its secure element in the slot, where the kernel finds its
     * secure element and SAM (the cloud file's "secureElement", known to the delivery server).
     */
    static void device(Application app) throws Exception {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        boolean nfc = !"off".equals(System.getProperty("nfc"));
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(nfc);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        boolean online = !"off".equals(System.getProperty("network"));
        if (online) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            shadowOf(connectivity).setActiveNetworkInfo(null);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        caller(app);
        JsonObject se = seed.has("secureElement") ? seed.getAsJsonObject("secureElement") : null;
        if (se != null) {
            secureElement = new lgm.SecureElement(se.get("cplc").getAsString(), se.get("cin").getAsString());
            lgm.MicroSdCard.insert(new File(System.getenv("SECONDARY_STORAGE")), secureElement);
            delivery.addDevice(se.get("cplc").getAsString(), se.get("cin").getAsString(), se.get("batchId").getAsInt(), se.get("name").getAsString());
            // the applications the card came with from its issuer (selectable before any delivery)
            for (JsonElement aid : se.has("applications") ? se.getAsJsonArray("applications") : new JsonArray()) secureElement.applications.add(aid.getAsString());
            if (se.has("samKeys")) {
                // the SAM applet the delivery server's script installs: the issuer's master keys, and the access tokens the cloud handed out
                secureElement.applets.put(HexFormat.of().withUpperCase().formatHex(o.ApduUtils.INSTANCE.getMainAid()), new lgm.SamApplet(
                        new Gson().fromJson(se.get("samKeys"), String[].class), token -> cloud.devices().stream().anyMatch(
                                device -> lgm.SamApplet.tokensOf(device.accessTokens).test(token)), 1000));
            }
        }
        System.out.println("start: device: NFC " + (nfc ? "on" : "off") + ", network " + (online ? "online" : "off")
                + (se != null ? ", microSD secure element " + se.get("cin").getAsString() : ""));
    }

    /**
     * -Dactivate=email/code: a person activates the device on the kernel's launcher (types the email and the code,
     * presses Activate, waits until the activation's steps end), before the component the runner starts next.
     */
    static org.robolectric.android.controller.ActivityController<? extends Activity> activate(Application app) throws Exception {
        String activate = System.getProperty("activate", "");
        if (activate.isEmpty()) return null;
        String[] emailAndCode = activate.split("/", 2);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = org.robolectric.Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher.setPackage(null)).setup();
        Activity screen = controller.get();
        idle();
        ((EditText) screen.findViewById(id(screen, "email_input"))).setText(emailAndCode[0]);
        ((EditText) screen.findViewById(id(screen, "passcode_input"))).setText(emailAndCode[1]);
        idle();
        View button = screen.findViewById(id(screen, "activate_button"));
        System.out.println("start: activate " + emailAndCode[0] + " with " + emailAndCode[1]);
        if (!button.isEnabled()) {
            System.out.println("start: Activate is disabled, not clicked");
            return controller;
        }
        button.performClick();
        // the activation's dialog shows its steps; it ends with the last step's mark, or with a step's error
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 30000); System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog == null || dialog.getWindow() == null) continue;
            View steps = dialog.getWindow().getDecorView();
            View done = steps.findViewById(id(screen, "step_four_icon"));
            if (done != null && done.getVisibility() == View.VISIBLE || failed(steps, screen)) break;
        }
        System.out.println("start: activated: " + common.ActivationState.get().getStatus().getActivated());
        if (secureElement != null) System.out.println("start: secure element: applications installed " + secureElement.applications);
        if (delivery != null) {
            for (delivery.SeDeliveryServer.Session session : delivery.sessions.values()) {
                System.out.println("start: SE delivery: " + session.appId + "/" + session.serviceId + " on " + session.cin
                        + (session.succeeded() ? " succeeded" : " failed " + session.error));
            }
        }
        return controller;
    }

    /** Whether a step's line shows an error (its text in the error colour's place: a step that did not end). */
    private static boolean failed(View steps, Activity screen) {
        for (String step : new String[] {"step_one_text", "step_two_text", "step_three_text", "step_four_text"}) {
            View line = steps.findViewById(id(screen, step));
            if (line instanceof TextView && String.valueOf(((TextView) line).getText()).matches(".*\\(\\d{3}\\).*|.*[Ee]rror.*")) return true;
        }
        return false;
    }

    private static int id(Activity screen, String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    /**
     * -Dcaller=package:signature (hex): the reliant app that calls, installed as a device has it (its package, signed
     * with the signature's certificate). Answers its package, or null.
     */
    private static boolean callerInstalled;

    static String caller(Application app) {
        String caller = System.getProperty("caller", "");
        if (caller.isEmpty() || callerInstalled) return caller.isEmpty() ? null : caller.split(":", 2)[0];
        callerInstalled = true;
        String[] packageAndSignature = caller.split(":", 2);
        PackageInfo info = new PackageInfo();
        info.packageName = packageAndSignature[0];
        info.signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(info.signingInfo).setSignatures(new Signature[] {
                new Signature(HexFormat.of().parseHex(packageAndSignature.length > 1 ? packageAndSignature[1] : "00"))});
        shadowOf(app.getPackageManager()).installPackage(info);
        return info.packageName;
    }

    /** An activity a reliant app starts: its calling package is the caller's. */
    static void calledBy(Application app, Activity activity) {
        String caller = caller(app);
        if (caller != null) shadowOf(activity).setCallingPackage(caller);
    }

    /**
     * -Dcard=file.json: the card a person holds to the reader once the screen reads ({"consumerDeviceId", "pin", "guid",
     * "keyVersion", "masterKeys": [encryption, MAC, integrity, purse]}: an issued card, its keys the issuer's, which the
     * SAM holds under that version);
     * the screen then runs until it finishes (up to -Dwait ms).
     */
    static void tapCard(Activity screen) throws Exception {
        String file = System.getProperty("card", "");
        if (file.isEmpty()) return;
        JsonObject card = JsonParser.parseString(Files.readString(new File(file.replaceFirst("^@", "")).toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
        com.dramevik.compass.sdk.CardInFieldIsoDep.hold(card.get("consumerDeviceId").getAsString(), card.get("pin").getAsString(),
                card.get("guid").getAsString(), card.get("keyVersion").getAsInt(), new Gson().fromJson(card.get("masterKeys"), String[].class));
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(screen);
        boolean held = false;
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 30000); !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            if (!held && shadowOf(adapter).isInReaderMode()) {
                held = true;
                System.out.println("start: card held to the reader");
                shadowOf(adapter).dispatchTagDiscovered(org.robolectric.util.ReflectionHelpers.callStaticMethod(android.nfc.Tag.class, "createMockTag",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(byte[].class, new byte[] {0x04, 0x11, 0x22, 0x33}),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int[].class, new int[] {3}),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle[].class, new android.os.Bundle[] {new android.os.Bundle()}),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(long.class, 0L)));
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** Permissions the screen asked for are allowed, as a person taps Allow. */
    static void allow(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked == null || activity.checkSelfPermission(asked.requestedPermissions[0]) == PackageManager.PERMISSION_GRANTED) return;
        shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        System.out.println("start: allowed " + java.util.Arrays.toString(asked.requestedPermissions));
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) shadowOf(activity).getNextStartedActivity();
    }

    /** Gson that reads a public key as the Base64 of its X.509 encoding (RSA or EC), as a request carries it. */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeHierarchyAdapter(PublicKey.class, (JsonDeserializer<PublicKey>) (json, type, context) -> {
                byte[] encoded = Base64.getDecoder().decode(json.getAsString());
                for (String algorithm : new String[] {"RSA", "EC"}) {
                    try {
                        return KeyFactory.getInstance(algorithm).generatePublic(new X509EncodedKeySpec(encoded));
                    } catch (Exception notThisOne) {
                        // the next algorithm
                    }
                }
                throw new com.google.gson.JsonParseException("not an RSA or EC public key");
            }).create();

    /** An extra "name:class=json" (-Dextras): the JSON read as the class (a request's own Parcelable or Serializable class). */
    static void putJsonExtra(Intent intent, String key, String type, String json) throws Exception {
        Object value = GSON.fromJson(json, Class.forName(type));
        if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
        else intent.putExtra(key, (java.io.Serializable) value);
    }

    /**
     * -Dcall=method -Dargs=@file.json (a JSON array): calls the method of the bound service's AIDL interface as a reliant
     * app in another process calls it (each call a transaction), its arguments read as the method's parameter types,
     * and prints the answer. Several calls, one after the other: -Dcall=a|b -Dargs=@a.json|@b.json. Answers the last
     * answer that is an Intent naming a screen (which a reliant app starts), or null.
     */
    static Intent call(IBinder binder) throws Exception {
        String[] names = System.getProperty("call", "").split("\\|");
        String[] args = System.getProperty("args", "[]").split("\\|");
        Intent screen = null;
        for (int i = 0; i < names.length; i++) {
            Object answer = names[i].isEmpty() ? null : call(binder, names[i], i < args.length ? args[i] : "[]");
            if (answer instanceof Intent && ((Intent) answer).getComponent() != null) screen = (Intent) answer;
        }
        return screen;
    }

    private static Object call(IBinder binder, String name, String argsText) throws Exception {
        IBinder remote = (IBinder) Proxy.newProxyInstance(IBinder.class.getClassLoader(), new Class<?>[] {IBinder.class},
                (proxy, method, args) -> method.getName().equals("queryLocalInterface") ? null : method.invoke(binder, args));
        Class<?> stub = Class.forName(binder.getInterfaceDescriptor() + "$Stub");
        IInterface service = (IInterface) stub.getMethod("asInterface", IBinder.class).invoke(null, remote);
        if (argsText.startsWith("@")) argsText = Files.readString(new File(argsText.substring(1)).toPath(), StandardCharsets.UTF_8);
        argsText = expand(argsText);
        JsonArray args = JsonParser.parseString(argsText).getAsJsonArray();
        for (Method method : Class.forName(binder.getInterfaceDescriptor()).getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()) continue;
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++) {
                // a String parameter given as JSON (a unified command) is that JSON's text
                values[i] = method.getParameterTypes()[i] == String.class && !args.get(i).isJsonPrimitive() ? args.get(i).toString()
                        : GSON.fromJson(args.get(i), method.getGenericParameterTypes()[i]);
            }
            System.out.println("start: call " + name + args);
            Object answer;
            try {
                answer = method.invoke(service, values);
            } catch (java.lang.reflect.InvocationTargetException e) {
                System.out.println("   threw " + e.getCause());
                return null;
            }
            idle();
            // an answer without a text of its own (a response object) is printed as its fields
            boolean plain = answer == null || answer.getClass().getMethod("toString").getDeclaringClass() != Object.class;
            System.out.println("   answer: " + (answer instanceof Intent ? answer + " " + StartProgram.extrasOf((Intent) answer)
                    : plain ? answer : answer.getClass().getSimpleName() + GSON.toJson(answer)));
            if (!plain && !(answer instanceof Intent)) {
                // what the answer gives the app (a consent id ...): "{name}" in a later call's arguments stands for it
                for (java.util.Map.Entry<String, JsonElement> field : GSON.toJsonTree(answer).getAsJsonObject().entrySet()) {
                    if (field.getValue().isJsonPrimitive()) kept.put(field.getKey(), field.getValue().getAsString());
                }
            }
            return answer;
        }
        throw new IllegalArgumentException(binder.getInterfaceDescriptor() + " has no method " + name + " with " + args.size() + " arguments");
    }

    /**
     * -Dmessage=what with -Dobj=action: the Message's obj is an Intent with the action and the extras (as
     * ReliantAppInstanceIdService reads it); an extra "name:messenger=reply" carries the reply Messenger. Replies
     * are printed as they come, up to -Dwait ms.
     */
    /** An extra "name:receiver=": a ResultReceiver that prints what the kernel sends it. */
    static android.os.ResultReceiver printingReceiver(String name) {
        return new android.os.ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, android.os.Bundle resultData) {
                System.out.println("   " + name + ": result " + resultCode + " " + StartProgram.extrasOf(resultData));
            }
        };
    }

    /** The extras ("name:messenger=reply") that carry the reply Messenger. */
    static final List<String> replyExtras = new ArrayList<>();

    static void message(IBinder binder, Intent intent) throws Exception {
        message(binder, intent, Integer.parseInt(System.getProperty("message")), System.getProperty("obj", ""));
    }

    /** Sends message what (obj: an Intent with the action, when given) and prints the replies; keeps the instance id a reply gives. */
    private static void message(IBinder binder, Intent intent, int what, String action) throws Exception {
        List<Message> replies = new ArrayList<>();
        Messenger replyTo = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message reply) {
                Object obj = reply.obj;
                System.out.println("   reply what=" + reply.what + " " + StartProgram.extrasOf(reply.getData())
                        + (obj instanceof Intent ? " obj " + obj + " " + StartProgram.extrasOf((Intent) obj) : obj != null ? " obj " + obj : ""));
                replies.add(Message.obtain(reply));
                String data = obj instanceof Intent ? ((Intent) obj).getStringExtra("data") : null;
                if (data != null && data.trim().startsWith("{") && JsonParser.parseString(data).getAsJsonObject().has("instanceId")) {
                    kept.put("instanceId", JsonParser.parseString(data).getAsJsonObject().get("instanceId").getAsString());
                }
            }
        });
        Intent sent = new Intent(intent);
        for (String key : replyExtras) sent.putExtra(key, replyTo);
        Message message = Message.obtain(null, what);
        if (!action.isEmpty()) {
            message.obj = sent.setAction(action).setComponent(null);
        } else {
            message.setData(sent.getExtras() != null ? sent.getExtras() : new android.os.Bundle());
        }
        message.replyTo = replyTo;
        new Messenger(binder).send(message);
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 30000); replies.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** What the kernel gave the reliant app (its instance id, a call's answer's fields): "{name}" in an extra or argument stands for it. */
    private static final java.util.Map<String, String> kept = new java.util.HashMap<>();

    static String expand(String value) {
        for (java.util.Map.Entry<String, String> e : kept.entrySet()) value = value.replace("{" + e.getKey() + "}", e.getValue());
        return value;
    }

    /**
     * -Dregister=reliant app GUID: the calling app (-Dcaller) registers with the kernel as a reliant app does, before
     * the component the runner starts: it binds the instance-id service and sends its register request (what 102) with
     * its reply Messenger; the instance id the kernel answers stands for "{instanceId}" from then on.
     */
    static void register(Application app) throws Exception {
        String raGuid = System.getProperty("register", "");
        if (raGuid.isEmpty()) return;
        Intent bind = new Intent().setClassName(app, "com.sylatix.compass.kernel.instanceid.ReliantAppInstanceIdService");
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = org.robolectric.Robolectric
                .buildService(Class.forName(bind.getComponent().getClassName()).asSubclass(android.app.Service.class), bind).create();
        Intent request = new Intent().putExtra("request_id", 1).putExtra("app_id", caller(app)).putExtra("app_ver_name", "1.0")
                .putExtra("app_ver", 1).putExtra("data", "{\"ra_guid\":\"" + raGuid + "\",\"ra_public_key\":\"ra-key\"}");
        System.out.println("start: register " + raGuid + " with the kernel");
        replyExtras.add("compass.messenger");
        message(service.get().onBind(bind), request, 102, "com.sylatix.compass.intent.REGISTER");
        replyExtras.remove("compass.messenger");
        service.destroy();
    }

    /**
     * -Dwork=all or names: the jobs the kernel scheduled on its WorkManager (unique work names; all: every one
     * waiting), run as time passing runs them: each one's initial or period delay taken as passed (as work-testing's
     * TestDriver does, and as o.ScheduledJobs runs them in the tests), started by WorkManager with the kernel's own
     * worker factory, one after the other; each one's result as WorkManager records it is printed.
     */
    static boolean work(Application app) throws Exception {
        String wanted = System.getProperty("work", "");
        if (wanted.isEmpty()) return false;
        androidx.work.impl.WorkManagerImpl workManager = androidx.work.impl.WorkManagerImpl.getInstance(app);
        androidx.work.impl.WorkDatabase database = workManager.getWorkDatabase();
        List<String> names = List.of(wanted.split(","));
        // the kernel's WorkManager database is read off the main thread, as WorkManager reads it
        java.util.concurrent.ExecutorService off = java.util.concurrent.Executors.newSingleThreadExecutor();
        List<androidx.work.impl.model.WorkSpec> jobs = new ArrayList<>();
        java.util.Map<String, String> nameOf = new java.util.HashMap<>();
        // the jobs are put on WorkManager's database in the background: their number settles first
        for (int count = -1, now; (now = off.submit(() -> database.workSpecDao().getAllWorkSpecIds().size()).get()) != count; count = now) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(500);
        }
        off.submit(() -> {
            for (String id : database.workSpecDao().getAllWorkSpecIds()) {
                androidx.work.impl.model.WorkSpec spec = database.workSpecDao().getWorkSpec(id);
                List<String> uniqueNames = database.workNameDao().getNamesForWorkSpecId(id);
                String name = uniqueNames.isEmpty() ? spec.workerClassName : uniqueNames.get(0);
                boolean waiting = spec.state == androidx.work.WorkInfo.State.ENQUEUED || spec.state == androidx.work.WorkInfo.State.RUNNING;
                if (!waiting || !(names.contains("all") || names.contains(name))) continue;
                jobs.add(spec);
                nameOf.put(id, name);
            }
        }).get();
        int before = 0; // a job that WorkManager started by itself (no delay to wait) may have ended already
        for (androidx.work.impl.model.WorkSpec spec : jobs) {
            String id = spec.id;
            off.submit(() -> database.workSpecDao().setLastEnqueueTime(id, 0)).get();
            if (spec.state == androidx.work.WorkInfo.State.ENQUEUED) new androidx.work.impl.WorkLauncherImpl(workManager.getProcessor(), workManager.getWorkTaskExecutor()).startWork(
                    new androidx.work.impl.StartStopToken(new androidx.work.impl.model.WorkGenerationalId(id, spec.getGeneration())),
                    new androidx.work.WorkerParameters.RuntimeExtras());
            String result = "did not end within " + Long.getLong("wait", 30000) + " ms";
            for (long end = System.currentTimeMillis() + Long.getLong("wait", 30000); System.currentTimeMillis() < end; ) {
                String line = org.robolectric.shadows.ShadowLog.getLogsForTag("WM-WorkerWrapper").stream().skip(before).map(l -> l.msg)
                        .filter(m -> m.startsWith("Worker result ") && m.contains("id=" + id)).findFirst().orElse(null);
                if (line != null && off.submit(() -> database.workSpecDao().getState(id)).get() != androidx.work.WorkInfo.State.RUNNING) {
                    result = line.split(" ")[2];
                    break;
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
                Thread.sleep(10);
            }
            System.out.println("start: work " + nameOf.get(id) + " (" + spec.workerClassName + "): " + result);
        }
        off.shutdown();
        return true;
    }

    /**
     * -Dnotification=title: the notifications posted are printed, and the action with the title is tapped, as a person
     * taps it in the shade: its broadcast is delivered to its receiver. Downloads asked of the DownloadManager are printed.
     */
    static void notification(Application app) throws Exception {
        String title = System.getProperty("notification", "");
        if (title.isEmpty()) return;
        for (android.app.Notification posted : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
            System.out.println("== notification " + posted.extras.get(android.app.Notification.EXTRA_TITLE) + ": " + posted.extras.get(android.app.Notification.EXTRA_TEXT));
            for (android.app.Notification.Action action : posted.actions != null ? posted.actions : new android.app.Notification.Action[0]) {
                System.out.println("   (" + action.title + ")");
                if (!title.contentEquals(action.title)) continue;
                Intent tapped = shadowOf(action.actionIntent).getSavedIntent();
                System.out.println("start: tap " + title + ": " + tapped);
                StartProgram.receive(app, Class.forName(tapped.getComponent().getClassName()), tapped);
            }
        }
        android.app.DownloadManager downloads = app.getSystemService(android.app.DownloadManager.class);
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 10000); shadowOf(downloads).getRequestCount() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        try (android.database.Cursor row = downloads.query(new android.app.DownloadManager.Query())) {
            while (row.moveToNext()) {
                long id = row.getLong(row.getColumnIndexOrThrow(android.app.DownloadManager.COLUMN_ID));
                System.out.println("start: download " + shadowOf(shadowOf(downloads).getRequest(id)).getUri());
            }
        }
    }

    /** What the cloud stand-in received in the run. */
    static void report() {
        if (cloud != null) System.out.println("start: cloud stand-in received " + cloud.received);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
