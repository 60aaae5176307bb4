/*
 * Builds encrypted request bodies for a transaction server and turns its encrypted replies back
 * into flat string maps, saving many of the values to shared preferences along the way.
 * buildRequest joins the header text from PayloadBuilder with a hand-built requestData object and
 * passes the result to encryptPayload. encryptPayload picks the AES key: the keystore entry
 * "COMMKEY" if it exists (type "6"), otherwise the key held in preferences, which it also sends
 * wrapped with the stored RSA public key (type "5"). parseResponse makes the same key choice to
 * decrypt, flattens the JSON with flattenMap and acts on the "txt" code, calling the stored
 * callback for some codes. A BOOTSTRAP or GETKEY reply that carries "key" stores a new keystore
 * "COMMKEY", which moves later calls of both encrypt and decrypt onto the keystore path.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.solsafen.XipTagUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shared.DeviceInfoHelper;

public final class ApiClient {
    private String TAG = "XipPOS : " + getClass().getSimpleName();

    public static String BASE_URL = "http://203.0.113.10/xms/api/txn/";
    public static String PATH = "cp/mca";
    /**
     * Built once when the class is initialised from PATH's starting value, giving
     * "Content-Type:cp/mca"; later changes to PATH do not update it.
     */
    public static String CONTENT_TYPE = "Content-Type:" + PATH;

    /**
     * Receives results for the SDL and GCBL codes and the GV check. Only the one-argument
     * constructor sets it, so it is null after the no-argument constructor.
     */
    private XmsResultCallback callback;

    public ApiClient() {
    }

    public ApiClient(XmsResultCallback believeCallback) {
        this.callback = believeCallback;
    }

    /**
     * Returns the JSON envelope from encryptPayload, not the plaintext. Its text is whatever Gson
     * writes for KeyPayload, and any encryption failure is raised as a RuntimeException.
     */
    public final String buildRequest(Activity activity, Map<String, Object> requestData, Map<String, Object> requestHeader) {

        String header = new PayloadBuilder()
                .build(activity, requestHeader);

        // Keys follow the map's iteration order. All but the last get a trailing comma and the
        // last one closes the brace, so requestData must hold at least one entry. Values are added
        // by string concatenation and are not quoted, so a String value must already carry its own
        // quotes. For example, amt=100 and ref="\"R1\"" give "requestData":{"amt": 100,"ref":
        // "R1"}.
        ArrayList<String> keys = new ArrayList<>(requestData.keySet());
        String data = "\"requestData\":{";
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i).toString();
            Object value = requestData.get(key);
            data = data + "\"" + key + "\": " + value + ",";
        }
        data = data + "\"" + keys.get(keys.size() - 1) + "\": " + requestData.get(keys.get(keys.size() - 1).toString()) + "}";
        // The payload is only valid JSON when the header text is a bare member list (a name and
        // value with no outer braces), because this line adds the surrounding braces itself.
        String payload = "{" + header + "," + data + "}";
        try {
            // Parsing here checks that the hand-built text is valid JSON; a malformed payload
            // becomes a RuntimeException. toString(2) indents by two spaces, so the encrypted
            // plaintext contains newlines.
            String prettyJsonString = new JSONObject(payload).toString(2);
            return encryptPayload(prettyJsonString, activity);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Encrypts with AES in CBC mode and returns NO_WRAP Base64 text, or null if any cipher step
     * fails. isPosEnc picks between the keystore key and the Base64 key kept under the preference
     * "COMMKEY". Exceptions from the key lookup other than the three caught ones go up to the
     * caller.
     */
    private static String encrypt(byte[] input, boolean isPosEnc, Context context) {
        SecretKey secretKey = null;
        // Keystore key when present, otherwise the key kept in preferences
        try {
            byte[] decodedKey;
            if (isPosEnc) {
                secretKey = (SecretKey) DeviceConfig.keyStore.getKey("COMMKEY", null);
            } else {
                PrefsHelper prefs = new PrefsHelper(context);
                decodedKey = Base64.decode(prefs.prefs.getString("COMMKEY", ""), 2);
                secretKey = new SecretKeySpec(decodedKey, "AES");
            }
        } catch (KeyStoreException e) {
            // Failures are printed only when BuildFlags.DEBUG is set and are otherwise silent.
            // secretKey then stays null, so cipher.init below throws and the method returns null.
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (UnrecoverableKeyException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. decrypt calls createIv with the same argument, so
            // requests and responses use matching IV settings.
            cipher.init(1, secretKey, DeviceInfoHelper.createIv(1));
            byte[] cipherText = cipher.doFinal(input);
            // Flag 2 is Base64.NO_WRAP, so the text has no line breaks and can sit inside a JSON
            // string.
            return Base64.encodeToString(cipherText, 2);
        } catch (NoSuchAlgorithmException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (NoSuchPaddingException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (BadPaddingException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (IllegalBlockSizeException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (InvalidKeyException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (InvalidAlgorithmParameterException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        }

        // Reached only after a caught exception; encryptPayload treats a null here as failure.
        return null;
    }

    /**
     * Mirror of encrypt: same key choice, same cipher and IV call. It returns the plaintext as a
     * String, or null if any cipher step fails.
     */
    private static String decrypt(byte[] input, boolean isPosDe, Context context) {
        SecretKey secretKey = null;
        try {
            byte[] decodedKey;
            if (isPosDe) {
                secretKey = (SecretKey) DeviceConfig.keyStore.getKey("COMMKEY", null);
            } else {
                PrefsHelper prefs = new PrefsHelper(context);
                decodedKey = Base64.decode(prefs.prefs.getString("COMMKEY", ""), 2);
                secretKey = new SecretKeySpec(decodedKey, "AES");
            }
        } catch (KeyStoreException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (UnrecoverableKeyException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // Mode 2 is Cipher.DECRYPT_MODE. A wrong key or IV usually shows up here as a
            // BadPaddingException, which makes the method return null.
            cipher.init(2, secretKey, DeviceInfoHelper.createIv(1));
            byte[] cipherText = cipher.doFinal(input);
            // Bytes are decoded with the platform default charset, which is UTF-8 on Android and
            // matches the UTF-8 encoding used on the request side.
            return new String(cipherText);
        } catch (NoSuchAlgorithmException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (NoSuchPaddingException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (BadPaddingException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (IllegalBlockSizeException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (InvalidKeyException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (InvalidAlgorithmParameterException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Wraps the encrypted payload in a KeyPayload with data, type, key and productId, and returns
     * it as JSON. If data or key cannot be produced, it throws.
     */
    private static String encryptPayload(String payload, Activity context) {
        byte[] inputBytes = new byte[0];
        PrefsHelper prefs = new PrefsHelper(context);

        try {
            // If encoding fails, inputBytes stays empty, and an empty plaintext is still encrypted
            // to one padding block.
            inputBytes = payload.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        }

        KeyPayload posReqDao = new KeyPayload();

        try {
            byte[] encodedPubKey;
            // The keystore entry exists only after a BOOTSTRAP or GETKEY reply has stored it in
            // parseResponse. Until then every request uses the preference key.
            if (DeviceConfig.keyStore.getKey("COMMKEY", null) == null) {
                // No keystore key yet: send the preference key wrapped with the server's RSA public key
                posReqDao.data = encrypt(inputBytes, false, context);
                posReqDao.type = "5";
                // "BSK-PUB" must hold a Base64 X.509 (SubjectPublicKeyInfo) RSA public key,
                // because X509EncodedKeySpec expects that format.
                encodedPubKey = Base64.decode(prefs.prefs.getString("BSK-PUB", ""), 2);
                X509EncodedKeySpec publicKeySpecX509 = new X509EncodedKeySpec(encodedPubKey);
                KeyFactory factory = KeyFactory.getInstance("RSA");
                Cipher cipherRSA = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipherRSA.init(1, factory.generatePublic(publicKeySpecX509));
                // The key field carries the raw bytes of the preference AES key, RSA-encrypted
                // under the public key, so the receiver can recover the key that encrypted data.
                posReqDao.key = Base64.encodeToString(cipherRSA.doFinal(Base64.decode(prefs.prefs.getString("COMMKEY", ""), 2)), 2);
            } else {
                // With a keystore key, no key material is sent; the key field instead holds the
                // "imei" preference.
                posReqDao.data = encrypt(inputBytes, true, context);
                posReqDao.type = "6";
                posReqDao.key = prefs.prefs.getString("imei", "");
            }
        } catch (KeyStoreException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (NoSuchAlgorithmException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (UnrecoverableKeyException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (NoSuchPaddingException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (IllegalBlockSizeException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (BadPaddingException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (InvalidKeyException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (InvalidKeySpecException e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            if (BuildFlags.DEBUG) {
                e.printStackTrace();
            }
        }

        // data is null when encrypt failed. key is null when an exception stopped the branch
        // before key was set; for example, an RSA failure in the type "5" branch leaves data set
        // but key null.
        if (posReqDao.data == null || posReqDao.key == null) {
            throw new RuntimeException("Request payload could not be encrypted");
        }

        // A non-empty "CCPRODID" preference overrides the device property. The "" + concatenation
        // turns a null property into the text "null".
        String customProdId = prefs.prefs.getString("CCPRODID", "");
        if (customProdId != null && customProdId.length() > 0) {
            posReqDao.productId = customProdId;
        } else {
            String productName = "" + DeviceInfo.getProperty("prodid");
            posReqDao.productId = productName;
        }

        GsonBuilder
                gsonBuilder = new GsonBuilder();
        gsonBuilder.enableComplexMapKeySerialization();

        return gsonBuilder.create().toJson(posReqDao, KeyPayload.class);
    }

    /**
     * requestString is the raw reply envelope, and its field encryptedData holds the Base64
     * ciphertext. resString is passed to the callbacks unchanged. The returned XmsResult gets
     * header and body filled according to the reply's "txt" code.
     */
    public final XmsResult parseResponse(Activity activity, String requestString, String resString) {
        XmsResult mApiResult = new XmsResult();
        // An empty reply gives an empty result; a null one throws at isEmpty.
        if (requestString.isEmpty()) {
            return mApiResult;
        } else {
            mApiResult = (new Gson()).fromJson(requestString, XmsResult.class);
            // Flag 0 is Base64.DEFAULT, which accepts line breaks in the ciphertext text.
            byte[] mec = Base64.decode(mApiResult.encryptedData, 0);

            try {
                // requestString is reused to hold the decrypted JSON. If decryption fails it
                // becomes null and the parse below fails. It uses the same key choice as
                // encryptPayload, so the reply must be encrypted with the key the request used.
                requestString = DeviceConfig.keyStore.getKey("COMMKEY", null) == null ? decrypt(mec, false, activity) : decrypt(mec, true, activity);
            } catch (KeyStoreException e) {
                // A keystore error leaves requestString as the still-encrypted envelope text, and
                // that text is then parsed below.
                if (BuildFlags.DEBUG) {
                    e.printStackTrace();
                }
            } catch (NoSuchAlgorithmException e) {
                if (BuildFlags.DEBUG) {
                    e.printStackTrace();
                }
            } catch (UnrecoverableKeyException e) {
                if (BuildFlags.DEBUG) {
                    e.printStackTrace();
                }
            }

            Map resMap;
            try {
                resMap = new HashMap();
                JSONObject mJsonMap = new JSONObject(requestString);
                Map tempResMap = new HashMap();
                if (mJsonMap != JSONObject.NULL) {
                    tempResMap = new HashMap();
                    Iterator jsonRootIterator = mJsonMap.keys();

                    while (jsonRootIterator.hasNext()) {
                        String rootKey = (String) jsonRootIterator.next();
                        // Every top-level value is cast to JSONObject, so the decrypted text must
                        // be an object of objects, such as {"header":{...},"responseData":{...}}.
                        // Any other top-level value throws, and that is caught below.
                        JSONObject mTempJsonObject = (JSONObject) mJsonMap.get(rootKey);
                        Iterator jsonSubIterator = mTempJsonObject.keys();
                        Map tempMapObject = new HashMap();

                        if (mTempJsonObject instanceof JSONObject) {
                            while (jsonSubIterator.hasNext()) {
                                String subItemKey = (String) jsonSubIterator.next();
                                // Second-level values keep their org.json types (String, Number,
                                // JSONObject, JSONArray); flattenMap turns them into strings
                                // later.
                                tempMapObject.put(subItemKey, mTempJsonObject.get(subItemKey));
                            }
                            tempResMap.put(rootKey, tempMapObject);
                        }
                    }
                }

                resMap.putAll(tempResMap);
            } catch (Exception e) {
                // Any parse failure, including a null decrypt result, returns the result with only
                // the fields Gson filled from the envelope.
                return mApiResult;
            }

            HashMap currentData;
            if (resMap.containsKey("header")) {
                Object header = resMap.get("header");
                currentData = new HashMap();
                // Nested header objects are merged into one level, so a key inside a sub-object
                // appears directly in header.
                flattenMap((Map) header, currentData);
                mApiResult.header = currentData;
            }

            Iterator svcLftIterator;
            // A reply with neither data section ends here, carrying at most the header.
            if (!resMap.containsKey("responseData") && !resMap.containsKey("requestData")) {
                return mApiResult;
            } else {
                currentData = null;
                Object response;
                HashMap responseMap;
                if (resMap.containsKey("responseData")) {
                    response = resMap.get("responseData");
                    HashMap extractedResponse = new HashMap();
                    flattenMap((Map) response, extractedResponse);
                    currentData = extractedResponse;
                }

                // When both sections are present, requestData wins because it is assigned last.
                if (resMap.containsKey("requestData")) {
                    response = resMap.get("requestData");
                    responseMap = new HashMap();
                    flattenMap((Map) response, responseMap);
                    currentData = responseMap;
                }

                // Every reply with a data section must carry "txt"; if it is missing, a
                // NullPointerException goes to the caller.
                String txt = currentData.get("txt").toString();
                String subData1;
                PrefsHelper prefs;
                String checksum;
                HashMap buffer;

                String requestStr = "";
                if (currentData.get("trg") != null) {
                    subData1 = currentData.get("trg").toString();
                    prefs = new PrefsHelper(activity);
                    // A "trg" value is saved under the different preference name "trgFlag",
                    // whatever the txt code.
                    prefs.prefs.edit().putString("trgFlag", subData1).apply();
                }

                if (resMap.containsKey("responseData")) {
                    if (requestString != null) {
                        // Takes the text from the section name up to, but not including, the
                        // envelope's closing brace. For example,
                        // {"header":{},"responseData":{"a":"1"}} gives responseData":{"a":"1"}.
                        // The name is 12 characters and the quote-colon makes 14, so substring(14)
                        // later gives {"a":"1"}. This works only with no space before the colon.
                        requestStr = requestString.substring(requestString.indexOf("responseData"), requestString.length() - 1);
                    }
                }

                if (resMap.containsKey("requestData")) {
                    if (requestString != null) {
                        requestStr = requestString.substring(requestString.indexOf("requestData"), requestString.length() - 1);
                    }
                }

                // A value of -1 means no code matched, which leads to the default branch. The hash
                // values only narrow the search, and equals confirms each match.
                byte action = -1;
                switch (txt.hashCode()) {
                    case -1926487980:
                        if (txt.equals("PROAPP")) {
                            action = 0;
                        }
                        break;
                    case -1837253670:
                        if (txt.equals("SVCLFT")) {
                            action = 1;
                        }
                        break;
                    case 2287:
                        if (txt.equals("GV")) {
                            action = 2;
                        }
                        break;
                    case 75290:
                        if (txt.equals("LFT")) {
                            action = 3;
                        }
                        break;
                    case 75723:
                        if (txt.equals("LTS")) {
                            action = 4;
                        }
                        break;
                    case 81947:
                        if (txt.equals("SDL")) {
                            action = 5;
                        }
                        break;
                    case 2011705:
                        if (txt.equals("ALFT")) {
                            action = 6;
                        }
                        break;
                    case 2060614:
                        if (txt.equals("CACK")) {
                            action = 7;
                        }
                        break;
                    case 2180186:
                        if (txt.equals("GAPP")) {
                            action = 8;
                        }
                        break;
                    case 2181670:
                        if (txt.equals("GCBL")) {
                            action = 9;
                        }
                        break;
                    case 2182075:
                        if (txt.equals("GCON")) {
                            action = 10;
                        }
                        break;
                    case 2537678:
                        if (txt.equals("SAPP")) {
                            action = 11;
                        }
                        break;
                    case 67712469:
                        if (txt.equals("GEXID")) {
                            action = 12;
                        }
                        break;
                    case 79289559:
                        if (txt.equals("SVLFT")) {
                            action = 13;
                        }
                        break;
                    case 792583758:
                        if (txt.equals("BOOTSTRAP")) {
                            action = 14;
                        }
                        break;
                    case 2098969417:
                        if (txt.equals("GETKEY")) {
                            action = 15;
                        }
                }

                // Most branches return straight away. SVCLFT, LFT, ALFT, SVLFT and GV break out to
                // the generic responseData flattening after the switch.
                switch (action) {
                    case 0:
                        if (currentData.containsKey("ProvenData")) {
                            prefs = new PrefsHelper(activity);
                            // "ProvenData" is saved only when present and not null, but the whole
                            // flattened section is still returned as body.
                            if (currentData.get("ProvenData") != null) {
                                subData1 = currentData.get("ProvenData").toString();
                                prefs.prefs.edit().putString("ProvenData", subData1).apply();
                            }
                        }

                        mApiResult.body = currentData;
                        return mApiResult;
                    case 1:
                    case 3:
                    case 6:
                    case 13:
                        break;
                    case 7:
                        // CACK saves every responseData value as a preference string and returns
                        // them all.
                        mApiResult.body = saveResponseData(requestString, activity);
                        return mApiResult;
                    case 11: {
                        // Skips the 14-character section prefix and reads the rest as
                        // ResponseCodes. In the responseData case the last brace was already
                        // dropped, so the text is the section object itself.
                        String responseJson = requestStr.substring(14, requestStr.length());
                        HashMap ret = new HashMap();
                        ResponseCodes respCodes = (new Gson()).fromJson(responseJson, ResponseCodes.class);
                        ret.put("ac", respCodes.ac);
                        ret.put("sc", respCodes.sc);
                        ret.put("txt", respCodes.txt);
                        subData1 = "";
                        if (respCodes.xlai != null) {
                            for (int i = 0; i < respCodes.xlai.length; i++) {
                                // xlai entries are joined with commas, and the final substring
                                // removes the trailing comma; for example, ["A","B"] gives "A,B".
                                // A null xlai is stored as an empty string.
                                subData1 = subData1 + respCodes.xlai[i].toString() + ",";
                            }

                            subData1 = subData1.substring(0, subData1.length() - 1);
                        }

                        ret.put("xlai", subData1);
                        mApiResult.body = ret;
                        return mApiResult;
                    }
                    case 2: {
                        PrefsHelper prefs3 = new PrefsHelper(activity);
                        String chkTime = String.valueOf((new Date()).getTime());
                        // The current time in epoch milliseconds is saved as "verChk" before the
                        // reply is handled.
                        prefs3.prefs.edit().putString("verChk", chkTime).apply();
                        Gson gson3 = new Gson();
                        // Gson reads JSON numbers into a HashMap as Double, so a value 5 is saved
                        // as "5.0".
                        Map<Object, Object> map = (Map) gson3.fromJson(requestString, HashMap.class).get("responseData");
                        buffer = new HashMap();
                        flattenMap(map, buffer);
                        svcLftIterator = buffer.entrySet().iterator();

                        while (svcLftIterator.hasNext()) {
                            Map.Entry<Object, Object> pairs2 = (Map.Entry) svcLftIterator.next();
                            String key = pairs2.getKey().toString();
                            String value = pairs2.getValue().toString();
                            PrefsHelper prefs2 = new PrefsHelper(activity);
                            prefs2.prefs.edit().putString(key, value).apply();
                        }

                        // With no callback, the "ck" value just saved from this reply is handed to
                        // XipTagUtils.saveKey instead.
                        if (callback != null) {
                            callback.onCheck("ck");
                        } else {
                            new XipTagUtils();
                            XipTagUtils.saveKey(activity, prefs3.prefs.getString("ck", "").getBytes());
                        }

                        // This break leads to the generic flattening below. If that succeeds, it
                        // replaces body, so buffer stays only when it fails.
                        mApiResult.body = buffer;
                        break;
                    }
                    case 4: {
                        // Walk the raw responseData text and pull out the key/value pairs
                        HashMap tempHashMap = new HashMap();
                        // Takes the section text without the prefix and the closing brace, then
                        // adds a comma so every value ends in a comma. For example,
                        // {"a":"1","b":"2"} becomes {"a":"1","b":"2",. Each pass of the loop
                        // removes one pair and leaves the opening brace in place.
                        String mResponseData = requestStr.substring(14, requestStr.length() - 1) + ",";
                        String req_string;

                        while (mResponseData.length() > 2 && mResponseData.contains("\"") && mResponseData.contains("\":")) {
                            // Reads the first key, the text between the first quote and the first
                            // quote-colon; in the example that is a.
                            subData1 = mResponseData.substring(mResponseData.indexOf("\""), mResponseData.indexOf("\":")).substring(1);
                            // Removes the key text and the empty name it leaves behind, so the
                            // value follows the brace. In the example, {"1","b":"2", is left.
                            checksum = mResponseData.replace(subData1, "").replace("\"\":", "");
                            String itemValue;
                            // The cut depends on how the value starts. An array of objects is
                            // copied up to its matching closing bracket, tracking depth in
                            // numBrakets, then wrapped in quotes so it can be cut like a string.
                            if (checksum.startsWith("{[{")) {
                                req_string = "";
                                int numBrakets = 0;

                                for (int index = 1; index < checksum.length() - 1; ++index) {
                                    String localChar = checksum.substring(index, index + 1);
                                    if (localChar.equals("[")) {
                                        req_string = req_string + localChar;
                                        ++numBrakets;
                                    } else if (localChar.equals("]")) {
                                        req_string = req_string + localChar;
                                        if (numBrakets == 1) {
                                            break;
                                        }
                                        --numBrakets;
                                    } else {
                                        req_string = req_string + localChar;
                                    }
                                }

                                // Array text that has "to", "tid" and "fr" fields is parsed as
                                // TelemetryEvent objects; the text stays as the stored value
                                // either way.
                                if (req_string.contains("\"to\"") && req_string.contains("\"tid\"") && req_string.contains("\"fr\"")) {
                                    if (callback != null) {
                                        TelemetryEvent[] lftToArr = (new Gson()).fromJson(req_string, TelemetryEvent[].class);
                                    } else {
                                        DeviceConfig.instance();
                                        TelemetryEvent[] lftToArr = (new Gson()).fromJson(req_string, TelemetryEvent[].class);
                                    }
                                }

                                checksum = "{\"" + req_string + "\"" + checksum.substring(1).replace(req_string, "");
                                itemValue = checksum.substring(checksum.indexOf("\""), checksum.indexOf("\",")).substring(1);
                            } else if (checksum.startsWith("{{\"")) {
                                itemValue = checksum.substring(checksum.indexOf("{"), checksum.indexOf("\"},")).substring(1) + "\"}";
                                checksum = checksum.replace(itemValue, "");
                                checksum = "{\"" + itemValue + "\"" + checksum.substring(1);
                            } else if (checksum.startsWith("{\"")) {
                                // A plain string value runs from the first quote to the next
                                // quote-comma.
                                itemValue = checksum.substring(checksum.indexOf("\""), checksum.indexOf("\",")).substring(1);
                            } else if (checksum.length() <= 1) {
                                itemValue = "";
                            } else {
                                // A bare value, such as a number, runs to the next comma and is
                                // wrapped in quotes. For example, {5, becomes {"5", and the value
                                // is 5.
                                req_string = "";
                                for (int index = 1; index < checksum.length() - 1; ++index) {
                                    String localChar = checksum.substring(index, index + 1);
                                    if (localChar.equals(",")) {
                                        break;
                                    }

                                    req_string = req_string + localChar;
                                }

                                checksum = "{\"" + req_string + "\"" + checksum.substring(1).replace(req_string, "");
                                itemValue = checksum.substring(checksum.indexOf("\""), checksum.indexOf("\",")).substring(1);
                            }

                            // The value, quoted and followed by a comma, marks what to remove. In
                            // the example, newVar is { and newVar2 becomes "b":"2",, so the next
                            // pass starts from {"b":"2",.
                            req_string = "\"" + itemValue + "\",";

                            String newVar = checksum.substring(0, checksum.indexOf(req_string));
                            String newVar2 = checksum.substring(checksum.indexOf(req_string)).substring(newVar.length() + (req_string.length() - 1));
                            mResponseData = newVar + newVar2;

                            // Every value is kept as text, numbers too; the example ends with a=1
                            // and b=2.
                            tempHashMap.put(subData1, itemValue);
                        }

                        mApiResult.body = tempHashMap;
                        return mApiResult;
                    }
                    case 5:
                        // Only the part of "sc" before the first pipe is checked. "0|..." and
                        // "100|..." count as success and anything else as failure; a text that is
                        // not a number throws NumberFormatException.
                        subData1 = currentData.get("sc").toString().split("\\|")[0];
                        if (Integer.parseInt(subData1) != 0 && Integer.parseInt(subData1) != 100) {
                            callback.onSuccess(false, currentData.get("sc").toString(), resString);
                        } else {
                            callback.onSuccess(true, currentData.get("sc").toString(), resString);
                        }

                        return mApiResult;
                    case 8: {
                        // GAPP reads extraArgs from the reply envelope itself, not from the
                        // decrypted text.
                        ExtraArgs extraArgs = (new Gson()).fromJson(requestString, ExtraArgsWrapper.class).extraArgs;
                        HashMap ret = new HashMap();
                        ret.put("xlai", extraArgs.xlai);
                        ret.put("txt", extraArgs.txt);
                        ret.put("sc", extraArgs.sc);
                        ret.put("ac", extraArgs.ac);
                        mApiResult.body = ret;
                        return mApiResult;
                    }
                    case 9: {
                        // saveConfig runs before the status check, so the preferences are updated
                        // even when "sc" reports failure.
                        mApiResult.body = saveConfig(requestString, activity);
                        prefs = new PrefsHelper(activity);

                        checksum = currentData.get("sc").toString().split("\\|")[0];
                        if (Integer.parseInt(checksum) != 0 && Integer.parseInt(checksum) != 100) {
                            callback.onStatus(false, currentData.get("sc").toString(), resString);
                            return mApiResult;
                        }

                        try {
                            // A success reply with no "bdc" and no "udc" is reported at once as
                            // success, and the stored list is not touched.
                            if (currentData.get("bdc") == null && currentData.get("udc") == null) {
                                callback.onStatus(true, currentData.get("sc").toString(), resString);
                                return mApiResult;
                            }

                            String bdo = currentData.get("bdc") != null ? currentData.get("bdc").toString() : null;
                            String udo = currentData.get("udc") != null ? currentData.get("udc").toString() : null;
                            // Without lbtts, lubtts and mbdsid the reply still counts as success;
                            // "sc" is passed in place of resString.
                            if (currentData.get("lbtts") == null || currentData.get("lubtts") == null || currentData.get("mbdsid") == null) {
                                callback.onStatus(true, currentData.get("sc").toString(), currentData.get("sc").toString());
                                return mApiResult;
                            }

                            String lbtts = currentData.get("lbtts").toString();
                            String lubtts = currentData.get("lubtts").toString();
                            String cbdsid = currentData.get("mbdsid").toString();

                            prefs.prefs.edit().putString("lbtts", lbtts).apply();
                            prefs.prefs.edit().putString("lubtts", lubtts).apply();
                            prefs.prefs.edit().putString("mbdsid", cbdsid).apply();
                            prefs.prefs.edit().putString("bdc", bdo).apply();
                            prefs.prefs.edit().putString("udc", udo).apply();

                            // "bdo" and "udo" must both be present here. A missing one throws, and
                            // the catch below reports failure.
                            bdo = currentData.get("bdo").toString();
                            udo = currentData.get("udo").toString();

                            int bdcInt = Integer.parseInt(currentData.get("bdc").toString());
                            int udcInt = Integer.parseInt(currentData.get("udc").toString());

                            int mbxid_index = 0;
                            int bserverdatasize = 0;
                            // "mbxidc" is the stored position in the list; empty means 0.
                            if (!prefs.prefs.getString("mbxidc", "").isEmpty()) {
                                mbxid_index = Integer.parseInt(prefs.prefs.getString("mbxidc", ""));
                            }

                            byte[] unzBdo;
                            byte[] localdestBuff;
                            // The old file is deleted before the session is created or reused; a
                            // session kept from earlier stays the same object.
                            activity.deleteFile("blacklist.txt");
                            if (PendingResultUtil.getSession() == null) {
                                PendingResultUtil.create(activity, "blacklist.txt");
                            }
                            Map cache = PendingResultUtil.getSession().map;
                            if (cache == null) {
                                bserverdatasize = 0;
                            } else {
                                bserverdatasize = cache.size();
                            }

                            // Full list when the stored index has caught up, otherwise apply the update
                            if (bdcInt > 0 && mbxid_index >= bserverdatasize) {
                                unzBdo = Base64.decode(bdo, 0);
                                localdestBuff = new byte[0];

                                try {
                                    // If inflating fails, localdestBuff stays empty, and the add
                                    // or remove step gets no data.
                                    localdestBuff = PendingResultUtil.inflate(unzBdo);
                                } catch (IOException e) {
                                    if (BuildFlags.DEBUG) {
                                        e.printStackTrace();
                                    }
                                } catch (DataFormatException e) {
                                    if (BuildFlags.DEBUG) {
                                        e.printStackTrace();
                                    }
                                }

                                PendingResultUtil.addEntries(localdestBuff, mbxid_index);
                            } else if (udcInt > 0) {
                                unzBdo = Base64.decode(udo, 0);
                                localdestBuff = new byte[0];

                                try {
                                    localdestBuff = PendingResultUtil.inflate(unzBdo);
                                } catch (IOException e) {
                                    if (BuildFlags.DEBUG) {
                                        e.printStackTrace();
                                    }
                                } catch (DataFormatException e) {
                                    if (BuildFlags.DEBUG) {
                                        e.printStackTrace();
                                    }
                                }

                                PendingResultUtil.removeEntries(localdestBuff);
                            } else {
                                callback.onStatus(false, "|bdc udc values are 0", resString);
                            }

                            // When both counts are zero, failure has already been reported just
                            // above, so nothing is saved.
                            if (bdcInt <= 0 && udcInt <= 0) {
                                return mApiResult;
                            }

                            // The success flag given to the callback is the result of saving the
                            // session.
                            boolean isReady = PendingResultUtil.getSession().save();

                            callback.onStatus(isReady, "Sucess", resString);
                            return mApiResult;
                        } catch (Exception e) {
                            if (BuildFlags.DEBUG) {
                                e.printStackTrace();
                            }

                            callback.onStatus(false, currentData.get("sc").toString(), resString);
                            return mApiResult;
                        }
                    }
                    case 10:
                        // GCON only saves the config values and refreshes the related state in
                        // saveConfig.
                        mApiResult.body = saveConfig(requestString, activity);
                        return mApiResult;
                    case 12:
                        mApiResult.body = saveResponseData(requestString, activity);
                        return mApiResult;
                    case 14:
                    case 15:
                        // The new session key comes wrapped with RSA under the keystore key "XPK",
                        // and mode 2 unwraps it.
                        checksum = (String) currentData.get("key");
                        if (checksum != null) {
                            // Unwrap the session key with the device private key and keep it in the keystore
                            try {
                                Cipher cipherRSA = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                                cipherRSA.init(2, DeviceConfig.keyStore.getKey("XPK", null));
                                SecretKey secretKey = new SecretKeySpec(cipherRSA.doFinal(Base64.decode(checksum, 2)), "AES");
                                // Randomized encryption must be turned off because encrypt and
                                // decrypt pass their own IV. A keystore key that requires
                                // randomized encryption rejects a caller-supplied IV for
                                // encryption.
                                DeviceConfig.keyStore.setEntry("COMMKEY", new KeyStore.SecretKeyEntry(secretKey),
                                        new KeyProtection
                                                .Builder(KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                                .setBlockModes("CBC")
                                                .setEncryptionPaddings("PKCS7Padding")
                                                .setRandomizedEncryptionRequired(false)
                                                .build());
                            } catch (NoSuchAlgorithmException e) {
                                if (BuildFlags.DEBUG) {
                                    e.printStackTrace();
                                }
                            } catch (NoSuchPaddingException e) {
                                if (BuildFlags.DEBUG) {
                                    e.printStackTrace();
                                }
                            } catch (UnrecoverableKeyException e) {
                                if (BuildFlags.DEBUG) {
                                    e.printStackTrace();
                                }
                            } catch (InvalidKeyException e) {
                                if (BuildFlags.DEBUG) {
                                    e.printStackTrace();
                                }
                            } catch (IllegalBlockSizeException e) {
                                if (BuildFlags.DEBUG) {
                                    e.printStackTrace();
                                }
                            } catch (BadPaddingException e) {
                                if (BuildFlags.DEBUG) {
                                    e.printStackTrace();
                                }
                            } catch (KeyStoreException e) {
                                if (BuildFlags.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Any responseData in a key reply is also saved to preferences.
                        if (requestString != null && requestString.indexOf("responseData") != -1) {
                            mApiResult.body = saveResponseData(requestString, activity);
                        }

                        return mApiResult;
                    default:
                        // An unknown code with an entry in PendingXmsRequests removes that entry
                        // and returns with no body; otherwise the flattened section becomes the
                        // body.
                        if (PendingXmsRequests.requests.get(txt) != null) {
                            PendingXmsRequests.requests.remove(txt);
                            return mApiResult;
                        }

                        mApiResult.body = currentData;
                        return mApiResult;
                }

                // Flatten responseData; nested objects are kept as their JSON text
                try {
                    Type type = new TypeToken<Map<Object, Object>>() {
                    }.getType();
                    Gson converter = new Gson();
                    TypeToken typeHolder = TypeToken.get(type);
                    Object parsed;
                    if (requestString == null) {
                        parsed = null;
                    } else {
                        // Gson's Map type reads JSON numbers as Double, and that is why only
                        // String values are copied directly below.
                        parsed = converter.fromJson(new StringReader(requestString), typeHolder);
                    }

                    Map root = (Map) parsed;
                    HashMap<Object, Object> flatResponse = new HashMap<>();
                    Map responseData = (Map) root.get("responseData");
                    for (Object key : responseData.keySet()) {
                        if (responseData.get(key) instanceof String) {
                            flatResponse.put(key, responseData.get(key));
                            continue;
                        }

                        // Values that are not strings are read again through org.json, where
                        // getString gives their JSON text. A nested object keeps its JSON text,
                        // and a number 5 stays "5" instead of "5.0".
                        Object nested = new JSONObject(requestString).get("responseData");
                        if (!(nested instanceof JSONObject)) {
                            throw new JSONException("JSONObject[" + JSONObject.quote("responseData") + "] is not a JSONObject.");
                        }

                        String nestedValue = ((JSONObject) nested).getString(key.toString());
                        flatResponse.put(key.toString(), nestedValue.toString());
                    }

                    mApiResult.body = flatResponse;
                    return mApiResult;
                } catch (Exception e) {
                    // an unreadable responseData leaves the result as it is
                }

                // Reached when the flattening fails; body keeps whatever the branch above set, or
                // stays null.
                return mApiResult;
            }
        }
    }

    /**
     * Parses the text with Gson, flattens its responseData object, saves each value as a
     * preference string under its own key, and returns the flat map. Because of the Gson parse,
     * numbers are saved in Double form, such as "5.0".
     */
    private static HashMap<Object, Object> saveResponseData(String responseData, Activity activity) {
        Map<Object, Object> map = (Map) (new Gson()).fromJson(responseData, HashMap.class).get("responseData");
        HashMap bufMap = new HashMap();
        flattenMap(map, bufMap);
        Iterator iterators = bufMap.entrySet().iterator();

        while (iterators.hasNext()) {
            Map.Entry<Object, Object> mEntry = (Map.Entry) iterators.next();
            String mKey = mEntry.getKey().toString();
            String mVal = mEntry.getValue().toString();

            PrefsHelper prefs = new PrefsHelper(activity);
            prefs.prefs.edit().putString(mKey, mVal).apply();
        }

        return bufMap;
    }

    /**
     * Like saveResponseData, but falls back to requestData when responseData is absent. It then
     * refreshes the key from "ck", stamps "cfgChk" with the time in milliseconds and checks the
     * start setting.
     */
    private static HashMap<Object, Object> saveConfig(String requestData, Activity activity) {
        Gson gson = new Gson();
        Object map = (HashMap) gson.fromJson(requestData, HashMap.class);
        Map objMap = (Map) ((Map) map).get("responseData");
        if (objMap == null) {
            objMap = (Map) ((Map) map).get("requestData");
        }

        map = new HashMap();
        flattenMap((Map) objMap, (Map) map);
        Iterator iterators = ((Map) map).entrySet().iterator();

        while (iterators.hasNext()) {
            Map.Entry<Object, Object> mEntry = (Map.Entry) iterators.next();
            String mKey = mEntry.getKey().toString();
            String mVal = mEntry.getValue().toString();

            PrefsHelper prefs = new PrefsHelper(activity);
            prefs.prefs.edit().putString(mKey, mVal).apply();
        }

        PrefsHelper prefs2 = new PrefsHelper(activity);
        new XipTagUtils();
        // Reads "ck" after the loop above, so a "ck" value in this reply is the one passed to
        // saveKey.
        byte[] b = prefs2.prefs.getString("ck", "").getBytes();
        XipTagUtils.saveKey(activity, b);

        String mCfgChk = String.valueOf((new Date()).getTime());

        prefs2.prefs.edit().putString("cfgChk", mCfgChk).apply();
        DeviceConfig config = DeviceConfig.instance();
        String lastPosStart = config.posStart;
        String newPosStart = prefs2.prefs.getString("posStart", "");
        // A changed start screen invalidates the saved home and menu items
        if (!lastPosStart.equals(newPosStart)) {
            prefs2.prefs.edit().putString("PreferredHomeItems", "").apply();
            prefs2.prefs.edit().putString("PreferredMenuItems", "").apply();
            // Updating config.posStart makes a repeat of the same value leave the saved items
            // alone.
            config.posStart = newPosStart;
        }

        return (HashMap) map;
    }

    /**
     * Merges every nested map and list-of-maps entry of source into target as one level of string
     * values. Inner keys lose their parent names, so with duplicates the later value overwrites
     * the earlier one. For example, {"a":{"b":1},"c":"x"} becomes {b=1, c=x}. Null values are
     * skipped, JSONObject and JSONArray values are stored as their text, and values of any other
     * type are dropped. The loops end only through the return when entries run out.
     */
    private static void flattenMap(Map<Object, Object> source, Map<Object, Object> target) {
        Iterator entries = source.entrySet().iterator();

        while (true) {
            while (true) {
                Map.Entry entry;
                Object value;
                boolean isNull;
                do {
                    if (!entries.hasNext()) {
                        return;
                    }

                    entry = (Map.Entry) entries.next();
                    value = entry.getValue();
                    isNull = value == null;
                } while (isNull);

                if (isSimpleType(value.getClass())) {
                    target.put(entry.getKey().toString(), String.valueOf(value));
                } else if (value instanceof List) {
                    List tmp = (List) value;
                    if (tmp != null) {
                        for (int i = 0; i < tmp.size(); ++i) {
                            // Every list element must be a Map, or the cast throws
                            // ClassCastException.
                            flattenMap((Map) tmp.get(i), target);
                        }
                    }
                } else if (value instanceof Map) {
                    flattenMap((Map) value, target);
                } else if (value instanceof JSONObject) {
                    target.put(entry.getKey().toString(), String.valueOf(value));
                } else if (value instanceof JSONArray) {
                    target.put(entry.getKey().toString(), String.valueOf(value));
                }
            }
        }
    }

    /**
     * True for primitive classes other than void, and for the listed wrapper types and String.
     */
    private static boolean isSimpleType(Class<?> aClass) {
        return aClass.isPrimitive() && aClass != Void.TYPE || aClass == Double.class || aClass == Float.class || aClass == Long.class || aClass == Integer.class || aClass == Short.class || aClass == Character.class || aClass == Boolean.class || aClass == String.class;
    }
}
