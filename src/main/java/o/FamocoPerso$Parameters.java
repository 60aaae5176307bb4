/*
 * Maps a requested type to a newly built adapter object. It tests the token's raw type against a
 * fixed list of classes in source order and returns at the first match, or null when nothing
 * matches. Every adapter is constructed from the same three arguments: the gson argument passed
 * in, plus the two static helper instances held by this class, so all adapters built here share
 * one excluder and one fieldNamingStrategy. Most tests compare raw types by identity, while a few
 * accept any subtype through isAssignableFrom. The two static fields are the only state kept, so
 * calls need no particular order.
 */
package o;

import com.sylatix.compass.data.model.BioDataModel;
import com.sylatix.compass.data.model.CPCardData;
import com.sylatix.compass.data.model.service.request.PacketStatus;
import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse;
import com.sylatix.compass.domain.models.ConsentType;
import com.sylatix.compass.domain.models.ConsentValue;
import com.sylatix.compass.domain.models.CpQrStatus;
import com.sylatix.compass.domain.models.card.CardStatusEntity;
import com.sylatix.compass.jwt.BioTokenGenerationRequest;
import com.sylatix.compass.jwt.BioTokenVerificationRequest;
import com.sylatix.compass.jwt.RegisterUserForBioTokenRequest;
import com.sylatix.compass.jwt.RegiterUserForBioTokenRequest;
import com.sylatix.compass.kernel.core.model.CaptureBiometricRequestV2;
import com.sylatix.compass.kernel.core.model.UpgradeConsumerDeviceDetails;
import com.sylatix.compass.kernel.core.util.ApiError;
import com.sylatix.compass.model.biometric.ValidateBiometricsProfile;
import com.sylatix.compass.model.biometrictoken.FormFactor;
import com.sylatix.compass.model.biometrictoken.Modality;
import com.sylatix.compass.model.passcode.RegisterBasicUserRequestV2;
import com.sylatix.compass.model.programspace.SchemaConfigurations;
import com.sylatix.compass.model.programspace.TokenData;
import com.sylatix.jose.jwe.envelope.JWEEnvelope;
import com.sylatix.jose.jwe.envelope.JWEFlattenedEnvelope;
import com.sylatix.jose.jwe.envelope.RecipientInfo;
import com.solsafen.xippos.models.XLAData;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.NativeWidget;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Screen;
import com.solsafen.xippos.modules.module_zenvorio.model.screen.Xla;

/* Picks the adapter for a model type; returns null for types it does not handle. */
public final class FamocoPerso$Parameters implements ServiceStatus {
    /**
     * Created once when the class is initialised and handed to every adapter this class builds.
     * Because it is static and final, every call, from any thread, passes the very same instance,
     * so adapters never get a copy of their own.
     */
    private static final unpersonalize excluder = new unpersonalize();
    /**
     * Like excluder, a single instance shared by every adapter returned. In every branch the two
     * helpers go in as the second and third constructor arguments, in this order.
     */
    private static final getDefaultPersoConfig fieldNamingStrategy = new getDefaultPersoConfig();

    /**
     * Walks the tests from top to bottom, calling typeToken.getRawType() again for each one, and
     * returns a newly constructed adapter from the first test that holds. Nothing is cached, so
     * two calls for the same type yield two distinct adapter objects that share only gson and the
     * two static helpers. The gson argument is never inspected here, only forwarded to the chosen
     * constructor.
     */
    @Override
    public final <T> getScriptStatus<T> HWType(getClientInfo$sec_client_core_release gson, personalize$lambda$0<T> typeToken) {
        // Identity tests with == hold only for that exact Class object, so a subclass of a listed
        // type does not satisfy them. A null typeToken fails right here with a
        // NullPointerException, before any adapter is built.
        if (typeToken.getRawType() == SamsungPerso$deliverPerso$2$$ExternalSyntheticLambda0.class) {
            return new isReady(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == createIBinderList.class) {
            return new createLongArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == deserializeFromBytes.class) {
            return new SafeParcelable$VersionField(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == serializeToBytes.class) {
            return new deserializeIterableFromBundle(gson, excluder, fieldNamingStrategy);
        }
        // The WebSocketMessage Id, Unknown, Status, Response and Command types are written with
        // their full package names and are distinct classes. Each is compared exactly and gets an
        // adapter of its own.
        if (typeToken.getRawType() == com.galmevex.sec.local.models.WebSocketMessage.Id.class) {
            return new getCountry(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == Xla.class) {
            return new writeChar(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == DeviceBinding.class) {
            return new GalmevexUrlSchemaType$PushProvisioningUrl(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == onReceiveResult.class) {
            return new toJson(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == requestRuleDeletion.class) {
            return new getPersoServiceId(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == createTypedList.class) {
            return new createParcelable(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == writeByteArraySparseArray.class) {
            return new writeBooleanObject(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SafeParcelable$Indicator.class) {
            return new type(gson, excluder, fieldNamingStrategy);
        }
        // Unknown is handled like any other listed class and has its own adapter. It is not a
        // catch-all for unlisted types, which still end without a match.
        if (typeToken.getRawType() == com.galmevex.sec.local.models.WebSocketMessage.Unknown.class) {
            return new defaultConfig(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == serializeIterableToBundleSafe.class) {
            return new deserializeIterableFromIntentExtraSafe(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == getFieldId.class) {
            return new createParcelList(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readFloatObject.class) {
            return new createTypedArray(gson, excluder, fieldNamingStrategy);
        }
        // The full package name fixes which class is compared, independent of the imports or of
        // any class with the same simple name in package o.
        if (typeToken.getRawType() == com.galmevex.sec.delivery.models.PaymentCard.class) {
            return new getNote(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == createIntegerList.class) {
            return new createLongList(gson, excluder, fieldNamingStrategy);
        }
        // BioTokenVerificationRequest and BioTokenGenerationRequest, matched further down, are
        // separate identity tests with different adapters, so neither request type is caught by
        // the other's branch.
        if (typeToken.getRawType() == BioTokenVerificationRequest.class) {
            return new isRestrictedUserProfile(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ModalityMetaDataResponse.class) {
            return new GalmevexUrlSchemaType$ServiceDeliveryUrl(gson, excluder, fieldNamingStrategy);
        }
        // RegiterUserForBioTokenRequest and RegisterUserForBioTokenRequest, matched further down,
        // are two different imported classes. Each is compared by identity and built with its own
        // adapter, so a change to one mapping leaves the other untouched.
        if (typeToken.getRawType() == RegiterUserForBioTokenRequest.class) {
            return new GoogleSourceStampsResult(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == getMethodInvocationMethodKeyDisallowlist.class) {
            return new canUnparcelSafely(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == serializeIterableToBundle.class) {
            return new deserializeFromIntentExtra(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readByte.class) {
            return new createStringArray(gson, excluder, fieldNamingStrategy);
        }
        // Worked case: with Screen as the raw type, every identity test above compares false and
        // this one compares true. A new writeByteArray is built from gson, excluder and
        // fieldNamingStrategy and returned at once, so none of the tests below run.
        if (typeToken.getRawType() == Screen.class) {
            return new writeByteArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == AuditLogOperationResult.class) {
            return new getSkmsSpUrl(gson, excluder, fieldNamingStrategy);
        }
        // First subtype test: isAssignableFrom holds for ConsentValue itself and for any class or
        // interface that extends or implements it. A class listed by identity above that also
        // implements ConsentValue keeps its own adapter, because that earlier match has already
        // returned. A null raw type passes every == test above as false but throws a
        // NullPointerException here, since Class.isAssignableFrom rejects a null argument.
        if (ConsentValue.class.isAssignableFrom(typeToken.getRawType())) {
            return new ConsentValueAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == RegisterUserForBioTokenRequest.class) {
            return new uidHasPackageName(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == skipUnknownField.class) {
            return new writeBoolean(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readBoolean.class) {
            return new createString(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == writeFloatObject.class) {
            return new writeDouble(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ModelRecord.class) {
            return new ModelRecordAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == XLAData.class) {
            return new shouldDowngrade(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == getMethodTimingTelemetryEnabled.class) {
            return new prepareForClientVersion(gson, excluder, fieldNamingStrategy);
        }
        // This is the delivery OperationResult written in full, a different class from
        // AuditLogOperationResult matched earlier, so each gets its own adapter.
        if (typeToken.getRawType() == com.galmevex.sec.delivery.OperationResult.class) {
            return new getUnsuspendService(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == access$processDeliveryUpdates.class) {
            return new getRetries(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == getMethodInvocationMethodKeyAllowlist.class) {
            return new Constants(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == LocalBlacklistCardRequest.class) {
            return new SamsungPerso$createSd$1$1(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == createBundle.class) {
            return new ListAppsActivityContract(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == CertificateResponse.class) {
            return new onServiceDisconnected(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readHeader.class) {
            return new readSize(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SamsungPerso$$ExternalSyntheticLambda0.class) {
            return new getDelay(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ProdConfig.class) {
            return new getPurgeServiceId(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readChar.class) {
            return new createStringList(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readIntegerObject.class) {
            return new writeBigDecimal(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == RecipientInfo.class) {
            return new DataHolder(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == validateObjectHeader.class) {
            return new writeBigIntegerArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SchemaConfigurations.class) {
            return new SchemaConfigurationsAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == serialize.class) {
            return new deserialize(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == NativeWidget.class) {
            return new writeBooleanArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == KpiOperationModel.class) {
            return new SamsungPerso$Parameters(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == createParcelArray.class) {
            return new createSparseIntArray(gson, excluder, fieldNamingStrategy);
        }
        // JWEEnvelope here and JWEFlattenedEnvelope further down are both identity tests, so
        // neither catches the other, even if one type extends the other. RecipientInfo, from the
        // same jose package, is matched on its own above.
        if (typeToken.getRawType() == JWEEnvelope.class) {
            return new DataBufferUtils(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == loadDefaultStateFromAttributes.class) {
            return new readColorFromAttributes(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readInt.class) {
            return new beginObjectHeader(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == serializeIterableToIntentExtra.class) {
            return new deserializeIterableFromBytes(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == value.class) {
            return new onDataChanged(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == com.galmevex.sec.local.models.WebSocketMessage.Status.class) {
            // Unqualified ClientInfo here is the class in this package. The galmevex ClientInfo
            // model is written out in full further down to keep the two apart.
            return new ClientInfo(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readList.class) {
            return new SafeParcelWriter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SamsungDevice$transceive$2$$ExternalSyntheticLambda0.class) {
            return new OnlineIdentificationRequestBodyTypeAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readLongObject.class) {
            return new finishObjectHeader(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SamsungPerso$createSdAndPersonalizeForApp$5.class) {
            return new SamsungPerso$createSdAndPersonalize$1(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readDoubleObject.class) {
            return new readPendingIntent(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ConsumerIdsResponse.class) {
            return new SkmsConnection$mServiceConnection$1(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ApiError.class) {
            return new GoogleApiManager(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == MetadataConsentsRIDPIIDataRequest.class) {
            return new getSkmsConn(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == getExtraArgs.class) {
            return new getUnparcelClientVersion(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == createParcel.class) {
            return new createParcelSparseArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == PersonalizedSdRequest.class) {
            return new SamsungPerso$createSdAndPersonalize$3(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == CaptureBiometricRequestV2.class) {
            return new setViewForPopups(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ErrorResponse.class) {
            return new GalmevexUrlSchemaType(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == com.galmevex.sec.delivery.FetchOperationRequest.class) {
            return new component9(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == com.galmevex.sec.delivery.SecRequest.class) {
            return new getUninstallService(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readFloat.class) {
            return new createSparseLongArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == writeDoubleSparseArray.class) {
            return new writeBundle(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == bindSKMSAgentService.class) {
            return new GalmevexUrlSchemaType$Companion(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == UpgradeConsumerDeviceDetails.class) {
            return new setGravityForPopups(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == com.galmevex.sec.local.models.WebSocketMessage.Response.class) {
            return new ClientConfig$Companion(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == DeviceInfo.class) {
            return new resetOverride(gson, excluder, fieldNamingStrategy);
        }
        // This test and the next use isAssignableFrom, so order decides ties. A class that is a
        // subtype of both CardStatusEntity and ConsentType is caught here and never reaches
        // ConsentHandler, and swapping the two blocks would change which adapter such a class
        // gets.
        if (CardStatusEntity.class.isAssignableFrom(typeToken.getRawType())) {
            return new getService(gson, excluder, fieldNamingStrategy);
        }
        // A class assignable to both ConsentType and ConsentValue gets ConsentValueAdapter, whose
        // subtype test comes earlier.
        if (ConsentType.class.isAssignableFrom(typeToken.getRawType())) {
            return new ConsentHandler(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == BioDataModel.class) {
            return new getFromBuildProp(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ValidateBiometricsProfile.class) {
            return new ValidateBiometricsProfileAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == com.galmevex.sec.local.models.WebSocketMessage.Command.class) {
            return new getIssuer_name(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ServiceInfo.class) {
            return new defaultValueUnchecked(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SamsungStatus.class) {
            return new SkmsConnection$Companion(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == RegisterBasicUserRequestV2.class) {
            return new RegisterBasicUserRequestV2Adapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == writeDoubleArray.class) {
            return new writeByte(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == PushProvisioningFailedReason.class) {
            return new getQueryParams(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == FaceModel.class) {
            return new SamsungDevice$isPersonalized$1(gson, excluder, fieldNamingStrategy);
        }
        // Any subtype of FormFactor matches unless an earlier test already claimed it. Because
        // FormFactor is tested before Modality, a class assignable to both receives
        // FormFactorAdapter.
        if (FormFactor.class.isAssignableFrom(typeToken.getRawType())) {
            return new FormFactorAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == writeByteArrayArray.class) {
            return new writeBigDecimalArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readIBinder.class) {
            return new createTypedSparseArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == createByteArraySparseArray.class) {
            return new createBooleanList(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == TokenData.class) {
            return new TokenDataAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ensureAtEnd.class) {
            return new createSparseBooleanArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SamsungPerso$Config.class) {
            return new getSeConnection(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == deserializeIterableFromBundleSafe.class) {
            return new SafeParcelableSerializer(gson, excluder, fieldNamingStrategy);
        }
        // Subtypes of Modality arrive here only if they matched none of the earlier subtype tests
        // for ConsentValue, CardStatusEntity, ConsentType or FormFactor.
        if (Modality.class.isAssignableFrom(typeToken.getRawType())) {
            return new ModalityAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == createBigInteger.class) {
            return new getXmlAttributeString(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == writeFloat.class) {
            return new writeBooleanList(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == BioTokenGenerationRequest.class) {
            return new GoogleSignatureVerifier(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == JWEFlattenedEnvelope.class) {
            return new buildDataHolder(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readLong.class) {
            return new SafeParcelReader$ParseException(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == CPCardData.class) {
            return new SamsungDevice$Companion(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == GservicesValue.class) {
            return new onDataRangeChanged(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == com.galmevex.sec.delivery.models.ServiceDeliveryRequired.class) {
            return new ClientCapabilities(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readShort.class) {
            return new writeBigInteger(gson, excluder, fieldNamingStrategy);
        }
        // Worked case: with the galmevex ClientInfo model as the raw type, the earlier branch that
        // builds the unqualified ClientInfo compares against WebSocketMessage.Status and plays no
        // part. This identity test then returns a new getAppId.
        if (typeToken.getRawType() == com.galmevex.sec.core.models.ClientInfo.class) {
            return new getAppId(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == UpdateCheckResponse.class) {
            return new unRegisterReceiver(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SamsungPerso$personalize$1$WhenMappings.class) {
            return new onServiceConnected(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == ExtraAraRuleRequest.class) {
            return new SamsungDevice$$ExternalSyntheticLambda0(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == createByteArray.class) {
            return new createBooleanArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == override.class) {
            return new DataBufferIterator(gson, excluder, fieldNamingStrategy);
        }
        // Any subtype of CpQrStatus matches, unless it was claimed earlier by one of the five
        // subtype tests above or is itself one of the classes listed by identity before this
        // point.
        if (CpQrStatus.class.isAssignableFrom(typeToken.getRawType())) {
            return new CpQrStatusAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == onReceive.class) {
            return new GalmevexUrlSchemaType$Unknown(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == readDouble.class) {
            return new createStringSparseArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == deserializeIterableFromIntentExtra.class) {
            return new deserializeFromString(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == writeIBinder.class) {
            return new writeCharArray(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == com.galmevex.sec.delivery.ServiceErrorRequest.class) {
            return new getSuspendService(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == getMaxMethodInvocationsLogged.class) {
            return new DowngradeableSafeParcel(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SafeParcelable$Reserved.class) {
            return new SafeParcelable$Param(gson, excluder, fieldNamingStrategy);
        }
        // Last of the seven subtype tests. A PacketStatus subtype lands here only after failing
        // every earlier test, including the six isAssignableFrom checks above.
        if (PacketStatus.class.isAssignableFrom(typeToken.getRawType())) {
            return new SamsungPerso$createSdAndPersonalizeForApp$2(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == com.galmevex.sec.delivery.models.FpAppStepupReturn.class) {
            return new Card(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == SamsungPerso$Companion$PersoSteps.class) {
            return new SamsungPerso$createSd$1(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == getSavedRefreshToken.class) {
            return new SavedRefreshTokenAdapter(gson, excluder, fieldNamingStrategy);
        }
        if (typeToken.getRawType() == PalmData.class) {
            return new isPersonalizable(gson, excluder, fieldNamingStrategy);
        }
        // Final test in the chain. Each matching branch returns at once, so at most one
        // constructor runs per call, and a mapping added below this block would be checked only
        // after every existing one.
        if (typeToken.getRawType() == BitmapTeleporter.class) {
            return new next(gson, excluder, fieldNamingStrategy);
        }
        // Reached only when no test held, for instance for java.lang.String, which equals none of
        // the listed classes and is not a subtype of any of the seven types tested with
        // isAssignableFrom.
        return null;
    }
}
