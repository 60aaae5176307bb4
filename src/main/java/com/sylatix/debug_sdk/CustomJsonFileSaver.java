/*
 * Turns a CertificateData into a Completable that saves it as a JSON file. A session scan labelled
 * "Save custom JSON file" is started, and the file name is built from that scan's session id and
 * the fixed fileName. The name, folderPath, scan and data then go to
 * DebugDataManager.saveFileWithScan. The scan is started when apply runs, not when the Completable
 * is subscribed.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.session.SessionScan;

import java.io.IOException;
import java.security.cert.CertificateException;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Completable;
import o.Preconditions;

import org.jose4j.lang.JoseException;

public final class CustomJsonFileSaver implements Function {
  public final DebugDataManager fileRepository;

  public final String fileName;

  public final String folderPath;

  public CustomJsonFileSaver(DebugDataManager fileRepository, String fileName, String folderPath) {
    this.fileRepository = fileRepository;
    this.fileName = fileName;
    this.folderPath = folderPath;
  }

  public final Object apply(Object obj) throws IOException, CertificateException, JoseException {
    return saveCustomJson((CertificateData) obj);
  }

  public final Completable saveCustomJson(final CertificateData certificateData) throws IOException, CertificateException, JoseException {
    // A null argument fails before any session scan is started.
    if (certificateData == null) {
      throw Preconditions.values(new NullPointerException(Preconditions.HWType("certificateData")), Preconditions.class.getName());
    }
    SessionScan startSessionScan = DebugDataManager.startSessionScan(fileRepository, "Save custom JSON file");
    // For example, session id "s1" and fileName "cert" give "s1_cert.json".
    StringBuilder sb = new StringBuilder();
    sb.append(startSessionScan.getSessionId());
    sb.append("_");
    sb.append(fileName);
    sb.append(".json");
    return DebugDataManager.saveFileWithScan(fileRepository, sb.toString(), folderPath, startSessionScan, certificateData);
  }

}
