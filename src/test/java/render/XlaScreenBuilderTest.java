/*
 * Builds screens from hand-written XLA files and checks what the host shows and which script
 * function each control reaches. start() writes a one-screen XLA under files/xlas, named after a
 * Lua function that stores its argument in XlaSession.sessionValues under its own name, then
 * launches DashboardActivity on it. Each test finds controls through views() or withText() and
 * drives them with clicks, touches or key events; awaitSession() then polls until the function's
 * value arrives. sessionValues and StyleConfig are static and shared between tests, so tests
 * remove the keys they wait for and put the styles back in finally blocks.
 */
package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import o.DashboardActivity;
import o.PosApplication;
import o.RegistrationState;
import o.XlaSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.StyleConfig;

/**
 * P14: an XLA screen that the script shows is built by the screen builder into the host (its
 * title, label, input field and soft key), and the soft key hands the typed text to the script
 * function that the screen's actions name; a menu entry runs the function that it names; a value
 * the script passes to DisplayScreenFromRes shows in the screen's "@1" text. Its input widgets (PIN
 * entry, amount entry, option list, date field) hand their value to the Send key's task; the
 * terminal's keypad keys reach the screen; a table's columns take their styles; a detail list
 * shows label/value rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class)
public class XlaScreenBuilderTest {

    /**
     * Collects every shown TextView, EditText and Button included, depth-first in layout order,
     * and does not look inside a TextView it keeps. isShown() is false when any ancestor is
     * hidden, so views in hidden branches are left out even though the recursion still walks them.
     */
    private static void views(View view, List<View> out) {
        if (view.isShown() && (view instanceof TextView)) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Starts the screen host on an XLA whose main shows its one screen, with a function keeping its argument. */
    private static DashboardActivity start(String screen, String function) throws Exception {
        // The main shows screen S with no arguments.
        return start("DisplayScreenFromRes(\"S\")", screen, function);
    }

    private static DashboardActivity start(String main, String screen, String function) throws Exception {
        return start(main, screen, function, "");
    }

    /** images: the XLA's image entries, which follow its screens. */
    private static DashboardActivity start(String main, String screen, String function, String images) throws Exception {
        // Both are static, so each start sets them again instead of relying on what an earlier
        // test left.
        RegistrationState.firstRun = true;
        PosApplication.setXlaStarted(false);
        common.XipPosApplication app = ApplicationProvider.getApplicationContext();
        File dir = new File(app.getFilesDir(), "xlas");
        dir.mkdirs();
        // The second function makes each call visible: with function "pay" called with "1234",
        // sessionValues gets pay=1234. A main given by the test can replace it by defining a
        // function of the same name.
        String script = "function main() " + main + " end\n"
                + "function " + function + "(v) SetSessionValue('" + function + "', v) end\n";
        // Sections in order: meta naming main as the entry script, an empty strings table, the
        // script, screen S wrapping the test's XML, then the image entries and a CRC entry last.
        String xla = "[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n"
                + "[strings] size=0 Buff=<strings/>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script
                + "[S] screenType=1 size=0 Buff=<screen><screenName name=\"S\"/><screenType id=\"1\"/>"
                + screen + "</screen>\n" + images + "[CRC] Buff=0\n";
        // The file name and the intent's xla extra are both the function name, so each test loads
        // its own file.
        Files.write(new File(dir, function + ".xla").toPath(), xla.getBytes(StandardCharsets.UTF_8));
        DashboardActivity host = Robolectric.buildActivity(DashboardActivity.class,
                new Intent(app, DashboardActivity.class).putExtra("xla", function)).setup().get();
        // Runs what setup posted to the main looper, so the screen is built before the test looks
        // for it.
        ShadowLooper.idleMainLooper();
        return host;
    }

    private static void awaitSession(String key, String value) throws InterruptedException {
        // Up to 100 polls of 20 ms, about 2 s; on a timeout, the assertion after the loop reports
        // the last value seen.
        for (int i = 0; i < 100 && !value.equals(XlaSession.sessionValues.get(key)); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(value, XlaSession.sessionValues.get(key));
    }

    @Test
    public void aScriptSetsAValueAndTheScreenItShowsCarriesIt() throws Exception {
        // Cleared because earlier tests leave their values in the static map.
        XlaSession.sessionValues.clear();
        // main passes the text as the screen's first value, which fills the "@1" text: "Total " ..
        // "12.50" gives "Total 12.50".
        DashboardActivity host = start("SetSessionValue('total', '12.50')"
                + " DisplayScreenFromRes('S', 'Total ' .. GetSessionValue('total'))",
                "<widget name=\"title\" text=\"@1\"/>", "total");

        List<View> shown = new ArrayList<>();
        views(host.getWindow().getDecorView(), shown);
        List<String> texts = new ArrayList<>();
        for (View view : shown) {
            texts.add(((TextView) view).getText().toString());
        }
        // The list of texts is the failure message, showing what was on screen instead.
        assertTrue(texts.toString(), texts.contains("Total 12.50"));
    }

    @Test
    public void aFormScreenShowsItsWidgetsAndPassesTheInputToTheScript() throws Exception {
        DashboardActivity host = start("<widget name=\"title\" text=\"Top up\"/><widget name=\"alphainput\" alphatype=\"0\" maxinputlen=\"6\"/>"
                + "<widget name=\"brsk\" text=\"Send\"/><actions key_brsk=\"submit\"/>", "submit");

        List<View> shown = new ArrayList<>();
        views(host.getWindow().getDecorView(), shown);
        List<String> texts = new ArrayList<>();
        EditText input = null;
        View send = null;
        for (View view : shown) {
            // Text and hint joined by a slash; the title has no hint, so it reads "Top up/null".
            texts.add(((TextView) view).getText() + "/" + ((TextView) view).getHint());
            if (view instanceof EditText) input = (EditText) view;
            if ("Send".contentEquals(((TextView) view).getText())) send = view;
        }
        assertTrue(texts.toString(), texts.contains("Top up/null") && input != null && send != null);

        // Seven characters with maxinputlen 6: only the first six are kept.
        input.setText("1250000");
        assertEquals("125000", input.getText().toString());
        input.setText("125");
        // The click hands the field's text to submit, the function that key_brsk names.
        send.performClick();
        awaitSession("submit", "125");
    }

    @Test
    public void aLuaErrorInTheScreensKeyIsReportedAndTheScreenStays() throws Exception {
        // main runs after the script is loaded and redefines the global boom, replacing the
        // storing boom that start() wrote under that name, so the Send key reaches the function
        // that raises an error.
        DashboardActivity host = start("function boom() error('boom') end DisplayScreenFromRes('S')",
                "<widget name=\"brsk\" text=\"Send\"/><actions key_brsk=\"boom\"/>", "boom");
        List<View> shown = new ArrayList<>();
        views(host.getWindow().getDecorView(), shown);
        View send = null;
        for (View view : shown) {
            if ("Send".contentEquals(((TextView) view).getText())) send = view;
        }
        send.performClick();
        boolean reported = false;
        // On every pass, scans the whole captured log for an error whose message starts with
        // LuaBridge and names the Lua error.
        for (int i = 0; i < 100 && !reported; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
                reported |= item.type == android.util.Log.ERROR && item.msg.startsWith("LuaBridge") && item.msg.contains("boom");
            }
        }
        assertTrue(reported);
        // After the error, the Send key, and so the screen, is still showing.
        assertTrue(send.isShown());
    }

    @Test
    public void aMenuEntryTappedRunsItsHandler() throws Exception {
        // Only topup is defined as a function; the Balance entry's handler has none.
        DashboardActivity host = start("<menus><menustr text=\"Balance\" handler=\"balance\"/>"
                + "<menustr text=\"Top up\" handler=\"topup\"/></menus>", "topup");
        List<View> shown = new ArrayList<>();
        views(host.getWindow().getDecorView(), shown);
        View row = null;
        for (View view : shown) {
            // The row is the text's parent, the view that takes the touch.
            if ("Top up".contentEquals(((TextView) view).getText())) row = (View) view.getParent();
        }
        assertTrue(String.valueOf(shown.size()), row != null);
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap on the row.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        // The value stored by the handler is the empty string.
        awaitSession("topup", "");
        // a click that is not a touch (o.ItemClickListener) chooses the row too, keyed by its position
        XlaSession.sessionValues.remove("topup");
        row.performClick();
        awaitSession("topup", "");
        // The chosen row's key is also kept in the menukey preference.
        assertEquals(1002, new o.AppPreferences(host).prefs.getInt("menukey", 0));
    }

    private static List<View> shown(DashboardActivity host) {
        List<View> shown = new ArrayList<>();
        views(host.getWindow().getDecorView(), shown);
        return shown;
    }

    /**
     * Returns the first shown TextView with exactly this text, or null.
     */
    private static View withText(DashboardActivity host, String text) {
        for (View view : shown(host)) {
            if (text.contentEquals(((TextView) view).getText())) return view;
        }
        return null;
    }

    /**
     * Sends only the key-down, straight to the host, then runs what it posts.
     */
    private static void key(DashboardActivity host, int code) {
        host.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPinTypedOnTheKeypadGoesMaskedToTheScreensSendTask() throws Exception {
        // inputtype 0 with four digits at most; the assertion below checks that the input is
        // masked as a numeric password.
        DashboardActivity host = start("<widget name=\"input\" inputtype=\"0\" maxinputlen=\"4\"/>"
                + "<widget name=\"brsk\" text=\"Pay\"/><actions key_brsk=\"pay\"/>", "pay");
        EditText pin = null;
        int sends = 0;
        for (View view : shown(host)) {
            if (view instanceof EditText) pin = (EditText) view;
            if ("Pay".contentEquals(((TextView) view).getText())) sends++;
        }
        // The brsk text appears on exactly one control.
        assertEquals(1, sends);
        assertTrue((pin.getInputType() & InputType.TYPE_NUMBER_VARIATION_PASSWORD) != 0);
        // Five digits against a limit of four: the fifth is dropped.
        for (int code : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5}) {
            key(host, code);
        }
        assertEquals("1234", pin.getText().toString());
        // Enter does what the Send key does.
        key(host, KeyEvent.KEYCODE_ENTER);
        awaitSession("pay", "1234");
    }

    @Test
    public void aKeypadKeyRunsTheTaskThatTheScreenGivesIt() throws Exception {
        DashboardActivity host = start("<widget name=\"label\" text=\"Press 5\"/><actions key_5=\"five\"/>", "five");
        // Removed so that the wait passes only because of this key press.
        XlaSession.sessionValues.remove("five");
        key(host, KeyEvent.KEYCODE_5);
        awaitSession("five", "");
    }

    @Test
    public void aDatePickedInTheDateFieldIsSentByTheSendKey() throws Exception {
        // inputtype 4 makes a date field that shows the picked date in the given format.
        DashboardActivity host = start("<widget name=\"input\" inputtype=\"4\" maxinputlen=\"10\" format=\"yyyy-MM-dd\"/>"
                + "<widget name=\"brsk\" text=\"Go\"/><actions key_brsk=\"go\"/>", "go");
        EditText date = null;
        for (View view : shown(host)) {
            if (view instanceof EditText) date = (EditText) view;
        }
        // Clicking the field opens a date picker dialog.
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 0 is January and the field shows month 01.
        picker.updateDate(2026, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2026-01-15", date.getText().toString());
        withText(host, "Go").performClick();
        awaitSession("go", "2026-01-15");
    }

    @Test
    public void anAmountKeyedIntoTheChoiceBoxGoesToTheScreensSendTask() throws Exception {
        // With 'dl' set to '2', keys 1 and 2 reach the Send task as 12.00;
        // DisplaySetMaxInputDataLen(1000) is called before the screen is shown.
        DashboardActivity host = start("SetConfigValue('dl', '2') DisplaySetMaxInputDataLen(1000) DisplayScreenFromRes('S')",
                "<widget name=\"input\" inputtype=\"1\" maxinputlen=\"2\"/><widget name=\"brsk\" text=\"Pay\"/>"
                        + "<actions key_brsk=\"charge\"/>", "charge");
        key(host, KeyEvent.KEYCODE_1);
        key(host, KeyEvent.KEYCODE_2);
        // This amount entry has its own proceed button, found by id, whose text starts with the
        // brsk text.
        View proceed = host.findViewById(com.solsafen.xippos.R.id.btn_proceed);
        assertTrue(((TextView) proceed).getText().toString(), ((TextView) proceed).getText().toString().startsWith("Pay"));
        proceed.performClick();
        awaitSession("charge", "12.00");
    }

    @Test
    public void keypadDigitsAfterThePointStopAtTheConfiguredDecimals() throws Exception {
        DashboardActivity host = start("SetConfigValue('dl', '2') DisplaySetMaxInputDataLen(1000) DisplayScreenFromRes('S')",
                "<widget name=\"input\" inputtype=\"1\" maxinputlen=\"2\"/><widget name=\"brsk\" text=\"Pay\"/>"
                        + "<actions key_brsk=\"tip\"/>", "tip");
        key(host, KeyEvent.KEYCODE_1);
        // The point comes from the screen's dot button, not from a key event.
        host.findViewById(com.solsafen.xippos.R.id.btn_dot).performClick();
        key(host, KeyEvent.KEYCODE_2);
        key(host, KeyEvent.KEYCODE_3);
        key(host, KeyEvent.KEYCODE_4);
        // Of the digits 2, 3 and 4 typed after the point, only two are kept: 1.23.
        assertEquals("1.23", ((TextView) host.findViewById(com.solsafen.xippos.R.id.et_amount_entry)).getText().toString());
    }

    @Test
    public void aClosedHostsScreenRunsNoTaskForALaterKey() throws Exception {
        DashboardActivity host = start("<widget name=\"label\" text=\"Press 7\"/><actions key_7=\"seven\"/>", "seven");
        // The host is destroyed before the key arrives by local broadcast, the route the test uses
        // for a later key.
        host.onDestroy();
        XlaSession.sessionValues.remove("seven");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host)
                .sendBroadcast(new Intent("local_key_event").putExtra("key_number", "7"));
        // A fixed wait of about 0.5 s, since the test is checking that nothing happens.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(null, XlaSession.sessionValues.get("seven"));
    }

    @Test
    public void anOptionChosenInTheOptionListIsSentByItsSendKey() throws Exception {
        // The options style, with custom-view set to 2, makes the input a list of its defpreset
        // entries, Cash and Card.
        HashMap<String, HashMap<String, String>> styles = new HashMap<>();
        styles.put("options", new HashMap<>(java.util.Collections.singletonMap("custom-view", "2")));
        StyleConfig.getInstance().styles = styles;
        try {
            DashboardActivity host = start("<widget name=\"input\" inputtype=\"1\" style=\"options\" maxinputlen=\"1\" defpreset=\"Cash,Card\"/>"
                    + "<widget name=\"brsk\" text=\"Choose\"/><actions key_brsk=\"pick\"/>", "pick");
            withText(host, "Card").performClick();
            withText(host, "Choose").performClick();
            awaitSession("pick", "Card");
        } finally {
            // StyleConfig is a singleton, so its styles are put back even when the test fails.
            StyleConfig.getInstance().styles = null;
        }
    }

    @Test
    public void aDetailListShowsItsTextsAsLabelValueRowsOnce() throws Exception {
        // A list-details group pairs its strings in order as label and value: the first with the
        // second, the third with the fourth.
        DashboardActivity host = start("<group layout=\"list-details\"><string text=\"Card\"/><string text=\"1234\"/>"
                + "<string text=\"Expiry\"/><string text=\"12/29\"/></group>", "details");
        List<String> texts = new ArrayList<>();
        View value = null;
        for (View view : shown(host)) {
            if (((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
            if ("1234".contentEquals(((TextView) view).getText())) value = view;
        }
        // Each text appears once, in the order given.
        assertEquals("[Card, 1234, Expiry, 12/29]", texts.toString());
        // The value's parent row is horizontal and begins with its label.
        LinearLayout row = (LinearLayout) value.getParent();
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals("Card", ((TextView) row.getChildAt(0)).getText().toString());
    }

    @Test
    public void aTablesColumnsTakeTheirWeightAndPaddingFromTheirStyles() throws Exception {
        HashMap<String, HashMap<String, String>> styles = new HashMap<>();
        // The row style maps each align value, prefixed with @, to a column style: span-left to
        // left, span-right to right.
        HashMap<String, String> row = new HashMap<>();
        row.put("@span-left", "left");
        row.put("@span-right", "right");
        styles.put("row", row);
        HashMap<String, String> left = new HashMap<>();
        left.put("weight", "3");
        left.put("padding-left", "4");
        styles.put("left", left);
        // Weight 0 leaves the right column at its content width.
        styles.put("right", new HashMap<>(java.util.Collections.singletonMap("weight", "0")));
        StyleConfig.getInstance().styles = styles;
        try {
            // Position, font and colour attributes shared by both strings.
            String text = " x=\"0\" y=\"0\" font=\"0\" fontcolorR=\"0\" fontcolorG=\"0\" fontcolorB=\"0\"";
            DashboardActivity host = start("<group layout=\"wrap-single-span\" style=\"row\"><string text=\"Total\" align=\"span-left\"" + text + "/>"
                    + "<string text=\"12.50\" align=\"span-right\"" + text + "/></group>", "table");
            TableLayout first = null;
            TableLayout second = null;
            for (View view : shown(host)) {
                // Each string sits in its own TableLayout, whose layout params carry its column's
                // style.
                if (view.getParent() instanceof TableLayout && "Total".contentEquals(((TextView) view).getText())) first = (TableLayout) view.getParent();
                if (view.getParent() instanceof TableLayout && "12.50".contentEquals(((TextView) view).getText())) second = (TableLayout) view.getParent();
            }
            TableRow.LayoutParams firstParams = (TableRow.LayoutParams) first.getLayoutParams();
            TableRow.LayoutParams secondParams = (TableRow.LayoutParams) second.getLayoutParams();
            assertEquals(3.0f, firstParams.weight, 0f);
            // padding-left is given in dp and converted with the display density.
            assertEquals(app.UnitUtils.dpToPx(host, 4), first.getPaddingLeft());
            assertEquals(0.0f, secondParams.weight, 0f);
            assertEquals(TableRow.LayoutParams.WRAP_CONTENT, secondParams.width);
        } finally {
            StyleConfig.getInstance().styles = null;
        }
    }

    @Test
    public void aTablesRowsShowTheirTextsOnceBelowTheTitleAndEachOther() throws Exception {
        String text = " x=\"0\" y=\"0\" font=\"0\" fontcolorR=\"0\" fontcolorG=\"0\" fontcolorB=\"0\"";
        // A title, a two-column row and a one-column row.
        DashboardActivity host = start("<widget name=\"title\" text=\"Paid\"/><group layout=\"wrap-single-span\"><string text=\"Amount\" align=\"span-left\""
                + text + "/><string text=\"12.00\" align=\"span-right\"" + text + "/></group><group layout=\"wrap-single-span\"><string text=\"Date\""
                + text + "/></group>", "rows");
        List<String> texts = new ArrayList<>();
        for (View view : shown(host)) {
            if (((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        }
        assertEquals("[Paid, Amount, 12.00, Date]", texts.toString());
        // A text's grandparent is its table row, used for the vertical order check.
        View amount = (View) withText(host, "Amount").getParent().getParent();
        View date = (View) withText(host, "Date").getParent().getParent();
        // The bounds show the title, then Amount's row, then Date's row, from top to bottom
        // without overlap.
        assertTrue(withText(host, "Paid").getBottom() <= amount.getTop() && amount.getBottom() <= date.getTop());
    }

    @Test
    public void aLinesTextsShowOnceBelowTheTitle() throws Exception {
        // with the cells not passed over, the build never ends (it runs out of memory)
        DashboardActivity host = start("<widget name=\"title\" text=\"Paid\"/><group layout=\"wrap-single-line\"><string text=\"Amount\"/>"
                + "<string text=\"12.00\"/></group><widget name=\"label\" text=\"Thanks\"/>", "line");
        List<String> texts = new ArrayList<>();
        for (View view : shown(host)) {
            if (((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        }
        assertEquals("[Paid, Amount, 12.00, Thanks]", texts.toString());
        assertTrue(withText(host, "Paid").getBottom() <= ((View) withText(host, "Amount").getParent()).getTop());
    }

    /** An XLA image entry holding a square PNG of the given side. */
    private static String image(String name, int side) {
        // A blank ARGB bitmap of side by side pixels, compressed to PNG at quality 100 and
        // Base64-encoded without line breaks; the entry's name gets a .png suffix.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(side, side, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        String data = android.util.Base64.encodeToString(png.toByteArray(), android.util.Base64.NO_WRAP);
        return "[" + name + ".png] size=" + (data.length() + 5) + "\nBuff=" + data + "\n";
    }

    @Test
    public void aTitleImageIsTheOneNamedAfterTheDisplaysDensity() throws Exception {
        // the test display is 160 dpi: mdpi
        DashboardActivity host = start("DisplayScreenFromRes(\"S\")", "<widget name=\"title\" text=\"Top\" imageid=\"logo\"/>",
                "logo", image("logo", 1) + image("logo_mdpi", 2));
        List<android.widget.ImageView> images = new ArrayList<>();
        imageViews(host.getWindow().getDecorView(), images);
        List<Integer> widths = new ArrayList<>();
        for (android.widget.ImageView view : images) {
            if (view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
                widths.add(((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
            }
        }
        // Exactly one image view holds a bitmap, and it is the 2-pixel one.
        assertEquals(java.util.Collections.singletonList(2), widths);
    }

    /**
     * Collects image views whether or not they are shown.
     */
    private static void imageViews(View view, List<android.widget.ImageView> out) {
        if (view instanceof android.widget.ImageView) {
            out.add((android.widget.ImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imageViews(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
