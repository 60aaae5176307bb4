/*
 * Converts RequestData to and from a flat JSON object of string members through the streaming
 * JsonOutput and JsonInput wrappers. write emits one member per field: an integer id is passed to
 * FieldNameWriter, and the value goes through the adapter that RuntimeAdapters.resolve selects.
 * read gets an id per key from FieldNameReader, and a switch stores the value in the matching
 * field. The ids differ between the two directions, so every field has one id for writing and
 * another for reading, both fixed below. The adapter's only state is the three collaborators
 * passed to the constructor, so one instance can serve repeated calls.
 */
package common;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import o.RuntimeAdapters;
import o.JsonTypeAdapter;
import o.FieldNameReader;
import o.FieldNameWriter;
import o.AdapterRegistry;
import o.JsonInput;
import o.JsonOutput;
import o.GeneratedAdapter;

public final class RequestDataTypeAdapter extends JsonTypeAdapter implements GeneratedAdapter {
    private AdapterRegistry clientInfo;
    private FieldNameReader config;
    private FieldNameWriter errorTypes;

    /**
     * clientInfo serves both directions, config is used only by read and errorTypes only by write;
     * all three are kept exactly as passed.
     */
    public RequestDataTypeAdapter(AdapterRegistry clientInfo, FieldNameReader config, FieldNameWriter errorTypes) {
        this.clientInfo = clientInfo;
        this.config = config;
        this.errorTypes = errorTypes;
    }

    @Override
    public final void write(JsonOutput systemFacade, Object obj) {
        if (obj == null) {
            systemFacade.nullValue();
            return;
        }
        RequestData requestData = (RequestData) obj;
        AdapterRegistry clientInfo = this.clientInfo;
        FieldNameWriter errorTypes = this.errorTypes;
        systemFacade.beginObject();
        // The object is never identical to one of its strings, so every field is written; numbers are field name ids
        if (requestData != (Object) requestData.apiCategory) {
            errorTypes.writeName(systemFacade, 164);
            Class<String> cls = String.class;
            String str = requestData.apiCategory;
            // resolve is handed the declared type and the value, and the adapter it returns writes
            // the value right after its name; the other 28 blocks repeat this shape with their own
            // field and id.
            RuntimeAdapters.resolve(clientInfo, cls, str).write(systemFacade, str);
        }
        // bps goes out as 422 and is read under 435; in read, 422 belongs to reportingTo.
        if (requestData != (Object) requestData.bps) {
            errorTypes.writeName(systemFacade, 422);
            Class<String> cls2 = String.class;
            String str2 = requestData.bps;
            RuntimeAdapters.resolve(clientInfo, cls2, str2).write(systemFacade, str2);
        }
        // empId: 218 here, 300 in read.
        if (requestData != (Object) requestData.empId) {
            errorTypes.writeName(systemFacade, 218);
            Class<String> cls3 = String.class;
            String str3 = requestData.empId;
            RuntimeAdapters.resolve(clientInfo, cls3, str3).write(systemFacade, str3);
        }
        // externalId: 402 here, 387 in read.
        if (requestData != (Object) requestData.externalId) {
            errorTypes.writeName(systemFacade, 402);
            Class<String> cls4 = String.class;
            String str4 = requestData.externalId;
            RuntimeAdapters.resolve(clientInfo, cls4, str4).write(systemFacade, str4);
        }
        // firstName: 159 here, 390 in read.
        if (requestData != (Object) requestData.firstName) {
            errorTypes.writeName(systemFacade, 159);
            Class<String> cls5 = String.class;
            String str5 = requestData.firstName;
            RuntimeAdapters.resolve(clientInfo, cls5, str5).write(systemFacade, str5);
        }
        // extraValue6 is package-private and written under 290; read takes it from 380.
        if (requestData != (Object) requestData.extraValue6) {
            errorTypes.writeName(systemFacade, 290);
            Class<String> cls6 = String.class;
            String str6 = requestData.extraValue6;
            RuntimeAdapters.resolve(clientInfo, cls6, str6).write(systemFacade, str6);
        }
        // levelName: 175 here, 243 in read.
        if (requestData != (Object) requestData.levelName) {
            errorTypes.writeName(systemFacade, 175);
            Class<String> cls7 = String.class;
            String str7 = requestData.levelName;
            RuntimeAdapters.resolve(clientInfo, cls7, str7).write(systemFacade, str7);
        }
        // loginName: 76 here, 103 in read.
        if (requestData != (Object) requestData.loginName) {
            errorTypes.writeName(systemFacade, 76);
            Class<String> cls8 = String.class;
            String str8 = requestData.loginName;
            RuntimeAdapters.resolve(clientInfo, cls8, str8).write(systemFacade, str8);
        }
        // levelTypeName: 323 here, 87 in read, which is the lowest id in the read switch.
        if (requestData != (Object) requestData.levelTypeName) {
            errorTypes.writeName(systemFacade, 323);
            Class<String> cls9 = String.class;
            String str9 = requestData.levelTypeName;
            RuntimeAdapters.resolve(clientInfo, cls9, str9).write(systemFacade, str9);
        }
        // mobileCountryCode: 282 here, 212 in read.
        if (requestData != (Object) requestData.mobileCountryCode) {
            errorTypes.writeName(systemFacade, 282);
            Class<String> cls10 = String.class;
            String str10 = requestData.mobileCountryCode;
            RuntimeAdapters.resolve(clientInfo, cls10, str10).write(systemFacade, str10);
        }
        // mobileNetworkCode: 215 here, 298 in read.
        if (requestData != (Object) requestData.mobileNetworkCode) {
            errorTypes.writeName(systemFacade, 215);
            Class<String> cls11 = String.class;
            String str11 = requestData.mobileNetworkCode;
            RuntimeAdapters.resolve(clientInfo, cls11, str11).write(systemFacade, str11);
        }
        // extraValue1: 25 here, 227 in read. extraValue2 is not written next but further down,
        // after userSync.
        if (requestData != (Object) requestData.extraValue1) {
            errorTypes.writeName(systemFacade, 25);
            Class<String> cls12 = String.class;
            String str12 = requestData.extraValue1;
            RuntimeAdapters.resolve(clientInfo, cls12, str12).write(systemFacade, str12);
        }
        // extraValue3: 392 here, 114 in read.
        if (requestData != (Object) requestData.extraValue3) {
            errorTypes.writeName(systemFacade, 392);
            Class<String> cls13 = String.class;
            String str13 = requestData.extraValue3;
            RuntimeAdapters.resolve(clientInfo, cls13, str13).write(systemFacade, str13);
        }
        // photo: 69 here, 136 in read.
        if (requestData != (Object) requestData.photo) {
            errorTypes.writeName(systemFacade, 69);
            Class<String> cls14 = String.class;
            String str14 = requestData.photo;
            RuntimeAdapters.resolve(clientInfo, cls14, str14).write(systemFacade, str14);
        }
        // phoneNumber: 203 here, 357 in read.
        if (requestData != (Object) requestData.phoneNumber) {
            errorTypes.writeName(systemFacade, 203);
            Class<String> cls15 = String.class;
            String str15 = requestData.phoneNumber;
            RuntimeAdapters.resolve(clientInfo, cls15, str15).write(systemFacade, str15);
        }
        // permissionSet is written under 152; read takes it from 448, the id that write gives
        // walletId.
        if (requestData != (Object) requestData.permissionSet) {
            errorTypes.writeName(systemFacade, 152);
            Class<String> cls16 = String.class;
            String str16 = requestData.permissionSet;
            RuntimeAdapters.resolve(clientInfo, cls16, str16).write(systemFacade, str16);
        }
        // reportingTo is written under 82; read takes it from 422, the id that write gives bps.
        if (requestData != (Object) requestData.reportingTo) {
            errorTypes.writeName(systemFacade, 82);
            Class<String> cls17 = String.class;
            String str17 = requestData.reportingTo;
            RuntimeAdapters.resolve(clientInfo, cls17, str17).write(systemFacade, str17);
        }
        // source: 47 here, 383 in read.
        if (requestData != (Object) requestData.source) {
            errorTypes.writeName(systemFacade, 47);
            Class<String> cls18 = String.class;
            String str18 = requestData.source;
            RuntimeAdapters.resolve(clientInfo, cls18, str18).write(systemFacade, str18);
        }
        // text: 226 here, 396 in read.
        if (requestData != (Object) requestData.text) {
            errorTypes.writeName(systemFacade, 226);
            Class<String> cls19 = String.class;
            String str19 = requestData.text;
            RuntimeAdapters.resolve(clientInfo, cls19, str19).write(systemFacade, str19);
        }
        // userMode: 43 here, 94 in read.
        if (requestData != (Object) requestData.userMode) {
            errorTypes.writeName(systemFacade, 43);
            Class<String> cls20 = String.class;
            String str20 = requestData.userMode;
            RuntimeAdapters.resolve(clientInfo, cls20, str20).write(systemFacade, str20);
        }
        // userName: 318 here, 306 in read.
        if (requestData != (Object) requestData.userName) {
            errorTypes.writeName(systemFacade, 318);
            Class<String> cls21 = String.class;
            String str21 = requestData.userName;
            RuntimeAdapters.resolve(clientInfo, cls21, str21).write(systemFacade, str21);
        }
        // userSync: 65 here, 367 in read.
        if (requestData != (Object) requestData.userSync) {
            errorTypes.writeName(systemFacade, 65);
            Class<String> cls22 = String.class;
            String str22 = requestData.userSync;
            RuntimeAdapters.resolve(clientInfo, cls22, str22).write(systemFacade, str22);
        }
        // extraValue2: 151 here, 166 in read.
        if (requestData != (Object) requestData.extraValue2) {
            errorTypes.writeName(systemFacade, 151);
            Class<String> cls23 = String.class;
            String str23 = requestData.extraValue2;
            RuntimeAdapters.resolve(clientInfo, cls23, str23).write(systemFacade, str23);
        }
        // userLevel: 445 here, 140 in read.
        if (requestData != (Object) requestData.userLevel) {
            errorTypes.writeName(systemFacade, 445);
            Class<String> cls24 = String.class;
            String str24 = requestData.userLevel;
            RuntimeAdapters.resolve(clientInfo, cls24, str24).write(systemFacade, str24);
        }
        // auxiliaryValue: 294 here, 272 in read; RequestData.toString never prints it, so it is
        // visible only in the JSON.
        if (requestData != (Object) requestData.auxiliaryValue) {
            errorTypes.writeName(systemFacade, 294);
            Class<String> cls25 = String.class;
            String str25 = requestData.auxiliaryValue;
            RuntimeAdapters.resolve(clientInfo, cls25, str25).write(systemFacade, str25);
        }
        // walletId is package-private; it is written under 448 and read under 129, while read's
        // 448 fills permissionSet.
        if (requestData != (Object) requestData.walletId) {
            errorTypes.writeName(systemFacade, 448);
            Class<String> cls26 = String.class;
            String str26 = requestData.walletId;
            RuntimeAdapters.resolve(clientInfo, cls26, str26).write(systemFacade, str26);
        }
        // extraValue4: 411 here, 297 in read.
        if (requestData != (Object) requestData.extraValue4) {
            errorTypes.writeName(systemFacade, 411);
            Class<String> cls27 = String.class;
            String str27 = requestData.extraValue4;
            RuntimeAdapters.resolve(clientInfo, cls27, str27).write(systemFacade, str27);
        }
        // extraValue5 is package-private; 18 here, 242 in read.
        if (requestData != (Object) requestData.extraValue5) {
            errorTypes.writeName(systemFacade, 18);
            Class<String> cls28 = String.class;
            String str28 = requestData.extraValue5;
            RuntimeAdapters.resolve(clientInfo, cls28, str28).write(systemFacade, str28);
        }
        // xid is the last member written, under 469; read takes it from 236.
        if (requestData != (Object) requestData.xid) {
            errorTypes.writeName(systemFacade, 469);
            Class<String> cls29 = String.class;
            String str29 = requestData.xid;
            RuntimeAdapters.resolve(clientInfo, cls29, str29).write(systemFacade, str29);
        }
        // Closes the single object opened by beginObject, after one member per field, 29 in all.
        systemFacade.endObject();
    }

    @Override
    public final Object read(JsonInput reader) {
        // A top-level JSON null returns null without creating an object; skipValue consumes the
        // null so the caller's stream stays aligned.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // A fresh RequestData per call; its String fields have no initialisers and so start as
        // null.
        RequestData requestData = new RequestData();
        AdapterRegistry clientInfo = this.clientInfo;
        FieldNameReader config = this.config;
        reader.beginObject();
        // hasNext turns false at the closing brace, so an empty object {} returns a RequestData
        // with every field still null.
        while (reader.hasNext()) {
            // readNameIndex consumes the key and returns its id; the value token stays pending, so
            // peek on the next line classifies the value, not the key.
            int fieldId = config.readNameIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Present values are read; a JSON null is consumed after the switch
            switch (fieldId) {
                // Each case reads a present value with the registry's String adapter and
                // continues, which bypasses nextNull. For a JSON null it stores null and breaks,
                // so nextNull eats the token. Example: a key read as 87 with value null sets
                // levelTypeName to null, then nextNull runs.
                case 87:
                    if (hasValue) {
                        // getAdapter is asked for the String adapter anew for every value, and its
                        // read consumes the whole value token before the loop continues.
                        requestData.levelTypeName = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.levelTypeName = null;
                    break;
                case 94:
                    if (hasValue) {
                        requestData.userMode = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.userMode = null;
                    break;
                case 103:
                    if (hasValue) {
                        requestData.loginName = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.loginName = null;
                    break;
                case 114:
                    if (hasValue) {
                        requestData.extraValue3 = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.extraValue3 = null;
                    break;
                case 129:
                    if (hasValue) {
                        // walletId, like extraValue5 (242) and extraValue6 (380), is
                        // package-private in RequestData and reachable here only because both
                        // classes share the package.
                        requestData.walletId = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.walletId = null;
                    break;
                case 136:
                    if (hasValue) {
                        requestData.photo = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.photo = null;
                    break;
                case 140:
                    if (hasValue) {
                        requestData.userLevel = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.userLevel = null;
                    break;
                case 166:
                    if (hasValue) {
                        requestData.extraValue2 = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.extraValue2 = null;
                    break;
                case 186:
                    if (hasValue) {
                        requestData.apiCategory = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.apiCategory = null;
                    break;
                case 212:
                    if (hasValue) {
                        requestData.mobileCountryCode = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.mobileCountryCode = null;
                    break;
                case 227:
                    if (hasValue) {
                        requestData.extraValue1 = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.extraValue1 = null;
                    break;
                case 236:
                    if (hasValue) {
                        requestData.xid = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.xid = null;
                    break;
                case 242:
                    if (hasValue) {
                        requestData.extraValue5 = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.extraValue5 = null;
                    break;
                case 243:
                    if (hasValue) {
                        requestData.levelName = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.levelName = null;
                    break;
                case 272:
                    if (hasValue) {
                        requestData.auxiliaryValue = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.auxiliaryValue = null;
                    break;
                case 297:
                    if (hasValue) {
                        requestData.extraValue4 = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.extraValue4 = null;
                    break;
                case 298:
                    if (hasValue) {
                        requestData.mobileNetworkCode = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.mobileNetworkCode = null;
                    break;
                case 300:
                    if (hasValue) {
                        requestData.empId = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.empId = null;
                    break;
                case 306:
                    if (hasValue) {
                        requestData.userName = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.userName = null;
                    break;
                case 357:
                    if (hasValue) {
                        requestData.phoneNumber = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.phoneNumber = null;
                    break;
                case 367:
                    if (hasValue) {
                        requestData.userSync = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.userSync = null;
                    break;
                case 380:
                    if (hasValue) {
                        requestData.extraValue6 = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.extraValue6 = null;
                    break;
                case 383:
                    if (hasValue) {
                        requestData.source = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.source = null;
                    break;
                case 387:
                    if (hasValue) {
                        // Id 387 fills externalId here, while write sends externalId under 402, so
                        // ids cannot be copied from one method to the other.
                        requestData.externalId = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.externalId = null;
                    break;
                case 390:
                    if (hasValue) {
                        requestData.firstName = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.firstName = null;
                    break;
                case 396:
                    if (hasValue) {
                        requestData.text = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.text = null;
                    break;
                case 422:
                    if (hasValue) {
                        // Read id 422 fills reportingTo, whereas write uses 422 for bps, which
                        // comes back under 435.
                        requestData.reportingTo = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.reportingTo = null;
                    break;
                case 435:
                    if (hasValue) {
                        requestData.bps = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.bps = null;
                    break;
                case 448:
                    if (hasValue) {
                        // Read id 448 fills permissionSet, whereas write uses 448 for walletId,
                        // which comes back under 129.
                        requestData.permissionSet = (String) clientInfo.getAdapter(TypeToken.get(String.class)).read(reader);
                        continue;
                    }
                    requestData.permissionSet = null;
                    break;
                default:
                    // A key with no listed id loses its whole value, nested structures included,
                    // and the loop continues without nextNull. A key seen twice is read twice, so
                    // the later value wins.
                    reader.skipValue();
                    continue;
            }
            // Only the null branches reach here; nextNull consumes the null so hasNext next sees
            // the following key or the closing brace.
            reader.nextNull();
        }
        // Fields whose keys never appeared stay null, as set when the object was created.
        reader.endObject();
        return requestData;
    }
}
