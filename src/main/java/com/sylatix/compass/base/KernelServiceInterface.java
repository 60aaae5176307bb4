package com.sylatix.compass.base;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.sylatix.compass.model.KeyExchangeRequest;
import com.sylatix.compass.model.KeyExchangeResponse;
import com.sylatix.compass.model.batch.BatchOperationRequest;
import com.sylatix.compass.model.batchV1.BatchOperationRequestV1;
import com.sylatix.compass.model.biometrictoken.Modality;
import com.sylatix.compass.model.biometrictoken.UserBioTokenRequest;
import com.sylatix.compass.model.biometrictoken.VerificationUserBioTokenRequest;
import com.sylatix.compass.model.blacklist.BlacklistFormFactorRequest;
import com.sylatix.compass.model.card.ApplicationDataBlock;
import com.sylatix.compass.model.card.ApplicationRecord;
import com.sylatix.compass.model.card.BlacklistCardRequest;
import com.sylatix.compass.model.card.CardRequest;
import com.sylatix.compass.model.card.VerifyPasscodeRequest;
import com.sylatix.compass.model.consent.Consent;
import com.sylatix.compass.model.consent.ConsentResponse;
import com.sylatix.compass.model.cpuserprofile.GenerateCpUserProfileRequest;
import com.sylatix.compass.model.cpuserprofile.UpgradeConsumerDeviceRequest;
import com.sylatix.compass.model.passcode.RegisterBasicUserRequest;
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2;
import com.sylatix.compass.model.passcode.RegisterWithPassCodeResponse;
import com.sylatix.compass.model.programspace.DataSchemaRequest;
import com.sylatix.compass.model.programspace.DataSchemaResponse;
import com.sylatix.compass.model.programspace.WriteProgramSpaceDataRequest;
import com.sylatix.compass.model.sva.EVoucherSVA;
import com.sylatix.compass.model.sva.FinancialSVA;
import com.sylatix.compass.model.sva.SVADataIntegrityKeyRequest;
import com.sylatix.compass.model.sva.SVADataIntegrityKeyResponse;
import com.sylatix.compass.model.sva.SVAOperation;
import com.sylatix.compass.model.userregistration.RegisterUserRequest;
import com.sylatix.compass.model.userrole.RoleAssignmentRequest;
import com.sylatix.compass.model.userrole.RoleAssignmentResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Interface definition for a Compass Kernel Service interface.
 * <p>
 * A client application can get a hold of this object by using android bind service.
 * It can be used to invoke methods in application running in another process/ thread
 *
 */
public interface KernelServiceInterface extends android.os.IInterface {
    /**
     * Default implementation for KernelServiceInterface.
     */
    public static class Default implements KernelServiceInterface {
        /**
         * Default does nothing. Every method returns null, except validateReliantApp, which
         * returns 0. No method throws RemoteException, even though the interface allows it.
         */
        @Override
        public Intent accessCardModule(CardRequest cardRequest) {
            return null;
        }

        @Override
        public ConsentResponse saveBiometricConsent(Consent consent) {
            return null;
        }

        @Override
        public Intent getRegisterUserActivityIntent(RegisterUserRequest registerUserRequest) {
            return null;
        }

        @Override
        public Intent getUserIdentificationActivityIntent(String kernelAppId, String rrpToken) {
            return null;
        }

        @Override
        public Intent getUserVerificationActivityIntent(String kernelAppId, String rrpToken) {
            return null;
        }

        @Override
        public Intent getVerifyBioTokenJWTActivityIntent(String kernelAppId, String rrpToken) {
            return null;
        }

        @Override
        public RegisterWithPassCodeResponse registerUserWithPasscode(String rsaPublicKeyEncryptedNonce) {
            return null;
        }

        @Override
        public Intent registerBasicUser(CardRequest cardRequest, RegisterBasicUserRequest registerBasicUserRequest) {
            return null;
        }

        @Override
        public Intent getWriteApplicationDataRecordsActivityIntent(CardRequest cardRequest,
                                                                   List<ApplicationRecord> records) {
            return null;
        }

        @Override
        public Intent getWriteAppDataBlockActivityIntent(CardRequest cardRequest,
                                                         ApplicationDataBlock applicationDataBlock) {
            return null;
        }

        @Override
        public Intent getReadApplicationDataBlockActivityIntent(CardRequest cardRequest, boolean verify) {
            return null;
        }

        @Override
        public Intent getReadSVAActivityIntent(CardRequest cardRequest, String sva) {
            return null;
        }

        @Override
        public Intent getReadSVAListActivityIntent(CardRequest cardRequest) {
            return null;
        }

        @Override
        public RoleAssignmentResponse roleAssignment(RoleAssignmentRequest cardRequest) {
            return null;
        }

        @Override
        public Intent getReadApplicationDataRecordsActivityIntent(CardRequest cardRequest, int[] records) {
            return null;
        }

        @Override
        public Intent getBlockCardActivityIntent(BlacklistCardRequest blockCardRequest) {
            return null;
        }

        @Override
        public Intent getCreateSVAFinancialActivityIntent(CardRequest cardRequest, FinancialSVA sva) {
            return null;
        }

        @Override
        public Intent getCreateSVAEVoucherActivityIntent(CardRequest cardRequest, EVoucherSVA voucherSVA) {
            return null;
        }

        @Override
        public Intent getSVAOperationActivityIntent(CardRequest cardRequest, SVAOperation operation) {
            return null;
        }

        @Override
        public SVADataIntegrityKeyResponse getSVADataIntegrityKey(SVADataIntegrityKeyRequest
                                                                          requestObject) {
            return null;
        }

        @Override
        public Intent getWriteSharedApplicationDataRecordsActivityIntent(CardRequest cardRequest,
                                                                         List<ApplicationRecord> records) {
            return null;
        }

        @Override
        public Intent getWriteSharedAppDataBlockActivityIntent(CardRequest cardRequest,
                                                               ApplicationDataBlock applicationDataBlock) {
            return null;
        }

        @Override
        public Intent getConsumerDeviceNumberActivityIntent(CardRequest cardRequest) {
            return null;
        }

        @Override
        public Intent getReadSharedApplicationDataBlockActivityIntent(CardRequest cardRequest) {
            return null;
        }

        @Override
        public Intent getReadSharedApplicationDataRecordsActivityIntent(CardRequest cardRequest,
                                                                        int[] records) {
            return null;
        }

        @Override
        public Intent getBioTokenVerificationActivityIntent(VerificationUserBioTokenRequest request) {
            return null;
        }

        @Override
        public Intent getBioTokenActivityIntent(UserBioTokenRequest request) {
            return null;
        }

        @Override
        public Intent getVerifyBioTokenActivityIntent(VerificationUserBioTokenRequest request) {
            return null;
        }

        /**
         * Returns 0 because a primitive int cannot be null. The shown code assigns no status
         * meaning to this value.
         */
        @Override
        public int validateReliantApp(String authCode, String deviceCode, String appId) {
            return 0;
        }

        @Override
        public Intent getBioTokenJWTActivityIntent(String kernelAppId, String rrpToken) {
            return null;
        }

        @Override
        public Intent getAddBiometricsActivityIntent(CardRequest cardRequest, String transactionId,
                                                     List<Modality> newModalities) {
            return null;
        }

        @Override
        public Intent getRegistrationDataActivityIntent(CardRequest cardRequest) {
            return null;
        }

        @Override
        public Intent getUpdateCardProfileActivityIntent(CardRequest cardRequest) {
            return null;
        }

        @Override
        public Intent getRegisterUserForBioTokenActivityIntent(String kernelAppId, String rrpToken) {
            return null;
        }

        @Override
        public Intent getRegisterUserForBioTokenActivityIntentV2(String kernelAppId, String rrpToken) {
            return null;
        }

        @Override
        public Intent getRegisterUserForBioTokenActivityIntentWithOperationMode(String kernelAppId, String rrpToken, OperationMode operationMode) {
            return null;
        }

        @Override
        public KeyExchangeResponse exchangeKey(KeyExchangeRequest keyExchangeRequest) {
            return null;
        }

        @Override
        public DataSchemaResponse getDataSchema(DataSchemaRequest dataSchemaRequest) {
            return null;
        }

        @Override
        public Intent getWriteProgramSpaceActivityIntent(CardRequest cardRequest,
                                                         WriteProgramSpaceDataRequest writeProgramSpaceRequest) {
            return null;
        }

        @Override
        public Intent getReadProgramSpaceActivityIntent(CardRequest cardRequest) {
            return null;
        }

        @Override
        public Intent getBatchOperationActivityIntent(BatchOperationRequest cardRequest) {
            return null;
        }

        @Override
        public Intent getGenerateCpUserProfileActivityIntent(GenerateCpUserProfileRequest generateCpUserProfileRequest) {
            return null;
        }

        @Override
        public Intent getBlacklistFormFactorActivityIntent(BlacklistFormFactorRequest blacklistFormFactorRequest) {
            return null;
        }

        @Override
        public Intent getPasscodeVerificationActivityIntent(VerifyPasscodeRequest verifyPasscodeRequest) {
            return null;
        }

        @Override
        public Intent registerBasicUserV2(CardRequest cardRequest,
                                          RegisterBasicUserRequestV2 registerBasicUserRequestV2) {
            return null;
        }

        @Override
        public Intent getUpgradeConsumerDeviceActivityIntent(UpgradeConsumerDeviceRequest upgradeConsumerDeviceRequest) {
            return null;
        }

        @Override
        public Intent getBatchOperationActivityIntentV1(BatchOperationRequestV1 batchOperationRequestV1) {
            return null;
        }

        @Override
        public Intent executeKernelUnifiedApi(String apiRequest) {
            return null;
        }

        @Override
        public Intent getBioTokenRegistrationWithLearningModeActivityIntent(String kernelAppId, String rrpToken, OperationMode operationMode, String noOfActivations, Map<String,String> activationDataMap) {
            return null;
        }

        /**
         * A Default is not backed by any binder, so asBinder gives null.
         */
        @Override
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Abstract Stub for KernelServiceInterface.
     */
    abstract class Stub extends Binder implements KernelServiceInterface {
        /**
         * This is the service-side base class: an implementation subclasses Stub and hands it out
         * as its binder. The transaction codes are the wire contract with the Proxy in the calling
         * process, and each method's offset must be identical on both sides or a call lands in a
         * different case. FIRST_CALL_TRANSACTION is 1, so this table spans codes 1 to 49, far
         * below LAST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_accessCardModule = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_saveBiometricConsent = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getRegisterUserActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getUserIdentificationActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getUserVerificationActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getVerifyBioTokenJWTActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_registerUserWithPasscode = android.os.IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_registerBasicUser = android.os.IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getWriteApplicationDataRecordsActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getWriteAppDataBlockActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getReadApplicationDataBlockActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getReadSVAActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getReadSVAListActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_roleAssignment = android.os.IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getReadApplicationDataRecordsActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getBlockCardActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_getCreateSVAFinancialActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_getCreateSVAEVoucherActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_getSVAOperationActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getSVADataIntegrityKey = android.os.IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_getWriteSharedApplicationDataRecordsActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_getWriteSharedAppDataBlockActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_getConsumerDeviceNumberActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_getReadSharedApplicationDataBlockActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 23;
        static final int TRANSACTION_getReadSharedApplicationDataRecordsActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 24;
        static final int TRANSACTION_getBioTokenVerificationActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 25;
        static final int TRANSACTION_getBioTokenActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 26;
        static final int TRANSACTION_getVerifyBioTokenActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 27;
        static final int TRANSACTION_validateReliantApp = android.os.IBinder.FIRST_CALL_TRANSACTION + 28;
        static final int TRANSACTION_getBioTokenJWTActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 29;
        static final int TRANSACTION_getAddBiometricsActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 30;
        static final int TRANSACTION_getRegistrationDataActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 31;
        static final int TRANSACTION_getUpdateCardProfileActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 32;
        static final int TRANSACTION_getRegisterUserForBioTokenActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 33;
        static final int TRANSACTION_getRegisterUserForBioTokenActivityIntentV2 = android.os.IBinder.FIRST_CALL_TRANSACTION + 34;
        static final int TRANSACTION_getRegisterUserForBioTokenActivityIntentWithOperationMode = android.os.IBinder.FIRST_CALL_TRANSACTION + 35;
        static final int TRANSACTION_exchangeKey = android.os.IBinder.FIRST_CALL_TRANSACTION + 36;
        static final int TRANSACTION_getDataSchema = android.os.IBinder.FIRST_CALL_TRANSACTION + 37;
        static final int TRANSACTION_getWriteProgramSpaceActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 38;
        static final int TRANSACTION_getReadProgramSpaceActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 39;
        static final int TRANSACTION_getBatchOperationActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 40;
        static final int TRANSACTION_getGenerateCpUserProfileActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 41;
        static final int TRANSACTION_getBlacklistFormFactorActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 42;
        static final int TRANSACTION_getPasscodeVerificationActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 43;
        static final int TRANSACTION_registerBasicUserV2 = android.os.IBinder.FIRST_CALL_TRANSACTION + 44;
        static final int TRANSACTION_getUpgradeConsumerDeviceActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 45;
        static final int TRANSACTION_getBatchOperationActivityIntentV1 = android.os.IBinder.FIRST_CALL_TRANSACTION + 46;
        static final int TRANSACTION_executeKernelUnifiedApi = android.os.IBinder.FIRST_CALL_TRANSACTION + 47;

        /**
         * This is the highest offset in use. Existing offsets stay as they are so that callers
         * built against them keep reaching the same method, and a further method would take offset
         * 49.
         */
        static final int TRANSACTION_getBioTokenRegistrationWithLearningModeActivityIntent = android.os.IBinder.FIRST_CALL_TRANSACTION + 48;

        /**
         * attachInterface registers this object under DESCRIPTOR. That registration is what lets
         * queryLocalInterface in asInterface find it when the caller and the service share a
         * process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an KernelServiceInterface interface,
         * generating a proxy if needed.
         */
        public static KernelServiceInterface asInterface(IBinder obj) {
            // A null binder yields null instead of a Proxy. A Proxy with a null remote would only
            // fail later, with a NullPointerException on its first call.
            if ((obj == null)) {
                return null;
            }
            // In the same process this returns the Stub itself. Calls then skip parceling
            // entirely, so arguments reach the implementation as the caller's own object
            // references, and no marker, count or RemoteException is involved.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof KernelServiceInterface))) {
                return ((KernelServiceInterface) iin);
            }
            // Any other binder, including one from another process, is wrapped in a Proxy. No
            // descriptor check happens here: a mismatch only shows up when the remote side checks
            // the interface token on the first call.
            return new Proxy(obj);
        }

        /**
         * Stub is itself the Binder, so the object handed out across processes is this instance.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only application call codes carry the token written by writeInterfaceToken. Platform
            // codes such as INTERFACE_TRANSACTION arrive without one, so checking them would fail.
            // enforceInterface throws SecurityException when the token names another descriptor,
            // and in that case no case below runs.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Each case returns true through the break to the final return, and only the default
            // branch can report false.
            switch (code) {
                // This answers the platform's descriptor query with DESCRIPTOR. It is the same
                // value getInterfaceDescriptor returns on a proxy, and no token is checked for
                // this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Each case reads arguments in exactly the order its Proxy method wrote them,
                // calls the implementation, and then writes the no-exception header followed by
                // the result. Here the argument is a single marked CardRequest, which is null when
                // the caller passed null.
                case TRANSACTION_accessCardModule: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    Intent _result = this.accessCardModule(arg0);
                    // The header must come before the result, because the proxy's readException
                    // consumes it first. If the header came second, the proxy would read the
                    // result marker as an exception code. If the implementation throws, this line
                    // is never reached and no result is written.
                    reply.writeNoException();
                    // The result is written with flag 1 and a presence marker. A null Intent from
                    // the implementation therefore reaches the caller as null rather than failing
                    // here.
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // One marked Consent goes in. The result is a marked ConsentResponse rather than
                // an Intent, and it is read back with ConsentResponse.CREATOR.
                case TRANSACTION_saveBiometricConsent: {
                    Consent arg0 = _Parcel.readTypedObject(data, Consent.CREATOR);
                    ConsentResponse _result = this.saveBiometricConsent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // One marked RegisterUserRequest goes in, and a marked Intent comes out.
                case TRANSACTION_getRegisterUserActivityIntent: {
                    RegisterUserRequest arg0 = _Parcel.readTypedObject(data, RegisterUserRequest.CREATOR);
                    Intent _result = this.getRegisterUserActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // Two plain strings arrive, kernelAppId then rrpToken. Strings carry no marker,
                // because readString itself returns null for a string written as null. Both
                // arguments are strings, so reading them in swapped order would exchange the
                // values with no error.
                case TRANSACTION_getUserIdentificationActivityIntent: {
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    Intent _result = this.getUserIdentificationActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // This uses the same two-string layout as the identification case. Only the
                // transaction code tells these cases apart.
                case TRANSACTION_getUserVerificationActivityIntent: {
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    Intent _result = this.getUserVerificationActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // Same two-string layout again, reached through offset 5.
                case TRANSACTION_getVerifyBioTokenJWTActivityIntent: {
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    Intent _result = this.getVerifyBioTokenJWTActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // One plain string, the encrypted nonce, goes in. The result is a marked
                // RegisterWithPassCodeResponse.
                case TRANSACTION_registerUserWithPasscode: {
                    String arg0 = data.readString();
                    RegisterWithPassCodeResponse _result = this.registerUserWithPasscode(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // Two marked objects arrive, CardRequest before RegisterBasicUserRequest. Each has
                // its own marker, so either one may arrive null independently of the other.
                case TRANSACTION_registerBasicUser: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    RegisterBasicUserRequest arg1 = _Parcel.readTypedObject(data, RegisterBasicUserRequest.CREATOR);
                    Intent _result = this.registerBasicUser(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then a counted list. createTypedArrayList reads
                // the count written by writeTypedList: -1 gives null, otherwise it reads that many
                // marked ApplicationRecord entries.
                case TRANSACTION_getWriteApplicationDataRecordsActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    List<com.sylatix.compass.model.card.ApplicationRecord> arg1 = data.createTypedArrayList(com.sylatix.compass.model.card.ApplicationRecord.CREATOR);
                    Intent _result = this.getWriteApplicationDataRecordsActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // Two marked objects arrive, CardRequest then ApplicationDataBlock.
                case TRANSACTION_getWriteAppDataBlockActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    ApplicationDataBlock arg1 = _Parcel.readTypedObject(data, ApplicationDataBlock.CREATOR);
                    Intent _result = this.getWriteAppDataBlockActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then the verify flag encoded as an int.
                case TRANSACTION_getReadApplicationDataBlockActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    // The proxy writes 1 or 0, but any nonzero value counts as true here.
                    boolean arg1 = data.readInt() != 0;
                    Intent _result = this.getReadApplicationDataBlockActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then the SVA identifier as a plain string, which
                // may be null.
                case TRANSACTION_getReadSVAActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    String arg1 = data.readString();
                    Intent _result = this.getReadSVAActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked CardRequest.
                case TRANSACTION_getReadSVAListActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    Intent _result = this.getReadSVAListActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // One marked RoleAssignmentRequest goes in. The result is a marked
                // RoleAssignmentResponse, read back with its own creator.
                case TRANSACTION_roleAssignment: {
                    RoleAssignmentRequest arg0 = _Parcel.readTypedObject(data, RoleAssignmentRequest.CREATOR);
                    RoleAssignmentResponse _result = this.roleAssignment(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then an int array.
                case TRANSACTION_getReadApplicationDataRecordsActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    // createIntArray reads a length and then that many ints. The -1 length that
                    // writeIntArray writes for null gives a null array, and an empty array stays
                    // empty.
                    int[] arg1 = data.createIntArray();
                    Intent _result = this.getReadApplicationDataRecordsActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked BlacklistCardRequest.
                case TRANSACTION_getBlockCardActivityIntent: {
                    BlacklistCardRequest arg0 = _Parcel.readTypedObject(data, BlacklistCardRequest.CREATOR);
                    Intent _result = this.getBlockCardActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then a marked FinancialSVA.
                case TRANSACTION_getCreateSVAFinancialActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    FinancialSVA arg1 = _Parcel.readTypedObject(data, FinancialSVA.CREATOR);
                    Intent _result = this.getCreateSVAFinancialActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then a marked EVoucherSVA.
                case TRANSACTION_getCreateSVAEVoucherActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    EVoucherSVA arg1 = _Parcel.readTypedObject(data, EVoucherSVA.CREATOR);
                    Intent _result = this.getCreateSVAEVoucherActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then a marked SVAOperation.
                case TRANSACTION_getSVAOperationActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    SVAOperation arg1 = _Parcel.readTypedObject(data, SVAOperation.CREATOR);
                    Intent _result = this.getSVAOperationActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // One marked SVADataIntegrityKeyRequest goes in, and a marked
                // SVADataIntegrityKeyResponse comes out.
                case TRANSACTION_getSVADataIntegrityKey: {
                    SVADataIntegrityKeyRequest arg0 = _Parcel.readTypedObject(data, SVADataIntegrityKeyRequest.CREATOR);
                    SVADataIntegrityKeyResponse _result = this.getSVADataIntegrityKey(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The layout matches the non-shared records write: a marked CardRequest, then a
                // counted ApplicationRecord list. Only the code selects the shared variant.
                case TRANSACTION_getWriteSharedApplicationDataRecordsActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    List<com.sylatix.compass.model.card.ApplicationRecord> arg1 = data.createTypedArrayList(com.sylatix.compass.model.card.ApplicationRecord.CREATOR);
                    Intent _result = this.getWriteSharedApplicationDataRecordsActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The layout matches the non-shared block write, and again only the code differs.
                case TRANSACTION_getWriteSharedAppDataBlockActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    ApplicationDataBlock arg1 = _Parcel.readTypedObject(data, ApplicationDataBlock.CREATOR);
                    Intent _result = this.getWriteSharedAppDataBlockActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked CardRequest.
                case TRANSACTION_getConsumerDeviceNumberActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    Intent _result = this.getConsumerDeviceNumberActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked CardRequest.
                case TRANSACTION_getReadSharedApplicationDataBlockActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    Intent _result = this.getReadSharedApplicationDataBlockActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The layout matches the non-shared records read: a marked CardRequest, then an
                // int array that may be null.
                case TRANSACTION_getReadSharedApplicationDataRecordsActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    int[] arg1 = data.createIntArray();
                    Intent _result = this.getReadSharedApplicationDataRecordsActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // One marked VerificationUserBioTokenRequest arrives.
                // getVerifyBioTokenActivityIntent takes the same type with the same layout, so
                // only the code routes the call to the right method.
                case TRANSACTION_getBioTokenVerificationActivityIntent: {
                    VerificationUserBioTokenRequest arg0 = _Parcel.readTypedObject(data, VerificationUserBioTokenRequest.CREATOR);
                    Intent _result = this.getBioTokenVerificationActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked UserBioTokenRequest.
                case TRANSACTION_getBioTokenActivityIntent: {
                    UserBioTokenRequest arg0 = _Parcel.readTypedObject(data, UserBioTokenRequest.CREATOR);
                    Intent _result = this.getBioTokenActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The argument type and layout match the bio token verification case, and the code
                // keeps the two apart.
                case TRANSACTION_getVerifyBioTokenActivityIntent: {
                    VerificationUserBioTokenRequest arg0 = _Parcel.readTypedObject(data, VerificationUserBioTokenRequest.CREATOR);
                    Intent _result = this.getVerifyBioTokenActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // Three plain strings arrive in the order authCode, deviceCode, appId.
                case TRANSACTION_validateReliantApp: {
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    String arg2 = data.readString();
                    int _result = this.validateReliantApp(arg0, arg1, arg2);
                    reply.writeNoException();
                    // This is the only primitive result. It is written as a bare int with no
                    // presence marker, and the proxy reads it with readInt.
                    reply.writeInt(_result);
                    break;
                }
                // Two strings arrive, kernelAppId then rrpToken.
                case TRANSACTION_getBioTokenJWTActivityIntent: {
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    Intent _result = this.getBioTokenJWTActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then a plain string, then a counted list of
                // Modality.
                case TRANSACTION_getAddBiometricsActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    String arg1 = data.readString();
                    // The count -1 gives a null list here, and count 0 gives an empty one.
                    List<Modality> arg2 = data.createTypedArrayList(com.sylatix.compass.model.biometrictoken.Modality.CREATOR);
                    Intent _result = this.getAddBiometricsActivityIntent(arg0, arg1, arg2);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked CardRequest.
                case TRANSACTION_getRegistrationDataActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    Intent _result = this.getRegistrationDataActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked CardRequest.
                case TRANSACTION_getUpdateCardProfileActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    Intent _result = this.getUpdateCardProfileActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // Two strings arrive, kernelAppId then rrpToken.
                case TRANSACTION_getRegisterUserForBioTokenActivityIntent: {
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    Intent _result = this.getRegisterUserForBioTokenActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // This is the same two-string layout under its own code.
                case TRANSACTION_getRegisterUserForBioTokenActivityIntentV2: {
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    Intent _result = this.getRegisterUserForBioTokenActivityIntentV2(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // Two strings arrive, then a marked OperationMode. A null mode arrives as null.
                case TRANSACTION_getRegisterUserForBioTokenActivityIntentWithOperationMode: {
                    String arg0 = data.readString();
                    String arg1 = data.readString();
                    OperationMode arg2 = _Parcel.readTypedObject(data, OperationMode.CREATOR);
                    Intent _result = this.getRegisterUserForBioTokenActivityIntentWithOperationMode(arg0, arg1, arg2);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // One marked KeyExchangeRequest goes in, and a marked KeyExchangeResponse comes
                // out.
                case TRANSACTION_exchangeKey: {
                    KeyExchangeRequest arg0 = _Parcel.readTypedObject(data, KeyExchangeRequest.CREATOR);
                    KeyExchangeResponse _result = this.exchangeKey(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // One marked DataSchemaRequest goes in, and a marked DataSchemaResponse comes out.
                case TRANSACTION_getDataSchema: {
                    DataSchemaRequest arg0 = _Parcel.readTypedObject(data, DataSchemaRequest.CREATOR);
                    DataSchemaResponse _result = this.getDataSchema(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then a marked WriteProgramSpaceDataRequest.
                case TRANSACTION_getWriteProgramSpaceActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    WriteProgramSpaceDataRequest arg1 = _Parcel.readTypedObject(data, WriteProgramSpaceDataRequest.CREATOR);
                    Intent _result = this.getWriteProgramSpaceActivityIntent(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked CardRequest.
                case TRANSACTION_getReadProgramSpaceActivityIntent: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    Intent _result = this.getReadProgramSpaceActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked BatchOperationRequest.
                case TRANSACTION_getBatchOperationActivityIntent: {
                    BatchOperationRequest arg0 = _Parcel.readTypedObject(data, BatchOperationRequest.CREATOR);
                    Intent _result = this.getBatchOperationActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked GenerateCpUserProfileRequest.
                case TRANSACTION_getGenerateCpUserProfileActivityIntent: {
                    GenerateCpUserProfileRequest arg0 = _Parcel.readTypedObject(data, GenerateCpUserProfileRequest.CREATOR);
                    Intent _result = this.getGenerateCpUserProfileActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked BlacklistFormFactorRequest.
                case TRANSACTION_getBlacklistFormFactorActivityIntent: {
                    BlacklistFormFactorRequest arg0 = _Parcel.readTypedObject(data, BlacklistFormFactorRequest.CREATOR);
                    Intent _result = this.getBlacklistFormFactorActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked VerifyPasscodeRequest.
                case TRANSACTION_getPasscodeVerificationActivityIntent: {
                    VerifyPasscodeRequest arg0 = _Parcel.readTypedObject(data, VerifyPasscodeRequest.CREATOR);
                    Intent _result = this.getPasscodeVerificationActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A marked CardRequest arrives, then a marked RegisterBasicUserRequestV2. It has
                // its own code, separate from registerBasicUser, so that both request types can be
                // served side by side.
                case TRANSACTION_registerBasicUserV2: {
                    CardRequest arg0 = _Parcel.readTypedObject(data, CardRequest.CREATOR);
                    RegisterBasicUserRequestV2 arg1 = _Parcel.readTypedObject(data, RegisterBasicUserRequestV2.CREATOR);
                    Intent _result = this.registerBasicUserV2(arg0, arg1);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked UpgradeConsumerDeviceRequest.
                case TRANSACTION_getUpgradeConsumerDeviceActivityIntent: {
                    UpgradeConsumerDeviceRequest arg0 = _Parcel.readTypedObject(data, UpgradeConsumerDeviceRequest.CREATOR);
                    Intent _result = this.getUpgradeConsumerDeviceActivityIntent(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // The only argument is a marked BatchOperationRequestV1. Its code is separate from
                // the one that carries BatchOperationRequest.
                case TRANSACTION_getBatchOperationActivityIntentV1: {
                    BatchOperationRequestV1 arg0 = _Parcel.readTypedObject(data, BatchOperationRequestV1.CREATOR);
                    Intent _result = this.getBatchOperationActivityIntentV1(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // A single plain string carries the whole request, and its content is passed on
                // unparsed.
                case TRANSACTION_executeKernelUnifiedApi: {
                    String arg0 = data.readString();
                    Intent _result = this.executeKernelUnifiedApi(arg0);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                case TRANSACTION_getBioTokenRegistrationWithLearningModeActivityIntent: {
                    // The reads follow the proxy's write order: two strings, a marked
                    // OperationMode, the activation count as a string, and then the map.
                    String kernelAppId = data.readString();
                    String rrpToken = data.readString();
                    OperationMode operationMode = _Parcel.readTypedObject(data, OperationMode.CREATOR);
                    String noOfActivations = data.readString();
                    // This is the size of the activation map as written by the proxy. -1 means the
                    // caller passed null.
                    int N = data.readInt();
                    // a negative size marks a null map
                    Map<String, String> activationDataMap = N < 0 ? null : new HashMap<>();
                    // IntStream.range with a negative upper bound yields no elements, so for N =
                    // -1 the lambda never runs and the null map is never dereferenced. N = 0 gives
                    // an empty map, not null.
                    IntStream.range(0, N).forEach(it -> {
                        // The key is read in its own statement so that the order is key then
                        // value, matching the proxy. A repeated key would overwrite the earlier
                        // entry, but a proxy writing from a Map never sends one.
                        String key = data.readString();
                        activationDataMap.put(key, data.readString());
                    });
                    Intent _result = this.getBioTokenRegistrationWithLearningModeActivityIntent(kernelAppId,rrpToken,operationMode,noOfActivations,activationDataMap);
                    reply.writeNoException();
                    _Parcel.writeTypedObject(reply, _result, 1);
                    break;
                }
                // Codes outside this table go to Binder's own handling, which returns false for a
                // code it does not know. The caller's transact then sees the call as not handled.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true tells the Binder framework that the reply parcel holds a complete
            // answer.
            return true;
        }

        /**
         * This is the caller-side implementation that asInterface returns for binders that are not
         * local. Each method obtains two parcels, writes the token and then the arguments in the
         * order the stub reads them, makes a blocking call, and rethrows any exception the service
         * reported.
         */
        static class Proxy implements KernelServiceInterface {
            /**
             * The remote binder is set once in the constructor and never reassigned.
             */
            private android.os.IBinder mRemote;

            /**
             * There is no null check here, because asInterface returns early on a null binder
             * before constructing a Proxy.
             */
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, not this proxy object.
             */
            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public Intent accessCardModule(CardRequest cardRequest) throws RemoteException {
                // Parcels come from the platform pool. They go back through recycle in the finally
                // block whether the call succeeds, the service reports an exception, or the remote
                // process has died.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    // The token must be the first thing in the parcel, because the stub's
                    // enforceInterface reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Arguments use flag 0. A null cardRequest is sent as a 0 marker and reaches
                    // the implementation as null.
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    // Flag 0 makes this a synchronous call, so the thread blocks until the
                    // service's onTransact returns. A dead remote process makes transact throw a
                    // RemoteException.
                    this.mRemote.transact(TRANSACTION_accessCardModule, _data, _reply, 0);
                    // This reads the header the stub wrote with writeNoException. If the service
                    // wrote an exception instead, it is rethrown here and _result is never
                    // assigned.
                    _reply.readException();
                    // A 0 marker gives null. That happens whenever the implementation returned
                    // null, so callers of every Intent-returning method must expect null.
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    // Both parcels are released even when readException throws, and neither may be
                    // used after recycle.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked Consent. The reply is decoded with ConsentResponse.CREATOR
             * because this method returns a ConsentResponse.
             */
            @Override
            public ConsentResponse saveBiometricConsent(Consent consent) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                ConsentResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, consent, 0);
                    this.mRemote.transact(TRANSACTION_saveBiometricConsent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, ConsentResponse.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked RegisterUserRequest, and a marked Intent is read back.
             */
            @Override
            public Intent getRegisterUserActivityIntent(RegisterUserRequest registerUserRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, registerUserRequest, 0);
                    this.mRemote.transact(TRANSACTION_getRegisterUserActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is two plain strings, kernelAppId then rrpToken, and their order must
             * match the stub.
             */
            @Override
            public Intent getUserIdentificationActivityIntent(String kernelAppId, String rrpToken) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeString accepts null and writes a null string, so no separate marker is
                    // needed.
                    _data.writeString(kernelAppId);
                    _data.writeString(rrpToken);
                    this.mRemote.transact(TRANSACTION_getUserIdentificationActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * This uses the same two-string layout as identification, sent under its own code.
             */
            @Override
            public Intent getUserVerificationActivityIntent(String kernelAppId, String rrpToken) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(kernelAppId);
                    _data.writeString(rrpToken);
                    this.mRemote.transact(TRANSACTION_getUserVerificationActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Same two-string layout, sent under offset 5.
             */
            @Override
            public Intent getVerifyBioTokenJWTActivityIntent(String kernelAppId, String rrpToken) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(kernelAppId);
                    _data.writeString(rrpToken);
                    this.mRemote.transact(TRANSACTION_getVerifyBioTokenJWTActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one plain string. The reply is a marked RegisterWithPassCodeResponse.
             */
            @Override
            public RegisterWithPassCodeResponse registerUserWithPasscode(String rsaPublicKeyEncryptedNonce) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                RegisterWithPassCodeResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(rsaPublicKeyEncryptedNonce);
                    this.mRemote.transact(TRANSACTION_registerUserWithPasscode, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, RegisterWithPassCodeResponse.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is two marked objects, CardRequest first, and each may independently be
             * null.
             */
            @Override
            public Intent registerBasicUser(CardRequest cardRequest, RegisterBasicUserRequest registerBasicUserRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _Parcel.writeTypedObject(_data, registerBasicUserRequest, 0);
                    this.mRemote.transact(TRANSACTION_registerBasicUser, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is a marked CardRequest followed by a counted list.
             */
            @Override
            public Intent getWriteApplicationDataRecordsActivityIntent(CardRequest cardRequest, List<ApplicationRecord> records) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    // A null list is sent as count -1. Each element gets its own marker, so null
                    // elements are preserved.
                    _Parcel.writeTypedList(_data, records, 0);
                    this.mRemote.transact(TRANSACTION_getWriteApplicationDataRecordsActivityIntent,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is two marked objects, CardRequest then ApplicationDataBlock.
             */
            @Override
            public Intent getWriteAppDataBlockActivityIntent(CardRequest cardRequest,
                                                             ApplicationDataBlock applicationDataBlock) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _Parcel.writeTypedObject(_data, applicationDataBlock, 0);
                    this.mRemote.transact(TRANSACTION_getWriteAppDataBlockActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is a marked CardRequest, then verify as an int.
             */
            @Override
            public Intent getReadApplicationDataBlockActivityIntent(CardRequest cardRequest, boolean verify) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    // The boolean travels as 1 or 0, and the stub treats any nonzero value as
                    // true.
                    _data.writeInt(verify ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_getReadApplicationDataBlockActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is a marked CardRequest, then the SVA identifier as a string that may be
             * null.
             */
            @Override
            public Intent getReadSVAActivityIntent(CardRequest cardRequest, String sva) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _data.writeString(sva);
                    this.mRemote.transact(TRANSACTION_getReadSVAActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is only a marked CardRequest.
             */
            @Override
            public Intent getReadSVAListActivityIntent(CardRequest cardRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    this.mRemote.transact(TRANSACTION_getReadSVAListActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked role request. The reply is decoded with
             * RoleAssignmentResponse.CREATOR.
             */
            @Override
            public RoleAssignmentResponse roleAssignment(RoleAssignmentRequest cardRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                RoleAssignmentResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    this.mRemote.transact(TRANSACTION_roleAssignment, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, RoleAssignmentResponse.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is a marked CardRequest, then an int array.
             */
            @Override
            public Intent getReadApplicationDataRecordsActivityIntent(CardRequest cardRequest, int[] records) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    // writeIntArray writes a length of -1 for null, and the stub's createIntArray
                    // turns that back into null.
                    _data.writeIntArray(records);
                    this.mRemote.transact(TRANSACTION_getReadApplicationDataRecordsActivityIntent, _data,
                            _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked BlacklistCardRequest.
             */
            @Override
            public Intent getBlockCardActivityIntent(BlacklistCardRequest blockCardRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, blockCardRequest, 0);
                    this.mRemote.transact(TRANSACTION_getBlockCardActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is a marked CardRequest, then a marked FinancialSVA.
             */
            @Override
            public Intent getCreateSVAFinancialActivityIntent(CardRequest cardRequest, FinancialSVA sva) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _Parcel.writeTypedObject(_data, sva, 0);
                    this.mRemote.transact(TRANSACTION_getCreateSVAFinancialActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is a marked CardRequest, then a marked EVoucherSVA.
             */
            @Override
            public Intent getCreateSVAEVoucherActivityIntent(CardRequest cardRequest, EVoucherSVA voucherSVA) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _Parcel.writeTypedObject(_data, voucherSVA, 0);
                    this.mRemote.transact(TRANSACTION_getCreateSVAEVoucherActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is a marked CardRequest, then a marked SVAOperation.
             */
            @Override
            public Intent getSVAOperationActivityIntent(CardRequest cardRequest, SVAOperation operation) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _Parcel.writeTypedObject(_data, operation, 0);
                    this.mRemote.transact(TRANSACTION_getSVAOperationActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked key request. The reply is decoded with
             * SVADataIntegrityKeyResponse.CREATOR.
             */
            @Override
            public SVADataIntegrityKeyResponse getSVADataIntegrityKey(SVADataIntegrityKeyRequest requestObject) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                SVADataIntegrityKeyResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, requestObject, 0);
                    this.mRemote.transact(TRANSACTION_getSVADataIntegrityKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, SVADataIntegrityKeyResponse.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is the same as the non-shared records write, sent under the shared code.
             */
            @Override
            public Intent getWriteSharedApplicationDataRecordsActivityIntent(CardRequest cardRequest, List<ApplicationRecord> records) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _Parcel.writeTypedList(_data, records, 0);
                    this.mRemote.transact(TRANSACTION_getWriteSharedApplicationDataRecordsActivityIntent,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is the same as the non-shared block write, sent under the shared code.
             */
            @Override
            public Intent getWriteSharedAppDataBlockActivityIntent(CardRequest cardRequest, ApplicationDataBlock applicationDataBlock) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _Parcel.writeTypedObject(_data, applicationDataBlock, 0);
                    this.mRemote.transact(TRANSACTION_getWriteSharedAppDataBlockActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is only a marked CardRequest.
             */
            @Override
            public Intent getConsumerDeviceNumberActivityIntent(CardRequest cardRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    this.mRemote.transact(TRANSACTION_getConsumerDeviceNumberActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is only a marked CardRequest.
             */
            @Override
            public Intent getReadSharedApplicationDataBlockActivityIntent(CardRequest cardRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    this.mRemote.transact(TRANSACTION_getReadSharedApplicationDataBlockActivityIntent,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is the same as the non-shared records read: a marked CardRequest and an
             * int array that may be null.
             */
            @Override
            public Intent getReadSharedApplicationDataRecordsActivityIntent(CardRequest cardRequest, int[] records) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _data.writeIntArray(records);
                    this.mRemote.transact(TRANSACTION_getReadSharedApplicationDataRecordsActivityIntent,
                            _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked VerificationUserBioTokenRequest, identical to
             * getVerifyBioTokenActivityIntent, so the code alone selects the method.
             */
            @Override
            public Intent getBioTokenVerificationActivityIntent(VerificationUserBioTokenRequest request) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, request, 0);
                    this.mRemote.transact(TRANSACTION_getBioTokenVerificationActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked UserBioTokenRequest.
             */
            @Override
            public Intent getBioTokenActivityIntent(UserBioTokenRequest request) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, request, 0);
                    this.mRemote.transact(TRANSACTION_getBioTokenActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is identical to getBioTokenVerificationActivityIntent, and the call is
             * told apart only by its code.
             */
            @Override
            public Intent getVerifyBioTokenActivityIntent(VerificationUserBioTokenRequest request) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, request, 0);
                    this.mRemote.transact(TRANSACTION_getVerifyBioTokenActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is three plain strings in parameter order, and an int is returned.
             */
            @Override
            public int validateReliantApp(String authCode, String deviceCode, String appId) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(authCode);
                    _data.writeString(deviceCode);
                    _data.writeString(appId);
                    this.mRemote.transact(TRANSACTION_validateReliantApp, _data, _reply, 0);
                    _reply.readException();
                    // The int is read directly with no marker, so this method always yields a
                    // number and never null.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is two plain strings, kernelAppId then rrpToken.
             */
            @Override
            public Intent getBioTokenJWTActivityIntent(String kernelAppId, String rrpToken) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(kernelAppId);
                    _data.writeString(rrpToken);
                    this.mRemote.transact(TRANSACTION_getBioTokenJWTActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is a marked CardRequest, a plain string, then a counted Modality list.
             */
            @Override
            public Intent getAddBiometricsActivityIntent(CardRequest cardRequest, String transactionId, List<Modality> newModalities) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _data.writeString(transactionId);
                    // A null modality list is sent as -1 and arrives as null. An empty list
                    // arrives as an empty list.
                    _Parcel.writeTypedList(_data, newModalities, 0);
                    this.mRemote.transact(TRANSACTION_getAddBiometricsActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is only a marked CardRequest.
             */
            @Override
            public Intent getRegistrationDataActivityIntent(CardRequest cardRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    this.mRemote.transact(TRANSACTION_getRegistrationDataActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is only a marked CardRequest.
             */
            @Override
            public Intent getUpdateCardProfileActivityIntent(CardRequest cardRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    this.mRemote.transact(TRANSACTION_getUpdateCardProfileActivityIntent, _data, _reply,
                            0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is two plain strings, kernelAppId then rrpToken.
             */
            @Override
            public Intent getRegisterUserForBioTokenActivityIntent(String kernelAppId, String rrpToken) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(kernelAppId);
                    _data.writeString(rrpToken);
                    this.mRemote.transact(TRANSACTION_getRegisterUserForBioTokenActivityIntent, _data,
                            _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            
            /**
             * This is the same two-string layout as the non-V2 method, sent under offset 34.
             */
            @Override
            public Intent getRegisterUserForBioTokenActivityIntentV2(String kernelAppId, String rrpToken) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(kernelAppId);
                    _data.writeString(rrpToken);
                    this.mRemote.transact(TRANSACTION_getRegisterUserForBioTokenActivityIntentV2, _data,
                        _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is two strings, then a marked OperationMode.
             */
            @Override
            public Intent getRegisterUserForBioTokenActivityIntentWithOperationMode(String kernelAppId, String rrpToken, OperationMode operationMode) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(kernelAppId);
                    _data.writeString(rrpToken);
                    // A null operationMode is sent as a 0 marker and arrives as null.
                    _Parcel.writeTypedObject(_data, operationMode, 0);
                    this.mRemote.transact(TRANSACTION_getRegisterUserForBioTokenActivityIntentWithOperationMode, _data,
                        _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }


            /**
             * The layout is one marked KeyExchangeRequest. The reply is decoded with
             * KeyExchangeResponse.CREATOR.
             */
            @Override
            public KeyExchangeResponse exchangeKey(KeyExchangeRequest keyExchangeRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                KeyExchangeResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, keyExchangeRequest, 0);
                    this.mRemote.transact(TRANSACTION_exchangeKey, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, KeyExchangeResponse.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked DataSchemaRequest. The reply is decoded with
             * DataSchemaResponse.CREATOR.
             */
            @Override
            public DataSchemaResponse getDataSchema(DataSchemaRequest dataSchemaRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                DataSchemaResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, dataSchemaRequest, 0);
                    this.mRemote.transact(TRANSACTION_getDataSchema, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, DataSchemaResponse.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            /**
             * The layout is a marked CardRequest, then a marked WriteProgramSpaceDataRequest.
             */
            @Override
            public Intent getWriteProgramSpaceActivityIntent(CardRequest cardRequest, WriteProgramSpaceDataRequest writeProgramSpaceRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _Parcel.writeTypedObject(_data, writeProgramSpaceRequest, 0);
                    this.mRemote.transact(TRANSACTION_getWriteProgramSpaceActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is only a marked CardRequest.
             */
            @Override
            public Intent getReadProgramSpaceActivityIntent(CardRequest cardRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    this.mRemote.transact(TRANSACTION_getReadProgramSpaceActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked BatchOperationRequest.
             */
            @Override
            public Intent getBatchOperationActivityIntent(BatchOperationRequest cardRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    this.mRemote.transact(TRANSACTION_getBatchOperationActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked GenerateCpUserProfileRequest.
             */
            @Override
            public Intent getGenerateCpUserProfileActivityIntent(GenerateCpUserProfileRequest generateCpUserProfileRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, generateCpUserProfileRequest, 0);
                    this.mRemote.transact(TRANSACTION_getGenerateCpUserProfileActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked BlacklistFormFactorRequest.
             */
            @Override
            public Intent getBlacklistFormFactorActivityIntent(BlacklistFormFactorRequest blacklistFormFactorRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, blacklistFormFactorRequest, 0);
                    this.mRemote.transact(TRANSACTION_getBlacklistFormFactorActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked VerifyPasscodeRequest.
             */
            @Override
            public Intent getPasscodeVerificationActivityIntent(VerifyPasscodeRequest verifyPasscodeRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, verifyPasscodeRequest, 0);
                    this.mRemote.transact(TRANSACTION_getPasscodeVerificationActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is two marked objects, CardRequest then RegisterBasicUserRequestV2, sent
             * under their own code.
             */
            @Override
            public Intent registerBasicUserV2(CardRequest cardRequest,
                                              RegisterBasicUserRequestV2 registerBasicUserRequestV2) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, cardRequest, 0);
                    _Parcel.writeTypedObject(_data, registerBasicUserRequestV2, 0);
                    this.mRemote.transact(TRANSACTION_registerBasicUserV2, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked UpgradeConsumerDeviceRequest.
             */
            @Override
            public Intent getUpgradeConsumerDeviceActivityIntent(UpgradeConsumerDeviceRequest upgradeConsumerDeviceRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, upgradeConsumerDeviceRequest, 0);
                    this.mRemote.transact(TRANSACTION_getUpgradeConsumerDeviceActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is one marked BatchOperationRequestV1, sent under a code distinct from
             * the non-V1 batch call.
             */
            @Override
            public Intent getBatchOperationActivityIntentV1(BatchOperationRequestV1 batchOperationRequestV1) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _Parcel.writeTypedObject(_data, batchOperationRequestV1, 0);
                    this.mRemote.transact(TRANSACTION_getBatchOperationActivityIntentV1, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is a single plain string, which may be null.
             */
            @Override
            public Intent executeKernelUnifiedApi(String apiRequest) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apiRequest);
                    this.mRemote.transact(TRANSACTION_executeKernelUnifiedApi, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * The layout is two strings, a marked OperationMode, the activation count string, and
             * then the map encoded by hand, because the typed-object helpers only cover Parcelable
             * values.
             */
            @Override
            public Intent getBioTokenRegistrationWithLearningModeActivityIntent(String kernelAppId, String rrpToken, OperationMode operationMode, String noOfActivations, Map<String, String> activationDataMap) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                Intent _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(kernelAppId);
                    _data.writeString(rrpToken);
                    // The mode is written before noOfActivations, matching the stub's read order.
                    _Parcel.writeTypedObject(_data, operationMode, 0);
                    _data.writeString(noOfActivations);
                    // The map follows the same convention as typed lists. -1 stands for null;
                    // otherwise the size is followed by key and value string pairs. The stub's
                    // learning-mode case decodes exactly this sequence, so any change here needs
                    // the matching change there.
                    if(activationDataMap == null){
                        _data.writeInt(-1);
                    }
                    else {
                        // Example: the map {a=1, b=2} is written as 2, "a", "1", "b", "2". Pair
                        // order follows the map's own iteration, which does not matter because the
                        // receiver rebuilds a HashMap. The count always equals the number of
                        // pairs, because forEach walks the same map whose size was just written.
                        _data.writeInt(activationDataMap.size());
                        activationDataMap.forEach((k, v) -> {
                            // The key is written before the value because the stub reads them in
                            // that order. A null key or value goes through writeString as a null
                            // string and comes back as null.
                            _data.writeString(k);
                            _data.writeString(v);
                        });
                    }
                    this.mRemote.transact(TRANSACTION_getBioTokenRegistrationWithLearningModeActivityIntent, _data, _reply, 0);
                    _reply.readException();
                    _result = _Parcel.readTypedObject(_reply, Intent.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Returns the local constant without a round trip to the remote. It is the same value
             * the stub answers for INTERFACE_TRANSACTION.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * Wire helpers shared by Stub and Proxy. Every typed object travels behind an int marker and
     * every list behind an int count. Both sides must use these helpers, or platform calls that
     * read the same layout, or every later field in the parcel shifts. The methods are private,
     * yet Stub and Proxy can still call them because all three are nested in the same top-level
     * type.
     */
    class _Parcel {
        private static <T> T readTypedObject(android.os.Parcel parcel,
                                             Parcelable.Creator<T> c) {
            // Any nonzero marker means an object follows, although the writer below only ever
            // writes 1. A zero marker returns null without reading anything more, so a null
            // argument costs just the four-byte marker.
            if (parcel.readInt() != 0) {
                // The creator must consume exactly the bytes the matching writeToParcel produced.
                // Anything it leaves behind or over-reads misaligns every field read after it in
                // the same transaction.
                return c.createFromParcel(parcel);
            } else {
                return null;
            }
        }

        private static <T extends Parcelable> void writeTypedObject(
                android.os.Parcel parcel, T value, int parcelableFlags) {
            // Null is encoded as a bare 0 so that readTypedObject can return null. A present
            // object is 1 followed by its own payload.
            if (value != null) {
                parcel.writeInt(1);
                // parcelableFlags is passed straight through. The proxies pass 0 for arguments,
                // and the stub passes 1 for return values, which is the platform's
                // PARCELABLE_WRITE_RETURN_VALUE flag.
                value.writeToParcel(parcel, parcelableFlags);
            } else {
                parcel.writeInt(0);
            }
        }

        private static <T extends Parcelable> void writeTypedList(android.os.Parcel parcel,
                                                                  List<T> list, int parcelableFlags) {
            // A null list is written as count -1, which createTypedArrayList on the stub side
            // turns back into null. An empty list is count 0 and arrives as an empty list, so the
            // two cases stay distinguishable.
            if (list == null) {
                parcel.writeInt(-1);
            } else {
                int n = list.size();
                // Example: a list of three records is written as int 3, then for each element
                // either a 1 marker and its payload or a lone 0 for a null element. Null elements
                // therefore arrive as null entries rather than being dropped.
                parcel.writeInt(n);
                for (int i = 0; i < n; i++) {
                    writeTypedObject(parcel, list.get(i), parcelableFlags);
                }
            }
        }
    }

    // This string descriptor is constructed based on the interface.
    public static final java.lang.String DESCRIPTOR = "com.sylatix.compass.base.KernelServiceInterface";

    /**
     * @param cardRequest a {@link CardRequest} object, a model containing all parameters required to access
     * the Card module, with user-id specified.
     * @return {@link Intent} which has to be called using startActivityForResult for client Kernel apps to receive the result in
     * onActivityResult() callback
     */
    Intent accessCardModule(CardRequest cardRequest) throws android.os.RemoteException;

    /**
     * This API returns a {@link ConsentResponse} for saving the biometric consent. Clients of this API
     * should also provide the relevant {@link Consent} object.
     * @param consent is an object which has to be provided by the client to give device level consent for
     * Biometric data collection.
     * @return {@link ConsentResponse} will be returned which contains response code and response message
     */
    ConsentResponse saveBiometricConsent(Consent consent) throws android.os.RemoteException;

    /**
     * This API returns an explicitly defined {@link Intent} which should be used by the client
     * to redirect user to the unified registration flow with mandatory details. The client is
     * expected to invoke the UserRegistration Activity through the kernel by invoking this API
     *
     * @param registerUserRequest {@link RegisterUserRequest} containing details required for triggering a user
     *                            registration activity.
     * @return {@link Intent} which has to be called using startActivityForResult
     * from client kernel apps to receive the final result in onActivityResult() callback
     */
    Intent getRegisterUserActivityIntent(RegisterUserRequest registerUserRequest) throws android.os.RemoteException;

    /**
     * <p>This API would setup an intent which would be invoked to authenticate and get details about the data
     * passed over in the parameters.</p>
     * @param kernelAppId is a UUID which is a special mapping the Compass platform has for the application
     * @param rrpToken is an encrypted data passed over by the Endpoint Application to access user data and scopes from Compass
     *
     * @return {@link Intent} which should be invoked using startActivityForResult to receive the result as a single String
     * with header starting as follows: 'resultCode='. The data received would be an encrypted String which would have to be
     * decoded using RSA passcodes and AES algorithm.
     */
    Intent getUserIdentificationActivityIntent(String kernelAppId, String rrpToken) throws android.os.RemoteException;

    /**
     *
     * @param kernelAppId is a UUID which is a special mapping the Compass platform has for the application
     * @param rrpToken is an encrypted data passed over by the Endpoint Application to access user data and scopes from Compass
     *
     * @return {@link Intent} which should be invoked using startActivityForResult.
     * Parallel execution for this would invoke either a MFA API or a BIO API which is not known to the
     * client application apriri.
     *
     * Also note that the decision of execution of this over any other API would be decided by the return
     * Intent itself based on the return code received
     */
    Intent getUserVerificationActivityIntent(String kernelAppId, String rrpToken) throws android.os.RemoteException;


    /**
     * This api is to verify the bio token for cases where Kernel needs to modify your JWT
     *
     * @param kernelAppId is a UUID for your application
     * @param rrpToken is an encrypted data passed over by the Endpoint Application to access user data and scopes from Compass
     * @return {@link Intent} which should be invoked using startActivityForResult.
     *
     * A verifier class is required to be added inorder to get the response back and modify the kernel JWT
     */
    Intent getVerifyBioTokenJWTActivityIntent(String kernelAppId, String rrpToken) throws android.os.RemoteException;

    /**
     * <p>This API registers an user using a pass-code</p>
     * <p>It returns the user registration details as a returned object</p>
     * <p>Note:- This is not the recommended approach. Please try to access the registration screen using getRegisterUserActivityIntent()</p>
     *
     * @return {@link RegisterWithPassCodeResponse} containing rrp_token which has to be passed over for using the
     * userVerification and userIdentification API
     */
    RegisterWithPassCodeResponse registerUserWithPasscode(String rsaPublicKeyEncryptedNonce) throws android.os.RemoteException;


    /**
     * <p>This API registers the user with basic details provided in the {@link RegisterBasicUserRequest} which
     * would setup the user for login in the synchronous flow</p>
     * <p>All details must be derived from the app itself and not from external sources.</p>
     *
     * @param cardRequest {@link CardRequest} containing basic card details like card hash, encoded card number,
     *                                    expiry date, form factor and hashed pan
     * @param registerBasicUserRequest {@link RegisterBasicUserRequest} request containing basic details from client
     *                                     application for enrollment
     * @return {@link Intent}
     */
    Intent registerBasicUser(CardRequest cardRequest,
                                    RegisterBasicUserRequest registerBasicUserRequest) throws android.os.RemoteException;

    /**
     * This method would return an intent which can write the Application Data Records to the card
     *
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @param records List of {@link ApplicationRecord} items which has to be written onto the card
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getWriteApplicationDataRecordsActivityIntent(CardRequest cardRequest,
                                                        List<ApplicationRecord> records) throws android.os.RemoteException;

    /**
     * This method would return an intent which can write the Application Data Block to the card
     *
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @param applicationDataBlock {@link ApplicationDataBlock} object to be written to the card
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getWriteAppDataBlockActivityIntent(CardRequest cardRequest,
                                              ApplicationDataBlock applicationDataBlock) throws android.os.RemoteException;

    /**
     * This method would return an intent which can read the Application Data Block from the card
     *
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @param verify flag passed over to the kernel with the request
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getReadApplicationDataBlockActivityIntent(CardRequest cardRequest, boolean verify) throws android.os.RemoteException;

    /**
     * This method would return an intent which can read a single SVA from the card
     *
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @param sva identifies the SVA which has to be read
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getReadSVAActivityIntent(CardRequest cardRequest, String sva) throws android.os.RemoteException;

    /**
     * This method would return an intent which can read the list of SVAs from the card
     *
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getReadSVAListActivityIntent(CardRequest cardRequest) throws android.os.RemoteException;

    /**
     * @param roleAssignmentRequest {@link RoleAssignmentRequest} containing the role details
     * @return {@link RoleAssignmentResponse} is the response received
     */
    RoleAssignmentResponse roleAssignment(RoleAssignmentRequest roleAssignmentRequest) throws android.os.RemoteException;

    /**
     * This method would return an intent which can read the Application Data Records from the card
     *
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @param records array of integer values identifying the records to be read
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getReadApplicationDataRecordsActivityIntent(CardRequest cardRequest, int[] records) throws android.os.RemoteException;

    /**
     * This API return {@link Intent} to perform block card operation provided the input {@link BlacklistCardRequest}
     * @param blockCardRequest this is an object which contains details for the card which is to be
     * blocked
     * @return {@link Intent}
     */
    Intent getBlockCardActivityIntent(BlacklistCardRequest blockCardRequest) throws android.os.RemoteException;
    /**
     * This API would return an intent to trigger the create SVA operation provided the {@link FinancialSVA} object
     * @param cardRequest  a {@link CardRequest} object which contains details related to the kernel itself
     * @param sva is an object which has to be provided by the creator or owner of the module. It contains details
     * about the card program space and/or the applicationDataBlock
     * @return an {@link Intent} with user registration
     */

    Intent getCreateSVAFinancialActivityIntent(CardRequest cardRequest, FinancialSVA sva) throws android.os.RemoteException;

    /**
     * This API would return an intent to trigger the create SVA operation provided the {@link EVoucherSVA} object
     * @param cardRequest  a {@link CardRequest} object which contains details related to the kernel itself
     * @param voucherSVA is an object which has to be provided by the creator or owner of the module. It contains details
     * about the card program space and/or the applicationDataBlock
     * @return an {@link Intent} to define user registration using create VA API.
     */
    Intent getCreateSVAEVoucherActivityIntent(CardRequest cardRequest, EVoucherSVA voucherSVA) throws android.os.RemoteException;

    /**
     * @param cardRequest a {@link CardRequest} object, a model containing all parameters required to access
     * the Card module, with user-id specified.
     * @param operation is a parameter which can be used to specify details about the SVA operation which is
     * to be performed
     * @return {@link Intent} which has to be called using startActivityForResult for client Kernel apps to receive the result in
     * onActivityResult() callback
     */
    Intent getSVAOperationActivityIntent(CardRequest cardRequest, SVAOperation operation) throws android.os.RemoteException;

    /**
     * @param requestObject {@link SVADataIntegrityKeyRequest} containing the details for the key request
     * @return {@link SVADataIntegrityKeyResponse} is the response received
     */
    SVADataIntegrityKeyResponse getSVADataIntegrityKey(SVADataIntegrityKeyRequest requestObject) throws android.os.RemoteException;

    /**
     * <p>This API is to get consumer device number for the user requested
     * A return for this operation would be a string which can be used to identify the user</p>
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the
     *                                    cdcvm card transaction
     * @return {@link Intent} which can be turned into a string when the appropriate status code value is
     * found.
     */
    Intent getConsumerDeviceNumberActivityIntent(CardRequest cardRequest) throws android.os.RemoteException;
    /**
     * This method would return an intent which can read an Shared Program Space from the card
     *
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getReadSharedApplicationDataBlockActivityIntent(CardRequest cardRequest) throws android.os.RemoteException;

    /**
     * This method would return an intent which can read an Shared Application Data Records from the card
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @param records array of integers values which notifies the class objects whih has to be wrote over to the
     * card
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getReadSharedApplicationDataRecordsActivityIntent(CardRequest cardRequest,
                                                             int[] records) throws android.os.RemoteException;
    /**
     * This method would return an intent which can write the Shared Application Data Records to the card
     *
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @param records List of {@link ApplicationRecord} items which has to be written onto the card
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getWriteSharedApplicationDataRecordsActivityIntent(CardRequest cardRequest,
                                                              List<ApplicationRecord> records) throws android.os.RemoteException;

    /**
     *  This method would return an intent which can write the Shared Program Space to the card
     *
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @param applicationDataBlock {@link ApplicationDataBlock} object define details to save the Shared Program
     * space to the card
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getWriteSharedAppDataBlockActivityIntent(CardRequest cardRequest,
                                                    ApplicationDataBlock applicationDataBlock) throws android.os.RemoteException;

    /**
     * This API would return a set of data scheme from Compass service which can be used to know what
     * is the structure of the items returned. This information is very important to identify the data
     * schema.
     * @param dataSchemaRequest {@link DataSchemaRequest} a POJO model is returned
     * @return {@link DataSchemaResponse} The return data is a schema for the items which can be returned from this service
     */
    DataSchemaResponse getDataSchema(DataSchemaRequest dataSchemaRequest) throws android.os.RemoteException;

    /**
     * This method would return an intent which can write the ProgramApplicationData to the card's program scope
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @param writeProgramSpaceRequest {@link WriteProgramSpaceDataRequest} is a special POJO object which can be used
     *                                 to define the object which has to be written over to the card
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getWriteProgramSpaceActivityIntent(CardRequest cardRequest,
                                              WriteProgramSpaceDataRequest writeProgramSpaceRequest) throws android.os.RemoteException;

    /**
     * This method would return an intent which can read the ProgramApplication from the card's program scope
     * @param cardRequest {@link CardRequest} is a request containing all details required to make the operation
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getReadProgramSpaceActivityIntent(CardRequest cardRequest) throws android.os.RemoteException;

    /**
     * This method would return an intent which can read the BatchOperation from the card
     *
     * @param cardRequest {@link BatchOperationRequest} is a request containing all details required to make the operation
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getBatchOperationActivityIntent(BatchOperationRequest cardRequest) throws android.os.RemoteException;

    /**
     * This method would return an intent which can read the ebvuser generateUserProfile from the card
     *
     * @param generateCpUserProfileRequest {@link GenerateCpUserProfileRequest} is a request containing all details required to make the operation
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getGenerateCpUserProfileActivityIntent(GenerateCpUserProfileRequest generateCpUserProfileRequest) throws android.os.RemoteException;

    /**
     * The request goes over as one marked BlacklistFormFactorRequest under offset 42. The result
     * is whatever Intent the service built, or null.
     */
    Intent getBlacklistFormFactorActivityIntent(BlacklistFormFactorRequest blacklistFormFactorRequest) throws android.os.RemoteException;

    /**
     * This API would verify the passcode or credential information from
     * the kernel level.
     * @param verifyPasscodeRequest {@link VerifyPasscodeRequest} contains details required for performing verification
     * @return {@link Intent} which should be executed using startActivityForResult API to get the response back
     */
    Intent getPasscodeVerificationActivityIntent(VerifyPasscodeRequest verifyPasscodeRequest) throws android.os.RemoteException;
    /**
     * <p>Version 2 of the register basic user API</p>
     * @param cardRequest {@link CardRequest} is the card request object containing PAT token, Program ID, etc
     * @param registerBasicUserRequestV2 {@link RegisterBasicUserRequestV2} containing all details related to Security and Digital key Management
     * @return {@link Intent} which should be executed using startActivityForResult API to get the response back
     */
    Intent registerBasicUserV2(CardRequest cardRequest, RegisterBasicUserRequestV2 registerBasicUserRequestV2) throws android.os.RemoteException;

    /**
     * <p>This Intent is used to perform consumer device upgrade.</p>
     *
     * @param upgradeConsumerDeviceRequest {@link UpgradeConsumerDeviceRequest } is a request containing all details required to make the operation
     * @return {@link Intent} is an intent which has to be implemented by the client kernel app to receive the RGK
     * token from compass cloud
     */
    Intent getUpgradeConsumerDeviceActivityIntent(UpgradeConsumerDeviceRequest upgradeConsumerDeviceRequest) throws android.os.RemoteException;

    /**
     * This method would return an intent which can read the BatchOperation from the card
     *
     * @param batchOperationRequestV1 {@link BatchOperationRequestV1} is a request containing all details required to make the operation
     * @return {@link Intent} a type of Intent which can be registered for a response using startActivityForResult
     */
    Intent getBatchOperationActivityIntentV1(BatchOperationRequestV1 batchOperationRequestV1) throws android.os.RemoteException;

    /**
     * <p>This is a special API to execute different APIs</p>
     * <p> DO NOT USE</p>
     *
     * @return {@link Intent}
     */
    Intent executeKernelUnifiedApi(String apiRequest) throws android.os.RemoteException;

    /**
     *
     * @param authCode is the data part in the JWT received as an output after performing a biometric registration
     *                 it can be found just after the [ token.header ], which is the first segment of the token,
     *                 followed by a period [.] and then the [ token.dataPart.token.signature ].
     * @param deviceCode is the authorization code has to be passed over by the client application
     * @return status code value which can be decided and received by the application to denote the status code
     */
    int validateReliantApp(String authCode,String deviceCode,String appId) throws android.os.RemoteException;

    /**
     * This API is similar to getRegisterUserForBioTokenActivityIntent,
     * the only difference being that its returns back kernel's confidential JWT along with the app
     * providing the client app to identify the user even without RRP
     *
     * @param kernelAppId kernel App ID
     * @param rrpToken download rrp token from cAppStore
     * @return the first piece of operation to get authcode
     * @throws android.os.RemoteException exception for callback
     */
    Intent getBioTokenJWTActivityIntent(String kernelAppId, String rrpToken) throws RemoteException;

    /**
     * This API is to create new biometrics for certain modality
     * @param cardRequest A valid Card Request which has all the parameters filled in
     * @param deviceCode The device code derived out of the register user with biometric token API
     * @param newModalities The list of modalities can be derived out of the
     * existing biometric token API. Note that passing over all modalities is
     * not something which is accepted in this API
     *
     * @return The biometrics creation intent
     * @throws android.os.RemoteException Exception in case of something when running the API
     */
    Intent getAddBiometricsActivityIntent(CardRequest cardRequest,
                                                 String deviceCode,
                                                 List<Modality> newModalities) throws android.os.RemoteException;

    /**
     * <p>This function would return biometrics based registration data for Compass through an Intent</p>
     * <p>Note that this works only if face was used as one of the modalities while registering the user</p>
     */
    Intent getRegistrationDataActivityIntent(CardRequest cardRequest) throws android.os.RemoteException;

    /**
     * <p>This API would return the status if the Card profile for the user is changed or not
     * This would also trigger an Intent for the Auth Flow if authentication is not yet done</p>
     *
     * @param cardRequest {@link CardRequest}
     * @return {@link Intent}
     * @throws android.os.RemoteException {@link android.os.RemoteException}
     */
    Intent getUpdateCardProfileActivityIntent(CardRequest cardRequest) throws android.os.RemoteException;

    /**
     * This Intent is used to get the initial key which persists as part of
     * device registration and other data part which is used for user registration and verification
     *
     * @param kernelAppId kernelAppId is a UUID which is a special mapping the Compass platform has for the application
     * @param rrpToken is an encrypted data passed over by the Endpoint Application to access user data and scopes from Compass
     * @return {@link Intent} should be called using startActivityForResult
     */
    Intent getRegisterUserForBioTokenActivityIntent(String kernelAppId, String rrpToken) throws android.os.RemoteException;

    /**
     * This Intent is schema changed version of getRegisterUserForBioTokenActivityIntent
     *
     * @param kernelAppId kernelAppId is a UUID which is a special mapping the Compass platform has for the application
     * @param rrpToken is an encrypted data passed over by the Endpoint Application to access user data and scopes from Compass
     * @return {@link Intent} should be called using startActivityForResult
     */
    Intent getRegisterUserForBioTokenActivityIntentV2(String kernelAppId, String rrpToken) throws android.os.RemoteException;


    /**
     * This Intent is used to get the initial key which persists as part of
     * device registration and other data part which is used for user registration and verification
     *
     * @param kernelAppId is a UUID which is a special mapping the Compass platform has for the application
     * @param rrpToken is an encrypted data passed over by the Endpoint Application to access user data and scopes from Compass
     * @param operationMode Register user with operation mode
     * @return {@link Intent} should be called using startActivityForResult
     */
    Intent getRegisterUserForBioTokenActivityIntentWithOperationMode(String kernelAppId, String rrpToken, OperationMode operationMode) throws android.os.RemoteException;

    /**
     * Registration with a bio token using learning mode
     *
     * @param kernelAppId is a UUID which is a special mapping the Compass platform has for the application
     * @param rrpToken is an encrypted data passed over by the Endpoint Application to access user data and scopes from Compass
     * @param operationMode Register user with operation mode
     * @param noOfActivations number of activations passed over to the kernel
     * @param activationDataMap key/value activation data, may be null
     * @return {@link Intent} should be called using startActivityForResult
     */
    Intent getBioTokenRegistrationWithLearningModeActivityIntent(String kernelAppId, String rrpToken, OperationMode operationMode, String noOfActivations, Map<String, String> activationDataMap) throws android.os.RemoteException;


    /**
     * This Key exchange might be required fro doing a specialized communication while doing a smart card
     * operation
     *
     * @param keyExchangeRequest a things which needs to be received from the client.
     * @return {@link KeyExchangeResponse} is the response received
     * @throws android.os.RemoteException is thrown for failure cases
     */
    KeyExchangeResponse exchangeKey(KeyExchangeRequest keyExchangeRequest) throws android.os.RemoteException;

    /**
     * This API would return an intent which can perform Biometric Verification
     * @param request is an object which is used to perform biometric based token request
     * @return {@link Intent} to perform biometric token verification
     * @throws android.os.RemoteException is thrown for Compass exceptions or other exceptions the Intent might throw
     */
    Intent getBioTokenVerificationActivityIntent(VerificationUserBioTokenRequest request) throws android.os.RemoteException;

    /**
     * This API would return an intent which can perform Biometric Verification for a Token
     * @param request is an object which is used to perform biometric based token request
     * @return {@link Intent} to perform biometric token verification, only use this when you wish to fetch biometric token even if user exists because user would still need to get authenticated locally
     * @throws android.os.RemoteException is thrown for Compass exceptions or other exceptions the Intent might throw
     */
    Intent getBioTokenActivityIntent(UserBioTokenRequest request) throws android.os.RemoteException;

    /**
     * This API would return an intent which can perform biometric verification
     * @param request is an object which can be used to verify the bio token token
     * @return {@link Intent} is the intent returned which has to be called using startActivityForResult
     * @throws android.os.RemoteException is thrown for compass type of exceptions or other types of exceptions
     * thrown by the Intent itself
     */
    Intent getVerifyBioTokenActivityIntent(VerificationUserBioTokenRequest request) throws android.os.RemoteException;
}
