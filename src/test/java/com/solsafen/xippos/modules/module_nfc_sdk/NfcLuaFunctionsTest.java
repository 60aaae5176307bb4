/*
 * Drives the NFC functions that MethodInjectors_SysNfc registers on a Lua state by running Lua
 * scripts and reading back the globals they set. Each test gets a fresh state from register, and
 * every run call within one test shares it, so globals and card contents left by one script are
 * seen by the next. Failing calls are checked through their second return value, which names the
 * function and the cause.
 */
package com.solsafen.xippos.modules.module_nfc_sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solsafen.xippos.modules.module_nfc_sdk.injectors.MethodInjectors_SysNfc;
import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import core.LuaStatePool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.keplerproject.luajava.LuaState;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** P15 NFC group: the card record store on the card in the field, card tokens, amounts and the card crypto helpers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = o.BaseApplication.class)
public class NfcLuaFunctionsTest {

    private LuaState L;

    @Before
    public void register() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        L = LuaStatePool.create();
        L._openLibs(L.ActivityViewModelLazyKt$viewModels$1);
        // Registers the functions the scripts below call, against an activity built by
        // Robolectric.
        new MethodInjectors_SysNfc(null).register(activity, L, new CompiledXLA());
    }

    private String run(String script, String result) {
        // Zero from LdoString means the script ran without a Lua error; the named global is then
        // read as a string, so numbers come back as text such as "2".
        assertEquals(0, L.LdoString(script));
        return L.valueOf(result).getString();
    }

    @Test
    public void recordsAreWrittenToAndReadFromTheCard() {
        // The second record gets only a stop, because clearRecordParams drops the fare set for the
        // first; addRecord returns the record count, 2 here.
        assertEquals("2", run("xtrs_cleanCard()\nxtrs_createStore('trips')\n"
                + "xtrs_setRecordParams('stop', 'North', 'Stop')\nxtrs_setRecordParams('fare', '250')\nxtrs_addRecord('trips')\n"
                + "xtrs_clearRecordParams()\nxtrs_setRecordParams('stop', 'South')\nn = xtrs_addRecord('trips')", "n"));
        // Only the North record matches, so one hit; it then sits at index 1 of the record array,
        // which is why the next line reads its fare as 250.
        assertEquals("1", run("n = xtrs_searchRecords('trips', 'stop', 'North')", "n"));
        assertEquals("250", run("v = xtrs_getRecordArrayValue(1, 'fare')", "v"));
        // readRecords reloads the whole store, so index 2 is again the second record added, South.
        assertEquals("South", run("xtrs_readRecords('trips')\nv = xtrs_getRecordArrayValue(2, 'stop')", "v"));
        // An unknown store or a missing argument does not raise a Lua error; the call returns a
        // second value with the reason.
        assertEquals("xtrs_addRecord: no such store bus", run("r, why = xtrs_addRecord('bus')", "why"));
        assertEquals("xtrs_createStore: argument missing or not usable", run("r, why = xtrs_createStore()", "why"));
    }

    @Test
    public void tokensAmountsAndCrypto() {
        // With an app key set, a token made with a lifetime of 60 validates as 1.
        assertEquals("1", run("xtrs_setAppKey('k1')\nt = xtrs_genarateToken('card42', 60)\nv = xtrs_validateToken(t)", "v"));
        // A negative lifetime gives a token that is already expired, so it validates as 0.
        assertEquals("0", run("old = xtrs_genarateToken('card42', -1)\nv = xtrs_validateToken(old)", "v"));
        // A '|' inside the card id does not break validation.
        assertEquals("1", run("t = xtrs_genarateToken('card42|bay3', 60)\nv = xtrs_validateToken(t)", "v"));
        // Amounts convert between decimal text and whole hundredths: '12.50' gives 1250, and 1250
        // gives '12.50' back.
        assertEquals("1250", run("v = sysnfc_svEpurseConvAmtDec2Int('12.50')", "v"));
        assertEquals("12.50", run("d = sysnfc_svEpurseConvAmtInt2Dec(1250)", "d"));
        String key = "000102030405060708090A0B0C0D0E0F";
        String plain = "00112233445566778899AABBCCDDEEFF";
        // The key is passed as the IV too; decrypting the ciphertext must return the plain block
        // unchanged.
        assertEquals(plain, run("c = aes_encrypt_cbc('" + key + "', '" + key + "', '" + plain + "')\n"
                + "v = aes_decrypt_cbc('" + key + "', '" + key + "', c)", "v"));
        // hexout gives two hex digits for each character of its input.
        assertEquals("414243", run("v = hexout('ABC')", "v"));
    }

    @Test
    public void purseIsCreditedDebitedAndKeptOnTheCard() {
        // Credit 1000 then debit 300 leaves 700; the 5000 debit is refused without changing the
        // balance, and after the commit a fresh read of purse 7 still shows 700, so the balance is
        // kept on the card.
        assertEquals("700", run("xtrs_cleanCard()\nsysnfc_svEpurseSetId('7')\nsysnfc_svEpurseConfigure()\nsysnfc_svEpurseRead()\n"
                + "sysnfc_svEpurseCreditAmount(1000)\nsysnfc_svEpurseDebitAmount(300)\nr, why = sysnfc_svEpurseDebitAmount(5000)\n"
                + "sysnfc_svEpurseCommit()\nsysnfc_svEpurseSetId('7')\nsysnfc_svEpurseRead()\nv = sysnfc_svEpurseReadAmount()", "v"));
        // The empty script only reads why, the global the refused 5000 debit left behind.
        assertEquals("sysnfc_svEpurseDebitAmount: balance too low", run("", "why"));
        // Setting the expiry to 1 makes purse 7 count as expired, so even a debit of 1 is refused.
        assertEquals("sysnfc_svEpurseDebitAmount: purse 7 has expired",
                run("sysnfc_svEpurseSetExpiry(1)\nr, why = sysnfc_svEpurseDebitAmount(1)", "why"));
        // Reading an id that was never configured on the card fails with the purse id in the
        // message.
        assertEquals("sysnfc_svEpurseRead: no purse 9 on the card", run("sysnfc_svEpurseSetId('9')\nr, why = sysnfc_svEpurseRead()", "why"));
    }
}
