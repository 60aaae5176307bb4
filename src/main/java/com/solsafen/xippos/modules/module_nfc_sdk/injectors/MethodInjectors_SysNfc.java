/*
 * Binds a fixed list of command names as Lua global functions, so scripts can reach the tapped NFC
 * card, its stored-value purses, a record store on the card, signed tokens and payment steps.
 * register runs RuntimeSetup, then registerCommands makes one NfcCommandFunction per name in
 * commands and registers it under that name. Each function object keeps its own name, and
 * NfcCommandFunction.execute picks its behaviour from that name. State between calls, such as the
 * selected purse, pending record fields and app key, lives in NfcCommandFunction's static fields,
 * so all registered functions share it.
 */
package com.solsafen.xippos.modules.module_nfc_sdk.injectors;

import android.app.Activity;

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA;

import common.RuntimeFlags;
import common.RuntimeSetup;

import o.XlaController;

import org.json.JSONObject;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaState;

public final class MethodInjectors_SysNfc {
    private String tag = "XipPOS : "+getClass().getSimpleName();

    /**
     * These values are the exact Lua global names, and execute matches them as strings, so
     * changing a value here without changing its case in NfcCommandFunction leaves that global
     * returning no values.
     */
    private final String sysnfcInit = "sysnfc_init";
    private final String sysnfcDeinit = "sysnfc_deinit";
    private final String sysnfcNfcCancel = "sysnfc_nfc_cancel";
    private final String sysnfcMfGetCardType = "sysnfc_mf_get_card_type";
    /**
     * Both spellings are registered, and execute handles them in one case that returns the tapped
     * card's UID as hex.
     */
    private final String sysnfcReadTagdata = "sysnfc_readTagdata";
    private final String sysnfcReadTagData = "sysnfc_readTagData";
    private final String sysnfcReadBlock = "sysnfc_read_block";
    private final String sysnfcWriteTagData = "sysnfc_writeTagData";
    /**
     * execute has no case for GetEpurseID, sysnfc_read_block or sysnfc_writeTagData, so from Lua
     * these yield no values.
     */
    private final String getEpurseId = "GetEpurseID";
    private final String iso14443aTransceive = "iso14443a_transceive";
    private final String  iso14443aReactivate = "iso14443a_reactivate";
    private final String hexout ="hexout";
    private final String aesDecryptCbc ="aes_decrypt_cbc";
    private final String aesEncryptCbc ="aes_encrypt_cbc";
    private final String xipSecBase64Decode ="xip_sec_base64_decode";
    private final String sysnfcSvEpurseSetId = "sysnfc_svEpurseSetId";
    private final String sysnfcSvSetFormat = "sysnfc_svSetFormat";
    private final String sysnfcSvSetField = "sysnfc_svSetField";
    private final String sysnfcSvGetField = "sysnfc_svGetField";
    private final String sysnfcSvEpurseGetIds = "sysnfc_svEpurseGetIds";
    /**
     * sysnfc_svEpurseRead loads the selected purse into memory, and the amount and count commands
     * change only that copy until sysnfc_svEpurseCommit writes it back to the card; any of them
     * before a read gives -1 and an error text.
     */
    private final String sysnfcSvEpurseRead ="sysnfc_svEpurseRead";
    private final String sysnfcSvEpurseCommit ="sysnfc_svEpurseCommit";
    private final String sysnfcSvEpurseReadAmount = "sysnfc_svEpurseReadAmount";
    private final String sysnfcSvEpurseWriteAmount = "sysnfc_svEpurseWriteAmount";
    /**
     * A debit is refused when the expiry is non-zero and already passed, or when it exceeds the
     * balance. For example, debiting 500 from 300 gives -1 and "balance too low", and the amount
     * stays 300.
     */
    private final String sysnfcSvEpurseDebitAmount = "sysnfc_svEpurseDebitAmount";
    /**
     * The decimal point moves two places, so "12.50" becomes 1250; "12.505" becomes 1250.5,
     * longValueExact throws, and the caller gets -1 and an error text.
     */
    private final String sysnfcSvEpurseConvAmtDec2Int = "sysnfc_svEpurseConvAmtDec2Int";
    private final String sysnfcSvEpurseConvAmtInt2Dec = "sysnfc_svEpurseConvAmtInt2Dec";
    private final String sysnfcSvEpurseGetDateTimeFromEpoch = "sysnfc_svEpurseGetDateTimeFromEpoch";
    private final String sysnfcSvEpurseToLocalEpoch = "sysnfc_svEpurseToLocalEpoch";
    private final String sysnfcSvEpurseGetExpiry = "sysnfc_svEpurseGetExpiry";
    private final String sysnfcSvEpurseCreditAmount = "sysnfc_svEpurseCreditAmount";
    private final String sysnfcSvEpurseSetExpiry = "sysnfc_svEpurseSetExpiry";
    private final String sysnfcSvEpurseIncrementCount = "sysnfc_svEpurseIncrementCount";
    private final String sysnfcSvEpurseDecrementCount = "sysnfc_svEpurseDecrementCount";
    private final String sysnfcSvEpurseReadCount = "sysnfc_svEpurseReadCount";
    private final String sysnfcSvEpurseWriteCount = "sysnfc_svEpurseWriteCount";

    /**
     * These multiply n by the seconds in one unit, with a month counted as 30 days and a year as
     * 365. For example, 2 weeks gives 2 * 7 * 86400 = 1209600.
     */
    private final String sysnfcSvEpurseGetEpochSecondsValue = "sysnfc_svEpurseGetEpochSecondsValue";
    private final String sysnfcSvEpurseGetEpochDayValue = "sysnfc_svEpurseGetEpochDayValue";
    private final String sysnfcSvEpurseGetEpochWeekValue = "sysnfc_svEpurseGetEpochWeekValue";
    private final String sysnfcSvEpurseGetEpochMonthValue = "sysnfc_svEpurseGetEpochMonthValue";
    private final String sysnfcSvEpurseGetEpochYearValue = "sysnfc_svEpurseGetEpochYearValue";

    /**
     * It needs a purse id set by sysnfc_svEpurseSetId, fails if the card already holds that id,
     * and writes amount, count and expiry as "0".
     */
    private final String sysnfcSvEpurseConfigure = "sysnfc_svEpurseConfigure";

    /**
     * Each constant's text equals its own name; the sys_emv_*_process_pay names below embed these
     * texts, as FUNDS_FULFILLMENT does in sys_emv_FUNDS_FULFILLMENT_process_pay.
     */
    public enum TransactionType{
        CARD_BALANCE("CARD_BALANCE"),
        FUNDS_PURCHASE_CASH_WITHDRAW("FUNDS_PURCHASE_CASH_WITHDRAW"),
        FUNDS_PURCHASE_GOODANDSERVICE("FUNDS_PURCHASE_GOODANDSERVICE"),
        FUNDS_RESERVATION_GOODANDSERVICE("FUNDS_RESERVATION_GOODANDSERVICE"),
        FUNDS_RESERVATION_CASH_WITHDRAW("FUNDS_RESERVATION_CASH_WITHDRAW"),
        FUNDS_FULFILLMENT("FUNDS_FULFILLMENT"),
        REVERSAL_FUNDS_RESERVATION("REVERSAL_FUNDS_RESERVATION"),
        REVERSAL_FUNDS_PURCHASE("REVERSAL_FUNDS_PURCHASE");

        private final String text;

        private TransactionType(final String text) {
            this.text = text;
        }

        @Override
        public final String toString() {
            return text;
        }
    }

    /**
     * These hold the same text as the five fields at the top of the epoch group, so commands lists
     * each of those names twice, and the later registration binds the same global again to a
     * function that behaves the same.
     */
    private final String sysnfcSvEpurseGetEpochSecondsValueAlt = "sysnfc_svEpurseGetEpochSecondsValue";
    private final String sysnfcSvEpurseGetEpochDayValueAlt = "sysnfc_svEpurseGetEpochDayValue";
    private final String sysnfcSvEpurseGetEpochWeekValueAlt = "sysnfc_svEpurseGetEpochWeekValue";
    private final String sysnfcSvEpurseGetEpochMonthValueAlt = "sysnfc_svEpurseGetEpochMonthValue";
    private final String sysnfcSvEpurseGetEpochYearValueAlt = "sysnfc_svEpurseGetEpochYearValue";
    /**
     * sysnfc_done, sysnfc_deinit and sysnfc_nfc_cancel all deactivate the card through XipNfcLib
     * and return 0.
     */
    private final String sysnfcDone = "sysnfc_done";
    /**
     * The timeout in milliseconds goes into a static field shared by every command; a non-integer
     * argument gives -1 and an error text.
     */
    private final String sysnfcSetTapTimeout = "sysnfc_setTapTimeout";

    /**
     * execute has no case for the sys_emv_ names, so calling any of them from Lua yields no
     * values.
     */
    private final String sysEmvCardBalanceProcessPay = "sys_emv_CARD_BALANCE_process_pay";
    private final String sysEmvFundsPurchaseCashWithdrawProcessPay = "sys_emv_FUNDS_PURCHASE_CASH_WITHDRAW_process_pay";
    private final String sysEmvFundsPurchaseGoodAndServiceProcessPay = "sys_emv_FUNDS_PURCHASE_GOODANDSERVICE_process_pay";
    private final String sysEmvFundsReservationGoodAndServiceProcessPay = "sys_emv_FUNDS_RESERVATION_GOODANDSERVICE_process_pay";
    private final String sysEmvFundsReservationCashWithdrawProcessPay = "sys_emv_FUNDS_RESERVATION_CASH_WITHDRAW_process_pay";
    private final String sysEmvFundsFulfillmentProcessPay = "sys_emv_FUNDS_FULFILLMENT_process_pay";
    private final String sysEmvReversalFundsReservationProcessPay = "sys_emv_REVERSAL_FUNDS_RESERVATION_process_pay";
    private final String sysEmvReversalFundsPurchaseProcessPay = "sys_emv_REVERSAL_FUNDS_PURCHASE_process_pay";
    private final String sysEmvSettle = "sys_emv_settle";
    private final String sysEmvDeInit = "sys_emv_de_init";
    private final String sysEmvCardRemoveListener = "sys_emv_card_remove_listener";
    private final String sysEmvReinit  = "sys_emv_reinit";
    /**
     * Each store command takes its store name as argument 1 and looks it up on the card in the
     * field; an unknown store gives -1 and an error text.
     */
    private final String xtrsCreateStore= "xtrs_createStore";
    private final String xtrsIsStoreExist= "xtrs_isStoreExist";
    private final String xtrsDropStore= "xtrs_dropStore";
    private final String xtrsPurgeRecord= "xtrs_purgeRecord";
    /**
     * addRecord copies the pending fields as a new record and returns the store size, so the first
     * record added to an empty store is number 1.
     */
    private final String xtrsAddRecord= "xtrs_addRecord";
    /**
     * readRecords and searchRecords replace the shared result list that getArrayListSize and
     * getRecordArrayValue read. getRecordArrayValue takes a 1-based record number and returns the
     * first field with the given name.
     */
    private final String xtrsReadRecords= "xtrs_readRecords";
    private final String xtrsUpdateRecord= "xtrs_updateRecord";
    private final String xtrsDeleteRecord= "xtrs_deleteRecord";
    private final String xtrsSearchRecords= "xtrs_searchRecords";
    private final String xtrsCleanCard= "xtrs_cleanCard";
    private final String xtrsSetAppKey= "xtrs_setAppKey";
    private final String xtrsGetAppId= "xtrs_getAppID";
    private final String xtrsGetStoreProperties= "xtrs_getStoreProperties";
    private final String xtrsGetAuthenticationType= "xtrs_getAuthenticationType";
    private final String xtrsIsAllowed= "xtrs_isAllowed";
    private final String xtrsGetVersionInfo= "xtrs_getVersionInfo";
    private final String xtrsGetArrayListSize= "xtrs_getArrayListSize";
    private final String xtrsGetRecordArrayValue= "xtrs_getRecordArrayValue";
    /**
     * Fields accumulate until clearRecordParams. Adding record A, then setting one more field and
     * adding again without clearing, gives a second record that also holds A's fields.
     */
    private final String xtrsSetRecordParams= "xtrs_setRecordParams";
    private final String xtrsClearRecordParams= "xtrs_clearRecordParams";
    private final String xtrsSetResultParams= "xtrs_setResultParams";
    private final String xtrsGetTokenExpiry= "xtrs_getTokenExpiry";
    /**
     * The token is Base64 of "data|expiry|signature", where expiry is the current epoch seconds
     * plus argument 2 and the signature is HMAC-SHA256 hex under the app key. For example, data
     * "A" with 60 at second 1000 signs "A|1060". Without xtrs_setAppKey it fails.
     */
    private final String xtrsGenarateToken= "xtrs_genarateToken";
    /**
     * Splitting happens at the last two bars, so the data part may itself contain "|". The result
     * is 1 only when the signature matches and the current time is before expiry.
     */
    private final String xtrsValidateToken= "xtrs_validateToken";
    private String defaultText= "";


    private XlaController telemetryConfiguration;
    private JSONObject helper = null;

    public MethodInjectors_SysNfc(XlaController telemetryConfiguration){
        this.telemetryConfiguration=telemetryConfiguration;
    }

    /**
     * If registering a name throws LuaException, the loop stops there: earlier names stay bound,
     * later ones are not, and register still returns normally.
     */
    public final void register(Activity activity, LuaState L, CompiledXLA xla){
        boolean flag = RuntimeFlags.enabled;
        RuntimeSetup.run();
        try {
            registerCommands(L,commands,activity,xla);
        } catch (LuaException e) {
            boolean flagOnError = RuntimeFlags.enabled;
        }
    }

    /**
     * Registration follows this order; a name listed twice is bound twice, and the later function
     * replaces the earlier global.
     */
    private String[] commands = new String[]{
            sysnfcInit
            , sysnfcDeinit
            , sysnfcNfcCancel
            , sysnfcMfGetCardType
            , sysnfcReadTagdata
            , sysnfcReadTagData
            , sysnfcReadBlock
            , sysnfcWriteTagData
            , getEpurseId
            , iso14443aTransceive
            , iso14443aReactivate
            , hexout
            , aesDecryptCbc
            , aesEncryptCbc
            , xipSecBase64Decode
            , sysnfcSvEpurseSetId
            , sysnfcSvSetFormat
            , sysnfcSvSetField,sysnfcSvGetField
            , sysnfcSvEpurseGetIds
            , sysnfcSvEpurseRead
            , sysnfcSvEpurseCommit
            , sysnfcSvEpurseReadAmount
            , sysnfcSvEpurseWriteAmount
            , sysnfcSvEpurseDebitAmount
            , sysnfcSvEpurseConvAmtDec2Int
            , sysnfcSvEpurseConvAmtInt2Dec
            , sysnfcSvEpurseGetDateTimeFromEpoch
            , sysnfcSvEpurseToLocalEpoch
            , sysnfcSvEpurseGetExpiry
            , sysnfcSvEpurseCreditAmount
            , sysnfcSvEpurseSetExpiry
            , sysnfcSvEpurseIncrementCount
            , sysnfcSvEpurseDecrementCount
            , sysnfcSvEpurseReadCount
            , sysnfcSvEpurseWriteCount
            , sysnfcSvEpurseGetEpochSecondsValue
            , sysnfcSvEpurseGetEpochDayValue
            , sysnfcSvEpurseGetEpochWeekValue
            , sysnfcSvEpurseGetEpochMonthValue
            , sysnfcSvEpurseGetEpochYearValue
            , sysnfcSvEpurseConfigure
            , sysnfcSvEpurseGetEpochSecondsValueAlt
            , sysnfcSvEpurseGetEpochDayValueAlt
            , sysnfcSvEpurseGetEpochWeekValueAlt
            , sysnfcSvEpurseGetEpochMonthValueAlt
            , sysnfcSvEpurseGetEpochYearValueAlt
            , sysnfcDone
            , sysnfcSetTapTimeout
            , sysEmvCardBalanceProcessPay
            , sysEmvFundsPurchaseCashWithdrawProcessPay
            , sysEmvFundsPurchaseGoodAndServiceProcessPay
            , sysEmvFundsReservationGoodAndServiceProcessPay
            , sysEmvFundsReservationCashWithdrawProcessPay
            , sysEmvFundsFulfillmentProcessPay
            , sysEmvReversalFundsReservationProcessPay
            , sysEmvReversalFundsPurchaseProcessPay
            , sysEmvSettle
            , sysEmvDeInit
            , sysEmvCardRemoveListener
            , sysEmvReinit
            , xtrsCreateStore,xtrsIsStoreExist,xtrsDropStore
            , xtrsAddRecord, xtrsUpdateRecord
            , xtrsSetAppKey, xtrsGetAppId,xtrsGetStoreProperties
            , xtrsGetAuthenticationType, xtrsIsAllowed, xtrsGetVersionInfo
            , xtrsPurgeRecord, xtrsGetArrayListSize,xtrsSetRecordParams
            , xtrsSetResultParams, xtrsGenarateToken, xtrsValidateToken
            , xtrsReadRecords,xtrsGetTokenExpiry,xtrsSearchRecords,xtrsGetRecordArrayValue
            , xtrsClearRecordParams,xtrsDeleteRecord,xtrsCleanCard};

    // Registers each command name as a global Lua function in the given state.
    private void registerCommands(LuaState L, String[] commands,Activity activity, CompiledXLA xla) throws LuaException {
        // Each name gets its own function object, but all of them share NfcCommandFunction's
        // static state, so, for example, a purse selected through one global is seen by the
        // others.
        for(String name: commands){
            // JavaFunction.register sets a Lua global of this name in L; any existing global with
            // that name is replaced.
            new NfcCommandFunction(this, L, name,activity,xla).register(name);
        }
    }
}
