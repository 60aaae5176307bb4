package com.sylatix.palm_recognition_sdk;

import com.sylatix.palm_recognition_sdk.client.PalmRecognitionSDKImpl;
import com.sylatix.palm_recognition_sdk.data.exception.PalmInitException;
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector;

import java.util.Objects;

import common.Preconditions;
import common.ValueMapper;
import kotlin.text.StringsKt;
import o.Clock$_CC;
import o.RemoteCreator$RemoteCreatorException;
import o.RxHooks;
import o.toArrayList;

/**
 * Maps a license token to the scan flow, or to an error result when no token source is given.
 */
public final class PalmTokenMapper
  implements ValueMapper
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
    // Either a non-blank token or a non-blank token URL is enough. The invalid license error comes
    // only when both are missing.
    if ((StringsKt.isBlank(tokenParam)) && ((tokenUrl == null) || (StringsKt.isBlank(tokenUrl))))
    {
      return toArrayList.values(new PalmInitException.PalmInvalidLicense("Palm token or token url is missing"));
    }

    Clock$_CC scan = ScanSessionFactory.createScanFlow(client.context, tokenParam, tokenUrl, featureVector, useLiveness);

    TokenMapper tokenMapper = new TokenMapper(client);
    Objects.requireNonNull(tokenMapper, "mapper is null");

    // Scan results then pass through TokenMapper, which is built on the same client.
    RemoteCreator$RemoteCreatorException mapped = new RemoteCreator$RemoteCreatorException(scan, tokenMapper);
    // Pass the new source through the installed assembly hook, if there is one
    ValueMapper hook = RxHooks.Plugins.onAssembly;
    return hook != null ? (toArrayList)RxHooks.Plugins.apply(hook, mapped) : mapped;
  }
}
