/*
 * Maps a palm license token to a Completable that runs the scan flow built by ScanSessionFactory
 * with the client's context, the token, the token URL, the feature vector and the liveness flag. A
 * missing token and URL fail early with PalmInvalidLicense. Otherwise the scan Single's result is
 * flat-mapped into a Completable through a TokenMapper bound to the same client.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDKImpl;
import com.sylatix.palm_recognition_sdk.data.exception.PalmInitException;
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector;

import java.util.Objects;

import common.Preconditions;
import io.reactivex.rxjava3.functions.Function;
import kotlin.text.StringsKt;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;
import o.RxHooks;
import io.reactivex.rxjava3.core.Completable;

public final class PalmTokenMapper
  implements Function
{
  public final String tokenUrl;
  public final PalmRecognitionSDKImpl client;
  public final PalmHighResFeatureVector featureVector;
  public final boolean useLiveness;

  public PalmTokenMapper(String tokenUrl, PalmRecognitionSDKImpl client, PalmHighResFeatureVector featureVector, boolean useLiveness)
  {
    this.tokenUrl = tokenUrl;
    this.client = client;
    this.featureVector = featureVector;
    this.useLiveness = useLiveness;
  }

  @Override
  public final Object apply(Object token)
  {
    String tokenParam = (String)token;

    if (tokenParam == null) {
      throw Preconditions.throwNpe(new NullPointerException(Preconditions.paramMessage("token")), Preconditions.class.getName());
    }
    // Fails only when both sources are unusable: a blank token with a null or blank URL. A blank
    // token with a non-blank URL continues, and so does a non-blank token.
    if ((StringsKt.isBlank(tokenParam)) && ((tokenUrl == null) || (StringsKt.isBlank(tokenUrl))))
    {
      return Completable.error(new PalmInitException.PalmInvalidLicense("Palm token or token url is missing"));
    }

    Single scan = ScanSessionFactory.createScanFlow(client.context, tokenParam, tokenUrl, featureVector, useLiveness);

    TokenMapper tokenMapper = new TokenMapper(client);
    Objects.requireNonNull(tokenMapper, "mapper is null");

    // Nothing runs until the returned Completable is subscribed. The scan Single is then
    // subscribed, and its success value is mapped by TokenMapper into the Completable that
    // finishes the flow.
    SingleFlatMapCompletable mapped = new SingleFlatMapCompletable(scan, tokenMapper);
    // Pass the new source through the installed assembly hook, if there is one
    Function hook = RxHooks.Plugins.onAssembly;
    return hook != null ? (Completable)RxHooks.Plugins.apply(hook, mapped) : mapped;
  }
}
