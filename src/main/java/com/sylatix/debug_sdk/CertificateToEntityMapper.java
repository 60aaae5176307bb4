/*
 * Maps a CertificateEntity to a CertificateData holding the entity's data field, as a stateless
 * RxJava Function singleton. A null input is rejected with an exception built from a
 * NullPointerException.
 */
package com.sylatix.debug_sdk;

import io.reactivex.rxjava3.functions.Function;
import o.zzfr;

public final class CertificateToEntityMapper implements Function {
  public static final CertificateToEntityMapper INSTANCE = new CertificateToEntityMapper();

  @Override
  public final Object apply(Object input) {
    // Any input that is not a CertificateEntity fails this cast with ClassCastException.
    CertificateEntity certificate = (CertificateEntity) input;
    if (certificate == null)
      throw zzfr.values(new NullPointerException(zzfr.HWType("certificate")), zzfr.class.getName());
    return new CertificateData(certificate.data);
  }
}
