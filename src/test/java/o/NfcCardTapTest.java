/*
 * Starts the dashboard host on a package whose script does nothing, then delivers a tag-discovered
 * intent carrying a tag built by reflection through Tag.createMockTag. It registers the NFC
 * functions into a fresh Lua state bound to the host's engine. The Lua chunk reads the UID and
 * card type and sends a command, which the IsoDep shadow echoes with a status appended. After
 * sysnfc_done it reads again to obtain an error message. The second test adds a view to the window
 * manager, applies an offset of 40 and checks that the view moved down by 40.
 */
package o;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solsafen.xippos.modules.module_nfc_sdk.injectors.MethodInjectors_SysNfc;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import core.LuaStatePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.keplerproject.luajava.LuaState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * P11/P15 NFC: a card tapped on the screen host reaches the card library, and the screen's Lua reads its UID and
 * type and exchanges a command with it; once the card is given up the reads take their error path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = common.XipPosApplication.class, shadows = NfcCardTapTest.CardAnswers.class)
public class NfcCardTapTest {

    /** The card in the field: it answers each command with the command's bytes and 9000. */
    @Implements(IsoDep.class)
    public static class CardAnswers extends ShadowIsoDep {
        @Implementation
        @Override
        protected byte[] transceive(byte[] data) {
            // The copy is two bytes longer and zero-filled, and only the first extra byte is set
            // to 0x90. A 5-byte command therefore comes back as 7 bytes ending in 90 00.
            byte[] answer = java.util.Arrays.copyOf(data, data.length + 2);
            answer[data.length] = (byte) 0x90;
            return answer;
        }
    }

    @Test
    public void tappedCardIsReadAndAnswers() throws Exception {
        File dir = new File(androidx.test.core.app.ApplicationProvider.getApplicationContext().getFilesDir(), "xlas");
        dir.mkdirs();
        String script = "function main() end\n";
        Files.write(new File(dir, "Pay.xla").toPath(), ("[XLAmeta] size=0 Buff=<XLAmeta><entry><mainScript>main</mainScript></entry>"
                + "<device><primary>p</primary><secondary>s</secondary></device></XLAmeta>\n[strings] size=0 Buff=<strings/>\n"
                + "[LUAScript]\nsize=" + (script.length() + 5) + "\nBuff=" + script + "[CRC] Buff=0\n").getBytes(StandardCharsets.UTF_8));
        ActivityController<DashboardActivity> host = Robolectric.buildActivity(DashboardActivity.class,
                new Intent().putExtra("xla", "Pay")).setup();
        Bundle nfcA = new Bundle();
        nfcA.putShort("sak", (short) 0x20);
        nfcA.putByteArray("atqa", new byte[]{0x44, 0x03});
        // createMockTag is not public API, so it is reached by reflection. It takes the UID bytes,
        // a list of technologies with one extras bundle each, and a handle.
        Tag tag = (Tag) Tag.class.getMethod("createMockTag", byte[].class, int[].class, Bundle[].class, long.class)
                .invoke(null, new byte[]{0x04, (byte) 0xA1, (byte) 0xB2, 0x33}, new int[]{1, 3}, new Bundle[]{nfcA, new Bundle()}, 0L);
        host.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));

        // A new Lua state from the pool, with its libraries opened, receives the NFC functions
        // directly rather than through a started script.
        LuaState L = LuaStatePool.create();
        L._openLibs(L.ActivityViewModelLazyKt$viewModels$1);
        new MethodInjectors_SysNfc(host.get().getXlaEngine()).register(host.get(), L, new CompiledXLA());
        // LdoString returns 0 only if the whole chunk runs without error. The last read, made
        // after sysnfc_done, returns a second value that is kept in why.
        assertEquals(0, L.LdoString("uid = sysnfc_readTagdata()\ntype = sysnfc_mf_get_card_type()\n"
                + "answer = iso14443a_transceive('9060000000')\nsysnfc_done()\nr, why = sysnfc_readTagdata()"));
        assertEquals("04A1B233", L.valueOf("uid").getString());
        assertEquals("2", L.valueOf("type").getString());
        // The command's five bytes are echoed with 90 00 appended by CardAnswers, so the hex text
        // is the command followed by 9000.
        assertEquals("90600000009000", L.valueOf("answer").getString());
        assertEquals("sysnfc_readTagdata: no card in the field", L.valueOf("why").getString());
    }

    /** The screen host's floating window, an overlay in the window manager, is moved to the offset; once dismissed it is left be. */
    @Test
    public void floatingWindowMovesToTheOffsetAndIsLeftOnceDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FloatingViewHelper.FloatingWindow overlay = new FloatingViewHelper.FloatingWindow(activity);
        overlay.view = new View(activity);
        overlay.windowManager = activity.getWindowManager();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(100, 100);
        params.gravity = Gravity.TOP | Gravity.START;
        overlay.windowManager.addView(overlay.view, params);
        // Idling the main looper lets the added view be laid out, so the location read next is its
        // settled position.
        shadowOf(Looper.getMainLooper()).idle();
        int[] before = new int[2];
        overlay.view.getLocationOnScreen(before);

        new FloatingWindowUpdater(overlay, 40).run();
        shadowOf(Looper.getMainLooper()).idle();
        int[] after = new int[2];
        overlay.view.getLocationOnScreen(after);
        assertEquals(before[1] + 40, after[1]);

        overlay.dismiss();
        // After dismiss, a second update with offset 80 only has to complete without throwing;
        // nothing more is asserted.
        new FloatingWindowUpdater(overlay, 80).run();
    }
}
