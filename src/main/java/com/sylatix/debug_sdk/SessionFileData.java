/*
 * Immutable value describing one session file: its path, checksum, session id, row id and upload
 * retry count. Equality, hashing and the text form all use these five fields.
 */
package com.sylatix.debug_sdk;

import o.Preconditions;

public final class SessionFileData {
  public final String filePath;
  public final String checksum;
  public final String sessionId;
  public final long id;
  public final int uploadRetryCounter;

  /**
   * Each string parameter is checked for null and reported by name before any field is assigned.
   */
  public SessionFileData(String filePath, String checksum, String sessionId, long id, int uploadRetryCounter) {
    if (filePath == null) {
      Preconditions.reportNullParameter("filePath");
    }
    if (checksum == null) {
      Preconditions.reportNullParameter("checksum");
    }
    if (sessionId == null) {
      Preconditions.reportNullParameter("sessionId");
    }
    this.filePath = filePath;
    this.checksum = checksum;
    this.sessionId = sessionId;
    this.id = id;
    this.uploadRetryCounter = uploadRetryCounter;
  }

  /**
   * Fields are compared in declaration order and the check stops at the first mismatch. Two
   * instances are equal only when all five fields match, so the same file with a different
   * uploadRetryCounter is not equal.
   */
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SessionFileData)) {
      return false;
    }
    SessionFileData that = (SessionFileData) other;
    String filePath = this.filePath;
    String otherFilePath = that.filePath;
    if (filePath == null ? otherFilePath != null : !filePath.equals(otherFilePath)) {
      return false;
    }
    String checksum = this.checksum;
    String otherChecksum = that.checksum;
    if (checksum == null ? otherChecksum != null : !checksum.equals(otherChecksum)) {
      return false;
    }
    String sessionId = this.sessionId;
    String otherSessionId = that.sessionId;
    if (sessionId == null ? otherSessionId != null : !sessionId.equals(otherSessionId)) {
      return false;
    }
    if (id != that.id) {
      return false;
    }
    return uploadRetryCounter == that.uploadRetryCounter;
  }

  public final int hashCode() {
    int filePathHash = filePath.hashCode();
    int checksumHash = checksum.hashCode();
    int sessionIdHash = sessionId.hashCode();
    int idHash = Long.hashCode(id);
    // Combines the same five fields that equals uses, in the same order, with multiplier 31:
    // (((filePath*31 + checksum)*31 + sessionId)*31 + id)*31 + uploadRetryCounter. Because the
    // fields match, equal objects always hash alike.
    return Integer.hashCode(uploadRetryCounter) + (idHash + (sessionIdHash + (checksumHash + filePathHash * 31) * 31) * 31) * 31;
  }

  public final String getSessionId() {
    return sessionId;
  }

  @Override
  public final String toString() {
    String filePath = this.filePath;
    String checksum = this.checksum;
    String sessionId = this.sessionId;
    long id = this.id;
    int uploadRetryCounter = this.uploadRetryCounter;
    // Produces text such as SessionFileData(filePath=a.log, checksum=ab12, sessionId=s1, id=3,
    // uploadRetryCounter=0).
    return new StringBuilder("SessionFileData(filePath=").append(filePath).append(", checksum=").append(checksum)
            .append(", sessionId=").append(sessionId).append(", id=").append(id).append(", uploadRetryCounter=")
            .append(uploadRetryCounter).append(")").toString();
  }

  public final String getFilePath() {
    return filePath;
  }

  public final String getChecksum() {
    return checksum;
  }
}
